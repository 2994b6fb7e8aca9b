/*
 * Dialog button handler that deletes an event's recording and then refreshes the fragment's record
 * button. An event whose catchupId is not -1 is first removed as a recording and, only if that
 * fails, as a scheduled event; any other event is removed only as a scheduled event. Each path
 * shows its own error toast when nothing was deleted.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgStream;

public final class EventInfoFragmentClosure12 implements DialogInterface.OnClickListener {
    public final EventInfoFragment eventInfoFragment;
    public final EpgEvent event;

    public EventInfoFragmentClosure12(EventInfoFragment eventInfoFragment, EpgEvent epgEvent) {
        this.eventInfoFragment = eventInfoFragment;
        this.event = epgEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        EpgEvent epgEvent = this.event;
        boolean deletionSuccessful;
        if (epgEvent.catchupId != -1) {
            DataStore dataStore = DataStore.getInst();
            // A null context makes the recording delete count as failed, which sends control to
            // the scheduled-event fallback below.
            Activity activity = (Activity) this.eventInfoFragment.eventInfoView.getContext();
            // Try to delete the catchup recording first, then fall back to the scheduled event
            if (activity == null) {
                deletionSuccessful = false;
            } else {
                // Stream and event are looked up again by id in DataStore, so the recording delete
                // receives the stored event rather than the instance held here; a missing stream
                // passes null on.
                EpgStream epgStream = DataStore.getInst().getEpgStream(activity, epgEvent.epgStream.epgStreamId);
                deletionSuccessful = dataStore.deleteRecordingEvent(activity, epgStream != null ? epgStream.getEvent(epgEvent.eventId) : null);
            }
            // Fallback: for example catchupId 5 with a failed recording delete but a successful
            // scheduled delete ends with deletionSuccessful true and no toast.
            if (!deletionSuccessful) {
                deletionSuccessful = DataStore.getInst().deleteScheduledEvent(this.eventInfoFragment.eventInfoView.getContext(), epgEvent);
                if (!deletionSuccessful) {
                    this.eventInfoFragment.showToast(1, this.eventInfoFragment.eventInfoView.getContext(), this.eventInfoFragment.eventInfoView.getContext().getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
                }
            }
        } else {
            deletionSuccessful = DataStore.getInst().deleteScheduledEvent(this.eventInfoFragment.eventInfoView.getContext(), epgEvent);
            if (!deletionSuccessful) {
                this.eventInfoFragment.showToast(1, this.eventInfoFragment.eventInfoView.getContext(), this.eventInfoFragment.eventInfoView.getContext().getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteError));
            }
        }
        // The button is set from the inverse of the result: a successful delete passes false, a
        // failed one true, so the recording state stays shown when nothing was removed.
        this.eventInfoFragment.updateRecordTextButton(!deletionSuccessful);
    }
}
