/*
 * Completion callback for MobileAds.initialize. It ignores the status and calls an empty
 * no-argument method, so the end of initialization triggers no action.
 */
package com.soldatec.android.streaming.activity.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public AdsInitializationListener() {
    }

    public final void onInitializationComplete() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The status is dropped, and only the empty no-argument overload runs.
        onInitializationComplete();
    }
}
