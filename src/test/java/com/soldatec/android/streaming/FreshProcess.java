package com.soldatec.android.streaming;

import com.soldatec.android.streaming.activity.actions.hotel.RetrofitHotelClientInstance;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.NotificationCenter;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * The app's singletons outlive a test in Robolectric's sandbox: this puts them back as a new process has them,
 * so that each test starts as the app starts on a device.
 */
public final class FreshProcess {

    /** Each class's static fields that a process starts with empty (null, false, an empty queue or map). */
    private static final String[][] SINGLETONS = {
            {"com.soldatec.android.streaming.data.DataStore", "inst", "baseUrl"},
            {"com.soldatec.android.streaming.settings.ClientConfigSettings", "instance"},
            {"com.soldatec.android.streaming.activity.InitializationHandler", "the_instance"},
            {"com.soldatec.android.streaming.ImageCache", "inst"},
            {"com.soldatec.android.streaming.activity.actions.other.TelemetryRecords", "inst", "telemetryRecordsInitialized"},
            {"com.soldatec.android.streaming.activity.actions.adverts.GoogleAdvertsController", "instance"},
            {"com.soldatec.android.streaming.tuner.obroro.TunerUM", "inst"},
            {"com.soldatec.android.streaming.data.source.EpgEventsRepository", "INSTANCE"},
            {"com.soldatec.android.streaming.data.source.remote.EpgEventsRemoteDataSource", "INSTANCE"},
            {"com.soldatec.android.streaming.data.source.local.EpgEventsLocalDataSource", "INSTANCE"},
            {"com.soldatec.android.streaming.data.source.local.EpgDatabase", "INSTANCE"},
            {"com.soldatec.android.streaming.dialog.AutoStopDialog", "isInstanceOpened"},
            {"com.soldatec.android.streaming.SimplePhpUiThreadCallBack", "shownDialog", "errorDialog"},
            {"com.soldatec.android.streaming.jobs.ThreadCenter", "foregroundJobs"},
            {"com.soldatec.android.streaming.notifications.NotificationCenter", "notificationWaitingForReadiness"},
            {"com.soldatec.android.streaming.PriorityCasFunctionCaller", "casFunctionQueue"},
            {"com.obroro.dvbstack.DVB", "mDvbDiedListenerList"},
    };

    /**
     * Only static use.
     */
    private FreshProcess() {
    }

    /** A new process on a new box. */
    public static void reset() {
        restart(true);
    }

    /** A new process of the app on the same box (its tuner keeps the channels it stored). */
    public static void restart() {
        restart(false);
    }

    private static void restart(boolean newBox) {
        // With APPLOG set, the app's log goes to the console.
        if (System.getenv("APPLOG") != null) { // APPLOG=1 mvn test ...: the app's log on the console
            ShadowLog.stream = System.out;
        }
        try {
            for (String[] entry : SINGLETONS) {
                Class<?> type = Class.forName(entry[0]);
                for (int i = 1; i < entry.length; i++) {
                    // Static fields, so the owner is null.
                    clear(type.getDeclaredField(entry[i]), null);
                }
            }
            // the jobs still queued on ThreadCenter's background lanes
            for (String lane : new String[] {"quickLane", "slowLane"}) {
                // The lanes stay; only their queued jobs are dropped, while holding the lane's
                // lock.
                Field field = Class.forName("com.soldatec.android.streaming.jobs.ThreadCenter").getDeclaredField(lane);
                field.setAccessible(true);
                Object workerLane = field.get(null);
                synchronized (workerLane) {
                    clear(workerLane.getClass().getDeclaredField("jobs"), workerLane);
                }
            }
            // the DVB tuner stand-in: without the listeners of the earlier process, and on a new box without channels
            Method box = Class.forName("com.obroro.dvbstack.StandInNetwork").getDeclaredMethod("restart", boolean.class);
            // StandInNetwork.restart(newBox): true also drops the channels the box stored.
            box.setAccessible(true);
            box.invoke(null, newBox);
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails the test, rather than letting it run on the last
            // test's state.
            throw new AssertionError(e);
        }
        // Each map is cleared under its own lock.
        synchronized (NotificationCenter.listenerMap) {
            NotificationCenter.listenerMap.clear();
        }
        synchronized (NotificationCenter.lastNotificationMap) {
            NotificationCenter.lastNotificationMap.clear();
        }
        // Every refresh counts as the first one again, as in a new process.
        DataStore.firstAdvertsRefresh = true;
        DataStore.firstAppsRefresh = true;
        DataStore.firstBouquetsRefresh = true;
        DataStore.firstCatchupGroupsRefresh = true;
        DataStore.firstCategoryGroupsRefresh = true;
        DataStore.firstClientConfigRefresh = true;
        DataStore.firstFeaturePackagesRefresh = true;
        DataStore.firstProductsRefresh = true;
        DataStore.firstRecordingTasksRefresh = true;
        DataStore.firstServicesRefresh = true;
        DataStore.firstStreamsRefresh = true;
        DataStore.firstVodContentRefresh = true;
        // Built again on first use, against the current server.
        RetrofitHotelClientInstance.retrofit = null;
    }

    private static void clear(Field field, Object owner) throws IllegalAccessException {
        field.setAccessible(true);
        Object value = field.get(owner);
        // Collections and maps are emptied in place, so final ones work too; collections are
        // emptied under their lock.
        if (value instanceof Collection) {
            synchronized (value) {
                ((Collection<?>) value).clear();
            }
        } else if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else if (!Modifier.isFinal(field.getModifiers())) {
            // Boolean fields become false and others null. set(null) throws on any other
            // primitive, so only boolean and reference fields may be listed. Final fields that are
            // neither a collection nor a map stay as they are.
            field.set(owner, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
    }
}
