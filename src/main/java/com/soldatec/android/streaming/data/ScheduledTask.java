package com.soldatec.android.streaming.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EndScheduledTaskData;
import com.soldatec.android.streaming.notifications.datatypes.ScheduledTaskCompletedData;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see AbstractData
 * @see Runnable
 */
public final class ScheduledTask extends AbstractData implements Runnable
{
	/**
	 * Error is thrown if the JSON argument does not contain a start or end node
	 */
	public static final class EndDateNotSetException extends Exception
	{
	}

	/**
	 * The end date of the task
	 */
	public Calendar end;

	/**
	 * The name of the event
	 */
	public String eventName;

	/**
	 * The ID of the event
	 */
	public int eventId;

	/**
	 * Whether the task is completed or not
	 */
	public boolean isCompleted;

	/**
	 * Whether the task is old or not
	 */
	public boolean isOld;

	/**
	 * Whether task starting has been notified or not
	 */
	public boolean startNotified;

	/**
	 * The start date of the task
	 */
	public Calendar start;

	/**
	 * The handler which initiates the start and stop scheduled task events
	 */
	public Handler scheduledTaskHandler;

	/**
	 * The EPG stream ID of the task
	 */
	public int streamId;

	/**
	 * The task type
	 * <p>
	 * 	Type 1 keeps the task running until the end of the event, other types complete at its start
	 */
	public int taskType;

	/**
	 * The unique ID of the stream or service of the task
	 */
	public long uniqueId;

	/**
	 * Constructor
	 *
	 * @param context_
	 * 		The current applications context
	 * @param epgEvent_
	 * 		The EPG entry
	 * @param channelProgram_
	 * 		The EPG entries program
	 * @param taskType_
	 * 		The task type
	 */
	@SuppressWarnings("checkstyle:FinalParameters")
	public ScheduledTask(final Context context_, final EpgEvent epgEvent_, final IVideo<?> channelProgram_,
		final int taskType_)
	{
		// The task is armed as soon as it is built.
		start = epgEvent_.getStartCalendar();
		end = epgEvent_.getEndCalendar();
		eventId = epgEvent_.eventId;
		eventName = epgEvent_.getDetails().title;
		if (eventName == null) {
			eventName = context_.getString(R.string.epgEventDetails_noInformation);
		}

		uniqueId = channelProgram_.getUniqueId();
		LogHelper.i("ChannelProgramId: " + uniqueId);
		streamId = epgEvent_.epgStream.epgStreamId;
		taskType = taskType_;
		scheduleEvent();
	}

	/**
	 * Creates an empty task, to be filled by {@link ScheduledTask#load(JSONObject)}
	 */
	public ScheduledTask()
	{
		// -1 marks IDs and type as unset until load fills them. start and end are later changed in
		// place by load.
		isOld = false;
		isCompleted = false;
		end = Calendar.getInstance();
		start = Calendar.getInstance();
		scheduledTaskHandler = null;
		startNotified = false;
		eventId = -1;
		streamId = -1;
		uniqueId = -1;
		eventName = "";
		taskType = -1;
	}

	/**
	 * @param scheduledTaskJson_
	 * 		The JSON data
	 *
	 * @throws EndDateNotSetException
	 * 		Is thrown if the entry misses the start or end date
	 */
	public void load(final JSONObject scheduledTaskJson_) throws Exception
	{
		LogHelper.i(scheduledTaskJson_.toString());
		// -1 is the "missing" marker, so a stored value of exactly -1 is rejected as well.
		long jsonStart = scheduledTaskJson_.optLong("start", -1);
		if (jsonStart == -1) {
			String tag = ScheduledTasks.class.getSimpleName();
			Log.e(tag, "ScheduleRecordEvent: EndDateNotSetException");
			throw new EndDateNotSetException();
		}

		start.setTimeInMillis(jsonStart);

		long jsonEnd = scheduledTaskJson_.optLong("end", -1);
		if (jsonEnd == -1) {
			String tag = ScheduledTasks.class.getSimpleName();
			Log.e(tag, "ScheduleRecordEvent: EndDateNotSetException");
			throw new EndDateNotSetException();
		}

		end.setTimeInMillis(jsonEnd);
		eventId = scheduledTaskJson_.optInt("eventId");
		eventName = scheduledTaskJson_.optString("eventName");
		uniqueId = scheduledTaskJson_.optLong("uniqueId", -1);
		streamId = scheduledTaskJson_.optInt("streamId");
		// A missing taskType stays -1, which run treats like any type other than 1: the task
		// completes at its start.
		taskType = scheduledTaskJson_.optInt("taskType", -1);
		// Arms the task from the loaded times. isOld, isCompleted and startNotified are not
		// persisted, so a reloaded task is scheduled from scratch.
		scheduleEvent();
	}

