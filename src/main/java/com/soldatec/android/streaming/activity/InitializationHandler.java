/*
 * Drives app start-up on a background thread in a fixed order: wait for connectivity, wait for a
 * plausible system clock, retry DRM initialization until it succeeds, then hand off to
 * MainActivity. Each step reports through updateInitState, which updates MainActivity's
 * initialization dialog. Failures go through updateError, which shows a message once per distinct
 * error. The listener passed in must be a MainActivity, because both methods and the hand-off cast
 * to it and read and write its fields. Setting useWithoutInternet skips or ends the two waits, and
 * stop() or reaching InitializingAPK clears m_keepRunning to end the thread.
 */
package com.soldatec.android.streaming.activity;

import android.content.Context;
import android.util.Log;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.IInitListener.InitState_t;
import com.soldatec.android.streaming.dialog.InitializingDialogFacade;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import java.util.TimeZone;

public final class InitializationHandler {
    private static final String TAG = "InitHandler";

    public Context m_context = null;
    public Thread m_initializationThread = null;
    /**
     * Guards every wait and retry loop; stop() and the InitializingAPK transition both clear it.
     */
    public boolean m_keepRunning = true;

    public IInitListener m_initListener = null;
    /**
     * Starts at Starting, so the first state reported always counts as a change.
     */
    public InitState_t m_initState = InitState_t.Starting;
    /*
     * Initialization Handler Instance
     */
    public static InitializationHandler the_instance;

    /**
     * When true, the network and time waits are skipped, or left at their next check, and the APK
     * step queues InitGetClientConfigJob instead of calling finishInitialization.
     */
    public boolean useWithoutInternet = false;

    /** Seconds to wait for the network (or a valid system time) before the dialog shows the error. */
    private static final int WAIT_BEFORE_ERROR_SEC = 10;

    /**
     * Stores itself in the static the_instance, so the latest construction replaces any earlier
     * one.
     */
    public InitializationHandler(final Context in_context, final IInitListener in_initListener) {
        m_context = in_context;
        m_initListener = in_initListener;
        the_instance = this;
    }

    /** Starts the initialization thread: network, system time, DRM, then the APK. */
    public final synchronized void start() {
        // Returns early when isRunning() is true, so a second call does not start a second thread.
        if (isRunning()) {
            return;
        }
        m_keepRunning = true;
        m_initializationThread = new Thread(this::runInitialization, "Initialization");
        m_initializationThread.start();
    }

    /** Stops the initialization thread. */
    public final synchronized void stop() {
        m_keepRunning = false;
        if (m_initializationThread != null) {
            // Interrupting wakes any Thread.sleep at once, and the resulting InterruptedException
            // ends runInitialization.
            m_initializationThread.interrupt();
        }
    }

    public final boolean isRunning() {
        return m_initializationThread != null && m_initializationThread.isAlive() && m_keepRunning;
    }

    private void runInitialization() {
        try {
            if (!useWithoutInternet) {
                // 1. network
                updateInitState(InitState_t.CheckingNetwork);
                int waited = 0;
                while (m_keepRunning && !useWithoutInternet && !Utils.hasConnectivity(m_context)) {
                    // Shows the error once per wait, on the tenth check, about nine seconds in,
                    // then keeps polling each second.
                    if (++waited == WAIT_BEFORE_ERROR_SEC) {
                        updateError(InitState_t.CheckingNetwork);
                    }
                    Thread.sleep(1000);
                }
                // 2. system time
                updateInitState(InitState_t.CheckingSystemTime);
                waited = 0;
                while (m_keepRunning && !useWithoutInternet && !hasValidSystemTime()) {
                    if (++waited == WAIT_BEFORE_ERROR_SEC) {
                        updateError(InitState_t.CheckingSystemTime);
                    }
                    Thread.sleep(1000);
                }
            }
            // True here if the flag was set before start or while either wait was polling.
            if (useWithoutInternet) {
                updateInitState(InitState_t.UsingWithoutInternet);
            }
            // 3. DRM
            updateInitState(InitState_t.InitializingDRM);
            // Retries every 5 s until init returns; only RuntimeException is caught, and the DRM
            // message appears only on the first failure, since updateError ignores an error equal
            // to the last one.
            while (m_keepRunning) {
                try {
                    SoldatecDrm.getInst().init(m_context);
                    break;
                } catch (RuntimeException e) {
                    LogHelper.e(TAG, "DRM initialization failed: " + e);
                    updateError(InitState_t.InitializingDRM);
                    Thread.sleep(5000);
                }
            }
            // Covers a stop that arrives while init() is running, so the hand-off is skipped.
            if (!m_keepRunning) {
                return;
            }
            // 4. the APK: verify the device with the middleware, or go on with what is stored
            final MainActivity ma = (MainActivity) m_initListener;
            // Read before the state change below, which stops the handler held by MainActivity and
            // interrupts its thread.
            final boolean withoutInternet = useWithoutInternet;
            updateInitState(InitState_t.InitializingAPK);
            if (withoutInternet) {
                ThreadCenter.queueJob(new InitGetClientConfigJob(ma));
            } else {
                // Runs on the initialization thread, not the UI thread.
                ma.finishInitialization();
            }
        } catch (InterruptedException e) {
            Log.i(TAG, "initialization thread stopped");
        }
    }

