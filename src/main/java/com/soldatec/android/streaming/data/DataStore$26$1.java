/*
 * Applies the catchup-groups answer, then requests catchup events for each group and queues a
 * follow-up job. The groups are loaded from the "answer" array and CatchupsGroupsRefreshed fires
 * with no payload. For each group in the DataStore's catchupGroups, a getCatchupEvents call is
 * made with that group's epgStreamId and handled by a CatchupGroupClosure3. Last, DataStore$37 is
 * queued with the same activity.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.HashMap;

import org.json.JSONObject;

public final class DataStore$26$1 extends Job {
    public final RefreshCatchupGroupsListener this$1;
    public final JSONObject val$result;

    public DataStore$26$1(RefreshCatchupGroupsListener this$1, JSONObject result) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.this$1 = this$1;
        this.val$result = result;
    }

    @Override
    public final void exec() {
        DataStore.getInst().loadCatchupGroups(this.val$result.optJSONArray("answer"));
        // The groups-refreshed notification fires before any event request is made, so listeners
        // see the groups without their events.
        NotificationCenter.fire(NotificationType.CatchupsGroupsRefreshed, this, null);
        for (CatchupGroup group : this.this$1.this$0.catchupGroups) {
            // Request the catchup events of each group
            Activity activity = this.this$1.val$activity;
            HashMap<String, String> map = new HashMap<>();
            // The id is sent as text, for example 15 becomes "15".
            map.put("epgStreamId", "" + group.epgStreamId);
            map.put("separateDescMode", "true");
            PriorityCasFunctionCaller.callPriorityCasFunction(new CatchupGroupClosure3(group, activity), activity,
                    CasFunction.getCatchupEvents, map, null, -1, 30000);
        }
        // Queued once every group's request has been issued.
        ThreadCenter.queueJob(new DataStore$37(this.this$1.this$0, this.this$1.val$activity));
    }
}
