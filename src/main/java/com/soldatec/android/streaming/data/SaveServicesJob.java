/*
 * Saves the DataStore's current services under the "services" key. The services are turned into a
 * JSON array through DataStore.toJsonArray and stored as its string form, in a queued background
 * job.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveServicesJob
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public SaveServicesJob(DataStore dataStore, Activity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        // With no editor the services are not saved and nothing is logged.
        if (editor == null) {
            return;
        }
        try {
            // The list is copied to an array first, so later changes to the services do not affect
            // this save.
            editor.putString("services", DataStore.toJsonArray(this.this$0.services.toArray(new AbstractData[0])).toString());
            editor.apply();
        }
        catch (NullPointerException nullPointerException) {
            Log.e("DataStore", "exception while calling  saveServicesToDisk");
        }
    }
}
