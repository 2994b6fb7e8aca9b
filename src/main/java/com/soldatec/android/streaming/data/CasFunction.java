package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Priority;

/**
 * The middleware functions the app calls through the DRM library; name() is the function name sent.
 * PriorityCasFunctionCaller orders its queue by {@link #priority} and runs the callback jobs with it;
 * a call may give its request another priority.
 */
public enum CasFunction {
    // session and licences: other calls wait for these
    loggedIn(Priority.BACKGROUND_QUICK_HIGH),
    setStreamingLicense(Priority.BACKGROUND_QUICK_HIGH),
    getStreamingLicenses(Priority.BACKGROUND_QUICK_HIGH),
    getClientConfig(Priority.BACKGROUND_QUICK_HIGH),

    // asked for by the user while watching or browsing
    getServiceKey(Priority.BACKGROUND_QUICK_HIGH),
    getEpgEventDetails(Priority.BACKGROUND_QUICK_HIGH),
    getVodSeriesInfo(Priority.BACKGROUND_QUICK_HIGH),
    buyVideo(Priority.BACKGROUND_QUICK_HIGH),
    addRecordingTask(Priority.BACKGROUND_QUICK_HIGH),
    deleteRecordingTask(Priority.BACKGROUND_QUICK_HIGH),

    // channel lists and the data the home screen shows first
    getAvailableStreams(Priority.BACKGROUND_QUICK_NORMAL),
    getMobileProducts(Priority.BACKGROUND_QUICK_NORMAL),
    getAvailableServices(Priority.BACKGROUND_QUICK_NORMAL),
    getBouquets(Priority.BACKGROUND_QUICK_NORMAL),
    getRecordingTasks(Priority.BACKGROUND_QUICK_NORMAL),
    getOttCategoryGroups(Priority.BACKGROUND_QUICK_NORMAL),
    getCatchupGroups(Priority.BACKGROUND_QUICK_NORMAL),
    /**
     * The only quick call at low priority, so it ranks below the other channel-list calls in this
     * group.
     */
    getEpgStream(Priority.BACKGROUND_QUICK_LOW),

    // bulk and background refreshes
    getVodContent(Priority.BACKGROUND_SLOW_NORMAL),
    getVodLibraries(Priority.BACKGROUND_SLOW_NORMAL),
    getCatchupEvents(Priority.BACKGROUND_SLOW_NORMAL),
    getTvApps(Priority.BACKGROUND_SLOW_NORMAL),
    getAds(Priority.BACKGROUND_SLOW_NORMAL),
    getFeaturePackages(Priority.BACKGROUND_SLOW_NORMAL),
    getVodInfo(Priority.BACKGROUND_SLOW_LOW),
    /**
     * Slow and low, the lowest priority listed, so telemetry yields to every other call.
     */
    pushTelemetryRecords(Priority.BACKGROUND_SLOW_LOW);

    /**
     * name() is the function name sent, so renaming a constant changes the request. Names must
     * match the middleware functions exactly.
     */
    public final Priority priority;

    CasFunction(final Priority priority) {
        this.priority = priority;
    }
}
