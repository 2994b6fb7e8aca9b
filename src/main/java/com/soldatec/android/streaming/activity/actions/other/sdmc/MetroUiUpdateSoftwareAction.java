/*
 * Adds a menu entry that opens the software update activity of the com.sdmc.settings package,
 * relying on the base class for launch and password gating.
 */
package com.soldatec.android.streaming.activity.actions.other.sdmc;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;

public final class MetroUiUpdateSoftwareAction extends AbstractIntentSettingActivity {

       public MetroUiUpdateSoftwareAction () {
              super (R.string.actions_MetroUiUpdateSoftwareAction_name,
                     R.string.actions_MetroUiUpdateSoftwareAction_description,
                     R.drawable.ic_menu_update,
                    "com.sdmc.settings",
                    "com.sdmc.settings.update.UpdateActivity");
       }
}
