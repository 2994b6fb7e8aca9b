/*
 * Dialog button handler that toggles the fullscreen VOD info screen and then requests playback of
 * the fragment's current video, passing true and false as the two PlayVideoData flags.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.content.DialogInterface;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class VodInfoFullscreenFragmentClosure11 implements DialogInterface.OnClickListener {
    public final VodInfoFullscreenFragment fragment;

    public VodInfoFullscreenFragmentClosure11(final VodInfoFullscreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Toggle fires before PlayVideo, so listeners see the screen change first. The video is
        // read from the fragment at click time, not when the listener was built.
        NotificationCenter.fire(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(this.fragment.video, true, false));
    }
}
