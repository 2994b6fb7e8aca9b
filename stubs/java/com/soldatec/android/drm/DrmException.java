// Stand-in replacement of the maker's DRM/CAS client library, written from the app's callers.
package com.soldatec.android.drm;

public class DrmException extends Exception {
    public DrmException(String message) {
        super(message);
    }
}
