package com.soldatec.android.streaming.activity.actions.epg;

import androidx.annotation.Nullable;

import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;

import java.util.Calendar;

/**
 * One cell of the EPG grid: an EPG event of a stream or service, or (eventId -1) a stretch of time the EPG has no
 * information about.
 */
public final class EpgGridEvent {
	/**
	 * -1 marks a cell with no EPG event behind it; the no-information constructor always sets it,
	 * together with a null epgEvent and a catchupId of -1.
	 */
	public final int eventId;
	public final ILiveVideo<?> streamOrService;
	@Nullable
	public final EpgEvent epgEvent;
	/** Row of the stream or service in the grid */
	public final int rowIndex;
	public final String title;
	public final Calendar startCalendar;
	/**
	 * The end is kept as epoch milliseconds, while the start is kept as a Calendar.
	 */
	public final long eventEndTime;
	public final int catchupId;
	/**
	 * Volatile so that a write from one thread is seen by readers on other threads; these are the
	 * only fields that can change after construction.
	 */
	public volatile boolean isRecorded;
	public volatile boolean isScheduled;

	/** Cell of an EPG event */
	public EpgGridEvent(final EpgEvent epgEvent, final ILiveVideo<?> streamOrService, final int rowIndex, final String title) {
		this.eventId = epgEvent.eventId;
		this.epgEvent = epgEvent;
		this.streamOrService = streamOrService;
		this.rowIndex = rowIndex;
		this.title = title;
		// Cloned, so moving this cell's start never moves the EpgEvent's calendar, and the
		// reverse.
		this.startCalendar = (Calendar) epgEvent.getStartCalendar().clone();
		this.eventEndTime = epgEvent.getEndCalendar().getTimeInMillis();
		this.catchupId = epgEvent.catchupId;
		this.isRecorded = epgEvent.isRecorded;
		this.isScheduled = epgEvent.isScheduled;
	}

	/** Cell of a stretch of time without EPG information */
	public EpgGridEvent(final ILiveVideo<?> streamOrService, final int rowIndex, final String title, final long start, final long end) {
		this.eventId = -1;
		this.epgEvent = null;
		this.streamOrService = streamOrService;
		this.rowIndex = rowIndex;
		this.title = title;
		this.startCalendar = Calendar.getInstance();
		this.startCalendar.setTimeInMillis(start);
		this.eventEndTime = end;
		// isRecorded and isScheduled keep their default of false for cells without EPG
		// information.
		this.catchupId = -1;
	}

	public Calendar getStartCalendar() {
		return startCalendar;
	}

	public long getStartTime() {
		return startCalendar.getTimeInMillis();
	}

	@Override
	public String toString() {
		return "EpgGridEvent{eventId=" + eventId + ", title=" + title + ", row=" + rowIndex + '}';
	}
}
