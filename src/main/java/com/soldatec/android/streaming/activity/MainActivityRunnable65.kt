/*
 * Replaces any EPG event info dialog that is showing with a new one built from either a single
 * EpgEvent or the EpgEvents carried in ShowExtendedInfoDialogData.
 */
package com.soldatec.android.streaming.activity

import android.app.Dialog
import android.util.Log

import androidx.fragment.app.Fragment

import com.soldatec.android.streaming.data.EpgEvent
import com.soldatec.android.streaming.data.EpgEvents
import com.soldatec.android.streaming.data.ILiveVideo
import com.soldatec.android.streaming.dialog.EpgEventInfoDetailsDialog
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData

public class MainActivityRunnable65(private val activity: MainActivity, private val event: EpgEvent?, private val data: ShowExtendedInfoDialogData?) : Runnable {
    override fun run() {
        // close an info dialog that is still showing before opening the new one
        val fragment: Fragment? = activity.getSupportFragmentManager().findFragmentByTag("epg_event_info_fragment")
        // The old dialog is dismissed with state loss allowed, and only if it is showing and not
        // already being removed.
        if (fragment is EpgEventInfoDetailsDialog) {
            val mDialog: Dialog? = fragment.dialog
            if (mDialog != null && mDialog.isShowing() && !fragment.isRemoving) {
                fragment.dismissAllowingStateLoss()
            }
        }
        val dialog: EpgEventInfoDetailsDialog
        val epgEvents: EpgEvents?
        val iLiveVideo: ILiveVideo<*>?
        if (this.event != null) {
            iLiveVideo = data!!.video
            dialog = EpgEventInfoDetailsDialog()
            dialog.streamOrService = iLiveVideo
            dialog.epgEvent = this.event
            dialog.showTuneButton = data.showTuneButton
        } else {
            epgEvents = data!!.epgEvents
            // With no events, the method returns without showing anything, even if an earlier
            // dialog was just dismissed above.
            if (epgEvents == null) {
                return
            }
            dialog = EpgEventInfoDetailsDialog()
            dialog.streamOrService = data.video
            dialog.epgEvents = epgEvents
            dialog.showTuneButton = data.showTuneButton
        }
        // The same tag is used for showing and lookup, which lets the next run find and dismiss
        // this dialog.
        try {
            dialog.show(activity.getSupportFragmentManager(), "epg_event_info_fragment")
        } catch (ex: IllegalStateException) {
            Log.i("MainActivity", "startSnoozeNitScan exception: " + ex)
        }
    }
}
