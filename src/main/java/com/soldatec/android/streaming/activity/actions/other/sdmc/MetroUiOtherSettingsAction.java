/*
 * Adds a menu entry that opens the common settings activity of the com.sdmc.settings package
 * through the base class.
 */
package com.soldatec.android.streaming.activity.actions.other.sdmc;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;

/**
 * Password gating is left to the base class, as no protection override is declared.
 */
public final class MetroUiOtherSettingsAction extends AbstractIntentSettingActivity {
       public MetroUiOtherSettingsAction () {
              super (R.string.actions_MetroUiOtherSettingsAction_name,
                     R.string.actions_MetroUiOtherSettingsAction_description,
                     R.drawable.ic_menu_advanced_configuration,
                    "com.sdmc.settings",
                    "com.sdmc.settings.commontset.CommontSetActivity");
       }

}
