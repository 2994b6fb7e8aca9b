/*
 * Processes one page of the videos and series listing. An empty or missing answer ends the update
 * through finishVideosAndSeriesUpdate. Otherwise each entry is parsed into a Video and added to
 * the DataStore's pending map and list, unless an equal video is already pending. The next page is
 * then requested at offset plus limit. Paging keeps going until a page comes back empty.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideosAndSeriesLoadJob extends Job {
    final VideosAndSeriesCallback parent;
    final JSONObject result;
    final Activity activity;

    VideosAndSeriesLoadJob(VideosAndSeriesCallback parent, JSONObject result, Activity activity) {
        super(Priority.BACKGROUND_QUICK_LOW, "getEpgStream");
        this.parent = parent;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void exec() {
        JSONArray series = result.optJSONArray("answer");
        // Both a missing answer and an empty array mean there is nothing more to fetch, so the
        // update is closed and no further page is requested.
        if (series == null) {
            LogHelper.d("DataStore", "Series/Videos: no more data => stop requests");
            parent.dataStore.finishVideosAndSeriesUpdate(activity);
        } else if (series.length() == 0) {
            LogHelper.d("DataStore", "Series/Videos: no more data => stop requests");
            parent.dataStore.finishVideosAndSeriesUpdate(activity);
        } else {

            LogHelper.d("DataStore", "%s", series.length() + " video entries received");

            // The whole array is logged once for each non-null entry.
            for (int i = 0; i < series.length(); i++) {
                if (series.optJSONObject(i) != null) {
                    LogHelper.d("DataStore", "Video: %s", series);
                }
            }

            DataStore dataStore = DataStore.getInst();
            // This reads the same "answer" array again, so here it is non-null and not empty.
            JSONArray _videos = result.optJSONArray("answer");
            if (_videos != null) {
                for (int j = 0; j < _videos.length(); j++) {
                    JSONObject _video_json = _videos.optJSONObject(j);
                    if (_video_json != null) {
                        LogHelper.d("DataStore", "Video: %s", _video_json);
                        Video _video = new Video();
                        // Each entry has its own try, so one entry that fails to parse is logged
                        // and skipped while the rest of the page is still loaded.
                        try {
                            _video.load(_video_json);

                            // The duplicate check uses whatever equality Video defines, so an
                            // entry that was already added on an earlier page is not added twice.
                            if (dataStore.newVideosUpdate.contains(_video)) {
                                // don't do that twice
                                if (_video.isSeries) {
                                    LogHelper.d("DataStore", "Series %s already loaded", _video.getName());
                                } else {
                                    LogHelper.d("DataStore", "Movie %s already loaded", _video.getName());
                                }
                            } else  {
                                // The map is keyed by videoId, and the list keeps arrival order.
                                // Its size is the running count shown in the log lines below.
                                dataStore.videoMapUpdate.put(_video.videoId, _video);
                                dataStore.newVideosUpdate.add(_video);
                                if (_video.isSeries) {
                                    LogHelper.d("DataStore", "Series  %s (# %d) loaded and added to series list", _video.getName(), dataStore.newVideosUpdate.size());
                                } else {
                                    LogHelper.d("DataStore", "Movie %s (# %d) added to video list", _video.getName(), dataStore.newVideosUpdate.size());
                                }
                            }
                        } catch (Exception e) {
                            Log.e("DataStore", "Failed to load video from answer", e);
                            e.printStackTrace();
                        }
                    }
                }
            }
            LogHelper.d("DataStore", "Series/Videos loaded for offset %d (got a maximum of %d items)", parent.offset, parent.limit);
            // Requests the next page. For example, with offset 0 and limit 50 the next call asks
            // for offset 50 with limit 50.
            DataStore.getInst().refreshVideosAndSeries(activity, parent.offset + parent.limit, parent.limit);
        }
    }
}
