/*
 * Handles the menu key notification by firing a navigation to a search window. The window is
 * picked from the fragment's current screen, and the navigation fires only when the client
 * configuration enables that search.
 */
package com.soldatec.android.streaming.activity.actions;

import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Menu key: opens the search of the screen shown (VOD search on the VOD screens, EPG search on the EPG).
 */
public final class ActionListFragment$$ExternalSyntheticLambda1 implements INotificationNoDataCallback {
    public final ActionListFragment fragment;

    public ActionListFragment$$ExternalSyntheticLambda1(final ActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(final Object sender) {
        final ActionListFragment f = this.fragment;
        switch (f.currentScreen) {
            case VOD_SCREEN:
            case ADULT_VOD_SCREEN:
                // With VOD search off in the configuration, the key does nothing on either VOD
                // screen.
                if (ClientConfigSettings.getInstance().vodSearch) {
                    NotificationCenter.fire(NotificationType.NavigateToWindow, f,
                            new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VodSearch, -1L));
                }
                break;
            case EPG_SCREEN:
                // With EPG search off, the key does nothing on the EPG screen.
                if (ClientConfigSettings.getInstance().epgSearch) {
                    NotificationCenter.fire(NotificationType.NavigateToWindow, f,
                            new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPGSearch, -1L));
                }
                break;
            // Every other screen ignores the key.
            default:
                break;
        }
    }
}
