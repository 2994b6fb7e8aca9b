/*
 * Adds a menu entry that opens the Ethernet page of the system settings app through the base
 * class, with its own labels and icon.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroEthernetSettingsAction extends AbstractIntentSettingActivity {

       public ObroroEthernetSettingsAction () {
              super (R.string.actions_ObroroEthernetSettingsAction_name,
                     R.string.actions_ObroroEthernetSettingsAction_description,
                     R.drawable.ic_ethernet_white,
                    "com.android.settings",
                    "com.android.settings.Settings$EthernetSettingsActivity");
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // Read fresh from the settings singleton on each call, so the Ethernet password flag
              // can change at runtime.
              return ClientConfigSettings.getInstance ().otherEthernetProtectedWithPassword;
       }
}
