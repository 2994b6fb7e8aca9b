/*
 * Adds a menu entry that opens the system Wi-Fi settings activity. Its name, description, icon and
 * component go to the base class, and the Wi-Fi password flag decides protection.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import android.content.ComponentName;
import android.content.Intent;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroWifiSettingsAction extends AbstractIntentSettingActivity {

       public ObroroWifiSettingsAction () {
              super (R.string.actions_ObroroWifiSettingsAction_name,
                     R.string.actions_ObroroWifiSettingsAction_description,
                     R.drawable.settings_wifi_4_bar_white_24dp,
                    "com.android.settings",
                    "com.android.settings.Settings$WifiSettingsActivity"
                     );
              new Intent ()
                               .setComponent (new ComponentName ("com.android.settings",
                                                                 "com.android.settings.Settings$WifiSettingsActivity"));
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // Read on each call from the ClientConfigSettings singleton. The same Wi-Fi flag
              // also gates the Amlogic HDMI-CEC entry, so changing it affects both menus.
              return ClientConfigSettings.getInstance ().otherWifiProtectedWithPassword;
       }

}
