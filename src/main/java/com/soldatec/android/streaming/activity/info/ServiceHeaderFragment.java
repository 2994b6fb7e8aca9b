/*
 * A fragment whose view is inflated from a layout holding one TextView, which it keeps in tvText
 * for callers to fill. When MainApplication.isMobile reports the context as mobile, the text size
 * is set to 22 sp.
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

public class ServiceHeaderFragment extends Fragment {
    public TextView tvText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.service_header_fragment, container, false);
        // tvText stays null until onCreateView has run, so callers must wait until the view exists
        // before they write to it.
        tvText = (TextView) rootView.findViewById(R.id.tvText);
        if (MainApplication.isMobile(inflater.getContext())) {
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        }
        return rootView;
    }
}
