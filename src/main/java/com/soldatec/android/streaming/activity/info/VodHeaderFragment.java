/*
 * Builds the VOD header with a title text, a search icon and a search label, using the mobile
 * layout on mobile devices and the default one otherwise.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class VodHeaderFragment extends Fragment
{
	public TextView tvText;
	public ImageView ivSearchButton;
	public TextView tvSearch;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vodHeaderView = null;
		
		if (MainApplication.isMobile(inflater.getContext()))
			vodHeaderView = inflater.inflate(R.layout.vod_header_fragment_mobile, container, false);
		else
			vodHeaderView = inflater.inflate(R.layout.vod_header_fragment, container, false);
		
		tvText = vodHeaderView.findViewById(R.id.tvText);
		ivSearchButton = vodHeaderView.findViewById(R.id.ivSearchButton);
		tvSearch = vodHeaderView.findViewById(R.id.tvSearch);
		
		// On mobile the title is set to 22 sp, overriding the size from the layout.
		if (MainApplication.isMobile(inflater.getContext()))
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		
		// The search controls are hidden only on non-mobile devices with VOD search turned off; on
		// mobile they always stay visible.
		if (!MainApplication.isMobile(inflater.getContext()) && !ClientConfigSettings.getInstance().vodSearch)
		{
			ivSearchButton.setVisibility(View.GONE);
			tvSearch.setVisibility(View.GONE);
		}
		
		return vodHeaderView;
	}
}
