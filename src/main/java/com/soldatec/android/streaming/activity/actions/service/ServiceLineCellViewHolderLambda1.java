/*
 * Notification callback that refreshes a cell when EPG data for a stream has been reloaded. It
 * casts the payload to EpgRefreshedData, so it must only receive notifications carrying that type.
 * Refreshes for other EPG stream ids are ignored.
 */
package com.soldatec.android.streaming.activity.actions.service;

import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;

public final class ServiceLineCellViewHolderLambda1 implements INotificationDataCallback {
    private final ServiceLineCellViewHolder owner;

    public ServiceLineCellViewHolderLambda1(ServiceLineCellViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onNotificationWithData(INotificationData data) { //Event refreshed for any stream.
        final EpgRefreshedData refreshed = (EpgRefreshedData) data;
        if (owner.streamOrService.getEpgStreamId() == refreshed.egpStreamId) { //if ID matches: update EPG for this channel.
            LogHelper.d("Event refreshed for " + owner.streamOrService.getName() + ", starting update!");
            // visible is constant true, so a match always runs updateEpgInfo, which also
            // reschedules the cell's end-of-event timer.
            if (owner.visible) {
                owner.updateEpgInfo();
            }
        }
    }
}
