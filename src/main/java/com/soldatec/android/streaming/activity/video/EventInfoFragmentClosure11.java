/*
 * Dialog button handler that asks DataStore to schedule the event for the fragment's
 * streamOrService. On success the scheduled button is set and the method returns early; otherwise
 * a toast with text built from the cant-schedule resources is shown.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;

public final class EventInfoFragmentClosure11 implements DialogInterface.OnClickListener {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvent event;

    public EventInfoFragmentClosure11(EventInfoFragment eventInfoFragment, EpgEvent epgEvent) {
        this.eventInfoFragment = eventInfoFragment;
        this.event = epgEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        // Scheduling uses the fragment's activity, while the failure path takes its context from
        // eventInfoView; the trailing 2 is passed to DataStore unchanged.
        if (DataStore.getInst().addScheduledEvent(this.eventInfoFragment.getActivity(), this.event, this.eventInfoFragment.streamOrService, 2)) {
            this.eventInfoFragment.updateScheduledButton(true);
            return;
        }
        // Both resource ids go to Utils.getUserText, which returns the single string shown in the
        // toast.
        int userStringRes = R.string.epgGridEventViewHolder_cantScheduleEventUser;
        int debugStringRes = R.string.epgGridEventViewHolder_cantScheduleEvent;
        String userText = Utils.getUserText(this.eventInfoFragment.eventInfoView.getContext(), userStringRes, debugStringRes);
        EventInfoFragment eventInfoFragment = this.eventInfoFragment;
        eventInfoFragment.showToast(1, eventInfoFragment.eventInfoView.getContext(), userText);
    }
}
