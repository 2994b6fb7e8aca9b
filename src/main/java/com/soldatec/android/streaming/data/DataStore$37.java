/*
 * Background job that stores the DataStore's catchup groups in shared preferences, as a JSON array
 * string under the key catchupGroups.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$37 extends Job {
    public final Activity val$activity;
    public final DataStore this$0;

    public DataStore$37(DataStore dataStore, Activity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        DataStore store = this.this$0;
        // A null editor ends the job with nothing written. The list is read when the job runs, not
        // when it is queued, and apply does not wait for the write to finish.
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        if (editor == null) {
            return;
        }
        editor.putString("catchupGroups",
                DataStore.toJsonArray(store.catchupGroups.toArray(new AbstractData[0])).toString());
        editor.apply();
    }
}
