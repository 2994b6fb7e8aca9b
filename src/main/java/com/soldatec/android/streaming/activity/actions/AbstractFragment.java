package com.soldatec.android.streaming.activity.actions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Fragment that takes part in notifications and gives subclasses a simpler view-created hook.
 */
public abstract class AbstractFragment extends Fragment implements INotificationListener
{
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public final NotificationCallbackRetainer getRetainer()
    {
        return this.retainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /**
     * Called after the view has been created from "onCreateView" with a nonnull, valid view.
     */
    public void onViewCreated(View view)
    {
    }

    /**
     * Runs a refresh that a notification (on a background thread) asked for on the UI thread, if the view of this
     * fragment still exists.
     */
    public final void runInBackgroundThread(final Runnable runnable)
    {
        final View view = getView();
        // Without a view (not yet created or already destroyed), the runnable is dropped and never
        // runs.
        if (view != null)
        {
            view.post(runnable);
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregisters from every notification type before destruction, so callbacks never reach a
        // dead fragment.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroy();
    }
}
