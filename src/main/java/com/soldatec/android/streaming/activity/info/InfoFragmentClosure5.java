/*
 * A Runnable whose only job is to make the captured frame layout visible; it must run on the UI
 * thread.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

public final class InfoFragmentClosure5 implements Runnable {
	public final FrameLayout layout;
	
	public InfoFragmentClosure5(FrameLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
	}
}
