/*
 * Represents one recorded programme of a CatchupGroup, filled from server JSON by load and written
 * back by toJson with the same keys and the same GMT "yyyy-MM-dd HH:mm" start format. Playback,
 * blocking and EPG lookups go through shared singletons: SoldatecDrm builds the URL from
 * catchupId, DataStore finds the owning service by the group's lcn and the EPG stream by the
 * group's epgStreamId. setSavedPosition keeps a per-catchup playback position in DataStore's
 * shared configuration list and queues a job with DataStore and the activity.
 */
package com.soldatec.android.streaming.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final public class Catchup extends AbstractData implements IVideo {
	public String description;
	/**
	 * Empty by default so getName never yields null, even before load runs.
	 */
	public String name = "";
	public String extendedDesc = null;
	public String shortDesc = null;
	/**
	 * start is the parsed instant and end is derived from it in load; example: start 20:00 with
	 * duration 5400 gives end 21:30.
	 */
	public Date start;
	public Date end;
	/**
	 * duration only sets end; getDuration reports recordDuration instead.
	 */
	public int duration;

	public int recordDuration;
	/**
	 * Set to -1 when the JSON has no "id"; it keys the DRM URL, diffing, saved positions and the
	 * screenshot fallback.
	 */
	public int catchupId;
	public int eventId;
	public boolean parentalControl = false;
	public int parentalRating;
	public String imageUrl;
	public final CatchupGroup catchupGroup;
	public boolean isRecorded = false;
	/**
	 * Created lazily by setSavedPosition the first time a position is stored.
	 */
	public LocalCatchupConfiguration localCatchupConfiguration = null;

	public Catchup(final CatchupGroup catchupGroup) {
		super();
		this.catchupGroup = catchupGroup;
	}

	@Override
	public boolean equalContent(final IDiffUtilItem other) {
		// Only catchupId is compared; the cast throws ClassCastException if other is not a
		// Catchup.
		return catchupId == ((Catchup) other).catchupId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public long getUniqueId() {
		return catchupId;
	}

	@Override
	public String getImgUrl() {
		return imageUrl;
	}

	@Override
	public boolean isBlocked() {
		// Blocking follows the service with the group's lcn; with no such service the catchup
		// counts as not blocked.
		IVideo service = DataStore.getInst().getStreamOrServiceByLcn(catchupGroup.lcn);
		if (service != null)
			return service.isBlocked();
		else
			return false;
	}

	@Override
	public boolean hasParentalControl() {
		return parentalControl;
	}

	@Override
	public int getContentType$enumunboxing$() {
		return 4;
	}

	@Override
	public boolean isFavorite() {
		return false;
	}

	@Override
	public boolean hasBackup() {
		return false;
	}

	@Override
	public IVideo<?> getBackup() {
		return null;
	}

	public final class CouldNotParseStartException extends Exception {
	}

	@Override
	public String getUrl() {
		try
		{
			// A DrmException is swallowed and turned into null, so callers must handle a null URL.
			return SoldatecDrm.getInst().getTopLevelCatchupM3u8Url(catchupId);
		} catch (DrmException e) {
			return null;
		}
	}

	@Override
	public EpgEvent getEvent(final Context context, final boolean nextEvent) {
		// Only the current event is supported; asking for the next one yields null.
		if (nextEvent) {
			return null;
		}
		DataStore inst = DataStore.getInst();
		// The event is found by eventId inside the group's EPG stream; a missing stream or an
		// unknown eventId (-1 when absent) gives null.
		final EpgStream epgStream = inst.getEpgStream(context, catchupGroup.epgStreamId);
		if (epgStream != null)
			return epgStream.eventIdMap.get(eventId);
		else
			return null;
	}

	@Override
	public Calendar getStartTime(final Context context) {
		Calendar startCal = null;
		if (this.start != null) {
			// A fresh Calendar is built on each call; null is returned when start was never set.
			startCal = Calendar.getInstance();
			startCal.setTime(this.start);
		}
		return startCal;
	}

	@Override
	public int getDuration(final Context context) {
		return recordDuration;
	}

	@Override
	public boolean isDvbcService() {
		return false;
	}

	@Override
	public boolean isRadioService() {
		return false;
	}

	@SuppressLint("ObsoleteSdkInt")
	public void load(final JSONObject jo) throws Exception {
		// getString throws when "name" is missing, so load fails and CatchupGroup.loadCatchups
		// drops the entry.
		String tempName = jo.getString("name");
		if (tempName == null) {
			tempName = "";
		}
		name = tempName;

		// Decodes HTML entities and strips tags, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry".
		name = Html.fromHtml(tempName, 0).toString();

		// With no default, a missing "description" becomes "".
		description = jo.optString("description");
		extendedDesc = jo.optString("extendedDesc", null);
		shortDesc = jo.optString("shortDesc", null);
		duration = jo.optInt("duration", 0);
		recordDuration = jo.optInt("recordDuration", 0);
		catchupId = jo.optInt("id", -1);
		eventId = jo.optInt("eventId", -1);
		parentalControl = jo.optBoolean("parentalControl", false);
		parentalRating = jo.optInt("parentalRating", -1);
		final String sStartDate = jo.optString("start");

		final SimpleDateFormat epgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		// Start times are read as GMT, so start is an absolute instant; the HH:mm formatters below
		// show it in the device's default zone.
		epgFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		// parse throws ParseException on an empty or malformed "start", failing the whole load.
		start = epgFormat.parse(sStartDate);

		if (start == null) {
			throw new CouldNotParseStartException();
		}
		// duration is in seconds, hence the factor 1000; example: 1800 puts end 30 minutes after
		// start.
		end = new Date(start.getTime() + duration * 1000);

		imageUrl = jo.optString("imageUrl", "");
		// A missing value, an empty string or the literal text "null" all trigger the screenshot
		// fallback.
		if (imageUrl == null || "null".equals(imageUrl) || "".equals(imageUrl)) {
			final DataStore dataStore = DataStore.getInst();
			final ClientConfig clientConfig = dataStore.clientConfig;
			if (clientConfig != null) {
				// fall back to the screenshot on the image CDN
				final CdnGroup cdnGroup = clientConfig.cdnGroups.get(clientConfig.imageCdnGroupId);
				// An unknown image CDN group is treated as an empty URL list, leaving imageUrl
				// unchanged.
				final ArrayList<String> urls = cdnGroup == null ? new ArrayList<String>() : cdnGroup.urls;
				if (!urls.isEmpty()) {
					// Example: first base URL B and catchupId 42 give B/42/screenshot.jpg.
					imageUrl = urls.get(0) + "/" + catchupId + "/screenshot.jpg";
				}
			}
		}
	}

	public String getStartTimeFormatted(final Context context) {
		final DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		if (this.start != null)
			return sdf.format(this.start);

		// Without a start, a localized error text replaces the time.
		return context.getResources().getString(R.string.catchup_timeError);
	}

	public String getDateFrame(final Context context) {
		// Combines Utils' day text with the local start and end times, e.g. a day text followed by
		// "20:00 - 21:30".
		return Utils.getDayFormatted(context, this.start) + " " + getStartTimeFormatted(context) + " - " + getEndTimeFormatted(context);
	}

	public String getTimeFrame(final Context context) {
		return getStartTimeFormatted(context) + " - " + getEndTimeFormatted(context);
	}

	public String getEndTimeFormatted(final Context context) {
		final DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		if (this.end != null)
			return sdf.format(this.end);

		return context.getResources().getString(R.string.catchup_timeError);
	}

	public void setSavedPosition(final FragmentActivity fragmentActivity, final long positionMs) {
		if (localCatchupConfiguration == null) {
			localCatchupConfiguration = new LocalCatchupConfiguration(catchupId);
		}
		// The position is stored on this object's configuration before it is looked up in the
		// shared list.
		localCatchupConfiguration.positionMs = positionMs;

		final DataStore inst = DataStore.getInst();
		final int catchupId1 = localCatchupConfiguration.catchupId;
		boolean exists = false;
		final ArrayList<LocalCatchupConfiguration> localCatchupsConfiguration = inst.localCatchupsConfiguration;
		// Entries are matched by catchupId; the first match ends the scan and nothing is added, so
		// the shared list holds at most one entry per id from this path.
		for (LocalCatchupConfiguration configuration : localCatchupsConfiguration)
		{
			if (configuration.catchupId == catchupId1)
			{
				exists = true;
				break;
			}
		}
		if (!exists)
		{
			localCatchupsConfiguration.add(localCatchupConfiguration);
		}
		final AbstractData[] abstractDatas = localCatchupsConfiguration.toArray(new AbstractData[0]);
		DataStore.toJsonArray(abstractDatas).toString();
		// save it
		ThreadCenter.queueJob(new DataStoreClosure48(inst, fragmentActivity));
	}

	@Override
	public JSONObject toJson() {
		// Keys mirror load so the output can be loaded again; end is not written because load
		// recomputes it from start and duration.
		final JSONObject jo = new JSONObject();

		try {
			final SimpleDateFormat epgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			epgFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			jo.put("name", this.name);
			jo.put("description", this.description);
			jo.put("extendedDesc", this.extendedDesc);
			jo.put("shortDesc", this.shortDesc);
			jo.put("duration", this.duration);
			jo.put("recordDuration", this.recordDuration);
			jo.put("id", this.catchupId);
			jo.put("eventId", this.eventId);
			jo.put("start", epgFormat.format(this.start));
			jo.put("parentalControl", this.parentalControl);
			jo.put("parentalRating", this.parentalRating);
			jo.put("imageUrl", this.imageUrl);
		} catch (JSONException e) {
			// A JSONException is only printed, and the partly filled object is still returned.
			e.printStackTrace();
		}
		return jo;
	}

}
