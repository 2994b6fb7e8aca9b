/*
 * Builds the Cast options from the framework's default media receiver application id, so casting
 * uses the standard receiver, and supplies no extra session providers.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/** The Cast options CastContext reads (the manifest names this class): the default media receiver, nothing more. */
public final class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(final Context context) {
        // A fresh options object is built on each call, and nothing is read from the given
        // context.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(final Context context) {
        return null;
    }
}
