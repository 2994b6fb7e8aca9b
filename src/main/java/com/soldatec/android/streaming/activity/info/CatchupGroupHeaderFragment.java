/*
 * Inflates the catch-up group header layout and exposes its text view so callers can set the
 * header text once the view exists; on mobile devices the text is enlarged to 22sp, and other
 * devices keep the size from the layout.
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

/**
 * Header shown above the catch-up rows.
 */
public class CatchupGroupHeaderFragment extends Fragment {
	public TextView tvText;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.catchup_group_header_fragment, container, false);
		tvText = view.findViewById(R.id.tvText);
		if (MainApplication.isMobile(inflater.getContext())) {
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
		}
		return view;
	}
}
