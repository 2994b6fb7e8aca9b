/*
 * Background job at BACKGROUND_QUICK_NORMAL that calls the data store's refresh methods in a fixed
 * sequence on the job thread, passing the stored activity to each. Client data is refreshed first.
 * Then either streams or products are refreshed, depending on client configuration and device
 * type. The TV apps are fetched only when the configuration shows an apps row.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Performs all refresh* methods on the data store one after the other
 */
public final class DataStore8 extends Job
{
	public final DataStore dataStore;
	public final Activity activity;

	
	/**
	 * Constructor
	 * @param in_dataStore datastore
	 * @param in_activity currently running activity
	 */
	public DataStore8(DataStore in_dataStore, MainActivity in_activity)
	{
		super(Priority.BACKGROUND_QUICK_NORMAL,"License enabled full data refresh");
		dataStore = in_dataStore;
		activity = in_activity;
	}

	@Override
	public final void exec()
	{
		// refresh all data
		dataStore.refreshClientData(activity);
		// Streams are fetched when any one of four checks holds. Example: with
		// showFullListOfStreams off, on a device that is not mobile, has no leanback software and
		// is not Android OS, only refreshProducts runs.
		if ( ClientConfigSettings.getInstance().showFullListOfStreams || MainApplication.isMobile(activity) || MainApplication.doesDeviceHaveLeanbackSoftware(activity) || MainApplication.isAndroidOS(activity) )
			dataStore.refreshStreams(activity);
		else
			dataStore.refreshProducts(activity);
		dataStore.refreshServices(activity, false);
		dataStore.refreshBouquets(activity);
		dataStore.refreshRecordingTasks(activity);
		dataStore.refreshCategoryGroups(activity);
		dataStore.refreshCatchups(activity);
		dataStore.refreshVodLibraries(activity);
		dataStore.refreshVideosAndSeries(activity);
		// Either apps row flag is enough; when both are off, refreshTvApps is skipped, and
		// refreshAds runs next.
		if ( ClientConfigSettings.getInstance().showAppsRow || ClientConfigSettings.getInstance().showAppsRowOnVod )
			dataStore.refreshTvApps(activity);
		dataStore.refreshAds(activity);
		dataStore.refreshFeaturePackages(activity);
	}
}
