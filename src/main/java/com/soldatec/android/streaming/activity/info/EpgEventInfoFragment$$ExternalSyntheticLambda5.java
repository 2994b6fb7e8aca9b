package com.soldatec.android.streaming.activity.info;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.notifications.datatypes.ScrollEpgToPositionData;

/**
 * Scrolls the EPG grid of an {@link EpgGridFragment} to the position a ScrollEpgToPosition notification asks for
 * (run on the UI thread; the callers pass class id 1).
 */
public final class EpgEventInfoFragment$$ExternalSyntheticLambda5 implements Runnable {
    public final int $r8$classId;
    public final EpgGridFragment fragment;
    public final ScrollEpgToPositionData data;

    public EpgEventInfoFragment$$ExternalSyntheticLambda5(final EpgGridFragment fragment, final ScrollEpgToPositionData data, final int classId) {
        this.$r8$classId = classId;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        final RecyclerView rvEpgGrid = fragment.rvEpgGrid;
        // While the fragment has no grid view, the scroll request is dropped and not retried.
        if (rvEpgGrid != null) {
            // Animated scroll. The position is passed on exactly as the notification data gives
            // it.
            rvEpgGrid.smoothScrollToPosition(data.getPosition());
        }
    }
}
