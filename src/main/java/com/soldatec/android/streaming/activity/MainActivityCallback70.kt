/*
 * Holds a MainActivity reference and implements LicensesDialog.LicensesDialogCallback, with no
 * body.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.dialog.LicensesDialog

public class MainActivityCallback70(val activity: MainActivity) : LicensesDialog.LicensesDialogCallback
