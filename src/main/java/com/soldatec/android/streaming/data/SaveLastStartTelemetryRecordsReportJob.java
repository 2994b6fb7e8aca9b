/*
 * Stores the given report string under "lastStartTelemetryRecordsReport" through the DataStore
 * editor, in a queued background job.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveLastStartTelemetryRecordsReportJob extends Job {
    public final Activity val$activity;
    public final String val$report;
    public final DataStore this$0;

    public SaveLastStartTelemetryRecordsReportJob(DataStore this$0, Activity activity, String report) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = this$0;
        this.val$activity = activity;
        this.val$report = report;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        // With no editor nothing is saved and the call returns without a log.
        if (editor == null) {
            return;
        }
        try {
            editor.putString("lastStartTelemetryRecordsReport", this.val$report);
            // apply writes to disk in the background, so a later write queued for the same key
            // replaces this value.
            editor.apply();
        } catch (NullPointerException e) {
            // ignored
        }
    }
}
