/*
 * Adds a menu entry that launches the install guide activity of the com.sdmc.installguide package
 * through the base class.
 */
package com.soldatec.android.streaming.activity.actions.other.sdmc;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.other.AbstractIntentSettingActivity;

/**
 * Has no isProtectedWithMasterMenuPassword override, so password gating is whatever the base class
 * decides.
 */
public final class MetroUIWizardSettingAction extends AbstractIntentSettingActivity {

       public MetroUIWizardSettingAction () {
              super (R.string.actions_MetroUIWizardSettingAction_name,
                     R.string.actions_MetroUIWizardSettingAction_description,
                     R.drawable.ic_menu_installer,
                    "com.sdmc.installguide",
                    "com.sdmc.installguide.InstallGuideActivity");
       }
}
