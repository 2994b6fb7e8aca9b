/*
 * Dialog click listener that asks the CAS server to add a catchup recording task for the held
 * Catchup and, if the call was made, turns the record button on in both controllers. It builds the
 * parameters mode and catchupId, then calls addRecordingTask through PriorityCasFunctionCaller
 * with DataStore$32 as callback.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DataStore$32;

import java.util.HashMap;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda70 implements DialogInterface.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ Activity f$1;
    public final /* synthetic */ Catchup f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda70(VideoFragment videoFragment, Activity activity, Catchup catchup) {
        this.f$0 = videoFragment;
        this.f$1 = activity;
        this.f$2 = catchup;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.f$1;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        DataStore inst = DataStore.getInst();
        // f$2 is read without a null check, so this listener needs a non-null Catchup.
        int catchupId = this.f$2.catchupId;
        inst.getClass();
        boolean addRecordingCatchupEventTask;
        // Nothing is sent when no login credentials are set or catchupId is -1; in those cases the
        // buttons stay as they are.
        if (!SoldatecDrm.getInst().isLoginCredentialsSet() || catchupId == -1) {
            addRecordingCatchupEventTask = false;
        } else {
            CasFunction addRecordingTask = CasFunction.addRecordingTask;
            HashMap map = new HashMap<>();
            // Values are strings: catchup 123 gives {mode=4, catchupId=123}, and mode 4 is the
            // value the delete listener above matches on.
            map.put("mode", "4");
            map.put("catchupId", "" + catchupId);
            map.toString();
            PriorityCasFunctionCaller.callPriorityCasFunction(new DataStore$32(inst, catchupId, activity), activity, addRecordingTask, map, null, -1, 30000);
            addRecordingCatchupEventTask = true;
        }
        if (addRecordingCatchupEventTask) {
            videoFragment.controllerUM.updateRecordButton(true);
            videoFragment.controllerExo.updateRecordButton(true);
        }
    }
}
