/*
 * Builds the EPG header bar and hides its search, record and schedule-tune controls according to
 * client configuration flags. The layout is chosen per device class, and the six views are then
 * looked up by id and kept in public fields. Each configuration flag is checked on its own, and
 * when it is off, that feature's icon and its label are both removed. Visibility is only ever set
 * here while the view is being created, so a configuration change shows up only after the view is
 * inflated again.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class EpgHeaderFragment extends Fragment {
	public ImageView ivSearchButton;
	public TextView tvSearch;
    public ImageView ivRecordButton;
    public TextView tvRecord;
	public ImageView ivEpgScheduleTuneButton;
	public TextView tvEpgScheduleTune;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view;
		// The mobile check comes first, so a mobile device that also reports leanback software
		// still gets the mobile layout. The Android TV layout is used only for non-mobile leanback
		// devices, and everything else falls back to the default layout.
		if (MainApplication.isMobile(inflater.getContext())) {
			view = inflater.inflate(R.layout.epg_header_fragment_mobile, container, false);
		} else if (MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext())) {
			view = inflater.inflate(R.layout.epg_header_fragment_android_tv, container, false);
		} else {
			view = inflater.inflate(R.layout.epg_header_fragment, container, false);
		}

		// These fields stay null until onCreateView runs. Any of them can also be null if the
		// chosen layout variant has no view with that id, because findViewById returns null for a
		// missing id.
		ivSearchButton = (ImageView)view.findViewById(R.id.ivSearchButton);
		tvSearch = (TextView)view.findViewById(R.id.tvSearch);
		ivRecordButton = (ImageView)view.findViewById(R.id.ivRecordButton);
		tvRecord = (TextView) view.findViewById(R.id.tvRecord);
		ivEpgScheduleTuneButton = (ImageView)view.findViewById(R.id.ivEpgScheduleTuneButton);
		tvEpgScheduleTune = (TextView)view.findViewById(R.id.tvEpgScheduleTune);

		// GONE removes the view from layout entirely, unlike INVISIBLE, so the remaining buttons
		// close up the space. The null checks let a layout variant leave out either the icon or
		// the label.
		if (!ClientConfigSettings.getInstance().epgSearch) {
			if (ivSearchButton != null) {
				ivSearchButton.setVisibility(View.GONE);
			}
			if (tvSearch != null) {
				tvSearch.setVisibility(View.GONE);
			}
		}

        if (!ClientConfigSettings.getInstance().epgRecord) {
            if (ivRecordButton != null) {
                ivRecordButton.setVisibility(View.GONE);
            }
            if (tvRecord != null) {
                tvRecord.setVisibility(View.GONE);
            }
        }

		if (!ClientConfigSettings.getInstance().epgSchedule) {
			if (ivEpgScheduleTuneButton != null) {
				ivEpgScheduleTuneButton.setVisibility(View.GONE);
			}
			if (tvEpgScheduleTune != null) {
				tvEpgScheduleTune.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}
}
