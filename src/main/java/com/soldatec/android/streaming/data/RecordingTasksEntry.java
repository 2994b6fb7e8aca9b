package com.soldatec.android.streaming.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see AbstractData
 */
public final class RecordingTasksEntry extends AbstractData
{
	/**
	 * The catchup program ID
	 */
	public int catchupId;

	/**
	 * Whether the program is deleted or not
	 */
	public boolean deleted;

	/**
	 * The end of the program
	 */
	public Date endDate;

	/**
	 * The text to match on record
	 */
	public String matchText;

	/**
	 * The recording mode
	 */
	public int mode;

	/**
	 * The network ID of the program
	 */
	public int netId;

	/**
	 * The end time of a program
	 * <p>
	 * This is the second part of {@link RecordingTasksEntry#endDate}
	 */
	public Date recordingEndTime;

	/**
	 * The name of the program
	 */
	public String recordingName;

	/**
	 * The start time of a program
	 * <p>
	 * This is the second part of {@link RecordingTasksEntry#startDate}
	 */
	public Date recordingStartTime;

	/**
	 * The recording task ID
	 */
	public int recordingTaskId;

	/**
	 * The region ID
	 */
	public int regionId;

	/**
	 * The repeat days
	 */
	public int repeatDays;

	/**
	 * The repeat mode
	 */
	public int repeatMode;

	/**
	 * The service ID
	 */
	public int serviceId;

	/**
	 * The serial number of the STB
	 */
	public String sn;

	/**
	 * The start of the program
	 */
	public Date startDate;

	/**
	 * The subscriber code
	 */
	public String subscriberCode;

	/**
	 * The transport stream ID of the program
	 */
	public int tsId;

	/**
	 * Error is thrown if the JSON argument does not contain a valid endDate-node
	 */
	public final class EndDateNotSetException extends Exception
	{
	}

	/**
	 * Error is thrown if the JSON argument does not contain a valid startDate-node
	 */
	public final class StartDateNotSetException extends Exception
	{
	}

	/**
	 * Error is thrown if the JSON argument does not contain a valid recordingEndTime-node
	 */
	public final class RecordingEndDateNotSetException extends Exception
	{
	}

	/**
	 * Error is thrown if the JSON argument does not contain a valid recordingStartTime-node
	 */
	public final class RecordingStartDateNotSetException extends Exception
	{
	}

	/**
	 * Loads the entry from JSON data
	 *
	 * @param tasksJson_
	 *         The JSON data
	 *
	 * @throws StartDateNotSetException
	 *         The start date is not set in the JSON data
	 * @throws EndDateNotSetException
	 *         The end date is not set in the JSON data
	 * @throws ParseException
	 *         Is thrown when dates could not be set properly
	 * @throws RecordingStartDateNotSetException
	 *         The recording start date is not set in the JSON data
	 * @throws RecordingEndDateNotSetException
	 *         The recording end date is not set in the JSON data
	 */
	public void load(final JSONObject tasksJson_) throws Exception
	{
		// Missing numeric or text keys fall back to the optX defaults (0, "" or false) rather than
		// failing.
		recordingTaskId = tasksJson_.optInt("recordingTaskId");
		subscriberCode = tasksJson_.optString("subscriberCode");
		regionId = tasksJson_.optInt("regionId");
		sn = tasksJson_.optString("sn");
		netId = tasksJson_.optInt("netId");
		tsId = tasksJson_.optInt("tsId");
		serviceId = tasksJson_.optInt("serviceId");
		mode = tasksJson_.optInt("mode");
		recordingName = tasksJson_.optString("recordingName");

		// Dates are parsed in GMT so that toJson, which formats in GMT, writes the same calendar
		// day back out.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		String jsonStartDate = tasksJson_.optString("startDate");
		if (jsonStartDate == null) {
			throw new StartDateNotSetException();
		}

		// Only the first 10 characters, matching "yyyy-MM-dd", are parsed, and any time part after
		// them is ignored. Input shorter than 10 characters makes substring throw.
		Date parsedStart = dateFormat.parse(jsonStartDate.substring(0, 10));
		if (parsedStart != null) {
			startDate = parsedStart;
		} else {
			throw new StartDateNotSetException();
		}

		String jsonEndDate = tasksJson_.optString("endDate");
		if (jsonEndDate == null) {
			throw new EndDateNotSetException();
		}

		// Fields assigned before a throw keep their new values, so a failed load can leave the
		// entry partly updated.
		Date parsedEnd = dateFormat.parse(jsonEndDate.substring(0, 10));
		if (parsedEnd != null) {
			endDate = parsedEnd;
		} else {
			throw new EndDateNotSetException();
		}

		// The recording times hold a time of day only. For example, "14:30" parses to 52,200,000
		// ms past the epoch in GMT.
		dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		String jsonRecordingStartTime = tasksJson_.optString("recordingStartTime");
		if (jsonRecordingStartTime == null) {
			throw new RecordingStartDateNotSetException();
		}

		// The first 5 characters, matching "HH:mm", are used, so seconds and anything after them
		// are dropped.
		Date parsedRecordingStartTime = dateFormat.parse(jsonRecordingStartTime.substring(0, 5));
		if (parsedRecordingStartTime != null) {
			recordingStartTime = parsedRecordingStartTime;
		} else {
			throw new RecordingStartDateNotSetException();
		}

		String jsonRecordingEndTime = tasksJson_.optString("recordingEndTime");
		if (jsonRecordingEndTime == null) {
			throw new RecordingEndDateNotSetException();
		}

		Date parsedRecordingEndTime = dateFormat.parse(jsonRecordingEndTime.substring(0, 5));
		if (parsedRecordingEndTime != null) {
			recordingEndTime = parsedRecordingEndTime;
		} else {
			throw new RecordingEndDateNotSetException();
		}

		repeatMode = tasksJson_.optInt("repeatMode");
		repeatDays = tasksJson_.optInt("repeatDays");
		matchText = tasksJson_.optString("matchText");
		catchupId = tasksJson_.optInt("catchupId");
		deleted = tasksJson_.optBoolean("deleted");
	}

	/**
	 * Writes the same keys and formats that load reads. startDate, endDate and both recording
	 * times must be set first, because the catch covers only JSONException.
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject tasksJson = new JSONObject();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		try {
			tasksJson.put("recordingTaskId", recordingTaskId);
			tasksJson.put("subscriberCode", subscriberCode);
			tasksJson.put("regionId", regionId);
			tasksJson.put("sn", sn);
			tasksJson.put("netId", netId);
			tasksJson.put("tsId", tsId);
			tasksJson.put("serviceId", serviceId);
			tasksJson.put("mode", mode);
			tasksJson.put("recordingName", recordingName);
			// Dates are written without a time part, which load truncates to anyway.
			tasksJson.put("startDate", dateFormat.format(startDate));
			tasksJson.put("endDate", dateFormat.format(endDate));
			tasksJson.put("recordingStartTime", timeFormat.format(recordingStartTime));
			tasksJson.put("recordingEndTime", timeFormat.format(recordingEndTime));
			tasksJson.put("repeatMode", repeatMode);
			tasksJson.put("repeatDays", repeatDays);
			tasksJson.put("matchText", matchText);
			tasksJson.put("catchupId", catchupId);
			tasksJson.put("deleted", deleted);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tasksJson;
	}
}
