/*
 * Handles the answer to the loggedIn CAS call. If the answer says logged in, it fetches the client
 * config, stores it in DataStore and checks whether an eligible license is active in a profile
 * outside this session. If not, it re-verifies login credentials and then re-enables licenses
 * through CasFunctionHelper.reenableLicences with the in-use check on. Each failure, timeout and
 * result maps to one ICheckIfLoggedInCallback method, and every call is skipped when the callback
 * is null.
 */
package com.soldatec.android.streaming;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.data.ClientConfig;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.License;
import com.soldatec.android.streaming.data.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class CasFunctionHelperClosure implements ICasFunctionCaller {
    public final CasFunctionHelper.ICheckIfLoggedInCallback callback;
    public final boolean relogin;

    public CasFunctionHelperClosure(CasFunctionHelper.ICheckIfLoggedInCallback callback) {
        this.callback = callback;
        // The only constructor sets this to true, so a not-logged-in answer leads to a re-login
        // attempt.
        relogin = true;
    }


    @Override
    public void onFailure(CasError casError) {
        if (callback != null)
            callback.failureCheckingIfLoggedIn();

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // A missing or non-boolean answer reads as false and takes the re-login branch.
        if (jsonObject.optBoolean("answer", false)) {


            SoldatecDrm.getInst().callCasFunction(new ICasFunctionCaller() {
                @Override
                public void onFailure(final CasError error) {
                    if (callback != null)
                        callback.failureCheckingIfLoggedIn();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    boolean _LicAvailable = false;

                    // The fetched config is loaded into DataStore before it is read back, so later
                    // readers see the fresh profiles.
                    DataStore.getInst().loadClientConfig(jsonObject.optJSONObject("answer"));
                    ClientConfig clientConfig = DataStore.getInst().clientConfig;
                    if (clientConfig != null) {
                        ArrayList<Profile> profiles = clientConfig.profiles;
                        ArrayList<License> licenses = DataStore.getInst().getLicenses();
                        licenses.toString();
                        Objects.toString(profiles);
                        for (License lic : licenses) {

                            // Uses the same eligibility rule as reenableLicences: a non-empty pin
                            // and active or selected.
                            if ((lic != null) && (lic.pin != null) && !"".equals(lic.pin) && (lic.active || lic.selected)) {
                                _LicAvailable = true;
                                for (Profile prof : profiles) {
                                    // E.g. license key K, with a profile whose sn is K, active but
                                    // not activeInThisSession, counts as use on another device; if
                                    // activeInThisSession is true, the search goes on.
                                    if (lic.key.equals(prof.sn) && (prof.active) && !prof.activeInThisSession){
                                        lic.toString();

                                        if (callback != null)
                                            callback.licenseUsedOnOtherDevice();

                                        // Returning here means stillLoggedIn is not called after
                                        // an other-device report.
                                        return;
                                    }
                                }

                            }
                        }
                    }
                    // Having no eligible license is only logged; stillLoggedIn is still reported.
                    if (!_LicAvailable) {
                        Log.e("CasFunctionHelper", "There is no active license on this device");
                    }
                    if (callback != null)
                        callback.stillLoggedIn();

                }

                @Override
                public void onTimeout() {
                    if (callback != null)
                        callback.timeoutCheckingIfLoggedIn();
                }
            }, "getClientConfig", new HashMap<String, String>());

        } else {

            // Login is re-verified first, and licenses are re-enabled only after that succeeds.
            if (relogin) {
                SoldatecDrm.getInst().verifyLoginCredentials(new ICasFunctionCaller() {


                    @Override
                    public void onFailure(CasError casError) {
                        if (callback != null)
                            callback.failureTryingToRelogin();

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Passing true adds failIfInUse, so a license held elsewhere comes back as
                        // licenseUsedOnOtherDevice.
                        CasFunctionHelper.reenableLicences(callback, true);

                    }

                    @Override
                    public void onTimeout() {
                        if (callback != null)
                            callback.timeoutTryingToRelogin();

                    }
                }, null, 0, 10000);
            }
        }
    }


    @Override
    public void onTimeout() {
        if (callback != null)
            callback.timeoutCheckingIfLoggedIn();

    }


}
