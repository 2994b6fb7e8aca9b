/*
 * Describes the adult VOD action: it needs a parental rating check but not the master menu
 * password, and it has a fixed name and icon. Running it fires a NavigateToWindow notification
 * aimed at the adult VOD window.
 */
package com.soldatec.android.streaming.activity.actions.adult_vod;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractAction;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

/**
 * Action that opens the adult VOD window.
 */
public final class OpenAdultVodAction extends AbstractAction
{
    @Override
    public boolean isParentalRatingProtected()
    {
        // With true here and false below, only the parental rating check protects this action, not
        // the master menu password.
        return true;
    }
    
    @Override
    public boolean isProtectedWithMasterMenuPassword()
    {
        return false;
    }
    
    @Override
    public int getNameResource()
    {
        return R.string.actions_OpenAdultVodAction_name;
    }
    
    @Override
    public int getSymbolResource()
    {
        return R.drawable.ic_block_white_24dp;
    }
    
    @Override
    public void selected(View actionView)
    {
    
    }

    @Override
    public void execute(View actionView)
    {
        // The action does not open anything itself; whichever listener handles NavigateToWindow
        // performs the navigation, and this action is passed as the sender.
        NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoints.AdultVOD, -1L));
    }
}
