/*
 * Routes a no-data notification by kind. It dismisses a LicensesDialog, posts a MainFragment task
 * to its UI thread, or, for any other kind, decides whether a VideoFragment should start or resume
 * playback. The fragment is cast to the type that matches kind, so the two must agree or the cast
 * fails.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.MainFragment$$ExternalSyntheticLambda37;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class NotificationCallbackAdapter implements INotificationNoDataCallback {

	public final Fragment f;
	public final int kind;

	public static final int LICENSES_DIALOG = 0;
	public static final int MAIN_FRAGMENT = 1;

	public NotificationCallbackAdapter(int kind, Fragment f) {
		this.kind = kind;
		this.f = f;
	}

	@Override
	public final void onNotification(Object messageServices) {
		switch (kind) {
		case LICENSES_DIALOG: {
			((LicensesDialog) f).dismissAllowingStateLoss();
			break;
		}
		case MAIN_FRAGMENT: {
			MainFragment fragment = (MainFragment) f;
			Activity activity1 = fragment.getActivity();
			// A detached fragment has no activity; nothing is posted then.
			if (activity1 != null) {
				activity1.runOnUiThread(new MainFragment$$ExternalSyntheticLambda37(fragment, 0));
			}
			break;
		}
		default: {
			VideoFragment fragment = (VideoFragment) f;
			if (fragment.currentVideo instanceof Stream) {
				Stream currentStream = (Stream) fragment.currentVideo;
				boolean servicesRefreshed = false;

				// Replays only when the current stream's id is gone from DataStore, e.g. ids {3,
				// 5} with current 7 calls playLastProgram.
				for (Stream stream : DataStore.getInst().getStreams()) {
					if (stream.streamId == currentStream.streamId) {
						servicesRefreshed = true;
						break;
					}
				}
				if (!servicesRefreshed) {
					fragment.playLastProgram();
				}
			} else {
				// When auto start is on and this is the first start, location 2 just clears
				// firstStart. Any other location marks streams refreshed and plays only once
				// services were refreshed too.
				if (fragment.firstStart
						&& ClientConfigSettings.getInstance().autoStartVideo) {
					if (fragment.mPlaybackLocation == 2) {
						fragment.firstStart = false;
					} else {
						fragment.firstStreamsRefreshed = true;
						if (fragment.firstServicesRefreshed) {
							fragment.playLastProgram();
						}
					}
				}
			}

			break;
		}
		}
	}
}
