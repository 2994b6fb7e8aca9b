package com.soldatec.android.streaming.dialog;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.streaming.activity.InitializationHandler;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * This facade is an interface to the init loading dialog and text.
 * <p/>
 * Because the init dialog needs an activity to be shown, we cannot initialize it
 * whenever we want, but only when we can be sure, that an activity is available.
 * Therefore this facade just stores if the dialog is to be shown and the text, which
 * should be set into the dialog or the toast. After an activity is available, the dialog
 * or toast is shown.
 */
public final class InitializingDialogFacade implements INotificationListener
{

    /** Retainer for notifications */
    public final NotificationCallbackRetainer retainer;
    /** Dialog for showing the loading text */
    public InitializingDialog the_initDialog;
    /** This should be shown in a minimized version (toast instead of InitializingDialog) */
    public boolean m_showMinimized;
    /** Current activity */
    public FragmentActivity m_activity;
    /** Handler for the initialization dialog's buttons. */
    public InitializationHandler m_initHandler;
    /** A toast instance */
    public Toast m_toast;
    /** Timer re-showing the toast */
    private CountDownTimer m_toastTimer;

    /**
     * Constructor
     * @param in_activity The activity that contains the init dialog
     * @param in_initHandler Handler for the initialization dialog's buttons
     */
    public InitializingDialogFacade(FragmentActivity in_activity, InitializationHandler in_initHandler)
    {
        this.retainer = new NotificationCallbackRetainer();

        // initialize internals
        this.the_initDialog = null;
        this.m_showMinimized = false;
        this.m_toast = null;

        this.m_initHandler = in_initHandler;
        this.m_activity = in_activity;

        NotificationCenter.addListener(NotificationType.InitDialogClosed, this, (INotificationNoDataCallback) sender -> onInitDialogClosed(), false);
    }

    /**
     * The dialog is closed, dismiss dialog or toast
     */
    public final void dismiss()
    {
        if(this.m_toast != null)
        {
            this.m_toast.cancel();
        }
        if(this.m_toastTimer != null)
        {
            this.m_toastTimer.cancel();
            this.m_toastTimer = null;
        }

        if(this.the_initDialog != null)
        {
            DialogFragment initDialog = this.the_initDialog;

            initDialog.dismissAllowingStateLoss();
        }

        this.m_showMinimized = false;
        this.m_activity = null;
    }

