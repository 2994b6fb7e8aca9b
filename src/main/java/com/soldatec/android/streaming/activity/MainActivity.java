/*
 * Start-up runs as a chain. onCreate registers the notification listeners, queues the stored-data
 * job and creates the InitializationHandler with its dialog, then checkForAppUpdate leads into
 * startInitialization: through the update listeners, at once when the check cannot be created, or
 * after a 10 s timeout. onInitializationFinished, reached through
 * InitializationGetClientConfigFinished, schedules the periodic refreshes and then either requests
 * a login or re-enables the licences. setStreamingLicense sends one licence request per call and
 * hands the iterator and counters on to its callback. Notification callbacks post view and
 * fragment work with runOnUiThread, and that work is guarded by mIsStateAlreadySaved. onDestroy
 * removes the listeners, handler callbacks, timer, receivers and external-config thread.
 */
package com.soldatec.android.streaming.activity;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.CasFunctionHelper;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.NetworkChangeReceiver;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.UsbDeviceInfo;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.activity.actions.advancedConfiguration.AdvancedConfigurationDialog;
import com.soldatec.android.streaming.activity.actions.osm.OsmListDialog;
import com.soldatec.android.streaming.activity.actions.other.TelemetryRecords;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DataStore8;
import com.soldatec.android.streaming.data.License;
import com.soldatec.android.streaming.data.LocalServiceConfiguration;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Subscriber;
import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;
import com.soldatec.android.streaming.dialog.HotelWelcomeMessageDialog;
import com.soldatec.android.streaming.dialog.InitializingDialogFacade;
import com.soldatec.android.streaming.dialog.LicensesDialog;
import com.soldatec.android.streaming.dialog.LoginDialog;
import com.soldatec.android.streaming.dialog.PinDialog$$ExternalSyntheticLambda0;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.DvbEpgEventUpdateData;
import com.soldatec.android.streaming.notifications.datatypes.DvbSearchStartData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData;
import com.soldatec.android.streaming.notifications.datatypes.OpenUrlActionData;
import com.soldatec.android.streaming.notifications.datatypes.ScheduledTaskCompletedData;
import com.soldatec.android.streaming.notifications.datatypes.StartActivityData;
import com.soldatec.android.streaming.notifications.datatypes.StartAppData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

/**
 * The app's only screen: runs the start-up (initialisation, DRM, login, licences, data), hosts the
 * {@link MainFragment} (home screen with the action list and the player) and reacts to the
 * application-wide notifications.
 */
public class MainActivity extends BaseActivity implements IInitListener {
    public static final String TAG = "MainActivity";

    /**
     * Preference keys are PREFIX with the name appended directly and no separator; any code
     * reading these values must build the same full strings.
     */
    private static final String PREFIX = "com.bromteck.intv_vmax_digital.android.streaming";
    private static final String FIRST_HOTEL_INIT = PREFIX + "firstHotelInit";
    private static final String LANGUAGE_LOCALE = PREFIX + "languageLocale";
    private static final String COUNTRY_LOCALE = PREFIX + "countryLocale";

    /** Request code of the Play in-app update flow. */
    public static final int APP_UPDATE_REQUEST_CODE = 1001;
    /** Delay of orientation changes, so quick maximize/minimize sequences do not rotate back and forth. */
    private static final long ORIENTATION_CHANGE_DELAY_MS = 500;
    /** After this long without an answer of the update check the initialization starts anyway. */
    private static final long UPDATE_CHECK_TIMEOUT_MS = 10000;

    /**
     * Static and on the main looper. enableOrientationRotation and onDestroy clear all its
     * callbacks, so at most one orientation change is pending.
     */
    public static final Handler delayedChangeRotationHandler = new Handler(Looper.getMainLooper());

    // ---- initialization ----
    public InitializingDialogFacade the_initDialog = null;
    /**
     * Created in onCreate and created again by startInitialization when it is null; onDestroy
     * stops it and sets it to null.
     */
    public InitializationHandler the_initHandler = null;
    public InitState_t last_errorState = InitState_t.Unknown;
    /**
     * volatile, because notification callbacks can read and write these flags outside the main
     * thread. startInitialization refuses a second start once this is true.
     */
    public volatile boolean m_drm_initialized = false;
    /**
     * Set by onInitializationFinished. It gates the session check in onResume, the licence data
     * job and the hotel start after a config refresh.
     */
    public volatile boolean m_apk_initialized = false;
    /**
     * Set once startInitialization gets past its guards. The update-check timeout then does not
     * start a second initialization.
     */
    public volatile boolean initializationStarted = false;

    // ---- dialogs and state ----
    public DvbSearchTunerUmDialog dvbSearchTunerUmDialog = null;
    public long lastDvbSearch = 0;
    /**
     * True from onSaveInstanceState until the next onResume. Fragment transactions would throw
     * during that time, so dialogs are skipped, or deferred in the case of the login.
     */
    public volatile boolean mIsStateAlreadySaved = false;
    /**
     * Pending flags, replayed and cleared by onResume.
     */
    public boolean mPendingStartScan = false;
    public boolean mPendingShowNewMessageFromCasDialog = false;
    /**
     * Text of the deferred CAS message; onResume shows it only when it is not null.
     */
    public String mPendingMessageFromCas = null;
    public boolean mPendingShowLoginDialog = false;
    /**
     * Armed by the first back press that nothing else handles;
     * MainActivityExternalSyntheticLambda39 is posted to run 2000 ms later.
     */
    public boolean doubleBackToExitPressedOnce = false;
    /**
     * Limits the hotel welcome dialog to one showing per activity instance.
     */
    public boolean hotelWelcomeShown = false;
    public LoginDialog loginDialog = null;
    public LicensesDialog licensesDialog = null;

    // ---- content flags of the navigation menu ----
    public boolean hasVodContent = false;
    public boolean hasCatchupContent = false;

    // ---- periodic work ----
    public final Handler saveCatchupsHandler = new Handler(Looper.getMainLooper());
    /**
     * The catch-up handlers and periodicRefreshHandler all run on the main looper; onDestroy
     * removes their runnables.
     */
    public final Runnable saveCatchupsRunnable = new SaveCatchupsRunnable(this);
    public final Handler refreshCatchupHandler = new Handler(Looper.getMainLooper());
    public final Runnable refreshCatchupRunnable = new MainActivityExternalSyntheticLambda4(this);
    public final Handler periodicRefreshHandler = new Handler(Looper.getMainLooper());
    public final MainActivityLambda5 periodicRefreshRunnable = new MainActivityLambda5(this, 0);
    /**
     * Interrupted in onDestroy. Its loop checks the flag and its sleep returns on interruption, so
     * the thread ends after at most one more download.
     */
    public ParseExternalConfigThread parseExternalConfigThread = null;
    /**
     * A daemon Timer that is replaced on every user interaction; see restartAutoStopTimer.
     */
    public Timer autoStopTimer = null;

    // ---- in-app update ----
    public AppUpdateManager appUpdateManager;
    public final InstallStateUpdatedListener installStateUpdatedListener = new MainActivityExternalSyntheticLambda3(this);
    /**
     * When true, a non-OK result of the update flow starts the initialization anyway;
     * onActivityResult clears it.
     */
    public boolean performImmediateUpdate = false;

    // ---- network and USB storage ----
    public NetworkChangeReceiver networkChangeReceiver = null;
    /**
     * Registered in onCreate for ACTION_MEDIA_MOUNTED, then unregistered and set to null in
     * onDestroy.
     */
    public BroadcastReceiver usbMountReceiver = null;

