/*
 * Background job that saves the cached events of one EPG stream to preferences under "epg_" plus
 * its id, for example "epg_42" for id 42. It does nothing when the cache has no entry for that id
 * or no editor is available.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

import java.util.ArrayList;

public final class SaveEpgDataJob
extends Job {
    public final DataStore this$0;
    public final int val$epgStreamId;
    public final Context val$context;

    public SaveEpgDataJob(int epgStreamId, Context context, DataStore dataStore) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$epgStreamId = epgStreamId;
        this.val$context = context;
    }

    @Override
    public final void exec() {
        SparseArray<EpgStream> epgStreamOrServiceCache = this.this$0.epgStreamOrServiceCache;
        int epgStreamId = this.val$epgStreamId;
        EpgStream epgStream = epgStreamOrServiceCache.get(epgStreamId);
        if (epgStream == null) {
            return;
        }
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$context);
        if (editor == null) {
            return;
        }
        String key = "epg_" + epgStreamId;
        ArrayList<?> events;
        // The list is cloned while locked on itself. Serialisation then works on a stable copy,
        // unaffected by other threads that change the list under the same lock.
        synchronized (epgStream.events) {
            events = (ArrayList<?>) epgStream.events.clone();
        }
        if (events == null) {
            events = new ArrayList<>();
        }
        // The copied events become a JSON array string, which replaces any earlier value for this
        // stream's key.
        editor.putString(key, DataStore.toJsonArray(events.toArray(new AbstractData[0])).toString());
        editor.apply();
    }
}
