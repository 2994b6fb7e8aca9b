/*
 * Menu action that switches to the program guide: selecting it shows its description as ShowInfo,
 * executing it fires NavigateToWindow with the EPG navigation point. It is never parental-rating
 * or master-password protected.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class NavigateToEpgAction extends AbstractAction {

        @Override
        public int getNameResource() {
            return R.string.actions_NavigateToEpgAction_name;
        }

        @Override
        public int getSymbolResource() {
            return R.drawable.ic_view_list_24px;
        }

        @Override
        public void selected(final View view) {
            // The description text is looked up through the view's resources every time the entry
            // is selected.
            NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(view.getResources().getString(R.string.actions_NavigateToEpgAction_description)));
        }

        @Override
        public void execute(final View view) {
            // The target is given as the EPG navigation point together with the value -1L as the
            // second argument.
            NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPG, -1L));
        }

        @Override
        public boolean isParentalRatingProtected() {
            return false;
        }

        @Override
        public boolean isProtectedWithMasterMenuPassword() {
            return false;
        }

}
