/*
 * Records viewing actions as JSON telemetry records, appends them one per line to numbered files
 * in an app-private directory and uploads those files on a timer. Each started action gets a start
 * and an end record in memory; once it has run five minutes both are persisted through DataStore
 * and the end record's time is refreshed every ten minutes, so storeLastActionsFromDisk can replay
 * an action cut off by a restart. Starting the next action, via stopAndStoreCurrentActions, writes
 * the running one to the file, or drops it if it ran under five minutes. Static handlers run every
 * timer.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.data.TelemetryRecord;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.TelemetryRecordsReportStatusData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a singleton through getInst, so the current file, the in-memory records and the activity
 * are shared by every caller; some methods are synchronized on the instance, while the handler
 * runnables run on the handlers' thread without that lock.
 */
public final class TelemetryRecords implements INotificationListener {

    /**
     * Set once by getInst; volatile so a reference written under the class lock is seen by code
     * that reads the field directly.
     */
    public static volatile TelemetryRecords inst = null;

    /**
     * Returned from getRetainer, the INotificationListener hook.
     */
    public final NotificationCallbackRetainer retainer;

    private static final java.lang.String TELEMETRY_RECORDS_DIRECTORY = "TelemetryRecords";
    /**
     * Sentinel payload: passing this exact string to saveTelemetryRecordsToTelemetryRecordFile
     * closes the current file and opens a new one instead of writing a record.
     */
    private static final java.lang.String CREATE_NEW_TELEMETRY_RECORD_FILE = "createNewTelemetryRecordFile";
    private static final java.lang.String TAG = "TelemetryRecords";

    /**
     * Set by initializeTelemetryRecords even when telemetry is disabled; every directory lookup
     * and DataStore call uses it, so it must be set before any record is written or sent.
     */
    public Activity activity;

    /**
     * File currently being appended to, or null before the first write or after a failed open;
     * reportCount counts the records written to it.
     */
    public FileOutputStream outputStream;
    public int reportCount;

    /**
     * Static handlers are created when the class loads and bind to that thread's Looper, so the
     * class must first be touched on a thread that has one; all their runnables then run on it.
     */
    public static final android.os.Handler sendTelemetryRecordsHandler;

    /**
     * storeActionHandler holds the five-minute persist step and updatingActionHandler the
     * ten-minute refresh loop; stopAndStoreCurrentActions reads which one has work pending to
     * decide the running action's fate.
     */
    public static final android.os.Handler storeActionHandler;
    public static final android.os.Handler updatingActionHandler;

    /**
     * Starts null and must be assigned before storeVodOrCatchupStartedRunnable runs, since
     * storeAction calls toJson on it.
     */
    public TelemetryRecord storeVodOrCatchupStartedActionRecord;
    public final StoreVodOrCatchupStartedRunnable storeVodOrCatchupStartedRunnable;

    /**
     * Start and end records of the action now being tracked; both must be non-null once a store
     * runnable has been posted, because the runnables and storeLastActionsFromMemory dereference
     * them.
     */
    public TelemetryRecord storeStartActionRecord;
    public TelemetryRecord storeEndActionRecord;

    /**
     * Raw list of File objects to upload, rebuilt on each cycle of sendTelemetryRecordsRunnable;
     * after a rebuild, index 0 is the lowest-numbered remaining file, the one sent.
     */
    public java.util.ArrayList filesToSend;

    /**
     * Static, so one initialization covers every instance; it gates initializeTelemetryRecords,
     * storeAppOpenedAction, storeAction and the file write in storeLastActionsFromMemory.
     */
    public static boolean telemetryRecordsInitialized;

    static {
        sendTelemetryRecordsHandler = new android.os.Handler();
        storeActionHandler = new android.os.Handler();
        updatingActionHandler = new android.os.Handler();
        telemetryRecordsInitialized = false;
    }

