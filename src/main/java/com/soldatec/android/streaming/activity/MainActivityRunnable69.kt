/*
 * Runs one of two actions, chosen by classId. Id 0 shows the about dialog over MainActivity. Any
 * other id shows an AdvertsFragment's adverts list and schedules that fragment's cancel-button
 * runnables for the current advert.
 */
package com.soldatec.android.streaming.activity

import android.util.Log
import android.view.View

import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment
import com.soldatec.android.streaming.dialog.AboutMobileDialog

public class MainActivityRunnable69(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                var ft = AboutMobileDialog()
                // The IllegalStateException from show after the state is saved is logged, and the
                // dialog is skipped.
                try {
                    ft.show(
                        activity.getSupportFragmentManager(),
                        "about_mobile_dialog"
                    )
                } catch (ex: IllegalStateException) {
                    Log.i("MainActivity", "showAboutMobile exception: " + ex)
                }
            }

            else -> {
                val fragment = receiver as AdvertsFragment

                fragment.rvAdverts.setVisibility(View.VISIBLE)

                // The adapter and the item at currentAdvertPosition are dereferenced with !!, so
                // both must be present, or this throws.
                val advertData = fragment.advertsImageAdapter!!.get(fragment.currentAdvertPosition)

                val goneDelay = advertData!!.displayTimeS
                val goneRunnable = fragment.showCancelRunnable

                if (goneDelay > 0) {
                    fragment.showCancelHandler.postDelayed(
                        goneRunnable,
                        0 * 1000L
                    )
                } else {
                    fragment.showCancelHandler.post(goneRunnable)
                }

                // hide button after defined amount of time
                if (fragment.advertsImageAdapter!!
                        .get(fragment.currentAdvertPosition)!!.displayTimeS > 0
                ) {
                    // hideCancelRunnable is scheduled after the advert's display time. For
                    // example, displayTimeS 5 posts it after 5000 ms, and a time of 0 or less
                    // schedules nothing.
                    fragment.loopHandler.postDelayed(
                        fragment.hideCancelRunnable,
                        fragment.advertsImageAdapter!!
                            .get(fragment.currentAdvertPosition)!!.displayTimeS * 1000L
                    )
                }
            }
        }
    }
}
