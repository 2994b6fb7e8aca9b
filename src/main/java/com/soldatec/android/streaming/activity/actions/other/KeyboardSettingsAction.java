/*
 * Opens the TV settings keyboard screen through the intent base class, with no password or
 * parental protection.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class KeyboardSettingsAction extends AbstractIntentSettingActivity {

        public KeyboardSettingsAction() {
            // If this activity is absent on the device, isAvailable is false and execute does
            // nothing.
            super(R.string.actions_KeyboardSettingsAction_name
                , R.string.actions_KeyboardSettingsAction_description
                , R.drawable.ic_menu_keyboard
                , "com.android.tv.settings"
                , "com.android.tv.settings.system.KeyboardActivity"
                );
        }

}
