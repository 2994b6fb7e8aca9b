/*
 * Runs DataStore jobs end to end against the test server: a full refresh that fetches, saves to
 * shared preferences and reloads offline on the next start, and the error paths with no
 * credentials or no server. Further tests cover licences, buying a video, recording an EPG event
 * and the telemetry upload. Each test starts a job and then waits until the store's lists, the
 * fired notifications or the server's records reach the expected state, because the jobs finish
 * off the test thread. UI-driven cases build real fragments and dialogs under Robolectric and idle
 * the main looper, so that posted work runs before the next click.
 */
package com.soldatec.android.streaming.data;

import static com.soldatec.android.streaming.notifications.NotificationType.AdvertsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.BouquetsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.CatchupsGroupsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.CategoriesRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.ClientConfigRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.FeaturePackagesRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.LicenseEnabled;
import static com.soldatec.android.streaming.notifications.NotificationType.LicensesRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.ProductsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.RecordingTasksRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.ServicesRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.StreamsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.TvAppsRefreshed;
import static com.soldatec.android.streaming.notifications.NotificationType.VodContentRefreshed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.FreshProcess;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.other.TelemetryRecords;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;
import com.soldatec.android.streaming.data.source.EpgEventsDataSource;
import com.soldatec.android.streaming.data.source.remote.EpgEventsRemoteDataSource;
import com.soldatec.android.streaming.dialog.BuyRentDialog;
import com.soldatec.android.streaming.dialog.LicensesDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DataStoreJobsTest extends DataStoreTestBase {

    /**
     * True only when there is at least one catch-up group and every group holds catch-ups; either
     * an empty list or an empty group counts as not loaded.
     */
    private static boolean catchupsLoaded(DataStore store) {
        if (store.catchupGroups.isEmpty()) {
            return false;
        }
        for (CatchupGroup group : store.catchupGroups) {
            if (group.catchups.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void refreshDataFetchesEverythingSavesItAndTheNextStartLoadsItFromDisk() {
        listen(StreamsRefreshed, ProductsRefreshed, ServicesRefreshed, BouquetsRefreshed, CategoriesRefreshed,
                CatchupsGroupsRefreshed, VodContentRefreshed, RecordingTasksRefreshed, TvAppsRefreshed,
                AdvertsRefreshed, FeaturePackagesRefreshed, ClientConfigRefreshed);
        DataStore store = DataStore.getInst();
        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // These are the preference keys each saved list must appear under; streams and products
        // are checked separately below because either one is accepted.
        List<String> saved = List.of("clientConfig", "services", "bouquets", "categoryGroups", "catchupGroups",
                "videos", "apps", "adverts", "featurePackages", "recordingTasks");

        store.refreshData(activity, true, false);

        // Every list must be both filled and saved. Videos must number exactly 8 with the VOD
        // refresh finished, so a partly loaded catalogue cannot pass.
        waitFor("all data", () -> !store.getStreams().isEmpty() && !store.services.isEmpty()
                && !store.bouquets.isEmpty() && !store.categoryGroups.isEmpty() && catchupsLoaded(store)
                && store.videos.size() == 8 && !store.vodRefreshInProgress && !store.apps.isEmpty()
                && !store.adverts.isEmpty() && !store.featurePackages.isEmpty() && store.clientConfig != null
                && saved.stream().allMatch(prefs::contains) && (prefs.contains("streams") || prefs.contains("products")));
        // The refresh must also have announced each list; either StreamsRefreshed or
        // ProductsRefreshed satisfies the stream part.
        waitFor("notifications", () -> fired.containsAll(List.of(ServicesRefreshed, BouquetsRefreshed,
                CategoriesRefreshed, CatchupsGroupsRefreshed, VodContentRefreshed, RecordingTasksRefreshed,
                TvAppsRefreshed, AdvertsRefreshed, FeaturePackagesRefreshed, ClientConfigRefreshed))
                && (fired.contains(StreamsRefreshed) || fired.contains(ProductsRefreshed)));
        // A field from inside the config shows that it was parsed, not just set to something
        // non-null.
        assertEquals("Ana", store.clientConfig.subscriber.firstName);

        // next start, offline: the first refresh of each list loads what was saved
        FreshProcess.reset();
        // With no server address no call can succeed, so whatever next holds after the refresh
        // must come from the saved preferences.
        SoldatecDrm.getInst().setResponsibleServer(activity, null);
        DataStore next = DataStore.getInst();
        next.refreshData(activity, false, false);

        // Lists are compared by their JSON form, so equal content passes even though the objects
        // are new; catch-up groups are compared by count only.
        assertEquals(json(store.getStreams()), json(next.getStreams()));
        assertEquals(json(store.services), json(next.services));
        assertEquals(json(store.bouquets), json(next.bouquets));
        assertEquals(json(store.categoryGroups), json(next.categoryGroups));
        assertEquals(store.catchupGroups.size(), next.catchupGroups.size());
        assertEquals(json(store.videos), json(next.videos));
        assertEquals(json(store.apps), json(next.apps));
        assertEquals(json(store.adverts), json(next.adverts));
        assertEquals(json(store.featurePackages), json(next.featurePackages));
        assertEquals(store.clientConfig.toString(), next.clientConfig.toString());
    }

    private static String json(List<? extends AbstractData> list) {
        // Serialising through DataStore.toJsonArray gives one comparable string per list.
        return DataStore.toJsonArray(list.toArray(new AbstractData[0])).toString();
    }

    @Test
    public void refreshWithoutCredentialsOrServerRunsTheErrorPaths() {
        // no credentials: verifyLoginCredentials is refused, then the lists are emptied and announced
        listen(StreamsRefreshed, ProductsRefreshed, BouquetsRefreshed, VodContentRefreshed);
        SoldatecDrm.getInst().setLoginCredentials(null, null);
        DataStore store = DataStore.getInst();
        store.refreshData(activity, true, false);
        waitFor("empty lists announced", () -> fired.contains(BouquetsRefreshed) && fired.contains(VodContentRefreshed)
                && (fired.contains(StreamsRefreshed) || fired.contains(ProductsRefreshed)));
        assertTrue(store.getStreams().isEmpty());
        assertTrue(store.bouquets.isEmpty());
        // The refused login did not count as a refresh, so lastRefresh is still 0.
        assertEquals(0, store.lastRefresh);

        // no server address: every call fails with no_responsible_server; the VOD and catch-up refreshes end
        SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234");
        SoldatecDrm.getInst().setResponsibleServer(activity, null);
        store.refreshData(activity, true, false);
        // This is checked right after the call: the VOD refresh is already flagged as running
        // before its failure returns. The wait below shows the failure clears the flag and leaves
        // lastCatchupRefresh at 0.
        assertTrue(store.vodRefreshInProgress);
        waitFor("failed refreshes ended", () -> !store.vodRefreshInProgress && store.lastCatchupRefresh == 0);
        assertTrue(store.getStreams().isEmpty());
        assertTrue(store.videos.isEmpty());
    }

    @Test
    public void licencesAreListedAndEnablingOneIsRefused() {
        listen(LicensesRefreshed, LicenseEnabled);
        DataStore store = DataStore.getInst();
        // refreshLicenses takes the MainActivity type; it is only used as a Context here (never created)
        store.refreshLicenses(Robolectric.buildActivity(MainActivity.class).get());
        // The server lists two licences; the first one's name and PIN are checked to show that the
        // fields were parsed.
        waitFor("licences", () -> fired.contains(LicensesRefreshed) && store.getLicenses().size() == 2);
        assertEquals("Living room", store.getLicenses().get(0).licenseName);
        assertEquals("1234", store.getLicenses().get(0).pin);

        LicensesDialog dialog = new LicensesDialog(null);
        dialog.show(activity.getSupportFragmentManager(), "licenses_dialog");
        // Idling lets the dialog build its views and fill lLicenses before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second licence; taking its row from the adapter avoids needing the
        // ListView laid out.
        View row = dialog.lLicenses.getAdapter().getView(1, null, dialog.lLicenses);
        row.findViewById(R.id.swLicense).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Toggling the switch opens a confirmation, and the positive button sends the enable
        // request that the server then refuses.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String invalid = activity.getString(R.string.pinDialog_textView_invalid);
        // Comparing against confirm ensures the matched dialog is a new one carrying the
        // invalid-PIN message, not the confirmation itself.
        waitFor("refusal dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && invalid.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(fired.contains(LicenseEnabled));
        // After the refusal no LicenseEnabled is fired and the licences dialog stays open.
        assertTrue(dialog.isAdded());
    }

    @Test
    public void buyingAVideoNeedsMoneyAndAfterPaymentRefreshesTheVideoAndTheConfig() {
        DataStore store = DataStore.getInst();
        store.refreshVideosAndSeries(activity);
        waitFor("videos", () -> store.getVideo(1004) != null && !store.vodRefreshInProgress);
        VodInfoFullscreenFragment fragment = new VodInfoFullscreenFragment();
        Bundle args = new Bundle();
        args.putInt("videoId", 1004);
        fragment.setArguments(args);
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow creates the fragment's views synchronously, so bBuy exists for the click
        // below.
        fm.beginTransaction().add(android.R.id.content, fragment, "vod_info").commitNow();

        fragment.bBuy.performClick();
        // Idling shows the buy dialog that the click posted, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((BuyRentDialog) fm.findFragmentByTag("buy_rent_dialog")).bConfirm.performClick();
        // The expected text is the not-enough-money message formatted with the video's title.
        String notEnoughMoney = String.format(activity.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyBuyError),
                "Fast Lane");
        waitFor("not enough money toast", () -> notEnoughMoney.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.getVideo(1004).isPurchased());

        // From here the server accepts the payment, so the same purchase steps succeed.
        server.setAccountPaid(true);
        fragment.bBuy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((BuyRentDialog) fm.findFragmentByTag("buy_rent_dialog")).bConfirm.performClick();
        waitFor("video bought, purse refreshed", () -> store.getVideo(1004).isPurchased()
                && store.clientConfig != null && store.clientConfig.subscriber.purse == 2500 - 1499);
    }

    @Test
    public void recordingAnEpgEventAddsATaskAndDeletingItRemovesIt() {
        DataStore store = DataStore.getInst();
        store.refreshStreams(activity);
        waitFor("streams", () -> !store.getStreams().isEmpty());
        store.getEpgStream(activity, 1); // the EPG grid asks for its rows before the download
        // Clearing the singleton makes getInstance build the remote source afresh with this
        // activity.
        EpgEventsRemoteDataSource.INSTANCE = null;
        EpgEventsRemoteDataSource.getInstance(activity).getEpgEvents(new EpgEventsDataSource.LoadEpgEventsCallback() {
            public void onEpgEventsLoaded(List<EpgEvents> epgEvents) { }
            public void onDataNotAvailable() { }
            public void onTaskCompleted() { }
        });
        EpgEvent[] recordable = new EpgEvent[1];
        // A catchupId other than -1 marks an event with catch-up; the scan keeps the last such
        // event in the stream's EPG.
        waitFor("EPG with catch-up", () -> {
            for (EpgEvent e : store.getEpgStream(activity, 1).events) {
                if (e.catchupId != -1) {
                    recordable[0] = e;
                }
            }
            return recordable[0] != null;
        });
        int eventId = recordable[0].eventId;
        int catchupId = recordable[0].catchupId;

        // as EpgGridEventViewHolder's record and delete dialogs call it
        assertTrue(store.addRecordingCatchupEventTask(activity, store.getEpgStream(activity, 1).getEvent(eventId)));
        waitFor("recording task", () -> store.getRecordingByCatchupId(catchupId) != null);
        // Adding the task also marks the EPG event as recorded, and deleting it below clears the
        // mark.
        assertTrue(store.getEpgStream(activity, 1).getEvent(eventId).isRecorded);

        assertTrue(store.deleteRecordingEvent(activity, store.getEpgStream(activity, 1).getEvent(eventId)));
        waitFor("recording task deleted", () -> store.getRecordingByCatchupId(catchupId) == null);
        assertFalse(store.getEpgStream(activity, 1).getEvent(eventId).isRecorded);
    }

    @Test
    public void telemetryRecordsArePushedAndTheSentFileIsDropped() throws Exception {
        // Clearing the singleton gives this test a new instance whose activity can be set.
        TelemetryRecords.inst = null;
        TelemetryRecords telemetry = TelemetryRecords.getInst();
        telemetry.activity = activity;
        // Two records, with action ids 7 and 8, are written to the record file "1" in the
        // TelemetryRecords directory.
        for (int actionId : new int[]{7, 8}) {
            TelemetryRecord record = new TelemetryRecord();
            record.load(false, null, new Date(), actionId, "{\"streamId\":1}");
            telemetry.saveTelemetryRecordsToTelemetryRecordFile(record.toJson().toString());
        }
        File recordFile = new File(activity.getDir("TelemetryRecords", Context.MODE_PRIVATE), "1");
        assertTrue(recordFile.exists());

        telemetry.sendTelemetryRecordsRunnable.run(); // the two-hourly upload

        // The upload is done only when the server holds both records and the sent file has been
        // removed.
        waitFor("records at the server", () -> server.telemetry().size() == 2 && !recordFile.exists());
        List<JSONObject> received = server.telemetry();
        // The records arrive in the order they were saved, and the data string is kept intact.
        assertEquals(7, received.get(0).getInt("actionId"));
        assertEquals(8, received.get(1).getInt("actionId"));
        assertEquals("{\"streamId\":1}", received.get(1).getString("data"));
    }
}
