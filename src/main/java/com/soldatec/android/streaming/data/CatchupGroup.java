/*
 * Holds the catchups of one channel and indexes them by day for list screens. loadCatchups
 * rebuilds three structures together under the catchups lock: the catchups list, dayPointers with
 * the list index where each run of equal weekdays begins, and catchupDayPointersMap from catchupId
 * to that run's index. The per-day readers treat consecutive dayPointers as slices of catchups, so
 * they rely on the list being in start order. toJson writes the group with its catchups using the
 * keys load reads.
 */
package com.soldatec.android.streaming.data;

import android.util.SparseIntArray;

import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.helpers.LogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class CatchupGroup extends AbstractData implements IDiffUtilItem {

	/**
	 * Shared empty list, usable wherever no groups exist.
	 */
	static final public ArrayList<CatchupGroup> NO_CATCHUPS = new ArrayList<>();
	/**
	 * the name
	 */
	public String name;

	/**
	 * the epgStream id
	 */
	public int epgStreamId;
	/**
	 * backgroundColor is the raw hex from JSON without '#'; backgroundColorString is the derived
	 * ARGB string, transparent for the "fffffe" default.
	 */
	public String backgroundColor = "fffffe";
	public String backgroundColorString = "#00000000";
	public String imgUrl;

	/**
	 * the catchup group id
	 */
	public int catchupGroupId;
	
	/**
	 * the lcn
	 */
	public int lcn;
	/**
	 * Example: catchups starting Mon, Mon, Tue, Tue, Wed give dayPointers [0, 2, 4].
	 */
	public final ArrayList<Integer> dayPointers = new ArrayList<>();

	public CatchupGroup() {
		super();
		this.name = "";
		this.epgStreamId = -1;
		this.lcn = -1;
	}

	@Override
	public long getUniqueId() {
		// The diff id is epgStreamId, not catchupGroupId.
		return epgStreamId;
	}

	@Override
	public boolean equalContent(final IDiffUtilItem other) {
		return equals((CatchupGroup) other);
	}

	/**
	 * contains the catchups
	 */
	final public ArrayList<Catchup> catchups = new ArrayList<>();
	/**
	 * Catchups that failed to load get no entry here.
	 */
	final public SparseIntArray catchupDayPointersMap = new SparseIntArray();

	/**
	 * Loads this object's data from the supplied JSONObject.
	 *
	 * @param jo
	 *            the JSONObject containing the data for this object.
	 * @throws Exception
	 *             if the JSONObject could not be parsed
	 */
	public void load(final JSONObject jo) throws Exception {

		LogHelper.d(jo.toString());
		name = Utils.unescapeHtml(jo.optString("name"));
		epgStreamId = jo.optInt("epgStreamId", -1);
		catchupGroupId = jo.optInt("catchupGroupId", -1);
		imgUrl = jo.optString("img");
		// A missing "lcn" becomes 0 here, while the constructor default is -1.
		lcn = jo.optInt("lcn", 0);
		backgroundColor = jo.optString("backgroundColor", "fffffe");

		// Empty or "fffffe" in any case gives transparent "#00000000"; otherwise the colour is
		// made opaque, e.g. "1a2b3c" gives "#FF1a2b3c".
		if (backgroundColor.equals("") || "fffffe".equalsIgnoreCase(backgroundColor)) {
			backgroundColorString = "#00000000";
		} else {
			if ("ffffff".equalsIgnoreCase(backgroundColorString)) {
				backgroundColorString = "#FFffffff";
			} else {
				backgroundColorString = "#FF" + backgroundColor;
			}
		}
		final JSONArray catchups = jo.optJSONArray("catchups");
		// An empty or missing array leaves the previously loaded catchups in place, since only
		// loadCatchups clears them.
		if (catchups != null && !catchups.toString().equals("[]")) {
			loadCatchups(catchups);
		}
	}
	
	public void loadCatchups(final JSONArray catchups)
	{
		// Readers lock the same list, so they never see the three structures half rebuilt.
		synchronized (this.catchups)
		{
			this.catchups.clear();
			dayPointers.clear();
			catchupDayPointersMap.clear();

			// One Calendar in the device's default zone is reused, so days split at local midnight
			// by weekday.
			final Calendar currentDayCalendar = Calendar.getInstance();
			int lastWeekDay = -1;
			int dayPointerIndex = -1;
			// add the catchups
			for (int i = 0; i < catchups.length(); i++) {
				// get the next catchup
				final JSONObject catchupjo = catchups.optJSONObject(i);
				if (catchupjo != null) {
					final Catchup catchup = new Catchup(this);
					// load the catchup
					try {
						catchup.load(catchupjo);
					} catch (Exception e) {
						// A catchup that fails to load is skipped entirely, shifting later indices
						// down.
						continue;
					}
					this.catchups.add(catchup);
					final Date startTime1 = catchup.start;
					if (startTime1 != null) {
						// get the calendar
						currentDayCalendar.setTime(startTime1);
						// get the week day
						final int weekDay = currentDayCalendar.get(Calendar.DAY_OF_WEEK);
						// check if the week day has changed
						if (weekDay != lastWeekDay) {
							// dayPointerIndex starts at -1 and always equals dayPointers.size() -
							// 1 once the first start is seen.
							if (dayPointerIndex < 0) {
								dayPointerIndex = 0;
							} else {
								dayPointerIndex++;
							}
							// point at the catchup's position in the loaded list
							dayPointers.add(this.catchups.size() - 1);
							lastWeekDay = weekDay;
						}
					}
					// With the example above, the two Tuesday catchups map to day 1 and the
					// Wednesday one to day 2.
					catchupDayPointersMap.put(catchup.catchupId, dayPointerIndex);
				}
			}
		}
	}
	
	/**
	 * Serializes this object into a JSONObject
	 *
	 * @return the serialized JSONObject of this object.
	 */
	@Override
	public JSONObject toJson() {
		final JSONObject jo = new JSONObject();

		try {
			jo.put("name", this.name);
			jo.put("epgStreamId", this.epgStreamId);
			jo.put("catchupGroupId", this.catchupGroupId);
			jo.put("img", this.imgUrl);
			jo.put("lcn", this.lcn);
			jo.put("backgroundColor", this.backgroundColor);

			final JSONArray catchupsJsonArray = new JSONArray();
			// serialize all catchups
			synchronized (catchups) {
				for (Catchup catchup : catchups) {
					catchupsJsonArray.put(catchup.toJson());
				}
			}
			jo.put("catchups", catchupsJsonArray);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * The count is the gap to the next day's pointer, or to the list end for the last day; with
	 * [0, 2, 4] and 5 catchups, day 0 gives 2, day 2 gives 1 and day 3 gives 0.
	 */
	public int getCatchupsCountForDay(final int day) {
		if (day >= dayPointers.size())
			return 0;
		final Integer startIntegerPointer = dayPointers.get(day);
		if (startIntegerPointer == null) {
			return 0;
		}
		if (day == dayPointers.size() - 1) {
			synchronized (catchups) {
				return catchups.size() - startIntegerPointer;
			}
		} else {
			final Integer endIntegerPointer = dayPointers.get(day + 1);
			if (endIntegerPointer == null) {
				return 0;
			}
			return endIntegerPointer - startIntegerPointer;
		}
	}

	public Catchup getCatchup(final int day, final int row) {
		synchronized (catchups) {
			if (day >= dayPointers.size())
				return null;
			final Integer dayPointer = dayPointers.get(day);
			if (dayPointer == null) {
				return null;
			}
			// row is bounded only by the list size, so callers limit it with
			// getCatchupsCountForDay.
			final int catchupPointer = dayPointer + row;
			if (catchups.size() <= catchupPointer)
				return null;
			return catchups.get(catchupPointer);
		}
	}

	public Catchup getCatchup(final int catchupId) {
		synchronized (this.catchups) {
			// Linear scan returning the first catchup with the id, or null.
			for (final Catchup catchup : this.catchups) {
				if (catchup.catchupId == catchupId)
					return catchup;
			}
		}
		return null;
	}

	public ArrayList<Catchup> getCatchupsForDay(final int day) {
		// The count and each row are read under separate locks, so a reload in between can shorten
		// the result, since null rows are skipped.
		final int catchupsCountForDay = getCatchupsCountForDay(day);
		final ArrayList<Catchup> catchups = new ArrayList<>(catchupsCountForDay);
		for (int i = 0; i < catchupsCountForDay; i++) {
			final Catchup catchup = getCatchup(day, i);
			if (catchup != null)
				catchups.add(catchup);
		}
		return catchups;
	}
}
