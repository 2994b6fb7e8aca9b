/*
 * Holds the app-wide client-side model of live streams, DVB services, bouquets, catch-ups,
 * recording tasks, VOD videos, categories, licenses, adverts, apps and feature packages, reached
 * through the singleton that getInst creates on first use. On its first credentialed call, each
 * refresh method parses the JSON copy kept in the private "preferences" shared preferences and
 * fires a notification so screens can draw cached data. It then sends an asynchronous CAS request
 * whose callback object feeds the matching load method. Load methods build a new list and publish
 * it with one field assignment. Derived channel and video lists are cached in fields, rebuilt when
 * null, and set back to null by the refreshes that change their sources.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.HandlerWithID;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.video.OnPinVerifiedListener;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.TelemetryRecordsReportStatusData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DataStore {

    /**
     * EPG streams keyed by EPG stream id. getEpgStream creates entries on demand and drops the
     * whole cache at once when its age passes the DVB-C or default lifetime, so entries for
     * unrelated streams go together.
     */
    public final SparseArray<EpgStream> epgStreamOrServiceCache = new SparseArray<>();

    /**
     * Set when a VOD page sequence starts and cleared when it finishes or cannot start. While it
     * is true, refreshVideosAndSeries(Activity) returns at once, so two paged downloads never
     * interleave their pages into newVideosUpdate.
     */
    public boolean vodRefreshInProgress;
    /**
     * Wall-clock millis of the last credentialed refresh. refreshData skips any call made within
     * 10000 ms of it, and refreshContent also stamps it before queuing its job.
     */
    public long lastRefresh;
    /**
     * Millis of the last catch-up refresh. refreshCatchups skips calls within 600000 ms (10
     * minutes) of it and resets it to 0 when credentials are missing, so the first call after
     * login is not throttled.
     */
    public long lastCatchupRefresh;

    public volatile ArrayList<App> apps;
    public volatile ArrayList<Advert> adverts;
    public volatile ArrayList<FeaturePackages> featurePackages;
    /**
     * Category id to category, rebuilt by loadCategoryGroups. Swaps and reads go through
     * categoryIdMapMutex, together with the videos list each category is bound to, so a category's
     * video bitmask always refers to the list it was bound against.
     */
    public volatile SparseArray<Category> categoryIdMap;

    /**
     * Cached result of getCatchupRecordings. Null means it is rebuilt from recordingTasks and
     * catchupGroups on the next read; refreshCatchups and refreshRecordingTasks null it after
     * loading stored data.
     */
    public ArrayList<Catchup> catchupRecordings;

    public ArrayList<Stream> streams;
    public ArrayList<Service> services;
    public ArrayList<Bouquet> bouquets;
    public ArrayList<CatchupGroup> catchupGroups;
    public ArrayList<CategoryGroup> categoryGroups;
    public ArrayList<License> licenses;
    public ArrayList<RecordingTasksEntry> recordingTasks;
    public ArrayList<Product> products;
    public ClientConfig clientConfig;
    public ArrayList<LocalServiceConfiguration> localStreamsAndServicesConfiguration;

    public boolean allEpgEventsDownloaded;

    public ArrayList<ScheduledTask> scheduledTasks;
    public int catchupRecordingMinutesLimit;
    /**
     * Cached combined channel list from getStreamsAndServices. Null forces a rebuild, and every
     * refresh that reloads streams, products or services sets it and the radio, favorite and
     * most-viewed lists back to null.
     */
    public ArrayList<ILiveVideo<?>> streamsAndServices;
    public ArrayList<ILiveVideo<?>> radioStreamsAndServices;
    public ArrayList<ILiveVideo<?>> favoritesStreamsAndServices;
    public ArrayList<ILiveVideo<?>> mostViewedStreamsAndServices;
    public long lastEpgCacheClear;

    /**
     * Parallel to streamsAndServices: entry i holds the LCN of list element i after sorting. The
     * favorites and radio arrays follow their own lists the same way and are nulled together with
     * them.
     */
    public int[] streamsAndServicesLcn;
    public int[] favoritesStreamsAndServicesLcn;
    public int[] radiosStreamsAndServicesLcn;

    /**
     * Video id to video for getVideo. loadVideos adds to it, and finishVideosAndSeriesUpdate
     * replaces its whole content from videoMapUpdate.
     */
    public final SparseArray<Video> videoMap = new SparseArray<>();
    public volatile ArrayList<Video> videos;
    public ArrayList<LocalVideoConfiguration> localVideosConfiguration;
    public final SparseArray<LocalVideoConfiguration> localVideosConfigurationMap = new SparseArray<>();
    public final SparseArray<Video> episodesMap = new SparseArray<>();
    /**
     * Final, so the list reference never changes and only its contents may be edited by other
     * code.
     */
    public final ArrayList<LocalCatchupConfiguration> localCatchupsConfiguration;
    public ArrayList<Video> nonAdultVideos;
    public ArrayList<Video> adultVideos;
    /**
     * Static, so pending activation timers outlive any one store instance. loadAdverts uses each
     * advert's adId as the message id, which lets it keep at most one pending timer per advert.
     */
    public static final HandlerWithID updateAdvertsHandler = new HandlerWithID();

    public String epgDetailsLanguage = "eng";

    // ---- Videos and series update ----
    public volatile ArrayList<Video> newVideosUpdate;
    /**
     * Staging map filled during a paged VOD download alongside newVideosUpdate.
     * finishVideosAndSeriesUpdate copies both into the live fields and clears them, so readers
     * never see a half-downloaded catalogue.
     */
    public final SparseArray<Video> videoMapUpdate = new SparseArray<>();

    // ---- Apps ----
    public final SparseArray<App> appMap = new SparseArray<>();


    // ---- Featured Packages ----
    public final SparseArray<FeaturePackages> featurePackagesMap = new SparseArray<>();

    /**
     * Lock for categoryIdMap, videos and the binding of categories to videos. The synchronized
     * methods of this class lock on the instance instead, so the two locks guard different state
     * and holding one does not exclude the other.
     */
    public final Object categoryIdMapMutex;


    /**
     * Singleton instance. Volatile, so a thread that reads it without going through getInst sees a
     * fully constructed store.
     */
    public static volatile DataStore inst;

    /**
     * Image base URL, filled lazily by getBaseImageUrl from the DRM client's responsible server
     * and kept for later calls.
     */
    public static volatile String baseUrl = null;
    
    public final AdvertsNeedsRefreshRunnable updateAdvertsRunnable;
    /**
     * Each first-refresh flag is cleared by its refresh method on the first credentialed call, so
     * the cached JSON in shared preferences is parsed at most once per process; later calls go
     * straight to the network request.
     */
    public static volatile boolean firstAdvertsRefresh = true;
    public static volatile boolean firstAppsRefresh = true;
    public static volatile boolean firstBouquetsRefresh = true;
    public static volatile boolean firstCatchupGroupsRefresh = true;
    public static volatile boolean firstCategoryGroupsRefresh = true;
    public static volatile boolean firstClientConfigRefresh = true;
    public static volatile boolean firstFeaturePackagesRefresh = true;
    public static volatile boolean firstProductsRefresh = true;
    public static volatile boolean firstRecordingTasksRefresh = true;
    public static volatile boolean firstServicesRefresh = true;
    public static volatile boolean firstStreamsRefresh = true;
    public static volatile boolean firstVodContentRefresh = true;
    /**
     * Descrambling keys by serviceId, consulted by getServiceKey; a cached non-empty key answers
     * without any request.
     */
    public final HashMap<Integer, String> servicesKeyCache;

    /**
     * Starts every source list empty and every derived cache null, so getters can run before any
     * refresh has completed without null checks on the source lists.
     */
    public DataStore() {
        new SparseArray<>();
        new ArrayList<>();
        new ArrayList<>();
        new SparseArray<>();
        new TreeMap<>();
        new TreeMap<>();

        streamsAndServices = null;
        radioStreamsAndServices = null;
        favoritesStreamsAndServices = null;
        mostViewedStreamsAndServices = null;

        catchupRecordings = null;

        adultVideos = null;
        nonAdultVideos = null;

        lastEpgCacheClear = 0;
        vodRefreshInProgress = false;
        lastRefresh = 0;
        categoryIdMap = new SparseArray<>();
        lastCatchupRefresh = 0;

        categoryIdMapMutex = new Object();
        localVideosConfiguration = new ArrayList<>();
        localCatchupsConfiguration = new ArrayList<>();
        updateAdvertsRunnable = new AdvertsNeedsRefreshRunnable();
        catchupRecordingMinutesLimit = 0;

        servicesKeyCache = new HashMap<>();
        clientConfig = null;
        streamsAndServicesLcn = null;
        favoritesStreamsAndServicesLcn = null;
        radiosStreamsAndServicesLcn = null;

        scheduledTasks = new ArrayList<>();

        videos = new ArrayList<>();
        newVideosUpdate = new ArrayList<>();

        apps = new ArrayList<>();

        adverts = new ArrayList<>();
        featurePackages = new ArrayList<>();

        recordingTasks = new ArrayList<>();

        streams = new ArrayList<>();

        services = new ArrayList<>();

        products = new ArrayList<>();

        categoryGroups = new ArrayList<>();

        licenses = new ArrayList<>();

        catchupGroups = new ArrayList<>();

        bouquets = new ArrayList<>();

        localStreamsAndServicesConfiguration = new ArrayList<>();

        // Initialize EPG variable
        allEpgEventsDownloaded = false;
    }

    /**
     * Synchronized so the null check and the creation are one step; concurrent first callers share
     * a single instance.
     */
    public static synchronized DataStore getInst() {
        if (inst == null) {
            inst = new DataStore();
        }

        return inst;
    }

    /**
     * Returns null, after logging, when the preferences or their editor cannot be obtained.
     * Callers such as clearLicenses must check for null before writing.
     */
    public static SharedPreferences.Editor getEditor(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null.");
            return null;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            Log.e("DataStore", "Preference editor is null.");
            return null;
        }
        return editor;
    }

    /**
     * Null elements are skipped, so the result can be shorter than the input; an empty input gives
     * an empty JSON array.
     */
    public static JSONArray toJsonArray(AbstractData[] abstractDatas) {
        JSONArray jsonArray = new JSONArray();
        for (AbstractData abstractData : abstractDatas) {
            if (abstractData != null) {
                JSONObject jsonObject = abstractData.toJson();
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * When the DRM client has no server yet, the field stays null and an empty string is returned,
     * so the lookup is retried on the next call instead of caching the miss.
     */
    public static String getBaseImageUrl() {
        String baseUrlTemp;
        if (baseUrl == null) {
            baseUrlTemp = SoldatecDrm.getInst().getResponsibleServer();
            baseUrl = baseUrlTemp;
            if (baseUrl == null){
                baseUrlTemp = "";
            } else {
                baseUrlTemp = baseUrl;
            }
        } else {
            baseUrlTemp = baseUrl;
        }
        return baseUrlTemp;
    }

    /**
     * Shows cached packages first, then asks the server, with FeaturePackagesCallback handling the
     * reply. Without credentials the list is emptied and the notification still fires, so screens
     * waiting for it are updated either way.
     */
    public void refreshFeaturePackages(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstFeaturePackagesRefresh) {
                firstFeaturePackagesRefresh = false;

                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs == null) {
                    Log.e("DataStore", "Shared preferences are null." + " Can't load tv apps");
                } else {
                    String featuredPackagesJsonString = prefs.getString("featurePackages", "");

                    if (featuredPackagesJsonString != null
                            && !"".equals(featuredPackagesJsonString)) {

                        JSONArray featuredPackagesJson = null;

                        try {
                            JSONTokener tokener = new JSONTokener(featuredPackagesJsonString);
                            featuredPackagesJson = (JSONArray) tokener.nextValue();
                            this.loadFeaturePackages(featuredPackagesJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Fires even when nothing was stored or parsing failed, so listeners always get
                // one notification for the cached phase of the first refresh.
                NotificationCenter.fire(NotificationType.FeaturePackagesRefreshed, this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new FeaturePackagesCallback(this, context), context,
                    CasFunction.getFeaturePackages, casParams, null, -1, 30000);
        } else {
            Log.e("DataStore", "called refreshFeaturePackages but"
                    + " login credentials are not set");

            featurePackages = new ArrayList<>();

            NotificationCenter.fire(NotificationType.FeaturePackagesRefreshed, this, null);
        }
    }

    /**
     * Stamping lastRefresh here makes any refreshData call in the next 10 seconds skip; the real
     * work runs later as RefreshContentJob on the ThreadCenter queue.
     */
    public synchronized void refreshContent(final Activity context) {
        final SoldatecDrm inst = SoldatecDrm.getInst();
        boolean set = inst.isLoginCredentialsSet();

        if (set) {
            this.lastRefresh = System.currentTimeMillis();
        }

        ThreadCenter.queueJob(new RefreshContentJob(this, context));
    }

    /**
     * Builds and caches the sorted non-radio channel list once, then filters per call. A bouquetId
     * of 0 or more keeps members of that bouquet, -3 keeps entries with no bouquet, and any other
     * negative value, such as -2, returns the cached list itself, which callers must not modify
     * because it is the cache.
     */
    public synchronized ArrayList<ILiveVideo<?>> getStreamsAndServices(final int bouquetId) {

        if (this.streamsAndServices == null) {
            ArrayList<Stream> streams = this.getStreams();
            ArrayList<Service> services = this.getServices();
            ArrayList<ILiveVideo<?>> pendingStreamsAndServices = new ArrayList<>();

            this.streamsAndServices = new ArrayList<>();

            // With servicesAsBackup, streams lead and a service sharing an LCN with a stream is
            // attached as that stream's backup and left out of the list. Example: a stream and a
            // service both at LCN 5 give one entry, the stream, with backupService set; a service
            // at LCN 9 with no stream is appended as a normal entry.
            if (ClientConfigSettings.getInstance().servicesAsBackup) {
                this.streamsAndServices.addAll(streams);
                ArrayList<Service> notVisibleServices = new ArrayList<>();

                for (Service service : services) {
                    if (service.isRadioService()) {
                        continue;
                    }
                    int lcn = service.getLcn();
                    boolean liveFound = false;

                    // Only the first entry with the same LCN is checked
                    for (ILiveVideo<?> video : this.streamsAndServices) {
                        // The first entry with the same LCN ends the search. If that entry is
                        // another service rather than a stream, no link is made and the service
                        // stays visible.
                        if (video.getLcn() == lcn) {
                            if (video instanceof Stream) {
                                Stream stream = (Stream) video;
                                stream.backupService = service;
                                service.isBackup = true;
                                service.backupStream = stream;
                                liveFound = true;
                            }
                            break;
                        }
                    }

                    if (!liveFound) {
                        notVisibleServices.add(service);
                    }
                }

                this.streamsAndServices.addAll(notVisibleServices);

            } else if (ClientConfigSettings.getInstance().streamsAsBackup) {
                // Same as the branch above with the roles swapped: services lead, and a stream
                // whose LCN matches a service becomes that service's hidden backup.
                this.streamsAndServices.addAll(services);
                ArrayList<Stream> notVisibleStreams = new ArrayList<>();

                for (Stream stream : streams) {
                    if (stream.isRadioService()) {
                        continue;
                    }
                    int lcn = stream.lcn;
                    boolean liveFound = false;

                    for (ILiveVideo<?> video : this.streamsAndServices) {
                        if (video.getLcn() == lcn) {
                            if (video instanceof Service) {
                                Service service = (Service) video;
                                stream.isBackup = true;
                                stream.backupService = service;
                                service.backupStream = stream;
                                liveFound = true;
                            }
                            break;
                        }
                    }

                    if (!liveFound) {
                        notVisibleStreams.add(stream);
                    }
                }

                this.streamsAndServices.addAll(notVisibleStreams);
            } else {
                // Without either backup mode both kinds are listed; contains relies on the element
                // types' equals to drop duplicates.
                for (Service service : services) {
                    if (!this.streamsAndServices.contains(service)) {
                        this.streamsAndServices.add(service);
                    }
                }

                for (Stream stream : streams) {
                    if (!this.streamsAndServices.contains(stream)) {
                        this.streamsAndServices.add(stream);
                    }
                }
            }

            this.streamsAndServices.addAll(pendingStreamsAndServices);
            // Radio entries are removed only after merging, so a radio stream or service can still
            // be linked as a backup above; getRadioStreamsAndServices builds the radio list
            // separately.
            this.streamsAndServices.removeIf(IVideo::isRadioService);

            // Entries with an LCN of 0 or more come first, ascending by LCN; entries without one
            // follow, by name ignoring case when showFullListOfServices is set, else by time
            // watched, highest first. Example: LCN 3, LCN -1 watched 50, LCN 1, LCN -1 watched 80
            // sort as 1, 3, the 80 entry, then the 50 entry.
            Collections.sort(this.streamsAndServices,
                    (Comparator<ILiveVideo<?>>) (lhs, rhs) -> {
                        boolean leftHasLcn = lhs.getLcn() >= 0;
                        boolean rightHasLcn = rhs.getLcn() >= 0;
                        return leftHasLcn != rightHasLcn
                                ? (leftHasLcn ? -1 : 1)
                                : (leftHasLcn && rightHasLcn
                                ? lhs.getLcn() - rhs.getLcn()
                                : ClientConfigSettings.getInstance().showFullListOfServices
                                ? lhs.getName().compareToIgnoreCase(rhs.getName())
                                : -Long.compare(lhs.getTimeWatched(), rhs.getTimeWatched()));
                    });

            // Filled after sorting so index i matches list position i.
            this.streamsAndServicesLcn = new int[this.streamsAndServices.size()];

            for (int i = 0; i < this.streamsAndServices.size(); ++i) {
                this.streamsAndServicesLcn[i] = this.streamsAndServices.get(i).getLcn();
            }
        }

        if (bouquetId >= 0) {

            final ArrayList<ILiveVideo<?>> newStreamsAndServices = new ArrayList<>();
            Iterator<ILiveVideo<?>> iterator = this.streamsAndServices.iterator();

            while (iterator.hasNext()) {
                ILiveVideo<?> mLiveVideo = iterator.next();

                if (mLiveVideo.isInBouquet(bouquetId)) {
                    newStreamsAndServices.add(mLiveVideo);
                }
            }
            return newStreamsAndServices;
        } else if (bouquetId == -3) {  // only entries that are not assigned to a bouquet

            final ArrayList<ILiveVideo<?>> newStreamsAndServices = new ArrayList<>();
            Iterator<ILiveVideo<?>> iterator = this.streamsAndServices.iterator();

            while (iterator.hasNext()) {
                ILiveVideo<?> mLiveVideo = iterator.next();

                if (!mLiveVideo.hasBouquetId()) {
                    newStreamsAndServices.add(mLiveVideo);
                }
            }
            return newStreamsAndServices;
        }

        return this.streamsAndServices;
    }

    /**
     * Passing -2 matches neither filtering branch, so the full cached list is scanned. The first
     * entry with the LCN wins, and a negative LCN returns null without building the list.
     */
    public ILiveVideo<?> getStreamOrServiceByLcn(int lcn) {
        if (lcn < 0) {
            return null;
        }
        for (ILiveVideo<?> video : getStreamsAndServices(-2)) {
            if (video.getLcn() == lcn) {
                return video;
            }
        }
        return null;
    }

    /**
     * Same lookup over the radio list; negative LCNs return null without a scan.
     */
    public ILiveVideo<?> getRadioStreamOrServiceByLcn(int lcn) {
        if (lcn < 0) {
            return null;
        }
        for (ILiveVideo<?> video : getRadioStreamsAndServices()) {
            if (video.getLcn() == lcn) {
                return video;
            }
        }
        return null;
    }

    /**
     * Guarded by vodRefreshInProgress. It shows cached videos, resets the staging list, then
     * requests page one with offset 0 and limit 100, and VideosAndSeriesCallback receives that
     * page. Without credentials it clears videos and both adult caches, notifies and ends the
     * refresh at once.
     */
    public void refreshVideosAndSeries(final Activity context) {
        if (this.vodRefreshInProgress) {
            return;
        }
        this.vodRefreshInProgress = true;
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "preferences", Context.MODE_PRIVATE);
            if (prefs == null) {
                Log.e("DataStore", "Shared preferences are null."
                        + " Can't load vidos");
            } else {
                String videosJsonString = prefs.getString("videos", "");
                if (videosJsonString != null && !"".equals(videosJsonString)) {
                    JSONArray videosJson = null;
                    try {
                        JSONTokener tokener = new JSONTokener(
                                videosJsonString);
                        videosJson = (JSONArray) tokener.nextValue();
                        this.loadVideos(videosJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            NotificationCenter.fire(NotificationType.VodContentRefreshed,
                    this, null);

            // Reset before the first page, so entries left by an earlier run cannot mix with the
            // new pages.
            newVideosUpdate = new ArrayList<>();
            refreshVideosAndSeries(context, 0, 100);
        } else {
            this.videos = new ArrayList<>();
            this.nonAdultVideos = null;
            this.adultVideos = null;

            NotificationCenter.fire(NotificationType.VodContentRefreshed, this, null);

            this.vodRefreshInProgress = false;
        }
    }

    /**
     * Sends one page request, with offset and limit sent as decimal strings; for example offset
     * 100 and limit 100 asks for the second page of 100. Without credentials it releases
     * vodRefreshInProgress so later refreshes are not blocked forever.
     */
    public void refreshVideosAndSeries(final Activity context,
            final int offset, final int limit) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            HashMap<String, String> casParams = new HashMap<>();
            casParams.put("offset", offset + "");
            casParams.put("limit", limit + "");
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new VideosAndSeriesCallback(this, context, offset, limit), context,
                    CasFunction.getVodContent, casParams, null, -1, 30000);
        } else {
            Log.e("DataStore", "called refreshVideosAndSeries but credentials are not set");
            vodRefreshInProgress = false;
        }
    }

    // Called once all VOD pages have been received
    public void finishVideosAndSeriesUpdate(Activity activity) {
        newVideosUpdate.size();
        // The swap of videos and videoMap and the rebinding of every category happen under one
        // lock, so getCategoryFromId callers never see the old list paired with bitmasks built for
        // the new one.
        synchronized (categoryIdMapMutex) {
            videos.clear();
            videos.addAll(newVideosUpdate);
            newVideosUpdate.clear();
            videoMap.clear();
            for (int i = 0; i < videoMapUpdate.size(); i++) {
                videoMap.put(videoMapUpdate.keyAt(i), videoMapUpdate.valueAt(i));
            }
            videoMapUpdate.clear();
            for (int i = 0; i < categoryIdMap.size(); i++) {
                Category category = categoryIdMap.valueAt(i);
                if (category != null) {
                    category.setVideos(videos);
                }
            }
        }
        // Iterates a copy because videos may be swapped by another load while requests go out; one
        // getVodInfo request is sent per non-series video.
        ArrayList<Video> videosCopy = new ArrayList<>();
        videosCopy.addAll(videos);
        for (Video video : videosCopy) {
            if (!video.isSeries) {
                refreshVideosOrSeriesInfo(activity, video.videoId);
            }
        }
        updateLocalVideosConfiguration();
        ThreadCenter.queueJob(new VodContentFinishedJob(this, activity));
        // The adult and non-adult caches are cleared only after the swap, so their next rebuild
        // reads the new list; vodRefreshInProgress is cleared last, after the notification.
        nonAdultVideos = null;
        adultVideos = null;
        NotificationCenter.fire(NotificationType.VodContentRefreshed, this, null);
        vodRefreshInProgress = false;
    }

    /**
     * Requests details for a single video id; RefreshVodInfoListener receives the reply.
     */
    public void refreshVideosOrSeriesInfo(final Activity context,
            int videoId) {
        HashMap<String, String> casParams = new HashMap<>();
        casParams.put("vodIds", videoId + "");

        PriorityCasFunctionCaller.callPriorityCasFunction(
                new RefreshVodInfoListener(this, context), context,
                CasFunction.getVodInfo, casParams, null, -1, 30000);
    }

    /**
     * Null returns a copy of every video; otherwise names are matched by case-insensitive
     * substring in the default locale, so the query "star" matches a video named "Lone Star".
     */
    public ArrayList<Video> getVideos(String query) {
        if (query == null) {
            return new ArrayList<>(videos);
        }
        Locale locale = Locale.getDefault();
        String queryLower = query.toLowerCase(locale);
        ArrayList<Video> videos = new ArrayList<>();

        for (Video video : this.videos) {
            String videoNameLower = video.getName().toLowerCase(locale);
            if (videoNameLower.contains(queryLower)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * Binary-search lookup in videoMap; unknown ids, including episode ids, give null, and
     * getEpisode finds episodes instead.
     */
    public Video getVideo(final int videoId) {
        return videoMap.get(videoId);
    }

    /**
     * Scans only series and returns the first episode any of them reports for the id, or null when
     * none does.
     */
    public Video getEpisode(final int videoId) {
        Video episode = null;
        for (Video video : videos) {
            if (!video.isSeries) {
                continue;
            }
            episode = video.getEpisode(videoId);
            if (episode != null) {
                break;
            }
        }
        return episode;
    }

    /**
     * Adds each parsed video to videoMap without clearing it first, so ids missing from this array
     * keep their earlier entry. A video whose load throws is logged and skipped. The new list and
     * the category binding are published together under categoryIdMapMutex, then stored per-video
     * settings are reattached to the new objects.
     */
    public void loadVideos(final JSONArray content) {
        if (content != null) {
            ArrayList<Video> videos = new ArrayList<>();

            for (int i = 0; i < content.length(); ++i) {
                JSONObject videoJson = content.optJSONObject(i);
                if (videoJson != null) {
                    Video video = new Video();
                    try {
                        video.load(videoJson);
                        videoMap.put(video.videoId, video);

                        videos.add(video);
                    } catch (Exception e) {
                        Log.e("DataStore", "Failed to load video from answer", e);
                        e.printStackTrace();
                    }
                }
            }

            synchronized (categoryIdMapMutex) {
                this.videos = videos;
                for (int i = 0; i < categoryIdMap.size(); ++i) {
                    Category category = categoryIdMap.valueAt(i);
                    if (category != null) {
                        category.setVideos(videos);
                    }
                }
            }

            updateLocalVideosConfiguration();
        }
    }

    /**
     * Same backup linking as getStreamsAndServices, but only favorites are linked, non-favorites
     * are removed afterwards, and radio entries are kept.
     */
    public synchronized ArrayList<ILiveVideo<?>> getFavoritesStreamsAndServices() {
        if (this.favoritesStreamsAndServices == null) {
            ArrayList<Stream> streams = getStreams();
            ArrayList<Service> services = getServices();

            favoritesStreamsAndServices = new ArrayList<ILiveVideo<?>>();

            if (ClientConfigSettings.getInstance().servicesAsBackup) {
                favoritesStreamsAndServices.addAll(streams);
                ArrayList<Service> notVisibleServices = new ArrayList<>();
                for (Service service : services) {
                    if (service.isFavorite()) {
                        int lcn = service.getLcn();
                        boolean liveFound = false;
                        for (ILiveVideo<?> stream : favoritesStreamsAndServices) {
                            if (stream.getLcn() == lcn) {

                                if (stream instanceof Stream) {
                                    ((Stream) stream).backupService = service;
                                    service.isBackup = true;
                                    service.backupStream = (Stream) stream;
                                    liveFound = true;
                                }
                                break;
                            }
                        }
                        if (!liveFound) {
                            notVisibleServices.add(service);
                        }
                    }
                }
                favoritesStreamsAndServices.addAll(notVisibleServices);
            } else {
                if (ClientConfigSettings.getInstance().streamsAsBackup) {
                    favoritesStreamsAndServices.addAll(services);
                    ArrayList<Stream> notVisibleServices = new ArrayList<>();
                    for (Stream stream : streams) {
                        if (stream.isFavorite()) {
                            int lcn = stream.lcn;
                            boolean liveFound = false;
                            for (ILiveVideo<?> service : favoritesStreamsAndServices) {
                                if (service.getLcn() == lcn) {

                                    if (service instanceof Service) {
                                        stream.isBackup = true;
                                        stream.backupService = (Service) service;
                                        ((Service) service).backupStream = stream;
                                        liveFound = true;
                                    }
                                    break;
                                }
                            }

                            if (!liveFound) {
                                notVisibleServices.add(stream);
                            }
                        }
                    }
                    favoritesStreamsAndServices.addAll(notVisibleServices);
                } else {
                    favoritesStreamsAndServices.addAll(streams);
                    favoritesStreamsAndServices.addAll(services);
                }
            }

            // The filter runs after linking, so entries of the leading kind that were added
            // wholesale are removed here when they are not favorites.
            for (Iterator<ILiveVideo<?>> it = favoritesStreamsAndServices.iterator();
                    it.hasNext(); ) {
                ILiveVideo<?> stream = it.next();
                if (!stream.isFavorite()) {
                    it.remove();
                }
            }

            // Same order as the main list: LCNs of 0 or more first, ascending, then unnumbered
            // entries by name or by watch time, highest first.
            Collections.sort(favoritesStreamsAndServices,
                    (lhs, rhs) -> {

                        int lcnLeftChan = lhs.getLcn();
                        int lcnRightChan = rhs.getLcn();

                        if (lcnLeftChan < 0 && lcnRightChan >= 0) {
                            return 1;
                        }

                        if (lcnLeftChan >= 0 && lcnRightChan < 0) {
                            return -1;
                        }

                        if (lcnLeftChan < 0 && lcnRightChan < 0) {
                            if (ClientConfigSettings.getInstance().showFullListOfServices) {
                                return lhs.getName().compareToIgnoreCase(rhs.getName());
                            } else {
                                //sort by most viewed if has not defined channel position
                                return -Long.compare(lhs.getTimeWatched(), rhs.getTimeWatched());
                            }
                        }

                        return lcnLeftChan - lcnRightChan;

                    });

            favoritesStreamsAndServicesLcn = new int[favoritesStreamsAndServices.size()];

            for (int i = 0; i < favoritesStreamsAndServices.size(); i++) {
                favoritesStreamsAndServicesLcn[i] = favoritesStreamsAndServices.get(i).getLcn();
            }
        }

        return this.favoritesStreamsAndServices;
    }

    public synchronized ArrayList<ILiveVideo<?>> getRadioStreamsAndServices() {
        // built in locals: the refreshes clear the fields from other threads without this lock
        ArrayList<ILiveVideo<?>> radioStreamsAndServices = this.radioStreamsAndServices;
        // The list and its LCN array are published to the fields only at the end, so concurrent
        // readers see either the old pair or a complete new one.
        if (radioStreamsAndServices == null) {
            ArrayList<Stream> streams = getStreams();
            ArrayList<Service> services = getServices();

            radioStreamsAndServices = new ArrayList<>();

            if (ClientConfigSettings.getInstance().servicesAsBackup) {
                radioStreamsAndServices.addAll(streams);
                ArrayList<Service> notVisibleServices = new ArrayList<>();
                for (Service service : services) {
                    if (service.isRadioService()) {
                        int lcn = service.getLcn();
                        boolean liveFound = false;
                        for (ILiveVideo<?> stream : radioStreamsAndServices) {
                            if (stream.getLcn() == lcn) {

                                if (stream instanceof Stream) {
                                    ((Stream) stream).backupService = service;
                                    service.isBackup = true;
                                    service.backupStream = (Stream) stream;
                                    liveFound = true;
                                }
                                break;
                            }
                        }
                        if (!liveFound) {
                            notVisibleServices.add(service);
                        }
                    }
                }
                radioStreamsAndServices.addAll(notVisibleServices);
            } else {
                if (ClientConfigSettings.getInstance().streamsAsBackup) {
                    radioStreamsAndServices.addAll(services);
                    ArrayList<Stream> notVisibleServices = new ArrayList<>();
                    for (Stream stream : streams) {
                        if (stream.isRadioService()) {
                            int lcn = stream.lcn;
                            boolean liveFound = false;
                            for (ILiveVideo<?> service : radioStreamsAndServices) {
                                if (service.getLcn() == lcn) {

                                    if (service instanceof Service) {
                                        stream.isBackup = true;
                                        stream.backupService = (Service) service;
                                        ((Service) service).backupStream = stream;
                                        liveFound = true;
                                    }
                                    break;
                                }
                            }

                            if (!liveFound) {
                                notVisibleServices.add(stream);
                            }
                        }
                    }
                    radioStreamsAndServices.addAll(notVisibleServices);
                } else {
                    radioStreamsAndServices.addAll(streams);
                    radioStreamsAndServices.addAll(services);
                }
            }

            for (Iterator<ILiveVideo<?>> it = radioStreamsAndServices.iterator();
                    it.hasNext(); ) {
                ILiveVideo<?> stream = it.next();
                if (!stream.isRadioService()) {
                    it.remove();
                }
            }

            // Unlike the other comparators this one tolerates null entries and sorts them before
            // all others.
            Collections.sort(radioStreamsAndServices,
                    (lhs, rhs) -> {
                        if (lhs != null && rhs != null) {

                            int lcnLeftChan = lhs.getLcn();
                            int lcnRightChan = rhs.getLcn();

                            if (lcnLeftChan < 0 && lcnRightChan >= 0) {
                                return 1;
                            }

                            if (lcnLeftChan >= 0 && lcnRightChan < 0) {
                                return -1;
                            }

                            if (lcnLeftChan < 0 && lcnRightChan < 0) {
                                if (ClientConfigSettings.getInstance()
                                        .showFullListOfServices) {
                                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                                } else {
                                    //sort by most viewed if has not defined channel position
                                    return -Long.compare(lhs.getTimeWatched(), rhs.getTimeWatched());
                                }
                            }

                            return lcnLeftChan - lcnRightChan;
                        } else {
                            return lhs == null ? -1 : 1;
                        }
                    });

            int[] radiosStreamsAndServicesLcn = new int[radioStreamsAndServices.size()];

            for (int i = 0; i < radioStreamsAndServices.size(); i++) {
                radiosStreamsAndServicesLcn[i] = radioStreamsAndServices.get(i).getLcn();
            }
            this.radioStreamsAndServices = radioStreamsAndServices;
            this.radiosStreamsAndServicesLcn = radiosStreamsAndServicesLcn;
        }

        return radioStreamsAndServices;
    }

    /**
     * Merges streams and services, drops entries never watched (negative time) or under parental
     * control, and sorts by watch time, highest first, before shortening the cached list.
     */
    public synchronized ArrayList<ILiveVideo<?>> getMostViewedStreamsAndServices() {
        if (this.mostViewedStreamsAndServices == null) {
            ArrayList<Stream> streams = getStreams();
            ArrayList<Service> services = getServices();

            mostViewedStreamsAndServices = new ArrayList<>();
            mostViewedStreamsAndServices.addAll(streams);
            mostViewedStreamsAndServices.addAll(services);

            for (Iterator<ILiveVideo<?>> it = mostViewedStreamsAndServices.iterator();
                    it.hasNext(); ) {
                ILiveVideo<?> stream = it.next();
                if (stream.getTimeWatched() < 0 || stream.hasParentalControl()) {
                    it.remove();
                }
            }

            Collections.sort(mostViewedStreamsAndServices,
                    (lhs, rhs) -> -Long.compare(lhs.getTimeWatched(), rhs.getTimeWatched()));

            if (mostViewedStreamsAndServices.size() > 8) {
                this.mostViewedStreamsAndServices = new ArrayList<>(
                        mostViewedStreamsAndServices.subList(0, 7));
            } else {
                this.mostViewedStreamsAndServices = mostViewedStreamsAndServices;
            }
        }

        return this.mostViewedStreamsAndServices;
    }

    /**
     * Null unless personalized messages are enabled and the client config carries a subscriber.
     * The config is read once into a local so a concurrent reload cannot null it between checks.
     */
    public String getPersonalizedMessagesSubscriberName() {
        String subscriberName = null;
        if (ClientConfigSettings.getInstance().personalizedMessages) {
            ClientConfig clientConfig = this.clientConfig;
            if (clientConfig != null) {
                Subscriber subscriber = clientConfig.subscriber;
                if (subscriber != null) {
                    subscriberName = subscriber.firstName;
                }
            }
        }
        return subscriberName;
    }

    /**
     * Rebuilt when null from recordingTasks: only mode 4 tasks with a positive catchupId that are
     * not deleted and whose catch-up is still found in a loaded group count. Each match is marked
     * isRecorded, then the list is sorted with CatchupStartComparator.
     */
    public synchronized ArrayList<Catchup> getCatchupRecordings() {
        if (catchupRecordings == null) {
            ArrayList<RecordingTasksEntry> recordings = recordingTasks;

            ArrayList<Catchup> finalizedRecordingTasksCatchups = new ArrayList<>();

            ArrayList<Catchup> catchupRecordings = new ArrayList<>();

            for (RecordingTasksEntry recording : recordings) {
                boolean isCatchup = recording.mode == 4
                        && recording.catchupId > 0 && !recording.deleted;
                if (isCatchup) {
                    Catchup catchup = getCatchupByCatchupId(recording.catchupId);
                    if (catchup != null) {
                        catchup.isRecorded = true;
                        finalizedRecordingTasksCatchups.add(catchup);
                    }
                }
            }

            catchupRecordings.addAll(finalizedRecordingTasksCatchups);
            Collections.sort(catchupRecordings,
                    new CatchupStartComparator(0));

            this.catchupRecordings = catchupRecordings;
        }

        return this.catchupRecordings;
    }

    /**
     * Returns the first non-deleted task for the catch-up, whatever its mode, or null. The field
     * is read once so a concurrent loadRecordingTasks swap does not change the list mid-loop.
     */
    public RecordingTasksEntry getRecordingByCatchupId(int catchupId) {
        ArrayList<RecordingTasksEntry> finalRecordingTasks = this.recordingTasks;
        if (catchupId == 15917446) {
            Log.d("DataStore", "recordingTasks = " + this.recordingTasks);
            Log.d("DataStore", "finalRecordingTasks = " + finalRecordingTasks);
        }
        for (RecordingTasksEntry entry : finalRecordingTasks) {
            if (entry.catchupId == catchupId && !entry.deleted) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as the request is handed over, not when the server confirms; false
     * without credentials or when the event has no catch-up id (-1).
     */
    public boolean addRecordingCatchupEventTask(final Activity activity, final EpgEvent epgEvent) {
        epgEvent.toString();
        if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
            return false;
        }
        int catchupId = epgEvent.catchupId;
        if (catchupId == -1) {
            return false;
        }
        HashMap<String, String> casParams = new HashMap<>();
        casParams.put("mode", "4");
        casParams.put("catchupId", "" + catchupId);
        PriorityCasFunctionCaller.callPriorityCasFunction(
                new AddRecordingTaskListener(this, epgEvent, activity), activity,
                CasFunction.addRecordingTask, casParams, null, -1, 30000);
        return true;
    }

    /**
     * Sends one delete request for each mode 4 task of the event's catch-up. The returned flag
     * ends with the value set for the last matching task; null arguments or a missing catch-up id
     * give false.
     */
    public boolean deleteRecordingEvent(Activity activity, EpgEvent epgEvent) {
        boolean deleted = false;
        if (epgEvent == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        int catchupId = epgEvent.catchupId;
        if (catchupId != -1) {
            epgEvent.toString();
            recordingTasks.size();
            Objects.toString(recordingTasks);
            for (RecordingTasksEntry entry : recordingTasks) {
                if (entry.catchupId == catchupId && entry.mode == 4) {
                    int recordingTaskId = entry.recordingTaskId;
                    if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
                        deleted = false;
                        continue;
                    }
                    HashMap<String, String> casParams = new HashMap<>();
                    casParams.put("recordingTaskId", "" + recordingTaskId);
                    PriorityCasFunctionCaller.callPriorityCasFunction(
                            new DeleteRecordingTaskListener(this, epgEvent, activity), activity,
                            CasFunction.deleteRecordingTask, casParams, null, -1, 30000);
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Returns a copy, so callers can iterate while loadCategoryGroups swaps the field.
     */
    public ArrayList<CategoryGroup> getCategoryGroups() {
        return new ArrayList<>(categoryGroups);
    }

    /**
     * Cached groups are shown first, then the list is requested with includeList=true and
     * RefreshCategoryGroupsListener receives it. Without credentials the groups are emptied and
     * the notification still fires.
     */
    public void refreshCategoryGroups(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstCategoryGroupsRefresh) {
                firstCategoryGroupsRefresh = false;

                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs != null) {
                    String categoryGroupsJsonString = prefs.getString("categoryGroups", "");

                    if (categoryGroupsJsonString != null && !"".equals(categoryGroupsJsonString)) {
                        JSONArray categoryGroupsJson = null;

                        try {
                            JSONTokener tokener = new JSONTokener(categoryGroupsJsonString);
                            categoryGroupsJson = (JSONArray) tokener.nextValue();
                            this.loadCategoryGroups(categoryGroupsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                NotificationCenter.fire(NotificationType.CategoriesRefreshed, this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();
            casParams.put("includeList", true + "");

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshCategoryGroupsListener(this, context), context,
                    CasFunction.getOttCategoryGroups, casParams, null, -1, 30000);
        } else {
            categoryGroups = new ArrayList<>();

            NotificationCenter.fire(NotificationType.CategoriesRefreshed, this, null);
        }
    }

    /**
     * On the first call the stored streams are loaded and every derived channel cache is cleared,
     * so the next getter rebuilds from them. The request asks for all streams (all=true) when
     * showFullListOfStreams is set.
     */
    public void refreshStreams(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstStreamsRefresh) {
                firstStreamsRefresh = false;

                loadStreamsFromDisk(context);
                streamsAndServices = null;
                radioStreamsAndServices = null;
                favoritesStreamsAndServices = null;
                mostViewedStreamsAndServices = null;

                streamsAndServicesLcn = null;
                favoritesStreamsAndServicesLcn = null;
                radiosStreamsAndServicesLcn = null;
            }
            HashMap<String, String> casParams = new HashMap<>();

            CasFunction function = CasFunction.getAvailableStreams;

            if (ClientConfigSettings.getInstance().showFullListOfStreams) {
                casParams.put("all", "true");
            }

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshStreamsListener(this, context), context, function, casParams, null,
                    -1, 60000);
        } else {
            Log.e("DataStore", "called refreshStreams but login credentials are not set");
            streams = new ArrayList<>();
            NotificationCenter.fire(NotificationType.StreamsRefreshed, this, null);
        }
    }

    /**
     * Groups whose load throws are skipped together with their categories. Each group is inserted
     * before the first existing group whose name sorts after it ignoring case, so equal names keep
     * arrival order; for example groups arriving as B, a, C end up as a, B, C.
     */
    public void loadCategoryGroups(final JSONArray categoryGroupsJson) {
        if (categoryGroupsJson == null) {
            return;
        }
        categoryGroupsJson.toString();
        ArrayList<CategoryGroup> categoryGroups = new ArrayList<>();
        SparseArray<Category> categoryIdMap = new SparseArray<>();
        for (int i = 0; i < categoryGroupsJson.length(); ++i) {
            JSONObject categoryGroupsJsonElement = categoryGroupsJson.optJSONObject(i);
            if (categoryGroupsJsonElement != null) {
                CategoryGroup categoryGroup = new CategoryGroup();
                try {
                    categoryGroup.load(categoryGroupsJsonElement);
                    for (Category category : categoryGroup.categories) {
                        categoryIdMap.put(category.categoryId, category);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                boolean added = false;

                for (int j = 0; j < categoryGroups.size(); ++j) {
                    CategoryGroup otherGroup = categoryGroups.get(j);
                    if (otherGroup != null
                            && otherGroup.name.compareToIgnoreCase(categoryGroup.name) > 0
                    ) {
                        categoryGroups.add(j, categoryGroup);
                        added = true;
                        break;
                    }
                }

                if (!added) {
                    categoryGroups.add(categoryGroup);
                }
            }
        }

        // Categories are bound to the current videos before the new map and groups are published,
        // all under the lock used for the video swap.
        synchronized (categoryIdMapMutex) {
            for (int i = 0; i < categoryIdMap.size(); ++i) {
                Category category = categoryIdMap.valueAt(i);
                if (category != null) {
                    category.setVideos(videos);
                }
            }

            DataStore.this.categoryIdMap = categoryIdMap;
            DataStore.this.categoryGroups = categoryGroups;
        }
    }

    /**
     * Fires StreamsRefreshed whenever the key exists, even if the stored text is empty or
     * unparsable; with no key nothing fires.
     */
    public void loadStreamsFromDisk(Activity context) {
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

        if (prefs != null && prefs.contains("streams")) {
            String streamsJsonString = prefs.getString("streams", "");
            if (streamsJsonString != null && !"".equals(streamsJsonString)) {
                JSONArray streamsJson;
                try {
                    JSONTokener tokener = new JSONTokener(streamsJsonString);
                    streamsJson = (JSONArray) tokener.nextValue();
                    this.loadStreams(streamsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            NotificationCenter.fire(NotificationType.StreamsRefreshed, this, null);
        }
    }

    /**
     * Replaces streams wholesale, then reattaches stored local settings, which are matched by
     * unique id across services, streams and product streams.
     */
    public void loadStreams(final JSONArray streamsJson) {
        if (streamsJson == null) {
            return;
        }
        ArrayList<Stream> streams = new ArrayList<>();

        for (int i = 0; i < streamsJson.length(); ++i) {
            JSONObject streamJson = streamsJson.optJSONObject(i);
            if (streamJson != null) {
                Stream stream = new Stream();
                stream.load(streamJson);
                streams.add(stream);
            }
        }

        this.streams = streams;
        updateLocalStreamsAndServicesConfiguration();
    }

    /**
     * Own streams first, then product streams not already present by equals. products is copied
     * first so a concurrent swap cannot disturb the loop.
     */
    public ArrayList<Stream> getStreams() {
        ArrayList<Stream> allStreams = new ArrayList<>(streams);
        for (Product product : new ArrayList<>(products)) {
            for (Stream stream : product.streams) {
                if (!allStreams.contains(stream)) {
                    allStreams.add(stream);
                }
            }
        }
        return allStreams;
    }

    /**
     * Searches own streams before product streams; the first match by streamId wins, null when
     * none matches.
     */
    public Stream getStream(final int streamId) {
        for (Stream stream : streams) {
            if (stream.streamId == streamId) {
                return stream;
            }
        }
        for (Product product : new ArrayList<>(products)) {
            for (Stream stream : product.streams) {
                if (stream.streamId == streamId) {
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * The uniqueId is narrowed to int for the stream lookup; only when no stream matches is it
     * compared against the services' unique ids.
     */
    public ILiveVideo<?> getStreamOrService(final long uniqueId) {
        ILiveVideo<?> stream = getStream((int) uniqueId);
        return stream == null ? getServiceByUniqueId(uniqueId) : stream;
    }

    /**
     * Same cached-then-request pattern as the other refreshes; refreshData calls it only when an
     * apps row is enabled for the home or VOD screen.
     */
    public void refreshTvApps(final Activity context) {

        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstAppsRefresh) {
                firstAppsRefresh = false;
                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs == null) {
                    Log.e("DataStore", "Shared preferences are null."
                            + " Can't load tv apps");
                } else {
                    String appsJsonString = prefs.getString("apps", "");
                    if (appsJsonString != null && !"".equals(appsJsonString)) {
                        JSONArray appsJson = null;
                        try {
                            JSONTokener tokener = new JSONTokener(appsJsonString);
                            appsJson = (JSONArray) tokener.nextValue();
                            this.loadTvApps(appsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                NotificationCenter.fire(NotificationType.TvAppsRefreshed, this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new TvAppsCallback(this, context), context, CasFunction.getTvApps,
                    casParams, null, -1, 30000);
        } else {
            Log.e("DataStore", "called refreshTvApps but login credentials are not set");
            apps = new ArrayList<>();

            NotificationCenter.fire(NotificationType.TvAppsRefreshed,
                    this, null);
        }
    }

    /**
     * Fires ProductsRefreshed whenever the key exists, even if the stored text is empty or fails
     * to parse; without the key nothing fires.
     */
    public void loadProductsFromDisk(final Activity context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("products")) {
            String productsJsonString = prefs.getString("products", "");

            if (productsJsonString != null
                    && !"".equals(productsJsonString)) {
                JSONArray productsJson;
                try {
                    JSONTokener tokener = new JSONTokener(productsJsonString);
                    productsJson = (JSONArray) tokener.nextValue();
                    this.loadProducts(productsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            NotificationCenter.fire(NotificationType.ProductsRefreshed, this, null);
        }
    }

    /**
     * Every stream of a product is marked authorized when loaded. Products are inserted in name
     * order ignoring case, equal names keeping arrival order, and stored local settings are
     * reattached afterwards.
     */
    public void loadProducts(final JSONArray productsJson) {
        if (productsJson == null) {
            return;
        }
        ArrayList<Product> products = new ArrayList<>();

        for (int i = 0; i < productsJson.length(); ++i) {
            JSONObject productJson = productsJson.optJSONObject(i);
            if (productJson != null) {
                Product product = new Product();
                String name = productJson.optString("name");
                if (name == null) {
                    name = "";
                }

                product.name = name;

                JSONArray streamsJson = productJson.optJSONArray("streams");
                if (streamsJson != null) {
                    for (int j = 0; j < streamsJson.length(); ++j) {
                        JSONObject streamJson = streamsJson.optJSONObject(j);
                        if (streamJson != null) {
                            streamJson.toString();
                            Stream stream = new Stream();
                            stream.load(streamJson);
                            stream.authorized = true;

                            product.streams.add(stream);
                        }
                    }
                }

                boolean added = false;
                for (int j = 0; j < products.size(); ++j) {
                    Product otherProduct = products.get(j);
                    if (otherProduct != null
                            && otherProduct.name.compareToIgnoreCase(product.name) > 0
                    ) {
                        products.add(j, product);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    products.add(product);
                }

            }
        }

        this.products = products;
        updateLocalStreamsAndServicesConfiguration();
    }

    /**
     * Same pattern as the other refreshes; the loaded bouquets feed the isInBouquet filtering of
     * getStreamsAndServices.
     */
    public void refreshBouquets(final Activity context) {

        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstBouquetsRefresh) {
                firstBouquetsRefresh = false;
                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs != null) {
                    String bouquetsJsonString = prefs.getString("bouquets", "");
                    if (bouquetsJsonString != null
                            && !"".equals(bouquetsJsonString)) {
                        JSONArray bouquetsJson = null;
                        try {
                            JSONTokener tokener = new JSONTokener(
                                    bouquetsJsonString);
                            bouquetsJson = (JSONArray) tokener.nextValue();
                            this.loadBouquets(bouquetsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                NotificationCenter.fire(NotificationType.BouquetsRefreshed,
                        this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new BouquetsCallback(this, context), context,
                    CasFunction.getBouquets, casParams, null,
                    -1, 60000);
        } else {
            bouquets = new ArrayList<>();

            NotificationCenter.fire(NotificationType.BouquetsRefreshed,
                    this, null);
            Log.e("DataStore", "unable to get bouquets, login credencials not set");
        }
    }

    /**
     * Bouquets without an id (-1) are logged and dropped. Whatever order the insertion loop
     * builds, the final List.sort by priority decides the order; it is stable, so equal priorities
     * keep the loop's order.
     */
    public void loadBouquets(final JSONArray bouquetsJson) {
        if (bouquetsJson == null) {
            return;
        }
        ArrayList<Bouquet> bouquets = new ArrayList<>();
        for (int i = 0; i < bouquetsJson.length(); ++i) {
            JSONObject bouquetJson = bouquetsJson.optJSONObject(i);
            if (bouquetJson != null) {
                bouquetJson.toString();
                Bouquet bouquet = new Bouquet();
                bouquet.id = bouquetJson.optInt("bouquetId", -1);
                bouquet.featured = bouquetJson.optBoolean("featured", false);
                // HTML entities in the name are decoded, and the lower-case name then picks a
                // string resource when Bouquet.myMap has an entry for it.
                bouquet.name = Utils.unescapeHtml(bouquetJson.optString("name"));
                String bouquetNameLower = bouquet.name.toLowerCase(Locale.getDefault());
                if (Bouquet.myMap.containsKey(bouquetNameLower)) {
                    bouquet.nameResource = Bouquet.myMap.get(
                            bouquet.name.toLowerCase(Locale.getDefault()));
                }
                bouquet.priority = bouquetJson.optInt("priority", 0);
                bouquet.backgroundColor = bouquetJson.optString("backgroundColor", "fffffe");

                // An empty or "fffffe" color means transparent (#00000000); other values get full
                // alpha, so "1a2b3c" becomes "#FF1a2b3c".
                if ("".equals(bouquet.backgroundColor)
                        || "fffffe".equalsIgnoreCase(bouquet.backgroundColor)) {
                    bouquet.backgroundColorString = "#00000000";
                } else if ("ffffff".equalsIgnoreCase(bouquet.backgroundColorString)) {
                    bouquet.backgroundColorString = "#FFffffff";
                } else {
                    bouquet.backgroundColorString = "#FF" + bouquet.backgroundColor;
                }

                bouquet.customData = bouquetJson.optString("customData");
                // org.json's optString turns a JSON null into the text "null", so that text is
                // mapped back to a real null here and for the fields below.
                if ("null".equals(bouquet.customData)) {
                    bouquet.customData = null;
                }

                bouquet.description = bouquetJson.optString("description");
                if ("null".equals(bouquet.description)) {
                    bouquet.description = null;
                }

                bouquet.isMain = bouquetJson.optBoolean("isMain", false);
                bouquet.textColor = bouquetJson.optString("textColor");

                if ("null".equals(bouquet.textColor)) {
                    bouquet.textColor = null;
                }

                if (bouquet.id != -1) {
                    boolean added = false;
                    for (int j = 0; j < bouquets.size(); ++j) {
                        Bouquet otherBouquet = bouquets.get(j);
                        if (otherBouquet != null && otherBouquet.id != bouquet.id) {
                            bouquets.add(j, bouquet);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        bouquets.add(bouquet);
                    }
                } else {
                    Log.e("DataStore", "Invalid bouquet ID " + bouquet.id);
                }
            }
        }
        bouquets.sort(new SortByPriority());
        this.bouquets = bouquets;
    }

    /**
     * Throttled to one run per 10 minutes, and the stamp is set before the request so overlapping
     * calls are skipped too. Example: with the last run 7 minutes ago the call returns at once;
     * after 10 minutes and one second it proceeds.
     */
    public void refreshCatchups(final Activity context) {
        final long millis = System.currentTimeMillis();
        long lastRefreshTime = lastCatchupRefresh;

        if (lastRefreshTime + 600000L > millis) {
            Log.i("DataStore", "Skipped catchup refresh," + " since last refresh was only before 10 min");
            return;
        }

        this.lastCatchupRefresh = millis;

        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstCatchupGroupsRefresh) {
                firstCatchupGroupsRefresh = false;

                final SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs == null) {
                    Log.e("DataStore", "Shared preferences are null."
                            + " Can't load catchup groups");
                } else {
                    final String catchupGroupsJsonString =
                            prefs.getString("catchupGroups", "");
                    if (catchupGroupsJsonString != null && !"".equals(catchupGroupsJsonString)) {
                        JSONArray catchupGroupsJson = null;
                        try {
                            JSONTokener tokener = new JSONTokener(catchupGroupsJsonString);
                            catchupGroupsJson = (JSONArray) tokener.nextValue();
                            loadCatchupGroups(catchupGroupsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Cleared because recorded catch-ups are looked up in the groups that were just
                // replaced.
                catchupRecordings = null;
                NotificationCenter.fire(NotificationType.CatchupsGroupsRefreshed,
                        this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshCatchupGroupsListener(this, context), context,
                    CasFunction.getCatchupGroups, casParams, null, -1, 30000);
        } else {
            // Reset so the next call after credentials are set is not throttled.
            lastCatchupRefresh = 0;

            this.catchupGroups = new ArrayList<>();

            NotificationCenter.fire(NotificationType.CatchupsGroupsRefreshed, this, null);
        }

    }

    /**
     * Groups whose load throws are skipped; the rest are merged with the previous groups below.
     */
    public void loadCatchupGroups(final JSONArray catchupGroupsJson) {
        if (catchupGroupsJson == null) {
            return;
        }
        catchupGroupsJson.toString();
        ArrayList<CatchupGroup> updatedCatchupGroups = new ArrayList<>();
        ArrayList<CatchupGroup> oldCatchupGroups = this.catchupGroups;

        // Create updated list of all catchups
        for (int i = 0; i < catchupGroupsJson.length(); ++i) {
            JSONObject catchupGroupsJsonElement = catchupGroupsJson.optJSONObject(i);
            if (catchupGroupsJsonElement != null) {
                CatchupGroup catchupGroup = new CatchupGroup();
                try {
                    catchupGroup.load(catchupGroupsJsonElement);

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                updatedCatchupGroups.add(catchupGroup);
            }
        }

        // Keep the already loaded group when the updated one has no catchups
        for (CatchupGroup oldCatchupGroup : oldCatchupGroups) {
            // Editing the list being iterated is allowed only because the loop breaks right after;
            // continuing would throw ConcurrentModificationException. The kept old group is
            // appended, so its place comes from the sort below.
            for (CatchupGroup updatedCatchupGroup : updatedCatchupGroups) {
                if (oldCatchupGroup.catchupGroupId == updatedCatchupGroup.catchupGroupId) {
                    boolean isListEmpty;
                    synchronized (updatedCatchupGroup.catchups) {
                        isListEmpty = updatedCatchupGroup.catchups.isEmpty();
                    }
                    if (isListEmpty) {
                        updatedCatchupGroups.remove(updatedCatchupGroup);
                        updatedCatchupGroups.add(oldCatchupGroup);
                    }

                    break;
                }
            }
        }

        // Sorted after the swap-ins, so kept old groups land in LCN order too.
        Collections.sort(updatedCatchupGroups,
                new CatchupGroupLcnComparator());

        this.catchupGroups = updatedCatchupGroups;

    }

    /**
     * Linear search returning the first group with the EPG stream id, or null.
     */
    public CatchupGroup getCatchupGroup(final int epgStreamId) {
        for (CatchupGroup catchupGroup : catchupGroups) {
            if (catchupGroup.epgStreamId == epgStreamId) {
                return catchupGroup;
            }
        }

        return null;
    }

    /**
     * Asks each group in turn; the first group that knows the id wins, null when none does.
     */
    public Catchup getCatchupByCatchupId(int catchupId) {
        for (CatchupGroup catchupGroup : catchupGroups) {
            Catchup catchup = catchupGroup.getCatchup(catchupId);
            if (catchup != null) {
                return catchup;
            }

        }
        return null;
    }

    /**
     * Both paths load the stored config first. Without credentials it fires the config and
     * initialization-finished notifications and runs refreshData, which starts credential
     * verification; with credentials InitClientConfigListener takes the server reply.
     */
    public void initGetClientConfig(final MainActivity context) {
        if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
            loadClientConfigFromDisk(context);

            NotificationCenter.fire(NotificationType.ClientConfigRefreshed, this, null);

            NotificationCenter.fire(NotificationType.InitializationGetClientConfigFinished,
                    this, null);

            refreshData(context, false, false);
        } else {
            loadClientConfigFromDisk(context);

            CasFunction casFunction = CasFunction.getClientConfig;

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new InitClientConfigListener(this, context), context, casFunction,
                    new HashMap<>(), null, -1, 30000);
        }

    }

    /**
     * Loads the stored config on the first credentialed call and on every call without
     * credentials, notifying each time; RefreshClientConfigListener handles the server reply.
     */
    public void refreshClientData(final Activity context) {

        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstClientConfigRefresh) {
                firstClientConfigRefresh = false;
                loadClientConfigFromDisk(context);

                NotificationCenter.fire(NotificationType.ClientConfigRefreshed, this, null);
            }

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshClientConfigListener(this, context), context,
                    CasFunction.getClientConfig, new HashMap<>(), null, -1, 30000);

        } else {
            Log.e("DataStore", "called refreshClientData but login credentials are not set");
            loadClientConfigFromDisk(context);

            NotificationCenter.fire(NotificationType.ClientConfigRefreshed, this, null);
        }
    }

    /**
     * A config that fails to load is dropped and the previous one kept; only a successful load
     * replaces clientConfig.
     */
    public void loadClientConfig(final JSONObject clientConfigJson) {
        Objects.toString(clientConfigJson);
        if (clientConfigJson == null) {
            return;
        }

        ClientConfig clientConfig = new ClientConfig();
        try {
            clientConfig.load(clientConfigJson);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        this.clientConfig = clientConfig;

    }

    /**
     * Takes a plain Context, unlike the other disk loaders; an empty or missing value leaves
     * clientConfig unchanged.
     */
    public void loadClientConfigFromDisk(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

        if (prefs != null) {
            String clientConfigJsonString = prefs.getString("clientConfig", "");
            if (clientConfigJsonString != null && !"".equals(clientConfigJsonString)) {
                JSONObject clientConfigJson;
                try {
                    JSONTokener tokener = new JSONTokener(clientConfigJsonString);
                    clientConfigJson = (JSONObject) tokener.nextValue();
                    this.loadClientConfig(clientConfigJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Throttled to once per 10 seconds through lastRefresh. Without credentials and with retry
     * false, it starts verification with a callback carrying manualRefresh and returns; with retry
     * true it goes on, and each refresh below then empties its data and notifies. Example: last
     * refresh 1 second ago means skipped, 11 seconds ago means it runs.
     */
    public synchronized void refreshData(final Activity context,
            boolean manualRefresh, boolean retry) {
        long lastRefreshTime = lastRefresh;

        if (lastRefreshTime + 10000L > System.currentTimeMillis()) {
            Log.i("DataStore", "Skipped refresh, since last refresh was only before 10 seconds");
            return;
        }

        if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (!retry) {
                Log.i("DataStore", "Login credentials are not set, calling verifyLoginCredentials");
                VerifyLoginCredentialsCallback callback =
                        new VerifyLoginCredentialsCallback(this, context, manualRefresh);

                final SoldatecDrm inst = SoldatecDrm.getInst();
                inst.verifyLoginCredentials(callback, null, 0, 45000);
                return;
            }
        } else {
            // Stamped only for credentialed runs, so an uncredentialed retry does not delay the
            // next real attempt.
            lastRefresh = System.currentTimeMillis();
        }

        refreshClientData(context);

        // Products replace the stream list only when the full stream list is off and the device is
        // neither mobile, nor has leanback software, nor is detected as Android OS.
        if (!ClientConfigSettings.getInstance().showFullListOfStreams
                && !MainApplication.isMobile(context)
                && !MainApplication.doesDeviceHaveLeanbackSoftware(context)
                && !MainApplication.isAndroidOS(context)) {
            refreshProducts(context);
        } else {
            refreshStreams(context);
        }
        // Each call below sends its own asynchronous request, and listeners wait on the per-type
        // notification rather than on this method.
        refreshServices(context, manualRefresh);
        refreshBouquets(context);
        refreshRecordingTasks(context);
        refreshCategoryGroups(context);
        refreshCatchups(context);
        refreshVodLibraries(context);
        refreshVideosAndSeries(context);


        if (ClientConfigSettings.getInstance().showAppsRow
                || ClientConfigSettings.getInstance().showAppsRowOnVod) {
            refreshTvApps(context);
        }

        refreshAds(context);

        refreshFeaturePackages(context);

    }

    /**
     * Like refreshStreams, clears all derived channel caches after loading stored products,
     * because product streams join the channel lists.
     */
    public void refreshProducts(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstProductsRefresh) {
                firstProductsRefresh = false;

                loadProductsFromDisk(context);
                streamsAndServices = null;
                radioStreamsAndServices = null;
                favoritesStreamsAndServices = null;
                mostViewedStreamsAndServices = null;

                streamsAndServicesLcn = null;
                favoritesStreamsAndServicesLcn = null;
                radiosStreamsAndServicesLcn = null;
            }

            HashMap<String, String> casParams = new HashMap<>();
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshProductsListener(this, context), context,
                    CasFunction.getMobileProducts, casParams, null, -1, 30000);
        } else {
            products = new ArrayList<>();
            NotificationCenter.fire(NotificationType.ProductsRefreshed, this, null);
        }
    }

    /**
     * Stored services are loaded on the first call even without credentials, so DVB channels stay
     * listed offline. The ip parameter is "true" or "false" from getIptvContent.
     */
    public void refreshServices(final Activity context, boolean manual) {
        if (firstServicesRefresh) {
            firstServicesRefresh = false;
            loadServicesFromDisk(context);
            streamsAndServices = null;
            radioStreamsAndServices = null;
            favoritesStreamsAndServices = null;
            mostViewedStreamsAndServices = null;

            streamsAndServicesLcn = null;
            favoritesStreamsAndServicesLcn = null;
            radiosStreamsAndServicesLcn = null;

            NotificationCenter.fire(NotificationType.ServicesRefreshed, this, null);
        }

        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            HashMap<String, String> casParams = new HashMap<>();
            if (ClientConfigSettings.getInstance().getIptvContent) {
                casParams.put("ip", "true");
            } else {
                casParams.put("ip", "false");
            }
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshServicesListener(this, context), context,
                    CasFunction.getAvailableServices, casParams,
                    null, -1, 60000);
        } else {
            Log.e("DataStore", "called refreshServices but login credentials are not set");
            Log.i("DataStore", "ServicesRefreshed(4)");
            NotificationCenter.fire(NotificationType.ServicesRefreshed, this, null);
        }
    }

    /**
     * The write itself runs in SaveServicesJob on the job thread.
     */
    public void saveServicesToDisk(final Activity context) {
        toJsonArray(this.services.toArray(new AbstractData[0])).toString();

        ThreadCenter.queueJob(new SaveServicesJob(this, context));
    }

    /**
     * Parses only when the "services" key exists; a parse failure keeps the current services.
     */
    public void loadServicesFromDisk(final Activity context) {
        SharedPreferences prefs = context.getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null." + " Can't load services");
        } else {
            if (prefs.contains("services")) {
                String servicesJsonString = prefs.getString("services", "");
                if (servicesJsonString != null && !"".equals(servicesJsonString)) {
                    JSONArray servicesJson;
                    try {
                        JSONTokener tokener = new JSONTokener(servicesJsonString);
                        servicesJson = (JSONArray) tokener.nextValue();
                        this.loadServices(servicesJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Builds each service field by field. A service is kept when the full service list is on, when
     * it is not scrambled, or when it is authorized; duplicates by equals are dropped. Stored
     * local settings are reattached after the swap.
     */
    public void loadServices(final JSONArray servicesJson) {
        if (servicesJson == null) {
            return;
        }
        ArrayList<Service> services = new ArrayList<>();
        for (int i = 0; i < servicesJson.length(); ++i) {
            JSONObject servicesJsonElement = servicesJson.optJSONObject(i);
            if (servicesJsonElement != null) {
                Service service = new Service();
                servicesJsonElement.toString();
                service.netId = servicesJsonElement.optInt("netId");
                service.tsId = servicesJsonElement.optInt("tsId");
                service.serviceId = servicesJsonElement.optInt("serviceId");

                String serviceText = servicesJsonElement.optString("serviceName");
                if (serviceText == null) {
                    serviceText = "";
                }

                service.serviceName = serviceText;
                // Html.fromHtml decodes entities and strips tags, so "A&amp;B" becomes "A&B".
                service.serviceName = Html.fromHtml(serviceText, 0).toString();
                service.serviceType = servicesJsonElement.optInt("serviceType");
                service.deliveryType = servicesJsonElement.optString("deliveryType");
                service.frequency = servicesJsonElement.optInt("frequency");
                service.modulation = servicesJsonElement.optInt("modulation");
                service.symbolRate = servicesJsonElement.optInt("symbolRate");
                service.dvbUrl = ""; // no channel of the tuner until TunerUM.updateDvbServices hands it one

                String sptsMultiCastAddr = servicesJsonElement.optString("sptsMultiCastAddr");
                // Kept only when it matches the IP address pattern; otherwise the field keeps its
                // default.
                if (Patterns.IP_ADDRESS.matcher(sptsMultiCastAddr).matches()) {
                    service.sptsMultiCastAddr = sptsMultiCastAddr;
                }

                service.sptsMultiCastPort = servicesJsonElement.optInt("sptsMultiCastPort");

                service.imgUrl = servicesJsonElement.optString("logoUrl");
                // EPG Stream linked to service
                service.epgStreamId = servicesJsonElement.optInt("epgStreamId");

                service.hdLcn = servicesJsonElement.optInt("lcnHdPosition", 0);
                service.sdLcn = servicesJsonElement.optInt("lcnSdPosition", 0);
                service.data = servicesJsonElement.optString("data", "");
                service.authorized = servicesJsonElement.optBoolean("authorized");
                service.encryptionMode = servicesJsonElement.optInt("encryptionMode");
                service.scrambled = servicesJsonElement.optBoolean("scrambled");
                service.parentalControl = servicesJsonElement.optBoolean("parentalControl");
                service.backgroundColor = servicesJsonElement.optString("backgroundColor",
                        "fffffe");

                if ("".equals(service.backgroundColor)
                        || "fffffe".equalsIgnoreCase(service.backgroundColor)) {
                    service.backgroundColorString = "#00000000";
                } else if ("ffffff".equalsIgnoreCase(service.backgroundColorString)) {
                    service.backgroundColorString = "#FFffffff";
                } else {
                    service.backgroundColorString = "#FF" + service.backgroundColor;
                }

                JSONArray bouquetIDs = servicesJsonElement.optJSONArray("bouquetIds");

                if (bouquetIDs != null) {
                    // A non-integer id makes getInt throw, and the service then gets an empty
                    // bouquet array instead of a partly filled one.
                    try {
                        service.bouquetIDs = new int[bouquetIDs.length()];

                        for (int j = 0; j < bouquetIDs.length(); j++) {
                            service.bouquetIDs[j] = bouquetIDs.getInt(j);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        service.bouquetIDs = new int[0];
                    }
                }

                // A DVB-C service without an EPG stream gets a negative id derived from its
                // service id, so serviceId 25 gives -10025 and each such service has a distinct
                // value.
                if (service.deliveryType.equals("DVB-C")
                        && service.epgStreamId == 0) {
                    service.epgStreamId = -service.serviceId - 10000;
                }

                if ((ClientConfigSettings.getInstance().showFullListOfServices
                        || !service.scrambled || service.authorized)
                        && !services.contains(service)) {
                    services.add(service);
                }
            }
        }

        this.services = services;
        updateLocalStreamsAndServicesConfiguration();
    }

    /**
     * On success the whole list is replaced; a parse failure or an empty value keeps the previous
     * configuration.
     */
    public void loadLocalServicesConfigurationFromDisk(final MainActivity context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null."
                    + " Can't load local services configuration");
        } else {
            String localServicesConfigurationJsonString = prefs.getString(
                    "localServicesConfiguration", "");

            if (localServicesConfigurationJsonString != null
                    && !"".equals(localServicesConfigurationJsonString)) {
                JSONArray localServicesConfigurationJson;
                try {
                    JSONTokener tokener = new JSONTokener(localServicesConfigurationJsonString);
                    localServicesConfigurationJson = (JSONArray) tokener.nextValue();
                    if (localServicesConfigurationJson != null) {

                        ArrayList<LocalServiceConfiguration> localServicesConfiguration
                                = new ArrayList<>();

                        for (int i = 0; i < localServicesConfigurationJson.length(); ++i) {
                            JSONObject localServiceConfigurationJsonElement =
                                    localServicesConfigurationJson.optJSONObject(i);

                            if (localServiceConfigurationJsonElement != null) {
                                LocalServiceConfiguration localService =
                                        new LocalServiceConfiguration(
                                                localServiceConfigurationJsonElement);
                                localServicesConfiguration.add(localService);

                            }
                        }

                        this.localStreamsAndServicesConfiguration = localServicesConfiguration;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The lookup map is cleared before refilling, so it ends holding exactly the parsed entries,
     * while the list field is replaced only when the stored array parses.
     */
    public void loadLocalVideosConfigurationFromDisk(final MainActivity context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null. Can't load local videos configuration");
            return;
        }
        String localVideosConfigurationJsonString = prefs.getString("localVideosConfiguration", "");
        if (localVideosConfigurationJsonString != null
                && !"".equals(localVideosConfigurationJsonString)) {
            try {
                JSONArray localVideosConfigurationJson =
                        (JSONArray) new JSONTokener(localVideosConfigurationJsonString).nextValue();
                if (localVideosConfigurationJson != null) {
                    ArrayList<LocalVideoConfiguration> localVideosConfiguration = new ArrayList<>();
                    SparseArray<LocalVideoConfiguration> configurationMap = this.localVideosConfigurationMap;
                    configurationMap.clear();
                    for (int i = 0; i < localVideosConfigurationJson.length(); ++i) {
                        JSONObject localVideoConfigurationJsonElement =
                                localVideosConfigurationJson.optJSONObject(i);
                        if (localVideoConfigurationJsonElement != null) {
                            LocalVideoConfiguration configuration =
                                    new LocalVideoConfiguration(localVideoConfigurationJsonElement);
                            localVideosConfiguration.add(configuration);
                            configurationMap.put(configuration.videoId, configuration);
                        }
                    }
                    this.localVideosConfiguration = localVideosConfiguration;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after streams, products or services are replaced, because the new objects carry no
     * local settings until they are reattached here.
     */
    public void updateLocalStreamsAndServicesConfiguration() {
        for (LocalServiceConfiguration localService : this.localStreamsAndServicesConfiguration) {
            this.updateLocalConfiguration(localService);
        }

    }

    /**
     * Lookup order is services, then own streams, then product streams; the first object with the
     * unique id gets the setting, and an id matching nothing is ignored.
     */
    public void updateLocalConfiguration(LocalServiceConfiguration localServiceConfiguration) {
        long uniqueId = localServiceConfiguration.uniqueId;
        Service service = getServiceByUniqueId(uniqueId);
        if (service == null) {
            Stream foundStream = null;
            for (Stream stream : streams) {
                if (stream.getUniqueId() == uniqueId) {
                    foundStream = stream;
                    break;
                }
            }
            if (foundStream == null) {
                productLoop:
                for (Product product : new ArrayList<>(products)) {
                    for (Stream stream : product.streams) {
                        if (stream.getUniqueId() == uniqueId) {
                            foundStream = stream;
                            break productLoop;
                        }
                    }
                }
            }
            if (foundStream != null) {
                foundStream.localServiceConfiguration = localServiceConfiguration;
            }
            return;
        }
        service.localServiceConfiguration = localServiceConfiguration;
    }

    /**
     * Adds the configuration only for an unknown unique id, applies it to the matching object and
     * persists the list. It then clears the favorites cache and fires its notification so the list
     * is rebuilt with the change.
     */
    public void onLocalServiceConfigurationRefreshed(Context context,
            LocalServiceConfiguration localServiceConfigurationUpdated) {
        long uniqueId = localServiceConfigurationUpdated.uniqueId;
        boolean known = false;
        for (LocalServiceConfiguration configuration : localStreamsAndServicesConfiguration) {
            if (configuration.uniqueId == uniqueId) {
                known = true;
                break;
            }
        }
        if (!known) {
            localStreamsAndServicesConfiguration.add(localServiceConfigurationUpdated);
        }
        updateLocalConfiguration(localServiceConfigurationUpdated);
        saveLocalServicesConfigurationToDisk(context);
        favoritesStreamsAndServices = null;
        NotificationCenter.fire(NotificationType.FavoritesStreamsAndServicesRefreshed, this, null);
    }

    /**
     * Writes the list with apply, which stores asynchronously; toJsonArray skips null entries.
     */
    public void saveLocalServicesConfigurationToDisk(final Context context) {
        toJsonArray(localStreamsAndServicesConfiguration.toArray(new AbstractData[0])).toString();
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null. Can't load epg data");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        try {
            editor.putString("localServicesConfiguration",
                    toJsonArray(localStreamsAndServicesConfiguration.toArray(new AbstractData[0])).toString());
            editor.apply();
        } catch (NullPointerException e) {
            Log.e("DataStore", "exception while calling  saveLocalServicesConfigurationToDisk");
        }
    }

    /**
     * Clears every derived channel cache so the lists are rebuilt with the new tuner data; without
     * credentials the stored services are reloaded first.
     */
    public synchronized void onDvbServicesRefreshed(final MainActivity activity) {
        if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
            this.loadServicesFromDisk(activity);
        }

        this.streamsAndServices = null;
        this.radioStreamsAndServices = null;
        this.favoritesStreamsAndServices = null;
        this.mostViewedStreamsAndServices = null;

        this.streamsAndServicesLcn = null;
        this.favoritesStreamsAndServicesLcn = null;
        this.radiosStreamsAndServicesLcn = null;

        // if option is enabled, remove services that were not found
        if (ClientConfigSettings.getInstance().hideDvbServicesNotFound) {
            this.services.removeIf(new DvbcNonDvbUrlPredicate());
        }

        Log.i("DataStore", "ServicesRefreshed(7)");

        NotificationCenter.fire(NotificationType.ServicesRefreshed, this, null);
    }

    /**
     * Only the first credentialed call notifies before the request; VodLibrariesCallback handles
     * the reply. Without credentials the adult caches are cleared and listeners are notified.
     */
    public void refreshVodLibraries(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstVodContentRefresh) {
                firstVodContentRefresh = false;
                NotificationCenter.fire(NotificationType.VodLibrariesRefreshed, this, null);
            }

            HashMap<String, String> casParams = new HashMap<>();

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new VodLibrariesCallback(this), context,
                    CasFunction.getVodLibraries, casParams, null, -1, 30000);
        } else {
            this.nonAdultVideos = null;
            this.adultVideos = null;

            NotificationCenter.fire(NotificationType.VodLibrariesRefreshed, this, null);
        }

    }

    /**
     * Works on the copy returned by getCategoryGroups, so a concurrent loadCategoryGroups swap
     * cannot disturb the loop; getGenreLibraries and getVodLibraries follow the same pattern with
     * other group types.
     */
    public static ArrayList<Category> getAdultVodLibraries() {
        final ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
        final ArrayList<Category> categories = new ArrayList<>();
        for (final CategoryGroup categoryGroup : categoryGroups) {
            if (categoryGroup.type == 8) {
                categories.addAll(categoryGroup.categories);
            }
        }
        return categories;
    }

    /**
     * Each category's videoBitMask is read as positions in the current video list. The masks are
     * ORed, so a video in several categories is returned once. Example: masks {0,2} and {2,5} over
     * four videos give {0,2,5}; bit 5 is past the end and skipped, returning videos 0 and 2.
     */
    public static ArrayList<Video> getVideosFilteredByCategories(final ArrayList<Category> categories) {

        Objects.toString(categories);
        final ArrayList<Video> subList = new ArrayList<>();
        final ArrayList<Video> videos = DataStore.getInst().getVideos(null);

        if (videos.size() == 0) {
            return subList;
        }

        videos.size();
        final BitSet intersection = new BitSet(videos.size());

        for (final Category category : categories) {
            if (category != null) {
                intersection.or(category.videoBitMask);
            }
        }

        for (int i = intersection.nextSetBit(0); i != -1; i = intersection.nextSetBit(i + 1)) {
            if (videos.size() - 1 >= i) {
                subList.add(videos.get(i));
            }
        }
        return subList;
    }

    public static ArrayList<Category> getGenreLibraries() {
        final ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
        final ArrayList<Category> categories = new ArrayList<>();
        for (final CategoryGroup categoryGroup : categoryGroups) {
            if (categoryGroup.type == 1) {
                categories.addAll(categoryGroup.categories);
            }
        }
        return categories;
    }

    public static ArrayList<Category> getVodLibraries() {
        final ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
        final ArrayList<Category> categories = new ArrayList<>();
        for (final CategoryGroup categoryGroup : categoryGroups) {
            if (categoryGroup.type == 5) {
                categories.addAll(categoryGroup.categories);
            }
        }
        return categories;
    }

    /**
     * The first license with a non-empty pin that is enabled supplies its key; null when no
     * license qualifies.
     */
    public static String getLicenseEnabled() {
        ArrayList<License> licenses = DataStore.getInst().getLicenses();
        String licenseKey = null;
        for (License license : licenses) {
            if (license != null && license.pin != null && !"".equals(license.pin) && license.enabled) {
                licenseKey = license.key;
                break;
            }
        }

        return licenseKey;
    }

    public ArrayList<License> getLicenses() {
        Objects.toString(this.licenses);
        return new ArrayList<>(licenses);
    }

    /**
     * Empties the list in memory and stores an empty JSON array under "licenses"; without an
     * editor only the memory copy changes.
     */
    public void clearLicenses(final MainActivity activity) {
        licenses = new ArrayList<>();
        SharedPreferences.Editor editor = getEditor(activity);
        if (editor == null) {
            return;
        }
        editor.putString("licenses", AbstractData.toJsonArray(licenses.toArray(new AbstractData[0])).toString());
        editor.apply();
    }

    /**
     * Tasks that fail to load, old or completed tasks, and duplicates by equals are dropped.
     */
    public void loadScheduledEvents(final JSONArray scheduledEventsJson) {
        if (scheduledEventsJson == null) {
            return;
        }

        scheduledEventsJson.toString();

        ArrayList<ScheduledTask> scheduledTasks = new ArrayList<>();

        for (int i = 0; i < scheduledEventsJson.length(); ++i) {
            JSONObject scheduleTaskJson = scheduledEventsJson.optJSONObject(i);

            if (scheduleTaskJson != null) {

                ScheduledTask scheduledTask = new ScheduledTask();
                try {
                    scheduledTask.load(scheduleTaskJson);

                } catch (Exception e) {
                    scheduleTaskJson.toString();
                    e.printStackTrace();
                    continue;
                }

                if (scheduledTask.isOld || scheduledTask.isCompleted) {
                    continue;
                }

                if (!scheduledTasks.contains(scheduledTask)) {
                    scheduledTasks.add(scheduledTask);
                }
            }
        }

        this.scheduledTasks = scheduledTasks;
    }

    /**
     * Returns false for an old task, true without adding for a completed one, and false for a
     * duplicate or a type other than 1 or 2. Type 2 marks the event scheduled, type 1 recorded. On
     * success the tasks and the event's EPG stream are saved, so epgEvent.epgStream must be set.
     */
    public boolean addScheduledEvent(Activity activity, EpgEvent epgEvent, IVideo<?> streamOrService,
            int taskType) {
        ScheduledTask task = new ScheduledTask(activity, epgEvent, streamOrService, taskType);
        if (task.isOld) {
            return false;
        }
        if (task.isCompleted) {
            return true;
        }
        if (scheduledTasks.contains(task)) {
            return false;
        }
        if (taskType == 2) {
            epgEvent.isScheduled = true;
        } else if (taskType == 1) {
            epgEvent.isRecorded = true;
        } else {
            return false;
        }
        scheduledTasks.add(task);
        saveScheduledEventsToDisk(activity);
        task.toString();
        saveEpgDataToDisk(activity, epgEvent.epgStream.epgStreamId);
        NotificationCenter.fire(NotificationType.ScheduledEventTaskCreated, this, null);
        return true;
    }

    /**
     * Resolves the event through the EPG cache, which may create an empty stream and queue its
     * load, so an event not yet loaded gives false.
     */
    public boolean deleteScheduledEvent(Activity activity, int eventId, int epgStreamId) {
        if (activity == null) {
            return false;
        }
        EpgStream epgStream = getInst().getEpgStream(activity, epgStreamId);
        return deleteScheduledEvent(activity, epgStream != null ? epgStream.getEvent(eventId) : null);
    }

    /**
     * Removes the first task with the event id, cancels its pending handler callback, resets the
     * event's flag and persists. Returning right after remove avoids continuing over the modified
     * list.
     */
    public boolean deleteScheduledEvent(Context context, EpgEvent epgEvent) {
        if (epgEvent == null) {
            return false;
        }
        int eventId = epgEvent.eventId;
        for (ScheduledTask task : scheduledTasks) {
            if (task.eventId == eventId) {
                int taskType = task.taskType;
                if (taskType == 1) {
                    epgEvent.isRecorded = false;
                } else if (taskType == 2) {
                    epgEvent.isScheduled = false;
                }
                task.scheduledTaskHandler.removeCallbacks(task);
                scheduledTasks.remove(task);
                saveScheduledEventsToDisk(context);
                saveEpgDataToDisk(context, epgEvent.epgStream.epgStreamId);
                NotificationCenter.fire(NotificationType.ScheduledEventTaskDeleted, this, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Reapplies task flags to loaded events. getEpgStream may return a fresh stream that is still
     * loading, whose events are then missed until a later call.
     */
    public void updateEpgScheduledEvents(MainActivity activity) {
        for (ScheduledTask task : scheduledTasks) {
            int eventId = task.eventId;
            EpgStream epgStream = getEpgStream(activity, task.streamId);
            if (epgStream != null) {
                EpgEvent event = epgStream.eventIdMap.get(eventId);
                if (event != null) {
                    int taskType = task.taskType;
                    if (taskType == 1) {
                        event.isRecorded = true;
                    } else if (taskType == 2) {
                        event.isScheduled = true;
                    }
                    saveEpgDataToDisk(activity, event.epgStream.epgStreamId);
                }
            }
        }
    }

    /**
     * Adds to appMap without clearing it. Apps are ordered by priority ascending, then name
     * ignoring case; each goes before the first app that ranks after it. Example: X at priority 2,
     * b at 1, A at 1 give A, b, X.
     */
    public void loadTvApps(final JSONArray appsJson) {
        if (appsJson == null) {
            return;
        }

        appsJson.toString();

        ArrayList<App> apps = new ArrayList<>();
        for (int i = 0; i < appsJson.length(); ++i) {
            JSONObject appsJsonElement = appsJson.optJSONObject(i);
            if (appsJsonElement != null) {
                App app = new App();
                try {
                    app.load(appsJsonElement);

                    appMap.put((int) app.appId, app);

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                boolean added = false;

                for (int j = 0; j < apps.size(); ++j) {
                    App otherApp = apps.get(j);
                    if (otherApp != null
                            && (otherApp.priority > app.priority
                            || (otherApp.priority == app.priority
                            && otherApp.name.compareToIgnoreCase(app.name) > 0))
                    ) {
                        apps.add(j, app);
                        added = true;
                        break;
                    }
                }

                if (!added) {
                    apps.add(app);
                }
            }
        }
        this.apps = apps;
    }

    /**
     * Stored licenses are loaded before the request so PIN checks work meanwhile. withPins=true is
     * sent when the smartcard PIN is not asked at login or the first card is used automatically.
     */
    public void refreshLicenses(MainActivity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            loadLicensesFromDisk(context);

            HashMap<String, String> casParams = new HashMap<>();
            if (!ClientConfigSettings.getInstance().loginAskSmartcardPin
                    || ClientConfigSettings.getInstance().loginAutoUseFirstSmarcardAvailable) {
                casParams.put("withPins", true + "");
            }

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new LicensesCallback(this, context), context,
                    CasFunction.getStreamingLicenses, casParams,
                    null, -1, 30000);
        } else {
            licenses = new ArrayList<>();
            NotificationCenter.fire(NotificationType.LicensesRefreshed, this, null);
        }
    }

    public void saveLicensesToDisk(final Activity activity) {
        ThreadCenter.queueJob(new SaveLicensesJob(this, activity));
    }

    public void loadLicensesFromDisk(final Activity context) {
        SharedPreferences prefs = context.getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
        if (prefs != null) {
            String licensesJsonString = prefs.getString("licenses", "");
            if (licensesJsonString != null && !"".equals(licensesJsonString)) {
                JSONArray licensesJson;
                try {
                    JSONTokener tokener = new JSONTokener(licensesJsonString);
                    licensesJson = (JSONArray) tokener.nextValue();
                    this.loadLicenses(licensesJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Licenses that fail to load or have no key are dropped before the list is replaced.
     */
    public void loadLicenses(final JSONArray licensesJson) {
        Objects.toString(licensesJson);
        if (licensesJson == null) {
            return;
        }
        final ArrayList<License> licenses = new ArrayList<>();

        for (int i = 0; i < licensesJson.length(); ++i) {
            JSONObject licenseJsonElement = licensesJson.optJSONObject(i);

            if (licenseJsonElement != null) {
                License license = new License();
                try {
                    license.load(licenseJsonElement);

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (license.key != null && !"".equals(license.key)) {
                    licenses.add(license);
                }
            }
        }
        licenses.toString();

        this.licenses = licenses;
    }

    /**
     * Compares the PIN against every license's pin; the listener, when given, is told the result
     * exactly once. Null or empty PINs fail.
     */
    public boolean verifyCableviewParentalPIN(OnPinVerifiedListener listener, String pin) {
        if (pin != null && !pin.equals("")) {
            ArrayList<License> licenses = getLicenses();
            licenses.toString();
            for (License license : licenses) {
                if (pin.equals(license.pin)) {
                    if (listener != null) {
                        listener.onPinVerified(true);
                    }
                    return true;
                }
            }
            if (listener != null) {
                listener.onPinVerified(false);
            }
            return false;
        }
        if (listener != null) {
            listener.onPinVerified(false);
        }
        return false;
    }

    /**
     * Null or empty locationTypes returns every advert; otherwise adverts whose locationType is in
     * the list. The result is a new list either way, and the field is read once.
     */
    public ArrayList<Advert> getAdverts(final ArrayList<Integer> locationTypes) {
        final ArrayList<Advert> allAdverts = adverts;
        final ArrayList<Advert> filteredAdverts = new ArrayList<>();
        if (locationTypes == null || locationTypes.isEmpty()) {
            filteredAdverts.addAll(allAdverts);
        } else {
            for (final Advert advert : allAdverts) {
                int locationType = advert.locationType;

                for (int l : locationTypes) {
                    if (locationType == l) {
                        filteredAdverts.add(advert);
                        break;
                    }
                }
            }
        }
        StringBuilder locTypes = new StringBuilder();
        locTypes.append("[");
        if (locationTypes != null) {
            boolean first = true;
            for (int l : locationTypes) {
                if (!first) {
                    locTypes.append(", ");
                }
                switch (l) {
                    case 1:
                        locTypes.append("HOME");
                        break;
                    case 2:
                        locTypes.append("LIVE");
                        break;
                    case 3:
                        locTypes.append("CATCHUPS");
                        break;
                    case 4:
                        locTypes.append("VODS");
                        break;
                    case 5:
                        locTypes.append("SERIES");
                        break;
                    case 6:
                        locTypes.append("EPG");
                        break;
                    case 7:
                        locTypes.append("ZAPPING");
                        break;
                    case 8:
                        locTypes.append("VIDEO_START");
                        break;
                    case 9:
                        locTypes.append("VIDEO_MID");
                        break;
                    case 10:
                        locTypes.append("VIDEO_END");
                        break;
                    case 11:
                        locTypes.append("APPS");
                        break;
                    case 12:
                        locTypes.append("EVERYWERE");
                        break;
                    case 0:
                        locTypes.append("OTHER");
                        break;
                    case 1000:
                        locTypes.append("HOME_BOTTOM");
                        break;
                    case 1001:
                        locTypes.append("HOME_POPUP");
                        break;
                    case 1002:
                        locTypes.append("MENU");
                        break;
                    case 1003:
                        locTypes.append("EPG_INFO");
                        break;
                    case 1004:
                        locTypes.append("CONTROLLER");
                        break;
                    default:
                        break;
                }
                first = false;
            }
        }
        locTypes.append("]");

        filteredAdverts.size();
        return filteredAdverts;
    }

    /**
     * Same cached-then-request pattern as the other refreshes; AdsCallback handles the reply.
     */
    public void refreshAds(final Activity context) {
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            if (firstAdvertsRefresh) {
                firstAdvertsRefresh = false;

                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);
                if (prefs == null) {
                    Log.e("DataStore", "Shared preferences are null. Can't load adverts");
                } else {
                    String advertsJsonString = prefs.getString("adverts", "");
                    if (advertsJsonString != null && !"".equals(advertsJsonString)) {
                        JSONArray advertsJson;
                        try {
                            JSONTokener tokener = new JSONTokener(advertsJsonString);
                            advertsJson = (JSONArray) tokener.nextValue();
                            this.loadAdverts(context, advertsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                NotificationCenter.fire(NotificationType.AdvertsRefreshed, DataStore.this, null);

            }

            HashMap<String, String> casParams = new HashMap<>();

            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new AdsCallback(this, context), context, CasFunction.getAds,
                    casParams, null, -1, 30000);
        } else {
            adverts = new ArrayList<>();
            NotificationCenter.fire(NotificationType.AdvertsRefreshed, DataStore.this, null);
        }
    }

    /**
     * Parses adverts, keeps only those meant for this kind of device that are current and
     * playable, and schedules a refresh timer for those not yet active. The current time is taken
     * once, so every advert in the pass is judged against the same instant.
     */
    public void loadAdverts(Context context, final JSONArray advertsJson) {
        if (advertsJson == null) {
            return;
        }

        Date currentDate = Calendar.getInstance().getTime();

        advertsJson.toString();

        ArrayList<Advert> loadedAdverts = new ArrayList<>();

        for (int i = 0; i < advertsJson.length(); ++i) {
            JSONObject advertsJsonElement = advertsJson.optJSONObject(i);
            if (advertsJsonElement != null) {
                Advert advert = new Advert();

                advertsJsonElement.toString();

                // Times are parsed as minutes in GMT; an unparsable time leaves its field null, so
                // that bound is not applied below.
                DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                        Locale.getDefault());
                date.setTimeZone(TimeZone.getTimeZone("GMT"));

                advert.actionUrl = advertsJsonElement.optString("actionUrl");
                if (advert.actionUrl.equals("")
                        || advert.actionUrl.equals("null")) {
                    advert.actionUrl = null;
                }

                String activationTime = advertsJsonElement.optString("activationTime", "");
                if (activationTime != null
                        && !activationTime.equals("")
                        && !activationTime.equals("null")) {
                    try {
                        advert.activationTime = date.parse(activationTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        advert.activationTime = null;
                    }
                }
                advert.adGroupId = advertsJsonElement.optInt("adGroupId");
                advert.adId = advertsJsonElement.optInt("adId");
                advert.advertFile = advertsJsonElement.optString("advertFile");

                if (advert.advertFile.equals("")
                        || advert.advertFile.equals("null")) {
                    advert.advertFile = null;
                }

                if (advert.advertFile != null) {
                    // A file name is derived from the file value, so "media/img:1.png" becomes
                    // "media_img1.png".
                    advert.advertFileName = advert.advertFile
                            .replace("/", "_").replace(":", "");
                }

                advert.cdnGroupId = advertsJsonElement.optInt("cdnGroupId");
                advert.displayTimeS = advertsJsonElement.optInt("displayTimeS", 0);

                String expiryTime = advertsJsonElement.optString("expiryTime", "");
                if (expiryTime != null
                        && !expiryTime.equals("")
                        && !expiryTime.equals("null")) {
                    try {
                        advert.expiryTime = date.parse(expiryTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        advert.expiryTime = null;
                    }
                }

                advert.genericData = Utils.unescapeHtml(
                        advertsJsonElement.optString("genericData"));

                if (advert.genericData.equals("")) {
                    advert.genericData = null;
                }

                advert.isGeneral = advertsJsonElement.optBoolean("isGeneral");
                advert.locationKey = advertsJsonElement.optString("locationKey");

                if (advert.locationKey.equals("")) {
                    advert.locationKey = null;
                }

                advert.locationType = advertsJsonElement.optInt("locationType");
                advert.name = advertsJsonElement.optString("name");
                advert.targetKey = advertsJsonElement.optString("targetKey");

                if (advert.targetKey.equals("")) {
                    advert.targetKey = null;
                }

                advert.targetType = advertsJsonElement.optInt("targetType");
                advert.text = advertsJsonElement.optString("text");

                if (advert.text.equals("")) {
                    advert.text = null;
                }

                advert.type = advertsJsonElement.optInt("type", -1);

                // Type 6 adverts whose generic data is "google" become type 1000
                if (advert.type == 6) {
                    advert.toString();
                    if (advert.type == 6) {
                        if (advert.genericData != null
                                && !advert.genericData.equals("")) {
                            if (advert.genericData.toLowerCase().
                                    equals("google")) {
                                advert.type = 1000;
                            }
                        }
                    }
                }

                // Location type 0 is refined by the location key
                if (advert.locationType == 0) {
                    if (advert.locationKey != null && !advert.locationKey.equals("")) {
                        switch (advert.locationKey.toLowerCase()) {
                            case "home_bottom":
                                advert.locationType = 1000;
                                break;
                            case "menu":
                                advert.locationType = 1002;
                                break;
                            case "epg_info":
                                advert.locationType = 1003;
                                break;
                            case "controller":
                                advert.locationType = 1004;
                                break;
                            case "home_popup":
                                advert.locationType = 1001;
                                break;
                            default:
                                break;
                        }
                    }
                }

                HashMap<String, String> bannerAditionalData = new HashMap<>();

                if (advert.genericData != null) {
                    // genericData is read as key=value pairs joined by "&", so "a=1&stream_id=7"
                    // sets streamId to 7. Pairs without exactly one "=" are ignored, and ids that
                    // are not integers leave the field unchanged.
                    String[] params = advert.genericData.split("&");
                    Log.i("Advert", "got parameters for advert "
                            + advert.name + ": "
                            + Arrays.toString(params));
                    for (String param : params) {
                        String[] p = param.split("=");
                        if (p.length == 2) {
                            bannerAditionalData.put(p[0], p[1]);
                        }
                    }
                    if (bannerAditionalData.containsKey("market://details?id")) {
                        advert.marketId = bannerAditionalData.get("market://details?id");
                    }
                    if (bannerAditionalData.containsKey("epg_event_id")) {
                        String p = bannerAditionalData.get("epg_event_id");
                        if (p != null) {
                            try {
                                advert.epgEventId = Integer.parseInt(p);
                            } catch (NumberFormatException e) {
                                // ignore invalid ids
                            }
                        }
                    }
                    if (bannerAditionalData.containsKey("stream_id")) {
                        String p = bannerAditionalData.get("stream_id");
                        if (p != null) {
                            try {
                                advert.streamId = Integer.parseInt(p);
                            } catch (NumberFormatException e) {
                                // ignore invalid ids
                            }
                        }
                    }
                }

                // Duplicates, as decided by Advert equality, are skipped before the device check.
                if (!loadedAdverts.contains(advert)) {

                    // Whether the advert targets the current kind of device
                    boolean isTargetedDevice;
                    // Target types 1 and 16 accept every device; 3, 9 and 10 need a mobile device
                    // that is not a tablet; 11 a mobile tablet; 4 leanback software. Any other
                    // type drops the advert.
                    switch (advert.targetType) {
                        case 1:
                        case 16:
                            isTargetedDevice = true;
                            break;
                        case 3:
                        case 9:
                        case 10:
                            isTargetedDevice = MainApplication.isMobile(context)
                                    && !context.getResources().getBoolean(R.bool.isTablet);
                            break;
                        case 4:
                            isTargetedDevice = MainApplication.doesDeviceHaveLeanbackSoftware(context);
                            break;
                        case 11:
                            isTargetedDevice = MainApplication.isMobile(context)
                                    && context.getResources().getBoolean(R.bool.isTablet);
                            break;
                        default:
                            isTargetedDevice = false;
                            break;
                    }

                    if (isTargetedDevice) {

                        // Checks run in order: expired, not yet active, missing duration for types
                        // 1 and 2, missing file. Only an advert passing all of them is kept.
                        if (advert.expiryTime != null && advert.expiryTime.before(currentDate)) {
                            Log.d("DataStore", "loadAdverts: Ad is expired: " + advert.name);
                        } else if (advert.activationTime != null
                                && advert.activationTime.after(currentDate)) {
                            Date activationDate = advert.activationTime;

                            // One pending timer per adId, delayed by the time left to activation;
                            // activation 30 minutes ahead posts with 1,800,000 ms. The advert
                            // itself is not added in this pass.
                            if (!updateAdvertsHandler.hasMessages(advert.adId)) {
                                Log.d("DataStore", "loadAdverts: Ad isn't active: " + advert.name
                                        + " scheduling refresh in "
                                        + (activationDate.getTime() - currentDate.getTime()) + " ms");

                                updateAdvertsHandler.postDelayedWithId(updateAdvertsRunnable,
                                        advert.adId,
                                        activationDate.getTime() - currentDate.getTime());
                            } else {
                                Log.d("DataStore", "loadAdverts: Ad isn't active: "
                                        + advert.name + " and already have scheduled a refresh");
                            }
                        } else if (advert.displayTimeS <= 0
                                && (advert.type == 1
                                || advert.type == 2)
                        ) {
                            Log.d("DataStore", "loadAdverts: Ad without duration set."
                                    + " Skipping: " + advert);
                        } else if (advert.advertFile == null) {
                            Log.d("DataStore", "loadAdverts: Ad without file url set."
                                    + " Skipping: " + advert);
                        } else {
                            loadedAdverts.add(advert);
                        }
                    } else {
                        advert.toString();
                    }
                }

            }
        }
        // Replaces adverts wholesale, so adverts missing from this array disappear from memory.
        DataStore.this.adverts = loadedAdverts;
    }

    /**
     * Same priority-then-name insertion as loadTvApps; featurePackagesMap is added to without
     * being cleared.
     */
    public void loadFeaturePackages(final JSONArray featurePackagesJson) {
        if (featurePackagesJson == null) {
            return;
        }

        featurePackagesJson.toString();

        ArrayList<FeaturePackages> featurePackages = new ArrayList<>();
        for (int i = 0; i < featurePackagesJson.length(); ++i) {
            JSONObject featurePackagesJsonElement = featurePackagesJson.optJSONObject(i);
            if (featurePackagesJsonElement != null) {
                FeaturePackages featurePackage = new FeaturePackages();

                try {
                    featurePackage.load(featurePackagesJsonElement);
                    featurePackagesMap.put((int) featurePackage.featurePackageId,
                            featurePackage);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                boolean added = false;

                for (int j = 0; j < featurePackages.size(); ++j) {
                    FeaturePackages otherFeaturePackage = featurePackages.get(j);
                    if (otherFeaturePackage != null
                            && (otherFeaturePackage.priority > featurePackage.priority
                            || (otherFeaturePackage.priority == featurePackage.priority
                            && otherFeaturePackage.name.compareToIgnoreCase(
                                    featurePackage.name) > 0))
                    ) {
                        featurePackages.add(j, featurePackage);
                        added = true;
                        break;
                    }
                }

                if (!added) {
                    featurePackages.add(featurePackage);
                }
            }
        }

        DataStore.this.featurePackages = featurePackages;
    }

    /**
     * Tasks that fail to load are skipped. The list is replaced wholesale, and
     * getCatchupRecordings keeps its old cache until catchupRecordings is set to null.
     */
    public void loadRecordingTasks(final JSONArray recordingTasksJson) {
        if (recordingTasksJson == null) {
            return;
        }
        ArrayList<RecordingTasksEntry> recordingTasks = new ArrayList<>();

        for (int i = 0; i < recordingTasksJson.length(); ++i) {
            JSONObject recordingTasksJsonElement = recordingTasksJson.optJSONObject(i);
            if (recordingTasksJsonElement != null) {
                Log.i("DataStore", "loadRecordingTasks recordingTasksJson[" + i + "]: "
                        + recordingTasksJsonElement);
                RecordingTasksEntry recordingTask = new RecordingTasksEntry();
                try {
                    recordingTask.load(recordingTasksJsonElement);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                recordingTasks.add(recordingTask);
            }
        }

        this.recordingTasks = recordingTasks;
    }

    /**
     * EPG persistence runs on the job thread; the telemetry save helpers below queue their jobs
     * the same way.
     */
    public void saveEpgDataToDisk(final Context context, final int streamId) {
        ThreadCenter.queueJob(new SaveEpgDataJob(streamId, context, this));
    }

    public void saveLastEndTelemetryRecordsReportToDisk(final Activity activity, final String report) {
        ThreadCenter.queueJob(new SaveLastEndTelemetryRecordsReportJob(this, activity, report));
    }

    public void saveLastStartTelemetryRecordsReportToDisk(final Activity activity, final String report) {
        ThreadCenter.queueJob(new SaveLastStartTelemetryRecordsReportJob(this, activity, report));
    }

    public void saveLastTelemetryRecordsActionToDisk(final Activity activity, final int action) {
        ThreadCenter.queueJob(new SaveLastTelemetryRecordsActionJob(this, activity, action));
    }

    /**
     * Each line of the file is one JSON record; unparsable lines are counted but not sent. A
     * missing or empty file fires status 1 and returns true with no request. IOException from
     * opening or reading propagates, and try-with-resources closes the reader and the stream under
     * it.
     */
    public boolean sendTelemetryRecords(final Activity activity, String pathname) throws IOException {
        boolean loginCredentialsSet = SoldatecDrm.getInst().isLoginCredentialsSet();
        int recordCount = 0;
        if (!loginCredentialsSet) {
            return false;
        }
        File file = new File(pathname);
        JSONArray records = new JSONArray();
        if (file.exists()) {
            FileInputStream stream = new FileInputStream(file);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    recordCount++;
                    Log.d("DataStore", "sendTelemetryRecords " + recordCount + " = " + line);
                    try {
                        records.put(new JSONObject(line));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String recordsJson = records.toString();
        if (recordCount == 0) {
            NotificationCenter.fire(NotificationType.TelemetryRecordsReportStatus, this,
                    new TelemetryRecordsReportStatusData(1));
            return true;
        }
        HashMap<String, String> casParams = new HashMap<>();
        casParams.put("recordsJson", recordsJson);
        // Mobile devices send the enabled license key, which is null when no license qualifies;
        // other devices send the box serial.
        if (MainApplication.isMobile(activity)) {
            casParams.put("smartcardId", getLicenseEnabled());
            getLicenseEnabled();
        } else {
            casParams.put("smartcardId", SoldatecDrm.getInst().getBoxSerial());
        }
        PriorityCasFunctionCaller.callPriorityCasFunction(
                new PushTelemetryRecordsListener(), activity,
                CasFunction.pushTelemetryRecords, casParams, null, -1, 30000);
        return true;
    }

    /**
     * On the first credentialed call stored tasks are loaded and the catch-up recordings cache is
     * cleared, so it is rebuilt from them.
     */
    public void refreshRecordingTasks(final Activity context) {
        Log.d("DataStore", "called refreshRecordingTasks");
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {

            if (firstRecordingTasksRefresh) {
                firstRecordingTasksRefresh = false;
                SharedPreferences prefs = context.getSharedPreferences(
                        "preferences", Context.MODE_PRIVATE);

                if (prefs != null) {
                    String recordingTasksJsonString = prefs.getString(
                            "recordingTasks", "");

                    if (recordingTasksJsonString != null && !"".equals(recordingTasksJsonString)) {
                        JSONArray recordingTasksJson;
                        try {
                            JSONTokener tokener = new JSONTokener(recordingTasksJsonString);
                            recordingTasksJson = (JSONArray) tokener.nextValue();
                            this.loadRecordingTasks(recordingTasksJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                this.catchupRecordings = null;
            }

            HashMap<String, String> casParams = new HashMap<>();
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new RefreshRecordingTasksListener(this, context), context,
                    CasFunction.getRecordingTasks, casParams,
                    null, -1, 30000);
        } else {
            recordingTasks = new ArrayList<RecordingTasksEntry>();
            NotificationCenter
                    .fire(NotificationType.RecordingTasksRefreshed,
                            DataStore.this, null);
        }

    }

    public void saveScheduledEventsToDisk(final Context context) {
        toJsonArray(this.scheduledTasks.toArray(new AbstractData[0])).toString();

        ThreadCenter.queueJob(new SaveScheduledEventsJob(this, context));
    }

    /**
     * Attaches stored per-video settings to loaded videos; settings for unknown ids stay in the
     * list and apply once their video loads.
     */
    public void updateLocalVideosConfiguration() {
        for (LocalVideoConfiguration localVideoConfiguration : this.localVideosConfiguration) {
            Video v = this.getVideo(localVideoConfiguration.videoId);
            if (v != null) {
                v.localVideoConfiguration = localVideoConfiguration;
            }
        }

    }

    /**
     * Adds watch time and persists the list that owns the entry. The most-viewed cache is cleared
     * and notified even when the id matches nothing.
     */
    public void updateStreamOrServiceViewed(final Activity activity, long uniqueId, long duration) {
        ILiveVideo<?> streamOrService = getStreamOrService(uniqueId);
        if (streamOrService != null) {
            streamOrService.increaseTimeWatched(activity, duration);
            if (streamOrService instanceof Service) {
                saveServicesToDisk(activity);
            } else if (streamOrService instanceof Stream) {
                ThreadCenter.queueJob(new SaveStreamsJob(this, activity));
            }
        }
        mostViewedStreamsAndServices = null;
        NotificationCenter.fire(NotificationType.MostViewedServicesRefreshed, this, null);
    }

    /**
     * One EpgStream per id is created empty, cached and filled by LoadEpgStreamJob when a context
     * is given. The whole cache is dropped when older than 5 minutes for a DVB-C service's id or
     * 12 hours otherwise. Example: last clear 6 minutes ago, a DVB-C id clears all entries,
     * another id keeps them.
     */
    public synchronized EpgStream getEpgStream(final Context context, final int streamId) {

        if (streamId <= 0) {
            Log.e("DataStore", "Invalid stream id " + streamId);
            return null;
        }

        Service service = getInst().getServiceByEpgStreamId(streamId);

        long currentMillis = System.currentTimeMillis();

        // 5 minutes is 300,000 ms and 12 hours 43,200,000 ms; the long products avoid int
        // overflow.
        long cacheTime = service != null && service.isDvbcService()
                ? 5L * 60L * 1000L : 12L * 60L * 60L * 1000L;

        if (this.lastEpgCacheClear + cacheTime < currentMillis) {
            this.epgStreamOrServiceCache.clear();
            this.lastEpgCacheClear = currentMillis;
        }

        EpgStream epgStream = this.epgStreamOrServiceCache.get(streamId);
        if (epgStream == null) {
            epgStream = new EpgStream(streamId);
            this.epgStreamOrServiceCache.put(streamId, epgStream);

            if (context != null) {
                ThreadCenter.queueJob(new LoadEpgStreamJob(streamId, context, this));
            }
        }

        return epgStream;
    }

    /**
     * Sums recordDuration in seconds before dividing, so partial minutes add up first: 90 s and
     * 100 s give 190 s, then 3 minutes, with the remainder dropped.
     */
    public static int getCatchupRecordingsMinutesUsed() {

        int sum = 0;

        for (Catchup recording : getInst().getCatchupRecordings()) {
            sum += recording.recordDuration;
        }

        sum /= 60; // seconds -> minutes

        return sum;

    }

    /**
     * Linear lookups over the services; each returns the first match or null, and getServiceByUrl
     * needs a non-null url.
     */
    public Service getService(final int serviceId) {
        for (Service service : this.services) {
            if (service.serviceId == serviceId) {
                return service;
            }
        }

        return null;
    }

    /**
     * A copy, so callers may iterate while loadServices swaps the field or onDvbServicesRefreshed
     * removes entries.
     */
    public ArrayList<Service> getServices() {
        return new ArrayList<>(this.services);
    }

    public Service getServiceByUrl(final String url) {
        for (Service service : this.services) {
            if (url.equals(service.getUrl())) {
                return service;
            }
        }

        return null;
    }

    public Service getServiceByUniqueId(final long uid) {
        for (Service service : this.services) {
            if (service.getUniqueId() == uid) {
                return service;
            }
        }

        return null;
    }

    public Service getServiceByEpgStreamId(final long epgStreamId) {
        for (Service service : this.services) {
            if (service.epgStreamId == epgStreamId) {
                return service;
            }
        }

        return null;
    }

    /**
     * These store methods persist on the job thread through their job classes and return at once.
     */
    public void storeBouquetsToDisk(final Activity activity) {
        ThreadCenter.queueJob(new DataStoreClosure45(this, activity));
    }

    public void storeTvAppsToDisk(final Activity activity) {
        ThreadCenter.queueJob(new DataStoreClosure49(this, activity));
    }

    public void storeFeaturePackagesToDisk(final Activity activity) {
        ThreadCenter.queueJob(new DataStoreClosure50(this, activity));
    }

    public void storeAdvertsToDisk(final Activity activity) {
        ThreadCenter.queueJob(new DataStoreClosure51(this, activity));
    }

    // The catch-up recording quota is the largest maxRecordingLengthS of the feature packages, in minutes
    public void updateCatchupRecordingMinutesLimit() {
        // Example: packages with 5400 s and 7200 s give 7200 / 60 = 120 minutes; with no packages
        // the limit is 0.
        int maxRecordingLengthS = 0;
        for (FeaturePackages featurePackage : new ArrayList<>(featurePackages)) {
            if (featurePackage != null && featurePackage.maxRecordingLengthS > maxRecordingLengthS) {
                maxRecordingLengthS = featurePackage.maxRecordingLengthS;
            }
        }
        catchupRecordingMinutesLimit = maxRecordingLengthS / 60;
        NotificationCenter.fire(NotificationType.CatchupRecordingMinutesLimitRefreshed, this, null);
    }

    /**
     * Read under the same lock as the map swap in loadCategoryGroups.
     */
    public Category getCategoryFromId(final int categoryId) {
        synchronized (categoryIdMapMutex) {
            return categoryIdMap.get(categoryId);
        }
    }

    // Videos of the adult VOD libraries whose name contains the query (all of them for a null query)
    public synchronized ArrayList<Video> getAdultVideos(final String query) {
        // Built once from the adult libraries' bitmasks and cached until a VOD or library refresh
        // sets it to null.
        if (adultVideos == null) {
            adultVideos = getVideosFilteredByCategories(getAdultVodLibraries());
        }
        return filterVideosByName(adultVideos, query);
    }

    // Videos outside the adult VOD libraries whose name contains the query (all of them for a null query)
    public synchronized ArrayList<Video> getNonAdultVideos(final String query) {
        if (nonAdultVideos == null) {
            // Every video minus the adult ones, compared by equals; the nested getAdultVideos call
            // works because synchronized locks are reentrant.
            ArrayList<Video> videos = getVideos(null);
            videos.removeAll(getAdultVideos(null));
            nonAdultVideos = videos;
        }
        return filterVideosByName(nonAdultVideos, query);
    }

    /**
     * Same case-insensitive substring rule as getVideos(String); always returns a new list.
     */
    public static ArrayList<Video> filterVideosByName(final ArrayList<Video> videos, final String query) {
        if (query == null) {
            return new ArrayList<>(videos);
        }
        Locale locale = Locale.getDefault();
        String queryLower = query.toLowerCase(locale);
        ArrayList<Video> filtered = new ArrayList<>();
        for (Video video : videos) {
            if (video.getName().toLowerCase(locale).contains(queryLower)) {
                filtered.add(video);
            }
        }
        return filtered;
    }

    /**
     * Defaults when nothing is stored: -1 for the action here and an empty string for the two
     * reports below.
     */
    public int getLastTelemetryRecordsAction(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs == null ? -1 : prefs.getInt("lastTelemetryRecordsAction", -1);
    }

    public String getLastStartTelemetryRecordsReport(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs == null ? "" : prefs.getString("lastStartTelemetryRecordsReport", "");
    }

    public String getLastEndTelemetryRecordsReport(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs == null ? "" : prefs.getString("lastEndTelemetryRecordsReport", "");
    }

    // Deletes the catch-up recording task of the catch-up that the EPG event with this id became
    public boolean catchupRemoveEpgEventRecording(final int eventId) {
        // Each group's catchups are read under that list's own lock, while the outer loop walks a
        // copy of the group list.
        Catchup catchup = null;
        for (CatchupGroup group : new ArrayList<>(catchupGroups)) {
            synchronized (group.catchups) {
                for (Catchup candidate : group.catchups) {
                    if (candidate.eventId == eventId) {
                        catchup = candidate;
                        break;
                    }
                }
            }
            if (catchup != null) {
                break;
            }
        }
        if (catchup == null || !SoldatecDrm.getInst().isLoginCredentialsSet()) {
            Log.e("DataStore", "catchupRemoveEpgEventRecording: no catch-up for event " + eventId);
            return false;
        }
        // Only the first active mode 4 task for the catch-up gets a delete request; true means the
        // request was sent.
        for (RecordingTasksEntry entry : new ArrayList<>(recordingTasks)) {
            if (entry.catchupId == catchup.catchupId && entry.mode == 4 && !entry.deleted) {
                HashMap<String, String> casParams = new HashMap<>();
                casParams.put("recordingTaskId", "" + entry.recordingTaskId);
                PriorityCasFunctionCaller.callPriorityCasFunction(
                        new DataStore$34(this, catchup, null), null,
                        CasFunction.deleteRecordingTask, casParams, null, -1, 30000);
                return true;
            }
        }
        return false;
    }

    // Asks the middleware for the descrambling key of a scrambled multicast service; keys are cached per serviceId
    public void getServiceKey(final Activity activity, final Service service, final ServiceKeyCallback callback) {
        // A cached key answers synchronously on the caller's thread. Otherwise the request carries
        // the service's netId, tsId and serviceId, and DataStore$24 receives the reply.
        String key = servicesKeyCache.get(service.serviceId);
        if (key != null && !"".equals(key)) {
            callback.onKeyResult(service.serviceId, key);
            return;
        }
        HashMap<String, String> casParams = new HashMap<>();
        casParams.put("netId", "" + service.netId);
        casParams.put("tsId", "" + service.tsId);
        casParams.put("serviceId", "" + service.serviceId);
        PriorityCasFunctionCaller.callPriorityCasFunction(
                new DataStore$24(this, callback, service), activity,
                CasFunction.getServiceKey, casParams, null, -1, 30000);
    }

    /**
     * Ascending priority, so a bouquet at priority 1 comes before one at 5.
     */
    public static final class SortByPriority implements Comparator<Bouquet> {

        @Override
        public int compare(Bouquet lhs, Bouquet rhs) {
            return lhs.priority - rhs.priority;
        }
    }

    /**
     * Receives a descrambling key together with the serviceId it belongs to.
     */
    public interface ServiceKeyCallback {
        void onKeyResult(int serviceId, String key);
    }
}
