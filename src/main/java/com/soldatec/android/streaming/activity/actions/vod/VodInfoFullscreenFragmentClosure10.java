/*
 * Background job that reloads one video's or series' info in the data store, using the video
 * captured at construction and whatever activity the fragment is attached to when the job actually
 * runs.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class VodInfoFullscreenFragmentClosure10 extends Job {
    public final VodInfoFullscreenFragment fragment;
    public final Video video;

    public VodInfoFullscreenFragmentClosure10(VodInfoFullscreenFragment fragment, Video video) {
        // Runs at high foreground priority under the label given here.
        super(Priority.FOREGROUND_HIGH, "getEpgStream");
        this.fragment = fragment;
        this.video = video;
    }

    @Override // com.soldatec.android.streaming.jobs.Job
    public final void exec() {
        Activity activity = this.fragment.getActivity();
        DataStore.getInst().refreshVideosOrSeriesInfo(activity, this.video.videoId);
    }
}
