/*
 * Background job queued by DataStore$34 after a recording task is deleted; on exec it refreshes
 * recording tasks through the caller's DataStore and activity.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$34$1 extends Job {
    public final DataStore$34 this$1;

    public DataStore$34$1(DataStore$34 caller) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = caller;
    }

    @Override
    public final void exec() {
        DataStore$34 caller = this.this$1;
        caller.this$0.refreshRecordingTasks(caller.val$activity);
    }
}
