/*
 * Adds a menu entry that opens the device information activity of the com.sdmc.settings package.
 */
package com.soldatec.android.streaming.activity.actions.other.sdmc;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;

public final class MetroUiInformationSettingAction extends AbstractIntentSettingActivity {

       public MetroUiInformationSettingAction () {
              // The activity's class name lies outside its package name. Android resolves the
              // component from both strings as given, so they need not share a prefix.
              super (R.string.actions_MetroUiInformationSettingAction_name,
                     R.string.actions_MetroUiInformationSettingAction_description,
                     R.drawable.ic_info_outline_white_24dp,
                     "com.sdmc.settings",
                     "com.sdmc.systeminfo.DeviceInfoActivity");
       }
}
