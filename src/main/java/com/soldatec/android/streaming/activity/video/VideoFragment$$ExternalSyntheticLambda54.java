/*
 * Builds the dialog from a prepared builder and shows it. The show listener is attached before
 * show(), so it is in place when the dialog first appears.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.AlertDialog;

public final class VideoFragment$$ExternalSyntheticLambda54 implements Runnable {
    public final VideoFragment f$0;
    public final AlertDialog.Builder f$1;

    public VideoFragment$$ExternalSyntheticLambda54(VideoFragment videoFragment, AlertDialog.Builder builder) {
        this.f$0 = videoFragment;
        this.f$1 = builder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog dialog = this.f$1.create();
        dialog.setOnShowListener(new VideoFragment$19(dialog));
        dialog.show();
    }
}
