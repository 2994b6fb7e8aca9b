/*
 * Click listener whose $r8$classId, set at construction, picks the handler. Id 0 treats f$0 as a
 * VideoFragment and skips to the next media item in its ExoPlayer. Any other id does nothing.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public void onClick(View view) {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) obj;
                // Clicks are ignored until the fragment's adSkipCounter reports finished. They are
                // also ignored when no ExoPlayer exists.
                if (videoFragment.adSkipCounter.finished) {
                    ExoPlayer exoPlayerImpl = videoFragment.exoPlayer;
                    if (exoPlayerImpl != null) {
                        int nextMediaItemIndex = exoPlayerImpl.getNextMediaItemIndex();
                        // A next index of -1 means the player has no next item, so the click ends
                        // here.
                        if (nextMediaItemIndex != -1) {
                            if (nextMediaItemIndex == exoPlayerImpl.getCurrentMediaItemIndex()) {
                                int currentMediaItemIndex = exoPlayerImpl.getCurrentMediaItemIndex();
                                // When the next index is the current item, that item restarts. The
                                // constant is Long.MIN_VALUE + 1, ExoPlayer's unset-time value,
                                // which asks for the item's default position.
                                exoPlayerImpl.seekTo(currentMediaItemIndex, -9223372036854775807L);
                                return;
                            }
                            exoPlayerImpl.seekToDefaultPosition(nextMediaItemIndex);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