    /**
     * The user closed the init dialog: dismiss it and show further texts as toasts
     */
    public final void onInitDialogClosed()
    {
        this.m_showMinimized = true;
        final FragmentActivity activity = this.m_activity;
        if(activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(InitializingDialogFacade.this.the_initDialog != null)
                    {
                        InitializingDialogFacade.this.the_initDialog.dismissAllowingStateLoss();
                        InitializingDialogFacade.this.the_initDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Update the button for showing network settings
     */
    public final void showNetworkButton()
    {
        if(this.m_activity == null)
        {
            Log.e("InitDlgFacade", "Error show network button, no activity");
            return;
        }
        if(!this.m_showMinimized)
        {
            this.m_activity.runOnUiThread(new ShowNetworkRunnable(this));
        }
    }

    /**
     * Update the button for using the app without internet
     */
    public final void showUseWithoutInternetButton()
    {
        if(this.m_activity == null)
        {
            Log.e("InitDlgFacade", "Error show use without internet button, no activity");
            return;
        }
        if(!this.m_showMinimized)
        {
            this.m_activity.runOnUiThread(new ShowUseWithoutInternetRunnable(this));
        }
    }

    /**
     * Update the wireless button (same as the wireless settings button)
     */
    public final void showWirelessButton()
    {
        showWirelessSettingsButton();
    }

    @Override
    public final void finalize() throws Throwable
    {
        NotificationType.removeListenerFromAllTypes(this);

        super.finalize();
    }

    @Override
    public final NotificationCallbackRetainer getRetainer()
    {
        return this.retainer;
    }

    /**
     * Show given text in the dialog/toast
     *
     * @param in_text Text to show
     */
    public final void setText(final String in_text)
    {
        if(this.m_activity == null)
        {
            Log.e("InitDlgFacade", "Error set text " + in_text + ", no activity");
            return;
        }
        // Since we do GUI stuff here, ensure this is executed on UI thread
        this.m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // dismissed meanwhile (the initialization is over): nothing to show
                if(InitializingDialogFacade.this.m_activity == null)
                {
                    return;
                }
                if(InitializingDialogFacade.this.m_showMinimized)
                {
                    InitializingDialogFacade.this.m_toast = Toast.makeText(InitializingDialogFacade.this.m_activity, in_text,
                            Toast.LENGTH_LONG);
                    // Set location of toast
                    InitializingDialogFacade.this.m_toast.setGravity(Gravity.TOP | Gravity.LEFT, 60, 50);

                    // re-show the toast every 2 seconds for 30 seconds
                    if(InitializingDialogFacade.this.m_toastTimer != null)
                    {
                        InitializingDialogFacade.this.m_toastTimer.cancel();
                    }
                    CountDownTimer toastTimer = new CountDownTimer(30000, 2000L)
                    {
                        @Override
                        public void onTick(long millisUntilFinished)
                        {
                            Log.i("InitDlgFacade", "show toast");
                            InitializingDialogFacade.this.m_toast.show();
                        }

                        @Override
                        public void onFinish()
                        {
                        }
                    };
                    InitializingDialogFacade.this.m_toast.show();
                    toastTimer.start();
                    InitializingDialogFacade.this.m_toastTimer = toastTimer;
                }
                else
                {
                    // make sure, dialog is shown
                    InitializingDialogFacade.makeDialogShown(InitializingDialogFacade.this);

                    if(InitializingDialogFacade.this.the_initDialog != null)
                    {
                        InitializingDialogFacade.this.the_initDialog.setNewText(in_text);
                    }
                } // if not visible
            } // run
        });
    }

