package androidx.constraintlayout.helper.widget;

import android.util.Log;

public final class CircularFlow$$ExternalSyntheticOutline0 {

    // Appends the detail to the message and logs it as an error under the tag
    public static void m(StringBuilder builder, String detail, String tag) {
        builder.append(detail);
        // Logs everything in the builder, including text appended before this call.
        Log.e(tag, builder.toString());
    }
}
