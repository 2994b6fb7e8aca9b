/*
 * Full-screen row that hosts the hotel information screen. The constructor creates an
 * AboutHotelActionListFragment and places it in the row's aboutHotelContainer through a fragment
 * transaction under the tag about_hotel_action_list_fragment. It then marks the row as having
 * content. Back presses are passed to that fragment while the internal back hook declines, so the
 * row consumes back only when the hosted fragment does.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AboutHotelActionListFragment;
import com.soldatec.android.streaming.activity.actions.AbstractActionFullScreenRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public final class AboutHotelActionRow extends AbstractActionFullScreenRowHandler {

    public final AboutHotelActionListFragment aboutHotelActionListFragment;
    public final FrameLayout aboutHotelContainer;

    public AboutHotelActionRow(ActionListFragment actionListFragment, View actionListScrollView, String rowTitle)
    {
        super(actionListScrollView, R.id.actionRowAboutHotel, rowTitle);

        aboutHotelActionListFragment = new AboutHotelActionListFragment();

        aboutHotelContainer = rowView.findViewById(R.id.aboutHotelContainer);

        FragmentManager fragmentManager = actionListFragment.getFragmentManager();

        // The fragment cannot be added without a fragment manager, so the constructor fails with
        // an AssertionError rather than leaving the container empty.
        if(fragmentManager==null)
        {
            throw new AssertionError("Fragment manager is null");
        }

        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

        // replace removes any fragment already in the container, so building the row again swaps
        // in the new instance instead of stacking a second one.
        fragmentTransaction.replace(R.id.aboutHotelContainer, aboutHotelActionListFragment, "about_hotel_action_list_fragment");

        Log.e("AboutHotelActionRow", "SearchId: aboutHotelContainer.getId() = " + aboutHotelContainer.getId());

        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not before the constructor returns.
        fragmentTransaction.commit();

        setRowContent(true);
    }

    @Override
    public final boolean onBackPressedInternal() {
        return false;
    }

    @Override
    public final boolean onBackPressed()
    {
        //delegate the call to the fragment
        Log.i("AboutHotelActionRow", "called onBackPressed");
        return aboutHotelActionListFragment.onBackPressed();
    }

    @Override
    public final void onHeaderButtonClicked(View devicePickerButton) {
        //nothing to do
    }
}