    /**
     * Show/hide loading symbol in the dialog
     *
     * @param in_on Set on or off
     */
    public final void showLoading(final boolean in_on)
    {
        if(this.m_activity == null)
        {
            Log.e("InitDlgFacade", "Error show loading, no activity");
            return;
        }

        // only show loading when not minimized
        if(this.m_showMinimized == false)
        {
            // Since we do GUI stuff here, ensure this is executed on UI thread
            this.m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // make sure, dialog is shown
                    InitializingDialogFacade.makeDialogShown(InitializingDialogFacade.this);

                    // show loading in it
                    if((InitializingDialogFacade.this.the_initDialog != null) &&
                            (InitializingDialogFacade.this.the_initDialog.initProgressBar != null))
                    {
                        InitializingDialogFacade.this.the_initDialog.setShowLoading(in_on);
                    }
                }
            });
        } // if not minimized
    }

    /**
     * Update the button for showing wireless settings
     */
    public final void showWirelessSettingsButton()
    {
        // when wifi settings disabled, no need for the button
        if(!ClientConfigSettings.getInstance().otherWifiEnabled)
        {
            return;
        }

        if(this.m_activity == null)
        {
            Log.e("InitDlgFacade", "Error show wireless button, no activity");
            return;
        }

        // only change wireless button when not minimized
        if(this.m_showMinimized == false)
        {
            // Since we do GUI stuff here, ensure this is executed on UI thread
            this.m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // make sure, dialog is shown
                    InitializingDialogFacade.makeDialogShown(InitializingDialogFacade.this);

                    // update wireless button
                    if(InitializingDialogFacade.this.the_initDialog != null)
                    {
                        InitializingDialogFacade.this.the_initDialog.setShowWireless(true);
                    }
                }
            });
        } // if not minimized
    }

    private static void makeDialogShown(InitializingDialogFacade in_facade)
    {
        // sanity check
        if((in_facade.m_activity != null))
        {
            try
            {
                // we do already have a dialog but since it's shown for an old activity, we
                // have to remove it
                if(in_facade.the_initDialog != null)
                {
                    // check, if the dialog was shown for the given activity
                    if(in_facade.the_initDialog.getActivity() != in_facade.m_activity)
                    {
                        Log.e("InitDlgFacade", "The init dialog was created with the wrong activity. Discarding it");
                        // no longer valid, created for an old activitiy.
                        // dismiss the fragment for the old activity
                        DialogFragment initDialog = in_facade.the_initDialog;
                        initDialog.dismissAllowingStateLoss();
                        in_facade.the_initDialog = null;
                    }
                    // check for the tag
                    else if(in_facade.the_initDialog.getTag() == null)
                    {
                        Log.e("InitDlgFacade", "The init dialog has no tag. Discarding it");
                        DialogFragment initDialog = in_facade.the_initDialog;
                        // no longer valid, since it has no tag
                        initDialog.dismissAllowingStateLoss();
                        in_facade.the_initDialog = null;
                    }
                    // check, if the dialog has no activity anymore,
                    // it seems to be dismissed
                    else if(in_facade.the_initDialog.getActivity() == null)
                    {
                        Log.e("InitDlgFacade", "The init dialog has no tag. Discarding it");
                        DialogFragment initDialog = in_facade.the_initDialog;
                        // no longer valid
                        initDialog.dismissAllowingStateLoss();
                        in_facade.the_initDialog = null;
                    }
                } // if the dialog exists
            }
            catch(NullPointerException e)
            {
                // Sometimes an internal nullpointer is thrown, ignore it
                Log.w("InitDlgFacade", "Internal nullpointer exception trying to dismiss dialog " +
                        "for old activity. Ignoring this as this most likely unimportant");
            }

            // when the dialog is not yet created (or has just been removed above)
            // created it
            if(in_facade.the_initDialog == null)
            {
                in_facade.the_initDialog = new InitializingDialog(in_facade.m_initHandler);

                // show initializing dialog
                InitializingDialog initDialog = in_facade.the_initDialog;

                try
                {
                    initDialog.show(in_facade.m_activity.getSupportFragmentManager(), "InitDialog");
                }
                catch(IllegalStateException e)
                {
                    Log.i("InitDlgFacade", "makeDialogShown exception: " + e);
                }
            }
        } // if activity exists
    }

    private static class ShowUseWithoutInternetRunnable implements Runnable
    {
        private final InitializingDialogFacade dialogFacade;
        private final boolean useWithoutInternetRequired;

        private ShowUseWithoutInternetRunnable(final InitializingDialogFacade in_dialogFacade)
        {
            this.dialogFacade = in_dialogFacade;
            this.useWithoutInternetRequired = true;
        }

        @Override
        public void run()
        {
            // make sure, dialog is shown
            InitializingDialogFacade.makeDialogShown(this.dialogFacade);

            // then trigger showing or hiding use without internet button
            if(this.dialogFacade.the_initDialog != null)
            {
                this.dialogFacade.the_initDialog.setShowUseWithoutInternet(this.useWithoutInternetRequired);
            }
        } // inner run
    }

    private static class ShowNetworkRunnable implements Runnable
    {
        private final InitializingDialogFacade dialogFacade;
        private final boolean inOn;

        private ShowNetworkRunnable(final InitializingDialogFacade in_dialogFacade)
        {
            this.dialogFacade = in_dialogFacade;
            this.inOn = true;
        }

        @Override
        public void run()
        {
            // make sure, dialog is shown
            InitializingDialogFacade.makeDialogShown(this.dialogFacade);

            // then trigger showing or hiding network button
            if(this.dialogFacade.the_initDialog != null)
            {
                this.dialogFacade.the_initDialog.setShowNetwork(this.inOn);
            }
        } // inner run
    }

    private static class ShowTimeRunnable implements Runnable
    {
        private final InitializingDialogFacade dialogFacade;
        private final boolean inOn;

        private ShowTimeRunnable(final InitializingDialogFacade in_dialogFacade)
        {
            this.dialogFacade = in_dialogFacade;
            this.inOn = false;
        }

        @Override
        public void run()
        {
            // make sure, dialog is shown
            InitializingDialogFacade.makeDialogShown(this.dialogFacade);

            // then trigger showing or hiding time button
            if(this.dialogFacade.the_initDialog != null)
            {
                this.dialogFacade.the_initDialog.setShowTime(this.inOn);
            }
        } // inner run
    }
}
