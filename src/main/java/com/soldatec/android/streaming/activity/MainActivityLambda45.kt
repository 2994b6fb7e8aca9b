/*
 * Insets listener that leaves all padding alone and returns the given insets unchanged.
 */
package com.soldatec.android.streaming.activity

import android.view.View
import android.view.WindowInsets

class MainActivityLambda45 : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        return insets
    }
}
