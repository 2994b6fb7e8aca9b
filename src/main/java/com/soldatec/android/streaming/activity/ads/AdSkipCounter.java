/*
 * Holds the state of a skip-ad countdown and shows it on a text view. newAd resets the state for a
 * new ad, loads the ad's image, and shows either the remaining seconds or a wait message.
 * updateCountDownTicks redraws the label from mCountDownTime. The timer callbacks in
 * AdSkipCounterClosure write the remaining milliseconds into mCountDownTime and then call
 * updateCountDownTicks, so the label and these fields are shared by both classes.
 */
package com.soldatec.android.streaming.activity.ads;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.squareup.picasso.Picasso;

public final class AdSkipCounter {
	public final TextView textViewCountDown;
	public final ConstraintLayout adSkipContainer;
	public final ImageView imageViewCountDown;
	/**
	 * The closure's onFinish sets this back to null once the countdown ends.
	 */
	public CountDownTimer countDownTimer = null;
	public boolean hasStarted;
	public long mCountDownTime;
	/**
	 * Guards onFinish in the closure: finishing marks the counter finished only while this is
	 * true.
	 */
	public boolean timerRunning;
	public boolean finished = false;

	public AdSkipCounter(TextView textViewCountDown, ImageView imageViewCountDown,
			ConstraintLayout adSkipContainer) {
		this.textViewCountDown = textViewCountDown;
		this.imageViewCountDown = imageViewCountDown;
		this.adSkipContainer = adSkipContainer;
		this.hasStarted = false;
	}

	public final void newAd(int countDownTime, final String imgUrl) {
		// Converts seconds to milliseconds, and the long literal keeps the product a long, so 5
		// becomes 5000.
		this.mCountDownTime = countDownTime * 1000L;
		this.hasStarted = false;
		this.finished = false;
		try {
			// An IllegalStateException from the image load is ignored, so the label setup below
			// still runs without the picture.
			Picasso.get().load(imgUrl).into(this.imageViewCountDown);
		} catch (IllegalStateException ignored) {
		}

		// A zero or negative time means there is no countdown to show, so the label shows a wait
		// text in a smaller font and cannot be clicked.
		if(this.mCountDownTime > 0) {
			updateCountDownTicks();
			this.textViewCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
			this.textViewCountDown.setClickable(true);
		} else {
			this.textViewCountDown.setText(R.string.adSkipWaitButton);
			this.textViewCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			this.textViewCountDown.setClickable(false);
		}
	}

	@SuppressLint("SetTextI18n")
	public final void updateCountDownTicks() {
		// Rounds to the nearest second, so 4400 ms shows 4 and 4600 ms shows 5. Anything under 500
		// ms rounds to 0 and shows the skip text instead.
		int secondsLeft = Math.round((float)this.mCountDownTime / 1000.0F);

		if (secondsLeft > 0) {
			this.textViewCountDown.setText("" + secondsLeft);
		}
		else {
			this.textViewCountDown.setText(R.string.adSkipButton);
			// Moves focus to the label so a remote or keyboard user can press skip at once.
			this.textViewCountDown.requestFocus();
        }
	}
}
