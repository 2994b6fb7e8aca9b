/*
 * Loads one EPG stream from the "preferences" store into the DataStore's epgStreamOrServiceCache
 * and then announces it. The stored text under "epg_" plus the stream id is parsed as a JSON array
 * into an EpgStream. The EpgRefreshed notification fires whether or not anything was loaded, so
 * listeners must cope with a cache that lacks the stream.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class LoadEpgStreamJob extends Job {
    public final DataStore this$0;
    public final Context val$context;
    public final int val$epgStreamId;

    public LoadEpgStreamJob(int epgStreamId, Context context, DataStore this$0) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = this$0;
        this.val$context = context;
        this.val$epgStreamId = epgStreamId;
    }

    @Override
    public final void exec() {
        SharedPreferences securePrefs = this.val$context.getSharedPreferences("preferences", 0);
        if (securePrefs == null) {
            Log.e("DataStore", "Shared preferences are null. Can't load epg data");
        } else {
            // For stream id 42 this reads the key "epg_42"; a missing key yields the empty
            // default.
            String data = securePrefs.getString("epg_" + this.val$epgStreamId, "");
            // Empty data skips parsing and leaves any existing cache entry untouched.
            if (data != null && !"".equals(data)) {
                try {
                    EpgStream stream = new EpgStream(this.val$epgStreamId, (JSONArray) new JSONTokener(data).nextValue());
                    // Replaces any earlier cache entry for the same stream id.
                    this.this$0.epgStreamOrServiceCache.put(this.val$epgStreamId, stream);
                } catch (JSONException e) {
                    // A JSONException only prints the stack trace; the cache is not changed and
                    // the notification below still fires.
                    e.printStackTrace();
                }
            }
        }
        // Reached on every path above, including the cases where the preferences were null or the
        // data was empty.
        NotificationCenter.fire(NotificationType.EpgRefreshed, this, new EpgRefreshedData(this.val$epgStreamId));
    }
}
