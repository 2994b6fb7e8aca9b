/*
 * Holds the views of one app cell and styles the card from client configuration when it is
 * created. Big service layouts get scale-up and scale-down focus animations, and rounded-service
 * configs set a corner radius that differs for mobile and other devices. The app field is set by
 * the adapter on bind, and selected() sends it out in a ShowInfo notification.
 */
package com.soldatec.android.streaming.activity.actions.app;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class AppCellViewHolder extends AbstractViewHolder
{

	/**
	 * Logo target used by App.loadImageToView during bind.
	 */
	public final ImageView ivLogo;
	public final TextView tvServiceName;

	public App app;

	public AppCellViewHolder(AppActionsAdapter adapter, ActionListFragment actionListFragment,
							 AbstractActionRowHandler rowHandler, View view)
	{
		super(adapter, actionListFragment, rowHandler, view);

		Context context = view.getContext();
		ivLogo = view.findViewById(R.id.cellIcon);
		tvServiceName = view.findViewById(R.id.cellName);

		CardView cardView = view.findViewById(R.id.cardView);
		// Uses the isMobile flag from the base holder to read the configured layout, matching the
		// big-layout check in the adapter.
		if (ClientConfigSettings.getInstance().getServiceLayout(isMobile) ==
				ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
				ClientConfigSettings.getInstance().getServiceLayout(isMobile) ==
						ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)
		{
			animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_120);
			// Fill-after keeps the enlarged scale once the focus animation ends; the unfocus
			// animation does not, so the cell returns to its normal drawing afterwards.
			animationFocused.setFillAfter(true);
			animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_120);
			animationNotFocused.setFillAfter(false);
		}
		// Layouts without a cardView are skipped, so the radius is only set where the view exists.
		if (ClientConfigSettings.getInstance().roundedServices && cardView != null)
		{
			if (MainApplication.isMobile(context))
			{
				cardView.setRadius(context.getResources().getDimension(R.dimen
						.stream_or_service_card_radius_mobile));
			}
			else
			{
				cardView.setRadius(context.getResources().getDimension(R.dimen
						.stream_or_service_card_radius));
			}
		}
	}

	@Override
	public void selected()
	{
		//Notify listeners to show info for this app
		ShowInfoData data = new ShowInfoData(1);
		data.app = app;
		NotificationCenter.fire(NotificationType.ShowInfo, AppCellViewHolder.this, data);
	}
}
