/*
 * Callback that receives the outcome of a PIN check: valid is true when the PIN was accepted.
 */
package com.soldatec.android.streaming.activity.video;

public interface OnPinVerifiedListener {

    void onPinVerified(boolean valid);
}
