// Stand-in replacement of the maker's DRM/CAS client library, written from the app's callers.
package com.soldatec.android.drm;

import java.util.HashMap;

public interface ISoldatecDrm {
    void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params);

    void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params,
                         String message, int delay, int timeout);

    void callCasFunction(ICasFunctionCaller cb, String function, HashMap<String, String> params,
                         String message, int delay, int timeout, boolean noLoginRequired);
}
