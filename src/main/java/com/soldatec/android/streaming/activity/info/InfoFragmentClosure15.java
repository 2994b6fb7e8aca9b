/*
 * A Runnable that, when run, shows the captured frame layout and then hands the captured video to
 * the VOD info fragment through setVideo.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.data.Video;

public final class InfoFragmentClosure15 implements Runnable {
	public final Video vod;
	public final FrameLayout layout;
	public final VodInfoFragment fragment;
	
	public InfoFragmentClosure15(FrameLayout layout, VodInfoFragment fragment, Video vod) {
		this.layout = layout;
		this.fragment = fragment;
		this.vod = vod;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		fragment.setVideo(vod);
	}
}
