/*
 * When the results title gains focus, it hands focus to the nearest focusable view below it
 * through MainActivity.tryToFocusView.
 */
package com.soldatec.android.streaming.activity.actions.epg_search;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.helpers.LogHelper;

public final class ResultsTitleFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogHelper.i();

        if (hasFocus) {
            View nextFocusableView = v.focusSearch(View.FOCUS_DOWN);
            MainActivity.tryToFocusView(nextFocusableView);
        }
    }
}
