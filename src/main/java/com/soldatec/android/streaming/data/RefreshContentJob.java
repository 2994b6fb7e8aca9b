/*
 * Background job that starts a full content refresh by calling the store's refresh methods in a
 * fixed order. Client configuration settings and device checks decide which of them run. It only
 * triggers the calls; what each fetches and when it completes depends on DataStore.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class RefreshContentJob
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public RefreshContentJob(DataStore dataStore, Activity activity) {
        super(Priority.BACKGROUND_QUICK_NORMAL, "Initiating full data refresh");
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        boolean showFullListOfStreams = ClientConfigSettings.getInstance().showFullListOfStreams;
        DataStore dataStore = this.this$0;
        Activity activity = this.val$activity;
        // Products replace streams only when all four checks fail: the full-list setting is off,
        // and the device is not mobile, has no leanback software and is not reported as Android
        // OS. For example, with the setting off, a device for which isMobile returns true still
        // refreshes streams.
        if (!showFullListOfStreams && !MainApplication.isMobile(activity)
                && !MainApplication.doesDeviceHaveLeanbackSoftware(activity) && !MainApplication.isAndroidOS(activity)) {
            dataStore.refreshProducts(activity);
        } else {
            dataStore.refreshStreams(activity);
        }
        // These refreshes run every time, in this order, whichever branch was taken above.
        dataStore.refreshServices(activity, false);
        dataStore.refreshBouquets(activity);
        dataStore.refreshRecordingTasks(activity);
        dataStore.refreshCategoryGroups(activity);
        dataStore.refreshCatchups(activity);
        dataStore.refreshVodLibraries(activity);
        dataStore.refreshVideosAndSeries(activity);
        // The apps refresh runs only if at least one of the two apps row settings is on.
        if (ClientConfigSettings.getInstance().showAppsRow || ClientConfigSettings.getInstance().showAppsRowOnVod) {
            dataStore.refreshTvApps(activity);
        }
        dataStore.refreshAds(activity);
        dataStore.refreshFeaturePackages(activity);
    }
}
