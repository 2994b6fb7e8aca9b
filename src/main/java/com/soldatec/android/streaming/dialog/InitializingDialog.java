/*
 * Shows a non-cancelable initialization dialog with a status text, a progress bar and optional
 * buttons that open the system TV network, wireless and date/time settings screens. It also has a
 * "use without internet" button that sets a flag on the InitializationHandler and a close button
 * that fires an InitDialogClosed notification. The text and the show flags are stored in fields,
 * so they can be set before the views exist. onCreateView looks up and wires the views,
 * onViewCreated then applies the stored values, and onResume sizes the window on mobile devices.
 * Later setter calls post small Runnables to the matching view, so the change runs on that view's
 * UI thread.
 */
package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.InitializationHandler;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class InitializingDialog extends androidx.fragment.app.DialogFragment {
  /**
   * Receives useWithoutInternet = true when that button is pressed. It stays null when the
   * no-argument constructor is used, and then the button does nothing.
   */
  public InitializationHandler m_initHandler = null;
  public TextView              m_textView    = null;
  public View                  m_networkButton            = null;
  public View                  m_wirelessButton           = null;
  public View                  m_useWithoutInternetButton = null;
  public View                  m_timeButton               = null;
  public View                  m_closeButton              = null;
  public ProgressBar           initProgressBar            = null;
  /**
   * Null until setNewText is called; onViewCreated replaces null with the
   * init_initialization_of_device string.
   */
  public String               m_text              = null;
  /**
   * All show flags start false, so each optional button is hidden unless its setter turns it on.
   */
  public boolean              m_showNetwork            = false;
  public boolean              m_showWireless           = false;
  public boolean              m_showUseWithoutInternet = false;
  public boolean              m_showTime               = false;
  
  /**
   * DialogFragment needs a public no-argument constructor so the framework can recreate it; such
   * an instance has no handler.
   */
  public InitializingDialog() {
    super();
  }

  public InitializingDialog(InitializationHandler in_initHandler) {
    super();

    m_initHandler = in_initHandler;
  }

  @Override
  @Nullable
  public android.view.View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    final Context context = inflater.getContext();

    android.view.View view = null;
    // Mobile devices get their own layout, and onResume later sizes their window.
    if(MainApplication.isMobile(context)) {
      view = inflater.inflate(R.layout.initializing_dialog_mobile, container, false);
    }
    else {
      view = inflater.inflate(R.layout.initializing_dialog, container, false);
    }

    if(view == null) {
      throw new AssertionError("View is null");
    }
    else {
      // getDialog() can be null when the fragment is not hosted as a dialog, and then all window
      // setup is skipped.
      final android.app.Dialog dialog = getDialog();

      android.view.Window window = null;
      if(dialog != null) {
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        // Neither the back key nor a touch outside dismisses the dialog, so the close button's
        // notification is the user's only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        window = dialog.getWindow();
      }

      if(window != null) {
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.requestFeature(android.view.Window.FEATURE_NO_TITLE);
      }

      initProgressBar = view.findViewById(R.id.initProgressBar);

      // The intents name exact TV settings activities. A button is wired only when resolveActivity
      // finds the target, so on devices without it the field stays null and every later use skips
      // it.
      final android.content.Intent intent = new android.content.Intent();
      intent.setComponent(new android.content.ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity"));

      final android.content.Intent wirelessIntent = new android.content.Intent();
      wirelessIntent.setComponent(new android.content.ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.WirelessActivity"));

      final android.content.Intent timeIntent = new android.content.Intent();
      timeIntent.setComponent(new android.content.ComponentName("com.android.tv.settings", "com.android.tv.settings.system.DateTimeActivity"));

      // The text view id comes from the com.soldatec.android.drm resource class, not this app's R.
      m_textView = view.findViewById(com.soldatec.android.drm.R.id.text);
      // This is a placeholder; onViewCreated overwrites it with m_text or the default string.
      m_textView.setText(R.string.init_initializing);

      if(context.getPackageManager().resolveActivity(intent, 0) != null) {
        m_networkButton = view.findViewById(R.id.initButtonNetwork);
        m_networkButton.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(final android.view.View v) {
            context.startActivity(intent);
          }
        });
      }

      if(context.getPackageManager().resolveActivity(wirelessIntent, 0) != null) {
        m_wirelessButton = view.findViewById(R.id.initButtonWireless);
        m_wirelessButton.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(final android.view.View v) {
            context.startActivity(wirelessIntent);
          }
        });
      }

      if(context.getPackageManager().resolveActivity(timeIntent, 0) != null) {
        m_timeButton = view.findViewById(R.id.initButtonTime);
        m_timeButton.setOnClickListener(new android.view.View.OnClickListener() {
          @Override
          public void onClick(final android.view.View v) {
            context.startActivity(timeIntent);
          }
        });
      }

      // Unlike the close button, this lookup is null-checked, so a layout without the view leaves
      // the field null.
      m_useWithoutInternetButton = view.findViewById(R.id.initUseWithoutInternet);

      if(m_useWithoutInternetButton != null) {
        // Pressing this only sets the handler flag; it neither dismisses the dialog nor notifies
        // anyone.
        m_useWithoutInternetButton.setOnClickListener(v -> { if(m_initHandler != null) { m_initHandler.useWithoutInternet = true; } });
      }

      m_closeButton = view.findViewById(R.id.initButtonClose);
      m_closeButton.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(final android.view.View v) {
          // The dialog does not dismiss itself here; it only fires InitDialogClosed with itself as
          // the sender.
          NotificationCenter.fire(NotificationType.InitDialogClosed, InitializingDialog.this, null);
        }
      });
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    final android.app.Dialog dialog = getDialog();
    android.view.Window window = null;
    if(dialog != null) {
      final Context context = dialog.getContext();
      // Window sizing applies only on mobile; otherwise window stays null and the layout keeps its
      // own size.
      if(MainApplication.isMobile(context)) {
        window = dialog.getWindow();
      }
    }

    if(window != null) {
      final android.view.WindowManager.LayoutParams params = window.getAttributes();

      final android.content.res.Resources resources = getResources();
      // Tablets request 40% of the screen width and 45% of its height, other mobiles 85% and 35%.
      if(resources.getBoolean(R.bool.isTablet)) {
        params.width = com.soldatec.android.streaming.helpers.DisplayHelper.getScreenWidthPercentage(getContext(), 40);
        params.height = com.soldatec.android.streaming.helpers.DisplayHelper.getScreenHeightPercentage(getContext(), 45);
      }
      else {
        params.width = com.soldatec.android.streaming.helpers.DisplayHelper.getScreenWidthPercentage(getContext(), 85);
        params.height = com.soldatec.android.streaming.helpers.DisplayHelper.getScreenHeightPercentage(getContext(), 35);
      }

      window.setGravity(android.view.Gravity.CENTER);
      // The edited params take effect only once they are written back to the window.
      window.setAttributes(params);
    }
  }

  @Override
  public void onViewCreated(@NonNull final android.view.View view, @Nullable final Bundle savedInstanceState) {
    final android.app.Dialog dialog = getDialog();

    if(dialog != null) {
      // If no text was set before the view was created, the default initialization text is used.
      if(m_text == null) {
        m_text = getString(R.string.init_initialization_of_device);
      }

      dialog.setTitle(m_text);

      // m_textView is non-null here because onCreateView already called setText on it.
      m_textView.setText(m_text);

      // Each button that onCreateView wired gets the visibility its stored flag asks for; unwired
      // buttons are skipped.
      if(m_networkButton != null) {
        m_networkButton.setVisibility(m_showNetwork ? android.view.View.VISIBLE : android.view.View.GONE);
      }

      if(m_wirelessButton != null) {
        m_wirelessButton.setVisibility(m_showWireless ? android.view.View.VISIBLE : android.view.View.GONE);
      }

      if(m_useWithoutInternetButton != null) {
        m_useWithoutInternetButton.setVisibility(m_showUseWithoutInternet ? android.view.View.VISIBLE : android.view.View.GONE);
      }

      if(m_timeButton != null) {
        m_timeButton.setVisibility(m_showTime ? android.view.View.VISIBLE : android.view.View.GONE);
      }
    }
    else {
      // The fragment must be shown as a dialog; hosting it any other way fails here.
      throw new AssertionError("Dialog is null");
    }
  }

  // Setters used by InitializingDialogFacade (on the UI thread); the views may not exist yet, onViewCreated applies the values.
  public void setNewText(final String in_text) {
    // The text is stored first, so onViewCreated picks it up if the view does not exist yet.
    m_text = in_text;
    if(m_textView != null) {
      // Id 0 makes InitializingDialogLambda4 read m_text when it runs, so with several quick calls
      // the latest text wins.
      m_textView.post(new InitializingDialogLambda4(0, this));
    }
  }

  /**
   * Unlike the other setters, nothing is stored, so a call made before the progress bar exists has
   * no effect.
   */
  public void setShowLoading(final boolean in_on) {
    if(initProgressBar != null) {
      initProgressBar.post(new InitializingDialogLambda5(this, in_on));
    }
  }

  public void setShowNetwork(final boolean in_on) {
    m_showNetwork = in_on;
    if(m_networkButton != null) {
      // InitializingDialogLambda7 ignores in_on and reads m_showNetwork when it runs, which is why
      // the field is set first.
      m_networkButton.post(new InitializingDialogLambda7(this, in_on));
    }
  }

  public void setShowWireless(final boolean in_on) {
    m_showWireless = in_on;
    if(m_wirelessButton != null) {
      m_wirelessButton.post(new InitializingDialogLambda8(this, in_on));
    }
  }

  public void setShowUseWithoutInternet(final boolean in_on) {
    m_showUseWithoutInternet = in_on;
    if(m_useWithoutInternetButton != null) {
      // Id 0 selects the branch of InitializingDialogLambda9 that syncs this button with
      // m_showUseWithoutInternet.
      m_useWithoutInternetButton.post(new InitializingDialogLambda9(this, 0));
    }
  }

  public void setShowTime(final boolean in_on) {
    m_showTime = in_on;
    if(m_timeButton != null) {
      // InitializingDialogLambda6 reads m_showTime when it runs and also moves focus to the button
      // when it is shown.
      m_timeButton.post(new InitializingDialogLambda6(this, in_on));
    }
  }
}
