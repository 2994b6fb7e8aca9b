/*
 * Runs one of two actions, chosen by the integer given to the constructor. Value 0 toggles a
 * VideoFragment: a foreground video is minimized, and otherwise a client setting decides between
 * maximizing it again and firing a VideoMinimizedFinished notification that navigates to the main
 * screen. Any other value hides a ControllerViewHandler.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda40 implements Runnable {
    /**
     * Chooses the branch in run. 0 means target is a VideoFragment and any other value means it is
     * a ControllerViewHandler. A mismatched pair throws ClassCastException when run casts target.
     */
    public final int classId;
    public final INotificationListener target;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda40(INotificationListener listener, int classId) {
        this.classId = classId;
        this.target = listener;
    }

    public final void run() {
        int i = this.classId;
        INotificationListener listener = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) listener;
                if (videoFragment.isInForeground) {
                    videoFragment.minimize();
                    return;
                }
                ClientConfigSettings clientConfigSettings = ClientConfigSettings.getInstance();
                clientConfigSettings.getClass();
                // With maximizeWithHomeKey set, a minimized fragment returns to full view and no
                // notification is sent.
                if (clientConfigSettings.maximizeWithHomeKey) {
                    videoFragment.maximize(false);
                    return;
                } else if (videoFragment.currentVideo != null) {
                    NotificationCenter.fire(NotificationType.VideoMinimizedFinished, videoFragment, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, videoFragment.currentVideo.getUniqueId()));
                    return;
                } else {
                    // With no current video, the navigation data carries -1 in place of an id.
                    NotificationCenter.fire(NotificationType.VideoMinimizedFinished, videoFragment, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, -1L));
                    return;
                }
            default:
                ControllerViewHandler controllerViewHandler = (ControllerViewHandler) listener;
                String tag = ControllerViewHandler.TAG;
                controllerViewHandler.getClass();
                controllerViewHandler.hide();
                return;
        }
    }
}
