/*
 * Click handler for a service cell that toggles the clicked view's selected state and fires a
 * PlayVideo notification for the bound stream, passing along whether the click came from the
 * favorites menu.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class ServiceEventCellViewHolderClosure implements View.OnClickListener {
	private final ILiveVideo streamOrService;
	private final ServiceEventCellViewHolder holder;
	private final boolean fromFavoriteMenu;

	public ServiceEventCellViewHolderClosure(final ServiceEventCellViewHolder holder, final ILiveVideo streamOrService, final boolean fromFavoriteMenu) {
		this.holder = holder;
		this.streamOrService = streamOrService;
		this.fromFavoriteMenu = fromFavoriteMenu;
	}

	@Override
	public void onClick(View view) {
		// A click on an unselected view selects it and fires with the second flag false; a click
		// on an already selected view deselects it and fires with that flag true.
		if (!view.isSelected()) {
			view.setSelected(true);
			NotificationCenter.fire(NotificationType.PlayVideo, this,
					new PlayVideoData((IVideo) this.streamOrService, false, this.fromFavoriteMenu));
		} else {
			view.setSelected(false);
			NotificationCenter.fire(NotificationType.PlayVideo, this,
					new PlayVideoData((IVideo) this.streamOrService, true, this.fromFavoriteMenu));
		}
	}
}
