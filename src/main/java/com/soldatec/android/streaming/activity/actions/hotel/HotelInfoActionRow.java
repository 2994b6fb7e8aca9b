/*
 * Provides a single-item row that shows hotel information. The base handler is bound to the
 * actionRowInfoHotel view, the header button is hidden, and the row is flagged as having content
 * as soon as it is built, so it never waits for any data to load.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public final class HotelInfoActionRow extends AbstractActionRowHandler {

    public HotelInfoActionRow(ActionListFragment actionListFragment,
                       NestedScrollView actionListScrollView,
                       String rowViewId) {
        // The layout id passed here selects which row view this handler manages, and the base
        // constructor supplies the rowView and headerButton used below.
        super(actionListFragment, actionListScrollView, R.id.actionRowInfoHotel, rowViewId );

        TextView title = rowView.findViewById(R.id.aboutHotelTitle);
        TextView description = rowView.findViewById(R.id.aboutHotelDescription);

        headerButton.setVisibility(View.GONE);
        // The content is static, so the row is marked as non-empty at once, unlike the videos row,
        // whose adapter sets this flag after each fetch.
        setRowContent(true);
    }

    @Override
    public boolean onBackPressedInternal() {
        return false;
    }

    @Override
    public void onHeaderButtonClicked(View view) {

    }

    @Override
    public void onRowVisibilityChanged(int visibility) {

    }

    @Override
    public boolean selectCurrentContent(long uniqueId) {
        return false;
    }


    @Override
    public int getItemCount() {
        // The row always reports exactly one item: the static information block.
        return 1;
    }

    @Override
    public void scrollToCenter(View child) {

    }
}
