/*
 * Runs one of two UI actions, chosen by classId. Id 0 opens HotelLanguageActivity from
 * MainActivity. Any other id hides the four status overlays on a VideoFragment.
 */
package com.soldatec.android.streaming.activity

import android.content.Intent
import android.view.View

import com.soldatec.android.streaming.activity.video.VideoFragment

public class MainActivityRunnable62(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val context = receiver as MainActivity

                context.startActivity(Intent(context, HotelLanguageActivity::class.java))
            }

            else -> {
                // The encrypted, no-signal and stopped overlays are set INVISIBLE rather than
                // GONE, so they keep their layout space.
                val fragment = receiver as VideoFragment

                fragment.tvFirstEncrypted.setVisibility(View.INVISIBLE)
                fragment.tvEncrypted.setVisibility(View.INVISIBLE)
                fragment.tvNoSignal.setVisibility(View.INVISIBLE)
                fragment.tvPlayerStop.setVisibility(View.INVISIBLE)
            }
        }
    }
}
