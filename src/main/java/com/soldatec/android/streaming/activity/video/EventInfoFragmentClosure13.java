/*
 * Dialog button handler that queues a catchup recording task for the event through DataStore. On
 * failure a toast built from the cant-record resources is shown and the record button is left
 * untouched; on success the button is set to its recording state.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;

public final class EventInfoFragmentClosure13 implements DialogInterface.OnClickListener {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvent event;

    public EventInfoFragmentClosure13(EventInfoFragment eventInfoFragment, EpgEvent epgEvent) {
        this.eventInfoFragment = eventInfoFragment;
        this.event = epgEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        // The view's context is cast to Activity, so eventInfoView must live in an Activity
        // context or the cast throws ClassCastException.
        if (!DataStore.getInst().addRecordingCatchupEventTask((Activity) this.eventInfoFragment.eventInfoView.getContext(), this.event)) {
            int userStringRes = R.string.epgGridEventViewHolder_cantRecordEventUser;
            int debugStringRes = R.string.epgGridEventViewHolder_cantRecordEvent;
            // Utils.getUserText turns the two resource ids into the single string shown to the
            // user.
            String userText = Utils.getUserText(this.eventInfoFragment.eventInfoView.getContext(), userStringRes, debugStringRes);
            EventInfoFragment eventInfoFragment = this.eventInfoFragment;
            eventInfoFragment.showToast(1, eventInfoFragment.eventInfoView.getContext(), userText);
            return;
        }
        this.eventInfoFragment.updateRecordTextButton(true);
    }
}
