/*
 * Background job that saves the store's current client configuration as a string under the
 * "clientConfig" preference key. DataStore$5$1 queues it right after loading a fresh
 * configuration, so the saved copy follows the one in memory.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

import java.util.Objects;

public final class DataStore$39
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public DataStore$39(DataStore dataStore, Activity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        DataStore dataStore = this.this$0;
        AbstractData clientConfig = dataStore.clientConfig;
        Objects.toString(clientConfig);
        // forces LogHelper's static initialization
        if (dataStore.clientConfig == null) {
            // If no configuration is loaded, nothing is written and any earlier saved value stays.
            return;
        }
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        if (editor == null) {
            return;
        }
        // The value read before the null check is the one written. apply() updates the preferences
        // in memory at once and writes them to disk asynchronously.
        editor.putString("clientConfig", clientConfig.toString());
        editor.apply();
    }
}
