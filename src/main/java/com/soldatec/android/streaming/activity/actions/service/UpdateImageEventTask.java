/*
 * Runnable that refreshes a holder's logo and then asks NotificationType to drop this task from
 * all listener types.
 */
package com.soldatec.android.streaming.activity.actions.service;

import com.soldatec.android.streaming.notifications.NotificationType;

public final class UpdateImageEventTask implements Runnable {
    public final ServiceCellViewHolder holder;

    public UpdateImageEventTask(final ServiceCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.updateImageEvent();
        NotificationType.removeListenerFromAllTypes(this);
    }
}
