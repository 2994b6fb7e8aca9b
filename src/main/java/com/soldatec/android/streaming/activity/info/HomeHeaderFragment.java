/*
 * Inflates the home screen header and keeps its text view in a public field, which stays null
 * until the view is created.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class HomeHeaderFragment extends Fragment {
	public TextView tvText;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.home_header_fragment, container, false);
		tvText = (TextView)view.findViewById(R.id.tvText);
		
		if (MainApplication.isMobile(inflater.getContext())) {
			// Only mobile devices override the size, setting it to 22 scale-independent pixels,
			// which follow the user's font scale. Other devices keep whatever size the layout
			// defines.
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
		}
		return view;
	}
}
