/*
 * With id 0, stops the MainActivity drawer from opening by swipe; other ids do nothing.
 */
package com.soldatec.android.streaming.activity

public class MainActivityRunnable67(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                activity.drawerLayout.setSwipeOpenEnabled(false)
            }
        }
    }
}
