package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import middleware.MiddlewareServer;

/** The full-screen player from the start: keys on the box, taps on the phone. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends RunningAppTestBase {
    private MainActivity activity;
    private VideoFragment video;

    /**
     * Starts as a box or a phone (the server's device parameters given as name, value...), logged in, then plays the
     * channel full screen as a channel cell does (PlayVideo), once the app has started its own last programme.
     */
    private void watch(boolean mobile, String channel, String... parameters) {
        Host.as(mobile);
        startServer(true);
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            server.setDeviceParameter(parameters[i], parameters[i + 1]);
        }
        activity = launch(null);
        video = activity.mainFragment.videoFragment;
        waitFor("the channels and the first programme", () -> channel(channel) != null && !video.firstStart && scanned(activity));
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(channel(channel), true, false));
        waitFor(channel + " full screen", () -> channel.equals(playing()) && video.isInForeground);
    }

    private static ILiveVideo<?> channel(String name) {
        for (ILiveVideo<?> live : DataStore.getInst().getStreamsAndServices(-2)) {
            if (name.equals(live.getName())) {
                return live;
            }
        }
        return null;
    }

    private String playing() {
        return video.currentVideo == null ? null : video.currentVideo.getName();
    }

    private void press(String... keys) {
        for (String key : keys) {
            Host.press(activity, key);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper with its clock running ahead (timers, retries, countdowns) until the condition holds. */
    private static void fastWaitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        waitFor(what, condition); // what a busy background lane (notifications) delivers late, in real time
    }

    /** Waits for the controller fully shown with the focus on the button that a step's keys start from. */
    private void focusOn(View button) {
        waitFor("the controller with the focus on " + button, () -> video.exoPlayerView.isControllerFullyVisible()
                && Host.focus(activity) == button);
    }

    private void controllerHides() {
        fastWaitFor("the controller hidden", () -> !video.exoPlayerView.isControllerFullyVisible());
    }

    private String selectedLanguage(int trackType) {
        for (Tracks.Group group : video.exoPlayer.getCurrentTracks().getGroups()) {
            for (int i = 0; group.getType() == trackType && i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    return group.getTrackFormat(i).language;
                }
            }
        }
        return null;
    }

    /** The colour of an image button's image at the middle of its left edge, beside its word. */
    private static int edgeColour(ImageView button) {
        Drawable image = button.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        image.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, bitmap.getHeight() / 2);
    }

    private static boolean dialogShows(String text) {
        return Host.dialog() != null && showsText(Host.dialog().getWindow().getDecorView(), text);
    }

    // ---- zapping with up and down

    @Test
    public void upAndDownWithTheControllerHiddenChangeTheChannel() {
        watch(false, "Stand-in Sport HD");
        controllerHides();
        press("DPAD_DOWN");
        waitFor("Stand-in News", () -> "Stand-in News".equals(playing()));
        controllerHides();
        press("DPAD_UP");
        waitFor("Stand-in Sport HD", () -> "Stand-in Sport HD".equals(playing()));
    }

    @Test
    public void okCommitsAChannelNumberTypedWhileTheControllerShows() {
        watch(false, "Stand-in Sport HD");
        assertTrue(video.exoPlayerView.isControllerFullyVisible());
        press("1", "0", "ENTER");
        waitFor("Stand-in News full screen", () -> "Stand-in News".equals(playing()) && video.isInForeground);
    }

    // ---- start over; back hides the controller, then minimises

    @Test
    public void startOverPlaysTheRunningProgrammeFromItsStartAndBackHidesTheControllerThenMinimises() {
        watch(false, "Stand-in Sport HD");
        ILiveVideo<?> live = (ILiveVideo<?>) video.currentVideo;
        waitFor("the running programme's catch-up", () -> live.getCurrentEvent(activity) != null
                && DataStore.getInst().getCatchupByCatchupId(live.getCurrentEvent(activity).catchupId) != null);
        EpgEvent running = live.getCurrentEvent(activity);
        // from the back button: the track button, play/pause, rewind, start over
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "ENTER");
        waitFor("the catch-up full screen", () -> video.currentVideo instanceof Catchup && video.isInForeground
                && video.exoPlayerView.isControllerFullyVisible());
        assertEquals(running.catchupId, ((Catchup) video.currentVideo).catchupId);

        press("BACK");
        assertFalse(video.exoPlayerView.isControllerFullyVisible());
        assertTrue(video.isInForeground);
        press("BACK");
        assertFalse(video.isInForeground);
    }

    @Test
    public void playAndPauseByKeysKeepTheFocusOnTheirButton() {
        watch(false, "Stand-in Sport HD");
        focusOn(video.controllerExo.back);
        press("DPAD_DOWN", "DPAD_DOWN"); // from the back button: the track button, play/pause
        assertSame(video.controllerExo.playPauseBottom, Host.focus(activity));
        press("ENTER");
        waitFor("paused", () -> !video.exoPlayer.getPlayWhenReady());
        assertSame(video.controllerExo.playPauseBottom, Host.focus(activity));
        press("ENTER");
        waitFor("playing again", () -> video.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void downFromTheBackButtonReachesTheRowOfButtonsNotTheChannelsCell() {
        watch(false, "Stand-in Sport HD");
        focusOn(video.controllerExo.back);
        // from the back button: the track button, play/pause, the time bar, the guide button; then information, favourite
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT");
        assertSame(video.controllerExo.favoriteButton, Host.focus(activity));
    }

    // ---- audio and subtitle tracks

    @Test
    public void theSecondAudioLanguageAndTheSubtitlesChosenByKeysReachThePlayer() {
        watch(false, "Stand-in Sport HD");
        waitFor("the track button and English audio", () -> video.controllerExo.audioSubtitle.isShown()
                && "en".equals(selectedLanguage(C.TRACK_TYPE_AUDIO)));
        // from the back button to the track button: Audio, then Auto, English, Portuguese, then OK
        press("DPAD_DOWN", "ENTER", "ENTER");
        assertTrue(dialogShows("Portuguese, Mono"));
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        waitFor("Portuguese audio", () -> "pt".equals(selectedLanguage(C.TRACK_TYPE_AUDIO)));

        assertNull(selectedLanguage(C.TRACK_TYPE_TEXT));
        // the subtitles key: Subtitles, then None, Auto, English, then OK
        press("CAPTIONS", "DPAD_DOWN", "ENTER");
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
        waitFor("English subtitles", () -> "en".equals(selectedLanguage(C.TRACK_TYPE_TEXT)));
    }

    // ---- block and unblock a channel with the PIN

    @Test
    public void enterInThePinFieldBlocksAndUnblocksTheChannelOnce() {
        watch(false, "Stand-in Sport HD");
        controllerHides();
        press("DPAD_DOWN");
        waitFor("Stand-in News", () -> "Stand-in News".equals(playing()));
        // to the block button by keys: to the guide button (right of the channel list button, where the focus is after
        // the zap; below the back button's track button, play/pause and time bar when the controller had gone), then
        // along its row: information, favourite, block
        waitFor("the controller", () -> video.exoPlayerView.isControllerFullyVisible());
        for (int i = 0; i < 6 && Host.focus(activity) != video.controllerExo.epg; i++) {
            press(Host.focus(activity) == video.controllerExo.channelList ? "DPAD_RIGHT" : "DPAD_DOWN");
        }
        int open = edgeColour(video.controllerUM.block);
        press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
        assertTrue(dialogShows("Enter the PIN to block this channel"));
        press("text:0000", "ENTER");
        waitFor("News blocked", () -> video.currentVideo.isBlocked() && Host.dialog() == null);
        // the button shows each state, in its own colour
        int locked = edgeColour(video.controllerUM.block);
        assertTrue(Color.alpha(open) == 255 && Color.alpha(locked) == 255 && open != locked);

        press("ENTER", "text:1234", "ENTER");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(video.currentVideo.isBlocked());
        press("text:0000", "ENTER");
        waitFor("News unblocked", () -> !video.currentVideo.isBlocked() && Host.dialog() == null);
    }

    @Test
    public void aParentalControlChannelPlaysOnlyAfterItsPin() {
        watch(false, "Stand-in Sport HD");
        press("CHANNEL_UP");
        waitFor("the PIN of Stand-in Cinema", () -> dialogShows("Enter the PIN to watch this programme."));
        assertEquals(0, video.exoPlayer.getMediaItemCount());
        press("ENTER");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        press("text:0000", "ENTER");
        waitFor("Stand-in Cinema playing", () -> video.exoPlayer.getMediaItemCount() > 0 && Host.dialog() == null);
        assertEquals(server.url() + "/stream/live%2Fcinema/index.m3u8",
                String.valueOf(video.exoPlayer.getCurrentMediaItem().localConfiguration.uri));
    }

    @Test
    public void withABoxRemoteTheDigitsTypedAndTheOkButtonUnlockTheChannel() {
        // a box remote's PIN field takes the digit keys; OK sends what it shows
        watch(false, "Stand-in Sport HD", "X_REMOTE_CONTROL", "OBRORO_LITE");
        press("CHANNEL_UP");
        waitFor("the PIN of Stand-in Cinema", () -> dialogShows("Enter the PIN to watch this programme."));
        press("0", "0", "0", "0", "DPAD_DOWN", "ENTER");
        waitFor("Stand-in Cinema playing", () -> video.exoPlayer.getMediaItemCount() > 0 && Host.dialog() == null);
    }

    @Test
    public void aPinPromptRecreatedWithTheActivityClosesInsteadOfCrashingOnThePin() {
        watch(false, "Stand-in Sport HD");
        press("CHANNEL_UP");
        waitFor("the PIN of Stand-in Cinema", () -> dialogShows("Enter the PIN to watch this programme."));
        // the TV turns to night mode, a change that the activity does not take itself: the system recreates it
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_TYPE_TELEVISION | Configuration.UI_MODE_NIGHT_YES;
        activity = (MainActivity) controllers.get(0).configurationChange(night).get();
        press("text:0000", "ENTER");
        assertFalse(dialogShows("Enter the PIN to watch this programme."));
    }

    // ---- retry after the retries end

    @Test
    public void aDeadServerShowsNoSignalAndAfterTheRetriesRetryPlaysAgain() {
        watch(false, "Stand-in Sport HD", "X_PLAYER_RETRY_INDEFINITELY", "false");
        int port = server.port();
        server.stop();
        fastWaitFor("no signal", () -> video.tvNoSignal.getVisibility() == View.VISIBLE);
        fastWaitFor("the playback error", () -> dialogShows("The video could not be played"));

        server = new MiddlewareServer(port);
        server.start();
        press("DPAD_RIGHT", "DPAD_RIGHT", "ENTER"); // Ok, Retry
        waitFor("playing again", () -> Host.dialog() == null && !video.exoPlayer.getCurrentTracks().isEmpty());
        assertEquals("Stand-in Sport HD", playing());
    }

    // ---- inactivity auto-stop and continue

    @Test
    public void afterTheInactivityCountdownOkPlaysAgain() {
        watch(false, "Stand-in Sport HD", "X_INACTIVITY_TIMEOUT_SEC", "1");
        waitFor("are you still watching", () -> dialogShows("Are you still watching?"));
        fastWaitFor("playback stopped", () -> video.stoppedByInactivity);
        assertEquals(0, video.exoPlayer.getMediaItemCount());

        press("ENTER");
        assertFalse(video.stoppedByInactivity);
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8",
                String.valueOf(video.exoPlayer.getCurrentMediaItem().localConfiguration.uri));
        assertTrue(video.exoPlayer.getPlayWhenReady());
    }

    // ---- picture-in-picture

    @Test
    public void thePictureInPictureButtonPutsThePlayerInAWindow() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        watch(true, "Stand-in Sport HD");
        waitFor("the PiP button", () -> video.exoPlayerView.findViewById(R.id.exoPip).isShown());
        Host.tap(video.exoPlayerView.findViewById(R.id.exoPip));
        waitFor("picture-in-picture", () -> activity.isInPictureInPictureMode());
    }

    // ---- cast

    @Test
    public void withoutGooglePlayServicesCastingIsOffAndThePhonePlaysItself() {
        watch(true, "Stand-in Sport HD");
        // the options provider is read; the host lacks the Cast module of Google Play services
        assertTrue(ShadowLog.getLogsForTag("VideoFragment").stream().anyMatch(log ->
                log.msg.startsWith("casting is not available") && log.msg.contains("ModuleUnavailableException")));
        assertNull(video.mCastContext);
        assertEquals(VideoFragment.PLAYBACK_LOCAL, video.mPlaybackLocation);
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8",
                String.valueOf(video.exoPlayer.getCurrentMediaItem().localConfiguration.uri));
    }
}
