/*
 * Replaces the licenses in the DataStore singleton with the getStreamingLicenses answer. Unless
 * the first smartcard is picked automatically, it copies each old license's selection, and its PIN
 * when PINs are asked for, onto the new license with the same key. The result is then saved to
 * disk and LicensesRefreshed is fired.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LicensesCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;
    final Activity activity;

    public LicensesCallback(DataStore dataStore, final MainActivity activity) {
        super(CasFunction.getStreamingLicenses, false);
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void processResult(final JSONObject result) {
        // This is read before loadLicenses so the earlier selection and PIN are still there to
        // copy.
        ArrayList<License> oldLicenses = DataStore.getInst().getLicenses();

        LogHelper.d("Licenses", "Download ended: %s", result.optJSONArray("answer"));
        DataStore.getInst().loadLicenses(result.optJSONArray("answer"));

        // When the first smartcard is used automatically, nothing is carried over and the new
        // licenses keep their loaded values.
        if (!ClientConfigSettings.getInstance().loginAutoUseFirstSmarcardAvailable) {
            for (License newLic : DataStore.getInst().getLicenses()) {
                for (License oldLicense : oldLicenses) {
                    // Matching is by non-null key. An old license with a null key never passes on
                    // its values.
                    if (oldLicense.key != null && oldLicense.key.equals(newLic.key)) {
                        if (ClientConfigSettings.getInstance().loginAskSmartcardPin) {
                            // A PIN is copied only if it is exactly four characters long, so the
                            // new license keeps its own PIN otherwise.
                            if (oldLicense.pin != null && oldLicense.pin.length() == 4) {
                                newLic.pin = oldLicense.pin;
                            }
                        }
                        newLic.selected = oldLicense.selected;
                        // Only the first old license with a matching key is used, even if several
                        // share it.
                        break;
                    }
                }
            }
        }
        this.dataStore.saveLicensesToDisk(activity);
        NotificationCenter.fire(NotificationType.LicensesRefreshed, this, null);
    }
}
