/*
 * Adds a menu entry that opens the set-top-box display settings activity of the system settings
 * app, gated by the display password flag.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroDisplaySettingsAction extends AbstractIntentSettingActivity {

       public ObroroDisplaySettingsAction () {
              super (R.string.actions_DisplaySettingsAction_name,
                     R.string.actions_DisplaySettingsAction_description,
                     R.drawable.ic_settings,
                    "com.android.settings",
                    "com.android.settings.Settings$DisplaySettingsSTBActivity");
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // Shares its protection flag with the Amlogic display action, so one config value
              // gates both entries.
              return ClientConfigSettings.getInstance ().otherDisplaySettingsProtectedWithPassword;
       }
}
