/*
 * Turns the stored list of catchup recordings into row cells and also renders the row's recording
 * usage bar and label. update pulls a fresh list from DataStore, diffs it against the current
 * list, swaps it in and dispatches the changes. It then tells the row handler whether the row has
 * content and recomputes the remaining minutes. A click on a cell toggles the view's selected
 * state: the first click starts playback and the next one maximizes the video.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class CatchupRecordingsActionsAdapter extends AbstractActionAdapter<RecyclerView.ViewHolder> {

	public final ProgressBar usageBar;
	public final TextView usage;

	/**
	 * update replaces this list as a whole rather than changing it in place; volatile makes the
	 * new reference visible to readers on other threads.
	 */
	public volatile ArrayList<Catchup> catchups = new ArrayList<>();

	public CatchupRecordingsActionsAdapter(final ActionListFragment actionListFragment, final AbstractActionRowHandler rowHandler, final ProgressBar usageBar, final TextView usage) {
		super(rowHandler, actionListFragment);

		this.usageBar = usageBar;
		this.usage = usage;
	}

	@Override
	public final int getItemCount() {
		return catchups.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		Catchup catchup = catchups.get(position);
		if(holder instanceof CatchupRecordingCellViewHolder) {

			CatchupRecordingCellViewHolder cellHolder = (CatchupRecordingCellViewHolder) holder;
			cellHolder.catchup = catchup;
			String catchupName = catchup.name;
			cellHolder.tvCatchupName.setText(catchupName);

			View itemView = cellHolder.itemView;

			String interval = catchup.getDateFrame(itemView.getContext());
			cellHolder.timeInterval.setText(interval);

			// catchupGroup is dereferenced here, so each catchup in the list must have a non-null
			// group.
			Utils.loadImageIntoImageView(itemView.getContext(), cellHolder.ivLogo, catchup.imageUrl, catchup.catchupGroup.imgUrl, R.drawable.default_logo_services, 1);

			// Each bind replaces the previous listener, and the listener reads cellHolder.catchup
			// at click time, so it plays the item currently bound to the cell.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The view's selected flag holds the toggle state. An unselected view plays
					// the catchup and becomes selected; a selected view clears the flag and asks
					// for the video to be maximized.
					if (!v.isSelected()) {
						v.setSelected(true);
						NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(cellHolder.catchup, false, false));
					} else {
						v.setSelected(false);
						NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
					}
				}
			});
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v;
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Mobile devices always use the mobile layout. On other devices, EVENT_NORMAL, LOGO_BIG
		// and EVENT_BIG use the event layout, and any other catchupLayout uses the recording
		// layout. Every layout is wrapped in the same holder type.
		if(MainApplication.isMobile(context)) {
			v = inflater.inflate(R.layout.action_cell_catchup_recording_mobile, parent, false);
		} else {
			if ((ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_NORMAL) || (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG) || (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)) {
				v = inflater.inflate(R.layout.action_cell_catchup_event, parent, false);
			}else{
				v = inflater.inflate(R.layout.action_cell_catchup_recording, parent, false);
			}
		}
		return new CatchupRecordingCellViewHolder(this, actionListFragment, rowHandler, v);
	}

	public final synchronized void update(final RecyclerView rvElements) {
		ArrayList<Catchup> newRecordings = DataStore.getInst().getCatchupRecordings();

		// The diff is computed against the old list before it is replaced, and the reference is
		// swapped before dispatching, so the change callbacks see item counts that match the new
		// list.
		final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(catchups, newRecordings));
		catchups = newRecordings;
		diffResult.dispatchUpdatesTo(this);

		if (catchups.isEmpty()) {
			rowHandler.setRowContent(false);
		} else{
			rowHandler.setRowContent(true);
		}

		// Usage
		int minutsUsed = DataStore.getCatchupRecordingsMinutesUsed();
		int limit = DataStore.getInst().catchupRecordingMinutesLimit;

		usageBar.setMax(limit);
		// Clamping keeps the available minutes at zero or above and keeps the progress within the
		// bar's max.
		if (minutsUsed > limit) {
			minutsUsed = limit;
		}
		int minutsAvailable = limit - minutsUsed;

		// Example: a limit of 150 with 45 used gives 105 available, shown as "1hs 45 min" of "2hs
		// 30 min". A whole number of hours drops the minutes part but keeps the trailing space, as
		// in "2hs ". Under one hour only minutes appear, for example "0 min" when the limit is
		// fully used.
		int hsAvailable = minutsAvailable / 60;
		int minRestHsAva = minutsAvailable % 60;
		int hs = limit / 60;
		int minRest = limit % 60;

		String available;
		if (hsAvailable > 0) {
			available = hsAvailable+"hs ";
			if(minRestHsAva > 0) {
				available = available+minRestHsAva+" min";
			}
		}else{
			available = minRestHsAva+" min";
		}

		String total;
		if(hs > 0){
			total = hs+"hs ";
			if(minRest > 0) {
				total = total+minRest+" min";
			}
		}else{
			total = minRest+" min";
		}

		String timeAvailable = String.format(actionListFragment.getString(R.string.catchupRecording_timeAvailable), available, total);
		usageBar.setProgress(minutsUsed);
		usage.setText(timeAvailable);
	}
}
