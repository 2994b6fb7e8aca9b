/*
 * A Runnable that, when run, shows the captured frame layout and then hands the captured app to
 * the app info fragment through setApp.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.data.App;

public final class InfoFragmentClosure12 implements Runnable {
	public final App app;
	public final FrameLayout layout;
	public final AppInfoFragment fragment;
	
	public InfoFragmentClosure12(FrameLayout layout, AppInfoFragment fragment, App app) {
		this.layout = layout;
		this.fragment = fragment;
		this.app = app;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		fragment.setApp(app);
	}
}
