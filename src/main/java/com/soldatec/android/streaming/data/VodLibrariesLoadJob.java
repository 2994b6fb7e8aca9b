/*
 * Background job that reacts to a VOD libraries answer. It logs each library entry, clears the
 * DataStore's adult and non-adult video lists, and fires VodLibrariesRefreshed.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;

final class VodLibrariesLoadJob extends Job {
    final VodLibrariesCallback callback;
    final JSONObject result;

    VodLibrariesLoadJob(VodLibrariesCallback callback, JSONObject result) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");

        this.callback = callback;
        this.result = result;
    }

    @Override
    public void exec() {
        JSONArray _library_ids = result.optJSONArray("answer");
        // With no answer array the job stops here, so the video lists stay as they were and no
        // notification is sent.
        if (_library_ids == null) {
            return;
        }

        // Library entries are only logged, and nothing from them is stored. Non-object elements
        // are skipped.
        for (int i = 0; i < _library_ids.length(); i++) {
            JSONObject _library = _library_ids.optJSONObject(i);
            if (_library != null) {
                LogHelper.d("DataStore", "VodLibrary: %s", _library);
            }
        }

        DataStore ds = callback.dataStore;
        // An empty answer array still reaches this point, so the lists are cleared for any array
        // at all.
        ds.nonAdultVideos = null;
        ds.adultVideos = null;

        // Fired after both lists are null, so listeners see the cleared state.
        NotificationCenter.fire(NotificationType.VodLibrariesRefreshed, this,  null);
    }
}
