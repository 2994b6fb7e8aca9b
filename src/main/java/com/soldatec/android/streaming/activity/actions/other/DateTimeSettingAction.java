/*
 * Opens the TV settings date and time screen through the intent base class; master-password
 * protection follows a client configuration flag.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class DateTimeSettingAction extends AbstractIntentSettingActivity {

        public DateTimeSettingAction() {
            // Package and class name must match an installed activity, otherwise isAvailable is
            // false and execute does nothing.
            super(R.string.actions_DateTimeSettingAction_name
                , R.string.actions_DateTimeSettingAction_description
                , R.drawable.ic_menu_datetime
                , "com.android.tv.settings"
                , "com.android.tv.settings.system.DateTimeActivity"
                );
        }
        
        @Override
        public boolean isProtectedWithMasterMenuPassword() {
            // The flag is read on each call, so configuration refreshes apply at once.
            return ClientConfigSettings.getInstance().otherDatetimeProtectedWithPassword;
        }
}
