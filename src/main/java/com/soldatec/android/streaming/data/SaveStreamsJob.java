/*
 * Background job that saves the store's streams list to preferences as a JSON array string under
 * "streams". It is the streams counterpart of the products-saving job and stops without writing
 * when getEditor returns null.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class SaveStreamsJob
extends Job {
    public final DataStore this$0;
    public final Activity val$activity;

    public SaveStreamsJob(DataStore dataStore, Activity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        SharedPreferences.Editor editor = DataStore.getEditor(this.val$activity);
        if (editor == null) {
            return;
        }
        // The list is copied into an AbstractData array because toJsonArray takes an array; the
        // resulting string replaces the stored value.
        editor.putString("streams", DataStore.toJsonArray(this.this$0.streams.toArray(new AbstractData[0])).toString());
        editor.apply();
    }
}
