/*
 * Supplies the cells of the app row from the apps held in DataStore. update rebuilds the visible
 * list, keeping only apps that are installed or can be fetched from the market, applies the change
 * through DiffUtil so only changed cells are redrawn, and tells the row handler whether it has any
 * content. onCreateViewHolder picks one of three cell layouts from the device type and the
 * configured service layout, and onBindViewHolder fills a cell and wires its click. A click
 * records telemetry, then either starts a native app or opens the app's URL in an
 * Html5AppFragment.
 */
package com.soldatec.android.streaming.activity.actions.app;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.other.TelemetryRecords;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.OpenFullScreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.StartAppData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class AppActionsAdapter extends AbstractActionAdapter
{

	/**
	 * Current list shown by the RecyclerView; replaced as a whole in update, never changed in
	 * place.
	 */
	public ArrayList<App> apps = new ArrayList<>();

	public AppActionsAdapter(final AbstractActionRowHandler rowHandler, final ActionListFragment actionListFragment)
	{
		super(rowHandler, actionListFragment);
	}

	@Override
	public int getItemCount()
	{
		return apps.size();
	}

	public void update(final RecyclerView rvElements)
	{
		DataStore dataStore = DataStore.getInst();
		Context context = actionListFragment.getContext();
		ArrayList<App> updatedApps = new ArrayList<>();
		// Iterates the shared store's full list each time, so the filtered result always reflects
		// the latest DataStore contents.
		for (App app : dataStore.apps)
		{
			// Skip apps that are neither installed nor obtainable from the market
			if (!app.isInstalled(context) && !app.canBeDownloadedFromMarket(context))
			{
				Log.w("DataStore",
						"App not available on this platform. Skipping: " + app.name + "(" + (long) app.appId + ")");
				continue;
			}
			updatedApps.add(app);
		}
		// The diff must be computed against the old list before apps is replaced; swapping first
		// would compare the new list with itself and yield no updates.
		DiffUtil.DiffResult result =
				DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(apps, updatedApps));
		apps = updatedApps;
		// Dispatched after the swap so the adapter already reports the new item count when the
		// RecyclerView applies the changes.
		result.dispatchUpdatesTo(this);
		// An empty filtered list, including an empty store, marks the row as having no content.
		if (updatedApps.isEmpty())
		{
			rowHandler.setRowContent(false);
		}
		else
		{
			rowHandler.setRowContent(true);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
	{
		final Context context = parent.getContext();
		final boolean isMobile = MainApplication.isMobile(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		int layoutId = R.layout.action_cell_app;
		View cardView = null;
		// Mobile devices and devices with leanback software take the mobile layout first, whatever
		// the configured service layout; only other devices consider the big layouts, and
		// everything else uses the default cell.
		if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context))
		{
			layoutId = R.layout.action_cell_app_mobile;
			cardView = inflater.inflate(layoutId, parent, false);
		}
		else if (ClientConfigSettings.getInstance().getServiceLayout(isMobile) ==
				ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
				ClientConfigSettings.getInstance().getServiceLayout(isMobile) ==
						ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)
		{
			layoutId = R.layout.action_cell_app_big;
			cardView = inflater.inflate(layoutId, parent, false);
		}
		else
		{
			cardView = inflater.inflate(layoutId, parent, false);
		}

		// Insets the icon by 5 dp on every side, converted to pixels for this device, so the
		// card's edge shows around it.
		if (ClientConfigSettings.getInstance().showServicesWhiteBorder)
		{
			View image = cardView.findViewById(R.id.cellIcon);
			int padding = Utils.dpToPx(context, 5);
			image.setPadding(padding, padding, padding, padding);
		}

		return new AppCellViewHolder(this, actionListFragment, rowHandler, cardView);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		final AppCellViewHolder genericHolder = (AppCellViewHolder) holder;
		final App app = apps.get(position);

		if(app.name.equalsIgnoreCase("oldflix"))
		{
			app.toString();
		}

		genericHolder.tvServiceName.setText(app.name);
		app.loadImageToView(genericHolder.itemView.getContext(), genericHolder.ivLogo);
		// The holder keeps the bound app so selected() can report it.
		genericHolder.app = app;

		// A new listener is set on each bind, replacing the one from the cell's previous app.
		genericHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Telemetry is stored before navigation, so it is recorded for both kinds of app.
				TelemetryRecords.getInst().storeAppOpenedAction(app.appId, app.name);
				if (app.url.startsWith("app://"))
				{
					// Inside the anonymous listener, this is the OnClickListener, so the listener,
					// not the adapter, is the notification sender.
					NotificationCenter.fire(NotificationType.StartApp, this, new StartAppData(app));
				}
				else
				{
					NotificationCenter.fire(NotificationType.OpenFullScreenFragment, this,
							new OpenFullScreenFragmentData(new Html5AppFragment(), app));
				}
			}
		});
	}

}