    public TelemetryRecords() {
        super();

        this.retainer = new NotificationCallbackRetainer();
        this.outputStream = null;
        this.reportCount = 0;
        this.storeVodOrCatchupStartedActionRecord = null;
        this.storeVodOrCatchupStartedRunnable = new StoreVodOrCatchupStartedRunnable(this);
        this.storeStartActionRecord = null;
        this.storeEndActionRecord = null;
        this.filesToSend = null;

        // Registers a TelemetryRecordsReportStatusData callback bound to this instance; finalize
        // removes the listener again.
        NotificationCenter.addListenerWithData(NotificationType.TelemetryRecordsReportStatus, TelemetryRecordsReportStatusData.class, this, new TelemetryRecordsLambda1(this), false);
    }

    @Override
    public final void finalize() throws java.lang.Throwable {
        // Unregisters from every notification type so no listener entry outlives the collected
        // instance.
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override
    public final NotificationCallbackRetainer getRetainer() {
        return this.retainer;
    }

    /**
     * Lazily creates the single instance; synchronized on the class so two first callers can't
     * create two instances and two listener registrations.
     */
    public static synchronized TelemetryRecords getInst() {
        if (inst == null) {
            inst = new TelemetryRecords();
        }
        return inst;
    }

    /**
     * Order matters: the activity is stored first, then the enabled and already-initialized checks
     * run, then the action left pending on disk is written out before the first upload is
     * scheduled.
     */
    public final synchronized void initializeTelemetryRecords(MainActivity activity) {
        this.activity = activity;

        if (!ClientConfigSettings.getInstance().telemetryRecordsEnabled) {
            return;
        }

        if (telemetryRecordsInitialized) {
            return;
        }

        storeLastActionsFromDisk();

        // First upload runs 25 s after initialization; sendTelemetryRecordsRunnable then
        // reschedules itself every two hours.
        sendTelemetryRecordsHandler.postDelayed(sendTelemetryRecordsRunnable, 25000L);

        telemetryRecordsInitialized = true;
    }

    /**
     * Appends one record string plus a newline to the current numbered file, opening a file when
     * none is open and rolling to a new one after 100 records; write failures are swallowed and
     * leave reportCount unchanged.
     */
    public final synchronized void saveTelemetryRecordsToTelemetryRecordFile(final java.lang.String telemetryRecords) {
        // The sentinel always forces a fresh file, even when the current one is still empty, and
        // writes nothing.
        if (CREATE_NEW_TELEMETRY_RECORD_FILE.equals(telemetryRecords)) {
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (java.io.IOException e) {

                }
            }
            // May be null if the directory can't be listed or the file can't be opened; the next
            // real write then tries to create a file again.
            this.outputStream = createTelemetryRecordFile();
            this.reportCount = 0;
            return;
        }

        if (this.outputStream == null) {
            this.outputStream = createTelemetryRecordFile();
            this.reportCount = 0;
            if (this.outputStream == null) {
                return;
            }
        } else {
            // Start a new file after 100 records
            if (this.reportCount > 99) {
                // After the hundredth write reportCount is 100, which is > 99, so the 101st record
                // is the first one in the new file.
                try {
                    this.outputStream.close();
                } catch (java.io.IOException e) {

                }
                this.outputStream = createTelemetryRecordFile();
                this.reportCount = 0;
                if (this.outputStream == null) {
                    return;
                }
            }
        }

        // getBytes uses the platform default charset (UTF-8 on Android); the newline keeps each
        // file at one JSON record per line.
        try {
            this.outputStream.write(telemetryRecords.getBytes());
            this.outputStream.write('\n');
            this.reportCount += 1;
        } catch (java.lang.Exception e) {
        }
    }

