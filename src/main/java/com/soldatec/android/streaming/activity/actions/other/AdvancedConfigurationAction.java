/*
 * Menu action that opens the advanced configuration: selecting it shows its description as
 * ShowInfo, executing it fires ShowAdvancedConfigurationDialog with no payload. It is never
 * parental-rating protected, and master-password protection follows a client configuration flag.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class AdvancedConfigurationAction extends AbstractAction {

        @Override
        public int getNameResource() {
            return R.string.actions_AdvancedConfiguration_name;
        }

        @Override
        public int getSymbolResource() {
            return R.drawable.ic_menu_advanced_configuration;
        }

        @Override
        public void selected(final View view) {
            // The description text is resolved from the view's resources each time the entry is
            // selected.
            NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(view.getResources().getString(R.string.actions_AdvancedConfiguration_description)));
        }

        @Override
        public void execute(final View view) {
            // Null data, so listeners of this type receive no payload.
            NotificationCenter.fire(NotificationType.ShowAdvancedConfigurationDialog, this, null);
        }

        @Override
        public boolean isParentalRatingProtected() {
            return false;
        }

        @Override
        public boolean isProtectedWithMasterMenuPassword() {
            // Read on every call, so a changed client configuration takes effect without
            // rebuilding the action.
            return ClientConfigSettings.getInstance().otherAdvancedConfigurationProtectedWithPassword;
        }

}
