/*
 * Receives the outcome of the login check started by VideoFragment$17 and maps it onto the
 * fragment's restart-on-error handling. Six of the eight outcomes post restartOnErrorRunnable with
 * id 1 and zero delay. They do so only when the current video is an ILiveVideo and
 * restartOnErrorHandler reports no pending message 1. The re-enabled-license outcome and the two
 * timeout outcomes first reset failRetryCounter to 0. A license used on another device schedules
 * nothing; it resets the fragment's playback state and fires a notification instead.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.soldatec.android.streaming.CasFunctionHelper;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class VideoFragment$17$1 implements CasFunctionHelper.ICheckIfLoggedInCallback {
    /**
     * The job that created this callback; the fragment is reached through its this$0 field.
     */
    public final VideoFragment$17 this$1;

    public VideoFragment$17$1(final VideoFragment$17 job) {
        this.this$1 = job;
    }

    @Override
    public final void stillLoggedIn() {
        // Non-live videos get no automatic restart. Neither does a live one when message 1 is
        // already pending, so repeated outcomes do not stack restarts.
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            // Queued copies of the runnable are removed before the zero-delay post, so one restart
            // is queued instead of several.
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void LicenseEnabled() {
        // Besides notifying, this outcome resets failRetryCounter to 0 and then schedules the same
        // restart as stillLoggedIn.
        NotificationCenter.fire(NotificationType.LicenseEnabled, this, null);
        this.this$1.this$0.failRetryCounter = 0;
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void noLicenseToReenable() {
        // Nothing to do
    }

    @Override
    public final void failureTryingToRelogin() {
        // This failure leaves failRetryCounter as it is. A counter of 2 stays 2 here, while the
        // timeout outcomes set it to 0.
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void timeoutTryingToRelogin() {
        // A relogin timeout clears the retry count before the restart is scheduled.
        this.this$1.this$0.failRetryCounter = 0;
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void failureCheckingIfLoggedIn() {
        Log.d("VideoFragment", "Re-Login failed. Returning initial error");
        // Like failureTryingToRelogin, this outcome leaves failRetryCounter unchanged while still
        // scheduling a restart for live videos.
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void timeoutCheckingIfLoggedIn() {
        // A login-check timeout clears the retry count in the same way as a relogin timeout.
        this.this$1.this$0.failRetryCounter = 0;
        if (this.this$1.this$0.currentVideo instanceof ILiveVideo && !this.this$1.this$0.restartOnErrorHandler.hasMessages(1)) {
            this.this$1.this$0.restartOnErrorHandler.removeCallbacks(this.this$1.this$0.restartOnErrorRunnable);
            this.this$1.this$0.restartOnErrorHandler.postDelayedWithId(this.this$1.this$0.restartOnErrorRunnable, 1, 0L);
        }
    }

    @Override
    public final void licenseUsedOnOtherDevice() {
        // No restart is scheduled here. The current video is dropped, the view is cleared,
        // firstStart is set true, both refreshed flags are set false and the counter is zeroed.
        this.this$1.this$0.currentVideo = null;
        this.this$1.this$0.clearVideoView();
        this.this$1.this$0.firstStart = true;
        this.this$1.this$0.firstServicesRefreshed = false;
        this.this$1.this$0.firstStreamsRefreshed = false;
        this.this$1.this$0.failRetryCounter = 0;
        // Fired last, once the fragment state has been reset.
        NotificationCenter.fire(NotificationType.LicenseUsedOnOtherDevice, this, null);
    }
}
