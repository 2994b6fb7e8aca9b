/*
 * Shows catchup content as one horizontal row that moves through three adapter modes: catchup
 * groups, the days of one group, and the catchups of one day. The constructor picks a column
 * count, builds and fills the adapter, and subscribes to four notification types. Each handler
 * posts its adapter change onto the RecyclerView's message queue. Key up/down return the row to
 * groups mode, back steps up one level, and selectCurrentContent maps a global day pointer to its
 * group and local day before switching mode.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupDaySelectedData;
import com.soldatec.android.streaming.notifications.datatypes.CatchupGroupSelectedData;
import com.soldatec.android.streaming.notifications.datatypes.CatchupsRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class CatchupGroupsActionRow extends AbstractRecyclerViewActionRowHandler<CatchupGroupsActionsAdapter> {
    public final CatchupGroupsActionsAdapter adapter;

    public CatchupGroupsActionRow(final ActionListFragment parent, final NestedScrollView nestedScrollView, final View row, final String headlineText) {
        super(parent, nestedScrollView, row, headlineText);

        // Column count is 2 on mobile or leanback devices; otherwise it is 1, or 3 when the
        // catchup layout is LOGO_BIG or EVENT_BIG (for example, a non-mobile device without
        // leanback using EVENT_BIG gets 3).
        int maxHorizontalElementsCount;
        if (MainApplication.isMobile(nestedScrollView.getContext()) || MainApplication.doesDeviceHaveLeanbackSoftware(nestedScrollView.getContext())) {
            maxHorizontalElementsCount = 2;
        } else {
            maxHorizontalElementsCount = 1;
            if (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG
                    || ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG) {
                maxHorizontalElementsCount = 3;
            }
        }
        this.adapter = new CatchupGroupsActionsAdapter(parent, this, maxHorizontalElementsCount);
        this.rvElements.setAdapter(this.adapter);
        this.rvElements.setPreserveFocusAfterLayout(true);
        // Fills the adapter from data already loaded, groups first and then catchups, so the row
        // is populated before any notification arrives.
        this.adapter.catchupGroupsUpdated(this.rvElements, true);
        this.adapter.catchupsUpdated(this.rvElements, -1, true, -1);

        // Handlers run outside the view's own flow, so each one posts its update to rvElements and
        // the adapter is changed on the UI thread.
        NotificationCenter.addListenerWithData(NotificationType.CatchupsRefreshed, CatchupsRefreshedData.class, this, data -> {
            int catchupGroupId = data.catchupGroupId;
            this.rvElements.post(new Runnable() {
                @Override
                public void run() {
                    CatchupGroupsActionRow.this.adapter.catchupsUpdated(CatchupGroupsActionRow.this.rvElements, catchupGroupId, true, -1);
                }
            });
        }, false);
        NotificationCenter.addListener(NotificationType.CatchupsGroupsRefreshed, this, (INotificationNoDataCallback) unused -> this.rvElements.post(new Runnable() {
            @Override
            public void run() {
                CatchupGroupsActionRow.this.adapter.catchupGroupsUpdated(CatchupGroupsActionRow.this.rvElements, true);
            }
        }), false);
        // Acts as a toggle: in groups mode a selected group opens its days, and in any other mode
        // the same notification returns to groups mode with that group.
        NotificationCenter.addListenerWithData(NotificationType.CatchupGroupSelected, CatchupGroupSelectedData.class, this, data -> {
            Log.i("CatchupGroupAR", "CatchupGroupSelected mode = " + adapter.mode);
            rvElements.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mode == CatchupGroupsActionsAdapterModes.CatchupGroups) {
                        adapter.setDaysMode(rvElements, data.catchupGroup);
                    } else {
                        adapter.setCatchupGroupsMode(rvElements, data.catchupGroup);
                    }
                }
            });
        }, false);
        // Day selection is handled by CatchupGroupsActionRowClosure2, which reads the adapter mode
        // only when the posted runnable runs.
        NotificationCenter.addListenerWithData(NotificationType.CatchupGroupDaySelected, CatchupGroupDaySelectedData.class, this, data -> rvElements.post(new CatchupGroupsActionRowClosure2(this, data)), false);
    }

    @Override
    public void finalize() throws Throwable {
        // Unregisters this row from every notification type so the notification center no longer
        // calls back into it.
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override
    public boolean selectCurrentContent(long currentSelectedSubActionId) {
        // A value of -1 means no sub-action is selected, so focus goes to the first element.
        if (currentSelectedSubActionId == -1) {
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, this.rvElements);
        } else {
            this.rvElements.post(new Runnable() {
                @Override
                public void run() {
                    // The sub-action id is a global day pointer; each group's
                    // catchupDayPointersMap maps global pointers to that group's own day index.
                    int globalDayPointer = (int) currentSelectedSubActionId;

                    // find the group that contains the global day pointer
                    CatchupGroup catchupGroup = null;
                    int dayPointer = -1;
                    for (CatchupGroup group : adapter.catchupGroups) {
                        // leftover debugging hook for a single group
                        if (group.catchupGroupId == 22934) {
                            group.catchupDayPointersMap.toString();
                        }
                        // The map is read while holding the monitor of the group's catchups list.
                        synchronized (group.catchups) {
                            // indexOfKey is negative when the key is absent, which gives -1; the
                            // loop stops at the first group that contains the pointer.
                            int indexOfKey = group.catchupDayPointersMap.indexOfKey(globalDayPointer);
                            dayPointer = indexOfKey < 0 ? -1 : group.catchupDayPointersMap.valueAt(indexOfKey);
                        }
                        if (dayPointer != -1) {
                            catchupGroup = group;
                            break;
                        }
                    }

                    // now we have the group in event and the position
                    if (dayPointer == -1) {
                        adapter.setMode(rvElements, CatchupGroupsActionsAdapterModes.CatchupGroups, null, null, true, -1);
                    } else {
                        adapter.firstModeUpdate = true;
                        adapter.setMode(rvElements, CatchupGroupsActionsAdapterModes.Catchups, catchupGroup, dayPointer, true, globalDayPointer);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onKeyDownPressed() {
        // Moving focus up or down out of the row first resets any deeper mode to groups mode, then
        // defers to the base handling.
        if (this.adapter.mode != CatchupGroupsActionsAdapterModes.CatchupGroups) {
            this.adapter.setMode(this.rvElements, CatchupGroupsActionsAdapterModes.CatchupGroups, null, null, false, -1);
        }
        return super.onKeyDownPressed();
    }

    @Override
    public boolean onKeyUpPressed() {
        if (this.adapter.mode != CatchupGroupsActionsAdapterModes.CatchupGroups) {
            this.adapter.setMode(this.rvElements, CatchupGroupsActionsAdapterModes.CatchupGroups, null, null, false, -1);
        }
        return super.onKeyUpPressed();
    }

    @Override
    public void onRowVisibilityChanged(int newVisibility) {
    }

    @Override
    public boolean onBackPressedInternal() {
        // Back is handled only while the list has focus: Catchups goes to the Days of the same
        // group and day index, Days goes to groups mode keeping the group, and groups mode returns
        // false so the caller handles back.
        if (this.rvElements.hasFocus()) {
            switch (this.adapter.mode) {
                case CatchupGroupsActionsAdapterModes.Catchups:
                    this.adapter.setMode(this.rvElements, CatchupGroupsActionsAdapterModes.Days, this.adapter.selectedCatchupGroup, this.adapter.selectedDayPointerIndex, true, -1);
                    return true;

                case CatchupGroupsActionsAdapterModes.Days:
                    this.adapter.setMode(this.rvElements, CatchupGroupsActionsAdapterModes.CatchupGroups, this.adapter.selectedCatchupGroup, null, true, -1);
                    return true;

                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public void onHeaderButtonClicked(final View v) {
        // The header button always returns to groups mode with no group passed.
        this.adapter.setCatchupGroupsMode(this.rvElements, null);
    }
}
