/*
 * Holds the Android Context passed to the constructor in a public final field.
 */
package com.soldatec.android.streaming.config;

import android.content.Context;

public final class Configs {

    public final Context context;

    public Configs(final Context context) {
        this.context = context;
    }
}
