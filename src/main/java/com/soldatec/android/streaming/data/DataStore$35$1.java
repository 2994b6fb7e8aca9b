/*
 * Background job queued by DeleteRecordingTaskListener after a deletion is handled; on exec it
 * refreshes recording tasks through the listener's DataStore and activity, the same step the add
 * listeners queue.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$35$1 extends Job {
    public final DeleteRecordingTaskListener this$1;

    public DataStore$35$1(DeleteRecordingTaskListener caller) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = caller;
    }

    @Override
    public final void exec() {
        DeleteRecordingTaskListener caller = this.this$1;
        caller.this$0.refreshRecordingTasks(caller.val$activity);
    }
}
