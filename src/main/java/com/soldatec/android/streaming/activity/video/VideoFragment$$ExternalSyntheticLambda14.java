/*
 * Handles the start of a scheduled task by asking the user whether to go ahead. It builds the
 * dialog text from the task and from the channel looked up in DataStore, then hands an
 * AlertDialog.Builder to the UI thread. The positive button's VideoFragment$18 receives the
 * fragment, the channel and the task data. The negative button's lambda receives only the task
 * data.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.AlertDialog;

import androidx.constraintlayout.core.PriorityGoalRow$GoalVariableAccessor$$ExternalSyntheticOutline0;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.ads.interactivemedia.v3.internal.bos$$ExternalSyntheticOutline0;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.StartScheduledTaskData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda14 implements INotificationDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda14(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotificationWithData(INotificationData iNotificationData) {
        StartScheduledTaskData startScheduledTaskData = (StartScheduledTaskData) iNotificationData;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        int taskType = startScheduledTaskData.scheduledTask.taskType;
        // Only task types 1 (record) and 2 (tune) get a prefix: the matching string followed by a
        // space. Any other type leaves the prefix null, and no dialog is shown.
        String prefix = taskType == 1 ? videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_TypeRecord) + " " : taskType == 2 ? videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_TypeTune) + " " : null;
        if (prefix != null) {
            ScheduledTask scheduledTask = startScheduledTaskData.scheduledTask;
            long uniqueId = scheduledTask.uniqueId;
            // A uniqueId of -1, or an id DataStore cannot resolve, also ends without a dialog,
            // because the message needs the channel's LCN and name.
            if (uniqueId != -1) {
                ILiveVideo streamOrService = DataStore.getInst().getStreamOrService(uniqueId);
                if (streamOrService != null) {
                    StringBuilder titleBuilder = bos$$ExternalSyntheticOutline0.m(prefix);
                    titleBuilder.append(scheduledTask.eventName);
                    // The prefix plus eventName becomes the first line of the message, not the
                    // dialog title; the title is a fixed resource.
                    StringBuilder messageBuilder = PriorityGoalRow$GoalVariableAccessor$$ExternalSyntheticOutline0.m(titleBuilder.toString(), "\n");
                    messageBuilder.append(videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_Channel));
                    messageBuilder.append(" ");
                    messageBuilder.append(streamOrService.getLcn());
                    messageBuilder.append(" ");
                    messageBuilder.append(streamOrService.getName());
                    messageBuilder.append("\n");
                    messageBuilder.append(videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_Time));
                    messageBuilder.append(": ");
                    // The message ends up as three lines: "<record or tune text> <eventName>",
                    // "<channel text> <lcn> <name>" and "<time text>: <start> - <end>". Both times
                    // are formatted by Utils.getShortTime.
                    messageBuilder.append(Utils.getShortTime(scheduledTask.start));
                    messageBuilder.append(" - ");
                    messageBuilder.append(Utils.getShortTime(scheduledTask.end));
                    // Only the builder is created here. It goes to
                    // VideoFragment$$ExternalSyntheticLambda54 on the UI thread, with
                    // "onStartScheduledTask" as runOnUiThread's second argument.
                    ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda54(videoFragment, new AlertDialog.Builder(videoFragment.videoFragmentView.getContext(), R.style.WrapContentDialog).setMessage(messageBuilder.toString()).setTitle(R.string.player_VideoFragment_startScheduledTask_Title).setNegativeButton(R.string.startScheduledEvent_negativeButton, new VideoFragment$$ExternalSyntheticLambda53(startScheduledTaskData)).setPositiveButton(R.string.startScheduledEvent_positiveButton, new VideoFragment$18(videoFragment, streamOrService, startScheduledTaskData))), "onStartScheduledTask");
                }
            }
        }
    }
}
