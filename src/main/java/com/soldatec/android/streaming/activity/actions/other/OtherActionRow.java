package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;

public final class OtherActionRow extends AbstractRecyclerViewActionRowHandler<OtherActionsAdapter> {

    public OtherActionRow(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, final View vgOtherRow, final String sRow) {
        super(actionListFragment, actionListScrollView, vgOtherRow, sRow);
        adapter = new OtherActionsAdapter(this, actionListFragment);
        rvElements.setAdapter(adapter);
        setRowContent(true);
    }

    @Override
    public void onHeaderButtonClicked(View view) {
        // nothing to do
    }

    @Override
    public boolean selectCurrentContent(long sticky) {
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
        return true;
    }

    @Override
    public void onRowVisibilityChanged(final int visibility) {
    }

}
