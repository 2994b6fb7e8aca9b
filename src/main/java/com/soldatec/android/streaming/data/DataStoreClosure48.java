/*
 * Background job that saves the local catchups configuration list as a JSON array string under
 * "localCatchupsConfiguration". It follows the same pattern as the local videos save: it stops if
 * there is no editor and logs a NullPointerException.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStoreClosure48
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public DataStoreClosure48(DataStore dataStore, FragmentActivity fragmentActivity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = fragmentActivity;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        if (editor == null) {
            return;
        }
        // A NullPointerException while serialising, for example from a null list, skips apply(),
        // so the old preference value is kept.
        try {
            editor.putString("localCatchupsConfiguration",
                    DataStore.toJsonArray(this.this$0.localCatchupsConfiguration.toArray(new AbstractData[0])).toString());
            editor.apply();
        }
        catch (NullPointerException nullPointerException) {
            Log.e("DataStore", "exception while calling  saveLocalCatchupsConfigurationToDisk");
        }
    }
}
