/*
 * Click handler for a service cell that toggles the clicked view's selected state and fires a
 * PlayVideo event for the captured service. The second PlayVideoData argument is false when the
 * view becomes selected and true when it becomes deselected. fromFavoriteMenu is passed through
 * unchanged on both paths.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class ServiceCellViewHolderClosure implements View.OnClickListener {
    public final ServiceCellViewHolder holder;
    public final ILiveVideo streamOrService;
    public final boolean fromFavoriteMenu;

    public ServiceCellViewHolderClosure(final ServiceCellViewHolder holder, final ILiveVideo streamOrService, final boolean fromFavoriteMenu) {
        super();
        this.holder = holder;
        this.streamOrService = streamOrService;
        this.fromFavoriteMenu = fromFavoriteMenu;
    }

    @Override
    public void onClick(final View v) {

        // Consecutive clicks alternate between the two events because the view's selected flag is
        // flipped each time.
        if (!v.isSelected()) {
            v.setSelected(true);
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(this.streamOrService, false, this.fromFavoriteMenu));
        } else {
            v.setSelected(false);
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(this.streamOrService, true, this.fromFavoriteMenu));
        }
    }
}
