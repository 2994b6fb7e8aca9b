/*
 * A Runnable that, when run, makes the captured frame layout visible and then passes the captured
 * live stream or service on to the service info fragment.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.data.ILiveVideo;

public final class InfoFragmentClosure11 implements Runnable {
	public final ILiveVideo streamOrService;
	public final FrameLayout layout;
	public final ServiceInfoFragment fragment;
	
	public InfoFragmentClosure11(FrameLayout layout, ServiceInfoFragment fragment, ILiveVideo streamOrService) {
		this.layout = layout;
		this.fragment = fragment;
		this.streamOrService = streamOrService;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		fragment.setStreamOrService(streamOrService);
	}
}
