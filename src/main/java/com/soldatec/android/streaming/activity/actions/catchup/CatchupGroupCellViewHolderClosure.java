/*
 * Click listener that reports a fixed catchup group through a CatchupGroupSelected notification.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.view.View;

import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupSelectedData;

public final class CatchupGroupCellViewHolderClosure implements View.OnClickListener {

    /**
     * Captured at construction and final, so if a holder is rebound to another group a new
     * listener must be attached, or clicks keep reporting the old group.
     */
    private final CatchupGroup catchupGroup;

    public CatchupGroupCellViewHolderClosure(final CatchupGroup catchupGroup) {
        this.catchupGroup = catchupGroup;
    }

    @Override
    public void onClick(final View v) {
        NotificationCenter.fire(NotificationType.CatchupGroupSelected, this, new CatchupGroupSelectedData(catchupGroup));
    }
}
