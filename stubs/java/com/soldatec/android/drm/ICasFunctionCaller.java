// Stand-in replacement of the maker's DRM/CAS client library, written from the app's callers.
package com.soldatec.android.drm;

import org.json.JSONObject;

public interface ICasFunctionCaller {
    void onSuccess(JSONObject result);

    void onFailure(CasError error);

    void onTimeout();
}
