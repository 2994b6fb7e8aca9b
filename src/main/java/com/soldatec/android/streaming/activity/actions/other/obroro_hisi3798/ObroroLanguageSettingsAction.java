/*
 * Adds a menu entry that opens the input method and language settings of the system settings app.
 * The base class receives its labels, icon and component.
 */
package com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ObroroLanguageSettingsAction extends AbstractIntentSettingActivity {

       public ObroroLanguageSettingsAction () {
              super (R.string.actions_LanguageSettingsAction_name,
                     R.string.actions_LanguageSettingsAction_description,
                     R.drawable.ic_lang_white,
                    "com.android.settings",
                    "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity");
       }

       @Override
       public final boolean isProtectedWithMasterMenuPassword () {
              // The language protection flag is read on each call, so config updates apply without
              // a new action instance.
              return ClientConfigSettings.getInstance ().otherLanguageProtectedWithPassword;
       }
}
