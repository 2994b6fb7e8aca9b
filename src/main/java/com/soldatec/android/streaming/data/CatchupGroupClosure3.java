/*
 * Handles the reply with catchup events for one group on the UI thread. On success it reads the
 * "answer" array, reloads the group's catchups from it, clears DataStore.catchupRecordings and
 * fires CatchupsRefreshed with the group id; a reply without an array changes nothing and fires
 * nothing. A timeout is only logged.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.CatchupsRefreshedData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CatchupGroupClosure3 extends SimplePhpUiThreadCallBack {
                public final CatchupGroup catchupGroup;

                public CatchupGroupClosure3(CatchupGroup catchupGroup, final Activity appCompatActivity) {
                    super(appCompatActivity, true);
                    this.catchupGroup = catchupGroup;
                }

                @Override
                public void onSuccessUiThread(final Activity context, final JSONObject result) {
                    final CatchupGroup catchupGroup = this.catchupGroup;
                    // Extra raw-reply logging for a single group id only.
                    if (catchupGroup.catchupGroupId == 22392) {
                        LogHelper.d("catchupArray: " + result.toString());
                    }
                    
                    final JSONArray array = result.optJSONArray("answer");
                    if (array == null) {
                        return;
                    }
	                CatchupGroup catchupGroup2 = this.catchupGroup;
	                catchupGroup2.loadCatchups(array);
	                // Reset after the reload and before the notification, so listeners run after
	                // both changes.
	                DataStore.getInst().catchupRecordings = null;
                    NotificationCenter.fire(NotificationType.CatchupsRefreshed, this, new CatchupsRefreshedData(catchupGroup2.catchupGroupId));
                }

                @Override
                public void onTimeoutUiThread(Activity context) {
                    Log.d("CatchupGroup", "timeout on callCasFunction getCatchupEvents");
                }
            }
