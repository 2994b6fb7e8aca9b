/*
 * Builds the home-screen row that lists apps, backed by an AppActionsAdapter and refreshed through
 * a runnable posted to a shared static handler. The runnable is posted once on construction and
 * again each time a TvAppsRefreshed notification arrives, so refreshes stay on the handler's
 * thread. When the row layout has an advert container, an AdvertsFragment is placed in it and
 * shows or hides that container through a callback run on the UI thread. Listeners registered here
 * are removed again in finalize.
 */
package com.soldatec.android.streaming.activity.actions.app;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.activity.video.VideoFragmentTaskRunnable;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.ArrayList;

/**
 * Row handler for apps; the generic parameter fixes the adapter type the base class stores in
 * adapter.
 */
public final class AppActionRow extends AbstractRecyclerViewActionRowHandler<AppActionsAdapter>
{

	public final FrameLayout frameLayoutAd;
	public AdvertsFragment advertsFragment = null;
	/**
	 * Static, so every row shares one handler, bound to the looper of the thread that first loads
	 * this class.
	 */
	public static final Handler updateHandler = new Handler();
	public final Runnable updateRunnable = new VideoFragmentTaskRunnable(this, 1);

	public AppActionRow(final ActionListFragment actionListFragment, final NestedScrollView scrollView,
						final View actionRowView, final String rowTitle)
	{
		super(actionListFragment, scrollView, actionRowView, rowTitle);
		// The adapter must be set on the list before the first refresh is posted just below.
		adapter = new AppActionsAdapter(this, actionListFragment);
		rvElements.setAdapter(adapter);
		updateHandler.post(updateRunnable);
		frameLayoutAd = actionRowView.findViewById(R.id.appsAdvertLayout);
		// Only layouts that contain the advert container get an advert fragment; otherwise
		// advertsFragment stays null.
		if (frameLayoutAd != null)
		{
			ArrayList<Integer> positionsToShowAdvertOn = new ArrayList<>();
			positionsToShowAdvertOn.add(11);
			positionsToShowAdvertOn.add(12);
			// The callback may run off the UI thread, so the visibility change is marshalled onto
			// it: true shows the container, false sets it to GONE so it takes no space.
			advertsFragment =
					AdvertsFragment.newInstance((visible) -> ThreadCenter.runOnUiThread(() -> {
						int visibilityFlag = View.GONE;
						if (visible) visibilityFlag = View.VISIBLE;
						frameLayoutAd.setVisibility(visibilityFlag);
					}, "updating advert row visibility"), positionsToShowAdvertOn,
							3);
			FragmentManager fragmentManager = this.actionListFragment.getFragmentManager();
			// A fragment transaction cannot be built without a manager, so construction fails
			// loudly instead.
			if (fragmentManager == null)
			{
				throw new AssertionError("Fragment manager is null");
			}
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Replace rather than add, so any fragment already in the container is swapped out.
			transaction.replace(R.id.appsAdvertLayout, advertsFragment, "app_adverts_fragment");
			transaction.commit();
		}

		// The callback ignores its data and only queues another refresh on the shared handler.
		NotificationCenter.addListener(NotificationType.TvAppsRefreshed, this, (INotificationNoDataCallback) (data) ->
		{
			updateHandler.post(updateRunnable);
		}, false);
	}

	@Override
	public void finalize() throws Throwable
	{
		// Drops every notification listener registered with this row as owner.
		NotificationType.removeListenerFromAllTypes(this);
		super.finalize();
	}

	@Override
	public void onHeaderButtonClicked(View button)
	{

	}

	@Override
	public void onRowVisibilityChanged(final int visibility)
	{
	}

	@Override
	public boolean selectCurrentContent(long key)
	{
		TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
		return true;
	}
}
