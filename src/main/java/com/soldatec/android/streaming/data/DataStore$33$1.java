/*
 * Background job queued by AddRecordingTaskListener once a recording task is created; on exec it
 * reads the listener's DataStore and activity and refreshes recording tasks.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$33$1 extends Job {
    public final AddRecordingTaskListener this$1;

    public DataStore$33$1(AddRecordingTaskListener caller) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = caller;
    }

    @Override
    public final void exec() {
        AddRecordingTaskListener caller = this.this$1;
        caller.this$0.refreshRecordingTasks(caller.val$activity);
    }
}
