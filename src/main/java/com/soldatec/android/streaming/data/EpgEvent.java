/*
 * Represents one programme guide event. load fills it from JSON and toJson writes it back, in one
 * of two layouts chosen by the client config's canLoadEpgFromCdn flag. The legacy layout uses an
 * eventId key and a single title, stored as details under "eng". The CDN layout uses event_id and
 * a languages array, giving one details entry per language code. getDetails reads the same flag to
 * choose which details to show, and both layouts read and write start and end times to the minute
 * in GMT.
 */
package com.soldatec.android.streaming.data;

import android.annotation.SuppressLint;
import android.util.Log;

import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgEvent extends AbstractData implements IDiffUtilItem
{

    public static final EpgEventDetails noInfoDetails = new EpgEventDetails();

	/**
	 * Keyed by language code. Legacy loading stores one entry under "eng"; CDN loading stores one
	 * entry per languages element, and a repeated code overwrites the earlier entry.
	 */
	public final HashMap<String, EpgEventDetails> detailsMap = new HashMap<>();

	public int eventId;
	public int catchupId;
	public boolean parentalControl;
	public int parentalRating;
	public final Calendar startCalendar = Calendar.getInstance();
	public final Calendar endCalendar = Calendar.getInstance();
	public String imageUrl;

	public final EpgStream epgStream;

	public boolean isRecorded = false;
	public boolean isScheduled = false;

	public EpgEvent( final EpgStream in_epgStream ) {
		epgStream = in_epgStream;
	}

	@Override
	public boolean equalContent(IDiffUtilItem otherItem) {
        // Throws ClassCastException if the other item is not an EpgEvent. Content counts as equal
        // whenever the event ids match, even if the times or details differ.
        EpgEvent other = (EpgEvent) otherItem;
        return (this.eventId == (long)other.eventId);
    }

	@Override
	public long getUniqueId()
	{
		return (long)eventId;
	}

	/* return the details for the language selected by the user, falling back to eng details and then to any available details */
	public EpgEventDetails getDetails() {
		ClientConfig config = DataStore.getInst().clientConfig;
		EpgEventDetails details;

		// When there is no client config or CDN loading is off, the first value the HashMap yields
		// is used, and that iteration order is not defined.
		if ( !( (config==null) ? false : config.canLoadEpgFromCdn() ) )
		{
			details = detailsMap.isEmpty() ? null : (EpgEventDetails) detailsMap.values().toArray()[0];
		}
		else
		{
			details = null;
			if ( detailsMap.values().size() >0 ){
				// With CDN loading on, the order is the user's chosen language, then "eng", then
				// whichever entry the map yields first.
				if ( detailsMap.containsKey(DataStore.getInst().epgDetailsLanguage) ) {
					details = detailsMap.get(DataStore.getInst().epgDetailsLanguage);
				} else if ( detailsMap.containsKey("eng") ) {
					details = detailsMap.get("eng");
				} else {
					details = (EpgEventDetails) detailsMap.values().toArray()[0];
				}
			}
		}

		// fall back to the placeholder details if none were found
		if ( details == null ) {
			details = noInfoDetails;
		}

		return details;
	}

	/** Duration in milliseconds */
	public long getDuration() {
		// For example, an event from 10:00 to 11:30 gives 5,400,000.
		return endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
	}

	public float getProgress()
	{
		final Calendar now = Calendar.getInstance();
		final float returnValue;
		// Returns 1 after the end and 0 before the start. In between it returns elapsed time over
		// total, so 30 minutes into a 60-minute event gives 0.5.
		if ( now.after( endCalendar )) {
            returnValue = 1.0f;
        }
		else if ( now.before(startCalendar ) ) {
            returnValue = 0.0f;
        }
		else
			returnValue = ((float)( now.getTimeInMillis() - startCalendar.getTimeInMillis() )) / ( endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis() );
		return returnValue;
	}

	public String getTimeSpan()
	{
		return Utils.getShortTime(startCalendar) +" - "+Utils.getShortTime(endCalendar);
	}

    public Calendar getStartCalendar() {
		if ( startCalendar == null ) {
			throw new AssertionError("Start is null");
		}
        return startCalendar;
    }

    public Calendar getEndCalendar() {
		if ( endCalendar == null ) {
			Log.e("EpgEvent", "AssertionError: End is null");
			throw new AssertionError("End is null");
		}
		return endCalendar;
    }

	public static final class StartDateNotSetException extends Exception {}
	public static final class EndDateNotSetException extends Exception {}

	public void load(final JSONObject in_json ) throws Exception
	{
		if ( in_json == null ) {
			return;
		}

		// True when the JSON carries the legacy eventId key; such JSON is read in the legacy
		// layout even when CDN loading is on.
		final boolean CDN_FORMAT = in_json.has("eventId");
		boolean canLoadFromCdn = false;

		if (DataStore.getInst().clientConfig != null) {
			canLoadFromCdn = DataStore.getInst().clientConfig.canLoadEpgFromCdn();
		}

		if ( !canLoadFromCdn || CDN_FORMAT ) {
			eventId = in_json.optInt("eventId");

			// The pattern is 16 characters long, so start is cut to its first 16 characters. A
			// start that is missing or shorter than that throws StringIndexOutOfBoundsException.
			final DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm", Locale.getDefault());
			// Times are read as GMT, so a start of 10:00 is stored as 10:00 UTC in the calendar
			// whatever the device's time zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

			final Date startDate = sdf.parse(in_json.optString("start").substring(0, 16));
			if ( startDate == null ) {
				throw new EpgEvent.StartDateNotSetException();
			}
			final java.util.Date utcStart = startDate;
			// End is parsed whole; DateFormat.parse reads from the beginning of the string and
			// ignores any trailing text, so a seconds suffix is accepted.
			final java.util.Date endDate = sdf.parse(in_json.optString("end"));
			if ( endDate == null ) {
				Log.e("EpgEvent", "EndDateNotSetException");
				throw new EpgEvent.EndDateNotSetException();
			}
			final java.util.Date utcEnd = endDate;

			startCalendar.setTime(utcStart);
			endCalendar.setTime(utcEnd);

			catchupId = in_json.optInt("catchupId", -1);

			parentalControl = in_json.optBoolean("parentalControl", false);
			parentalRating =  in_json.optInt("parentalRating", -1);

			in_json.optInt("orgNetId", -1);
			in_json.optInt("tsId", -1);

			in_json.optInt("serviceId", -1);

			isRecorded = in_json.optBoolean("recorded", false);
			isScheduled = in_json.optBoolean("scheduled", false);

			// The legacy layout carries only a title, which is stored as the "eng" entry; no other
			// detail fields are set.
			EpgEventDetails details = new EpgEventDetails(this);
			details.title = in_json.optString("title");
			detailsMap.put( "eng", details );

			imageUrl = in_json.optString("imageUrl");

            if ( catchupId != -1 )
            {
                // If the DataStore holds a recording with this catch-up id, the event is marked
                // recorded even when the JSON says recorded is false.
                if (DataStore.getInst().getRecordingByCatchupId(catchupId) != null) {
                    isRecorded = true;
                }
            }
        }
		else
		{
            // In the CDN layout the id comes from event_id, and parentalControl is not read, so it
            // keeps its current value.
            eventId = in_json.optInt("event_id");

            final DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            final java.util.Date utcStart = sdf.parse(in_json.optString("start").substring(0, 16));
            if ( utcStart == null ) {
                throw new EpgEvent.StartDateNotSetException();
            }
            final java.util.Date utcEnd = sdf.parse(in_json.optString("end"));
            if ( utcEnd == null ) {
                throw new EpgEvent.EndDateNotSetException();
            }

            startCalendar.setTime(utcStart);
            endCalendar.setTime(utcEnd);
			catchupId = in_json.optInt("catchupId", -1);
			// Unlike the legacy branch, a missing parental rating defaults to 0 here, not -1.
			parentalRating =  in_json.optInt("parentalRating", 0);

			in_json.optInt("orgNetId", -1);
			in_json.optInt("tsId", -1);

			in_json.optInt("serviceId", -1);

			isRecorded = in_json.optBoolean("recorded", false);
			isScheduled = in_json.optBoolean("scheduled", false);

			JSONArray detailsArray = in_json.optJSONArray("languages");
			if (detailsArray != null) {
				if (detailsArray.length() > 0) {
					for( int i=0; i < detailsArray.length(); i++ )
					{
						// getJSONObject throws if an element is not an object, which ends the load
						// after some details may already have been stored.
						JSONObject jsonObj = detailsArray.getJSONObject(i);

						EpgEventDetails details = new EpgEventDetails( this );
						details.language =  jsonObj.optString("lang");
						details.title =  jsonObj.optString("title");
						details.shortDesc =  jsonObj.optString("shortDescription");
						details.longDesc = jsonObj.optString("extendedDescription");
						detailsMap.put( jsonObj.optString("lang"), details );
					}
				}
			}
			imageUrl = in_json.optString("imageUrl");

			if ( catchupId != -1 )
            {
                if (DataStore.getInst().getRecordingByCatchupId(catchupId) != null) {
                    isRecorded = true;
                }
            }
        }

    }

	@Override
	@SuppressLint("SimpleDateFormat")
	public JSONObject toJson()
	{

		boolean canLoadFromCdn = false;

		if (DataStore.getInst().clientConfig != null) {
			canLoadFromCdn = DataStore.getInst().clientConfig.canLoadEpgFromCdn();
		}

		JSONObject json = new JSONObject();
		// Writes the layout that load reads in CDN mode, with event_id and a languages array; if
		// the details map is empty, the languages key is left out.
		if (canLoadFromCdn) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

				json.put("event_id", eventId);
				// Start and end are written to the minute in GMT, matching what load parses, so
				// seconds are lost on a round trip.
				json.put("start", sdf.format(startCalendar.getTime()));
				json.put("end", sdf.format(endCalendar.getTime()));
				json.put("catchupId", catchupId);
				json.put("parentalRating", parentalRating);
				json.put("parentalControl", parentalControl);
				json.put("imageUrl", imageUrl);
				json.put("recorded", isRecorded);
				json.put("scheduled", isScheduled);

				if (!this.detailsMap.isEmpty()) {
					JSONArray jsonArray = new JSONArray();
					for (EpgEventDetails details : this.detailsMap.values()) {
						JSONObject detailJson = new JSONObject();
						detailJson.put("lang", details.language);
						detailJson.put("title", details.title);
						detailJson.put("shortDescription", details.shortDesc);
						detailJson.put("extendedDescription", details.longDesc);
						jsonArray.put(detailJson);
					}
					json.put("languages", jsonArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

				// Uses the legacy eventId key, which is what makes load read this JSON back in the
				// legacy branch.
				json.put("eventId", eventId);
				json.put("start", sdf.format(startCalendar.getTime()));
				json.put("end", sdf.format(endCalendar.getTime()));
				json.put("catchupId", catchupId);
				json.put("parentalRating", parentalRating);
				json.put("parentalControl", parentalControl);
				json.put("imageUrl", imageUrl);
				json.put("recorded", isRecorded);
				json.put("scheduled", isScheduled);

				String title = "";
				final EpgEventDetails details;
				// Only one title is written: the "eng" one, otherwise the first entry the map
				// yields, otherwise an empty string. Other languages and the descriptions are not
				// kept.
				details = detailsMap.get("eng");
				if ( details != null )
				{
					title = details.title;
				}
				else
				{
					Iterator<Map.Entry<String, EpgEventDetails>> iterator = detailsMap.entrySet().iterator();
					if (iterator.hasNext())
					{
						Map.Entry<String,EpgEventDetails> pair = iterator.next();
						if ( pair != null && pair.getValue() != null )
						{
							title = pair.getValue().title;
						}
					}
				}
				json.put("title", title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return json;

	}
}
