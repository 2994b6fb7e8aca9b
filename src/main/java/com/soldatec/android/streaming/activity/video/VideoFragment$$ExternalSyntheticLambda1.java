/*
 * MediaPlayer error listener that names the error code, logs it with the code and extra value, and
 * passes the error to the fragment's onPlayerError with null as its first two arguments.
 */
package com.soldatec.android.streaming.activity.video;

import android.media.MediaPlayer;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation$$ExternalSyntheticOutline0;
import androidx.constraintlayout.helper.widget.CircularFlow$$ExternalSyntheticOutline0;


public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda1 implements MediaPlayer.OnErrorListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda1(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        // Maps the framework's error codes to names. For example, what = -1004 gives ERROR_IO and
        // what = 100 gives ERROR_SERVER_DIED; any code not listed becomes "unhandled error".
        String errorName = what != -1010 ? what != -1007 ? what != -1004 ? what != -110 ? what != 1 ? what != 100 ? what != 200 ? "unhandled error" : "ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" : "ERROR_SERVER_DIED" : "ERROR_UNKNOWN" : "ERROR_TIMED_OUT" : "ERROR_IO" : "ERROR_MALFORMED" : "ERROR_UNSUPPORTED";
        CircularFlow$$ExternalSyntheticOutline0.m(ListImplementation$$ExternalSyntheticOutline0.m("MediaPlayer Error: ", what, ", extra: ", extra, ", msg: "), errorName, "VideoFragment");
        videoFragment.onPlayerError(null, null, what, extra);
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
