/*
 * Immutable notification payload for an extended info dialog on a live video, built in one of
 * three forms: a list of events, a single event id, or one EpgEvent object. Each constructor fills
 * only its own source and sets the other sources to -1 or null, so receivers can tell which form
 * they got.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class ShowExtendedInfoDialogData implements INotificationData {
	public final ILiveVideo<?> video;
	public final int eventId;
	public final EpgEvent epgEvent;
	public final EpgEvents epgEvents;
	public final boolean showTuneButton;

	/**
	 * Creates an extended info dialog notification for a list of events on <code>video</code>
	 */
	public ShowExtendedInfoDialogData(EpgEvents epgEvents, ILiveVideo<?> video) {
		this.video = video;
		this.eventId = -1;
		this.epgEvent = null;
		this.epgEvents = epgEvents;
		this.showTuneButton = true;
	}

	/**
	 * Creates an extended info dialog notification for the specified <code>eventId</code> on <code>video</code>
	 */
	public ShowExtendedInfoDialogData(int eventId, ILiveVideo<?> video) {
		this.video = video;
		this.eventId = eventId;
		this.epgEvent = null;
		this.epgEvents = null;
		this.showTuneButton = true;
	}

	/**
	 * Unlike the other two forms, this one sets showTuneButton to false.
	 */
	public ShowExtendedInfoDialogData(ILiveVideo<?> video, EpgEvent epgEvent) {
		this.video = video;
		this.eventId = -1;
		this.epgEvent = epgEvent;
		this.epgEvents = null;
		this.showTuneButton = false;
	}

	/**
	 * Prints only the video's name, which requires video to be non-null.
	 */
	@Override
	public String toString() {
		return "ShowExtendedInfoDialogData{" +
		       "video=" + video.getName() +
		       '}';
	}
}
