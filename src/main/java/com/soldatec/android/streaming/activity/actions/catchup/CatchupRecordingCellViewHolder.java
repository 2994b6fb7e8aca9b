/*
 * Holds the views of one catchup recording cell and keeps the Catchup last bound to it, so that
 * selecting the cell can announce that item. The focus animations and the card corner radius are
 * chosen once, at construction, from the client config. Selection fires a ShowInfo notification
 * that carries the bound catchup.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.ComposerImpl$$ExternalSyntheticOutline0;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class CatchupRecordingCellViewHolder extends AbstractViewHolder {

	/**
	 * Set by the adapter on every bind and read by selected, so it refers to the item last bound
	 * to this cell. It stays null until the first bind.
	 */
	public Catchup catchup;
	public final ImageView ivLogo;
	public final TextView tvCatchupName;
	public final TextView timeInterval;

	public CatchupRecordingCellViewHolder(final CatchupRecordingsActionsAdapter adapter, final ActionListFragment actionListFragment, final AbstractActionRowHandler rowHandler, final View itemView) {
		super(adapter, actionListFragment, rowHandler, itemView);
		Context context = itemView.getContext();

		CardView cv = itemView.findViewById(R.id.cardView);
		this.ivLogo = itemView.findViewById(R.id.cellIcon);
		this.tvCatchupName = itemView.findViewById(R.id.cellName);
		this.timeInterval = itemView.findViewById(R.id.timeInterval);

		// Focus scale animations are assigned only when serviceAnimation is 1 or 4; for any other
		// value these fields keep what the base class gives them.
		if ((ClientConfigSettings.getInstance().serviceAnimation == 1) || (ClientConfigSettings.getInstance().serviceAnimation == 4)) {
			this.animationFocused = ComposerImpl$$ExternalSyntheticOutline0.m(actionListFragment, R.anim.scale_up_120, true);
			this.animationNotFocused = ComposerImpl$$ExternalSyntheticOutline0.m(actionListFragment, R.anim.scale_down_120, false);
		}
		// The card view may be absent from the inflated layout, so rounding is skipped when it is
		// null; mobile and other devices read different radius dimensions.
		if ((ClientConfigSettings.getInstance().roundedServices) && cv != null) {
			if (MainApplication.isMobile(context)) {
				cv.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
			} else {
				cv.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
			}
		}
	}

	@Override
	public final void selected() {
		// The catchup is read when the cell is selected, so a cell that has been rebound reports
		// its new item.
		ShowInfoData data = new ShowInfoData(3);
		data.catchup = catchup;
		NotificationCenter.fire(NotificationType.ShowInfo, this, data);
	}
}
