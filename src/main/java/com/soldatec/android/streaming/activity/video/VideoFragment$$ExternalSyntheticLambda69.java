/*
 * Dialog click listener that deletes the catchup recording task for the held Catchup and, if a
 * delete call was made, turns the record button off on both controllers. It searches DataStore's
 * recordingTasks for an entry with the same catchupId and mode 4, then sends a deleteRecordingTask
 * CAS call with that entry's recordingTaskId through PriorityCasFunctionCaller, with DataStore$34
 * as the callback. The buttons change once the call has been made; its outcome is not checked in
 * this method.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DataStore$34;
import com.soldatec.android.streaming.data.RecordingTasksEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda69 implements DialogInterface.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ Activity f$1;
    public final /* synthetic */ Catchup f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda69(VideoFragment videoFragment, Activity activity, Catchup catchup) {
        this.f$0 = videoFragment;
        this.f$1 = activity;
        this.f$2 = catchup;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        DataStore inst = DataStore.getInst();
        inst.getClass();
        Catchup catchup = this.f$2;
        // Stays false if the catchup or activity is null, no matching task exists, or no login
        // credentials are set; in those cases the buttons are left unchanged.
        boolean deleteRecordingCatchupEventTask = false;
        if (catchup != null) {
            Activity activity = this.f$1;
            if (activity != null) {
                catchup.toString();
                inst.recordingTasks.size();
                Objects.toString(inst.recordingTasks);
                int catchupId = catchup.catchupId;
                Iterator<RecordingTasksEntry> iterator = inst.recordingTasks.iterator();
                // Only the first catchup recording task (mode 4) for this catchup is deleted
                while (iterator.hasNext()) {
                    RecordingTasksEntry entry = iterator.next();
                    if (entry.catchupId == catchupId && entry.mode == 4) {
                        int recordingTaskId = entry.recordingTaskId;
                        // Without login credentials the match still ends the search through the
                        // break, but no request is sent.
                        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
                            CasFunction deleteRecordingTask = CasFunction.deleteRecordingTask;
                            HashMap map = new HashMap<>();
                            // The id is sent as a string, so task 57 becomes "57"; the remaining
                            // arguments are passed to the caller as they are.
                            map.put("recordingTaskId", "" + recordingTaskId);
                            PriorityCasFunctionCaller.callPriorityCasFunction(new DataStore$34(inst, catchup, activity), activity, deleteRecordingTask, map, null, -1, 30000);
                            deleteRecordingCatchupEventTask = true;
                        }
                        break;
                    }
                }
            }
        }
        if (deleteRecordingCatchupEventTask) {
            videoFragment.controllerUM.updateRecordButton(false);
            videoFragment.controllerExo.updateRecordButton(false);
        }
    }
}