    // ---- views and fragments ----
    public boolean isMobile = false;
    /**
     * Usable only on phones; on other devices onCreate locks it closed.
     */
    public MainDrawerLayout drawerLayout;
    public View homeContent;
    public View navigationView;
    public ListView navigationMenuList;
    public TextView navHeaderTitle;
    public TextView navHeaderSubscriber;
    public View menuAdvertsLayout;
    public AdvertsFragment menuAdvertsFragment;
    public Menu navigationMenu;
    public MainFragment mainFragment;
    /**
     * Every use in this class checks it for null first; dispatchKeyEvent, onEnterPIPmode and
     * onUserLeaveHint read it.
     */
    public VideoFragment videoFragment;

    /** Marker of listeners of the in-app update check. */
    public interface UpdateListener {
    }

    /** Starts the initialization once the update check has answered. */
    public static final class InitializationUpdateListener implements UpdateListener {
        public final MainActivity activity;

        public InitializationUpdateListener(final MainActivity activity) {
            this.activity = activity;
        }
    }

    // ============================================================================================
    // Life cycle
    // ============================================================================================

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Applied here, before the base context is attached, so every resource lookup of the
        // activity uses the chosen language, including setContentView in onCreate.
        super.attachBaseContext(applyLocale(newBase));
    }

    /** Applies the language chosen in {@link HotelLanguageActivity}, when one was chosen. */
    private static Context applyLocale(final Context base) {
        // If anything is missing, such as the preferences or a language, the system locale stays
        // unchanged.
        final SharedPreferences prefs = ProgramData.getSharedPreferences(base);
        if (prefs == null) {
            return base;
        }
        final String language = prefs.getString(LANGUAGE_LOCALE, null);
        if (language == null || language.isEmpty()) {
            return base;
        }
        // The country may be absent: language "pt" with no country gives Locale("pt", "").
        final String country = prefs.getString(COUNTRY_LOCALE, "");
        final Locale locale = new Locale(language, country == null ? "" : country);
        // Also changes the default locale of the whole process, so formatting outside this
        // activity follows it too.
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Returns a new context with the locale; base itself keeps its configuration.
        return base.createConfigurationContext(configuration);
    }

    /**
     * Steps run in a fixed order: views and fragments, notification listeners, the stored-data
     * job, receivers, the initialization dialog, and finally the update check that leads into
     * startInitialization. Listeners are therefore in place before any initialization work can
     * notify them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // Decides the layout, the drawer behaviour and the orientation handling for the whole life
        // of this instance.
        isMobile = MainApplication.isMobile(this);

        // Hotel devices ask for the language on their first start (and after a checkout)
        if (ClientConfigSettings.getInstance().hotelApk && isFirstHotelInit()) {
            Log.i(TAG, "first hotel start, asking for the language");
            startActivity(new Intent(this, HotelLanguageActivity.class));
            // Finishes before any view, listener or receiver is set up. onDestroy then runs with
            // those fields still null, and its null checks allow for that.
            finish();
            return;
        }

        // Only on phones with API 28 or higher, the level that introduced display cutout modes.
        if (isMobile && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            MainActivityCutoutHelper.setCutoutModeDefault(attributes);
            getWindow().setAttributes(attributes);
        }

        setContentView(isMobile ? R.layout.main_activity_mobile : R.layout.main_activity);

        drawerLayout = findViewById(R.id.drawerLayout);
        homeContent = findViewById(R.id.homeContent);
        navigationView = findViewById(R.id.navigationView);
        navigationMenuList = findViewById(R.id.navigationMenuList);
        navHeaderTitle = findViewById(R.id.navHeaderTitle);
        navHeaderSubscriber = findViewById(R.id.navHeaderSubscriber);
        menuAdvertsLayout = findViewById(R.id.menuAdvertsLayout);

        // Phones keep a minimum top padding of 8 dp, converted to pixels, through the insets
        // listener, and they also get the navigation list.
        if (isMobile) {
            final int minTopPadding = Utils.dpToPx(this, 8);
            homeContent.setOnApplyWindowInsetsListener(new MainActivityLambda46(this, minTopPadding));
            setupNavigationMenu();
        } else {
            homeContent.setOnApplyWindowInsetsListener(new MainActivityLambda45());
            // On other devices the drawer stays closed: it is locked, swipes are off, and the menu
            // key fires KeyMenuPressed instead of opening it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.setSwipeOpenEnabled(false);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Looked up by id first, so a recreated activity reuses the fragment the FragmentManager
        // restored instead of adding a second one.
        mainFragment = (MainFragment) fragmentManager.findFragmentById(R.id.mainFragment);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // onCreate continues.
            fragmentManager.beginTransaction().replace(R.id.mainFragment, mainFragment, "main_fragment").commitNow();
        }
        // the layout must host the main fragment
        homeContent.post(new MainActivityRunnable2(this, 0));

        // Only the phone layout has the adverts panel. It is added with a plain commit, so it
        // attaches later than the main fragment.
        if (isMobile && menuAdvertsLayout != null) {
            final ArrayList<Integer> menuAdvertLocations = new ArrayList<>();
            menuAdvertLocations.add(1002);
            menuAdvertsFragment = AdvertsFragment.newInstance(new MainActivityLambda44(this), menuAdvertLocations, 1);
            fragmentManager.beginTransaction().replace(R.id.menuAdvertsLayout, menuAdvertsFragment, "menu_adverts_fragment").commit();
        }

        // Registered before the InitializationHandler is created below, so no notification fired
        // during the initialization is missed.
        registerNotifications();

        // Load what is stored from the last run, so the screen is filled before the network answers
        ThreadCenter.queueJob(new LoadDataJob(this));
        TelemetryRecords.getInst().initializeTelemetryRecords(this);

        // Both registrations are undone in onDestroy.
        registerNetworkCallback();
        registerUsbMountReceiver();

        // The initialization dialog and its handler; the handler starts after the update check
        the_initHandler = new InitializationHandler(this, this);
        // The dialog holds the handler; startInitialization points it at a new handler when it has
        // to create one.
        the_initDialog = new InitializingDialogFacade(this, the_initHandler);
        the_initDialog.setText(getString(R.string.init_initializing));
        the_initDialog.showLoading(true);

        // The initialization starts from here: at once if the update manager cannot be created,
        // otherwise through the listeners or after UPDATE_CHECK_TIMEOUT_MS.
        checkForAppUpdate(new InitializationUpdateListener(this));

        // Also restarted on every user interaction; it only cancels when inactivityTimeoutSec is 0
        // or less.
        restartAutoStopTimer();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The launcher brought us to the front again: behave like the remote's home key
        if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
            NotificationCenter.fire(NotificationType.HomeButtonPressed, this, null);
        }
    }

    /**
     * Clears mIsStateAlreadySaved first, then replays the work that was deferred while state was
     * saved. Each flag is cleared before its action, so the action runs once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
        NotificationCenter.fire(NotificationType.MainActivityResume, this, null);

        if (mPendingShowNewMessageFromCasDialog) {
            mPendingShowNewMessageFromCasDialog = false;
            if (mPendingMessageFromCas != null) {
                // The message is taken from the field at this point and shown through
                // MainActivityLambda43.
                runOnUiThread(new MainActivityLambda43(this, mPendingMessageFromCas, 0));
            }
        }
        if (mPendingStartScan) {
            mPendingStartScan = false;
            // A fresh DvbSearchStartData goes to the DvbSearchStart listener registered in
            // registerNotifications.
            NotificationCenter.fire(NotificationType.DvbSearchStart, this, new DvbSearchStartData());
        }
        if (mPendingShowLoginDialog) {
            mPendingShowLoginDialog = false;
            showLoginDialog();
        }

        if (appUpdateManager != null) {
            // An update that was downloaded (or an immediate one that was interrupted) while we were away
            try {
                // Checked on every resume once the manager exists; MainActivityLambda42 receives
                // the update info.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityLambda42(this));
            } catch (RuntimeException e) {
                Log.w(TAG, "could not check the state of the update: " + e);
            }
        }

        // Only after the first initialization has finished and the DRM holds credentials; the
        // answer goes to MainActivityCasCallback.
        if (m_apk_initialized && SoldatecDrm.getInst().isInitialized()
                && SoldatecDrm.getInst().isLoginCredentialsSet()) {
            // Make sure the session and the licences are still valid after a pause
            CasFunctionHelper.checkIfLoggedIn(new MainActivityCasCallback());
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Set before super is called, so code running during the save already sees it.
        mIsStateAlreadySaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Fired before super.onStop, while the activity is still started.
        NotificationCenter.fire(NotificationType.MainActivityStop, this, null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Listeners are removed first, so no notification reaches this activity while it is torn
        // down.
        NotificationType.removeListenerFromAllTypes(this);
        if (the_initHandler != null) {
            the_initHandler.stop();
            the_initHandler = null;
        }
        if (the_initDialog != null) {
            the_initDialog.dismiss();
            the_initDialog = null;
        }
        // Pending runnables are removed so none of them runs against a destroyed activity.
        periodicRefreshHandler.removeCallbacks(periodicRefreshRunnable);
        refreshCatchupHandler.removeCallbacks(refreshCatchupRunnable);
        saveCatchupsHandler.removeCallbacks(saveCatchupsRunnable);
        delayedChangeRotationHandler.removeCallbacksAndMessages(null);
        if (parseExternalConfigThread != null) {
            parseExternalConfigThread.interrupt();
            parseExternalConfigThread = null;
        }
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        unregisterNetworkCallback();
        if (usbMountReceiver != null) {
            // Null when onCreate finished early for the hotel language screen, which is why it is
            // checked.
            unregisterReceiver(usbMountReceiver);
            usbMountReceiver = null;
        }
        // super.onDestroy comes last, after every receiver, timer and thread has been released.
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key resets the inactivity countdown.
        restartAutoStopTimer();
    }

    // ============================================================================================
    // Notifications
    // ============================================================================================

    private void registerNotifications() {
        // initialization and data
        NotificationCenter.addListener(NotificationType.InitializationGetClientConfigFinished, this,
                new MainActivityExternalSyntheticLambda37(this), false);
        // All listeners are registered with this activity as owner, which lets onDestroy remove
        // them by owner. This second listener on the same type runs onInitializationFinished.
        NotificationCenter.addListener(NotificationType.InitializationGetClientConfigFinished, this,
                (INotificationNoDataCallback) sender -> onInitializationFinished(), false);
        NotificationCenter.addListener(NotificationType.ClientConfigRefreshed, this,
                new MainActivityExternalSyntheticLambda38(this), false);
        // the config of a login after the initialization can make the device a hotel one
        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this, (INotificationNoDataCallback) sender -> runOnUiThread(() -> {
            // Checked on the UI thread. Before the first initialization finishes, the hotel start
            // is left to onInitializationFinished; a finishing activity does nothing.
            if (m_apk_initialized && !isFinishing()) {
                showHotelStart();
            }
        }), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, new MainActivityCallback8(this, 0), false);
        // StreamsRefreshed and ProductsRefreshed use the same handler class, as do the two
        // catch-up notifications below.
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this,
                new MainActivityExternalSyntheticLambda33(this, 0), false);
        NotificationCenter.addListener(NotificationType.ProductsRefreshed, this,
                new MainActivityExternalSyntheticLambda33(this, 0), false);
        NotificationCenter.addListener(NotificationType.ServicesRefreshed, this,
                new MainActivityExternalSyntheticLambda34(this, 0), false);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new MainActivityCallback21(this, 0), false);
        NotificationCenter.addListener(NotificationType.CatchupsGroupsRefreshed, this,
                new MainActivityExternalSyntheticLambda32(this, 0), false);
        NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this,
                new MainActivityExternalSyntheticLambda32(this, 0), false);
        NotificationCenter.addListener(NotificationType.AdvertsNeedsRefresh, this,
                new MainActivityExternalSyntheticLambda31(this, 0), false);
        NotificationCenter.addListenerWithData(NotificationType.ScheduledTaskCompleted, ScheduledTaskCompletedData.class,
                this, new MainActivityDataCallback20(this), false);

        // login, licences and session
        NotificationCenter.addListener(NotificationType.UserLogInRequired, this,
                new MainActivityExternalSyntheticLambda29(this, 0), false);
        NotificationCenter.addListener(NotificationType.LoggedIn, this, new MainActivityCallback22(this, 0), false);
        NotificationCenter.addListener(NotificationType.LicensesRefreshed, this,
                new MainActivityExternalSyntheticLambda36(this, 0), false);
        NotificationCenter.addListener(NotificationType.LicenseEnabled, this, (INotificationNoDataCallback) sender -> {
            // The data job is queued only after the first initialization has finished; a licence
            // enabled earlier loads nothing here.
            if (m_apk_initialized) {
                // the content of the enabled licence can be loaded now
                ThreadCenter.queueJob(new DataStore8(DataStore.getInst(), this));
            }
        }, false);
        // Posted to the UI thread, because the dialog needs the main thread and the notification
        // may arrive on another one.
        NotificationCenter.addListener(NotificationType.LicenseUsedOnOtherDevice, this,
                (INotificationNoDataCallback) sender -> runOnUiThread(this::showLicensesDialog), false);
        NotificationCenter.addListener(NotificationType.ShowLogout, this, new MainActivityLambda17(this, 0), false);
        NotificationCenter.addListener(NotificationType.CheckoutHotel, this, new MainActivityCallback19(this, 0), false);
        NotificationCenter.addListener(NotificationType.RecreateActivity, this, new MainActivityCallback25(this, 0), false);

        // navigation and dialogs
        NotificationCenter.addListenerWithData(NotificationType.NavigateToWindow, NavigateToWindowData.class, this,
                new MainActivityExternalSyntheticLambda30(this), false);
        // Redirected to the generic NavigateToWindow with AboutHotel and -1L, the same second
        // argument that fireNavigation passes.
        NotificationCenter.addListener(NotificationType.NavigateToAboutHotel, this,
                (INotificationNoDataCallback) sender -> NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                        new NavigateToWindowData(NavigateToWindowData.NavigationPoints.AboutHotel, -1L)), false);
        NotificationCenter.addListener(NotificationType.ShowExtendedInfoDialog, this, new MainActivityLambda16(this, 0), false);
        NotificationCenter.addListener(NotificationType.ShowAboutDialog, this,
                new MainActivityExternalSyntheticLambda35(this, 0), false);
        NotificationCenter.addListener(NotificationType.ShowTestConnectionDialog, this,
                (INotificationNoDataCallback) sender -> {
                    // Dropped, not deferred, while state is saved.
                    if (!mIsStateAlreadySaved) {
                        runOnUiThread(new MainActivityRunnable64(this, 0));
                    }
                }, false);
        NotificationCenter.addListener(NotificationType.ShowAdvancedConfigurationDialog, this,
                (INotificationNoDataCallback) sender -> runOnUiThread(this::showAdvancedConfigurationDialog), false);
        NotificationCenter.addListener(NotificationType.ShowOsmDialog, this,
                (INotificationNoDataCallback) sender -> runOnUiThread(this::showOsmDialog), false);
        // Each data notification is handled on the UI thread with the data captured by the lambda.
        NotificationCenter.addListenerWithData(NotificationType.StartApp, StartAppData.class, this,
                data -> runOnUiThread(() -> startApp(data)), false);
        NotificationCenter.addListenerWithData(NotificationType.StartActivity, StartActivityData.class, this,
                data -> runOnUiThread(() -> startExternalActivity(data.intent)), false);
        NotificationCenter.addListenerWithData(NotificationType.OpenUrlAction, OpenUrlActionData.class, this,
                data -> runOnUiThread(() -> openUrl(data.url)), false);
        NotificationCenter.addListener(NotificationType.ExitApplication, this, new MainActivityLambda18(this, 0), false);

        // player window: orientation, picture in picture, drawer
        NotificationCenter.addListener(NotificationType.MaximizeVideo, this, new MainActivityCallback26(this, 0), false);
        NotificationCenter.addListener(NotificationType.VideoMaximized, this, new MainActivityCallback27(this, 0), false);
        // MaximizeVideo has two listeners, MainActivityCallback26 and MainActivityLambda14;
        // MainActivityLambda14 also serves VideoEnteredPIPMode.
        NotificationCenter.addListener(NotificationType.MaximizeVideo, this, new MainActivityLambda14(this, 0), false);
        NotificationCenter.addListener(NotificationType.VideoEnteredPIPMode, this, new MainActivityLambda14(this, 0), false);
        NotificationCenter.addListener(NotificationType.VideoMinimizedFinished, this, new MainActivityCallback23(this, 0), false);
        NotificationCenter.addListener(NotificationType.MinimizeVideo, this, new MainActivityCallback24(this, 0), false);
        NotificationCenter.addListener(NotificationType.HTML5AppStarted, this,
                new MainActivityExternalSyntheticLambda28(this, 0), false);
        // Swipe opening of the drawer comes back once minimizing has finished;
        // setDrawerSwipeEnabled ignores this on devices other than phones.
        NotificationCenter.addListener(NotificationType.VideoMinimizedFinished, this,
                (INotificationNoDataCallback) sender -> runOnUiThread(() -> setDrawerSwipeEnabled(true)), false);
        NotificationCenter.addListener(NotificationType.EnterPIPMode, this, new PinDialog$$ExternalSyntheticLambda0(this, 1), false);

        // DVB tuner and CA system
        NotificationCenter.addListenerWithData(NotificationType.DvbSearchStart, DvbSearchStartData.class, this,
                new MainActivityDataCallback9(this), false);
        NotificationCenter.addListener(NotificationType.DvbSearchFinish, this, new MainActivityLambda10(this, 0), false);
        NotificationCenter.addListener(NotificationType.DvbServicesRefreshed, this, new MainActivityLambda15(this, 0), false);
        NotificationCenter.addListener(NotificationType.NitVersionModify, this, new MainActivityLambda12(this, 0), false);
        NotificationCenter.addListenerWithData(NotificationType.DvbEpgEventUpdate, DvbEpgEventUpdateData.class, this,
                new MainActivityLambda11(this), false);
        NotificationCenter.addListenerWithData(NotificationType.NewMessageFromCas, NewMessageFromCasData.class, this,
                new MainActivityLambda13(this), false);
    }

    /** The client configuration of the start is there: the app is usable now. */
    private void onInitializationFinished() {
        // Set at once on the calling thread, before the UI work below is posted, so guards that
        // read it see true right away.
        m_apk_initialized = true;
        runOnUiThread(() -> {
            // Removing before posting means a repeated finish notification leaves one pending run
            // of each runnable, not two.
            refreshCatchupHandler.removeCallbacks(refreshCatchupRunnable);
            // 900000 ms, that is 15 minutes, before the first catch-up refresh.
            refreshCatchupHandler.postDelayed(refreshCatchupRunnable, 900000);
            periodicRefreshHandler.removeCallbacks(periodicRefreshRunnable);
            // The delay is read from ClientConfigSettings at the moment the initialization
            // finishes.
            periodicRefreshHandler.postDelayed(periodicRefreshRunnable,
                    ClientConfigSettings.getInstance().periodicRefreshDelayMsec);
            showHotelStart();
        });
        // Runs on the calling thread. The login is requested through UserLogInRequired rather than
        // by calling showLoginDialog directly.
        if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
            NotificationCenter.fire(NotificationType.UserLogInRequired, this, null);
        } else {
            // a start with stored credentials: list the licences and enable them again, as a login does
            ThreadCenter.queueJob(new RefreshLicensesJob(this));
        }
    }

    private void showHotelStart() {
        // The two cases exclude each other. A device still on its first hotel start leaves for the
        // language screen; otherwise the welcome dialog is shown once. Both are skipped while
        // state is saved.
        if (ClientConfigSettings.getInstance().hotelApk && isFirstHotelInit() && !mIsStateAlreadySaved) {
            // the client config says hotel only now (onCreate had not loaded it): ask for the language as onCreate does
            startActivity(new Intent(this, HotelLanguageActivity.class));
            // Finishes after starting the language screen, so this activity does not stay
            // underneath it.
            finish();
        } else if (ClientConfigSettings.getInstance().hotelApk && !hotelWelcomeShown && !mIsStateAlreadySaved) {
            hotelWelcomeShown = true;
            new HotelWelcomeMessageDialog().show(getSupportFragmentManager(), "hotel_welcome_message_dialog");
        }
    }

    // ============================================================================================
    // Initialization
    // ============================================================================================

    /** Checks for an update in the Play Store; the listener starts the initialization afterwards. */
    public void checkForAppUpdate(final InitializationUpdateListener listener) {
        // The manager is kept even if the check fails later, so onResume and onDestroy can use it.
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // Success goes to MainActivityLambda49 with the activity and the listener; failure
            // goes to MainActivityLambda48 with the listener only.
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(new MainActivityLambda49(this, listener))
                    .addOnFailureListener(new MainActivityLambda48(listener));
        } catch (RuntimeException e) {
            Log.w(TAG, "the update check could not be started: " + e);
            // Without an update manager the initialization starts at once, and no timeout is
            // posted.
            startInitialization(false);
            return;
        }
        // Without an answer of the store the app starts anyway
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The timeout is never cancelled. It always runs after 10 s and acts only when nothing
            // has started the initialization yet.
            if (!initializationStarted && !isFinishing()) {
                Log.i(TAG, "no answer of the update check, starting the initialization");
                startInitialization(false);
            }
        }, UPDATE_CHECK_TIMEOUT_MS);
    }

    /**
     * Starts the initialization thread (network, system time, DRM).
     *
     * @param useWithoutInternet true to skip waiting for the network and the system time
     */
    public synchronized void startInitialization(final boolean useWithoutInternet) {
        // synchronized keeps these guards and the start atomic against concurrent callers. The
        // guards are checked in order: a finishing or destroyed activity, a DRM already
        // initialized, then a handler already running.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (m_drm_initialized) {
            Log.i(TAG, "startInitialization: already initialized");
            return;
        }
        if (the_initHandler != null && the_initHandler.isRunning()) {
            Log.i(TAG, "startInitialization: already running");
            return;
        }
        // Set only after the guards pass.
        initializationStarted = true;
        if (the_initHandler == null) {
            the_initHandler = new InitializationHandler(this, this);
        }
        // Once true, this stays true for the handler: a later call with false never undoes an
        // earlier request to skip the network wait.
        the_initHandler.useWithoutInternet = the_initHandler.useWithoutInternet || useWithoutInternet;
        if (the_initDialog == null) {
            the_initDialog = new InitializingDialogFacade(this, the_initHandler);
        } else {
            // Points the existing dialog at the current handler, which may have just been created.
            the_initDialog.m_initHandler = the_initHandler;
        }
        the_initHandler.start();
    }

    /** The DRM is ready: verify the device and the login with the middleware, then load the data. */
    public void finishInitialization() {
        Log.i(TAG, "finishInitialization: calling verifyLoginCredentials");
        // The verification runs through the DRM singleton, and its outcome arrives in
        // FinishInitializationCallback, not here.
        SoldatecDrm.getInst().verifyLoginCredentials(new FinishInitializationCallback(this, this), null, 0, 45000);
    }

    private boolean isFirstHotelInit() {
        final SharedPreferences prefs = ProgramData.getSharedPreferences(this);
        // Missing preferences count as a first start, so a device without readable preferences is
        // always sent to the language screen.
        return prefs == null || prefs.getBoolean(FIRST_HOTEL_INIT, true);
    }

    /** Writes the operator's defaults (favourites, timeshift, volume) into the local configuration. */
    public void setupConfiguration() {
        // Marks each default favourite, reusing the stored configuration of that uniqueId or
        // creating a new one. The two defaults are written only when no value exists yet.
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        final DataStore dataStore = DataStore.getInst();
        final int[] favorites = settings.defaultFavoritesSteramsAndServicesUniqueid;
        if (favorites != null) {
            for (final int uniqueId : favorites) {
                LocalServiceConfiguration configuration = null;
                // Only the search holds the DataStore lock; onLocalServiceConfigurationRefreshed
                // is called after the lock is released.
                synchronized (dataStore) {
                    for (final LocalServiceConfiguration existing : dataStore.localStreamsAndServicesConfiguration) {
                        // The first match wins; later entries with the same uniqueId are left
                        // untouched.
                        if (existing.uniqueId == uniqueId) {
                            configuration = existing;
                            break;
                        }
                    }
                }
                if (configuration == null) {
                    configuration = new LocalServiceConfiguration(uniqueId);
                }
                // An existing entry is changed in place before it is passed on.
                configuration.favorite = true;
                dataStore.onLocalServiceConfigurationRefreshed(this, configuration);
            }
        }
        final SharedPreferences prefs = ProgramData.getSharedPreferences(this);
        final SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(this);
        if (prefs != null && editor != null) {
            // contains keeps any value already stored, so the operator default is written only the
            // first time.
            if (!prefs.contains(PREFIX + "timeshiftEnabledByDefault")) {
                editor.putBoolean(PREFIX + "timeshiftEnabledByDefault", settings.dvbTimeshiftEnabledByDefault);
            }
            if (!prefs.contains(PREFIX + "independentVolumeEnabled")) {
                editor.putBoolean(PREFIX + "independentVolumeEnabled", settings.independentVolumeByServiceEnabledByDefault);
            }
            // apply writes asynchronously and saves both puts together.
            editor.apply();
        }
    }

    // ============================================================================================
    // Login and licences
    // ============================================================================================

    /** Shows the login dialog (no credentials are set, or the user logged out). */
    public void showLoginDialog() {
        // Deferred rather than dropped: the flag makes onResume call this again.
        if (mIsStateAlreadySaved || isFinishing()) {
            mPendingShowLoginDialog = true;
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check keeps a single login dialog even when several notifications ask for it.
        if (fragmentManager.findFragmentByTag("login_dialog") != null) {
            return;
        }
        loginDialog = new LoginDialog(new LoginDialogCallbackImpl(this));
        try {
            loginDialog.show(fragmentManager, "login_dialog");
            // executePendingTransactions commits the show now, so a second call right after
            // already finds the tag.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.i(TAG, "showLoginDialog exception: " + e);
        }
    }

    /** Shows the licences so the user can choose the one to use on this device. */
    public void showLicensesDialog() {
        // Unlike the login, this dialog is dropped while state is saved; nothing replays it.
        if (mIsStateAlreadySaved || isFinishing()) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("licenses_dialog") != null) {
            return;
        }
        licensesDialog = new LicensesDialog(new MainActivityCallback70(this));
        try {
            licensesDialog.show(fragmentManager, "licenses_dialog");
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.i(TAG, "showLicensesDialog exception: " + e);
        }
    }

    /**
     * Enables the licences one after the other (each answer continues with the next one).
     *
     * @param iterator   remaining licences
     * @param active     licences tried so far
     * @param activated  licences enabled so far
     * @param errorCount licences that failed so far
     */
    public void setStreamingLicense(final Iterator<?> iterator, final int active, final int activated, final int errorCount) {
        // Handles at most one licence per call. It skips licences that do not qualify, sends
        // setStreamingLicense for the first one that does and returns. SetStreamingLicenseCallback
        // receives the same iterator and counters. The summary below runs only when the iterator
        // is exhausted.
        final ClientConfigSettings settings = ClientConfigSettings.getInstance();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            // Entries that are not a License are skipped, so an iterator over mixed objects works.
            if (!(next instanceof License)) {
                continue;
            }
            final License license = (License) next;
            // A licence needs to be active or selected and to have a key; an active licence with a
            // null key is skipped.
            if (!(license.active || license.selected) || license.key == null) {
                continue;
            }
            // A missing PIN stops the licence only when loginAskSmartcardPin is on; otherwise it
            // is sent with an empty PIN.
            if (license.pin == null || license.pin.isEmpty()) {
                if (settings.loginAskSmartcardPin) {
                    // the user has to enter the PIN of this licence in the licences dialog
                    continue;
                }
            }
            // For example, with activated = 1, an active but unselected licence is skipped while a
            // selected one is still enabled.
            if (activated > 0 && !license.selected) {
                // one licence is enough; further ones are only enabled when the user chose them
                continue;
            }
            final HashMap<String, String> params = new HashMap<>();
            params.put("licenseKey", license.key);
            params.put("pin", license.pin == null ? "" : license.pin);
            // The failIfInUse entry is present only when loginFailIfSmarcardIsInUse is set;
            // otherwise the key is absent.
            if (settings.loginFailIfSmarcardIsInUse) {
                params.put("failIfInUse", "true");
            }
            Log.i(TAG, "enabling licence " + license.licenseName);
            PriorityCasFunctionCaller.callPriorityCasFunction(
                    new SetStreamingLicenseCallback(this, this, license, iterator, active, activated, errorCount),
                    this, CasFunction.setStreamingLicense, params, null, -1, 20000);
            // Returning here keeps a single request in flight; the loop never sends two at once.
            return;
        }

        // Reached when no qualifying licence remains, on the thread of this call.
        Log.i(TAG, "licences done: tried " + active + ", enabled " + activated + ", failed " + errorCount);
        // Licences are saved and LicensesChanged is fired on every completion, whatever the
        // outcome.
        DataStore.getInst().saveLicensesToDisk(this);
        NotificationCenter.fire(NotificationType.LicensesChanged, this, null);
        // If any licence was enabled, LicenseEnabled is fired. Otherwise the chooser opens when
        // licences exist and either some failed or auto-use of the first one is off: 0 enabled, 2
        // licences and 1 error shows it. With no licences nothing is shown.
        if (activated > 0) {
            NotificationCenter.fire(NotificationType.LicenseEnabled, this, null);
        } else if (!DataStore.getInst().getLicenses().isEmpty()
                && (errorCount > 0 || !settings.loginAutoUseFirstSmarcardAvailable)) {
            // no licence could be used automatically: let the user choose
            runOnUiThread(this::showLicensesDialog);
        }
    }

    /** Logs out: forgets the credentials, the licences and the local configuration. */
    public void logout() {
        // Clears the credentials, the licences, the local configuration and lastRefresh in that
        // order, then tells listeners before reloading the configuration.
        Log.i(TAG, "logout");
        SoldatecDrm.getInst().setLoginCredentials(null, null);
        final DataStore dataStore = DataStore.getInst();
        dataStore.clearLicenses(this);
        ProgramData.clearLocalConfiguration(this);
        dataStore.lastRefresh = 0;
        NotificationCenter.fire(NotificationType.LoggedOut, this, null);
        // Playback is stopped after LoggedOut has been fired, not before.
        NotificationCenter.fire(NotificationType.StopPlayback, this, null);
        // reloads the (now empty) configuration; its end asks for the login again
        ThreadCenter.queueJob(new InitGetClientConfigJob(this));
    }

    // ============================================================================================
    // Data refreshed
    // ============================================================================================

    /** The channel list changed: start the DVB tuner when the operator has DVB-C services. */
    public void onStreamsAndServicesRefreshed() {
        // Scans a copy of the service list rather than the shared one; a single DVB-C service is
        // enough to start the tuner.
        boolean hasDvbServices = false;
        final ArrayList<Service> services = DataStore.getInst().getServices();
        if (services != null) {
            for (final Service service : new ArrayList<>(services)) {
                if (service.isDvbcService()) {
                    hasDvbServices = true;
                    break;
                }
            }
        }
        if (hasDvbServices) {
            startTuner();
        }
        // Only the menu and channel list updates are posted to the UI thread; the tuner start
        // above runs on the calling thread.
        runOnUiThread(() -> {
            updateNavigationOptionsMenu();
            if (mainFragment != null) {
                mainFragment.onChannelListChanged();
            }
        });
    }

    /**
     * Per activity instance, so a recreated activity starts at false and runs the first-start step
     * again.
     */
    private boolean tunerStarted = false;

    /**
     * Every call refreshes the DVB services; only the first call per instance also starts a search
     * or the background playback.
     */
    private void startTuner() {
        try {
            final TunerUM tuner = TunerUM.getInst();
            // the refreshed services get the urls of the channels the tuner has stored
            final ArrayList<Service> untuned = new ArrayList<>();
            // Services without a URL are collected before the update, so the loop below can see
            // which of them got one from it.
            for (final Service service : new ArrayList<>(DataStore.getInst().getServices())) {
                // Compared with "".equals, so a service whose dvbUrl is null is not collected.
                if (service.isDvbcService() && "".equals(service.dvbUrl)) {
                    untuned.add(service);
                }
            }
            tuner.updateDvbServices();
            for (final Service service : untuned) {
                if (!"".equals(service.dvbUrl)) { // as the tuner's own updates: the player takes the new url
                    // Fired at most once per call, however many services got a URL.
                    NotificationCenter.fire(NotificationType.DvbServicesRefreshed, this, null);
                    break;
                }
            }
            if (tunerStarted) {
                return;
            }
            tunerStarted = true;
            // A tuner without a program manager goes to the playback branch, just like one that
            // already has channels.
            if (tuner.progManager != null && tuner.progManager.getAllChannelCount() == 0) {
                Log.i(TAG, "DVB tuner has no channels yet, starting a search");
                NotificationCenter.fire(NotificationType.DvbSearchStart, this, new DvbSearchStartData());
            } else {
                // tuned (muted) to a channel, the box gets the network's data: CA messages, EPG
                runOnUiThread(new StartDvbPlaybackRunnable());
            }
        } catch (Throwable t) {
            // no DVB tuner on this device
            Log.w(TAG, "DVB tuner is not available: " + t);
        }
    }

    /** Shows the subscriber of the client configuration in the navigation drawer. */
    public void updateSubscriberInfo(final Subscriber subscriber) {
        if (navHeaderSubscriber == null || subscriber == null) {
            return;
        }
        // Hidden when both parts are empty: "" and "" give " ", which trims to "".
        final String name = (subscriber.firstName + " " + subscriber.lastName).trim();
        navHeaderSubscriber.setText(name);
        navHeaderSubscriber.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ============================================================================================
    // Navigation
    // ============================================================================================

    /** Shows the given window: closes what covers it and lets the main fragment show the screen. */
    public void navigateToWindow(final NavigateToWindowData data) {
        Log.i(TAG, "navigateToWindow " + data);
        // The drawer exists only on phones, so it is closed only there; the window change itself
        // is left to MainFragment.
        if (drawerLayout != null && isMobile) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (mainFragment != null) {
            mainFragment.navigateToWindow(data);
        }
    }

    private void setupNavigationMenu() {
        if (navigationMenuList == null) {
            return;
        }
        // The PopupMenu is never shown. It only supplies a Menu whose items feed the ListView
        // adapter.
        navigationMenu = new PopupMenu(this, navigationMenuList).getMenu();
        // The order arguments 0 to 10 fix the order in which the items appear in the list.
        navigationMenu.add(Menu.NONE, R.id.nav_live_tv, 0, R.string.navigation_liveTv);
        navigationMenu.add(Menu.NONE, R.id.nav_epg, 1, R.string.navigation_epg);
        navigationMenu.add(Menu.NONE, R.id.nav_catchup, 2, R.string.navigation_catchup);
        navigationMenu.add(Menu.NONE, R.id.nav_vod, 3, R.string.navigation_vod);
        navigationMenu.add(Menu.NONE, R.id.nav_apps, 4, R.string.navigation_apps);
        navigationMenu.add(Menu.NONE, R.id.nav_settings, 5, R.string.navigation_settings);
        navigationMenu.add(Menu.NONE, R.id.nav_refresh, 6, R.string.navigation_refresh);
        navigationMenu.add(Menu.NONE, R.id.nav_test_connection, 7, R.string.navigation_testConnection);
        navigationMenu.add(Menu.NONE, R.id.nav_about, 8, R.string.navigation_about);
        navigationMenu.add(Menu.NONE, R.id.nav_logout, 9, R.string.navigation_logout);
        navigationMenu.add(Menu.NONE, R.id.nav_exit, 10, R.string.navigation_exit);
        navigationMenuList.setOnItemClickListener((parent, view, position, id) -> {
            final MenuItem item = (MenuItem) parent.getItemAtPosition(position);
            // The chosen MenuItem is handed to MainActivityLambda41 on the UI thread.
            runOnUiThread(new MainActivityLambda41(this, 0, item));
        });
        // Builds the first adapter; later content changes call this again.
        updateNavigationOptionsMenu();
    }

    /** Shows the VOD and catch-up entries of the navigation menu only when there is such content. */
    public void updateNavigationOptionsMenu() {
        // Both are null on devices other than phones, where setupNavigationMenu never runs, so the
        // method returns at once there.
        if (navigationMenu == null || navigationMenuList == null) {
            return;
        }
        navigationMenu.findItem(R.id.nav_vod).setVisible(hasVodContent);
        navigationMenu.findItem(R.id.nav_catchup).setVisible(hasCatchupContent);
        // Apps shows when either apps row setting is on.
        navigationMenu.findItem(R.id.nav_apps).setVisible(ClientConfigSettings.getInstance().showAppsRow
                || ClientConfigSettings.getInstance().showAppsRowOnVod);
        // Logout shows only while credentials are stored.
        navigationMenu.findItem(R.id.nav_logout).setVisible(SoldatecDrm.getInst().isLoginCredentialsSet());
        // Hidden items are left out of the adapter, since a ListView does not hide them itself;
        // with no VOD and no catch-up, at most 9 of the 11 entries remain.
        final ArrayList<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < navigationMenu.size(); i++) {
            final MenuItem item = navigationMenu.getItem(i);
            if (item.isVisible()) {
                items.add(item);
            }
        }
        // A new adapter is set on every call, so the list is rebuilt rather than updated.
        navigationMenuList.setAdapter(new ArrayAdapter<MenuItem>(this, R.layout.navigation_menu_item, R.id.navigationMenuItemText, items) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                final TextView text = view.findViewById(R.id.navigationMenuItemText);
                // The text is set from the item title explicitly instead of relying on the
                // adapter's default text.
                text.setText(getItem(position).getTitle());
                return view;
            }
        });
    }

    /** An entry of the navigation drawer was chosen. */
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Most entries only fire a notification. The drawer is closed for every known id; an
        // unknown id returns false and leaves it open.
        final int id = item.getItemId();
        if (id == R.id.nav_live_tv) {
            fireNavigation(NavigateToWindowData.NavigationPoints.LiveTV);
        } else if (id == R.id.nav_epg) {
            fireNavigation(NavigateToWindowData.NavigationPoints.EPG);
        } else if (id == R.id.nav_catchup) {
            fireNavigation(NavigateToWindowData.NavigationPoints.Catchup);
        } else if (id == R.id.nav_vod) {
            fireNavigation(NavigateToWindowData.NavigationPoints.VOD);
        } else if (id == R.id.nav_apps) {
            fireNavigation(NavigateToWindowData.NavigationPoints.Apps);
        } else if (id == R.id.nav_settings) {
            // the phone's home has no row of other actions: its settings are the advanced configuration
            NotificationCenter.fire(NotificationType.ShowAdvancedConfigurationDialog, this, null);
        } else if (id == R.id.nav_refresh) {
            NotificationCenter.fire(NotificationType.RefreshClicked, this, null);
        } else if (id == R.id.nav_test_connection) {
            NotificationCenter.fire(NotificationType.ShowTestConnectionDialog, this, null);
        } else if (id == R.id.nav_about) {
            NotificationCenter.fire(NotificationType.ShowAboutDialog, this, null);
        } else if (id == R.id.nav_logout) {
            NotificationCenter.fire(NotificationType.ShowLogout, this, null);
        } else if (id == R.id.nav_exit) {
            NotificationCenter.fire(NotificationType.ExitApplication, this, null);
        } else {
            return false;
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    private void fireNavigation(final NavigateToWindowData.NavigationPoints point) {
        // -1L is the same second argument the NavigateToAboutHotel redirect passes.
        NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(point, -1L));
    }

    /** Enables or disables opening the navigation drawer with a swipe (not while the video is full screen). */
    public void setDrawerSwipeEnabled(final boolean enabled) {
        // Ignored on devices other than phones, where onCreate keeps the drawer locked.
        if (drawerLayout != null && isMobile) {
            drawerLayout.setSwipeOpenEnabled(enabled);
        }
    }

    // ============================================================================================
    // Keys and back
    // ============================================================================================

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // the full-screen player takes the remote's keys first: no view of it holds the focus while its controller is
        // hidden, and ExoPlayer's view takes the arrows to show the controller
        if (videoFragment != null && videoFragment.isInForeground && videoFragment.onKeyEvent(event, true, true)) {
            return true;
        }
        // Views and fragments get the event next; the fallbacks below run only for keys that
        // nothing consumed.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // Only key-down is handled, so one press acts once and the matching key-up returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_GUIDE:
                NotificationCenter.fire(NotificationType.KeyEpgPressed, this, null);
                return true;
            case KeyEvent.KEYCODE_MENU:
                // On phones the menu key toggles the drawer; elsewhere it becomes KeyMenuPressed.
                if (isMobile && drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                } else {
                    NotificationCenter.fire(NotificationType.KeyMenuPressed, this, null);
                }
                return true;
            // The system usually keeps the home key for itself, so this case only runs when the
            // key is delivered to the app.
            case KeyEvent.KEYCODE_HOME:
                NotificationCenter.fire(NotificationType.HomeButtonPressed, this, null);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an open drawer, then MainFragment's own back
        // handling, then the double-press exit.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (mainFragment != null && mainFragment.onBackPressed()) {
            return;
        }
        if (doubleBackToExitPressedOnce) {
            // A second press within the window moves the task to the back instead of finishing, so
            // the activity stays alive.
            moveTaskToBack(true);
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.double_back_message), Toast.LENGTH_SHORT).show();
        // MainActivityExternalSyntheticLambda39 is posted to run 2000 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityExternalSyntheticLambda39(this, 0), 2000);
    }

    /** Focuses the given view; false when it could not take the focus. */
    public static boolean tryToFocusView(final View view) {
        if (view == null) {
            return false;
        }
        // An already focused view counts as success without a new request.
        if (view.isFocused()) {
            return true;
        }
        boolean focused = view.requestFocus();
        // In touch mode, requestFocus fails for views that are not focusable in touch mode;
        // requestFocusFromTouch leaves touch mode and tries again.
        if (!focused && view.isInTouchMode()) {
            focused = view.requestFocusFromTouch();
        }
        return focused;
    }

    /** Focuses the next focusable view in the given direction ({@link View#FOCUS_DOWN} ...) from the given view. */
    public static boolean tryToFocusViewDirection(final View view, final int direction) {
        if (view == null) {
            return false;
        }
        // At an edge, focusSearch can return null or the view itself; both count as failure.
        final View next = view.focusSearch(direction);
        return next != null && next != view && tryToFocusView(next);
    }

    // ============================================================================================
    // Player window
    // ============================================================================================

    /** Lets the phone rotate while the video is full screen; the home screen stays in portrait. */
    public void enableOrientationRotation(final boolean enable) {
        // Only phones change orientation here; other devices keep theirs.
        if (!isMobile) {
            return;
        }
        // Removing all pending changes first means only the last call of a quick sequence takes
        // effect, 500 ms after it.
        delayedChangeRotationHandler.removeCallbacksAndMessages(null);
        delayedChangeRotationHandler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            setRequestedOrientation(enable ? ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }, ORIENTATION_CHANGE_DELAY_MS);
    }

    /** Puts the playing video into a picture-in-picture window. */
    public void onEnterPIPmode() {
        runOnUiThread(() -> {
            // Needs API 26 and the picture-in-picture system feature; otherwise it only logs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                Log.i(TAG, "picture in picture is not supported on this device");
                return;
            }
            // A video that is not in the foreground is maximized before the window is entered.
            if (videoFragment != null && !videoFragment.isInForeground) {
                videoFragment.maximize(false);
            }
            try {
                // The aspect ratio is fixed at 16:9 whatever the video; an illegal state or
                // argument is only logged.
                enterPictureInPictureMode(new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(16, 9)).build());
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.w(TAG, "could not enter picture in picture: " + e);
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(final boolean isInPictureInPictureMode, final Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Only leaving fires OutPIPMode; insets are requested again in both directions so the home
        // content refreshes its padding.
        if (!isInPictureInPictureMode) {
            NotificationCenter.fire(NotificationType.OutPIPMode, this, null);
        }
        if (homeContent != null) {
            homeContent.requestApplyInsets();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // leaving the app with a full screen video on a phone keeps it in a small window
        if (isMobile && videoFragment != null && videoFragment.isInForeground && videoFragment.currentVideo != null) {
            onEnterPIPmode();
        }
    }

    /** Height of the system navigation bar, 0 when there is none. */
    public int getNavigationBarHeight() {
        // Looked up by the system resource name; an identifier of 0 means the dimension does not
        // exist.
        final int identifier = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    }

    // ============================================================================================
    // Update
    // ============================================================================================

    /** A flexible update has been downloaded: offer to restart into it. */
    public void popupSnackbarForCompleteUpdate() {
        // Shows an AlertDialog; its positive button calls completeUpdate, which installs the
        // downloaded update and restarts the app.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.WrapContentDialog)
                    .setMessage(R.string.update_downloaded_message)
                    .setPositiveButton(R.string.update_restart_button, (d, which) -> {
                        if (appUpdateManager != null) {
                            appUpdateManager.completeUpdate();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            try {
                dialog.show();
            } catch (IllegalStateException e) {
                Log.i(TAG, "popupSnackbarForCompleteUpdate exception: " + e);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result of the update request matters, and only during an immediate update;
        // when the user cancels it, the initialization starts without the update.
        if (requestCode == APP_UPDATE_REQUEST_CODE && resultCode != RESULT_OK && performImmediateUpdate) {
            Log.i(TAG, "the immediate update was cancelled, starting anyway");
            performImmediateUpdate = false;
            startInitialization(false);
        }
    }

    // ============================================================================================
    // Other screens
    // ============================================================================================

    private void showAdvancedConfigurationDialog() {
        // Dropped while state is saved, and no tag check prevents a second copy.
        if (mIsStateAlreadySaved) {
            return;
        }
        try {
            new AdvancedConfigurationDialog().show(getSupportFragmentManager(), "advanced_configuration_dialog");
        } catch (IllegalStateException e) {
            Log.i(TAG, "showAdvancedConfigurationDialog exception: " + e);
        }
    }

    private void showOsmDialog() {
        if (mIsStateAlreadySaved) {
            return;
        }
        try {
            new OsmListDialog().show(getSupportFragmentManager(), "osm_list_dialog");
        } catch (IllegalStateException e) {
            Log.i(TAG, "showOsmDialog exception: " + e);
        }
    }

    /** Starts an installed app of the operator's app list (or its store page). */
    private void startApp(final StartAppData data) {
        final com.soldatec.android.streaming.data.App app = data.app;
        if (app == null) {
            return;
        }
        String packageName = null;
        if (app.url != null && app.url.startsWith("app://")) {
            packageName = app.url.substring("app://".length());
            final int end = packageName.indexOf('/');
            if (end >= 0) {
                packageName = packageName.substring(0, end);
            }
        }
        Intent intent = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null && app.canBeDownloadedFromMarket(this)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        if (intent == null) {
            Toast.makeText(this, getString(R.string.startApp_notInstalled), Toast.LENGTH_LONG).show();
            return;
        }
        // Playback stops first unless the app entry says TV may continue behind it.
        if (!app.continueTvPlayback) {
            NotificationCenter.fire(NotificationType.StopPlayback, this, null);
        }
        startExternalActivity(intent);
    }

    private void startExternalActivity(final Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // The flag is added to the intent it was given, which is changed in place. A missing
            // target or a refused permission gives a toast instead of a crash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "could not start " + intent + ": " + e);
            Toast.makeText(this, getString(R.string.startActivity_notAvailable), Toast.LENGTH_LONG).show();
        }
    }

    private void openUrl(final String url) {
        // A null or empty URL is ignored without any message.
        if (url == null || url.isEmpty()) {
            return;
        }
        startExternalActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ============================================================================================
    // Inactivity
    // ============================================================================================

    /** Restarts the timer that stops the playback after the configured time without user input. */
    public void restartAutoStopTimer() {
        // A cancelled Timer cannot schedule again, so a new one is made each time; an
        // inactivityTimeoutSec of 600 schedules AutoStopTimerTask 600000 ms after the last
        // interaction.
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }
        final int timeoutSec = ClientConfigSettings.getInstance().inactivityTimeoutSec;
        // 0 or a negative value disables the stop. The setting is read on every restart, so a
        // change applies at the next interaction.
        if (timeoutSec <= 0 || isFinishing()) {
            return;
        }
        // Daemon, so the timer does not keep the process alive; the task runs on the timer's
        // thread, not on the main thread.
        autoStopTimer = new Timer("auto-stop", true);
        // Multiplying by 1000L keeps the product in long, so large timeouts do not overflow an
        // int.
        autoStopTimer.schedule(new AutoStopTimerTask(), timeoutSec * 1000L);
    }

    // ============================================================================================
    // Network
    // ============================================================================================

    private void registerNetworkCallback() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists from API 24, so older devices get no network
        // callback.
        if (connectivityManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        networkChangeReceiver = new NetworkChangeReceiver(new OnNetworkChangeReceiver(this));
        try {
            connectivityManager.registerDefaultNetworkCallback(networkChangeReceiver);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not register the network callback: " + e);
            // Cleared on failure so unregisterNetworkCallback skips it.
            networkChangeReceiver = null;
        }
    }

    /** A USB storage (for recordings) was plugged in. */
    private void registerUsbMountReceiver() {
        usbMountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // MainActivityRunnable7 is posted to the UI thread; the log reports
                // UsbDeviceInfo.isConnected for the context it was given.
                runOnUiThread(new MainActivityRunnable7(MainActivity.this, 0));
                Log.i(TAG, "USB storage connected: " + UsbDeviceInfo.isConnected(context));
            }
        };
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Media-mounted broadcasts carry a file: URI, and without this scheme the filter would
        // match none of them.
        filter.addDataScheme("file");
        // RECEIVER_EXPORTED lets the system's broadcasts reach the receiver on Android versions
        // that require an explicit export flag.
        ContextCompat.registerReceiver(this, usbMountReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    private void unregisterNetworkCallback() {
        // A second call finds null and returns.
        if (networkChangeReceiver == null) {
            return;
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkChangeReceiver);
            } catch (RuntimeException e) {
                Log.w(TAG, "could not unregister the network callback: " + e);
            }
        }
        networkChangeReceiver = null;
    }

    // ============================================================================================
    // Helpers
    // ============================================================================================

    /** Stores the catch-up groups, so the next start shows them before the middleware answers. */
    public static final class SaveCatchupsRunnable implements Runnable {
        public final MainActivity activity;

        public SaveCatchupsRunnable(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The JSON is built on the calling thread while the DataStore lock is held; only the
            // write moves to a new thread.
            final DataStore dataStore = DataStore.getInst();
            final String json;
            synchronized (dataStore) {
                json = DataStore.toJsonArray(dataStore.catchupGroups.toArray(
                        new com.soldatec.android.streaming.data.AbstractData[0])).toString();
            }
            new Thread(() -> {
                // Uses the "preferences" file directly, not ProgramData, so a reader must open the
                // same file and key.
                final SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                if (prefs != null) {
                    prefs.edit().putString("catchupGroups", json).apply();
                }
            }, "save-catchups").start();
        }
    }

    /**
     * Reads the operator's external configuration file (a JSON object of device parameters) and applies it
     * to the client settings, again after each interval.
     */
    public static final class ParseExternalConfigThread extends Thread {
        public final MainActivity activity;
        public final String url;
        /** seconds between two reads; 0 or less reads the file once */
        public final int updateIntervalSec;

        public ParseExternalConfigThread(final MainActivity activity, final String url, final int updateIntervalSec) {
            this.activity = activity;
            this.url = url;
            this.updateIntervalSec = updateIntervalSec;
        }

        @Override
        public void run() {
            // Each round downloads, parses and applies the file, then sleeps. An interrupt during
            // the sleep ends the thread at once; one during a download ends it at the next check.
            while (!isInterrupted()) {
                try {
                    final byte[] content = Utils.download(url);
                    // A null download skips the round without a log line.
                    if (content != null) {
                        final Object value = new JSONTokener(new String(content, StandardCharsets.UTF_8)).nextValue();
                        // Only a top-level object is applied; an array or a single value is logged
                        // as an error.
                        if (value instanceof JSONObject) {
                            final JSONObject json = (JSONObject) value;
                            final HashMap<String, String> parameters = new HashMap<>();
                            final Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                final String key = keys.next();
                                // Every value is stored as text: optString turns 5 into "5", true
                                // into "true" and a nested object into its JSON.
                                parameters.put(key, json.optString(key));
                            }
                            // Every key of the file goes to configureParameters.
                            // ClientConfigSettingRefreshed then reaches the listener that can show
                            // the hotel start.
                            ClientConfigSettings.getInstance().configureParameters(parameters);
                            NotificationCenter.fire(NotificationType.ClientConfigSettingRefreshed, activity, null);
                            Log.i(TAG, "external config applied: " + parameters.size() + " parameters");
                        } else {
                            Log.e(TAG, "external config is not a JSON object: " + url);
                        }
                    }
                } catch (java.io.IOException | JSONException | RuntimeException e) {
                    // Failures are logged and the loop goes on, so a bad read costs only one
                    // interval.
                    Log.e(TAG, "could not read the external config " + url + ": " + e);
                }
                // 0 or less means a single read, whatever its outcome.
                if (updateIntervalSec <= 0) {
                    return;
                }
                try {
                    // An interval of 300 sleeps 300000 ms; multiplying by 1000L keeps the product
                    // in long.
                    Thread.sleep(updateIntervalSec * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
