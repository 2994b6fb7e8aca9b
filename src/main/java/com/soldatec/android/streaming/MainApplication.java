package com.soldatec.android.streaming;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.soldatec.android.streaming.helpers.LogHelper;

/**
 * Only logs what the device reports; nothing here is stored or changes behaviour.
 */
public class MainApplication extends Application
{
    private static final String TAG = "MainApplication";

    @Override
    public final void onCreate()
    {
        super.onCreate();

        // The touchscreen feature only picks the log label, so "Android TV" here just means no
        // touchscreen is reported.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN))
        {
            if (LogHelper.ENABLE_LOG)
            {
                Log.i(TAG, "Android Mobile device");
            }
        }
        else
        {
            if (LogHelper.ENABLE_LOG)
            {
                Log.i(TAG, "Android TV");
            }
        }

        // Every device check below only feeds the log, so with ENABLE_LOG off onCreate does no
        // more than super.onCreate().
        if (LogHelper.ENABLE_LOG)
        {
            Log.i(TAG, "hasLeanback: " + doesDeviceHaveLeanbackSoftware(this));
            Log.i(TAG, "isMobile(): " + isMobile(this));
            Log.i(TAG, "doesDeviceHaveLeanbackSoftware: " + doesDeviceHaveLeanbackSoftware(this));
            Log.i(TAG, "isAndroidOS: " + isAndroidOS(this));
        }
    }

    /**
     * Checks if the device has Leanback/AndroidTV software installed
     */
    public static boolean doesDeviceHaveLeanbackSoftware(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Relies only on the declared FEATURE_LEANBACK system feature, not on any installed app.
        return  (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK));
    }

    /**
     * Checks if the device is a simple Android mobile
     * @param context The context
     * @return return true if no TV software exists
     */
    public static boolean isMobile(Context context) {
        final PackageManager packageManager = context.getPackageManager();

        // Example: touchscreen plus leanback gives false, so a touch TV is not treated as a
        // mobile.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) && !(doesDeviceHaveLeanbackSoftware(context))) {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks if the device is neither a mobile nor has Leanback software
     * @param context The context
     * @return return true if it is neither a mobile nor a TV device
     */
    public static boolean isAndroidOS(Context context) {
        // Reduces to "no touchscreen and no leanback". A device with both features gets false from
        // all three checks except leanback.
        return !isMobile(context) && !doesDeviceHaveLeanbackSoftware(context);
    }
}
