package com.soldatec.android.streaming.activity.video;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;
import com.google.android.gms.cast.framework.Session;

import java.util.ArrayList;

public final class VideoFragment$$ExternalSyntheticLambda56 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;

    public VideoFragment$$ExternalSyntheticLambda56(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                VideoFragment fragment = (VideoFragment) this.f$0;
                Log.i("VideoFragment", "ExoPlayer TEST: called onStopPlayback");
                if (fragment.mCastContext != null) {
                    Session castSession = fragment.mCastSession;
                    if (castSession != null && castSession.isConnected()) {
                        fragment.mCastContext.getSessionManager().endCurrentSession(true);
                    }
                }
                BasePlayer exoPlayer = fragment.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.clearMediaItems();
                }
                fragment.onPlayerStop();
                fragment.blackWindow.setVisibility(0);
                fragment.hidePlayerMessages();
                fragment.tvNoVideo.setVisibility(4);
                fragment.currentVideo = null;
                fragment.controllerUM.setCurrentVideo(null, fragment.usingExoPlayer);
                fragment.controllerExo.setCurrentVideo(null, fragment.usingExoPlayer);
                break;
            default:
                // Moves the controls that do not fit the available width into the overflow area
                StyledPlayerControlViewLayoutManager manager = (StyledPlayerControlViewLayoutManager) this.f$0;
                ViewGroup basicControls = manager.basicControls;
                if (basicControls != null) {
                    ViewGroup extraControls = manager.extraControls;
                    if (extraControls != null) {
                        View playerControlView = manager.playerControlView;
                        int width = (playerControlView.getWidth() - playerControlView.getPaddingLeft()) - playerControlView.getPaddingRight();
                        while (extraControls.getChildCount() > 1) {
                            View child = extraControls.getChildAt(extraControls.getChildCount() - 2);
                            extraControls.removeViewAt(extraControls.getChildCount() - 2);
                            basicControls.addView(child, 0);
                        }
                        View overflowShowButton = manager.overflowShowButton;
                        if (overflowShowButton != null) {
                            overflowShowButton.setVisibility(8);
                        }
                        int widthWithMargins = StyledPlayerControlViewLayoutManager.getWidthWithMargins(manager.timeView) + 0;
                        int childCount = basicControls.getChildCount() - 1;
                        for (int i = 0; i < childCount; i++) {
                            widthWithMargins += StyledPlayerControlViewLayoutManager.getWidthWithMargins(basicControls.getChildAt(i));
                        }
                        if (widthWithMargins > width) {
                            if (overflowShowButton != null) {
                                overflowShowButton.setVisibility(0);
                                widthWithMargins += StyledPlayerControlViewLayoutManager.getWidthWithMargins(overflowShowButton);
                            }
                            ArrayList controlsToMove = new ArrayList();
                            for (int i2 = 0; i2 < childCount; i2++) {
                                View child = basicControls.getChildAt(i2);
                                widthWithMargins -= StyledPlayerControlViewLayoutManager.getWidthWithMargins(child);
                                controlsToMove.add(child);
                                if (widthWithMargins <= width) {
                                    break;
                                }
                            }
                            if (!controlsToMove.isEmpty()) {
                                basicControls.removeViews(0, controlsToMove.size());
                                for (int i3 = 0; i3 < controlsToMove.size(); i3++) {
                                    extraControls.addView((View) controlsToMove.get(i3), extraControls.getChildCount() - 1);
                                }
                            }
                        } else {
                            View extraControlsScrollView = manager.extraControlsScrollView;
                            if (extraControlsScrollView != null && extraControlsScrollView.getVisibility() == 0) {
                                ValueAnimator overflowHideAnimator = manager.overflowHideAnimator;
                                if (!overflowHideAnimator.isStarted()) {
                                    manager.overflowShowAnimator.cancel();
                                    overflowHideAnimator.start();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
