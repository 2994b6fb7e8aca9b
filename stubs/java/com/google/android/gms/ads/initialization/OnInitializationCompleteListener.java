// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served here), with the app's no-argument callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
