/*
 * Background job that writes the store's scheduled tasks to preferences as a JSON array string
 * under "scheduledTasks". It accepts any Context rather than only an Activity, and it stops when
 * getEditor returns null.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveScheduledEventsJob
extends Job {
    public final DataStore this$0;
    public final Context val$context;

    public SaveScheduledEventsJob(DataStore dataStore, Context context) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$context = context;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$context);
        if (editor == null) {
            return;
        }
        // If serialising or storing throws a NullPointerException, for example because
        // scheduledTasks is null, the error is logged and the preference keeps its previous value.
        try {
            editor.putString("scheduledTasks",
                    DataStore.toJsonArray(this.this$0.scheduledTasks.toArray(new AbstractData[0])).toString());
            editor.apply();
        }
        catch (NullPointerException nullPointerException) {
            Log.e("DataStore", "ScheduleRecordEvent: exception while calling  saveScheduledEventsToDisk");
        }
    }
}
