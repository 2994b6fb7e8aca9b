package com.soldatec.android.streaming.activity.actions.epg;

import com.soldatec.android.streaming.activity.actions.vod.VodsActionRow;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

/**
 * Refreshes the similar-VOD row of the VOD details when the VOD content was refreshed (the caller passes class
 * id 1).
 */
public final class EpgActionRowLambda0 implements INotificationNoDataCallback {
	public final int classId;
	public final VodsActionRow row;

	public EpgActionRowLambda0(final VodsActionRow row, final int classId) {
		this.row = row;
		this.classId = classId;
	}

	@Override
	public void onNotification(final Object sender) {
		// Every notification refreshes the row, whoever the sender.
		row.onVodLibraryRefreshed();
	}
}
