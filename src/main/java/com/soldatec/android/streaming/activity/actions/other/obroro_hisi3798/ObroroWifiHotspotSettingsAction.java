/*
 * Adds a Wi-Fi hotspot menu entry whose target, passed to the base class, is the system wireless
 * settings activity rather than a dedicated hotspot screen.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroWifiHotspotSettingsAction extends AbstractIntentSettingActivity {

       public ObroroWifiHotspotSettingsAction () {
              super (R.string.actions_ObroroWifiHotspotSettingsAction_name,
                     R.string.actions_ObroroWifiHotspotSettingsAction_description,
                     R.drawable.ic_wifi_tethering_white_24dp,
                    "com.android.settings",
                    "com.android.settings.Settings$WirelessSettingsActivity"
                     );
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // Uses the hotspot flag, which is separate from the plain Wi-Fi flag, so the two
              // entries can be protected independently.
              return ClientConfigSettings.getInstance ().otherWifiHotspotProtectedWithPassword;
       }
}
