/*
 * Collects a user name and password and starts the login. login() checks the fields, stores the
 * credentials in the DRM library, creates an InitializingLoginDialog, posts UI work and queues
 * LoginDialog$3, whose callback clears the credentials again when the check fails. fragmentManager
 * holds the manager given to show(), or the parent manager when the fragment was added without
 * show(). Each view registers a LoggedIn listener that onDestroyView removes.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Asks for the subscriber's user name and password, hands them to the DRM library and verifies them
 * (LoginDialog$3, LoginDialog$3$1) while InitializingLoginDialog is shown. Closes itself on LoggedIn.
 */
public class LoginDialog extends AbstractDialogFragment {
    private static final String TAG = "LoginDialog";

    /**
     * Only the one-argument constructor sets it; an instance created through the no-argument
     * constructor has it null.
     */
    public LoginDialogCallback loginDialogCallback;
    public FragmentManager fragmentManager;
    public InitializingLoginDialog initializingLoginDialog;

    public EditText etUsername;
    public EditText etPassword;
    public Button bLogin;

    public LoginDialog() {
        super();
    }

    public LoginDialog(final LoginDialogCallback callback) {
        super();
        this.loginDialogCallback = callback;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back must not close the dialog: LoginDialog$2 turns it into "press back twice to exit"
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        return new LoginDialog$2(this, requireActivity(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.login_dialog, container, false);

        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(R.string.loginDialog_textView_logIn);
        }
        // An instance restored by the system is added without show(), so the parent fragment
        // manager stands in.
        if (fragmentManager == null) {
            fragmentManager = getParentFragmentManager();
        }

        etUsername = view.findViewById(R.id.etUsername);
        etPassword = view.findViewById(R.id.etPassword);
        bLogin = view.findViewById(R.id.bLogin);
        etUsername.setHint(R.string.loginDialog_editText_username);
        etPassword.setHint(R.string.loginDialog_editText_password);
        bLogin.setText(R.string.loginDialog_button_logIn);

        etPassword.setOnEditorActionListener(new LoginDialog$$ExternalSyntheticLambda1(this));
        bLogin.setOnClickListener(new LoginDialog$$ExternalSyntheticLambda0(this, 0));

        NotificationCenter.addListener(NotificationType.LoggedIn, this, new LoginDialog$$ExternalSyntheticLambda2(0, this), false);

        etUsername.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    /** Called by the login button and by the keyboard's send/next/go action on the password field. */
    public final void login() {
        final FragmentActivity activity = getActivity();
        // Returns quietly when the fragment is detached or before onCreateView has found the
        // fields.
        if (activity == null || etUsername == null || etPassword == null) {
            return;
        }
        // Only the user name is trimmed, so a name of only spaces counts as empty, while spaces in
        // the password are kept as typed.
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString();
        // Nothing reaches the DRM library until both fields hold text.
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, R.string.loginDialog_toast_enterUsernameAndPassword, Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "login as " + username);
        // The credentials are set before verification; LoginDialog$3 and LoginDialog$3$1 clear
        // them when the check throws, fails or times out.
        SoldatecDrm.getInst().setLoginCredentials(username, password);

        initializingLoginDialog = new InitializingLoginDialog();
        activity.runOnUiThread(new LoginDialog$$ExternalSyntheticLambda3(this, 0));

        // The check runs as a queued job, so login() returns without waiting for the DRM library.
        ThreadCenter.queueJob(new LoginDialog$3(this, activity));
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        // Recorded before the commit, so it stays set even if the commit throws.
        fragmentManager = manager;
        try {
            // A null tag falls back to "login_dialog". An IllegalStateException from a commit
            // after the state was saved is logged, and nothing is shown.
            manager.beginTransaction().add(this, tag != null ? tag : "login_dialog").commit();
        } catch (IllegalStateException e) {
            Log.d(TAG, "show Exception", e);
        }
    }

    /** Implemented by MainActivity (LoginDialogCallbackImpl); LoginDialog$2 reaches the activity through it. */
    public interface LoginDialogCallback {
    }
}
