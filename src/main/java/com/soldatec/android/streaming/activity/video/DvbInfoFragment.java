/*
 * Fragment that inflates the DVB info layout, looks up its service name, transponder, PID and
 * signal strength and quality views, and subscribes to HomeButtonPressed notifications. The
 * subscription is made each time the view is created and removed when the view is destroyed, so
 * its lifetime matches the fragment's view rather than the fragment itself.
 */
package com.soldatec.android.streaming.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragmentLambda4;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public class DvbInfoFragment extends AbstractFragment {
    private static final Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dvb_info_fragment, container, false);

        TextView tvServiceName = layout.findViewById(R.id.tvServiceName);
        TextView tvTransponder = layout.findViewById(R.id.tvTransponder);
        TextView tvPid = layout.findViewById(R.id.tvPid);
        ProgressBar signalStrengthBar = layout.findViewById(R.id.signalStrengthBar);
        TextView tvSignalStrength = layout.findViewById(R.id.tvSignalStrength);
        ProgressBar signalQualityBar = layout.findViewById(R.id.signalLevelBar);
        TextView tvSignalQuality = layout.findViewById(R.id.tvSignalLevel);

        // The listener is keyed by this fragment as owner, which is what lets onDestroyView remove
        // it without keeping a reference to the MainFragmentLambda4 instance.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this,
                new MainFragmentLambda4(this, 1), false);

        return layout;
    }

    @Override
    public final void onDestroyView() {
        // Undoes the addListener from onCreateView before the view is torn down, so a recreated
        // view registers its listener afresh instead of alongside one tied to the old view.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

}
