/*
 * Applies a series-info server answer to a video already held by the DataStore, then asks for
 * fresh info on every episode of every season and announces the refresh. The job reads the
 * "answer" object, finds the video by its "id", loads it and sets its seriesInfoLoaded flag. It
 * walks each season's episode ids and passes each one to refreshVideosOrSeriesInfo. Only then does
 * it fire VodSeriesInfoRefreshed for that id. Any exception along the way is logged and ends the
 * job, so no notification fires.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.VodSeriesInfoRefreshedData;

import java.util.Iterator;

import org.json.JSONObject;

public final class DataStore$18$1 extends Job {
    /**
     * Holds the callback that queued this job; the job reaches the DataStore through its this$0
     * field.
     */
    public final DataStore$18 this$1;
    public final Activity val$act;
    public final JSONObject val$result;

    public DataStore$18$1(DataStore$18 this$1, JSONObject result, Activity act) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = this$1;
        this.val$result = result;
        this.val$act = act;
    }

    @Override
    public final void exec() {
        int newId;
        JSONObject answer = this.val$result.optJSONObject("answer");
        if (answer != null) {
            try {
                // optInt falls back to -1 when "id" is missing or not numeric, so such an answer
                // is dropped without a log line.
                newId = answer.optInt("id", -1);
                if (newId != -1) {
                    Video s = DataStore.getInst().getVideo(newId);
                    if (s != null) {
                        s.load(answer);
                        // The flag is set only after load returns; if load throws, it stays as it
                        // was.
                        s.seriesInfoLoaded = true;
                        Iterator it = s.seasons.iterator();
                        while (it.hasNext()) {
                            Video season = (Video) it.next();
                            // Collects every key of the season's episodeMap by index through
                            // keyAt, so a map of 3 episodes gives an array of 3 ids.
                            int[] episodeIds = new int[season.episodeMap.size()];
                            for (int i = 0; i < season.episodeMap.size(); i++) {
                                episodeIds[i] = season.episodeMap.keyAt(i);
                            }
                            int l = episodeIds.length;
                            int i2 = 0;
                            while (i2 < l) {
                                // Issues one refresh request per episode id, so the request count
                                // equals the total episodes across all seasons.
                                this.this$1.this$0.refreshVideosOrSeriesInfo(this.val$act, episodeIds[i2]);
                                i2++;
                            }
                        }
                        NotificationType notificationType = NotificationType.VodSeriesInfoRefreshed;
                        // The listener receives the series id, not any episode id.
                        NotificationCenter.fire(notificationType, this, new VodSeriesInfoRefreshedData(newId));
                    } else {
                        Log.d("DataStore", "NEW_VOD_INFO: getVodInfo video not found");
                    }
                }
            } catch (Exception e) {
                // If the exception comes after seriesInfoLoaded is set, the flag stays true even
                // though no notification was fired.
                Log.e("DataStore", "NEW_VOD_INFO: Failed to load serie info from answer", e);
                e.printStackTrace();
            }
        }
    }
}
