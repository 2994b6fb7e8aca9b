/*
 * Opens the TV settings network screen through the intent base class, with no password or parental
 * protection.
 */
package com.soldatec.android.streaming.activity.actions.other;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class NetworkSettingAction extends AbstractIntentSettingActivity {

        public NetworkSettingAction() {
            // If this component does not resolve on the device, execute fires nothing.
            super(R.string.actions_NetworkSettingAction_name
                , R.string.actions_NetworkSettingAction_description
                , R.drawable.ic_menu_network
                , "com.android.tv.settings"
                , "com.android.tv.settings.connectivity.NetworkActivity"
                );
        }

}
