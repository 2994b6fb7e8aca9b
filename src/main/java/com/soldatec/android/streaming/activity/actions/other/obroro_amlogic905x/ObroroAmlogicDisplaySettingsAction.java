/*
 * Adds a menu entry that opens the display settings screen of the com.droidlogic.tv.settings
 * package, giving the base class its name, description, icon and target activity.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_amlogic905x;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroAmlogicDisplaySettingsAction extends AbstractIntentSettingActivity {

       public ObroroAmlogicDisplaySettingsAction () {
              super (R.string.actions_DisplaySettingsAction_name,
                     R.string.actions_DisplaySettingsAction_description,
                     R.drawable.ic_settings,
                    "com.droidlogic.tv.settings",
                    "com.droidlogic.tv.settings.display.DisplayActivity");
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // The flag is read from the settings singleton on every call, so a changed client
              // config takes effect without rebuilding the action.
              return ClientConfigSettings.getInstance ().otherDisplaySettingsProtectedWithPassword;
       }
}
