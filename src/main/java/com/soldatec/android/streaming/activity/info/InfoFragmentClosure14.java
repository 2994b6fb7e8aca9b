/*
 * A Runnable that, when run, shows the captured frame layout and then fills the text info
 * fragment's tvText from a string resource.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

public final class InfoFragmentClosure14 implements Runnable {
	public final int resIdText;
	public final FrameLayout layout;
	public final TextInfoFragment fragment;
	
	public InfoFragmentClosure14(FrameLayout layout, TextInfoFragment fragment, int resIdText) {
		this.layout = layout;
		this.fragment = fragment;
		this.resIdText = resIdText;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		// The setText(int) overload treats resIdText as a string resource id, not as a number to
		// show.
		fragment.tvText.setText(resIdText);
	}
}
