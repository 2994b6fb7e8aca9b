// Stand-in replacement of the maker's DRM/CAS client library, written from the app's callers.
package com.soldatec.android.drm;

public class CasError {
    public final String code;
    public final String actor;
    public final String details;
    public final String message;
    public final String tag;
    public final boolean showMessage;
    public final boolean showTag;
    // true when the error arose on this device (no answer from the server): the app does not relogin for it
    public final boolean localError;

    public CasError(String code, String actor, String details, String message, String tag,
                    boolean showMessage, boolean showTag, boolean localError) {
        this.code = code;
        this.actor = actor;
        this.details = details;
        this.message = message;
        this.tag = tag;
        this.showMessage = showMessage;
        this.showTag = showTag;
        this.localError = localError;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CasError{code=" + code + ", actor=" + actor + ", message=" + message + ", tag=" + tag
                + ", details=" + details + ", showMessage=" + showMessage + ", showTag=" + showTag
                + ", localError=" + localError + "}";
    }
}
