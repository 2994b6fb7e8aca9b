/*
 * Key listener shared by two fragment types, picked by $r8$classId. Id 0 passes every key event to
 * VideoFragment.onKeyEvent with both flags true and returns its result. Any other id maps a few
 * key codes on an ActionListFragment to notifications.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.KeyEvent;
import android.view.View;

import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda23 implements View.OnKeyListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AbstractFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda23(AbstractFragment abstractFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = abstractFragment;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int classId = this.$r8$classId;
        boolean handled = true;
        Object obj = this.f$0;
        switch (classId) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) obj;
                return videoFragment.onKeyEvent(keyEvent, true, true);
            default:
                ActionListFragment actionListFragment = (ActionListFragment) obj;
                actionListFragment.getClass();
                keyEvent.toString();
                // Only key-down events (action 0) with no modifier keys are considered. Key-up and
                // modified presses return false, leaving them to other handlers.
                if (!keyEvent.hasNoModifiers() || keyEvent.getAction() != 0) {
                    return false;
                }
                int keyCode = keyEvent.getKeyCode();
                // Codes 139 and 172 fire KeyEpgPressed. Codes 83, 132 and 1007 reach
                // MaximizeVideo, because the else-if returns false for every other code, 186
                // included.
                if (keyCode != 83 && keyCode != 132) {
                    if (keyCode == 139 || keyCode == 172) {
                        NotificationCenter.fire(NotificationType.KeyEpgPressed, actionListFragment, null);
                        return handled;
                    } else if (keyCode == 186 || keyCode != 1007) {
                        return false;
                    }
                }
                NotificationCenter.fire(NotificationType.MaximizeVideo, actionListFragment, null);
                return handled;
        }
    }
}
