/*
 * Row handler that shows an OtherActionsAdapter in the row's recycler view and rebuilds its
 * entries when a ClientConfigSettingRefreshed notification arrives. A refresh builds a fresh
 * adapter, compares its actions with the current ones by count and by class at each position, and
 * only on a difference copies them into the adapter already attached. Selecting the row focuses
 * its first element; header clicks and visibility changes do nothing.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class OtherActionRow extends AbstractRecyclerViewActionRowHandler<OtherActionsAdapter> {

    public OtherActionRow(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, final View vgOtherRow, final String sRow) {
        super(actionListFragment, actionListScrollView, vgOtherRow, sRow);
        // The adapter must be set before setRowContent, which works with the row's elements.
        adapter = new OtherActionsAdapter(this, actionListFragment);
        rvElements.setAdapter(adapter);
        setRowContent(true);
        // the config that comes after the row is built (the start's, a login's) can turn entries on or off
        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this, (INotificationNoDataCallback) data -> rvElements.post(() -> {
            final OtherActionsAdapter refreshed = new OtherActionsAdapter(this, actionListFragment);
            // Example: current [A, B, C] and refreshed [A, C] differ in size, so the loop is
            // skipped; [A, B] against [A, C] has equal size and differs at index 1.
            boolean changed = refreshed.actions.size() != adapter.actions.size();
            for (int i = 0; !changed && i < refreshed.actions.size(); i++) {
                // Classes are compared, not instances, because the refreshed adapter always
                // creates new action objects.
                changed = refreshed.actions.get(i).getClass() != adapter.actions.get(i).getClass();
            }
            if (changed) {
                // The same list is refilled so the attached adapter stays in place; the refreshed
                // adapter is only used for its list and then dropped.
                adapter.actions.clear();
                adapter.actions.addAll(refreshed.actions);
                adapter.notifyDataSetChanged();
            }
        }), false);
    }

    @Override
    public void onHeaderButtonClicked(View view) {
        // nothing to do
    }

    @Override
    public boolean selectCurrentContent(long sticky) {
        // Always scrolls to and focuses position 0 and reports success, whatever value sticky has.
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
        return true;
    }

    @Override
    public void onRowVisibilityChanged(final int visibility) {
    }

}
