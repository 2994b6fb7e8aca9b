/*
 * Opens the TV settings display screen through the intent base class, without any password or
 * parental protection.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class DisplaySettingsAction extends AbstractIntentSettingActivity {

        public DisplaySettingsAction() {
            // If this component does not resolve on the device, execute fires nothing.
            super(R.string.actions_DisplaySettingsAction_name
                , R.string.actions_DisplaySettingsAction_description
                , R.drawable.ic_menu_display_settings
                , "com.android.tv.settings"
                , "com.android.tv.settings.device.display.DisplayActivity"
                );
        }

}
