/*
 * Click listener that fires CatchupGroupDaySelected with a day index and a catchup group.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.view.View;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupDaySelectedData;

public final class CatchupGroupDayCellViewHolderClosure implements View.OnClickListener {
    /**
     * Fixed at construction, while the group is read from the holder on each click, so a rebound
     * holder needs a new listener to keep the day and the group matching.
     */
    private final Integer dayPointer;
    private final CatchupGroupDayCellViewHolder holder;

    public CatchupGroupDayCellViewHolderClosure(CatchupGroupDayCellViewHolder holder, Integer dayPointer) {
        this.holder = holder;
        this.dayPointer = dayPointer;
    }

    @Override
    public void onClick(View v) {
        NotificationCenter.fire(NotificationType.CatchupGroupDaySelected, this, new CatchupGroupDaySelectedData(holder.catchupGroup, dayPointer));
    }
}
