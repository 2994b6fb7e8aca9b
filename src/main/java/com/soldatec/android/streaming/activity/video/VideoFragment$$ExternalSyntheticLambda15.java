/*
 * Handles the end of a scheduled task. Only a non-null notification for a recording task (type 1),
 * with a uniqueId other than -1 and while the fragment has a currentVideo, reaches the
 * getUniqueId() call on that video. Every other case returns without any action.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.EndScheduledTaskData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda15 implements INotificationDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda15(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotificationWithData(INotificationData iNotificationData) {
        VideoFragment videoFragment = this.f$0;
        EndScheduledTaskData endScheduledTaskData = (EndScheduledTaskData) iNotificationData;
        videoFragment.getClass();
        if (endScheduledTaskData != null) {
            ScheduledTask scheduledTask = endScheduledTaskData.scheduledTask;
            if (scheduledTask.taskType == 1) {
                if (scheduledTask.uniqueId == -1) {
                } else if (videoFragment.currentVideo == null) {
                } else {
                    videoFragment.currentVideo.getUniqueId();
                }
            }
        }
    }
}
