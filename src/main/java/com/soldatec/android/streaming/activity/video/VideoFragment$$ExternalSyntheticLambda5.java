/*
 * Applies a play-video request to the fragment. It sets the favorites flag, works out a start
 * position in milliseconds and its seconds index, and copies the request's retry counter. If the
 * same item of the same class is already current, the request may only bring the video forward or
 * restart the existing player in place. Otherwise it either parks the request behind a conflict
 * dialog or starts playback on a worker thread. Scrambled multicast services take a separate keyed
 * path that throttles rapid switches.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.soldatec.android.streaming.activity.MainActivityLambda50;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.LocalCatchupConfiguration;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

/**
 * The incoming notification is cast to PlayVideoData without a check, so only that data type may
 * be delivered here.
 */
public final class VideoFragment$$ExternalSyntheticLambda5 implements INotificationDataCallback {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda5(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // com.soldatec.android.streaming.notifications.INotificationDataCallback
    public final void onNotificationWithData(INotificationData notificationData) {
        VideoFragment fragment = this.f$0;
        PlayVideoData playVideoData = (PlayVideoData) notificationData;
        IVideo video = playVideoData.video;
        // A request without a video is ignored and no fragment state changes.
        if (video != null) {
            if (playVideoData.fromFavoriteMenu) {
                fragment.playingFavoritesServices = true;
                fragment.playingRadioServices = false;
            } else {
                fragment.playingFavoritesServices = false;
            }
            long savedPosition = 0L;
            // Reset first, so a request without continueFromLastPosition starts at 0.
            fragment.startFromPosition = 0L;
            if (playVideoData.continueFromLastPosition) {
                if (video instanceof Video) {
                    fragment.startFromPosition = ((Video) video).getSavedPosition();
                } else if (video instanceof Catchup) {
                    LocalCatchupConfiguration localCatchupConfiguration = ((Catchup) video).localCatchupConfiguration;
                    // A Catchup with no local configuration yields -1 rather than 0.
                    fragment.startFromPosition = localCatchupConfiguration != null
                            ? localCatchupConfiguration.positionMs : -1L;
                } else {
                    Context context = fragment.videoFragmentView.getContext();
                    IVideo.ContentType contentType = video.getContentType();
                    long uniqueId = video.getUniqueId();
                    int ordinal = contentType.ordinal();
                    // The first two content types do not store a last position
                    if (ordinal != 0 && ordinal != 1) {
                        SharedPreferences sharedPreferences = ProgramData.getSharedPreferences(context);
                        if (sharedPreferences != null) {
                            // Positions are stored as strings under a key built from the content
                            // type name and unique id, and a missing key gives "0".
                            String storedPosition = sharedPreferences.getString("com.bromteck.intv_vmax_digital.android.streaminglastContentPosition_"
                                    + contentType.name() + "_" + uniqueId, "0");
                            try {
                                // An unparsable value, or null preferences, leaves savedPosition
                                // at 0.
                                savedPosition = Long.parseLong(storedPosition);
                            } catch (NumberFormatException e) {}
                        }
                    }
                    fragment.startFromPosition = savedPosition;
                }
            }
            // Truncating conversion to seconds: a start of 90500 ms gives an index of 90.
            fragment.timeIndexStartFromPosition = (int) (fragment.startFromPosition / 1000L);
            fragment.failRetryCounter = playVideoData.failRetryCounter;
            Log.i("VideoFragment", "onPlayVideo video = " + video.getName());
            video.toString();
            if (fragment.currentVideo != null) {
                fragment.currentVideo.getUrl();
                video.getUrl();
            }
            // Same video of the same kind is already playing
            if (fragment.currentVideo != null && fragment.currentVideo.getUniqueId() == video.getUniqueId()
                    && (fragment.currentVideo instanceof Service && video instanceof Service
                    || fragment.currentVideo instanceof Stream && video instanceof Stream
                    || fragment.currentVideo instanceof Video && video instanceof Video
                    || fragment.currentVideo instanceof Catchup && video instanceof Catchup)) {
                // Matching needs the same unique id and the same one of the four concrete classes,
                // so a Service and a Stream sharing an id count as different items.
                if (playVideoData.bringVideoToForeground) {
                    ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda63(fragment),
                            "Maximizing video");
                }
                // A first attempt (counter 0) for the current item stops here, so re-selecting the
                // playing channel does not restart it.
                if (fragment.failRetryCounter == 0) {
                    return;
                }
                // A retry of the current Catchup or Video restarts the existing player in place.
                // If the ExoPlayer or its view is null, or the item is a Service or Stream,
                // control falls through to the full path.
                if (video instanceof Catchup || video instanceof Video) {
                    if (!fragment.usingExoPlayer) {
                        fragment.videoView.post(new MainActivityLambda50(fragment, 1));
                        return;
                    }
                    if (fragment.exoPlayer != null) {
                        View exoPlayerView = fragment.exoPlayerView;
                        if (exoPlayerView != null) {
                            exoPlayerView.post(new VideoFragment$$ExternalSyntheticLambda50(fragment, 0));
                            return;
                        }
                    }
                }
            }
            // When the channel cannot change, the request is kept in pendingChannelChange for
            // later and only the dialog is shown.
            if (!fragment.isPossibleToChangeTheChannel()) {
                fragment.pendingChannelChange = playVideoData;
                ThreadCenter.runOnUiThread(() -> fragment.showRecordingConflictDialog(new VideoFragmentLambda26(fragment)),
                        "Show inactivity dialog");
            } else {
                // A fresh request clears the PIN dialog and the pending parental check, and
                // remembers the outgoing item in lastVideo.
                if (fragment.failRetryCounter == 0) {
                    fragment.removeFragment("InputPinDialog");
                    fragment.parentalRatingHandler.removeCallbacks(fragment.checkParentalRatingRunnable);
                    fragment.pinCheckPass = false;
                    fragment.pinEntered = null;
                    fragment.lastVideo = fragment.currentVideo;
                } else if (fragment.failRetryCounter > 5 && video.hasBackup()) {
                    fragment.failRetryCounter = 0;
                    video = video.getBackup();
                }
                fragment.saveLastPositionHandler.removeCallbacks(fragment.saveLastPositionRunnable);
                if (video instanceof Service) {
                    Service service = (Service) video;
                    if (service.isMulticast() && service.scrambled) {
                        int delayMs = playVideoData.delayMs;
                        Log.d("VideoFragment", "ENCRYPTED: playing encrypted multicast " + video.getName());
                        // On a fresh request the item becomes current at once and the encrypted
                        // playback step is posted to the UI thread.
                        if (fragment.failRetryCounter == 0) {
                            fragment.currentVideo = video;
                            fragment.currentVideoUrl = video.getUrl();
                            ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda67(fragment, video),
                                    "playEncryptedService");
                        } else {
                            // On retry, drop the cached key so it is fetched again
                            DataStore dataStore = DataStore.getInst();
                            Service retryService = (Service) video;
                            synchronized (dataStore) {
                                dataStore.servicesKeyCache.remove(Integer.valueOf(retryService.serviceId));
                            }
                        }
                        // Example: with delayMs 0, a switch 300 ms after the last one fetches the
                        // key at once, while a switch 150 ms after it is delayed 200 ms on a
                        // background thread.
                        long lastSwitchTimestamp = fragment.lastSwitchTimestamp;
                        // The timestamp is updated even on the immediate path, so each request is
                        // measured against the one before it.
                        fragment.lastSwitchTimestamp = System.currentTimeMillis();
                        if (System.currentTimeMillis() - lastSwitchTimestamp >= 200L && delayMs <= 0) {
                            fragment.getKeyAndPlayEncryptedService(video);
                            return;
                        }
                        if (delayMs <= 0) {
                            delayMs = 200;
                        }
                        fragment.currentVideo = video;
                        fragment.currentVideoUrl = video.getUrl();
                        Thread playVideoDelayedThread = fragment.playVideoDelayedThread;
                        // An earlier delayed thread that is still alive is interrupted before the
                        // reference is replaced.
                        if (playVideoDelayedThread != null && playVideoDelayedThread.isAlive()) {
                            fragment.playVideoDelayedThread.interrupt();
                        }
                        fragment.playVideoDelayedThread = new Thread(new VideoFragment$$ExternalSyntheticLambda68(fragment,
                                delayMs, video));
                        fragment.playVideoDelayedThread.setName("PlayVideoDelayThread");
                        fragment.playVideoDelayedThread.start();
                        return;
                    }
                }
                // Receives the item that may have been swapped for its backup, together with the
                // original request data.
                Thread thread = new Thread(new VideoFragment$$ExternalSyntheticLambda64(fragment, video, playVideoData));
                thread.setName("playVideoThread");
                thread.start();
            }
        }
    }
}
