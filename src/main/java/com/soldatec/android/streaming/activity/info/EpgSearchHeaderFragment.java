/*
 * Inflates the EPG search header, using the mobile layout when MainApplication.isMobile reports a
 * mobile device and the standard layout otherwise, and keeps no references to its views.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class EpgSearchHeaderFragment extends Fragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Unlike the EPG header, there is no separate Android TV layout here.
		final View view = MainApplication.isMobile(inflater.getContext()) ? inflater.inflate(R.layout.epg_search_header_fragment_mobile, container, false) :
			inflater.inflate(R.layout.epg_search_header_fragment, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}
}
