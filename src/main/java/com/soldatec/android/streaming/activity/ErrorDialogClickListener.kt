/*
 * Dialog click listener whose behaviour is picked by classId instead of by subclass; f0 is the
 * object the chosen case acts on.
 */
package com.soldatec.android.streaming.activity

import android.content.DialogInterface

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.helpers.LogHelper

internal class ErrorDialogClickListener(private val f0: Any, private val classId: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
         when (classId) {
             // Case 0 requires f0 to be a FinishInitializationCallback, or the cast throws
             // ClassCastException; it restarts initialization. Any other id only logs under the
             // VideoFragment tag.
             0 -> {
                 (f0 as FinishInitializationCallback).mainActivity.finishInitialization()
             }
             else -> {
                 run {
                     LogHelper.d(
                         VideoFragment.TAG,
                         "Playback error"
                     )
                 }
             }
         }
    }
}
