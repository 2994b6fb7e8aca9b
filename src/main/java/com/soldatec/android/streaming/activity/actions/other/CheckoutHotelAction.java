/*
 * Menu action for the hotel checkout: selecting it posts its description as ShowInfo, executing it
 * fires CheckoutHotel with no payload, and it is never parental-rating or master-password
 * protected.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class CheckoutHotelAction extends AbstractAction {

        @Override
        public int getNameResource() {
            return R.string.actions_CheckoutHotelAction_name;
        }

        @Override
        public int getSymbolResource() {
            return R.drawable.ic_menu_logout;
        }

        @Override
        public void selected(final View view) {
            // The description string comes from the view's resources on each selection.
            NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(view.getResources().getString(R.string.actions_CheckoutHotelAction_description)));
        }

        @Override
        public void execute(final View view) {
            // Only the notification is fired; null is passed as data, so listeners get no payload.
            NotificationCenter.fire(NotificationType.CheckoutHotel, this, null);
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
