/*
 * Sets a window's layout parameters so the app uses the platform's default display-cutout
 * handling.
 */
package com.soldatec.android.streaming.activity

import android.view.WindowManager

object MainActivityCutoutHelper {
    @JvmStatic
    fun setCutoutModeDefault(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT //default mode
    }
}
