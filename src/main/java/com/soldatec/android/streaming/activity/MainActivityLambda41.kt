package com.soldatec.android.streaming.activity

import android.view.MenuItem


// classId selects which of the merged lambda bodies runs on target
class MainActivityLambda41(val target: Any, val classId: Int, val argument: Any) : Runnable {
    override fun run() {
        // Only classId 0 does anything; any other value makes run a silent no-op.
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                // The argument must be a MenuItem for classId 0.
                val item = argument as MenuItem
                activity.onNavigationItemSelected(item)
            }
        }
    }
}
