/*
 * Handles the reply to the login-credential check that ends app initialization. On success it
 * tears down the init handler and init dialog on MainActivity, marks DRM as initialized and queues
 * GetEpgStreamJob. On failure it logs every CasError field, then picks a dialog from the error
 * code. The empty-answer and time-skew cases use retry dialogs whose buttons call
 * finishInitialization again. The other cases show a plain error dialog.
 */
package com.soldatec.android.streaming.activity

import android.app.Activity
import android.util.Log

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.drm.CasError
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack
import com.soldatec.android.streaming.helpers.LogHelper
import com.soldatec.android.streaming.jobs.ThreadCenter

import org.json.JSONObject

internal class FinishInitializationCallback(
    val mainActivity: MainActivity,
    inActivity: Activity?
) : SimplePhpUiThreadCallBack(inActivity, false) {
    override fun onSuccessUiThread(activity: Activity, result: JSONObject) {
        // Stopping the handler and nulling the field makes this a no-op if success is delivered
        // again, and later code sees no running handler.
        if (mainActivity.the_initHandler != null) {
            mainActivity.the_initHandler!!.stop()
            mainActivity.the_initHandler = null
        }
        // The flag is set before the dialog is dismissed and before client config loading is
        // queued, so that work sees DRM as ready.
        mainActivity.m_drm_initialized = true
        if (mainActivity.the_initDialog != null) {
            LogHelper.d(
                TAG,
                "cas callCAS verifyLoginCredentials got valid response!"
            )
            mainActivity.the_initDialog!!.dismiss()
            mainActivity.the_initDialog = null
        }
        // Client config loading runs as a background ThreadCenter job rather than in this
        // callback.
        ThreadCenter.queueJob(
            GetEpgStreamJob(
                this
            )
        )
    }

    override fun onFailureUiThread(activity: Activity, error: CasError) {
        Log.e(
            TAG,
            "finishInitialization: Error on callCasFunction verifyLoginCredentials error code: " + error.code + " message: " + error.message + " actor: " + error.actor + " tag: " + error.tag + " showMessage: " + error.showMessage + " showTag: " + error.showTag + " localError: " + error.localError
        )
        // Details are logged separately and only when present, to avoid a literal "null" line.
        if (error.details != null) Log.e(
            TAG,
            "finishInitialization: Error on callCasFunction verifyLoginCredentials details: " + error.details
        )
        // Checks run in order and the first match wins. For example, code "x" with tag "time_skew"
        // misses the first test and gets the time-skew retry dialog. An unmatched code falls
        // through to the generic personalization-failed message.
        if (error.code == "empty_answer") {
            showRetryErrorDialog(
                activity,
                activity.getString(R.string.cableViewAction_textView_stbNotAssigned),
                { dialog, which -> mainActivity.finishInitialization() })
        } else if (error.code == "time_skew" || error.tag == "time_skew") {
            // Both retry branches reach mainActivity.finishInitialization(), one through a lambda
            // and one through ErrorDialogClickListener case 0.
            showRetryErrorDialog(
                activity,
                activity.getString(R.string.cableViewAction_textView_timeSkewError),
                ErrorDialogClickListener(this, 0)
            )
        } else if (error.code == "datastore_hash_missmatch_repersonalize"
            || error.code == "txt_invalid_personalization_request"
        ) {
            showErrorDialog(
                activity,
                activity.getString(R.string.cableViewAction_textView_personalizationError)
            )
        } else if ((error.code == "no_responsible_server") || (error.code == "no_responsible_server_empty")) {
            showErrorDialog(
                activity,
                activity.getString(R.string.cableViewAction_textView_noResposibleServerError)
            )
        } else {
            showErrorDialog(
                activity,
                activity.getString(R.string.cableViewAction_textView_personalizationFailed)
            )
        }
    }

    companion object {
        /**
         * Shares MainActivity's log tag so these lines appear with the activity's own.
         */
        private const val TAG = "MainActivity"
    }
}
