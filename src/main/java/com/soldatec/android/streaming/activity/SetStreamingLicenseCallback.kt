/*
 * Handles the result of enabling one streaming license and then calls
 * mainActivity.setStreamingLicense on a new thread to continue. It hands back the same iterator
 * with updated counters. Success bumps active and activated, while timeout and failure bump only
 * errorCount. Only failure also clears the license's flags and saves licenses to disk.
 */
package com.soldatec.android.streaming.activity

import android.app.Activity
import android.util.Log

import com.soldatec.android.drm.CasError
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.License
import com.soldatec.android.streaming.helpers.LogHelper

import org.json.JSONObject

/**
 * iter, active, activated and errorCount are state carried between steps. Each callback passes
 * them on rather than keeping them, so every step gets a fresh callback.
 */
internal class SetStreamingLicenseCallback(
    private val mainActivity: MainActivity,
    inActivity: Activity?,
    private val license: License,
    private val iter: Iterator<*>,
    private val active: Int,
    private val activated: Int,
    private val errorCount: Int
) :
    SimplePhpUiThreadCallBack(inActivity, false) {
    override fun onSuccessUiThread(activity: Activity, result: JSONObject) {
        LogHelper.i(
            TAG,
            "cas __cas_setStreamingLicense_callback: $result"
        )
        // Both flags are set in memory here, but unlike the failure path this path does not save
        // licenses to disk.
        license.enabled = true
        license.selected = true
        // With active 2, activated 1 and errorCount 0, success continues with 3, 1+1=2 and 0.
        Thread(Runnable {
            mainActivity.setStreamingLicense(
                iter,
                (active + 1),
                (activated + 1),
                errorCount
            )
        }, "enable-license-thread").start()
    }

    override fun onTimeoutUiThread(activity: Activity) {
        Log.d(
            TAG,
            "timeout on callCasFunction setStreamingLicense"
        )
        // A timeout leaves the license flags untouched and only counts an error, so the same input
        // gives 2, 1 and 1.
        Thread(Runnable {
            mainActivity.setStreamingLicense(
                iter,
                active,
                activated,
                (errorCount + 1)
            )
        }, "enable-license-thread").start()
    }

    override fun onFailureUiThread(activity: Activity, error: CasError) {
        Log.d(
            TAG,
            "Error when setting license: " + error.message
        )
        val tagString = "This license is already in use"
        error.message!!.contains(tagString)
        // The rejected license is deselected and disabled, and that state is saved before the next
        // step starts.
        license.selected = false
        license.enabled = false
        DataStore.getInst().saveLicensesToDisk(mainActivity)
        Thread(Runnable {
            mainActivity.setStreamingLicense(
                iter,
                active,
                activated,
                (errorCount + 1)
            )
        }, "enable-license-thread").start()
    }

    companion object {
        private val TAG: String = MainActivity.TAG
    }
}
