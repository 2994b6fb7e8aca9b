/*
 * Inflates the VOD search header, using the mobile layout on mobile devices and the default one
 * otherwise; it keeps no references to its views.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class VodSearchHeaderFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vodSearchHeaderView = null;
		
		if (MainApplication.isMobile(inflater.getContext()))
			vodSearchHeaderView = inflater.inflate(R.layout.vod_search_header_fragment_mobile, container, false);
		else
			vodSearchHeaderView = inflater.inflate(R.layout.vod_search_header_fragment, container, false);
		
		return vodSearchHeaderView;
	}
	
	/**
	 * Adds nothing beyond the base class teardown.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
}
