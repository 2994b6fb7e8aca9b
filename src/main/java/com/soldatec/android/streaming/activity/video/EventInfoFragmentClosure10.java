/*
 * Dialog button handler that removes the event from DataStore's scheduled events. On success the
 * fragment's scheduled button is switched to its unscheduled state; on failure a toast with the
 * scheduled-event delete error is shown and the button is left unchanged.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;

public final class EventInfoFragmentClosure10 implements DialogInterface.OnClickListener {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvent event;

    public EventInfoFragmentClosure10(EventInfoFragment eventInfoFragment, EpgEvent epgEvent) {
        this.eventInfoFragment = eventInfoFragment;
        this.event = epgEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        // Both the deletion and the error text use eventInfoView's context, so that view must be
        // non-null when the button is pressed.
        if (DataStore.getInst().deleteScheduledEvent(this.eventInfoFragment.eventInfoView.getContext(), this.event)) {
            this.eventInfoFragment.updateScheduledButton(false);
        } else {
            this.eventInfoFragment.showToast(1, this.eventInfoFragment.eventInfoView.getContext(), this.eventInfoFragment.eventInfoView.getContext().getResources().getString(R.string.player_VideoFragment_ScheduledEvent_deleteError));
        }
    }
}
