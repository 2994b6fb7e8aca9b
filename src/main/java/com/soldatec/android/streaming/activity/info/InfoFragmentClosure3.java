/*
 * A Runnable that, when run, shows the captured frame layout and then gives the catchup group
 * fragment the captured group to display.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.data.CatchupGroup;

public final class InfoFragmentClosure3 implements Runnable {
	public final CatchupGroup catchupGroup;
	public final FrameLayout layout;
	public final CatchupGroupInfoFragment fragment;
	
	public InfoFragmentClosure3(FrameLayout layout, CatchupGroupInfoFragment fragment, CatchupGroup catchupGroup) {
		this.layout = layout;
		this.fragment = fragment;
		this.catchupGroup = catchupGroup;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		// Only the group is supplied here; the other two parameters of setCatchupGroup always
		// receive null from this closure.
		fragment.setCatchupGroup(catchupGroup, null, null);
	}
}
