/*
 * Drives the whole app under Robolectric through its settings, parental control, refresh, about,
 * log-out, exit, connection test, licence, apps and advert flows, both in phone mode (drawer
 * swipes and taps) and in box mode (D-pad keys). Each test starts the local test server,
 * optionally sets device parameters on it before launching, reaches the home screen through start,
 * then acts and polls with waitFor until a condition holds. The helpers share one pattern: find a
 * view by its text in the top window, act on it, then wait. Results are read back from shared
 * preferences, the DRM instance, player state, fragment tags, shadowed activities and the server's
 * telemetry.
 */
package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.activity.actions.app.Html5AppFragment;
import com.soldatec.android.streaming.activity.ads.AdsFragment;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.TestConnectionDialog;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Licences, settings and other actions, hotel, apps and adverts, from the start: taps on a phone, keys on a box. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends RunningAppTestBase {

    /** Starts with the account stored, on the home screen. */
    private MainActivity start(boolean mobile) {
        Host.as(mobile);
        MainActivity activity = launch(null);
        // up to the end of the first start's scan and its first programme: a dialog that comes after the licences and
        // the scan (the CA message) is closed as a user closes it
        waitFor("home screen", () -> (Host.dialog() == null || activity.dvbSearchTunerUmDialog != null
                || press(activity, "BACK")) && scanned(activity) && !activity.mainFragment.videoFragment.firstStart && !appBusy());
        return activity;
    }

    /** Opens the phone's drawer with a swipe from the left edge and taps its entry. */
    private static void drawer(MainActivity activity, String entry) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must record when it last swiped.
        long[] swiped = {0};
        waitFor("drawer with " + entry, () -> {
            // once the home's content has arrived: the menu, rebuilt with it, keeps its entries where the finger taps
            boolean settled = !appBusy();
            Host.frame(activity);
            // The swipe is retried only while no part of the drawer is visible and more than 2000
            // ms of wall-clock time has passed since the last one; swiped starts at 0, so the
            // first poll swipes at once, and a poll 1500 ms later waits.
            if (!activity.drawerLayout.isDrawerVisible(GravityCompat.START) && System.currentTimeMillis() > swiped[0] + 2000) {
                Host.press(activity, "swipe:right"); // again, as a finger does when the drawer didn't follow
                swiped[0] = System.currentTimeMillis();
            }
            // Ends only when the app was idle before this frame, the drawer is fully open and the
            // entry is in the menu, so the tap below lands on a laid-out entry.
            return settled && activity.drawerLayout.isDrawerOpen(GravityCompat.START) && Host.find(activity.navigationMenuList, entry) != null;
        });
        // Waiting for the drawer to close keeps the next step's taps from landing on the drawer
        // instead of the screen under it.
        Host.tap(Host.find(activity.navigationMenuList, entry));
        waitFor("drawer closed", () -> {
            Host.frame(activity);
            return !activity.drawerLayout.isDrawerVisible(GravityCompat.START);
        });
    }

    /** Taps the view with that text once it shows on the window on top. */
    private static void tap(MainActivity activity, String text) {
        waitFor(text, () -> Host.find(Host.window(activity), text) != null);
        // The find above only gates the wait; the click itself is addressed by the text again.
        Host.press(activity, "click:" + text);
    }

    private static boolean shows(MainActivity activity, String text) {
        return Host.find(Host.window(activity), text) != null;
    }

    /** Whether the focused view is a cell of a row (a RecyclerView) that (in) shows the text. */
    private static boolean focusedIn(MainActivity activity, String text, boolean row) {
        View focus = Host.focus(activity);
        // With row true the whole RecyclerView holding the focused cell is searched, so any cell
        // of the row matches; with row false only the focused cell itself must hold the text.
        return focus != null && focus.getParent() instanceof RecyclerView
                && Host.find(row ? (View) focus.getParent() : focus, text) != null;
    }

    /** Box keys: down the rows until the focus is in the row with the text, then along it until it is on that cell. */
    private static void focusByKeys(MainActivity activity, String text) {
        // from the full-screen view that holds the focus at the start, DOWN finds a row only once the rows reach below it
        NestedScrollView list = activity.mainFragment.actionListFragment.actionListScrollView;
        waitFor("rows loaded", () -> !appBusy() && list.getChildAt(0).getHeight() > list.getHeight());
        // At most 12 DOWN presses, stopping as soon as the focused cell's row holds the text.
        for (int i = 0; i < 12 && !focusedIn(activity, text, true); i++) {
            Host.press(activity, "DPAD_DOWN");
        }
        // Up to 15 LEFT presses, then up to 15 RIGHT, so a target on either side of the first
        // focused cell is reached; each loop stops once the cell itself is focused.
        for (String key : new String[] {"DPAD_LEFT", "DPAD_RIGHT"}) {
            for (int i = 0; i < 15 && !focusedIn(activity, text, false); i++) {
                Host.press(activity, key);
            }
        }
        // Fails if the 12 DOWN and 30 sideways presses never landed on the cell.
        assertTrue("focus on " + text, focusedIn(activity, text, false));
    }

    private SharedPreferences preferences() {
        // The store that the parental, timeshift and volume checks below read back.
        return ProgramData.getSharedPreferences(context);
    }

    // ---- parental control (age limit, PIN), timeshift and DVB volume switches

    @Test
    public void theAgeLimitIsSetAndThePinChangedBehindThePin() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Settings");
        tap(activity, "Parental control");
        // The PIN dialog is ready once its verify field has the focus.
        waitFor("PIN field", () -> Host.focus(activity) != null && Host.focus(activity).getId() == R.id.verifyPinEditText);
        Host.press(activity, "text:1111");
        tap(activity, "OK");
        // A wrong PIN is refused by emptying the focused field, while the prompt stays.
        waitFor("wrong PIN cleared", () -> ((TextView) Host.focus(activity)).length() == 0);
        assertTrue(shows(activity, "Enter the PIN"));
        // 0000 is the PIN this flow accepts, as Change PIN below asks for it as the current one.
        Host.press(activity, "text:0000");
        tap(activity, "OK");

        tap(activity, "Parental rating disabled");
        tap(activity, "10 years");
        // getInt falls back to 0 when the key is absent, so the wait ends only once 10 is written.
        waitFor("age limit stored", () -> preferences().getInt("com.bromteck.intv_vmax_digital.android.streamingparentalRatingAge", 0) == 10);

        tap(activity, "Change PIN");
        Host.press(activity, "text:0000");
        tap(activity, "OK");
        waitFor("new PIN asked", () -> shows(activity, "Enter a new 4-digit PIN"));
        // Two digits: the field is emptied again instead of moving on to the repeat step.
        Host.press(activity, "text:12");
        tap(activity, "OK");
        waitFor("too short a PIN cleared", () -> ((TextView) Host.focus(activity)).length() == 0);
        Host.press(activity, "text:4321");
        tap(activity, "OK");
        waitFor("new PIN repeated", () -> shows(activity, "Enter the new PIN again"));
        Host.press(activity, "text:4321");
        tap(activity, "OK");
        // Read through ProgramData rather than the dialog, so the stored PIN is what is checked.
        waitFor("PIN changed", () -> "4321".equals(ProgramData.getParentalRatingPin(context)));

        // a movie rated above the age limit waits for the (new) PIN
        Host.press(activity, "BACK");
        // The first BACK returns from parental control to the settings list; the second closes the
        // settings dialog.
        waitFor("advanced configuration", () -> shows(activity, "Advanced configuration"));
        Host.press(activity, "BACK");
        waitFor("settings closed", () -> Host.dialog() == null);
        drawer(activity, "Videos");
        // Rated 12, above the age limit of 10 set above, so playback must be held for the PIN.
        tap(activity, "The Long Road"); // rated 12
        tap(activity, "Play");
        waitFor("PIN asked", () -> shows(activity, "Age-restricted content"));
        VideoFragment video = activity.mainFragment.videoFragment;
        // No media item is queued while the PIN is asked.
        assertEquals("held back", 0, video.exoPlayer.getMediaItemCount());
        Host.press(activity, "text:4321");
        tap(activity, "OK");
        // Only the new PIN 4321 releases the movie into the player.
        waitFor("the movie played", () -> video.exoPlayer.getMediaItemCount() > 0 && "The Long Road".equals(video.currentVideo.getName()));
    }

    @Test
    public void onTheBoxTheAgeLimitIsChosenByKeys() {
        startServer(true);
        MainActivity activity = start(false);
        focusByKeys(activity, "Advanced configuration");
        Host.press(activity, "ENTER");
        // Each poll that finds a different list item selected presses DOWN once, so the selection
        // walks down until Parental control is on it.
        waitFor("parental control chosen", () -> Host.focus(activity) instanceof ListView && shows(activity, "Parental control")
                && (Host.find(((ListView) Host.focus(activity)).getSelectedView(), "Parental control") != null || press(activity, "DPAD_DOWN")));
        Host.press(activity, "ENTER");
        waitFor("PIN field", () -> Host.focus(activity) != null && Host.focus(activity).getId() == R.id.verifyPinEditText);
        Host.press(activity, "text:0000");
        // ENTER submits the PIN 0000 typed into the verify field.
        Host.press(activity, "ENTER");
        // ENTER on the age limit's item opens its list (the spinner in the item took the key's press)
        waitFor("the age limit", () -> shows(activity, "Parental rating disabled"));
        Host.press(activity, "ENTER");
        // The spinner's choices open as a popup window.
        waitFor("the age limits", () -> Host.popup() != null);
        waitFor("12 years chosen", () -> Host.find(((ListView) Host.focus(activity)).getSelectedView(), "12 years") != null
                || press(activity, "DPAD_DOWN"));
        Host.press(activity, "ENTER");
        // Here 12, against the 10 of the phone test, showing that the key choice was the one
        // stored.
        waitFor("age limit stored", () -> preferences().getInt("com.bromteck.intv_vmax_digital.android.streamingparentalRatingAge", 0) == 12);
    }

    @Test
    public void theTimeshiftAndDvbVolumeSwitchesAreStored() {
        startServer(true);
        // Set before the launch so that the client config fetched on the first start carries it.
        server.setDeviceParameter("X_INDEPENDENT_VOLUME_BY_SERVICE", "true");
        MainActivity activity = start(true);
        // The volume switch is only tapped once this config has reached the client.
        waitFor("client config", () -> ClientConfigSettings.getInstance().independentVolumeByService);
        drawer(activity, "Settings");
        tap(activity, "Timeshift");
        tap(activity, "Separate volume for DVB channels");
        // Both default to true here, so an absent key fails the check; only false written by the
        // taps passes.
        waitFor("switches stored", () -> !preferences().getBoolean("com.bromteck.intv_vmax_digital.android.streamingtimeshiftEnabledByDefault", true)
                && !preferences().getBoolean("com.bromteck.intv_vmax_digital.android.streamingindependentVolumeEnabled", true));
        tap(activity, "Timeshift");
        // The default flips to false, so only a true written by the second tap passes.
        waitFor("timeshift on again", () -> preferences().getBoolean("com.bromteck.intv_vmax_digital.android.streamingtimeshiftEnabledByDefault", false));
    }

    // ---- periodic refresh

    @Test
    public void theDataIsRefreshedAgainAfterThePeriodicRefreshDelay() {
        startServer(true);
        MainActivity activity = start(false);
        // a refresh within 10 s of the last is skipped: the looper's clock moves, the wall clock the check reads does not
        long refreshed = DataStore.getInst().lastRefresh;
        // Waits on the wall clock, which the looper idling below does not move, until 10000 ms
        // have passed since the last refresh.
        waitFor("10 s since the last refresh", () -> System.currentTimeMillis() > DataStore.getInst().lastRefresh + 10000);
        // Idling the main looper by the configured delay runs the periodic refresh scheduled on
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClientConfigSettings.getInstance().periodicRefreshDelayMsec));
        waitFor("periodic refresh", () -> DataStore.getInst().lastRefresh > refreshed);
        // The refresh must not have finished the activity.
        assertFalse(activity.isFinishing());
    }

    // ---- About

    @Test
    public void aboutShowsItsValuesWhole() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "About");
        // The subscriber line shows once the dialog holds the account's data.
        waitFor("about dialog", () -> shows(activity, "Subscriber: Ana"));
        // Found by its full text, built from the box serial, so this also checks that the serial
        // is shown.
        TextView serial = (TextView) Host.find(Host.window(activity), "Serial number: " + SoldatecDrm.getInst().getBoxSerial());
        // A width at least as large as the measured text means the line is not clipped or
        // ellipsized.
        assertTrue("the serial number is not cut", serial.getWidth() >= serial.getPaint().measureText(serial.getText().toString()));
        tap(activity, "Close");
        waitFor("closed", () -> Host.dialog() == null);
    }

    // ---- log out

    @Test
    public void logOutAsksFirstThenForgetsTheAccount() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Log out");
        tap(activity, "Cancel");
        // Cancel leaves the stored credentials in place.
        assertTrue(SoldatecDrm.getInst().isLoginCredentialsSet());

        drawer(activity, "Log out");
        waitFor("confirmation", () -> shows(activity, "Do you want to log out?"));
        // button1 is the positive button of an Android alert dialog.
        Host.tap(Host.dialog().findViewById(android.R.id.button1));
        waitFor("login dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        // Confirming clears the credentials and brings back the login dialog.
        assertFalse(SoldatecDrm.getInst().isLoginCredentialsSet());
    }

    // ---- exit (on a leanback box, listed once the operator's setting arrives on the first start)

    @Test
    public void exitOnABoxLeavesTheApp() {
        startServer(true);
        // The setting that puts Exit in the box's list, sent with the first start's config.
        server.setDeviceParameter("X_MAXIMIZE_WITH_BACK_KEY_ON_ANDROID_TV", "true");
        MainActivity activity = start(false);
        focusByKeys(activity, "Exit");
        Host.press(activity, "ENTER");
        // The shadow records the move to the back instead of leaving the app.
        waitFor("moved to the back", () -> shadowOf(activity).isTaskMovedToBack());
    }

    // ---- test the connection

    @Test
    public void testConnectionChecksTheNetworkAndTheServer() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Test connection");
        waitFor("server checked", () -> {
            // Looked up on each poll, as the dialog fragment may not be added yet.
            TestConnectionDialog dialog = (TestConnectionDialog) activity.getSupportFragmentManager().findFragmentByTag("test_connection_dialog");
            return dialog != null && dialog.cableviewConnectionResult != null && dialog.cableviewConnectionResult.length() > 0;
        });
        // The dialog's result line reads Connected once the server has answered.
        assertTrue(shows(activity, "Connected"));
        tap(activity, "Close");
        waitFor("closed", () -> Host.dialog() == null);
    }

    // ---- the phone's drawer

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Live TV");
        waitFor("channels", () -> shows(activity, "Channels"));
        drawer(activity, "Catch-up");
        waitFor("catch-up", () -> shows(activity, "Catch-up TV") && shows(activity, "Stand-in Sport HD"));
        drawer(activity, "Videos");
        waitFor("videos", () -> shows(activity, "Movies") && shows(activity, "The Long Road"));
        drawer(activity, "Apps");
        // Movies being gone tells the apps screen apart from the videos screen still showing.
        waitFor("apps", () -> shows(activity, "Weather") && shows(activity, "News Portal") && !shows(activity, "Movies"));
        drawer(activity, "Settings");
        // Settings opens as a dialog over the home, closed with BACK before the next entry.
        waitFor("advanced configuration", () -> shows(activity, "Advanced configuration") && Host.dialog() != null);
        Host.press(activity, "BACK");
        waitFor("closed", () -> Host.dialog() == null);
        drawer(activity, "Exit");
        waitFor("moved to the back", () -> shadowOf(activity).isTaskMovedToBack());
    }

    // ---- a start with the account stored lists the licences; the chosen one asks its PIN

    @Test
    public void aStoredSessionListsTheLicencesAndTheChosenOneAsksItsPin() {
        startServer(true);
        // The card PIN is asked and the first card is not chosen on its own, so the licences are
        // listed for the user.
        server.setDeviceParameter("X_LOGIN_ASK_SMARTCARD_PIN", "true");
        server.setDeviceParameter("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE", "false");
        Host.as(false);
        MainActivity activity = launchShowingLicences(null);
        waitFor("licences listed", () -> !appBusy() && Host.dialog() != null && shows(activity, "Living room") && shows(activity, "Bedroom"));
        Host.press(activity, "ENTER");
        // ENTER on the list chose a licence, which opens its PIN dialog.
        waitFor("PIN field", () -> Host.focus(activity) != null && Host.focus(activity).getId() == R.id.tPin);
        Host.press(activity, "text:1111");
        Host.press(activity, "ENTER");
        // 1111 is refused with a message instead of logging in.
        waitFor("wrong PIN refused", () -> shows(activity, "Invalid PIN"));
        Host.press(activity, "ENTER");
        Host.press(activity, "ENTER");
        // After the message is passed, the same licence's PIN field takes the focus again.
        waitFor("PIN asked again", () -> Host.focus(activity) != null && Host.focus(activity).getId() == R.id.tPin);
    }

    // ---- apps

    @Test
    public void aTvAppAndAnHtml5AppAreLaunched() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Apps");
        tap(activity, "Weather");
        // The shadow captures the started intent without running another app.
        waitFor("weather started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity also takes the intent off the shadow's queue.
        assertEquals("com.example.weather", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        tap(activity, "News Portal");
        // An HTML5 app runs in this app, as a fragment under the main fragment's fullscreen tag.
        waitFor("HTML5 app", () -> activity.mainFragment.getChildFragmentManager().findFragmentByTag("fullscreen_fragment") instanceof Html5AppFragment);
    }

    @Test
    public void onTheBoxTheHomeHasTheAppsRowWhenTheConfigTakesItOffTheVideos() {
        startServer(true);
        // With the apps row off the videos, the home lists it on its own.
        server.setDeviceParameter("X_SHOW_APPS_ROW_ON_VOD", "false");
        MainActivity activity = start(false);
        focusByKeys(activity, "Football Live"); // the row under the apps row (DOWN from the adverts passes it by)
        Host.press(activity, "DPAD_UP");
        // UP from the row under it lands on the apps row's Weather cell.
        assertTrue("focus on Weather", focusedIn(activity, "Weather", false));
        Host.press(activity, "ENTER");
        waitFor("weather started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.example.weather", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    // ---- a launched app's telemetry record, stored by the next action and pushed

    @Test
    public void aLaunchedAppIsRecordedAndPushed() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Apps");
        tap(activity, "Weather");
        // Six minutes of looper time pass while Weather runs, before the next action stores its
        // record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        tap(activity, "News Portal");
        // Two hours of looper time give the scheduled push time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // Two records: Weather's launch and its stored follow-up.
        waitFor("the records of Weather pushed", () -> server.telemetry().size() == 2);
        // optInt gives 0 for a missing field, so an absent actionId fails here too.
        assertEquals(9, server.telemetry().get(0).optInt("actionId"));
        assertEquals(10, server.telemetry().get(1).optInt("actionId"));
        // data is a JSON string, so its field is matched as text.
        assertTrue(server.telemetry().get(0).optString("data").contains("\"appName\":\"Weather\""));
    }

    // ---- the home's advert carousel and the Google banner

    @Test
    public void theHomeShowsTheAdvertCarouselAndTheGoogleBanner() {
        startServer(true);
        // Set before launch so the home's config enables the banner ads.
        server.setDeviceParameter("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME", "true");
        MainActivity activity = start(true);
        drawer(activity, "Live TV");
        waitFor("advert image", () -> {
            AdvertsFragment adverts = (AdvertsFragment) activity.mainFragment.getChildFragmentManager().findFragmentByTag("adverts_fragment");
            // Null until the fragment is added and its view is created.
            View image = adverts == null || adverts.getView() == null ? null : adverts.getView().findViewById(R.id.advertImage);
            // The carousel counts only once an image has been loaded into a shown view.
            return image != null && image.isShown() && ((ImageView) image).getDrawable() != null;
        });
        waitFor("Google banner", () -> activity.mainFragment.getChildFragmentManager().findFragmentByTag("main_ads_fragment") instanceof AdsFragment
                && activity.mainFragment.adLayout.getVisibility() == View.VISIBLE);
    }

    // ---- a movie's pre-, mid- and post-roll adverts, each skipped

    @Test
    public void aMoviePlaysThroughItsPreMidAndPostRollAdvertsSkipped() {
        startServer(true);
        MainActivity activity = start(true);
        drawer(activity, "Videos");
        tap(activity, "The Long Road");
        tap(activity, "Play");
        VideoFragment video = activity.mainFragment.videoFragment;
        // The pre-roll counts once the skip label reads Skip ad, not while it still shows the
        // countdown.
        waitFor("pre-roll with skip", () -> video.thereIsVodAd && video.tvAdSkip.isShown() && "Skip ad".contentEquals(video.tvAdSkip.getText()));
        Host.tap(video.tvAdSkip);
        waitFor("the movie", () -> !video.thereIsVodAd && video.currentVideo != null && "The Long Road".equals(video.currentVideo.getName()));
        // The skip container must be hidden once the movie itself plays.
        assertFalse(video.adSkipContainer.isShown());
        // the mid-roll (advert 8) at half the movie's 5400 s, the post-roll (advert 9) a second before its end
        skipAdvertAt(video, 2700000, "/ads/8/");
        // At or past 2700000 ms, so the movie resumed from the mid-roll's place rather than
        // restarting.
        assertTrue("the movie goes on from the mid-roll", video.exoPlayer.getCurrentPosition() >= 2700000);
        // 5399000 ms, one second before the end of the 5400 s movie.
        skipAdvertAt(video, 5399000, "/ads/9/");
    }

    @Test
    public void onTheBoxOkSkipsTheAdvertOnceSkipAdShows() {
        startServer(true);
        MainActivity activity = start(false);
        focusByKeys(activity, "The Long Road");
        Host.press(activity, "ENTER");
        // Opening the movie's page focuses its play button, which ENTER then presses.
        waitFor("the movie's play button focused", () -> Host.focus(activity) != null && Host.focus(activity).getId() == R.id.ibView);
        Host.press(activity, "ENTER");
        VideoFragment video = activity.mainFragment.videoFragment;
        waitFor("pre-roll with skip", () -> video.thereIsVodAd && video.tvAdSkip.isShown() && "Skip ad".contentEquals(video.tvAdSkip.getText()));
        // The looper's clock, which Robolectric moves as the app runs, so the check below counts
        // that time.
        long skipped = SystemClock.uptimeMillis();
        Host.press(activity, "ENTER");
        waitFor("the movie", () -> !video.thereIsVodAd && "The Long Road".equals(video.currentVideo.getName()));
        // Under 5000 ms against the advert's 12 s proves ENTER skipped it.
        assertTrue("skipped, not played to its end (12 s)", SystemClock.uptimeMillis() - skipped < 5000);
    }

    /** Seeks the movie to 2 s before the advert at that position, waits for that advert and skips it. */
    private static void skipAdvertAt(VideoFragment video, long at, String file) {
        // Two seconds before the advert, so playback crosses its point, for example 2700000 to
        // 2698000.
        video.exoPlayer.seekTo(at - 2000); // as the controller's time bar does
        waitFor(file, () -> video.thereIsVodAd && video.tvAdSkip.isShown()
                && video.exoPlayer.getCurrentMediaItem().localConfiguration.uri.getPath().startsWith(file));
        Host.tap(video.tvAdSkip);
        // The skip returns playback to the movie before the next seek.
        waitFor("the movie again", () -> !video.thereIsVodAd);
    }
}