	/**
	 * Fires the task related event notification
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void run()
	{
		// Runs twice for type 1 tasks, once for the start and once for the end, and once for all
		// other types.
		LogHelper.i("ScheduledTask run");
		if (startNotified) {
			isCompleted = true;
			NotificationCenter.fire(NotificationType.EndScheduledTask, this, new EndScheduledTaskData(this));
		} else {
			startNotified = true;

			if (taskType == 1) {
				// If the end has already passed, the delay is negative and the Handler treats it
				// as zero, so the end fires right away.
				long delay = end.getTimeInMillis() - System.currentTimeMillis();
				// Clears any pending run so that only the end callback stays queued.
				scheduledTaskHandler.removeCallbacks(this);
				scheduledTaskHandler.postDelayed(this, delay);
			} else {
				isCompleted = true;
			}

			NotificationCenter.fire(NotificationType.StartScheduledTask, this, new StartScheduledTaskData(this));
		}

		// A non-type-1 task fires Start and Completed in the same call. A type 1 task fires
		// Completed after End.
		if (isCompleted) {
			NotificationCenter.fire(NotificationType.ScheduledTaskCompleted, this, new ScheduledTaskCompletedData(this));
		}
	}

	/**
	 * Schedules the start event of the task one minute ahead, or marks the task as old if it has ended
	 */
	public void scheduleEvent()
	{
		LogHelper.i("scheduleEvent");
		// A task whose end has passed is marked old and completed and is never posted, so no
		// notifications fire for it.
		long delay = end.getTimeInMillis() - System.currentTimeMillis();
		if (delay < 0) {
			isOld = true;
			isCompleted = true;
		} else {
			// Fires one minute before the start. For example, a start 5 minutes away gives 240,000
			// ms. A start less than a minute away, or already begun, fires at once.
			delay = start.getTimeInMillis() - System.currentTimeMillis() - 60 * 1000;
			if (delay < 0) {
				delay = 0;
			}

			if (scheduledTaskHandler == null) {
				// The no-argument Handler binds to the calling thread's Looper, so the first
				// scheduling must happen on a Looper thread.
				scheduledTaskHandler = new Handler();
			}

			// Removing earlier posts keeps a single pending run when the task is scheduled again.
			scheduledTaskHandler.removeCallbacks(this);
			scheduledTaskHandler.postDelayed(this, delay);
		}
	}

	/**
	 * @return The JSON data
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public JSONObject toJson()
	{
		JSONObject scheduledTaskJson = new JSONObject();
		try {
			// Times are stored as epoch milliseconds, matching what load reads with optLong.
			scheduledTaskJson.put("start", start.getTimeInMillis());
			scheduledTaskJson.put("end", end.getTimeInMillis());
			scheduledTaskJson.put("eventId", eventId);
			scheduledTaskJson.put("eventName", eventName);
			scheduledTaskJson.put("uniqueId", uniqueId);
			scheduledTaskJson.put("streamId", streamId);
			scheduledTaskJson.put("taskType", taskType);
		} catch (JSONException e) {
			LogHelper.i(e.toString());
			e.printStackTrace();
		}

		return scheduledTaskJson;
	}
}
