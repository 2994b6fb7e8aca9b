/*
 * Fills the mobile about dialog from three sources: the installed package's version name, the DRM
 * library's box serial and the subscriber name kept in DataStore, each shown after its label and
 * ": ". The dialog closes by its close button or by a HomeButtonPressed notification. The listener
 * added in onCreateView is removed again in onDestroyView, so each created view registers and
 * unregisters once.
 */
package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/** About dialog of the mobile layout: application, version, device serial and subscriber. */
public class AboutMobileDialog extends AbstractDialogFragment {
    private static final String TAG = "AboutMobileDialog";

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.about_mobile_dialog, container, false);
        final Context context = inflater.getContext();

        // The null check keeps the title step from failing when no dialog has been created for
        // this fragment.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.about_textView_title);
        }

        final TextView tvAppName = view.findViewById(R.id.tvAboutAppName);
        final TextView tvVersion = view.findViewById(R.id.tvAboutVersion);
        final TextView tvSerial = view.findViewById(R.id.tvAboutSerial);
        final TextView tvSubscriber = view.findViewById(R.id.tvAboutSubscriber);
        final Button bClose = view.findViewById(R.id.bAboutClose);

        tvAppName.setText(R.string.app_name);

        // Starts empty so that a missing package entry and a null versionName both produce the
        // label and ": " with nothing after it.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
        tvVersion.setText(getString(R.string.aboutMobileDialog_textView_version) + ": " + (version == null ? "" : version));
        tvSerial.setText(getString(R.string.aboutMobileDialog_textView_serial) + ": " + SoldatecDrm.getInst().getBoxSerial());

        // The literal text "null" counts as missing, like null and empty, so the row is hidden
        // rather than showing that word.
        final String subscriber = DataStore.getInst().getPersonalizedMessagesSubscriberName();
        if (subscriber != null && !subscriber.isEmpty() && !"null".equals(subscriber)) {
            tvSubscriber.setText(getString(R.string.aboutMobileDialog_textView_subscriber) + ": " + subscriber);
        } else {
            tvSubscriber.setVisibility(View.GONE);
        }

        bClose.setText(R.string.cableViewAction_button_close);
        // dismissAllowingStateLoss still closes after the activity's state has been saved, where
        // plain dismiss would throw.
        bClose.setOnClickListener(v -> dismissAllowingStateLoss());
        bClose.requestFocus();

        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this,
                (INotificationNoDataCallback) sender -> dismissAllowingStateLoss(), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        // commit() throws IllegalStateException once the manager's state is saved; the exception
        // is only logged and the dialog is not shown.
        try {
            manager.beginTransaction().add(this, tag).commit();
        } catch (IllegalStateException e) {
            Log.d(TAG, "show Exception", e);
        }
    }
}
