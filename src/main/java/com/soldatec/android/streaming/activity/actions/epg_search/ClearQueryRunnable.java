/*
 * Empties the fragment's query, passes the empty string to the presenter's filter so the results
 * are cleared, then hides the query text and shows its hint in its place.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.view.View;

public final class ClearQueryRunnable implements Runnable{
    private final EpgSearchFragment fragment;

    public ClearQueryRunnable(final EpgSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tvQueryString.setText("");
        fragment.mPresenter.setFiltering(fragment.tvQueryString.getText().toString());
        fragment.tvQueryString.setVisibility(View.GONE);
        fragment.tvQueryStringHint.setVisibility(View.VISIBLE);
    }
}
