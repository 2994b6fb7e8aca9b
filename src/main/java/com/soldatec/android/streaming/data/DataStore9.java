/*
 * Queued job at BACKGROUND_SLOW_NORMAL whose exec runs only DataStore.refreshCatchups with the
 * activity it was given.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore9 extends Job
{
	public final DataStore dataStore;
	public final Activity activity;

	/**
	 * The field is typed Activity, but the constructor only accepts a MainActivity.
	 */
	public DataStore9(DataStore in_dataStore, MainActivity in_activity)
	{
		super(Priority.BACKGROUND_SLOW_NORMAL,"getEpgStream");
		dataStore = in_dataStore;
		activity = in_activity;
	}

	@Override public final void exec()
	{
		dataStore.refreshCatchups(activity);
	}
}
