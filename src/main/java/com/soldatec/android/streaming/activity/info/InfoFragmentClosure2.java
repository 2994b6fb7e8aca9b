/*
 * A Runnable that, when run, shows the captured frame layout and then passes the captured catchup
 * item to the catchup info fragment for display.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.data.Catchup;

public final class InfoFragmentClosure2 implements Runnable {
	public final FrameLayout layout;
	public final Catchup catchup;
	public final CatchupInfoFragment fragment;
	
	public InfoFragmentClosure2(FrameLayout layout, CatchupInfoFragment fragment, Catchup catchup) {
		this.layout = layout;
		this.fragment = fragment;
		this.catchup = catchup;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		fragment.setCatchup(catchup);
	}
}
