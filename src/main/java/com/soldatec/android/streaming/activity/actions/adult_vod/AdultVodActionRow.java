/*
 * Shows a row holding the single action that opens the adult VOD window, backed by an
 * AdultVodActionsAdapter attached to the row's recycler view. The constructor registers for
 * VOD-content and category refresh notifications, and each one posts a rebind of the adapter to
 * the view's thread. Visibility follows both the active flag and whether the row has content, and
 * the other handler callbacks do nothing.
 */
package com.soldatec.android.streaming.activity.actions.adult_vod;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Manages the action row which contains the adult VOD action.
 */
public final class AdultVodActionRow extends AbstractRecyclerViewActionRowHandler<AdultVodActionsAdapter>
{
    /* ###################################################### Constructors ##################################################################### */
    
    public AdultVodActionRow(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, View rowView,
                             String title)
    {
        // The base constructor runs first because rvElements and the adapter field are not
        // declared here, and setAdapter needs rvElements to exist.
        super(actionListFragment, actionListScrollView, rowView, title);
        adapter = new AdultVodActionsAdapter(this, actionListFragment);
        rvElements.setAdapter(adapter);
        // listen for VodContentRefreshed and CategoriesRefreshed events to refresh VOD content
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, (INotificationNoDataCallback) o ->
                rvElements.post(this::refreshVodContent), false);
        // View.post queues the refresh on the thread that owns rvElements, so a notification fired
        // from any thread touches the adapter only there.
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, (INotificationNoDataCallback) o ->
                rvElements.post(this::refreshVodContent), false);
    }
    
    @Override
    public void finalize() throws Throwable
    {
        // Removes every listener registered with this row as owner, so the two refresh callbacks
        // stop firing for this instance.
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }
    
    /* ###################################################### Public Methods ##################################################################### */

    @Override
    public void onRowVisibilityChanged(int visibility)
    {
    
    }
    
    @Override
    public void onHeaderButtonClicked(View view)
    {
    
    }
    
    @Override
    public boolean selectCurrentContent(long programID)
    {
        return false;
    }
    
    @Override
    public void setRowActive(boolean active)
    {
        // The row is visible only when it is active and hasContent is true; otherwise it becomes
        // GONE so it also takes no layout space. hasContent is never changed in this class.
        rowActive = active;
        if(rowActive && hasContent)
        {
            rowView.setVisibility(View.VISIBLE);
        }
        else
        {
            rowView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean onBackPressedInternal()
    {
        return false;
    }
    
    /* ###################################################### Private Methods ##################################################################### */

    /**
     * Refreshes the row's content after the VOD content or the categories changed.
     */
    private void refreshVodContent()
    {
        // Only rebinds the existing cells; the action list itself is not rebuilt, so it still
        // holds the one action from the adapter's constructor.
        adapter.notifyDataSetChanged();
    }
}
