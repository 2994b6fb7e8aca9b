/*
 * Dialog button handler that ends a scheduled task early. It cancels the task's pending run on its
 * handler, marks it complete, and announces completion through a ScheduledTaskCompleted
 * notification with the task as sender.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ScheduledTaskCompletedData;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;

public final class VideoFragment$$ExternalSyntheticLambda53 implements DialogInterface.OnClickListener {
    public final StartScheduledTaskData f$0;

    public VideoFragment$$ExternalSyntheticLambda53(StartScheduledTaskData startScheduledTaskData) {
        this.f$0 = startScheduledTaskData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScheduledTask scheduledTask = this.f$0.scheduledTask;
        // Removing the callback first keeps the task from running after it has been reported
        // complete.
        scheduledTask.scheduledTaskHandler.removeCallbacks(scheduledTask);
        scheduledTask.isCompleted = true;
        NotificationCenter.fire(NotificationType.ScheduledTaskCompleted, scheduledTask,
                new ScheduledTaskCompletedData(scheduledTask));
    }
}
