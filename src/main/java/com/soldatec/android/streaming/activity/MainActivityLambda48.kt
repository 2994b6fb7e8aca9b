/*
 * Failure callback for the update check: the error is only logged, and initialization still starts
 * when an initialization listener was given. With a null listener nothing more happens.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

class MainActivityLambda48(listener: MainActivity.InitializationUpdateListener?) : OnFailureListener {
    val listener: MainActivity.UpdateListener? = listener

    override fun onFailure(e: Exception) {
        Log.d("MainActivity", "Failure while cheking for updates")
        val listener = this.listener
        if (listener != null) {
            (listener as MainActivity.InitializationUpdateListener).activity.startInitialization(false)
        }
    }
}
