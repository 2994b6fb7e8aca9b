/*
 * Clears every stored preference entry through the DataStore editor, then reloads the licenses
 * from disk.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$20 extends Job {
    public final Activity val$activity;
    public final DataStore this$0;

    public DataStore$20(DataStore this$0, MainActivity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        // Wipe the stored preferences and reload the licenses
        Activity activity = this.val$activity;
        SharedPreferences.Editor editor = DataStore.getEditor(activity);
        // Without an editor the job stops here, so nothing is cleared and the licenses are not
        // reloaded.
        if (editor == null) {
            return;
        }
        editor.clear();
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        DataStore.getInst().loadLicensesFromDisk(activity);
    }
}
