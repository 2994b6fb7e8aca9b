/*
 * Click handler for a cell's play button that toggles between playing and pausing its stream,
 * using the clicked view's selected state as the toggle memory. Each click flips that state and
 * fires a PlayVideo notification whose second flag is false to play and true to pause. The third
 * flag passes fromFavoriteMenu on to receivers.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class ServiceLineCellViewHolderClosure implements View.OnClickListener {
    private final ServiceLineCellViewHolder owner;
    private final ILiveVideo<?> streamOrService;
    private final boolean fromFavoriteMenu;

    public ServiceLineCellViewHolderClosure(ServiceLineCellViewHolder owner, ILiveVideo<?> streamOrService, boolean fromFavoriteMenu) {
        this.owner = owner;
        this.streamOrService = streamOrService;
        this.fromFavoriteMenu = fromFavoriteMenu;
    }

    @Override
    public void onClick(View v) {
        // On a view that is not yet selected the click plays, and the next click pauses.
        if (!v.isSelected()) {
            LogHelper.d("Play/Pause button clicked, now playing: " + streamOrService.getName() + " - " + streamOrService.getUniqueId());
            v.setSelected(true);
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(streamOrService, false, fromFavoriteMenu));
        } else {
            v.setSelected(false);
            LogHelper.d("Play/Pause button clicked, now pausing: " + streamOrService.getName() + " - " + streamOrService.getUniqueId());
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(streamOrService, true, fromFavoriteMenu));
        }
    }
}
