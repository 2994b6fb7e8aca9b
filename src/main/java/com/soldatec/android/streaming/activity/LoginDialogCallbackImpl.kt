/*
 * Carries the main activity into LoginDialog callbacks; LoginCallbackRunnable case 0 reads it.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.dialog.LoginDialog

internal class LoginDialogCallbackImpl(val mainActivity: MainActivity) :
    LoginDialog.LoginDialogCallback
