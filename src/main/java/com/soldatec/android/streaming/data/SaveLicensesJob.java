/*
 * Saves the DataStore's current licenses under the "licenses" key, as the string form of the JSON
 * array built by AbstractData.toJsonArray.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveLicensesJob extends Job {
    public final Activity val$activity;
    public final DataStore this$0;

    public SaveLicensesJob(DataStore this$0, Activity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        // Persist the current licenses as a JSON array
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        // With no editor the licenses are not saved and nothing is logged.
        if (editor == null) {
            return;
        }
        // The list is copied to an array, so later changes to the licenses are not part of this
        // save.
        editor.putString("licenses",
                AbstractData.toJsonArray(this.this$0.licenses.toArray(new AbstractData[0])).toString());
        // apply writes to disk in the background after the in-memory preferences are updated.
        editor.apply();
    }
}
