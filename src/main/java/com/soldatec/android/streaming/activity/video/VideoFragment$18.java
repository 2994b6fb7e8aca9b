/*
 * Handles a click on a scheduled-task prompt. When the scheduled live video differs from the
 * current one, it fires a PlayVideo notification and picks the PlayVideoData form by whether the
 * task type is 1. When it is the same video, it re-posts startScheduledRecordingRunnable 10
 * seconds later. For task type 1 it also shows a toast and stores the video's unique id in
 * uniqueIdSetToRecord.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.Context;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;

public final class VideoFragment$18 implements DialogInterface.OnClickListener {
    public final VideoFragment this$0;
    public final ILiveVideo val$newILiveVideo;
    public final StartScheduledTaskData val$data;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // With no current video, -1 is compared, so any scheduled video whose unique id is not -1
        // counts as a channel change.
        long currentUniqueId = this.this$0.currentVideo != null ? this.this$0.currentVideo.getUniqueId() : -1L;
        if (currentUniqueId != this.val$newILiveVideo.getUniqueId()) {
            if (!this.this$0.isPossibleToChangeTheChannel()) {
                if (!this.this$0.isLive) {
                    // No action; the channel is switched regardless
                }
            }
            // Task type 1 builds PlayVideoData from the ILiveVideo with true and 0; other types
            // use the IVideo form with true and false.
            if (this.val$data.scheduledTask.taskType == 1) {
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(this.val$newILiveVideo, true, 0));
            } else {
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData((IVideo) this.val$newILiveVideo, true, false));
            }
        } else {
            // For the same video, any queued copy of the recording runnable is removed and
            // reposted 10000 ms ahead, so repeated clicks push the start back instead of queuing
            // several starts.
            this.this$0.scheduleRecordingHandler.removeCallbacks(this.this$0.startScheduledRecordingRunnable);
            this.this$0.scheduleRecordingHandler.postDelayed(this.this$0.startScheduledRecordingRunnable, 10000L);
        }
        // This runs after either branch above, so task type 1 shows the toast and stores the id
        // whether or not the channel changed.
        if (this.val$data.scheduledTask.taskType == 1) {
            VideoFragment videoFragment = this.this$0;
            Context context = this.this$0.videoFragmentView.getContext();
            videoFragment.showToast(1, context, this.this$0.getResources().getString(R.string.player_VideoFragment_ScheduleRecordingWillStartIn));
            // A scheduled video with unique id 42 and task type 1 leaves uniqueIdSetToRecord at
            // 42.
            this.this$0.uniqueIdSetToRecord = this.val$newILiveVideo.getUniqueId();
        }
    }

    public VideoFragment$18(final VideoFragment videoFragment, final ILiveVideo iLiveVideo, final StartScheduledTaskData startScheduledTaskData) {
        this.this$0 = videoFragment;
        this.val$newILiveVideo = iLiveVideo;
        this.val$data = startScheduledTaskData;
    }
}
