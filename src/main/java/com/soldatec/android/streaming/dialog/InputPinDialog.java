/*
 * Shows a PIN prompt whose title and description come from an integer kind stored in the fragment
 * arguments, and passes each submitted PIN with that kind to the InputPinDialogListener given to
 * newInstance. There are two input fields, and exactly one is shown, chosen by the configured
 * remote control: an EditText driven by a keyboard, or a masked TextView filled digit by digit
 * from key events. Enter, center, the button or the keyboard's Done send the current text to the
 * listener, which judges it and may call back onWrongPassword, shakePinEditText or
 * setPinCheckType. setPinCheckType rebuilds the view, so the same dialog can step through several
 * prompts. A home-button notification dismisses the dialog; it is registered for each view and
 * removed again in onDestroyView.
 */
package com.soldatec.android.streaming.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * PIN verification dialog.
 */
public class InputPinDialog extends AbstractDialogFragment {

    private static final String TAG = "InputPinDialog";

    /**
     * Argument key holding the kind. onCreateView reads it, and setPinCheckType rewrites it so a
     * rebuilt view picks up the new kind.
     */
    private static final String PIN_CHECK_TYPE = "pinCheckType";

    public TextView inputPinTitle;
    public TextView inputPinDescription;
    public EditText verifyPinEditText;

    public TextView verifyPinTextView;
    public Button enterButton;

    /**
     * Kind of prompt, -1 until onCreateView reads the arguments. It goes back with every PIN so
     * the listener knows which step it answers.
     */
    public int pinCheckType = -1;
    /**
     * Kept only in this field, not in the arguments bundle, so a fragment restored by the system
     * has none.
     */
    public InputPinDialogListener inputPinDialogListener;

    /**
     * The kind goes into the arguments, which survive recreation, while the requestor is set
     * directly on the new instance.
     */
    public static InputPinDialog newInstance(final InputPinDialogListener requestor, final int pinCheckType) {
        final InputPinDialog dialog = new InputPinDialog();

        final Bundle args = new Bundle();
        args.putInt(PIN_CHECK_TYPE, pinCheckType);

        dialog.setArguments(args);
        dialog.inputPinDialogListener = requestor;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.input_pin_dialog, container, false);
        if (inputPinDialogListener == null) {
            // restored by the system after the activity was recreated: its requestor is gone, and the prompt with it
            dismissAllowingStateLoss();
        }

        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        final Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Hide the default window title
            final ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            // requestFeature must come before the window gets its content, and the view returned
            // here is only set on the dialog afterwards.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        inputPinTitle = view.findViewById(R.id.inputPinTitle);
        inputPinDescription = view.findViewById(R.id.inputPinDescription);
        verifyPinEditText = view.findViewById(R.id.verifyPinEditText);
        verifyPinTextView = view.findViewById(R.id.verifyPinTextView);
        enterButton = view.findViewById(R.id.enterButton);
        enterButton.setVisibility(View.VISIBLE);
        verifyPinEditText.setCursorVisible(false);

        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, and 0 matches no kind below, so such a
            // dialog dismisses itself.
            final int inputType = args.getInt(PIN_CHECK_TYPE);
            this.pinCheckType = inputType;

