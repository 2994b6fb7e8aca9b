/*
 * A runnable whose action is chosen by flags. With 0 it checks that the main activity has a
 * fragment manager and that the mainFragment container holds a MainFragment, throwing
 * AssertionError if not. Any other value tells an EPG grid adapter to redraw its data.
 */
package com.soldatec.android.streaming.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter

class MainActivityRunnable2 : Runnable {
    val target: Any
    val flags: Int
    constructor (_target: Any, _flags: Int) {
        target = _target
        flags = _flags
    }
    override fun run() {
        when (flags) {
            0 -> {
                var activityMain: MainActivity = target as MainActivity
                // The elvis throw fires only if getSupportFragmentManager yields null.
                var fragmentManager: FragmentManager = activityMain.getSupportFragmentManager() ?: throw AssertionError("Fragment manager is null")

                var mainFragment2: Fragment? = fragmentManager.findFragmentById(R.id.mainFragment)
                // Both the null case and a fragment of another class end in the same
                // AssertionError.
                if (mainFragment2 == null || mainFragment2 !is MainFragment) throw AssertionError("MainFragment not found")
                var mainFragment: MainFragment = mainFragment2 as MainFragment
            }
            else -> {
                var epgGridAdapter: EpgGridAdapter = target as EpgGridAdapter
                // Tells the adapter's observers that the whole data set may have changed, so every
                // item is rebound.
                epgGridAdapter.notifyDataSetChanged()
            }
        }
    }
}
