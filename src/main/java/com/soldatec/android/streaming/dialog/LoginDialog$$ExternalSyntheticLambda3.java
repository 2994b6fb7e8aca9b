package com.soldatec.android.streaming.dialog;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;
import com.soldatec.android.streaming.activity.video.VideoFragment;

import java.util.ArrayList;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda3 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda3(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void run() {
        Rect rect2;
        Rect rect3;
        Rect rect4;
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                LoginDialog loginDialog = (LoginDialog) obj;
                loginDialog.initializingLoginDialog.show(loginDialog.fragmentManager, "initializing_login_dialog");
                return;
            case 1:
                StyledPlayerControlViewLayoutManager styledPlayerControlViewLayoutManager = (StyledPlayerControlViewLayoutManager) obj;
                View view = styledPlayerControlViewLayoutManager.minimalControls;
                if (view != null) {
                    view.setVisibility(styledPlayerControlViewLayoutManager.isMinimalMode ? 0 : 4);
                }
                View view2 = styledPlayerControlViewLayoutManager.timeBar;
                if (view2 != null) {
                    int dimensionPixelSize = styledPlayerControlViewLayoutManager.playerControlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        marginLayoutParams.bottomMargin = styledPlayerControlViewLayoutManager.isMinimalMode ? 0 : dimensionPixelSize;
                        view2.setLayoutParams(marginLayoutParams);
                    }
                    if (view2 instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view2;
                        if (styledPlayerControlViewLayoutManager.isMinimalMode) {
                            ValueAnimator valueAnimator = defaultTimeBar.scrubberScalingAnimator;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.scrubberPaddingDisabled = true;
                            defaultTimeBar.scrubberScale = 0.0f;
                            rect4 = defaultTimeBar.seekBounds;
                            defaultTimeBar.invalidate(rect4);
                        } else {
                            int i2 = styledPlayerControlViewLayoutManager.uxState;
                            if (i2 == 1) {
                                ValueAnimator valueAnimator2 = defaultTimeBar.scrubberScalingAnimator;
                                if (valueAnimator2.isStarted()) {
                                    valueAnimator2.cancel();
                                }
                                defaultTimeBar.scrubberPaddingDisabled = false;
                                defaultTimeBar.scrubberScale = 0.0f;
                                rect3 = defaultTimeBar.seekBounds;
                                defaultTimeBar.invalidate(rect3);
                            } else if (i2 != 3) {
                                ValueAnimator valueAnimator3 = defaultTimeBar.scrubberScalingAnimator;
                                if (valueAnimator3.isStarted()) {
                                    valueAnimator3.cancel();
                                }
                                defaultTimeBar.scrubberPaddingDisabled = false;
                                defaultTimeBar.scrubberScale = 1.0f;
                                rect2 = defaultTimeBar.seekBounds;
                                defaultTimeBar.invalidate(rect2);
                            }
                        }
                    }
                }
                for (View next : (ArrayList<View>) styledPlayerControlViewLayoutManager.shownButtons) {
                    next.setVisibility(styledPlayerControlViewLayoutManager.isMinimalMode
                            && StyledPlayerControlViewLayoutManager.shouldHideInMinimalMode(next) ? 4 : 0);
                }
                return;
            default:
                VideoFragment videoFragment = (VideoFragment) obj;
                videoFragment.pausePlayback();
                return;
        }
    }
}
