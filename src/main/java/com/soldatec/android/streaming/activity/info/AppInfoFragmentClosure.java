/*
 * A deferred refresh step posted by AppInfoFragment.refreshApp. When it runs, it looks up the app
 * with the same id in DataStore and passes that copy to the fragment's setApp.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;

import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.data.DataStore;

public final class AppInfoFragmentClosure implements Runnable {

	public final AppInfoFragment fragment;

	public final View view;
	public final App theApp;

	public AppInfoFragmentClosure(final AppInfoFragment fragment, final View view, final App theApp) {
		super();
		this.fragment = fragment;
		this.view = view;
		this.theApp = theApp;
	}

	public void run() {
		// Stops if the view is no longer shown by the time the posted task runs, so a hidden view
		// is not updated.
		if (!this.view.isShown()) {
			return;
		}
		// The id is cast to int for the map key. If the reloaded apps no longer contain this id,
		// the old data stays on screen.
		final App refreshedApp = DataStore.getInst().appMap.get((int)this.theApp.appId);
		if (refreshedApp == null) {
			return;
		}
		this.fragment.setApp(refreshedApp);
	}
}
