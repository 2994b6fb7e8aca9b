/*
 * Runnable that the row posts for a CatchupGroupDaySelected notification; it holds the row and the
 * notification data. In Days mode it opens the catchups for the chosen group and day pointer, in
 * Catchups mode it returns to that group's days, and in groups mode it does nothing.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupDaySelectedData;

public final class CatchupGroupsActionRowClosure2 implements Runnable {
    public final CatchupGroupsActionRow row;
    public final CatchupGroupDaySelectedData data;

    public CatchupGroupsActionRowClosure2(final CatchupGroupsActionRow row, final CatchupGroupDaySelectedData data) {
        this.row = row;
        this.data = data;
    }

    @Override
    public void run() {
        if (row.adapter.mode == CatchupGroupsActionsAdapterModes.Days) {
            row.adapter.setMode(row.rvElements, CatchupGroupsActionsAdapterModes.Catchups, this.data.catchupGroup, this.data.dayPointer, true, -1);
        } else if (row.adapter.mode == CatchupGroupsActionsAdapterModes.Catchups) {
            row.adapter.setDaysMode(row.rvElements, this.data.catchupGroup);
        }
    }
}
