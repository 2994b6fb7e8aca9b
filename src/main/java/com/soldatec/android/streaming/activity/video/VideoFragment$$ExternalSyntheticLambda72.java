/*
 * Runnable, posted to the UI thread by VideoFragment$$ExternalSyntheticLambda64, that starts
 * playback of a video once its URL is known. After hiding player messages it branches on the
 * ordinal of mPlaybackLocation: ordinal 0 calls play directly and may maximize, while ordinal 1
 * runs the blocked-channel, parental-control and parental-rating PIN checks before playVideoInt.
 * Any other ordinal does nothing more.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda72 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ IVideo f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ PlayVideoData f$3;
    public final /* synthetic */ String f$4;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda72(VideoFragment videoFragment, IVideo video, String url, PlayVideoData playVideoData, String pinCheckUrl) {
        this.f$0 = videoFragment;
        this.f$1 = video;
        this.f$2 = url;
        this.f$3 = playVideoData;
        this.f$4 = pinCheckUrl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.f$0;
        IVideo video = this.f$1;
        String url = this.f$2;
        PlayVideoData playVideoData = this.f$3;
        String pinCheckUrl = this.f$4;
        videoFragment.hidePlayerMessages();
        int ordinal = InvalidationResult$EnumUnboxingSharedUtility.ordinal(videoFragment.mPlaybackLocation);
        if (ordinal == 0) {
            // The last argument is true only while failRetryCounter is above zero; a counter of 0
            // gives false.
            videoFragment.play(video, url, videoFragment.failRetryCounter > 0);
            if (playVideoData.bringVideoToForeground) {
                videoFragment.maximize(false);
            }
        } else if (ordinal == 1) {
            videoFragment.showLoading(false);
            // The checks are ordered and exclusive: blocked channel first, then the video's own
            // parental control. Each check method receives pinCheckUrl, and playVideoInt is not
            // reached from those branches here.
            if (video.isBlocked()) {
                videoFragment.checkBlockedChannelPIN(video, pinCheckUrl);
            } else if (video.hasParentalControl()) {
                videoFragment.checkParentalPIN(video, pinCheckUrl);
            } else {
                // The rating PIN is asked again only once the last verified PIN has timed out
                if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
                    // For a Video the stored parentalRating is compared directly; for other types
                    // the current EPG event is looked up.
                    if (video instanceof Video) {
                        // Example: with parentalRatingAge 12, a rating of 16 and the last PIN
                        // older than verifiedParentalRatingPinTimeoutMsec, the PIN is asked. A
                        // rating of 12, or a PIN verified within the timeout, goes on to play. A
                        // parentalRatingAge of 0 or less turns this check off.
                        if (videoFragment.parentalRatingAge > 0 && videoFragment.lastParentalRatingPinTimestamp
                                + ClientConfigSettings.getInstance().verifiedParentalRatingPinTimeoutMsec
                                < System.currentTimeMillis()
                                && videoFragment.parentalRatingAge < ((Video) video).parentalRating) {
                            videoFragment.checkParentalRatingPIN(video, pinCheckUrl);
                            return;
                        }
                    } else {
                        EpgEvent event = video.getEvent(videoFragment.getActivity(), false);
                        // An event flagged parentalControl asks for the parental PIN even when the
                        // service itself has none.
                        if (event != null && event.parentalControl && !video.hasParentalControl()) {
                            videoFragment.checkParentalPIN(video, pinCheckUrl);
                            return;
                        }
                        if (videoFragment.parentalRatingAge > 0 && videoFragment.lastParentalRatingPinTimestamp
                                + ClientConfigSettings.getInstance().verifiedParentalRatingPinTimeoutMsec
                                < System.currentTimeMillis()) {
                            // When the PIN has timed out and no event is known, the rating cannot
                            // be compared, so the rating PIN is asked.
                            if (event == null) {
                                videoFragment.checkParentalRatingPIN(video, pinCheckUrl);
                                return;
                            }
                            if (videoFragment.parentalRatingAge < event.parentalRating) {
                                videoFragment.checkParentalRatingPIN(video, pinCheckUrl);
                                return;
                            }
                        }
                    }
                }
                // Reached when rating checks are disabled, the rating is within the allowed age,
                // or the last PIN is still within its timeout.
                videoFragment.playVideoInt(video, url, videoFragment.failRetryCounter > 0);
            }
        }
    }
}
