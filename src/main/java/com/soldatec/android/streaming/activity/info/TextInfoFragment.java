/*
 * Info box fragment with one text view that shows either a plain string or a string resource, set
 * through the two setText overloads.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;

/**
 * Info box that shows a plain text (InfoFragment shows it for ShowInfoData text infos).
 */
public class TextInfoFragment extends Fragment {
	/**
	 * Stays null until onCreateView has run, which is why both setText overloads check it first.
	 */
	public TextView tvText;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.text_info_fragment, container, false);
		tvText = view.findViewById(R.id.tvText);
		return view;
	}

	/**
	 * A call made before the view exists is dropped rather than kept for later, so callers must
	 * set the text after onCreateView.
	 */
	public final void setText(final String text) {
		if (tvText != null) {
			tvText.setText(text);
		}
	}

	public final void setText(@StringRes final int textResId) {
		if (tvText != null) {
			tvText.setText(textResId);
		}
	}
}
