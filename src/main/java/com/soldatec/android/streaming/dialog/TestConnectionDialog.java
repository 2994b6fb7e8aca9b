/*
 * Dialog fragment that shows a row per connectivity check, each with a title, a progress bar and a
 * result view. onCreateView inflates a mobile or standard layout, binds the views and reads the
 * cableview server, the tms URL and the tms ports. It hides the tms rows when they cannot be
 * checked, and it creates m_testingListener last. onStart starts a TestingThread for this dialog,
 * and onDestroyView stops it with a flag and an interrupt. The static update helpers log each
 * event and post view changes to the UI thread, so callers on any thread can report progress. They
 * do nothing until m_testingListener exists, or while the fragment has no activity.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivityLambda18;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class TestConnectionDialog extends AbstractDialogFragment {

    /**
     * Set from the inflater's context on each onCreateView.
     */
    public Context in_context;

    public Button bClose;

    public ProgressBar networkProgressBar;
    public ProgressBar systemTimeProgressBar;
    public ProgressBar cableviewConnectionProgressBar;
    public ProgressBar cableviewPingProgressBar;
    public ProgressBar tmsConnectionProgressBar;
    public ProgressBar tmsPingProgressBar;

    public TextView networkResult;
    public TextView systemTimeResult;
    public TextView cableviewConnectionResult;
    public TextView cableviewPingResult;
    public TextView tmsConnectionResult;
    public TextView tmsPingResult;

    public TextView tmsConnectionTitle;
    public TextView tmsPingTitle;
    public TextView cableviewPingTitle;

    /**
     * Null until onStart creates the thread.
     */
    public Thread testingThread = null;

    public String cableviewUrl = null;
    public String tmsUrl = null;
    /**
     * tmsUrl with any trailing port removed; it is set only when checkTms stays true.
     */
    public String baseTmsUrl = null;
    /**
     * Read once, when the dialog object is constructed, from the ClientConfigSettings singleton.
     */
    public final int[] tmsPorts = ClientConfigSettings.getInstance().tmsPorts;
    /**
     * False when the tms rows are hidden in onCreateView.
     */
    public boolean checkTms = true;

    public TestingState m_testingState = TestingState.CheckingNetwork;
    /**
     * Null until the end of onCreateView; every update helper checks it first and silently drops
     * the event while it is null.
     */
    public TestConnectionDialog$2 m_testingListener = null;

    /**
     * Read by getTmsErrorMessage, which treats the first element specially when joining the ports.
     */
    public final ArrayList<Integer> failedPorts = new ArrayList<>();

    /**
     * Set to false in onDestroyView just before testingThread is interrupted.
     */
    public boolean m_keepRunning = true;

    /**
     * Builds the tms failure text: the plural string when more than one port failed, otherwise the
     * singular one. The ports then follow in list order. For example, [80, 443] gives the plural
     * string + " 80, 443". An empty list yields the singular string with nothing appended.
     */
    public static String getTmsErrorMessage(TestConnectionDialog dialog) {
        ArrayList<Integer> failedPorts = dialog.failedPorts;
        String message;
        if (failedPorts.size() > 1) {
            message = dialog.getResources().getString(R.string.testing_error_tms_ports);
        } else {
            message = dialog.getResources().getString(R.string.testing_error_tms_port);
        }
        // First port is separated by a space, the following ones by commas
        for (Integer port : failedPorts) {
            int portValue = port;
            // The first element is recognised by comparing values, not by position in the loop.
            if (failedPorts.get(0).intValue() == portValue) {
                message = message.concat(" " + portValue);
                continue;
            }
            message = message.concat(", " + portValue);
        }
        return message;
    }

    /**
     * Logs the failure and posts a TestConnectionDialog$2$2 to show it. If the listener is not yet
     * created, or the fragment is detached so getActivity returns null, the error is discarded.
     */
    public static void updateError(TestConnectionDialog dialog,
            TestingState state, String error) {
        TestConnectionDialog$2 listener = dialog.m_testingListener;
        if (listener != null) {
            Log.i("TestConnectionDialog", "on testing error: " + state);
            Activity activity = listener.this$0.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TestConnectionDialog$2$2(listener, state, error));
            }
        }
    }

    /**
     * Same gating as updateError, but it posts a TestConnectionDialog$2$1, so the row gets the
     * success background.
     */
    public static void updateTestingResult(TestConnectionDialog dialog,
            TestingState state, String result) {
        TestConnectionDialog$2 listener = dialog.m_testingListener;
        if (listener != null) {
            Log.i("TestConnectionDialog", "on testing result for " + state + ": " + result);
            Activity activity = listener.this$0.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TestConnectionDialog$2$1(listener, state, result));
            }
        }
    }

    public static void updateTestingStarted(TestConnectionDialog dialog,
            TestingState state) {
        TestConnectionDialog$2 listener = dialog.m_testingListener;
        if (listener != null) {
            Log.i("TestConnectionDialog", "new testing started: " + state);
            Activity activity = listener.this$0.getActivity();
            if (activity != null) {
                // The lambda calls onTestingStarted on the UI thread with the state captured at
                // call time.
                activity.runOnUiThread(() -> listener.onTestingStarted(state));
            }
        }
    }

    /**
     * Logs only when the listener exists and the state actually changes, but it always stores
     * newState, so repeated calls with the same state are harmless.
     */
    public static void updateTestingState(TestConnectionDialog dialog,
            TestingState newState) {
        if (dialog.m_testingListener != null && newState != dialog.m_testingState) {
            Log.i("TestConnectionDialog", "new testing state: " + newState);
        }
        dialog.m_testingState = newState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView;
        // The same isMobile check decides, further down, whether the tms rows are hidden.
        if (MainApplication.isMobile(inflater.getContext())) {
            mainView = inflater.inflate(R.layout.test_connection_mobile, container, false);
        } else {
            mainView = inflater.inflate(R.layout.test_connection, container, false);
        }

        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setTitle(R.string.testConnection_textView_title);
        }

        Window window = (dialog == null) ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature has to run before the dialog's content is set. DialogFragment sets
            // that content only after onCreateView returns, which is why doing it here works.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        in_context = inflater.getContext();

        bClose = mainView.findViewById(R.id.bClose);

        TextView networkTitle = mainView.findViewById(R.id.networkTitle);
        TextView systemTimeTitle = mainView.findViewById(R.id.systemTimeTitle);
        TextView cableviewConnectionTitle = mainView.findViewById(R.id.cableviewConnectionTitle);
        cableviewPingTitle = mainView.findViewById(R.id.cableviewPingTitle);
        tmsConnectionTitle = mainView.findViewById(R.id.tmsConnectionTitle);
        tmsPingTitle = mainView.findViewById(R.id.tmsPingTitle);

        networkProgressBar = mainView.findViewById(R.id.networkProgressBar);
        systemTimeProgressBar = mainView.findViewById(R.id.systemTimeProgressBar);
        cableviewConnectionProgressBar = mainView.findViewById(R.id.cableviewConnectionProgressBar);
        cableviewPingProgressBar = mainView.findViewById(R.id.cableviewPingProgressBar);
        tmsConnectionProgressBar = mainView.findViewById(R.id.tmsConnectionProgressBar);
        tmsPingProgressBar = mainView.findViewById(R.id.tmsPingProgressBar);

        networkResult = mainView.findViewById(R.id.networkResult);
        systemTimeResult = mainView.findViewById(R.id.systemTimeResult);
        cableviewConnectionResult = mainView.findViewById(R.id.cableviewConnectionResult);
        cableviewPingResult = mainView.findViewById(R.id.cableviewPingResult);
        tmsConnectionResult = mainView.findViewById(R.id.tmsConnectionResult);
        tmsPingResult = mainView.findViewById(R.id.tmsPingResult);

        // Both endpoints are read afresh on every view creation, so a changed configuration is
        // picked up when the dialog is reopened.
        cableviewUrl = SoldatecDrm.getInst().getResponsibleServer();
        tmsUrl = ClientConfigSettings.getInstance().tmsUrl;

        // The tms checks are skipped on mobile and on devices with leanback software, and when the
        // URL or the port list is missing or empty. All six tms views are then hidden, and
        // checkTms records the decision.
        if (
                MainApplication.isMobile(inflater.getContext()) ||
                        MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext()) ||
                        tmsUrl == null ||
                        tmsUrl.equals("") ||
                        tmsPorts == null ||
                        tmsPorts.length == 0
        ) {
            checkTms = false;
            tmsConnectionTitle.setVisibility(View.GONE);
            tmsPingTitle.setVisibility(View.GONE);
            tmsConnectionProgressBar.setVisibility(View.GONE);
            tmsPingProgressBar.setVisibility(View.GONE);
            tmsConnectionResult.setVisibility(View.GONE);
            tmsPingResult.setVisibility(View.GONE);
        } else {
            String[] tmsSplitted = tmsUrl.split(":");

            if (tmsSplitted.length > 2 || (tmsSplitted.length == 2 && tmsUrl.contains("://"))) {
                baseTmsUrl = tmsSplitted[0] + ":" + tmsSplitted[1];
            } else {
                baseTmsUrl = tmsSplitted[0];
            }

            Log.d("TestConnectionDialog", "tmsSplitted length: " + tmsSplitted.length + " values: " + Arrays.toString(tmsSplitted));
            Log.d("TestConnectionDialog", "baseTmsUrl: " + baseTmsUrl);
        }

        // Ping rows are not shown
        cableviewPingTitle.setVisibility(View.GONE);
        cableviewPingProgressBar.setVisibility(View.GONE);
        cableviewPingResult.setVisibility(View.GONE);

        // Any exception from dismiss, such as one raised after the state is saved, is swallowed,
        // so the tap just does nothing.
        bClose.setOnClickListener(

        new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        } );

        // This registration is undone in onDestroyView by
        // NotificationType.removeListenerFromAllTypes.
        NotificationCenter
                .addListener(
                        NotificationType.HomeButtonPressed,
                        this,
                        new MainActivityLambda18(this, 2),
                        false);

        // Created after every view field is bound, so no update helper can reach a row before its
        // views exist.
        m_testingListener = new TestConnectionDialog$2(this);

        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the stop flag is cleared before super runs, so the testing
        // thread is told to stop while the views still exist.
        NotificationType.removeListenerFromAllTypes(this);
        String tag = "TestConnectionDialog";
        Log.i(tag, "called onDestroyView");
        m_keepRunning = false;
        testingThread.interrupt();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new TestingThread is started on every onStart and given this dialog. onStop does not
        // stop it; only onDestroyView does.
        testingThread = new Thread(new TestingThread(this));
        testingThread.setName("testingThread");
        testingThread.start();
    }

    @Override
    public void onStop() {
        String tag = "TestConnectionDialog";
        Log.i(tag, "called onStop");
        super.onStop();
    }

    /**
     * The tag argument is ignored and the fragment is always added as "test_connection_dialog". If
     * commit throws IllegalStateException, for example after the state is saved, the error is
     * logged and the dialog is not shown.
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {

        try {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, "test_connection_dialog");
            transaction.commit();
        } catch (IllegalStateException e) {
            Log.d("TestConnectionDialog", "show Exception", e);
        }
    }
}
