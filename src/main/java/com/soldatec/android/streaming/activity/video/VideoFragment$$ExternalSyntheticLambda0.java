package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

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
                if (videoFragment.adSkipCounter.finished) {
                    ExoPlayerImpl exoPlayerImpl = videoFragment.exoPlayer;
                    if (exoPlayerImpl != null) {
                        int nextMediaItemIndex = exoPlayerImpl.getNextMediaItemIndex();
                        if (nextMediaItemIndex != -1) {
                            if (nextMediaItemIndex == exoPlayerImpl.getCurrentMediaItemIndex()) {
                                int currentMediaItemIndex = exoPlayerImpl.getCurrentMediaItemIndex();
                                exoPlayerImpl.seekTo(currentMediaItemIndex, -9223372036854775807L, true);
                                return;
                            }
                            exoPlayerImpl.seekToDefaultPositionInternal(nextMediaItemIndex, 8);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                StyledPlayerControlView.SettingViewHolder settingViewHolder = (StyledPlayerControlView.SettingViewHolder) obj;
                int holderClinit = StyledPlayerControlView.SettingViewHolder.$r8$clinit;
                int bindingAdapterPosition = settingViewHolder.getBindingAdapterPosition();
                StyledPlayerControlView styledPlayerControlView = settingViewHolder.this$0;
                View settingsButton = styledPlayerControlView.settingsButton;
                if (bindingAdapterPosition == 0) {
                    settingsButton.getClass();
                    styledPlayerControlView.displaySettingsWindow(styledPlayerControlView.playbackSpeedAdapter, settingsButton);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    settingsButton.getClass();
                    styledPlayerControlView.displaySettingsWindow(styledPlayerControlView.audioTrackSelectionAdapter, settingsButton);
                    return;
                } else {
                    styledPlayerControlView.settingsWindow.dismiss();
                    return;
                }
        }
    }
}
