/*
 * Adds a menu entry that opens the system date and time settings, passing its name, description,
 * icon and target component to the base class.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroDateTimeSettingsAction extends AbstractIntentSettingActivity {

       public ObroroDateTimeSettingsAction () {
              // The "$" in the class name is the binary name of a nested class, which is the form
              // an Android component name needs.
              super (R.string.actions_ObroroDateTimeSettingsAction_name,
                     R.string.actions_ObroroDateTimeSettingsAction_description,
                     R.drawable.ic_access_time_white_24,
                    "com.android.settings",
                    "com.android.settings.Settings$DateTimeSettingsActivity");
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              return ClientConfigSettings.getInstance ().otherDatetimeProtectedWithPassword;
       }
}
