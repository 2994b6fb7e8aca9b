/*
 * Background loop that keeps an on-screen fingerprint overlay in step with the DRM app behaviour
 * flags, polling them once a second until the thread is interrupted. Bit 512 decides whether the
 * overlay is shown, and bits 1024 and 8192 request periodic redraws. lastFlags remembers the flags
 * last applied, so an unchanged set causes no work. View changes are posted to videoViewContainer
 * so they run on the UI thread, and the overlay is drawn only on the VideoView path.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.Random;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda20 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ int f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda20(VideoFragment videoFragment, int i, int j) {
        this.f$0 = videoFragment;
        this.f$1 = i;
        this.f$2 = j;
    }

    public final void run() {
        int i = this.f$1;
        int j = this.f$2;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        Random random = new Random();
        // lastFlags starts at 0, so any nonzero first reading counts as a change and is applied at
        // once.
        int lastFlags = 0;
        int tickCount = 0;
        while (true) {
            int appBehaviorFlags = SoldatecDrm.getInst().getAppBehaviorFlags();
            boolean showFingerprint = (appBehaviorFlags & 512) > 0;
            boolean flag2000Set = (appBehaviorFlags & 8192) > 0;
            boolean flag400Set = (appBehaviorFlags & 1024) > 0;
            if (videoFragment.usingExoPlayer && videoFragment.tvFingerprintView != null) {
                videoFragment.videoViewContainer.post(videoFragment::removeFingerprintView);
                lastFlags = 0; // not over the ExoPlayer's video: shown again once the VideoView plays
            }
            boolean flagsChanged = appBehaviorFlags != lastFlags;
            if (flag400Set || flag2000Set || flagsChanged) {
                int nextTickCount = tickCount;
                // With unchanged flags, the view is only refreshed every 60th tick
                if ((flag400Set || flag2000Set) && !flagsChanged) {
                    nextTickCount = tickCount + 1;
                    // Trace with 1024 set and the flags unchanged: tick 0 passes, ticks 1 to 59
                    // only sleep, and tick 60 passes again, so the overlay is redrawn about once a
                    // minute with the same Random instance.
                    if (tickCount % 60 != 0) {
                        tickCount = nextTickCount;
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException unused) {
                            // Interruption is the only way out of this loop.
                            return;
                        }
                        continue;
                    }
                }
                if (!videoFragment.usingExoPlayer) {
                    if (showFingerprint) {
                        videoFragment.videoViewContainer.post(new VideoFragmentLambda27(videoFragment, flag400Set, random, appBehaviorFlags, flag2000Set, i, j));
                    } else if (videoFragment.tvFingerprintView != null) {
                        videoFragment.videoViewContainer.post(videoFragment::removeFingerprintView);
                    }
                    lastFlags = appBehaviorFlags; // flags come before the VideoView plays: shown once it does
                }
                tickCount = nextTickCount;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException unused) {
                return;
            }
        }
    }
}
