// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads, not served here): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (listener != null) {
            // The listener is called at once, inside this call; the real SDK completes later.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
