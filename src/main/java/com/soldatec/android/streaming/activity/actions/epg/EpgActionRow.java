/*
 * Hosts the EPG grid fragment inside a full screen row of the action list and routes focus into
 * it. The constructor attaches the grid through the action list fragment's fragment manager.
 * Header focus and header clicks both call selectCurrentContent, which fires a ShowInfo
 * notification and then focuses an event cell of the grid.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionFullScreenRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

import java.util.ArrayList;

/**
 * Full screen row with the EPG grid ({@link EpgGridFragment}).
 */
public final class EpgActionRow extends AbstractActionFullScreenRowHandler {

	public final ActionListFragment actionListFragment;
	public final EpgGridFragment epgGridFragment;
	public final FrameLayout epgGridContainer;

	public EpgActionRow(final ActionListFragment actionListFragment, final View actionListFullScreenView, final String rowTitle) {
		super(actionListFullScreenView, R.id.actionRowEpg, rowTitle);
		this.actionListFragment = actionListFragment;

		epgGridContainer = rowView.findViewById(R.id.epgGridContainer);
		epgGridFragment = new EpgGridFragment();
		// The action list fragment receives the grid's callbacks.
		epgGridFragment.listener = actionListFragment;

		final FragmentManager fragmentManager = actionListFragment.getFragmentManager();
		if (fragmentManager == null) {
			// The grid cannot be attached without a fragment manager, so construction fails
			// instead of leaving an empty row.
			throw new AssertionError("Fragment manager is null");
		}
		// commit() is carried out later on the main thread. Until the grid has an adapter,
		// selectCurrentContent returns false.
		fragmentManager.beginTransaction()
				.replace(R.id.epgGridContainer, epgGridFragment, "epg_grid_fragment")
				.commit();

		setRowContent(true);
	}

	@Override
	public void handleHeaderFocus(final View view) {
		selectCurrentContent(-1L);
	}

	@Override
	public boolean onKeyDownPressed() {
		return true;
	}

	@Override
	public boolean onKeyUpPressed() {
		return true;
	}

	@Override
	public boolean onBackPressedInternal() {
		return false;
	}

	@Override
	public void onHeaderButtonClicked(final View view) {
		selectCurrentContent(-1L);
	}

	/**
	 * Shows the EPG header and focuses the current event of the stream or service with the given unique id (the
	 * first row when there is none).
	 */
	public boolean selectCurrentContent(final long uniqueId) {
		NotificationCenter.fire(NotificationType.ShowInfo, this, new ShowInfoData(8));
		final EpgGridAdapter adapter = epgGridFragment.epgGridAdapter;
		if (adapter == null) {
			return false;
		}
		// -1L means no id, so the data store lookup is skipped.
		ILiveVideo<?> streamOrService = uniqueId != -1L ? DataStore.getInst().getStreamOrService(uniqueId) : null;
		final ArrayList<ILiveVideo<?>> rows = adapter.streamsAndServices;
		// An unknown id, or one not among the grid's rows, falls back to the first row. With an
		// empty grid, nothing is focused.
		if ((streamOrService == null || !rows.contains(streamOrService)) && !rows.isEmpty()) {
			streamOrService = rows.get(0);
		}
		if (streamOrService == null) {
			return false;
		}
		// This position was stored by the adapter's last rebuild. It is -1 when no cell of that
		// row covers the time of that rebuild, so the row is searched at the current time instead.
		int position = streamOrService.getCurrentEventEpgPosition();
		if (position < 0) {
			final int row = rows.indexOf(streamOrService);
			// findEventAt gives the last event started by now, or the row's first event if none
			// has started, or -1 for a bad row.
			position = adapter.findEventAt(row, System.currentTimeMillis());
		}
		adapter.scrollToCurrentElementAndFocus(position, epgGridFragment.rvEpgGrid);
		// Returns true only when a cell position was found; the focus itself may land after the
		// next layout pass.
		return position >= 0;
	}
}
