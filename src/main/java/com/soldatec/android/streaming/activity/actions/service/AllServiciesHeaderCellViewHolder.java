/*
 * Builds the header cell at the top of the services list, which works only through
 * NotificationCenter events. Clicking the cell fires a NavigateToWindow event for the LiveTV
 * navigation point, and selecting it fires a ShowInfo event carrying a localized text.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class AllServiciesHeaderCellViewHolder extends AbstractViewHolder {

    public AllServiciesHeaderCellViewHolder(ServicesActionsAdapter actionsAdapter, ActionListFragment actionListFragment, AbstractActionRowHandler actionsAdapterRowHandler, View listItemView) {
        super(actionsAdapter, actionListFragment, actionsAdapterRowHandler, listItemView);

        // Navigation is handled by whoever listens for NavigateToWindow; the holder itself keeps
        // no state.
        listItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.LiveTV, -1L));
            }
        });
    }

    @Override
    public void selected() {
        // The info text comes from a string resource, so it follows the device locale.
        NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(this.itemView.getContext().getResources().getString(R.string.vodFilterHeaderCellViewHolder_FULL_VOD_infoBoxText)));
    }
}
