/*
 * Runnable that shows the tuner search dialog only once. The field is set before show, so later
 * runs skip while it is non-null. If show throws IllegalStateException, the field is reset so a
 * later run can retry.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog

class MainActivityLambda47(val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity.dvbSearchTunerUmDialog == null) {
            try {
                DvbSearchTunerUmDialog.newInstance(5).also { activity.dvbSearchTunerUmDialog = it }
                        .show(activity.supportFragmentManager, "dvb_search_tuner_um_dialog")
            } catch (e: IllegalStateException) {
                activity.dvbSearchTunerUmDialog = null
                Log.i("MainActivity", "startSnoozeNitScan exception: $e")
            }
        }
    }
}
