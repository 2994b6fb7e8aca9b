package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live TV from the home screen: watching a channel and changing channel. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends RunningAppTestBase {
    private VideoFragment video;

    /** Starts on the home screen, then selects the channel as its cell does (the cell fires PlayVideo). */
    private void watch(String channel) {
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("channel row", () -> activity.mainFragment.actionListFragment.getView() != null
                && channelCell(activity.mainFragment.actionListFragment.getView(), "Stand-in One") != null && scanned(activity));
        video = activity.mainFragment.videoFragment;
        for (ILiveVideo<?> live : DataStore.getInst().getStreamsAndServices(-2)) {
            if (channel.equals(live.getName())) {
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(live, false, false));
            }
        }
        waitFor(channel + " playing", () -> channel.equals(playing()));
    }

    private String playing() {
        IVideo<?> current = video.currentVideo;
        return current == null ? null : current.getName();
    }

    private String playerUri() {
        return String.valueOf(video.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    // ---- job 9: watch a channel

    @Test
    public void selectingAChannelPlaysItsStreamFromTheServer() {
        watch("Stand-in Sport HD");
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8", playerUri());
        assertTrue(video.exoPlayer.getPlayWhenReady());
    }

    // ---- job 10: change channel

    @Test
    public void channelUpAndDownMoveAlongTheChannelList() {
        watch("Stand-in News");
        video.channelUp();
        waitFor("next channel", () -> "Stand-in Sport HD".equals(playing()));
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8", playerUri());
        video.channelDown();
        waitFor("back to Stand-in News", () -> "Stand-in News".equals(playing()));
        assertEquals(server.url() + "/stream/live%2Fnews/index.m3u8", playerUri());
    }
}
