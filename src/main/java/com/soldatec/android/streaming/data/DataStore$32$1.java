/*
 * Background job queued after a catchup recording task is created; when it runs, it asks the
 * caller's DataStore to refresh recording tasks with the caller's activity.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$32$1 extends Job {
    public final DataStore$32 this$1;

    public DataStore$32$1(DataStore$32 caller) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = caller;
    }

    @Override
    public final void exec() {
        DataStore$32 caller = this.this$1;
        caller.this$0.refreshRecordingTasks(caller.val$activity);
    }
}
