/*
 * A CountDownTimer that ticks once a second, writes the remaining time into an AdSkipCounter, and
 * switches that counter to the skip state when the time runs out.
 */
package com.soldatec.android.streaming.activity.ads;

import android.os.CountDownTimer;

public final class AdSkipCounterClosure extends CountDownTimer {
	public final AdSkipCounter outer;
	public AdSkipCounterClosure(AdSkipCounter outer, long countDownTime) {
		super(countDownTime, 1000L);
		this.outer = outer;
	}

	public final void onFinish() {
		// Only a counter marked running is finished here. Zeroing the time makes
		// updateCountDownTicks show the skip text.
		if (outer.timerRunning) {
			outer.timerRunning = false;
			outer.finished = true;
			outer.countDownTimer = null;
			outer.mCountDownTime = 0L;
			outer.updateCountDownTicks();
		}
	}

	public final void onTick(long millisUntilFinished) {
		outer.mCountDownTime = millisUntilFinished;
		outer.updateCountDownTicks();
	}
}
