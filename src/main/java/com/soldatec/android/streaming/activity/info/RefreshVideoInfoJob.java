/*
 * Background job that asks DataStore to reload the extra info of one video;
 * VodInfoFragment.setVideo queues it when that video's info is not loaded yet.
 */
package com.soldatec.android.streaming.activity.info;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class RefreshVideoInfoJob extends Job
{
	public final VodInfoFragment fragment;
	public final Video video;
	
	public RefreshVideoInfoJob(VodInfoFragment fragment, Video video)
	{
		super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
		this.fragment = fragment;
		this.video = video;
	}

	@Override
	public void exec()
	{
		// The fragment's activity is read when the job runs, not when the job is created.
		DataStore.getInst().refreshVideosOrSeriesInfo(fragment.getActivity(), video.videoId);
	}
}
