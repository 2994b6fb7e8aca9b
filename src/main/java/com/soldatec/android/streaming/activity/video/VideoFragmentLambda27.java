/*
 * Runnable that draws the box serial from the DRM singleton as a 30 sp text overlay on the video
 * container, replacing any earlier overlay. The text may get a random opaque colour and is placed
 * with a ConstraintSet, either at random offsets or 150 px in from two edges chosen by flag bits.
 */
package com.soldatec.android.streaming.activity.video;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.Random;

public final class VideoFragmentLambda27 implements Runnable {
    public final VideoFragment fragment;
    public final boolean colorFlag;
    public final Random random;
    public final int flags;
    public final boolean randomPositionFlag;
    public final int maxWidth;
    public final int maxHeight;

    public VideoFragmentLambda27(VideoFragment fragment, boolean colorFlag, Random random, int flags,
                           boolean randomPositionFlag, int maxWidth, int maxHeight) {
        this.fragment = fragment;
        this.colorFlag = colorFlag;
        this.random = random;
        this.flags = flags;
        this.randomPositionFlag = randomPositionFlag;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void run() {
        final ConstraintSet set;
        // Removing the old view first keeps one overlay in the container at a time.
        if (this.fragment.tvFingerprintView != null) {
            this.fragment.videoViewContainer.removeView(this.fragment.tvFingerprintView);
            this.fragment.tvFingerprintView = null;
        }

        this.fragment.tvFingerprintView = new TextView(this.fragment.videoFragmentView.getContext());
        this.fragment.tvFingerprintView.setId(99999999);
        this.fragment.tvFingerprintView.setText(SoldatecDrm.getInst().getBoxSerial());
        this.fragment.tvFingerprintView.setTextSize(30.0F);
        if (this.colorFlag) {
            // nextInt gives 0 to 16777214, so the colour runs from -16777216 to -2, an ARGB int
            // whose alpha byte is always full.
            this.fragment.tvFingerprintView.setTextColor(this.random.nextInt(16777215) - 16777216);
        }

        set = new ConstraintSet();
        // Adding the view before clone lets the cloned set include an entry for its id.
        this.fragment.videoViewContainer.addView(this.fragment.tvFingerprintView);
        set.clone(this.fragment.videoViewContainer);

        boolean fingerPrintTop;
        fingerPrintTop = (this.flags & 2048) > 0;
        boolean fingerPrintRight;
        fingerPrintRight = (this.flags & 4096) > 0;

        if (this.randomPositionFlag) {
            int randomX;
            // Precondition: maxWidth and maxHeight must be above 300, or nextInt throws; the
            // offsets are measured from the parent's top and start.
            randomX = this.random.nextInt(this.maxWidth - 300);
            int randomY;
            randomY = this.random.nextInt(this.maxHeight - 300);
            set.connect(this.fragment.tvFingerprintView.getId(), 3, 0, 3, randomY);
            set.connect(this.fragment.tvFingerprintView.getId(), 6, 0, 6, randomX);
        } else {
            // Side codes 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END, and 0 is
            // PARENT_ID; bit 2048 anchors to the bottom, else the top, and bit 4096 to the start,
            // else the end.
            if (fingerPrintTop) {
                set.connect(this.fragment.tvFingerprintView.getId(), 4, 0, 4, 150);
            } else {
                set.connect(this.fragment.tvFingerprintView.getId(), 3, 0, 3, 150);
            }

            if (fingerPrintRight) {
                set.connect(this.fragment.tvFingerprintView.getId(), 6, 0, 6, 150);
            } else {
                set.connect(this.fragment.tvFingerprintView.getId(), 7, 0, 7, 150);
            }
        }

        set.applyTo(this.fragment.videoViewContainer);
    }
}
