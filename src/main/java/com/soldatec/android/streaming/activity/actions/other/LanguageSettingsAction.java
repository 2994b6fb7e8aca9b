/*
 * Opens the TV settings language screen through the intent base class; master-password protection
 * follows a client configuration flag.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class LanguageSettingsAction extends AbstractIntentSettingActivity {

        public LanguageSettingsAction() {
            // Execute fires nothing when this component does not resolve on the device.
            super(R.string.actions_LanguageSettingsAction_name
                , R.string.actions_LanguageSettingsAction_description
                , R.drawable.ic_menu_language
                , "com.android.tv.settings"
                , "com.android.tv.settings.system.LanguageActivity"
                );
        }


        @Override
        public boolean isProtectedWithMasterMenuPassword() {
            // The flag is read on each call rather than cached in the action.
            return ClientConfigSettings.getInstance().otherLanguageProtectedWithPassword;
        }
}