            // Runs later on the UI thread, after onCreateView has returned. It sets the texts for
            // the kind and then empties both fields.
            inputPinTitle.post(() -> {
                if (inputType == 1) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputPinTitle);
                    inputPinDescription.setText("");
                } else if (inputType == 2) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputCurrentPinTitle);
                    inputPinDescription.setText("");
                    // getInputExtras(true) creates the bundle if it is absent. These extras reach
                    // the input method with the editor info, here as step 1 of 3 with a back
                    // label.
                    final Bundle inputExtras = verifyPinEditText.getInputExtras(true);
                    inputExtras.putString("label", getString(R.string.inputPinDialog_textView_inputCurrentPinTitle));
                    inputExtras.putString("description", getString(R.string.inputPinDialog_parentalControlPinDescription));
                    inputExtras.putString("backLabel", getString(R.string.cast_tracks_chooser_dialog_cancel));
                    inputExtras.putInt("fieldNumber", 1);
                    inputExtras.putInt("fieldCount", 3);
                } else if (inputType == 3) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputNewPinTitle);
                    inputPinDescription.setText(R.string.inputPinDialog_textView_inputNewPinDescription);
                    // Step 2 of 3, the new PIN. Unlike step 1, it gives no back label.
                    final Bundle inputExtras = verifyPinEditText.getInputExtras(true);
                    inputExtras.putString("label", getString(R.string.inputPinDialog_textView_inputNewPinTitle));
                    inputExtras.putString("description", getString(R.string.inputPinDialog_parentalControlPinDescription));
                    inputExtras.putInt("fieldNumber", 2);
                    inputExtras.putInt("fieldCount", 3);
                } else if (inputType == 4) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_confirmNewPinTitle);
                    inputPinDescription.setText("");
                    // Step 3 of 3, repeating the new PIN.
                    final Bundle inputExtras = verifyPinEditText.getInputExtras(true);
                    inputExtras.putString("label", getString(R.string.inputPinDialog_textView_confirmNewPinTitle));
                    inputExtras.putString("description", getString(R.string.inputPinDialog_parentalControlPinDescription));
                    inputExtras.putInt("fieldNumber", 3);
                    inputExtras.putInt("fieldCount", 3);
                } else if (inputType == 5) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputVodPinTitle);
                    inputPinDescription.setText("");
                } else if (inputType == 7) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputParentalControlPinToBlockTitle);
                    inputPinDescription.setText("");
                } else if (inputType == 6) {
                    inputPinTitle.setText(R.string.inputPinDialog_textView_inputParentalControlPinToUnblockTitle);
                    inputPinDescription.setText("");
                } else if (pinCheckType == 9) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_verifyParentalRatingPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_verifyParentalRatingPinDescription);
                } else if (pinCheckType == 11) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_channelBlockedPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_channelBlockedPinDescription);
                } else if (pinCheckType == 8) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_parentalControlPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_parentalControlPinDescription);
                } else if (pinCheckType == 10) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_parentalControlPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_parentalControlPinDescription);
                } else if (pinCheckType == 12) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_otherMenuActionPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_otherMenuActionPinDescription);
                } else if (pinCheckType == 13) {
                    inputPinTitle.setText(R.string.verifyPinDialog_textView_verifyAdultVodParentalRatingPinTitle);
                    inputPinDescription.setText(R.string.verifyPinDialog_textView_verifyAdultVodParentalRatingPinDescription);
                } else {
                    // Any kind outside 1 to 13 ends here, including the 0 of a missing argument.
                    // dismiss() can throw when the state is already saved, and that is swallowed.
                    Log.e(TAG, "Wrong inputType, closing dialog");
                    try {
                        dismiss();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                // Runs for every kind, so a view rebuilt by setPinCheckType starts empty.
                verifyPinEditText.setText("");
                verifyPinTextView.setText("");
            });
        }

        // Only a key release without modifiers can submit, so one press sends the PIN once.
        verifyPinEditText.setOnKeyListener((v, keyCode, event) -> {
            if (!event.hasNoModifiers()) {
                return false;
            }

            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || event.getKeyCode() == 160) {
                // On mobile or leanback devices the key is not consumed. It is left to the
                // EditText's own handling, where the editor action listener below can submit it.
                if (MainApplication.isMobile(inflater.getContext()) || MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext())) {
                    return false;
                } else {
                    final Editable text = verifyPinEditText.getText();
                    if (text != null) {
                        final String pin = text.toString();
                        inputPinDialogListener.onEnterInputPinDialog(this.pinCheckType, pin);
                    }
                    return true;
                }
            }

            return false;
        });

        verifyPinEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // a key's ENTER comes here on its down and on its up: the PIN goes once (the keyboard's Done has no event)
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    inputPinDialogListener.onEnterInputPinDialog(pinCheckType, verifyPinEditText.getText().toString());
                }
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                dismissAllowingStateLoss();
                return true;
            }
            return false;
        });

        // The TextView holds the digits as plain text but draws them masked.
        verifyPinTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        verifyPinTextView.setOnKeyListener((v, keyCode, event) -> {
            if (!event.hasNoModifiers()) {
                return false;
            }

            // This field acts on the key press, not on the release as the EditText does.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case 160:
                    inputPinDialogListener.onEnterInputPinDialog(pinCheckType, verifyPinTextView.getText().toString());
                    return true;
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9: {
                    // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit.
                    // For example, KEYCODE_7 minus KEYCODE_0 is 7, which is appended as "7", and
                    // pressing 4 then 2 leaves "42".
                    final int pressedValue = event.getKeyCode() - KeyEvent.KEYCODE_0;
                    verifyPinTextView.append(String.valueOf(pressedValue));
                    return true;
                }
                default:
                    // Any other key, such as the arrows, goes to the listener, and its return
                    // value decides whether the field consumes the key.
                    return inputPinDialogListener.onKeyPressedInputPinDialog(event);

            }
        });

        // Sends the text of whichever field is visible. The other field is GONE and its text is
        // not used.
        enterButton.setOnClickListener(view1 -> inputPinDialogListener.onEnterInputPinDialog(pinCheckType,
                (verifyPinEditText.getVisibility() == View.VISIBLE ? verifyPinEditText : verifyPinTextView).getText().toString()));

        // Remote control settings 11 and 6 use the keyboard-driven EditText, and every other value
        // uses the digit-key TextView. The visible field takes focus so that keys reach its
        // listener.
        if (ClientConfigSettings.getInstance().remoteControl == 11
                || ClientConfigSettings.getInstance().remoteControl == 6) {
            verifyPinTextView.setVisibility(View.GONE);
            verifyPinEditText.requestFocus();
        } else {
            verifyPinEditText.setVisibility(View.GONE);
            verifyPinTextView.requestFocus();
        }
        // Registered each time a view is created. onDestroyView removes this fragment's listeners,
        // so rebuilds by setPinCheckType do not stack registrations.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, (INotificationNoDataCallback) object -> dismissAllowingStateLoss(), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Also runs before each rebuild by setPinCheckType, pairing with the registration in
        // onCreateView.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    /**
     * Turns this dialog into one of another kind (ParentalControlMenuDialog: current PIN -> new PIN -> repeated):
     * the view is created again, and onCreateView sets the texts of the new kind.
     */
    public void setPinCheckType(final int newPinCheckType) {
        this.pinCheckType = newPinCheckType;
        final Bundle args = getArguments();
        if (args != null) {
            args.putInt(PIN_CHECK_TYPE, newPinCheckType);
        }
        // Skipped when the fragment is not added or its state is saved, since commitNow would
        // throw then. The new kind is still stored and is used when a view is next created.
        if (isAdded() && !isStateSaved()) {
            // two transactions: one that detaches and attaches again is executed as nothing
            getParentFragmentManager().beginTransaction().detach(this).commitNow();
            getParentFragmentManager().beginTransaction().attach(this).commitNow();
        }
    }

    /** The entered PIN is not acceptable: clear it and shake the field. */
    public void shakePinEditText() {
        // Shakes whichever field is visible. Before onCreateView both fields are null, so nothing
        // happens.
        final View field = verifyPinEditText != null && verifyPinEditText.getVisibility() == View.VISIBLE ? verifyPinEditText : verifyPinTextView;
        if (field == null) {
            return;
        }
        field.post(() -> {
            // InputPinDialogClosure6 runs on the UI thread before the shake starts.
            new InputPinDialogClosure6(this).run();
            final TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
            shake.setDuration(500);
            // CycleInterpolator(5) turns the 0 to 20 px move into five sine swings. The field
            // therefore moves between -20 and +20 px and returns to 0, at 100 ms per swing over
            // 500 ms.
            shake.setInterpolator(new CycleInterpolator(5));
            field.startAnimation(shake);
        });
    }

    public void onWrongPassword() {
        // Posted to the UI thread. It clears both fields, since either may be the visible one, and
        // shows a short toast.
        verifyPinEditText.post(() -> {
            verifyPinEditText.setText("");
            verifyPinTextView.setText("");
            Toast.makeText(getContext(), R.string.player_VideoFragment_wrongPin, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Uses a plain commit instead of the base show() and catches the IllegalStateException
            // thrown once the state is saved. In that case the dialog is not shown and the failure
            // is only logged.
            manager.beginTransaction()
                    .add(this, tag)
                    .commit();
        } catch (IllegalStateException e) {
            Log.d(TAG, "show Exception", e);
        }
    }

    /**
     * Implemented by the requestor. It receives each submitted PIN with its kind so it can check
     * it, and receives key presses the digit field does not handle; returning true consumes those
     * keys.
     */
    public interface InputPinDialogListener {
        void onEnterInputPinDialog(final int pinCheckType, final String pin);

        boolean onKeyPressedInputPinDialog(KeyEvent event);
    }
}
