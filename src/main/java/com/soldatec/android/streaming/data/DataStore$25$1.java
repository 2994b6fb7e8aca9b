/*
 * Applies a video-info server answer to one known video or episode and announces the change. The
 * job takes the first object of the "answer" array, looks up its "id" among videos and then among
 * episodes, loads the object into the match and sets vodInfoLoaded. It then fires VodInfoRefreshed
 * with that id. An unknown id is only logged, and any exception is logged without a notification.
 */
package com.soldatec.android.streaming.data;

import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.VodInfoRefreshedData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataStore$25$1 extends Job {
    public final JSONObject val$result;

    public DataStore$25$1(JSONObject result) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.val$result = result;
    }

    @Override
    public final void exec() {
        JSONArray answer = this.val$result.optJSONArray("answer");
        // A missing or non-array "answer" ends the job. An empty array gets past this check, but
        // optJSONObject(0) then yields null and nothing else happens.
        if (answer == null) {
            return;
        }
        // Only the first element is used; any further entries in the array are ignored.
        JSONObject vodJson = this.val$result.optJSONArray("answer").optJSONObject(0);
        if (vodJson != null) {
            try {
                // A missing or non-numeric "id" becomes -1, and such an entry is dropped without a
                // log line.
                int id = vodJson.optInt("id", -1);
                if (id != -1) {
                    Video s = DataStore.getInst().getVideo(id);
                    if (s == null) {
                        // Top-level videos are searched first, so an id found there is never
                        // looked up among the episodes.
                        s = DataStore.getInst().getEpisode(id);
                    }
                    if (s != null) {
                        s.load(vodJson);
                        // The flag is set only after load returns without throwing.
                        s.vodInfoLoaded = true;
                        NotificationCenter.fire(NotificationType.VodInfoRefreshed, this, new VodInfoRefreshedData(id));
                    } else {
                        Log.d("DataStore", "NEW_VOD_INFO: getVodInfo video not found");
                    }
                }
            } catch (Exception e) {
                Log.e("DataStore", "NEW_VOD_INFO: Failed to update video from answer", e);
                Log.e("DataStore", "Failed to update video from answer", e);
                e.printStackTrace();
            }
        }
    }
}
