/*
 * Shows an app's logo, name and description in a cell whose layout depends on the device type and
 * the configured service layout. onCreateView inflates the cell from a ViewStub, applies optional
 * rounding and border padding, keeps references to the views and subscribes to TvAppsRefreshed.
 * setApp fills those views, and refreshApp posts AppInfoFragmentClosure to show the reloaded copy
 * of the current app. setApp depends on the views kept by onCreateView, and onDestroyView removes
 * the subscription.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class AppInfoFragment extends AbstractFragment {
	public ImageView ivLogo;
	public TextView tvAppName;
	public TextView tvAppDescription;
	public TextView tvAppCellName;
	public App app;

	@SuppressWarnings("NullableProblems")
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.app_info_fragment, container, false);
		final Context context = inflater.getContext();
		boolean isMobileAndTouch = MainApplication.isMobile(context);
		// actionCellService is a stub
		ViewStub actionCellService = (ViewStub) view.findViewById(R.id.actionCellService);
		// Mobile and leanback devices get the mobile cell. Otherwise the three large service
		// layouts share the big cell, and every other layout gets the normal cell.
		if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
			actionCellService.setLayoutResource(R.layout.action_cell_app_mobile);
		} else if (ClientConfigSettings.getInstance().getServiceLayout(isMobileAndTouch) == ClientConfigSettings.ServiceLayoutEnum.EVENT_NORMAL ||
				ClientConfigSettings.getInstance().getServiceLayout(isMobileAndTouch) == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
				ClientConfigSettings.getInstance().getServiceLayout(isMobileAndTouch) == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG) {
			actionCellService.setLayoutResource(R.layout.action_cell_app_big);
		} else {
			actionCellService.setLayoutResource(R.layout.action_cell_app);
		}

		// The layout resource must be chosen before this call, because a ViewStub inflates only
		// once.
		View actionCellInflatedView = actionCellService.inflate();

		if (ClientConfigSettings.getInstance().roundedServices) {
			View cardViewForTvShowChannel = actionCellInflatedView.findViewById(R.id.cardView);
			if (cardViewForTvShowChannel instanceof CardView) {
				// The corner radius is 5 dp converted to pixels, so it scales with screen density.
				int roundPixels = Utils.dpToPx(context, 5);
				((CardView)cardViewForTvShowChannel).setRadius(roundPixels);
			}
		}

		if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
			// getting the white border
			View cellIconImage = actionCellInflatedView.findViewById(R.id.cellIcon);
			int defaultPaddingForImage = Utils.dpToPx(context,5); // convert 5 dp to px and set it
			// Equal padding on every side leaves a 5 dp frame around the icon image, which shows
			// as the border.
			cellIconImage.setPadding(defaultPaddingForImage, defaultPaddingForImage, defaultPaddingForImage, defaultPaddingForImage);
		}

		// These lookups search the whole fragment view, so cellIcon and cellName come from
		// whichever cell layout was inflated above.
		ivLogo = view.findViewById(R.id.cellIcon);
		tvAppName = view.findViewById(R.id.tvAppName);
		tvAppDescription = view.findViewById(R.id.tvAppDescription);
		tvAppCellName = view.findViewById(R.id.cellName);

		actionCellService.setFocusable(false);
		actionCellService.setFocusableInTouchMode(false);

		// The callback ignores its data and only calls refreshApp.
		NotificationCenter.addListener(NotificationType.TvAppsRefreshed, this, (INotificationNoDataCallback) o -> refreshApp(), false);

		return view;
	}

	@Override
	public final void onDestroyView() {
		// Removes this fragment from every notification type, including the TvAppsRefreshed
		// listener added in onCreateView.
		NotificationType.removeListenerFromAllTypes(this);
		super.onDestroyView();
	}

	/** The TV apps were reloaded: show the reloaded copy of the app shown */
	public final void refreshApp() {
		final View view = getView();
		// There is nothing to refresh before setApp has run or once the view is gone. The lookup
		// itself is deferred to the view's UI queue.
		if (view != null && this.app != null) {
			view.post(new AppInfoFragmentClosure(this, view, this.app));
		}
	}

	public final void setApp(final App app) {
		this.app = app;
		// Requires a non-null app and the views kept in onCreateView.
		this.app.loadImageToView(this.ivLogo.getContext(), this.ivLogo);
		this.tvAppName.setText(this.app.name);
		this.tvAppDescription.setText(this.app.description);
		this.tvAppCellName.setText(this.app.name);
	}
}
