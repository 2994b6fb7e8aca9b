/*
 * Timer task that reports user inactivity by firing UserInactivityTimeout, but stays silent while
 * an AutoStopDialog is already open, so repeated timer runs don't stack timeout events.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.dialog.AutoStopDialog
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType

import java.util.TimerTask

class AutoStopTimerTask : TimerTask() {

    override fun run() {
        if (!AutoStopDialog.isInstanceOpened) {
            NotificationCenter.fire(
                NotificationType.UserInactivityTimeout,
                this, null
            )
        }
    }
}
