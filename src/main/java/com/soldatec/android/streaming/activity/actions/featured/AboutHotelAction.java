/*
 * Featured action for hotel information. Selecting it fires a ShowInfo notification with a text
 * description from a string resource. Executing it fires NavigateToAboutHotel with no data.
 */
package com.soldatec.android.streaming.activity.actions.featured;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class AboutHotelAction extends AbstractFeaturedAction
{
    public AboutHotelAction(FragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public final String getName() {
        // The string is resolved from the stored activity on every call, so the label follows the
        // current resource configuration rather than a cached value.
        return activity.getResources().getString(R.string.actions_AboutHotelAction_name);
    }

    @Override
    public final void isProtectedWithMasterMenuPassword() {

    }

    @Override
    public final void getSymbolResource() {

    }

    @Override
    public final void isParentalRatingProtected() {

    }

    @Override
    public final void selected() {
        // The description is wrapped as text data, so listeners of ShowInfo receive a string
        // rather than program details.
        NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(activity.getResources().getString(R.string.actions_AboutHotelAction_description)));
    }

    @Override
    public final void execute() {
        NotificationCenter.fire(NotificationType.NavigateToAboutHotel, this, null);
    }
}
