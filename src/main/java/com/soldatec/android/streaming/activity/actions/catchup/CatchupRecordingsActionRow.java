/*
 * Drives the catchup recordings row: it builds the adapter with the row's usage bar and label,
 * fills it once, then refreshes it when recording tasks, catchups or the recording minutes limit
 * change. Refreshes are debounced through a static Handler: each notification cancels this row's
 * pending runnable and reposts it two seconds later, so a burst of notifications leads to one
 * adapter update. Listeners are removed from all notification types when the row is finalized.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.INotificationCallback;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class CatchupRecordingsActionRow extends AbstractRecyclerViewActionRowHandler<CatchupRecordingsActionsAdapter> {

	/**
	 * Shared by all rows. The no-argument constructor binds it to the Looper of the thread that
	 * first loads this class, and the update runnable runs on that thread.
	 */
	public static final Handler updateHandler = new Handler();
	public final Runnable updateRunnable = new Runnable() {

		@Override
		public final void run() {
			((CatchupRecordingsActionsAdapter) adapter).update(rvElements);
		}
	};

	public CatchupRecordingsActionRow(final ActionListFragment actionListFragment, final NestedScrollView nestedScrollView, final View rowView, final String defaultRowTitle) {
		super(actionListFragment, nestedScrollView, rowView, defaultRowTitle);

		ProgressBar usageBar = rowView.findViewById(R.id.usageBar);
		TextView usage = rowView.findViewById(R.id.usage);

		adapter = new CatchupRecordingsActionsAdapter(actionListFragment, this, usageBar, usage);
		rvElements.setAdapter(adapter);

		((CatchupRecordingsActionsAdapter) adapter).update(null);

		// The first update runs before any listener is registered, so the row shows its current
		// list and usage at once instead of waiting for the first notification.
		NotificationCenter.addListener(NotificationType.CatchupRecordingMinutesLimitRefreshed, this, catchupRecordingMinutesLimitRefreshedListener, false);
		NotificationCenter.addListener(NotificationType.RecordingTasksRefreshed, this, listener, false);
		NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, listener, false);
	}

	@Override
	public final void finalize() throws Throwable {
		NotificationType.removeListenerFromAllTypes(this);
		super.finalize();
	}

	@Override
	public final void onRowVisibilityChanged(final int newVisibility) {
	}

	@Override
	public final void onHeaderButtonClicked(View rowHeader) {
	}

	@Override
	public final boolean selectCurrentContent(final long contentId) {
		// The content id is ignored: any selection opens info with a new ShowInfoData(6) and
		// reports the selection as handled.
		NotificationCenter.fire(NotificationType.ShowInfo, this, new ShowInfoData(6));
		return true;
	}

	private final INotificationCallback catchupRecordingMinutesLimitRefreshedListener = new INotificationCallback() {

		@Override
		public void onNotification(final NotificationType notificationType, Object sender, INotificationData data) {
			// Removing before posting keeps at most one pending update per row; for example,
			// notifications at 0 ms and 1500 ms lead to a single update at 3500 ms.
			updateHandler.removeCallbacks(updateRunnable);
			updateHandler.postDelayed(updateRunnable, 2000);
		}
	};

	private final INotificationCallback listener = new INotificationCallback() {

		@Override
		public void onNotification(final NotificationType notificationType, Object sender, INotificationData data) {
			updateHandler.removeCallbacks(updateRunnable);
			updateHandler.postDelayed(updateRunnable, 2000);
		}
	};
}
