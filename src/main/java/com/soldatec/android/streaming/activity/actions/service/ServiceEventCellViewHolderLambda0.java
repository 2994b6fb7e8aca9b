package com.soldatec.android.streaming.activity.actions.service;

import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;

/**
 * EPG refresh callback. It reacts only to refreshes for this cell's EPG stream id.
 */
public final class ServiceEventCellViewHolderLambda0 implements INotificationDataCallback {
	private final ServiceEventCellViewHolder holder;

	public ServiceEventCellViewHolderLambda0(ServiceEventCellViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onNotificationWithData(INotificationData data) {
		final EpgRefreshedData epgRefresh = (EpgRefreshedData) data;
		if (this.holder.streamOrService.getEpgStreamId() == epgRefresh.egpStreamId) {
			// set this to true, in case the view is not visible right now
			this.holder.needsRefresh = true;

			// if the cell is visible right now -> trigger an update immediately
			if (this.holder.visible) {
				this.holder.updateEpgInfo();
			}
		}
	}

}
