/*
 * Opens the TV settings HDMI-CEC screen through the intent base class, with no password or
 * parental protection.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class HdmiCecSettingAction extends AbstractIntentSettingActivity {

        public HdmiCecSettingAction() {
            // Execute fires nothing when this component does not resolve on the device.
            super(R.string.actions_HdmiCecSettingAction_name
                , R.string.actions_HdmiCecSettingAction_description
                , R.drawable.ic_menu_cec
                , "com.android.tv.settings"
                , "com.android.tv.settings.system.HdmiCecActivity"
            );
        }


}
