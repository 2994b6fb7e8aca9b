/*
 * Dialog that asks for a PIN and reports the answer to its target fragment, which must implement
 * PinDialogListener. The target receives whether OK was chosen, the position taken from the
 * arguments, the typed PIN (null on cancel) and the client setting loginFailIfSmarcardIsInUse.
 * onCreateView builds the view, wires Enter, cancel and OK, and subscribes to the home button
 * notification; onDestroyView removes this dialog from every notification type before the view is
 * torn down.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class PinDialog extends AbstractDialogFragment {
    /**
     * Kept as a field so the Enter key handler on the PIN field can trigger the OK button.
     */
    public Button bOk;
    public EditText tPin;

    public interface PinDialogListener {
        void onFinishPinDialog(boolean ok, int position, String pin, boolean loginFailIfSmarcardIsInUse);
    }

    @Override
    public final void onDestroyView() {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction record = manager.beginTransaction();
            record.add(this, "pin_dialog");
            record.commit();
        } catch (IllegalStateException e) {
            Log.e("PinDialog", "show Exception", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.pin_dialog, viewGroup, false);
        if (getDialog() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog's
            // content is set, so it is done while the view is being built.
            getDialog().requestWindowFeature(1);
        }
        this.tPin = (EditText) inflate.findViewById(R.id.tPin);
        this.tPin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                keyEvent.toString();
                // Enter confirms the PIN.
                if (keyEvent.getKeyCode() != 66) {
                    return false;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) { // once per press, not again on the key's release
                    bOk.performClick();
                }
                return true;
            }
        });
        ((Button) inflate.findViewById(R.id.bPinCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A target that does not implement PinDialogListener makes this cast throw; with
                // no target or no arguments, the dialog closes without reporting anything.
                PinDialogListener targetFragment = (PinDialogListener) getTargetFragment();
                if (targetFragment != null) {
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        // getInt returns 0 when the arguments carry no position.
                        targetFragment.onFinishPinDialog(false, arguments.getInt("position"), null, ClientConfigSettings.getInstance().loginFailIfSmarcardIsInUse);
                    }
                }
                try {
                    // Any exception from dismiss, such as one raised after state was saved, is
                    // swallowed so that the cancel click never crashes.
                    dismiss();
                } catch (Exception unused) {
                }
            }
        });
        this.bOk = (Button) inflate.findViewById(R.id.bPinOk);
        this.bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PinDialogListener targetFragment = (PinDialogListener) getTargetFragment();
                if (targetFragment != null) {
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        // Unlike cancel, OK does not dismiss the dialog here; closing is left to
                        // the listener or to another path, such as the home button notification.
                        targetFragment.onFinishPinDialog(true, arguments.getInt("position"), tPin.getText().toString(), ClientConfigSettings.getInstance().loginFailIfSmarcardIsInUse);
                    }
                }
            }
        });
        // Pressing home closes the dialog through the id 0 callback, and onDestroyView undoes this
        // registration.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new PinDialog$$ExternalSyntheticLambda0(this, 0), false);
        return inflate;
    }
}
