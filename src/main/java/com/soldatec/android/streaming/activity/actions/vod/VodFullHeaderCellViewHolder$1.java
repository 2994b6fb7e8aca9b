/*
 * Click listener that fires a NavigateToWindow notification aimed at the VOD navigation point,
 * passing -1L as the second argument of its data.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.View;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

public final class VodFullHeaderCellViewHolder$1 implements View.OnClickListener {
    public void onClick(final View view) {
        NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VOD, -1L));
    }
}
