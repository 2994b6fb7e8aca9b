/*
 * Login-check callback whose only shown method logs the logged-in result and broadcasts
 * LicenseEnabled through NotificationCenter, with this callback as the sender.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.CasFunctionHelper
import com.soldatec.android.streaming.helpers.LogHelper
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType

class MainActivityCasCallback : CasFunctionHelper.ICheckIfLoggedInCallback {

    override fun LicenseEnabled() {
                LogHelper.i(
                    "MainActivity",
                    "onSuccessUiThread result: is_logged_in"
                )
                NotificationCenter.fire(NotificationType.LicenseEnabled, this, null)
    }
}
