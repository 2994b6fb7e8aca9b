/*
 * Handles a notification with no payload by branching on classId. With 0, the listener is a
 * MainActivity and its orientation rotation is switched off. With any other value, the listener is
 * a HotelImagesActionRow. Its adapter's action list fragment manager is searched for the image
 * viewer fragment. If that fragment is found, it is removed in a transaction and a
 * HideActionListFrameRunnable is posted to the adapter's activity on the UI thread.
 */
package com.soldatec.android.streaming.activity

import androidx.fragment.app.Fragment
import com.soldatec.android.streaming.activity.actions.hotel.HotelImagesActionRow
import com.soldatec.android.streaming.activity.actions.hotel.HideActionListFrameRunnable
import com.soldatec.android.streaming.notifications.INotificationListener
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda28(
    private val listener: INotificationListener,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        // classId must match the listener's real type, because each branch casts the listener and
        // a mismatch throws ClassCastException.
        when (classId) {
            0 -> {
                listener as MainActivity
                listener.enableOrientationRotation(false)
            }

            else -> {
                listener as HotelImagesActionRow
                val adapter = listener.adapter
                val fragment: Fragment = adapter.actionListFragment
                var isImageViewerShown = false
                // A null fragment manager skips the lookup, so nothing is removed and nothing is
                // posted.
                val fire = fragment.fragmentManager
                if (fire != null) {
                    val imageViewerFragment = fire.findFragmentByTag("image_viewer_fragment")
                    if (imageViewerFragment != null) {
                        val transaction = fire.beginTransaction()
                        transaction?.remove(imageViewerFragment)
                        transaction?.commit()
                        isImageViewerShown = true
                    }
                }

                // The hide step runs only after a viewer was actually removed, so a notification
                // with no viewer open leaves the action list as it is.
                if (isImageViewerShown) {
                    adapter.activity.runOnUiThread(HideActionListFrameRunnable(adapter))
                }
            }
        }
    }
}
