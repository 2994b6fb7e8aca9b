/*
 * Receives the button callbacks of a VideoFragment's controllers and acts on that fragment's
 * playback fields. Back-to-live does one of two things: for a catch-up, it requests the live
 * channel that shares the catch-up's EPG stream; for a live program, it returns the active player
 * to live. Start-over restarts a VOD or catch-up at position 0, or switches a live program to the
 * catch-up of its current event. Key events are forwarded to the fragment's onKeyEvent.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.view.KeyEvent;

import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * The VideoFragment's controller listener (also known as VideoFragment.ControllerListener): the buttons of both
 * controllers (ControllerViewHandler) call back here, most of them straight into {@link #this$0}.
 */
public final class VideoFragment$7 implements ControllerViewHandler.IControllerListener {
    /**
     * The listener keeps no state of its own; every callback reads the fragment's fields at the
     * moment it is called.
     */
    public final VideoFragment this$0;

    public VideoFragment$7(final VideoFragment videoFragment) {
        this.this$0 = videoFragment;
    }

    /** Leaves the time-shift (or the catch-up) and plays the live program again. */
    @Override
    public final void onBackToLivePressed() {
        final VideoFragment fragment = this.this$0;
        final IVideo<?> video = fragment.currentVideo;
        if (video instanceof Catchup) {
            // the live channel of a catch-up is the one with the same EPG stream
            final int epgStreamId = ((Catchup) video).catchupGroup != null ? ((Catchup) video).catchupGroup.epgStreamId : -1;
            // The -2 argument is passed as it stands. The first channel whose EPG stream id
            // matches is requested through a PlayVideo notification. Without a catch-up group the
            // id stays -1, so nothing matches.
            for (ILiveVideo<?> live : DataStore.getInst().getStreamsAndServices(-2)) {
                if (epgStreamId != -1 && live.getEpgStreamId() == epgStreamId) {
                    NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(live, true, false));
                    return;
                }
            }
            // When no channel matches, the current catch-up keeps playing untouched.
            return;
        }
        if (!(video instanceof ILiveVideo)) {
            return;
        }
        // For a live item, ExoPlayer's default position is the live edge, so seeking there and
        // resuming returns to live.
        if (fragment.usingExoPlayer) {
            if (fragment.exoPlayer != null) {
                fragment.exoPlayer.seekToDefaultPosition();
                fragment.playMediaPlayer();
            }
        } else if (fragment.currentVideoUrl != null) {
            String url = fragment.currentVideoUrl;
            // The VideoView path gets the same timeshift query that startLocalPlayback appends for
            // DVB-C services. The contains check keeps it from being added twice.
            if (fragment.timeshiftEnabled && video.isDvbcService() && !url.contains("?timeshift=1")) {
                url = url + "?timeshift=1";
            }
            fragment.videoView.post(new VideoFragment$$ExternalSyntheticLambda43(0, fragment, url));
            fragment.isPaused = false;
        }
        // isLive is set on both player paths, so the controller that is shown next treats the
        // program as live.
        fragment.isLive = true;
        fragment.showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
    }

    /** Plays the current program from its beginning: a VOD or catch-up from 0, a live event as its catch-up. */
    @Override
    public final void onStartOverPressed() {
        final VideoFragment fragment = this.this$0;
        final IVideo<?> video = fragment.currentVideo;
        // VOD and catch-up go back to 0 through the same posted seek tasks that rewind and
        // fastForward post with computed positions.
        if (video instanceof Video || video instanceof Catchup) {
            if (fragment.usingExoPlayer) {
                fragment.exoPlayerView.post(new VideoFragment$$ExternalSyntheticLambda74(fragment, 0L));
            } else {
                fragment.videoView.post(new VideoFragment$$ExternalSyntheticLambda75(fragment, 0L));
            }
            return;
        }
        if (video instanceof ILiveVideo) {
            final Activity activity = fragment.getActivity();
            // Without an activity no event can be looked up, and nothing happens. An event without
            // a positive catchupId is ignored, and so is one whose catch-up is not in the
            // DataStore.
            final EpgEvent event = activity != null ? ((ILiveVideo<?>) video).getCurrentEvent(activity) : null;
            if (event != null && event.catchupId > 0) {
                final Catchup catchup = DataStore.getInst().getCatchupByCatchupId(event.catchupId);
                if (catchup != null) {
                    NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(catchup, true, false));
                }
            }
        }
    }

    /**
     * Controller keys count as user interaction but not as keys from a player view, so the zapping
     * and seeking that onKeyEvent keeps for player views stay off.
     */
    @Override
    public final boolean onKeyEvent(final KeyEvent event) {
        return this.this$0.onKeyEvent(event, false, true);
    }
}