    public static boolean hasValidSystemTime() {
        // Get the current system time
        java.util.Calendar calendar_now = java.util.Calendar.getInstance();

        // Get the build date of the APK
        java.util.Calendar calendar_apk = java.util.Calendar.getInstance();
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        // The stored timestamp is read as a fixed GMT-3 time, whatever the device time zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-3"));
        try {
            final String apk_built_at = "2024-10-03 12:36:05";
            calendar_apk.setTime(dateFormat.parse(apk_built_at));
        } catch (java.text.ParseException e) {
            // Plan B, check the current year against the build year
            return (calendar_now.get(java.util.Calendar.YEAR) >= 2024);
        }

        Log.i(TAG, "Build Date: " + calendar_apk);
        // Valid means the clock is later than the stored build timestamp; a clock set earlier
        // keeps the CheckingSystemTime loop waiting.
        return (calendar_now.after(calendar_apk));
    }

    public final void updateError(final InitState_t in_newError){
        final IInitListener rootInitListener = m_initListener;
        if (rootInitListener != null){
            final MainActivity ma = (MainActivity)rootInitListener;
            Log.e("MainActivity",  "onInitError, new error " + in_newError);
            // A repeat of the last error is ignored, so DRM retries every 5 s do not rewrite the
            // dialog.
            if(in_newError != ma.last_errorState) {
                ma.last_errorState = in_newError;
                // Creates the dialog on demand, passing MainActivity's current handler.
                if (ma.the_initDialog == null) {
                    ma.the_initDialog = new InitializingDialogFacade(ma, ma.the_initHandler);
                }
                String errorText;
                if (ma.the_initDialog != null) {
                    switch (in_newError) {
                        case CheckingNetwork: {
                            errorText = ma.getString(R.string.init_error_network_not_available);
                            break;
                        }
                        case CheckingSystemTime: {
                            errorText = ma.getString(R.string.init_error_systime_missing);
                            break;
                        }
                        case Unknown: {
                            errorText = ma.getString(R.string.init_error_unknown);
                            break;
                        }
                        case InitializingDRM: {
                            errorText = ma.getString(R.string.init_error_initialization_failed);
                            break;
                        }
                        // Unknown and any state without its own message share the generic text.
                        default: {
                            errorText = ma.getString(R.string.init_error_unknown);
                            break;
                        }
                    }
                    ma.the_initDialog.setText(errorText);
                }
                // Any error clears the DRM-ready flag, so updateInitState resumes updating the
                // dialog for later states.
                ma.m_drm_initialized = false;
            }
        }
    }

    public final void updateInitState(final InitState_t in_newState) {
        final IInitListener rootInitListener = m_initListener;
        if (rootInitListener != null) {
            // The dialog changes only on a real change of state while DRM is not yet marked ready;
            // m_initState is recorded below in every case, even with no listener.
            if(in_newState != m_initState) {
                final MainActivity ma = (MainActivity) rootInitListener;
                if (!ma.m_drm_initialized) {
                    if (in_newState == InitState_t.CheckingNetwork) {
                        if (ma.the_initDialog != null) {
                            ma.the_initDialog.setText(ma.getString(R.string.init_waiting_for_network));
                            ma.the_initDialog.showLoading(true);
                            ma.the_initDialog.showNetworkButton();
                            ma.the_initDialog.showWirelessSettingsButton();
                        }
                    } else if (in_newState == InitState_t.CheckingSystemTime
                            || in_newState == InitState_t.CheckingSystemTimeOverDvb) {
                        if (ma.the_initDialog != null) {
                            ma.the_initDialog.setText(ma.getString(R.string.init_waiting_for_systime));
                            ma.the_initDialog.showLoading(true);
                            ma.the_initDialog.showNetworkButton();
                            ma.the_initDialog.showWirelessSettingsButton();
                            ma.the_initDialog.showUseWithoutInternetButton();
                        }
                    } else if (in_newState == InitState_t.InitializingDRM) {
                        if (ma.the_initDialog != null) {
                            ma.the_initDialog.setText(ma.getString(R.string.init_initializing_drm));
                            ma.the_initDialog.showLoading(true);
                            ma.the_initDialog.showWirelessButton();
                        }
                    } else if (in_newState == InitState_t.InitializingAPK) {
                        if (ma.the_initHandler != null) {
                            // Stop the initialization thread
                            ma.the_initHandler.m_keepRunning = false;
                            ma.the_initHandler.m_initializationThread.interrupt();
                            ma.the_initHandler = null;
                        }
                        // From here on updateInitState leaves the dialog alone, because every
                        // branch sits under the !m_drm_initialized check.
                        ma.m_drm_initialized = true;
                        if (ma.the_initDialog != null) {
                            ma.the_initDialog.dismiss();
                            ma.the_initDialog = null;
                        }
                        // Cache clearing is posted to the UI thread, and any exception from it is
                        // logged, not rethrown.
                        ma.runOnUiThread(() -> {
                            Log.e(MainActivity.TAG,"Clearing Cache data.");
                            try {
                                ClearCacheDataAsyncTask.clearCacheData(ma, true);
                            }catch(Exception e){
                                LogHelper.e(TAG, "SERIOUS CRASH ON download part "+e);
                            }
                        });
                    } else if (in_newState == InitState_t.Idle) {
                        if (ma.the_initDialog != null) {
                            ma.the_initDialog.dismiss();
                            ma.the_initDialog = null;
                        }
                    }
                }
            }
        }
        m_initState = in_newState;
    }

}
