/*
 * Runnable that shows a message from the CAS in a dialog with a single dismiss button. classId 0
 * is the only branch, so any other value does nothing, and argument must be a String.
 */
package com.soldatec.android.streaming.activity

import android.app.AlertDialog
import android.app.Dialog
import android.util.Log

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.streaming.data.DataStore

import java.io.Serializable

// classId selects which of the merged lambda bodies runs on target
class MainActivityLambda43(val target: Any, val argument: Serializable, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                val message = argument as String
                val builder = AlertDialog.Builder(activity, R.style.WrapContentDialog)
                        .setMessage(message).setPositiveButton(R.string.startInitialization_errorPositiveButton, null)
                val personalizedMessagesSubscriberName: String? = DataStore.getInst()
                        .getPersonalizedMessagesSubscriberName()
                // The personalized title is used only when the stored subscriber name is non-null,
                // non-empty and not the text null. Otherwise the generic title is used. The name
                // fills the placeholder in the format string.
                builder.setTitle(if (personalizedMessagesSubscriberName != null
                        && personalizedMessagesSubscriberName != ""
                        && personalizedMessagesSubscriberName != "null")
                    String.format(activity.getString(R.string.newMessageFromCas_TitleUser),
                            personalizedMessagesSubscriberName)
                else activity.getString(R.string.newMessageFromCas_Title))
                // The pending message is cleared before show, so it stays cleared even if showing
                // fails.
                activity.mPendingMessageFromCas = null
                val dialog: Dialog = builder.create()
                try {
                    dialog.show()
                } catch (e: IllegalStateException) {
                    Log.i("MainActivity", "showSnoozeNewMessageFromCas exception: $e")
                }
            }
        }
    }
}
