/*
 * A single daemon thread, started when the class is loaded, takes EpgDownloaderFunction entries
 * from functionQueue in order and runs each download to its end before taking the next, so
 * downloads never overlap. A download fetches the URL built by getUrl and turns the body into one
 * JSONObject whose "answer" array holds the events. The events are written into DataStore and,
 * when an Activity is present, to disk and the database, and then the caller's onSuccess is
 * called. A failed fetch, an unparsable body or a missing events array ends in onError instead.
 * Both callbacks run on that download thread.
 */
package com.soldatec.android.streaming;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.source.local.EpgDatabase;
import com.soldatec.android.streaming.data.source.local.EpgEventsDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Downloads the EPG of one epgStreamId at a time from the EPG CDN (ClientConfig.getEpgCdnUrls()):
 * GET {baseUrl}/epg/{operator}/{epgStreamId}.json, answering {"success":true,"answer":[events]} (or the bare
 * array) with the events of getEpgStream. The events go to DataStore's EPG cache, its disk copy and the local
 * EPG database; then the caller is told. EpgEventsRemoteDataSource puts the functions into functionQueue.
 */
public final class EPGDownloader {

    public static final String TAG = "EPGDownloader";

    /**
     * Applied to every fetch: 15 s to connect and 30 s between reads of the body. Exceeding either
     * throws a timeout IOException, which download reports through onError.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Bounded to 1024 entries. ArrayBlockingQueue's contains and remove use equals, so a function
     * already queued for an epgStreamId matches any new one for that id, whatever its caller or
     * activity.
     */
    public static final ArrayBlockingQueue<EpgDownloaderFunction> functionQueue = new ArrayBlockingQueue<>(1024);

    /**
     * Both methods are called on the epgDownloader thread, not the main thread, so an
     * implementation that touches views has to switch threads itself.
     */
    public interface IEPGDownloaderCaller {
        void onSuccess(int epgStreamId, JSONObject jAnswer);

        /**
         * failReason is either a fixed message or the caught exception's toString().
         */
        void onError(int epgStreamId, String failReason);
    }

    /** One download; two functions are equal when they are for the same epgStreamId. */
    public static final class EpgDownloaderFunction {
        public final IEPGDownloaderCaller caller;
        /**
         * May be null. The download then only fills the in-memory cache and skips the disk copy
         * and the database.
         */
        public final Activity activity;
        public final int epgStreamId;
        public final String baseUrl;
        public final String operator;

        public EpgDownloaderFunction(final IEPGDownloaderCaller caller, final Activity activity, final int epgStreamId,
                final String baseUrl, final String operator) {
            this.caller = caller;
            this.activity = activity;
            this.epgStreamId = epgStreamId;
            this.baseUrl = baseUrl;
            this.operator = operator;
        }

        @Override
        public boolean equals(final Object o) {
            // Caller, activity, baseUrl and operator play no part; hashCode returns the id itself
            // to stay consistent with this.
            return o instanceof EpgDownloaderFunction && ((EpgDownloaderFunction) o).epgStreamId == epgStreamId;
        }

        @Override
        public int hashCode() {
            return epgStreamId;
        }

        /**
         * Example: baseUrl "cdn/", operator "a b" and id 42 give "cdn/epg/a+b/42.json". Only one
         * trailing slash is stripped, and a null operator leaves an empty segment, as in
         * "cdn/epg//42.json".
         */
        public String getUrl() throws IOException {
            String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            String operatorPart = operator == null ? "" : URLEncoder.encode(operator, "UTF-8");
            return base + "/epg/" + operatorPart + "/" + epgStreamId + ".json";
        }
    }

