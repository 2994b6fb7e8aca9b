/*
 * A Runnable that, when run, shows the captured frame layout and then writes the captured string
 * into the text info fragment's tvText.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;
import android.widget.FrameLayout;

public final class InfoFragmentClosure13 implements Runnable {
	public final String text;
	public final FrameLayout layout;
	public final TextInfoFragment fragment;
	
	public InfoFragmentClosure13(FrameLayout layout, TextInfoFragment fragment, String text) {
		this.layout = layout;
		this.fragment = fragment;
		this.text = text;
	}
	
	@Override
	public final void run() {
		layout.setVisibility(View.VISIBLE);
		// This throws NullPointerException if the fragment's tvText is still null when run()
		// executes.
		fragment.tvText.setText(text);
	}
}
