package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.FreshProcess;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The box's DVB tuner (scan, watch, CA messages), the viewing telemetry and the fingerprint, from the start. */
@RunWith(RobolectricTestRunner.class)
public class DvbTelemetryTest extends RunningAppTestBase {
    private MainActivity activity;

    /** Starts the box logged in, up to the home screen with the DVB channels found by the tuner. */
    private void start() {
        Host.as(false);
        if (server == null) {
            startServer(true);
        }
        activity = launch(null);
        // once the start's refreshes are over (each refresh of the services waits for the tuner to give them their url)
        waitFor("the channels of the tuner", () -> activity.dvbSearchTunerUmDialog == null && "dvb://1".equals(urlOf("Stand-in One"))
                && !PriorityCasFunctionCaller.queueSemaphore.hasQueuedThreads() && PriorityCasFunctionCaller.casFunctionQueue.isEmpty());
    }

    private static String urlOf(String channel) {
        ILiveVideo<?> live = channel(channel);
        return live == null ? null : live.getUrl();
    }

    private static ILiveVideo<?> channel(String name) {
        for (ILiveVideo<?> live : DataStore.getInst().getStreamsAndServices(-2)) {
            if (name.equals(live.getName())) {
                return live;
            }
        }
        return null;
    }

    /** The app started again (a new process) on the same box. */
    private void restart() {
        // the old activity's delayed work and CAS calls end while it is there (a process that ends takes them along)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("no CAS call in flight", () -> !PriorityCasFunctionCaller.queueSemaphore.hasQueuedThreads()
                && PriorityCasFunctionCaller.casFunctionQueue.isEmpty());
        controllers.remove(0).pause().stop().destroy();
        FreshProcess.restart();
        start();
    }

    /** Selects the channel as its cell does (the cell fires PlayVideo) and waits until it plays. */
    private VideoFragment watch(String channel) {
        // a refresh of the services gives them their url right after it (a DVB one from the tuner; "" until then)
        AtomicReference<ILiveVideo<?>> live = new AtomicReference<>();
        waitFor(channel + " with its url", () -> {
            live.set(channel(channel));
            return live.get() != null && live.get().getUrl() != null && !live.get().getUrl().isEmpty();
        });
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(live.get(), false, false));
        VideoFragment video = activity.mainFragment.videoFragment;
        waitFor(channel + " playing", () -> video.currentVideo != null && channel.equals(video.currentVideo.getName()));
        return video;
    }

    private static String dvbPath(VideoFragment video) {
        String path = shadowOf(video.videoView).getVideoPath();
        return path == null ? null : path.split("\\?")[0];
    }

    // ---- scan for DVB-C channels and watch them

    @Test
    public void aNewBoxScansAtTheFirstStartAndItsChannelsPlayThenAndAfterARestart() {
        // the scan dialog, as it closes: its progress went through the network's three transponders
        List<String> scans = new ArrayList<>();
        Host.as(false);
        startServer(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class); // watched from its creation
        activity = controller.get();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof DvbSearchTunerUmDialog) {
                    DvbSearchTunerUmDialog dialog = (DvbSearchTunerUmDialog) f;
                    scans.add(dialog.pbProgress.getProgress() + "/" + dialog.pbProgress.getMax() + " " + dialog.currentAction.getText());
                }
            }
        }, false);
        controllers.add(controller.setup());
        waitFor("the first start's scan", () -> !scans.isEmpty() && activity.dvbSearchTunerUmDialog == null);
        assertEquals(1, scans.size());
        assertTrue(scans.get(0), scans.get(0).startsWith("3/3 Scanning frequency 322MHz"));
        // the tuner reports a new version of the network's table (TunerUM passes it on): the box scans again
        NotificationCenter.fire(NotificationType.NitVersionModify, this, null);
        waitFor("the new table's scan", () -> scans.size() == 2 && activity.dvbSearchTunerUmDialog == null);
        assertTrue(scans.get(1), scans.get(1).startsWith("3/3 Scanning frequency 322MHz"));

        VideoFragment video = watch("Stand-in One");
        assertEquals("dvb://1", dvbPath(video));
        watch("Stand-in Two");
        assertEquals("dvb://2", dvbPath(video));

        // the box keeps its channels: no scan at the next start, and they play again
        restart();
        assertEquals(0, activity.lastDvbSearch);
        video = watch("Stand-in Two");
        assertEquals("dvb://2", dvbPath(video));
        watch("Stand-in One");
        assertEquals("dvb://1", dvbPath(video));
    }

    // ---- a message of the CA system

    @Test
    public void aCaMessageShowsInItsDialogOnceTheBoxIsTunedToItsChannels() {
        start();
        // at the next start the box has channels: it tunes to one for the network's data, and the CA module speaks
        restart();
        waitFor("the CA message", () -> messageShown("Your smart card is active."));
    }

    private static boolean messageShown(String text) {
        return Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), text) != null;
    }

    // ---- viewing telemetry, the most viewed row

    @Test
    public void watchedStreamsShowInTheMostViewedRowAndArePushedEveryTwoHours() throws JSONException {
        start();
        // a switch after 5 minutes on a stream stores its viewing
        watch("Stand-in News");
        stayMinutes(6);
        watch("Stand-in Sport HD");
        stayMinutes(6);
        watch("Stand-in News");
        assertTrue(server.telemetry().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        waitFor("the records pushed", () -> server.telemetry().size() == 4);
        List<String> pushed = new ArrayList<>();
        for (JSONObject record : server.telemetry()) {
            pushed.add(record.optInt("actionId") + " " + new JSONObject(record.optString("data", "{}")).optString("streamName"));
        }
        assertEquals(List.of("7 Stand-in News", "8 Stand-in News", "7 Stand-in Sport HD", "8 Stand-in Sport HD"), pushed);

        // the most viewed row (the operator's configuration, applied from the next start on) holds both
        restart();
        ServicesActionRow row = activity.mainFragment.actionListFragment.m_mostViewedServicesRow;
        assertEquals("Most watched", row.headerButton.getText().toString());
        waitFor("both streams in the most viewed row", () -> names(row.adapter.streamsAndServices).containsAll(
                List.of("Stand-in News", "Stand-in Sport HD")));
    }

    @Test
    public void withoutExactDatesTheViewingLeftAtARestartIsPushedWithNoDuration() throws JSONException {
        startServer(true);
        server.setDeviceParameter("X_TELEMETRY_RECORDS_STORE_DATE_EXACT", "false");
        start();
        watch("Stand-in News");
        stayMinutes(6);
        restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        waitFor("the viewing's end pushed", () -> server.telemetry().size() >= 2);
        JSONObject end = server.telemetry().get(1);
        assertEquals(8, end.optInt("actionId"));
        assertEquals(0, new JSONObject(end.optString("data", "{}")).optInt("duration", -1));
    }

    private static List<String> names(List<ILiveVideo<?>> videos) {
        List<String> names = new ArrayList<>();
        for (ILiveVideo<?> video : videos) {
            names.add(video.getName());
        }
        return names;
    }

    /** Watches on for that long (the looper's clock), and at least a second of the wall clock the records keep. */
    private static void stayMinutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        long end = System.nanoTime() + 1_100_000_000L;
        waitFor("a second", () -> System.nanoTime() > end);
    }

    // ---- the fingerprint overlay

    @Test
    public void theBoxSerialShowsOverADvbChannelOnly() {
        // the flags come with the answers from the start on, before the channel plays on the VideoView
        start();
        VideoFragment video = watch("Stand-in One");
        waitFor("the serial over the DVB channel", () -> video.tvFingerprintView != null && video.tvFingerprintView.isShown());
        assertEquals(SoldatecDrm.getInst().getBoxSerial(), video.tvFingerprintView.getText().toString());
        // not over a stream (ExoPlayer's video), and again over a DVB channel
        watch("Stand-in News");
        waitFor("no serial over the stream", () -> video.tvFingerprintView == null || !video.tvFingerprintView.isShown());
        watch("Stand-in Two");
        waitFor("the serial over the DVB channel again", () -> video.tvFingerprintView != null && video.tvFingerprintView.isShown());
    }
}
