/*
 * Calls refresh on the held LicensesDialog whenever it is run.
 */
package com.soldatec.android.streaming.dialog;

public final class RefreshRunnable implements Runnable {
	public final LicensesDialog this$0;

	public RefreshRunnable(LicensesDialog dialog) {
		this$0 = dialog;
	}

	public final void run() {
		this$0.refresh();
	}
}
