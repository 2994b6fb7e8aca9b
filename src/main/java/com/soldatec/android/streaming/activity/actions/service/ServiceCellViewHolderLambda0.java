/*
 * Reacts to EPG-refresh notifications for a single ServiceCellViewHolder. When the refreshed
 * stream id matches the holder's service, it queues an image update on the holder's view.
 */
package com.soldatec.android.streaming.activity.actions.service;

import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;

public final class ServiceCellViewHolderLambda0 implements INotificationDataCallback {

    public final ServiceCellViewHolder holder;

    public ServiceCellViewHolderLambda0(ServiceCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNotificationWithData(INotificationData data) {

        // get data and check if it is reserved for me, otherwise skip
        EpgRefreshedData stData = (EpgRefreshedData) data;
        ServiceCellViewHolder holder = this.holder;
        if (holder.streamOrService.getEpgStreamId() == stData.egpStreamId) {
            holder.streamOrService.getName();
            // OK the notification was aimed at us, execute
            UpdateImageEventTask task = new UpdateImageEventTask(holder);
            // View.post runs the task on the UI thread, where updateImageEvent can touch the
            // views.
            holder.itemView.post(task);
        }

    }
}
