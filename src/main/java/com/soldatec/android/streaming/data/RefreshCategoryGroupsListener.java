/*
 * Handles the getOttCategoryGroups call: it loads the category groups from the "answer" array,
 * queues DataStore$38 with the same activity, then fires CategoriesRefreshed with no payload.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

public final class RefreshCategoryGroupsListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshCategoryGroupsListener(DataStore this$0, Activity activity) {
        super(CasFunction.getOttCategoryGroups, false);
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(JSONObject result) {
        // The groups are loaded before the notification fires, so listeners already see the new
        // groups.
        DataStore.getInst().loadCategoryGroups(result.optJSONArray("answer"));
        // Only queued here, so the follow-up job may run after the notification below.
        ThreadCenter.queueJob(new DataStore$38(this.this$0, this.val$activity));
        NotificationCenter.fire(NotificationType.CategoriesRefreshed, this, null);
    }
}
