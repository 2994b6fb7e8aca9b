/*
 * Runs one of two actions, chosen by classId. Id 0 clears MainActivity's double-back-to-exit flag,
 * so the next back press starts a new exit sequence. Any other id refreshes a ServicesActionRow's
 * adapter.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow
import com.soldatec.android.streaming.activity.actions.service.ServicesActionsAdapter

public class MainActivityRunnable71(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                activity.doubleBackToExitPressedOnce = false
            }

            else -> {
                val actionRow = receiver as ServicesActionRow
                // The row's adapter must be a ServicesActionsAdapter, or the cast throws. Its
                // elements list is passed to update.
                val mAdapter = actionRow.adapter as ServicesActionsAdapter

                mAdapter.update(actionRow.rvElements)
            }
        }
    }
}
