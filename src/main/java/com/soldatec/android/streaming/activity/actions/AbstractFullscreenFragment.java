/*
 * Base full-screen dialog fragment whose back handling fires CloseFullscreenFragments with itself
 * as sender and always returns true, marking the back press as consumed.
 */
package com.soldatec.android.streaming.activity.actions;

import com.soldatec.android.streaming.activity.IFullScreenFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public abstract class AbstractFullscreenFragment extends AbstractDialogFragment implements IFullScreenFragment
{
    @Override
    public boolean onBackPressed()
    {
        NotificationCenter.fire(NotificationType.CloseFullscreenFragments, this, null);
        return true;
    }
}
