// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads, not served here): an empty view group (as
// the real one, so it takes no room) that never shows an advert.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No advert service here: nothing is loaded and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
