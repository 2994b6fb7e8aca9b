/*
 * Runnable that empties the search query, re-runs the presenter's filter with that empty text, and
 * swaps the query view back to its hint.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import android.view.View;

// Clears the search query and shows the hint again
public final class ClearQueryTask implements Runnable {

    private final VodSearchFragment outer;

    public ClearQueryTask(VodSearchFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.tvQueryString.setText("");
        // The text is read back after being set to "", so the presenter receives an empty string
        // and takes its no-filter path.
        outer.mPresenter.setFiltering(outer.vodListContent, outer.tvQueryString.getText().toString());
        outer.tvQueryString.setVisibility(View.GONE);
        outer.tvQueryStringHint.setVisibility(View.VISIBLE);
    }
}
