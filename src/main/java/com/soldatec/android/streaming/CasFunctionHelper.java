/*
 * Wraps CAS calls on the DRM library that check the login session and re-enable stored streaming
 * licenses, and reports each outcome through ICheckIfLoggedInCallback. checkIfLoggedIn hands its
 * result to CasFunctionHelperClosure. On re-login, that closure calls reenableLicences with the
 * in-use check switched on. reenableLicences sends one setStreamingLicense request per eligible
 * license, and each request reports its own result.
 */
package com.soldatec.android.streaming;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.License;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class CasFunctionHelper {
    // Asks the middleware whether the session is still logged in; CasFunctionHelperClosure logs in again if not.
    // Called directly on the library, not through PriorityCasFunctionCaller's queue, which may be waiting on this.
    public static void checkIfLoggedIn(ICheckIfLoggedInCallback callback) {
        Log.i("CasFunctionHelper", "DRM: called checkIfLoggedIn, calling loggedIn");
        SoldatecDrm.getInst().callCasFunction(new CasFunctionHelperClosure(callback), "loggedIn", null, null, 0, 20000);
    }

    /**
     * Here activity is the callback, and the boolean callback only decides whether failIfInUse is
     * sent.
     */
    public static void reenableLicences(ICheckIfLoggedInCallback activity, boolean callback) {
        HashMap CasParams;

        boolean _LicAvailable = false;
        ArrayList<License> licenses = DataStore.getInst().getLicenses();
        for (License lic : licenses) {
            // A license qualifies only with a non-empty pin and either the active or the selected
            // flag.
            if ((lic != null) && (lic.pin != null) && !"".equals(lic.pin) && ((lic.active || lic.selected))) {
                Objects.toString(lic);
                _LicAvailable = true;
                CasParams = new HashMap<String, String>();
                CasParams.put("licenseKey", lic.key);
                CasParams.put("pin", lic.pin);
                // When set, the request asks the library to fail if the license is held elsewhere,
                // and that failure reaches licenseUsedOnOtherDevice below.
                if (callback) {
                    CasParams.put("failIfInUse", "true");
                }
                SoldatecDrm.getInst().callCasFunction(new ICasFunctionCaller() {
                    @Override
                    public void onFailure(final CasError error) {
                        Log.d("CasFunctionHelper", "Error when setting license: " + error.message);
                        if (error.message.contains("This license is already in use")) {
                            if (activity != null) {
                                activity.licenseUsedOnOtherDevice();
                            }
                        } else if (activity != null) {
                            activity.failureEnablingLicense();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Objects.toString(jsonObject);
                        if (activity != null) {
                            activity.LicenseEnabled();
                        }

                    }

                    @Override
                    public void onTimeout() {
                        Log.d("CasFunctionHelper", "timeout on callCasFunction setStreamingLicense");
                    }
                }, "setStreamingLicense", CasParams);
            }
        }
        // Reported only when no license qualified, which means no request was sent.
        if (!_LicAvailable) {
            if (activity != null) {
                activity.noLicenseToReenable();
            }

        }

    }

    /**
     * Every method has an empty default, so an implementer overrides only the outcomes it handles.
     */
    public interface ICheckIfLoggedInCallback {
        default void LicenseEnabled() {
        }

        default void stillLoggedIn() {
        }

        default void licenseUsedOnOtherDevice() {
        }

        default void noLicenseToReenable() {
        }

        default void failureCheckingIfLoggedIn() {
        }

        default void timeoutCheckingIfLoggedIn() {
        }

        default void failureTryingToRelogin() {
        }

        default void timeoutTryingToRelogin() {
        }

        default void failureEnablingLicense() {
        }
    }
}
