package com.soldatec.android.streaming.activity.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public AdsInitializationListener() {
    }

    public final void onInitializationComplete() {
    }
}
