/*
 * Shows a live stream or service's name, channel number, logo and current and next EPG events,
 * picking the layout by device type and client settings. onCreateView builds and caches the views
 * and must run before setStreamOrService, which reads the inflated view's context and those cached
 * views. setStreamOrService prepares the texts, sets them through ThreadCenter.runOnUiThread,
 * loads the current event's image after a short delay and schedules itself to run again when the
 * current event ends. Two handlers shared by all instances carry these delayed posts, and
 * onDestroyView cancels both and drops the notification listeners.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.bumptech.glide.Glide;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.MainActivityCallback23;
import com.soldatec.android.streaming.activity.MainActivityCallback24;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.settings.ClientConfigSettings.ServiceLayoutEnum;

import java.util.Calendar;

public class ServiceInfoFragment extends AbstractFragment
{
	/**
	 * Static, so every instance posts to the same handlers; removing by this instance's runnable
	 * cancels only this fragment's posts.
	 */
	public static final Handler updateCurrentEventImageHandler = new Handler();
	public static final Handler updateEventHandler = new Handler();
	
	public View serviceInfoView = null;
	public ImageView ivLogo = null;
	public ImageView currentEventImage = null;
	public TextView tvChannel = null;
	
	public TextView tvServiceName;
	public TextView tvCurrentEvent;
	public TextView tvNextEvent;
	public TextView tvServiceCellName;
	public ILiveVideo<?> streamOrService;
	
	public String noInfo;
	
	/**
	 * Read by updateCurrentEventImageRunnable when it fires, so the URL stored by the latest
	 * setStreamOrService call is the one loaded.
	 */
	public String currentEpgEventImageUrl = null;
	
	public final Runnable updateCurrentEventImageRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			LogHelper.d();
			
			Glide.with(currentEventImage.getContext())
				.asBitmap()
				.load(currentEpgEventImageUrl)
				.into(currentEventImage);
		}
	};
	
	public final Runnable updateEventRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Shows the same object again; its current event is looked up afresh, which also
			// schedules the refresh for the end of the next event.
			setStreamOrService(streamOrService);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    Context context = inflater.getContext();
	    boolean isMobile = MainApplication.isMobile(context);
	    
		// Mobile layout first; otherwise the TV layout when the device has leanback software, else
		// the default layout.
		if (isMobile)
			serviceInfoView = inflater.inflate(R.layout.service_info_fragment_mobile, container, false);
		else
		{
			if (MainApplication.doesDeviceHaveLeanbackSoftware(context))
				serviceInfoView = inflater.inflate(R.layout.service_info_fragment_android_tv, container, false);
			else
				serviceInfoView = inflater.inflate(R.layout.service_info_fragment, container, false);
		}
		
		ViewStub viewStub = serviceInfoView.findViewById(R.id.serviceLogoStub);
		// Only some layouts have the logo stub; without it ivLogo stays null and
		// setStreamOrService skips the logo.
		if (viewStub != null)
		{
			if (ClientConfigSettings.getInstance().showServiceLogoOnInfoFragment)
			{
				viewStub.setLayoutResource(R.layout.action_cell_service_normal);
				View convertView = (View) viewStub.inflate();
				ivLogo = (ImageView)convertView.findViewById(R.id.serviceLogo);
				
				if (ClientConfigSettings.getInstance().roundedServices)
				{
					View cardView = convertView.findViewById(R.id.cardView);
					if (cardView instanceof CardView)
						((CardView)cardView).setRadius(Utils.dpToPx(context, 5));
				}
				
				// The padding lets the background color set in setStreamOrService show as a border
				// around the logo.
				if (ClientConfigSettings.getInstance().showServicesWhiteBorder)
				{
					int padding = Utils.dpToPx(context, 5);
					ivLogo.setPadding(padding, padding, padding, padding);
				}
				
				viewStub.setVisibility(View.VISIBLE);
			}
			else
				viewStub.setVisibility(View.GONE);
		}
		
		currentEventImage = serviceInfoView.findViewById(R.id.currentEventImage);
		
		noInfo = getString(R.string.epgEventDetails_noInformation);
		
		TextView tvChannelStart = (TextView) serviceInfoView.findViewById(R.id.tvChannelStart);
		TextView tvChannelEnd = (TextView) serviceInfoView.findViewById(R.id.tvChannelEnd);
		
		// Both channel number views start hidden, and only the one chosen by the setting is shown
		// and later filled.
		tvChannelStart.setVisibility(View.GONE);
		tvChannelEnd.setVisibility(View.GONE);
		
		if (ClientConfigSettings.getInstance().showTvChannelNumberAtStart)
			tvChannel = tvChannelStart;
		else
			tvChannel = tvChannelEnd;
		
		tvChannel.setVisibility(View.VISIBLE);
		
		// Clearing the field turns event images off for this fragment, since every later use
		// checks it for null.
		if (!ClientConfigSettings.getInstance().epgImages || 
			ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ServiceLayoutEnum.EVENT_NORMAL ||
			ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ServiceLayoutEnum.EVENT_BIG)
		{
			if (currentEventImage != null)
			{
				currentEventImage.setVisibility(View.GONE);
				currentEventImage = null;
			}
		}
		
		tvServiceName = (TextView) serviceInfoView.findViewById(R.id.tvServiceName);
		tvCurrentEvent = (TextView) serviceInfoView.findViewById(R.id.tvCurrentEvent);
		tvNextEvent = (TextView) serviceInfoView.findViewById(R.id.tvNextEvent);
		tvServiceCellName = (TextView) serviceInfoView.findViewById(R.id.cellName);
		
		// Registered here and removed in onDestroyView, so each created view adds one set of
		// listeners.
		NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new MainActivityCallback23(this, 2), false);
		NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new MainActivityCallback24(this, 1), false);
		
		return serviceInfoView;
	}
	
	@Override
	public void onDestroyView()
	{
		// Cancelling the pending posts keeps either runnable from touching the views of a
		// destroyed layout.
		NotificationType.removeListenerFromAllTypes(this);
		updateCurrentEventImageHandler.removeCallbacks(updateCurrentEventImageRunnable);
		updateEventHandler.removeCallbacks(updateEventRunnable);
		super.onDestroyView();
	}
	
	/**
	 * Gives the short start time, a colon and the title, or noInfo when the title is null; noInfo
	 * is set only once onCreateView has run.
	 */
	public String formatEvent(final EpgEvent event)
	{
		String eventTitle = event.getDetails().title;
		if (eventTitle != null)
			return Utils.getShortTime(event.getStartCalendar()) + ": " + eventTitle;
		else
			return Utils.getShortTime(event.getStartCalendar()) + ": " + noInfo;
	}
	
	/**
	 * Shows the given stream or service and schedules a refresh of the event image
	 * and of the shown information when the current event ends.
	 */
	public void setStreamOrService(ILiveVideo<?> streamOrService)
	{
		this.streamOrService = streamOrService;
		
		// Cancelling first means that, when services are switched quickly, only the last one's
		// image gets loaded.
		updateCurrentEventImageHandler.removeCallbacks(updateCurrentEventImageRunnable);
		
		EpgEvent currentEvent = streamOrService.getCurrentEvent(serviceInfoView.getContext());
		
		if (currentEvent != null)
		{
			LogHelper.d(currentEvent.toString());
			
			if (currentEventImage != null)
			{
				currentEpgEventImageUrl = currentEvent.imageUrl;
				// The image loads 1500 ms later; meanwhile the UI block below clears the old
				// image.
				updateCurrentEventImageHandler.postDelayed(updateCurrentEventImageRunnable, 1500);
			}
			
			// Example: an event ending at 20:00 seen at 19:45 gives 900000 ms, so the info
			// refreshes at 20:00. A zero or negative value schedules nothing and leaves any
			// refresh already pending in place.
			long millisUntilEventEnds = currentEvent.getEndCalendar().getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
			
			if (millisUntilEventEnds > 0)
			{
				updateEventHandler.removeCallbacks(updateEventRunnable);
				updateEventHandler.postDelayed(updateEventRunnable, millisUntilEventEnds);
			}
		}
		else
		{
			// With no current event there is no end time to wait for, so a pending refresh is
			// dropped.
			updateEventHandler.removeCallbacks(updateEventRunnable);
		}
		
		final String serviceLcn = Integer.toString(streamOrService.getLcn());
		final EpgEvent currentEventFinal = streamOrService.getCurrentEvent(serviceInfoView.getContext());
		final EpgEvent nextEvent = streamOrService.getNextEvent(serviceInfoView.getContext());
		final String noInfo3 = serviceInfoView.getContext().getResources().getString(R.string.serviceInfoFragment_noInfo);
		final String noInfo4 = serviceInfoView.getContext().getResources().getString(R.string.serviceInfoFragment_noInfo);
		
		// Titles are built before posting, so the UI block only sets prepared strings.
		final String currentEventTitleFinal = currentEventFinal != null ? formatEvent(currentEventFinal) : noInfo3;
		final String nextEventTitleFinal = nextEvent != null ? formatEvent(nextEvent) : noInfo4;
		
		ThreadCenter.runOnUiThread(() ->
		{
			tvServiceName.setText(streamOrService.getName());
			if (tvChannel != null)
				tvChannel.setText(serviceLcn);
			
			if (tvServiceCellName != null)
				tvServiceCellName.setText(streamOrService.getName());
			
			tvCurrentEvent.setText(currentEventTitleFinal);
			tvNextEvent.setText(nextEventTitleFinal);
			
			if (currentEventImage != null)
				currentEventImage.setImageBitmap(null);
			
			if (ivLogo != null)
			{
				Utils.loadImageIntoImageView(serviceInfoView.getContext(), ivLogo, streamOrService.getImgUrl(), null, R.drawable.default_logo_services, 1);
				// Color.parseColor throws IllegalArgumentException when the string is not a color
				// it can parse.
				ivLogo.setBackgroundColor(Color.parseColor(streamOrService.getBackgroundColorString()));
			}
		},
		"setting stream or service information");
	}
}
