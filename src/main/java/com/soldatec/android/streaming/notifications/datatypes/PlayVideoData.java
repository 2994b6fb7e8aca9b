package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class PlayVideoData implements INotificationData {
	/**
	 * Video to play
	 */
	public final IVideo<?> video;

	/**
	 * (Optional) Source video
	 */
	public final IVideo<?> sourceVideo;

	/**
	 * <code>true</code> if the video should be brought to the foreground
	 */
	public final boolean bringVideoToForeground;

	/**
	 * <code>true</code> if playback is supposed to continue at the last played position
	 */
	public final boolean continueFromLastPosition;

	/**
	 * <code>true</code> if the video is to be paused
	 */
	public final boolean paused;

	/**
	 * <code>true</code> if the video is supposed to start at the beginning of the current event
	 */
	public final boolean startAtBeginningOfEvent;

	/**
	 * <code>true</code> if the video is supposed to be played like a linked stream
	 */
	public final boolean linkedStreamMode;

	/**
	 * <code>true</code> if the video was selected from the favorite menu
	 */
	public final boolean fromFavoriteMenu;

	/**
	 * Delay after which the player action is supposed to be executed
	 */
	public final int delayMs;

	/**
	 * Counts how often the playback has already failed
	 */
	public final int failRetryCounter;

	/**
	 * Every overload chains into the five-argument constructor, so paused, startAtBeginningOfEvent
	 * and linkedStreamMode are always false, sourceVideo is always null and delayMs is always 0.
	 */
	public PlayVideoData(IVideo<?> video,
	                     boolean bringVideoToForeground,
	                     boolean continueFromLastPosition) {
		this(video, bringVideoToForeground, continueFromLastPosition, false, 0);
	}

	public PlayVideoData(IVideo<?> video, boolean bringVideoToForeground) {
		this(video, bringVideoToForeground, false, false, 0);
	}

	/**
	 * The only constructor that assigns fields; all others delegate here.
	 */
	public PlayVideoData(IVideo<?> video,
	                     boolean bringVideoToForeground,
	                     boolean continueFromLastPosition,
	                     boolean fromFavoriteMenu,
	                     int failRetryCounter) {
		this.video = video;
		this.bringVideoToForeground = bringVideoToForeground;
		this.continueFromLastPosition = continueFromLastPosition;
		this.paused = false;
		this.startAtBeginningOfEvent = false;
		this.linkedStreamMode = false;
		this.sourceVideo = null;
		this.fromFavoriteMenu = fromFavoriteMenu;
		this.delayMs = 0;
		this.failRetryCounter = failRetryCounter;
	}

	/**
	 * Overload resolution matters: with an ILiveVideo argument the third boolean means
	 * fromFavoriteMenu. With a plain IVideo argument, the three-argument call binds to the other
	 * overload, and the third boolean means continueFromLastPosition.
	 */
	public PlayVideoData(ILiveVideo<?> video, boolean bringVideoToForeground, boolean fromFavoriteMenu) {
		this(video, bringVideoToForeground, false, fromFavoriteMenu, 0);
	}

	/**
	 * For retries, pass the count of failures so far; the other flags are reset to false.
	 */
	public PlayVideoData(IVideo<?> video,
	                     boolean bringVideoToForeground,
	                     int failRetryCounter) {
		this(video, bringVideoToForeground, false, false, failRetryCounter);
	}

	public PlayVideoData() {
		throw null;
	}

	@Override
	public String toString() {
		return "PlayVideoData{" +
		       "video=" + video +
		       ", bringVideoToForeground=" + bringVideoToForeground +
		       ", continueFromLastPosition=" + continueFromLastPosition +
		       ", paused=" + paused +
		       ", startAtBeginningOfEvent=" + startAtBeginningOfEvent +
		       ", linkedStreamMode=" + linkedStreamMode +
		       ", sourceVideo=" + sourceVideo +
		       ", delayMs=" + delayMs +
		       ", failRetryCounter=" + failRetryCounter +
		       '}';
	}
}
