/*
 * Adverts listener that moves the update onto the UI thread by handing the availability flag to
 * MainActivityRunnable68; the text labels the task.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment
import com.soldatec.android.streaming.jobs.ThreadCenter

class MainActivityLambda44(val activity: MainActivity) : AdvertsFragment.IAdvertsFragmentListener {
    override fun onAdvertsUpdated(advertsAvailable: Boolean) {
        ThreadCenter.runOnUiThread(MainActivityRunnable68(activity, advertsAvailable),
                "updating advert row visibility")
    }
}
