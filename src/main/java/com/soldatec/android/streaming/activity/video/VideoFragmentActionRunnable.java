/*
 * Depending on the constructor's integer, either resumes live playback on a VideoFragment or hides
 * the record buttons of a ControllerViewHandler. For the fragment, a DVB-C service has its URL
 * reloaded with a timeshift query when timeshift is enabled, and the VideoView is started. Focus
 * then moves to the active player view if the fragment is in the foreground, and the paused, live
 * and switch-time state is reset.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.notifications.INotificationListener;

public final /* synthetic */ class VideoFragmentActionRunnable implements Runnable {
    public final int classId;
    public final INotificationListener target;

    public /* synthetic */ VideoFragmentActionRunnable(INotificationListener listener, int classId) {
        this.classId = classId;
        this.target = listener;
    }

    public final void run() {
        int i = this.classId;
        INotificationListener listener = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) listener;
                // Only DVB-C services have their path reloaded. Other videos resume from the
                // source already set.
                if ((videoFragment.currentVideo instanceof Service) && videoFragment.currentVideo.isDvbcService()) {
                    String url = "";
                    if (videoFragment.currentVideo != null) {
                        url = videoFragment.currentVideo.getUrl();
                    }
                    // The query is appended only when it is absent, so repeated runs do not stack
                    // it. For example, a URL x becomes x?timeshift=1 once.
                    if (!url.contains("?timeshift=1") && videoFragment.timeshiftEnabled) {
                        url = url + "?timeshift=1";
                    }
                    videoFragment.videoView.setVideoPath(url);
                }
                // start is called only for the VideoView path. ExoPlayer playback is not touched
                // here.
                if (!videoFragment.usingExoPlayer && videoFragment.currentVideo != null) {
                    Log.i("VideoFragment", "VideoView TEST2: called videoView.start()");
                    videoFragment.videoView.start();
                }
                // Focus goes to the view matching usingExoPlayer, and only while the fragment is
                // in the foreground.
                if (videoFragment.isInForeground) {
                    if (videoFragment.usingExoPlayer) {
                        MainActivity.tryToFocusView(videoFragment.exoPlayerView);
                    } else {
                        MainActivity.tryToFocusView(videoFragment.videoView);
                    }
                }
                // These three fields are set whenever this branch runs, even if currentVideo is
                // null and nothing was started.
                videoFragment.isPaused = false;
                videoFragment.isLive = true;
                videoFragment.lastSwitchTimestamp = System.currentTimeMillis();
                return;
            default:
                ControllerViewHandler controllerViewHandler = (ControllerViewHandler) listener;
                // 8 is View.GONE, so both record views are removed from the layout rather than
                // just made invisible.
                controllerViewHandler.record.setVisibility(8);
                controllerViewHandler.recordHidden.setVisibility(8);
                return;
        }
    }
}
