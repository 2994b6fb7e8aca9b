// Stand-in for Google Mobile Ads' InitializationStatus (not served here): no adapter is reported.
package com.google.android.gms.ads.initialization;

/**
 * Unlike the real interface, this one has no getAdapterStatusMap.
 */
public interface InitializationStatus {
}
