/*
 * Shows a stream or service again in a ServiceInfoFragment, using the latest copy held by
 * DataStore and found by unique id. The held object only supplies that id; nothing happens when
 * the view is hidden or the id is no longer known.
 */
package com.soldatec.android.streaming.activity.info;

import android.view.View;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;

public final class ServiceInfoRefreshRunnable implements Runnable
{
	public final ServiceInfoFragment fragment;
	public final View view;
	public final ILiveVideo<?> theStreamOrService;
	
	public ServiceInfoRefreshRunnable(ServiceInfoFragment fragment, View view, ILiveVideo<?> theStreamOrService)
	{
		this.fragment = fragment;
		this.view = view;
		this.theStreamOrService = theStreamOrService;
	}
	
	@Override
	public void run()
	{
		// skip the refresh when the view is not shown
		if (!view.isShown())
			return;
		
		// fetch the latest instance from DataStore
		ILiveVideo<?> streamOrService = DataStore.getInst().getStreamOrService(theStreamOrService.getUniqueId());
		
		if (streamOrService == null)
			return;
		
		fragment.setStreamOrService(streamOrService);
	}
}
