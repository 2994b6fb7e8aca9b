/*
 * Row handler for the featured actions. The constructor builds a FeaturedActionsAdapter and
 * attaches it to the inherited recycler view. The adapter decides, while it is being constructed,
 * whether the row has content. Selecting current content ignores the program id and moves focus to
 * the first cell.
 */
package com.soldatec.android.streaming.activity.actions.featured;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;

public final class FeaturedActionRow extends AbstractRecyclerViewActionRowHandler<FeaturedActionsAdapter> {

    public FeaturedActionRow(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, View hotelActionRowView, String rowTitle)
    {
        super(actionListFragment, nestedScrollView, hotelActionRowView, rowTitle);

        adapter = new FeaturedActionsAdapter(this, actionListFragment);

        rvElements.setAdapter(adapter);
    }

    @Override
    public final void onHeaderButtonClicked(View devicePickerButton) {
        //nothing to do
    }

    @Override
    public final boolean selectCurrentContent(long program_id) {
        // The program id plays no part. Position 0 is focused whichever action sits there, and
        // true reports to the caller that the row handled the request.
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
        return true;
    }

    @Override
    public final void onRowVisibilityChanged(int visibility) {

    }
}