    static {
        // take() blocks while the queue is empty. Each function is handled fully before the next
        // one is taken, so downloads run in queue order.
        Thread thread = new Thread(() -> {
            while (true) {
                EpgDownloaderFunction function;
                try {
                    function = functionQueue.take();
                } catch (InterruptedException e) {
                    // Interruption is the only exit from the loop; after it, nothing serves the
                    // queue for the rest of the process.
                    Log.e(TAG, "EPG download thread was interrupted. Ending it.", e);
                    return;
                }
                download(function);
            }
        });
        thread.setName("epgDownloader");
        // Daemon, so the thread waiting on the queue does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private EPGDownloader() {
    }

    /**
     * The shared caches are touched only after the body has parsed and an "answer" array was
     * found. Every earlier problem returns through onError before any store is changed.
     */
    private static void download(final EpgDownloaderFunction function) {
        final int epgStreamId = function.epgStreamId;
        final JSONObject jAnswer;
        try {
            final String body = fetch(function.getUrl());
            // nextValue reads only the first JSON value and ignores text after it. An empty body
            // throws JSONException, and a top-level number or string falls to the else branch.
            final Object parsed = new JSONTokener(body).nextValue();
            // A bare array is wrapped as {"success":true,"answer":[...]}, so callers always
            // receive the object form.
            if (parsed instanceof JSONArray) {
                jAnswer = new JSONObject();
                jAnswer.put("success", true);
                jAnswer.put("answer", parsed);
            } else if (parsed instanceof JSONObject) {
                // An object is passed on as it is. Its "success" field is not checked here; only
                // the presence of an "answer" array below matters.
                jAnswer = (JSONObject) parsed;
            } else {
                function.caller.onError(epgStreamId, "Unexpected EPG answer");
                return;
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Download of the EPG of epgStreamId " + epgStreamId + " failed", e);
            function.caller.onError(epgStreamId, e.toString());
            return;
        }

        // optJSONArray returns null when "answer" is missing or is not an array, e.g. for
        // {"success":false,"answer":"error"}.
        final JSONArray events = jAnswer.optJSONArray("answer");
        if (events == null) {
            function.caller.onError(epgStreamId, "EPG answer without events");
            return;
        }

        final DataStore dataStore = DataStore.getInst();
        // Updated first, whether or not an activity was given.
        dataStore.epgStreamOrServiceCache.put(epgStreamId, new EpgStream(epgStreamId, events));
        if (function.activity != null) {
            dataStore.saveEpgDataToDisk(function.activity, epgStreamId);
            storeInDatabase(function.activity, epgStreamId, events);
        }
        // jAnswer is either the object as received or the wrapper built above, never the events
        // array alone.
        function.caller.onSuccess(epgStreamId, jAnswer);
    }

    /**
     * Inserts event by event. A failing event is logged and skipped, so one bad entry does not
     * stop the rest, while a database that cannot be opened skips all of them.
     */
    private static void storeInDatabase(final Activity activity, final int epgStreamId, final JSONArray events) {
        final EpgEventsDao dao;
        try {
            dao = EpgDatabase.getInstance(activity).epgEventsDao();
        } catch (RuntimeException e) {
            Log.e(TAG, "EPG database not available", e);
            return;
        }
        for (int i = 0; i < events.length(); i++) {
            try {
                // getJSONObject throws for an entry that is not an object, which lands in the
                // catch. A null from EpgEvents.load skips the entry without a log line.
                final EpgEvents epgEvent = EpgEvents.load(events.getJSONObject(i));
                if (epgEvent != null) {
                    // Set from the request, so each stored row is tied to the epgStreamId that was
                    // downloaded.
                    epgEvent.setEpgStreamId(epgStreamId);
                    dao.insertEpgEvent(epgEvent);
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not store EPG event " + i + " of epgStreamId " + epgStreamId, e);
            }
        }
    }

    /**
     * Returns the whole body decoded as UTF-8, whatever charset the server declares. The finally
     * block disconnects in every case, including the error paths.
     */
    private static String fetch(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        try {
            final int code = connection.getResponseCode();
            // Only 200 counts as success. Any other code, including 204 or a redirect that was not
            // followed, becomes an IOException naming the code and the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream; the total
                // size is limited only by memory.
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
