package com.soldatec.android.streaming.activity.actions;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationType;

public abstract class AbstractFragment extends Fragment implements INotificationListener
{
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public final NotificationCallbackRetainer getRetainer()
    {
        return this.retainer;
    }

    @Override
    public void onDestroy()
    {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroy();
    }
}
