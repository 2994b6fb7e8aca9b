/*
 * Handles clicks on an EPG grid cell by reading the event currently bound to the holder and firing
 * a NotificationCenter notification. A positive event id fires ShowExtendedInfoDialog. Otherwise
 * the view's selected flag works as a toggle, firing PlayVideo on one click and MaximizeVideo on
 * the next.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;

/**
 * Click handler of an EPG grid cell: shows extended info for real events,
 * otherwise plays the stream on first click and maximizes it on the second.
 */
public final class EpgGridEventViewHolderClosure2 implements View.OnClickListener {
    /**
     * Read on every click, so the handler follows whatever event the holder is bound to at that
     * moment.
     */
    public final EpgGridEventViewHolder holder;

    public EpgGridEventViewHolderClosure2(EpgGridEventViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (holder.event == null) {
            return;
        }
        // Ids of zero or below skip the info dialog and take the playback path; for example, an id
        // of 0 plays the stream.
        if (holder.event.eventId > 0) {
            NotificationCenter.fire(
                    NotificationType.ShowExtendedInfoDialog,
                    this,
                    new ShowExtendedInfoDialogData(holder.event.eventId, holder.event.streamOrService));
            return;
        }
        EpgGridEvent event = holder.event;
        if (!view.isSelected()) {
            view.setSelected(true);
            NotificationCenter.fire(
                    NotificationType.PlayVideo,
                    this,
                    new PlayVideoData((IVideo) event.streamOrService, false, false));
        } else {
            // Clearing the selection makes the following click start playback again.
            view.setSelected(false);
            NotificationCenter.fire(
                    NotificationType.MaximizeVideo,
                    this,
                    null);
        }
    }
}
