/*
 * Rotates video adverts (type 2) through three placements, location ids 8, 9 and 10, each with its
 * own list and round-robin index. The lists are loaded from DataStore on construction and reloaded
 * on AdvertsRefreshed. getAdvert returns the current advert for a placement, and showAd plays it
 * in ExoPlayer ahead of the queued media and then advances that placement's index. Ten seconds
 * into the advert, showAd clears showAds and schedules enableAds to set it again after the
 * configured videoShowAdsTime.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;


import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.soldatec.android.streaming.activity.ads.AdSkipCounter;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdvertsController implements INotificationListener {
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    /**
     * One list per placement: start (8), mid (9) and end (10), each holding only type 2 adverts.
     */
    public ArrayList<Advert> advertsStartList = new ArrayList<>();
    public ArrayList<Advert> advertsMidList = new ArrayList<>();
    public ArrayList<Advert> advertsEndList = new ArrayList<>();

    /**
     * Index of the advert to show next from the matching list; onAdvertsRefreshed and showAd keep
     * it inside that list's range.
     */
    public int positionStart = 0;
    public int positionMid = 0;
    public int positionEnd = 0;

    public VideoAdvertsController() {
        onAdvertsRefreshed();
        NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this,
                (INotificationNoDataCallback) data -> onAdvertsRefreshed(), false);
    }

    @Override
    public final void finalize() throws Throwable {
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    /**
     * Returns null for any other location id or for an empty list. It does not advance the index;
     * showAd does that.
     */
    public final Advert getAdvert(int locationId) {
        switch (locationId) {
            case 8:
                if (advertsStartList.size() > 0) {
                    return advertsStartList.get(positionStart);
                }
                break;
            case 9:
                if (advertsMidList.size() > 0) {
                    return advertsMidList.get(positionMid);
                }
                break;
            case 10:
                if (advertsEndList.size() > 0) {
                    return advertsEndList.get(positionEnd);
                }
                break;
        }
        return null;
    }

    @Override
    public final NotificationCallbackRetainer getRetainer() {
        return retainer;
    }

    @SuppressLint("ObsoleteSdkInt")
    public final void onAdvertsRefreshed() {
        ArrayList<Advert> repoAdvertsStartList = DataStore.getInst().getAdverts(
                new ArrayList<Integer>() {{
                    add(8);
                }}
        );
        repoAdvertsStartList.removeIf(advert -> advert.type != 2);
        advertsStartList = repoAdvertsStartList;

        ArrayList<Advert> repoAdvertsMidList = DataStore.getInst().getAdverts(
                new ArrayList<Integer>() {{
                    add(9);
                }}
        );
        repoAdvertsMidList.removeIf(advert -> advert.type != 2);
        advertsMidList = repoAdvertsMidList;


        ArrayList<Advert> repoAdvertsEndList = DataStore.getInst().getAdverts(
                new ArrayList<Integer>() {{
                    add(10);
                }}
        );
        repoAdvertsEndList.removeIf(advert -> advert.type != 2);
        advertsEndList = repoAdvertsEndList;

        // a shorter list starts its rotation again
        positionStart = positionStart < advertsStartList.size() ? positionStart : 0;
        positionMid = positionMid < advertsMidList.size() ? positionMid : 0;
        positionEnd = positionEnd < advertsEndList.size() ? positionEnd : 0;
    }

    public final void showAd(ExoPlayer player, StyledPlayerView playerView, Advert advert, AdSkipCounter adSkipCounter) {
        // Cancels any running skip countdown so its timer cannot fire during the new advert.
        CountDownTimer countDownTimer = adSkipCounter.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            adSkipCounter.countDownTimer = null;
        }
        adSkipCounter.timerRunning = false;
        Uri uri = Uri.parse(advert.advertFile);
        MediaItem mediaItem = MediaItem.fromUri(uri);

        // The advert is played first, followed by the items already in the timeline
        List<MediaItem> mediaItemList = new ArrayList<>();
        mediaItemList.add(mediaItem);
        // Copies the MediaItem of each window in the current timeline; an empty timeline leaves
        // only the advert in the list.
        for (int index = 0; index < player.getCurrentTimeline().getWindowCount(); ++index) {
            mediaItemList.add(player.getCurrentTimeline().getWindow(index, new Timeline.Window()).mediaItem);
        }
        // Passing true resets playback to the default position of the first item, so playback
        // starts at the advert.
        player.setMediaItems(mediaItemList, true);

        // Hides the playback controls and the skip container while the advert plays.
        playerView.setUseController(false);
        playerView.hideController();
        View cntView = adSkipCounter.adSkipContainer;
        if (null != cntView) {
            cntView.setVisibility(View.GONE);
        }

        // The message runs on the main looper when playback reaches 10,000 ms into window 0, which
        // is the advert. It is delivered once and then deleted.
        PlayerMessage message = player.createMessage((type, payload) -> {
            showAds = false;
            // showAds stays false for videoShowAdsTime milliseconds after the message fires, until
            // enableAds runs.
            adsHandler.postDelayed(enableAds, ClientConfigSettings.getInstance().videoShowAdsTime);
        });
        message.setLooper(Looper.getMainLooper())
                .setPosition(0, 10 * 1000)
                .setPayload(2)
                .setDeleteAfterDelivery(true)
                .send();

        // Advances the index of the placement the advert came from and wraps to 0 after the last
        // item. Example: with a list of 3, index 2 becomes 0. A locationType other than 8 to 10
        // changes no index.
        if (advert.locationType == 8) {
            if (positionStart < advertsStartList.size() - 1) {
                positionStart++;
            } else {
                positionStart = 0;
            }
        } else if (advert.locationType == 9) {
            if (positionMid < advertsMidList.size() - 1) {
                positionMid++;
            } else {
                positionMid = 0;
            }
        } else if (advert.locationType == 10) {
            if (positionEnd < advertsEndList.size() - 1) {
                positionEnd++;
            } else {
                positionEnd = 0;
            }
        }
    }

    /**
     * Starts true; the player message in showAd clears it and enableAds sets it again.
     */
    public boolean showAds = true;

    public final Handler adsHandler = new Handler();
    public final Runnable enableAds = () -> showAds = true;

}
