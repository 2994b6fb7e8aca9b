/*
 * A Runnable that gives the grid's parent view the fragment's stored height as its minimum height.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;

public final class EpgGridHeightRunnable implements Runnable{
	public final EpgGridFragment fragment;

	public EpgGridHeightRunnable(final EpgGridFragment f){
		this.fragment = f;
	}

	@Override
	public void run(){
		// Requires onCreateView to have set rvEpgGrid and the grid to be attached to a parent
		// view.
		View v = ((View) fragment.rvEpgGrid.getParent());
		v.setMinimumHeight(fragment.height);
	}
}
