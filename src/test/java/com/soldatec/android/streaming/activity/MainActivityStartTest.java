package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.activity.actions.AboutHotelActionListFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.InitializingDialog;
import com.soldatec.android.streaming.dialog.InitializingDialogFacade;
import com.soldatec.android.streaming.dialog.LoginDialog;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The start of the app: MainActivity launched under Robolectric against the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends RunningAppTestBase {

    /**
     * Sees only the most recent AlertDialog, so an alert hidden behind a newer one reads as not
     * showing; contentEquals compares the resource string with the CharSequence message.
     */
    private static boolean alertShows(int messageId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && RuntimeEnvironment.getApplication().getString(messageId).contentEquals(shadowOf(dialog).getMessage());
    }

    /**
     * Returns null until the dialog's bLogin view exists, so a non-null result means its fields
     * and button can already be used.
     */
    private static LoginDialog loginDialogOf(MainActivity activity) {
        LoginDialog dialog = (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("login_dialog");
        return dialog != null && dialog.bLogin != null ? dialog : null;
    }

    /**
     * Null means either no "InitDialog" fragment or a fragment whose text view is not built yet; a
     * null result after the start counts as the dialog being gone.
     */
    private static String initDialogText(MainActivity activity) {
        InitializingDialog dialog = (InitializingDialog) activity.getSupportFragmentManager().findFragmentByTag("InitDialog");
        return dialog == null || dialog.m_textView == null ? null : dialog.m_textView.getText().toString();
    }

    /**
     * Ends the first activity as the system ends a finished one: once what its start's data refresh queued has run
     * (the rows' updates posted from the notifications' thread would otherwise run on its destroyed rows).
     */
    private void settleAndDestroy() {
        // Waits about 2 s of wall-clock time, then ends the first controller with pause, stop and
        // destroy in lifecycle order; remove(0) takes the oldest launched activity.
        long loaded = System.currentTimeMillis();
        waitFor("the data of the start loaded", () -> System.currentTimeMillis() > loaded + 2000);
        controllers.remove(0).pause().stop().destroy();
    }

    // ---- start and initialise

    @Test
    public void initialisationShowsItsStatesAndWithoutServerAddressTheNoServerError() {
        // The current network is kept so that it can be restored further down; clearing it makes
        // the start wait for a network.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Registers the TV settings network screen; the wait below expects the dialog's network
        // button to show while this screen can be resolved.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity"));
        MainActivity activity = launch(null);
        waitFor("waiting-for-network state, the network settings offered", () ->
                context.getString(R.string.init_waiting_for_network).equals(initDialogText(activity))
                        && ((InitializingDialog) activity.getSupportFragmentManager().findFragmentByTag("InitDialog")).m_networkButton.isShown());

        // The network comes back, but no server was started, so the start ends in the no-server
        // error instead of loading data.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        waitFor("no server error", () -> alertShows(R.string.cableViewAction_textView_noResposibleServerError));
        // DRM has already initialised without a server, and by now the initialisation dialog is
        // gone.
        assertTrue(activity.m_drm_initialized);
        assertEquals(null, initDialogText(activity));
    }

    @Test
    public void initialisationWithTheServerLoadsTheClientConfig() {
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("client config", () -> activity.m_apk_initialized && DataStore.getInst().clientConfig != null);
        assertEquals("Ana", DataStore.getInst().clientConfig.subscriber.firstName);
        assertEquals("Stand-in Cable", DataStore.getInst().clientConfig.subscriber.operator);
    }

    // ---- log in

    @Test
    public void aCloseOfTheInitialisationDialogDeliveredAfterItsEndShowsNoLateText() throws InterruptedException {
        startServer(true);
        MainActivity activity = launch(null);
        // a start's dialog, as MainActivity makes it: a text that the initialisation thread set waits for the main
        // thread while the initialisation ends, and the user's Close of the dialog arrives after that end
        InitializingDialogFacade facade = new InitializingDialogFacade(activity, null);
        // The join means the text change that setText posts to the main thread is still queued
        // when dismiss and the close callback run.
        Thread initialisation = new Thread(() -> facade.setText(activity.getString(R.string.init_initializing_drm)));
        initialisation.start();
        initialisation.join();
        facade.dismiss();
        facade.onInitDialogClosed();
        // Running the queue now delivers that late text after the close; the activity must not
        // finish because of it.
        shadowOf(Looper.getMainLooper()).idle(); // (the text's toast, made for no activity, crashed the app)
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loggingInThroughTheLoginDialogLoadsTheHomeScreen() {
        startServer(false);
        MainActivity activity = launch(null);
        waitFor("login dialog", () -> loginDialogOf(activity) != null);
        // the user types for a while: the start-up refresh is more than 10 s old when the login arrives
        waitFor("start-up refresh window", () -> System.currentTimeMillis() > DataStore.getInst().lastRefresh + 10000);
        LoginDialog dialog = loginDialogOf(activity);
        dialog.etUsername.setText("demo");
        dialog.etPassword.setText("demo1234");
        dialog.bLogin.performClick();

        waitFor("home screen with channels", () -> loginDialogOf(activity) == null
                && (channelCell(activity.mainFragment.actionListFragment.getView(), "Stand-in News") != null) && scanned(activity));
        // A successful login stores the credentials in the DRM singleton.
        assertTrue(SoldatecDrm.getInst().isLoginCredentialsSet());
    }

    @Test
    public void aWrongPasswordShowsTheLoginFailureAlert() {
        startServer(false);
        MainActivity activity = launch(null);
        waitFor("login dialog", () -> loginDialogOf(activity) != null);
        LoginDialog dialog = loginDialogOf(activity);
        dialog.etUsername.setText("demo");
        dialog.etPassword.setText("wrong");
        dialog.bLogin.performClick();

        waitFor("login failure alert", () -> alertShows(R.string.cableViewAction_textView_exceptionOnLogin));
        // On a failed login no credentials are stored, and the login dialog stays so the user can
        // try again.
        assertFalse(SoldatecDrm.getInst().isLoginCredentialsSet());
        assertNotNull(loginDialogOf(activity));
    }

    @Test
    public void enterInThePasswordFieldLogsInOnce() {
        startServer(false);
        MainActivity activity = launch(null);
        waitFor("login dialog", () -> loginDialogOf(activity) != null);
        // "text:" types into the focused field; DPAD_DOWN moves from the user name to the password
        // field, where ENTER submits.
        for (String key : new String[] {"text:demo", "DPAD_DOWN", "text:wrong", "ENTER"}) { // ENTER in the password field
            Host.press(activity, key);
        }

        waitFor("login failure alert", () -> alertShows(R.string.cableViewAction_textView_exceptionOnLogin));
        // The logging-in dialog has to be gone first; otherwise the check of the top dialog below
        // could find it instead.
        waitFor("the logging-in dialog closed", () -> activity.getSupportFragmentManager().findFragmentByTag("initializing_login_dialog") == null);
        // After the alert is dismissed, the login dialog must be the top dialog: a second login
        // from the same ENTER would leave another alert or dialog above it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.frame(activity);
        assertEquals(loginDialogOf(activity).getDialog(), Host.dialog());
    }

    // ---- app update check

    @Test
    public void theUpdateCheckFindsNoUpdateAndTheStartGoesOn() {
        startServer(true);
        // Under Robolectric the uptime moves with the main looper's clock, so a gap under 10000 ms
        // means the start did not wait out a 10 s timer.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = launch(null);
        // not the 10 s fallback of an unanswered check
        waitFor("initialisation started", () -> activity.initializationStarted);
        assertTrue(SystemClock.uptimeMillis() - start < 10000);
        assertFalse(activity.performImmediateUpdate);
        waitFor("initialised", () -> activity.m_apk_initialized);
    }

    // ---- hotel mode, the first run, then the guest's checkout

    @Test
    public void firstHotelRunAsksTheLanguageThenWelcomesAndCheckOutAsksItAgain() {
        startServer(true);
        server.setDeviceParameter("X_HOTEL_APK", "true");
        Host.as(false);
        // The first start only loads the client config with the hotel flag set; it is then ended
        // as the system would end it.
        MainActivity previous = launchShowingLicences(null);
        waitFor("hotel client config", () -> previous.m_apk_initialized && ClientConfigSettings.getInstance().hotelApk);
        settleAndDestroy();

        MainActivity restarted = launchShowingLicences(null);
        // The second start sees the hotel config, hands over to the language screen and finishes
        // itself.
        assertTrue(restarted.isFinishing());
        Intent languageIntent = shadowOf(restarted).getNextStartedActivity();
        assertEquals(HotelLanguageActivity.class.getName(), languageIntent.getComponent().getClassName());

        ActivityController<HotelLanguageActivity> language =
                Robolectric.buildActivity(HotelLanguageActivity.class, languageIntent).setup();
        controllers.add(language);
        // its label goes through the three languages, one every 3 s
        assertEquals("Español", language.get().languageSelectionLabel.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("English", language.get().languageSelectionLabel.getText().toString());
        language.get().languageEnglish.performClick();
        Intent mainIntent = shadowOf(language.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // Started with the intent of the language screen, the activity stays and shows the
        // welcome.
        MainActivity welcomed = launchShowingLicences(mainIntent);
        assertFalse(welcomed.isFinishing());
        waitFor("welcome message", () ->
                welcomed.getSupportFragmentManager().findFragmentByTag("hotel_welcome_message_dialog") != null);

        // the guest checks out (the welcome and the licences closed with BACK)
        waitFor("home screen", () -> scanned(welcomed) && (Host.dialog() == null || press(welcomed, "BACK")));
        keysTo(welcomed, "Check out");
        Host.press(welcomed, "ENTER");
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns it.
        waitFor("language asked again", () -> shadowOf(welcomed).peekNextStartedActivity() != null);
        assertEquals(HotelLanguageActivity.class.getName(), shadowOf(welcomed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHotelDeviceAsksTheLanguageAfterALoginThroughTheDialog() {
        startServer(false);
        server.setDeviceParameter("X_HOTEL_APK", "true");
        Host.as(false);
        MainActivity activity = launch(null);
        waitFor("login dialog", () -> loginDialogOf(activity) != null);
        for (String key : new String[] {"text:demo", "DPAD_DOWN", "text:demo1234", "ENTER"}) {
            Host.press(activity, key);
        }
        waitFor("language asked", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HotelLanguageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a hotel login, MainActivity finishes and the language screen is started.
        assertTrue(activity.isFinishing());
    }

    // ---- the hotel's info, its images and a video of the hotel API played by keys

    @Test
    public void theHotelInfoListsItsImagesAndPlaysAVideo() {
        startServer(true);
        server.setDeviceParameter("X_HOTEL_APK", "true");
        server.setDeviceParameter("X_HOTEL_SHOW_ABOUT", "true");
        Host.as(false);
        MainActivity first = launchShowingLicences(null);
        waitFor("hotel client config", () -> first.m_apk_initialized && ClientConfigSettings.getInstance().showAboutHotel);
        settleAndDestroy();
        // Clearing this preference marks the first hotel run as done, so the next start stays on
        // the home screen instead of asking the language.
        ProgramData.getSharedPreferencesEditor(context).putBoolean("com.bromteck.intv_vmax_digital.android.streamingfirstHotelInit", false).commit();

        MainActivity activity = launchShowingLicences(null); // a guest's start: the language is known
        waitFor("home screen", () -> scanned(activity) && (Host.dialog() == null || press(activity, "BACK")));
        keysTo(activity, "About the hotel");
        Host.press(activity, "ENTER");
        AboutHotelActionListFragment hotel = activity.mainFragment.actionListFragment.m_aboutHotelActionRow.aboutHotelActionListFragment;
        // Kept so that the video fragment can be found here once it opens.
        FragmentManager shown = hotel.getParentFragmentManager();
        // The focus must be inside the images row's RecyclerView before its item count means
        // anything.
        waitFor("first image focused", () -> Host.focus(activity) != null && Host.focus(activity).getParent() == hotel.m_imagesRow.rvElements);
        assertEquals("the hotel API's images", 3, hotel.m_imagesRow.rvElements.getAdapter().getItemCount());
        // Down moves from the images row to the video row; ENTER plays that video.
        Host.press(activity, "DPAD_DOWN");
        Host.press(activity, "ENTER");
        waitFor("video playing", () -> shown.findFragmentByTag("video_viewer_fragment") instanceof VideoViewerFragment
                && ((VideoViewerFragment) shown.findFragmentByTag("video_viewer_fragment")).videoView.isPlaying());
        assertEquals(server.url() + "/hotel/1/index.m3u8",
                shadowOf(((VideoViewerFragment) shown.findFragmentByTag("video_viewer_fragment")).videoView).getVideoURIString());
    }

    // ---- the system settings shortcuts of a box without Android TV's software, those it has

    @Test
    public void aSystemSettingsShortcutStartsItsScreen() {
        startServer(true);
        Host.as(false);
        // Without the leanback feature the app shows its own settings shortcuts: Display is listed
        // and HDMI-CEC is not.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        MainActivity activity = launch(null);
        keysTo(activity, "Keyboard");
        assertTrue(showsText(activity.mainFragment.actionListFragment.getView(), "Display"));
        assertFalse("not on this box", showsText(activity.mainFragment.actionListFragment.getView(), "HDMI-CEC"));
        Host.press(activity, "ENTER");
        waitFor("keyboard settings started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // ENTER on the Keyboard shortcut starts the keyboard screen of the TV settings package.
        assertEquals(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.KeyboardActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    // ---- the home screen

    @Test
    public void theHomeScreenShowsTheChannelsOfTheServerAndThePlayer() {
        startServer(true);
        MainActivity activity = launch(null);
        // Waits until the rows exist, the news channel has a cell and the scan is over before the
        // player's views are checked.
        waitFor("channel row", () -> activity.mainFragment.actionListFragment.getView() != null
                && (channelCell(activity.mainFragment.actionListFragment.getView(), "Stand-in News") != null) && scanned(activity));
        assertTrue(activity.mainFragment.isVisible());
        assertNotNull(activity.mainFragment.videoPreviewLayout);
        assertTrue(activity.mainFragment.videoFragment.isAdded());
        assertNotNull(activity.mainFragment.videoFragment.getView());
    }
}
