/*
 * Job at BACKGROUND_SLOW_NORMAL that deletes the "localServicesConfiguration" entry from the data
 * store's shared preferences.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStoreJob46
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public DataStoreJob46(DataStore dataStore, MainActivity mainActivity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = mainActivity;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        // When getEditor gives no editor, the job ends and nothing is removed.
        if (editor == null) {
            return;
        }
        try {
            editor.remove("localServicesConfiguration");
            // apply changes the in-memory preferences at once and writes them to disk later. A
            // NullPointerException raised here is only logged, and the job ends normally.
            editor.apply();
        }
        catch (NullPointerException nullPointerException) {
            Log.e("DataStore", "exception while calling saveLocalServicesConfigurationToDisk");
        }
    }
}
