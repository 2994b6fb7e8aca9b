/*
 * Supplies a Context for background work and receives its result afterwards.
 */
package com.soldatec.android.streaming;

import android.content.Context;

public interface IContextAsyncRequester<X> {

    Context getContext();

    void onRequestFinished(X result);
}
