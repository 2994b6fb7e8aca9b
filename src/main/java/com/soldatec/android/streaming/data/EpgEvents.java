/*
 * Describes one EPG programme entry (ids, title, start and end, duration, recording and parental
 * flags, image URL) used as an item in diffed lists. load builds it from either of two JSON
 * shapes, parsing start and end as GMT minutes, deriving the duration and marking it recorded when
 * DataStore knows a recording for its catchup id. getUniqueId gives list diffing its identity
 * through the event id, while equals and hashCode decide content equality; the stream id, the one
 * reassignable id, takes part in both.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Objects;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgEvents implements IDiffUtilItem {
	public final int mEventId;
	public final String mTitle;
	public final Date mStart;
	public final Date mEnd;
	public final int mDurationMin;
	public final boolean mRecorded;
	/**
	 * Changing this id changes hashCode and equals, so an instance already held in a hash-based
	 * collection may no longer be found there.
	 */
	public int mEpgStreamId;
	public final int mTsId;
	public final int mOrgNetId;
	public final int mServiceId;
	public final String mImgUrl;
	public final boolean mParentalControl;
	public final int mParentalRating;
	public final int mCatchupId;
	public long mValidUntil;

	/**
	 * Thrown by load when the start or end time is missing or unparsable.
	 */
	public static final class StartDateNotSetException extends Exception { };
	public static final class EndDateNotSetException extends Exception { };

	public EpgEvents(
		final String title,
		final int epgStreamId,
		final int serviceId,
		final int eventId,
		final Date start,
		final Date end,
		final int durationMin,
		final int catchupId,
		final boolean parentalControl,
		final int parentalRating,
		final int orgNetId,
		final int tsId,
		final boolean recorded,
		final String imageUrl
	) {
		this.mEventId = eventId;
		this.mTitle = title;
		this.mEpgStreamId = epgStreamId;
		this.mServiceId = serviceId;
		this.mStart = start;
		this.mEnd = end;
		this.mDurationMin = durationMin;
		this.mCatchupId = catchupId;
		this.mParentalControl = parentalControl;
		this.mParentalRating = parentalRating;
		this.mOrgNetId = orgNetId;
		this.mTsId = tsId;
		this.mRecorded = recorded;
		this.mImgUrl = imageUrl;

		// The end is taken as start plus durationMin, not mEnd: durationMin 90 adds 5,400,000 ms
		// and the 12 hours add 43,200,000 ms, giving start + 48,600,000 ms. start must not be null
		// here.
		this.mValidUntil = start.getTime() + durationMin * 60 * 1000 + (1000 * 60 * 60 * 12);	// valid until 12h after the event
	}

	/**
	 * Returns start and end time as string.
	 */
	public String getTimeSpan() {
		// Each side is formatted by Utils.getShortTime; a missing start or end leaves that side
		// empty around the " - " separator.
		final StringBuilder str = new StringBuilder();
		if (this.mStart != null) {
			final Calendar start = Calendar.getInstance();
			start.setTime(this.mStart);
			str.append(Utils.getShortTime(start));
		}
		str.append(" - ");
		if (this.mEnd != null) {
			final Calendar end = Calendar.getInstance();
			end.setTime(this.mEnd);
			str.append(Utils.getShortTime(end));
		}
		return str.toString();
	}

	public void setEpgStreamId(final int epgStreamId) {
		this.mEpgStreamId = epgStreamId;
	}

	public String getDateFormatted(final Context context) {
		return Utils.getDayFormatted(context, this.mStart)+" "+getTimeSpan();
	}

	@Override
	public String toString() {
		return "epgEvent " + this.mEventId + ": " + this.mTitle;
	}

	@Override
	public int hashCode() {
		// Uses a subset of the fields compared in equals, so equal objects hash equally; keep that
		// relation when editing either method.
		return Arrays.hashCode(new Object[]{this.mEventId, this.mTitle, this.mEpgStreamId});
	}

	@Override
	public long getUniqueId() {
		// The event id alone identifies the item across list updates, while equalContent decides
		// whether its content changed.
		return this.mEventId;
	}
	
	@Override
	public boolean equalContent(final IDiffUtilItem otherItem) {
		// The cast assumes the other item is also an EpgEvents; any other IDiffUtilItem type
		// throws ClassCastException.
		return this.equals((EpgEvents) otherItem);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean ret = false;

		if (this == obj) {
			ret = true;
		} else if (obj == null || this.getClass() != obj.getClass()) {
			ret =  false;
		} else {
			final EpgEvents epgEvents = (EpgEvents) obj;
			ret = true;

			// End time, image URL, parental fields and the network and transport ids are not
			// compared; the primitives are boxed for Objects.equal.
			ret = ret && Objects.equal(this.mEventId, epgEvents.mEventId);
			ret = ret && Objects.equal(this.mTitle, epgEvents.mTitle);
			ret = ret && Objects.equal(this.mServiceId, epgEvents.mServiceId);
			ret = ret && Objects.equal(this.mEpgStreamId, epgEvents.mEpgStreamId);
			ret = ret && Objects.equal(this.mStart, epgEvents.mStart);
			ret = ret && Objects.equal(this.mDurationMin, epgEvents.mDurationMin);
			ret = ret && Objects.equal(this.mCatchupId, epgEvents.mCatchupId);
			ret = ret && Objects.equal(this.mRecorded, epgEvents.mRecorded);
		}
		
		return ret;
	}

	/**
	 * Returns null for null input. JSON with an eventId key is read as the flat shape with a
	 * top-level title; otherwise the id comes from event_id and the title from the first entry of
	 * a languages array. Both shapes read the remaining keys with -1 or false defaults.
	 */
	public static EpgEvents load(final JSONObject epgEventAsJson) throws Exception {
		EpgEvents epgEvents = null;

		if(epgEventAsJson == null) {
			return null;
		} else {
			if(epgEventAsJson.has("eventId")) {
				final int eventId = epgEventAsJson.optInt("eventId");
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));			// we always expect UTC / GMT here

				final String starttimeStr = epgEventAsJson.optString("start");
				if(starttimeStr == null) {
					throw new StartDateNotSetException();
				}

				// Only the first 16 characters, the length of the pattern, are parsed, dropping
				// any seconds or zone suffix of the start; the end string is passed whole, and
				// DateFormat.parse ignores text after the matched part.
				final Date start = sdf.parse(starttimeStr.substring(0, 16));
				if(start == null) {
					throw new StartDateNotSetException();
				}

				final String endTimeStr = epgEventAsJson.optString("end");
				if(endTimeStr == null) {
					Log.e("EpgEventDetails", "EndDateNotSetException: end is null");
					throw new EndDateNotSetException();
				}

				final Date end = sdf.parse(endTimeStr);
				if(end == null) {
					Log.e("EpgEventDetails", "EndDateNotSetException");
					throw new EndDateNotSetException();
				}

				// The cast applies to the millisecond difference before the divisions, so a
				// 90-minute gap gives 5,400,000 / 1000 / 60 = 90; partial minutes are truncated.
				final int durationMin = (int) (end.getTime() - start.getTime()) / 1000 / 60;
				final int catchupId = epgEventAsJson.optInt("catchupId", -1);
				final boolean parentalControl = epgEventAsJson.optBoolean("parentalControl", false);
				final int parentalRating = epgEventAsJson.optInt("parentalRating", -1);

				final int orgNetId = epgEventAsJson.optInt("orgNetId", -1);
				final int tsId = epgEventAsJson.optInt("tsId", -1);
				final int epgStreamId = epgEventAsJson.optInt("epgStreamId", -1);
				final int serviceId = epgEventAsJson.optInt("serviceId", -1);

				final boolean recorded = epgEventAsJson.optBoolean("recorded", false);

				String imgUrl = epgEventAsJson.optString("imageUrl");
				// Both the literal string "null" and an empty value mean no image.
				if(imgUrl != null && (imgUrl.equals("null") || imgUrl.equals(""))) {
					imgUrl = null;
				}


				final String title = epgEventAsJson.optString("title", "");

				// A known recording for the catchup id forces recorded to true; catchupId -1 means
				// none and skips the DataStore lookup.
				epgEvents = new EpgEvents(title, epgStreamId, serviceId, eventId, start, end, durationMin, catchupId, parentalControl, parentalRating, orgNetId, tsId, (catchupId != -1 && DataStore.getInst().getRecordingByCatchupId(catchupId) != null) ? true : recorded, imgUrl);

			} else {
				// Second shape: the id is read from event_id, and the date handling below matches
				// the first branch.
				final int eventId = epgEventAsJson.optInt("event_id");
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));			// we always expect UTC / GMT here

				final String starttimeStr = epgEventAsJson.optString("start");
				if(starttimeStr == null) {
					throw new StartDateNotSetException();
				}

				final Date start = sdf.parse(starttimeStr.substring(0, 16));
				if(start == null) {
					throw new StartDateNotSetException();
				}

				final String endTimeStr = epgEventAsJson.optString("end");
				if(endTimeStr == null) {
					Log.e("EpgEventDetails", "EndDateNotSetException: end is null");
					throw new EndDateNotSetException();
				}

				final Date end = sdf.parse(endTimeStr);
				if(end == null) {
					Log.e("EpgEventDetails", "EndDateNotSetException");
					throw new EndDateNotSetException();
				}

				final int durationMin = (int) (end.getTime() - start.getTime()) / 1000 / 60;
				final int catchupId = epgEventAsJson.optInt("catchupId", -1);
				final boolean parentalControl = epgEventAsJson.optBoolean("parentalControl", false);
				final int parentalRating = epgEventAsJson.optInt("parentalRating", -1);

				final int orgNetId = epgEventAsJson.optInt("orgNetId", -1);
				final int tsId = epgEventAsJson.optInt("tsId", -1);
				final int epgStreamId = epgEventAsJson.optInt("epgStreamId", -1);
				final int serviceId = epgEventAsJson.optInt("serviceId", -1);

				final boolean recorded = epgEventAsJson.optBoolean("recorded", false);

				String imgUrl = epgEventAsJson.optString("imageUrl");
				if(imgUrl != null && (imgUrl.equals("null") || imgUrl.equals(""))) {
					imgUrl = null;
				}

				final JSONArray languages = epgEventAsJson.optJSONArray("languages");
				String title = "";

				// A missing or empty languages array leaves the title empty; otherwise the first
				// entry's title is used, or an empty string when it has none.
				if (languages != null && languages.length() > 0) {
					final JSONObject firstLanguage = languages.getJSONObject(0);
					if (firstLanguage != null) {
						title = firstLanguage.optString("title");
					}
				}

				epgEvents = new EpgEvents(title, epgStreamId, serviceId, eventId, start, end, durationMin, catchupId, parentalControl, parentalRating, orgNetId, tsId, (catchupId != -1 && DataStore.getInst().getRecordingByCatchupId(catchupId) != null) ? true : recorded, imgUrl);
			}
		}

		return epgEvents;
	}
}
