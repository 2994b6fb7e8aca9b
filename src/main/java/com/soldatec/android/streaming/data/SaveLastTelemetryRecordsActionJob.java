/*
 * Stores the given action number under "lastTelemetryRecordsAction" through the DataStore editor,
 * in a queued background job.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveLastTelemetryRecordsActionJob extends Job {
    public final int val$action;
    public final Activity val$activity;
    public final DataStore this$0;

    public SaveLastTelemetryRecordsActionJob(DataStore this$0, Activity activity, int action) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = this$0;
        this.val$activity = activity;
        this.val$action = action;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        // With no editor the action is not saved and nothing is logged.
        if (editor == null) {
            return;
        }
        try {
            // The int is stored as given, with no range check here.
            editor.putInt("lastTelemetryRecordsAction", this.val$action);
            editor.apply();
        } catch (NullPointerException e) {
            // ignored
        }
    }
}
