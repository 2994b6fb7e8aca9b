/*
 * Routes one notification callback to one of three fragment actions, chosen by classId. Value 0
 * refreshes a LicensesDialog and value 1 posts MainFragment$12. Any other value reacts to a stream
 * refresh in a VideoFragment. The fragment passed to the constructor is cast to the type its
 * branch expects, so a mismatched id and fragment pair throws ClassCastException when a
 * notification arrives.
 */
package com.soldatec.android.streaming.dialog;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.MainFragment$12;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.activity.video.VideoFragment$$ExternalSyntheticLambda44;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Product;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class LicensesDialog$$ExternalSyntheticLambda0 implements INotificationNoDataCallback {
    /**
     * Picks the branch in onNotification: 0 and 1 have their own cases, and every other value,
     * negative ones included, falls to the VideoFragment branch.
     */
    public final int classId;
    public final Fragment fragment;

    @Override
    public final void onNotification(Object obj) {
        switch (this.classId) {
            case 0:
                final LicensesDialog licensesDialog = (LicensesDialog) this.fragment;
                // refresh replaces the ListView adapter, so it is queued onto the activity's UI
                // thread instead of running on the thread that fired the notification.
                licensesDialog.getNonNullActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        licensesDialog.refresh();
                    }
                });
                return;
            case 1:
                final MainFragment mainFragment = (MainFragment) this.fragment;
                mainFragment.getNonNullActivity().runOnUiThread(new MainFragment$12(mainFragment));
                return;
            default:
                VideoFragment videoFragment = (VideoFragment) this.fragment;
                // Only a Stream as current video takes this path; any other current video goes on
                // to the first-start checks below.
                if (videoFragment.currentVideo instanceof Stream) {
                    Stream stream = (Stream) videoFragment.currentVideo;
                    // Nothing to do while the current stream still belongs to a product
                    for (Product product : new ArrayList<Product>(DataStore.getInst().products)) {
                        for (Stream productStream : product.streams) {
                            if (productStream.streamId == stream.streamId) {
                                return;
                            }
                        }
                    }
                    // The stream was not found in any product; the follow-up runs on exoPlayerView
                    // when it exists, otherwise on videoView, posted to that view's thread.
                    if (videoFragment.exoPlayerView != null) {
                        videoFragment.exoPlayerView.post(new InitializingDialogLambda4(1, videoFragment));
                        return;
                    }
                    videoFragment.videoView.post(new VideoFragment$$ExternalSyntheticLambda44(videoFragment));
                    return;
                }
                // Acts only on the first start and only with autoStartVideo enabled; otherwise
                // nothing happens.
                if (videoFragment.firstStart && ClientConfigSettings.getInstance().autoStartVideo) {
                    // For a playback location of 2, firstStart is cleared and no playback starts.
                    if (videoFragment.mPlaybackLocation == 2) {
                        videoFragment.firstStart = false;
                        return;
                    } else {
                        // Marks streams as refreshed; playLastProgram runs here only if services
                        // were already refreshed, otherwise this call just records the flag.
                        videoFragment.firstStreamsRefreshed = true;
                        if (videoFragment.firstServicesRefreshed) {
                            videoFragment.playLastProgram();
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }

    public LicensesDialog$$ExternalSyntheticLambda0(int i, Fragment fragment) {
        this.classId = i;
        this.fragment = fragment;
    }
}