    /**
     * Opens the next numbered file in the private TelemetryRecords directory, which getDir creates
     * if needed; returns null when the directory can't be listed or the file can't be opened.
     * Every entry's name must parse as an int, or parseInt throws.
     */
    public final FileOutputStream createTelemetryRecordFile() {
        java.io.File dir = this.activity.getDir(TELEMETRY_RECORDS_DIRECTORY, Context.MODE_PRIVATE);

        java.io.File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        int fileNumber = 1;

        if (files.length != 0) {
            // Numeric, not lexical, order: with files 1, 2 and 10 the last is 10 and the new file
            // is 11, whereas a name sort would put 2 last and pick 3.
            java.util.Arrays.sort(files, (a, b) -> Integer.compare(Integer.parseInt(a.getName()), Integer.parseInt(b.getName()))); // record files are numbered

            // Only the highest number counts, so numbers freed by deleted files are not reused.
            fileNumber = java.lang.Integer.parseInt(files[files.length - 1].getName()) + 1;
        }

        try {
            java.lang.String newFile = dir.getPath() + "/" + fileNumber;
            // The number is one past the highest existing one, so this creates a new file rather
            // than truncating an old one.
            return new FileOutputStream(newFile);
        } catch (java.io.FileNotFoundException e) {
            Log.e(TAG, "Error FileNotFoundException");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Begins tracking an app as the current action. It ends the previous action, prepares start
     * (id 9) and end (id 10) records with the same appId and appName data, and arms the
     * five-minute timer that persists them. Does nothing before initialization.
     */
    public final synchronized void storeAppOpenedAction(long appId, java.lang.String appName) {
        if (!telemetryRecordsInitialized) {
            return;
        }

        // Must run before the record fields are replaced, since storeLastActionsFromMemory writes
        // the outgoing action from these same fields.
        stopAndStoreCurrentActions();

        org.json.JSONObject dataJson = new org.json.JSONObject();

        try {
            dataJson.put("appId", appId);
            dataJson.put("appName", appName);
        } catch (org.json.JSONException e) {
            return;
        }

        TelemetryRecord startReport = new TelemetryRecord();
        // Date and timestamp are null when the matching ClientConfigSettings options are off; the
        // end record gets its real end time later, from the update runnables or from
        // storeLastActionsFromMemory.
        startReport.load(ClientConfigSettings.getInstance().telemetryRecordsAnonymized,
                getTelemetryRecordDate(), getTelemetryRecordTimestamp(),
                9, dataJson.toString());
        this.storeStartActionRecord = startReport;

        org.json.JSONObject endDataJson = new org.json.JSONObject();

        try {
            endDataJson.put("appId", appId);
            endDataJson.put("appName", appName);
        } catch (org.json.JSONException e) {
            return;
        }

        TelemetryRecord endReport = new TelemetryRecord();
        endReport.load(ClientConfigSettings.getInstance().telemetryRecordsAnonymized,
                getTelemetryRecordDate(), getTelemetryRecordTimestamp(),
                10, endDataJson.toString());
        this.storeEndActionRecord = endReport;

        // Only an app kept open five minutes is persisted; a stopAndStoreCurrentActions call
        // before then cancels this, and the action is never recorded.
        storeActionHandler.postDelayed(this.storeAppOpenedRunnable, 5L * 60L * 1000L);
    }

    /**
     * Same flow as storeAppOpenedAction, with stream data and ids 7 and 8, but without the
     * telemetryRecordsInitialized check, so tracking, disk persistence and the later viewed-stream
     * update also happen while telemetry is off.
     */
    public final synchronized void storeSwitchedToStreamAction(int streamId, java.lang.String streamName) {
        stopAndStoreCurrentActions();

        org.json.JSONObject dataJson = new org.json.JSONObject();

        try {
            dataJson.put("streamId", streamId);
            dataJson.put("streamName", streamName);
        } catch (org.json.JSONException e) {
            return;
        }

        TelemetryRecord startReport = new TelemetryRecord();
        startReport.load(ClientConfigSettings.getInstance().telemetryRecordsAnonymized,
                getTelemetryRecordDate(), getTelemetryRecordTimestamp(),
                7, dataJson.toString());
        this.storeStartActionRecord = startReport;

        org.json.JSONObject endDataJson = new org.json.JSONObject();

        try {
            endDataJson.put("streamId", streamId);
            endDataJson.put("streamName", streamName);
        } catch (org.json.JSONException e) {
            return;
        }

        TelemetryRecord endReport = new TelemetryRecord();
        endReport.load(ClientConfigSettings.getInstance().telemetryRecordsAnonymized,
                getTelemetryRecordDate(), getTelemetryRecordTimestamp(),
                8, endDataJson.toString());
        this.storeEndActionRecord = endReport;

        storeActionHandler.postDelayed(this.storeSwitchedToStreamRunnable, 5L * 60L * 1000L);
    }

    /**
     * Replays an action that ended without being stopped. It reads the action id and the start/end
     * JSON persisted by the store and update runnables, adds the duration to the end record,
     * appends both records to the file and clears the persisted state. A parse failure returns
     * early and leaves the disk state in place.
     */
    public final void storeLastActionsFromDisk() {
        int lastActionId = DataStore.getInst().getLastTelemetryRecordsAction(this.activity);

        // 0 is what every clearing step writes; both 0 and -1 are treated as nothing pending.
        if (lastActionId == 0 || lastActionId == -1) {
            return;
        }

        java.lang.String startReportData = DataStore.getInst().getLastStartTelemetryRecordsReport(this.activity);
        java.lang.String endReportData = DataStore.getInst().getLastEndTelemetryRecordsReport(this.activity);

        TelemetryRecord startReport = new TelemetryRecord();

        try {
            JSONObject json;
            json = new JSONObject(startReportData);
            startReport.load(json);
        } catch (JSONException e) {
            return;
        }

        TelemetryRecord endReport = new TelemetryRecord();

        try {
            org.json.JSONObject json = new org.json.JSONObject(endReportData);
            endReport.load(json);
        } catch (org.json.JSONException e) {
            return;
        }

        // The persisted end timestamp is the one last written by an update runnable, or the
        // creation time if none has run yet, so the duration only reaches that write. If either
        // timestamp is missing, both count as 0 and the duration is 0.
        boolean hasTimestamps = startReport.timestamp != null && endReport.timestamp != null;
        long startTimestamp = hasTimestamps ? startReport.timestamp.getTime() : 0L;
        long endTimestamp = hasTimestamps ? endReport.timestamp.getTime() : 0L;
        long duration = endTimestamp - startTimestamp;
        // Milliseconds become whole seconds, and spans of one second or less become 0: 125,400 ms
        // gives 125, while 800 ms gives 0.
        if (duration > 1000L) {
            duration /= 1000L;
        } else {
            duration = 0L;
        }

        try {
            org.json.JSONObject json = new org.json.JSONObject(endReport.data);
            json.put("duration", duration);
            endReport.data = json.toString();
        } catch (org.json.JSONException e) {
            return;
        }

        // The start record is written as its stored string; only the end record is rebuilt from
        // the parsed object so that it carries the duration.
        saveTelemetryRecordsToTelemetryRecordFile(startReportData);
        saveTelemetryRecordsToTelemetryRecordFile(endReport.toJson().toString());

        // Clearing the pending state keeps the same action from being replayed at the next
        // initialization.
        DataStore.getInst().saveLastTelemetryRecordsActionToDisk(this.activity, 0);
        DataStore.getInst().saveLastStartTelemetryRecordsReportToDisk(this.activity, null);
        DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(this.activity, null);
    }

    /**
     * Ends the action tracked in memory: it stamps the end record, credits the viewing time to the
     * stream or service for end ids 8 and 6, and then, if initialized, clears the persisted state
     * and appends both records. Both records must be non-null.
     */
    public final void storeLastActionsFromMemory() {
        // the action ends now: its end record takes the time and, as storeLastActionsFromDisk gives it, the duration
        this.storeEndActionRecord.date = getTelemetryRecordDate();
        this.storeEndActionRecord.timestamp = getTelemetryRecordTimestamp();
        if (this.storeEndActionRecord.timestamp != null && this.storeStartActionRecord.timestamp != null) {
            try {
                JSONObject json = new JSONObject(this.storeEndActionRecord.data);
                // Plain integer division, so 125,400 ms gives 125. When either timestamp is null,
                // no duration is added and the optLong below yields 0.
                json.put("duration", (this.storeEndActionRecord.timestamp.getTime() - this.storeStartActionRecord.timestamp.getTime()) / 1000L);
                this.storeEndActionRecord.data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // End records with id 6 carry a serviceId and those with id 8 a streamId; app end records
        // (10) skip the viewing update.
        if (this.storeEndActionRecord.actionId == 6) {

            long duration = 0;
            java.lang.String serviceIdStr = "";
            int serviceId;
            long serviceUniqueId = -1L;

            try {
                JSONObject json = new JSONObject(this.storeEndActionRecord.data);
                duration = json.optLong("duration");

                // optString gives a numeric serviceId as its decimal text and returns an empty
                // string when the key is absent, which skips the lookup below.
                serviceIdStr = json.optString("serviceId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (serviceIdStr != null && !serviceIdStr.equals("")) {
                try {
                    serviceId = java.lang.Integer.parseInt(serviceIdStr);
                } catch (NumberFormatException e) {
                    // An unparsable id becomes -1 and is still looked up; only a found service
                    // with a positive unique id updates the viewed stats.
                    serviceId = -1;
                }

                Service service = DataStore.getInst().getService(serviceId);
                if (service != null) {
                    serviceUniqueId = service.getUniqueId();
                }
            }

            if (serviceUniqueId > 0L) {
                DataStore.getInst().updateStreamOrServiceViewed(this.activity, serviceUniqueId, duration);
            }

        } else if (this.storeEndActionRecord.actionId == 8) {

            // Same steps as the service branch, applied to the streamId written by
            // storeSwitchedToStreamAction.
            long duration = 0;
            java.lang.String streamIdStr = "";
            int streamId;
            long streamUniqueId = -1L;

            try {
                JSONObject json = new JSONObject(this.storeEndActionRecord.data);
                duration = json.optLong("duration");

                streamIdStr = json.optString("streamId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (streamIdStr != null && !streamIdStr.equals("")) {
                try {
                    streamId = java.lang.Integer.parseInt(streamIdStr);
                } catch (NumberFormatException e) {
                    streamId = -1;
                }

                Stream stream = DataStore.getInst().getStream(streamId);
                if (stream != null) {
                    streamUniqueId = stream.getUniqueId();
                }
            }

            if (streamUniqueId > 0L) {
                DataStore.getInst().updateStreamOrServiceViewed(this.activity, streamUniqueId, duration);
            }
        }

        // The viewing update above runs even when telemetry is off; only the persisted state and
        // the record file depend on initialization.
        if (!telemetryRecordsInitialized) {
            return;
        }

        // Cleared before writing because these records are about to reach the file, so
        // storeLastActionsFromDisk must not replay them later.
        DataStore.getInst().saveLastTelemetryRecordsActionToDisk(this.activity, 0);
        DataStore.getInst().saveLastStartTelemetryRecordsReportToDisk(this.activity, null);
        DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(this.activity, null);

        saveTelemetryRecordsToTelemetryRecordFile(this.storeStartActionRecord.toJson().toString());
        saveTelemetryRecordsToTelemetryRecordFile(this.storeEndActionRecord.toJson().toString());
    }

    /**
     * Decides the running action's fate from which handler has work queued. postDelayed posts a
     * message with what 0, so hasMessages(0) is true while any posted runnable is pending.
     */
    public final void stopAndStoreCurrentActions() {

        // Persist timer still pending means the action ran under five minutes: both handlers are
        // emptied and the action is dropped unrecorded.
        if (storeActionHandler.hasMessages(0)) {
            storeActionHandler.removeCallbacksAndMessages(null);
            updatingActionHandler.removeCallbacksAndMessages(null);
        } else if (updatingActionHandler.hasMessages(0)) {
            updatingActionHandler.removeCallbacksAndMessages(null);
            storeLastActionsFromMemory();
        }
    }

    /**
     * Upload cycle. It first reschedules itself two hours ahead, so the early returns keep the
     * schedule. Then it rolls the open file, prunes old or empty files and sends the
     * lowest-numbered one.
     */
    public final Runnable sendTelemetryRecordsRunnable = new Runnable() {
        @Override
        public void run() {
            sendTelemetryRecordsHandler.postDelayed(TelemetryRecords.this.sendTelemetryRecordsRunnable, 2L * 60L * 60L * 1000L);

            File directoryFile = TelemetryRecords.this.activity.getDir(TELEMETRY_RECORDS_DIRECTORY, Context.MODE_PRIVATE);

            File[] files = directoryFile.listFiles();

            if (files == null) {
                return;
            }

            if (files.length == 0) {
                return;
            }

            // Sorted ascending so that index 0, the file sent, is the lowest-numbered.
            Arrays.sort(files, (a, b) -> Integer.compare(Integer.parseInt(a.getName()), Integer.parseInt(b.getName()))); // record files are numbered

            // Rolls to a new file after listing, so every listed file, including the one that was
            // open, is closed, and new records go to a file outside this batch.
            saveTelemetryRecordsToTelemetryRecordFile(CREATE_NEW_TELEMETRY_RECORD_FILE);

            // A new list replaces the previous cycle's list each time.
            TelemetryRecords.this.filesToSend = new ArrayList();
            TelemetryRecords.this.filesToSend.addAll(Arrays.asList(files));

            // Drop empty files and files older than three months
            Calendar deleteItemsBeforeThisDate = Calendar.getInstance();
            deleteItemsBeforeThisDate.add(Calendar.MONTH, -3);
            long deleteItemsBeforeTime = deleteItemsBeforeThisDate.getTimeInMillis();

            // Walks backwards so remove(i) never shifts an entry that hasn't been checked yet.
            for (int i = TelemetryRecords.this.filesToSend.size(); i > 0;) {
                i -= 1;
                java.lang.String fileFullPath = ((File) TelemetryRecords.this.filesToSend.get(i)).getAbsolutePath();
                File fileToCheck = new File(fileFullPath);

                if (fileToCheck.length() != 0L) {
                    if (fileToCheck.lastModified() >= deleteItemsBeforeTime) {
                        continue;
                    }
                }

                ((File) TelemetryRecords.this.filesToSend.get(i)).delete();
                TelemetryRecords.this.filesToSend.remove(i);
            }

            if (TelemetryRecords.this.filesToSend.size() <= 0) {
                return;
            }

            try {
                // Sends only one file per run. A false return cancels everything on this handler,
                // including the two-hour run just posted, and retries the whole cycle in 30 s. An
                // IOException is only logged, and the two-hour run stays queued.
                if (!DataStore.getInst().sendTelemetryRecords(TelemetryRecords.this.activity, ((File) TelemetryRecords.this.filesToSend.get(0)).getAbsolutePath())) {
                    Log.e(TAG, "Error calling sendTelemetryRecords");

                    sendTelemetryRecordsHandler.removeCallbacksAndMessages(null);
                    sendTelemetryRecordsHandler.postDelayed(TelemetryRecords.this.sendTelemetryRecordsRunnable, 30000L);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends filesToSend.get(0) without rebuilding the list, so the list must be non-null and
     * already start with the next file to send; get throws on a null or empty list. It also queues
     * a full cycle two hours ahead, and on a false return replaces everything pending with a 30 s
     * retry.
     */
    public final Runnable sendNextTelemetryRecordRunnable = new Runnable() {
        @Override
        public void run() {
            sendTelemetryRecordsHandler.postDelayed(TelemetryRecords.this.sendTelemetryRecordsRunnable, 2L * 60L * 60L * 1000L);

            try {
                if (!DataStore.getInst().sendTelemetryRecords(TelemetryRecords.this.activity, ((File) TelemetryRecords.this.filesToSend.get(0)).getAbsolutePath())) {
                    Log.e(TAG, "Error calling sendTelemetryRecords");

                    sendTelemetryRecordsHandler.removeCallbacksAndMessages(null);
                    sendTelemetryRecordsHandler.postDelayed(TelemetryRecords.this.sendTelemetryRecordsRunnable, 30000L);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Month bucket for a record, or null when the month-count option is off. Milliseconds aren't
     * cleared: at 14:22:05.347 on the 17th it returns the 1st at 00:00:00.347.
     */
    public static java.util.Date getTelemetryRecordDate() {
        if (!ClientConfigSettings.getInstance().telemetryRecordsStoreCountInMonth) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Exact current time, or null when the exact-date option is off; a null timestamp turns off
     * the duration calculations above.
     */
    public static Date getTelemetryRecordTimestamp() {
        if (!ClientConfigSettings.getInstance().telemetryRecordsStoreDateExact) {
            return null;
        }

        return Calendar.getInstance().getTime();
    }

    /**
     * Runs five minutes after storeAppOpenedAction. It persists action id 3 and both records so
     * storeLastActionsFromDisk can replay them after a restart, then starts the ten-minute refresh
     * loop, whose pending state marks the action as persisted.
     */
    public final Runnable storeAppOpenedRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInst().saveLastTelemetryRecordsActionToDisk(TelemetryRecords.this.activity, 3);

            DataStore.getInst().saveLastStartTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeStartActionRecord.toJson().toString());
            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateAppOpenedRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Every ten minutes it moves the end record's date and timestamp to now and re-persists only
     * that record; the start record on disk is left unchanged. It reposts itself until
     * stopAndStoreCurrentActions removes it.
     */
    public final Runnable updateAppOpenedRunnable = new Runnable() {
        @Override
        public void run() {
            TelemetryRecords.this.storeEndActionRecord.date = TelemetryRecords.getTelemetryRecordDate();
            TelemetryRecords.this.storeEndActionRecord.timestamp = TelemetryRecords.getTelemetryRecordTimestamp();

            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateAppOpenedRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Stream counterpart of storeAppOpenedRunnable, persisting action id 2.
     */
    public final Runnable storeSwitchedToStreamRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInst().saveLastTelemetryRecordsActionToDisk(TelemetryRecords.this.activity, 2);

            DataStore.getInst().saveLastStartTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeStartActionRecord.toJson().toString());
            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateSwitchedToStreamRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Stream counterpart of updateAppOpenedRunnable, keeping the persisted stream end time
     * current.
     */
    public final Runnable updateSwitchedToStreamRunnable = new Runnable() {
        @Override
        public void run() {
            TelemetryRecords.this.storeEndActionRecord.date = TelemetryRecords.getTelemetryRecordDate();
            TelemetryRecords.this.storeEndActionRecord.timestamp = TelemetryRecords.getTelemetryRecordTimestamp();

            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateSwitchedToStreamRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Service counterpart of storeAppOpenedRunnable, persisting action id 1; both record fields
     * must be set before it is posted.
     */
    public final Runnable storeSwitchedToServiceRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInst().saveLastTelemetryRecordsActionToDisk(TelemetryRecords.this.activity, 1);

            DataStore.getInst().saveLastStartTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeStartActionRecord.toJson().toString());
            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateSwitchedToServiceRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Service counterpart of updateAppOpenedRunnable.
     */
    public final Runnable updateSwitchedToServiceRunnable = new Runnable() {
        @Override
        public void run() {
            TelemetryRecords.this.storeEndActionRecord.date = TelemetryRecords.getTelemetryRecordDate();
            TelemetryRecords.this.storeEndActionRecord.timestamp = TelemetryRecords.getTelemetryRecordTimestamp();

            DataStore.getInst().saveLastEndTelemetryRecordsReportToDisk(TelemetryRecords.this.activity, TelemetryRecords.this.storeEndActionRecord.toJson().toString());

            updatingActionHandler.postDelayed(TelemetryRecords.this.updateSwitchedToServiceRunnable, 10L * 60L * 1000L);
        }
    };

    /**
     * Appends one standalone record, with no start/end pairing or duration, once initialized; the
     * record must be non-null.
     */
    public final void storeAction(TelemetryRecord actionRecord) {

        if (!telemetryRecordsInitialized) {
            return;
        }

        saveTelemetryRecordsToTelemetryRecordFile(actionRecord.toJson().toString());
    }
}
