/*
 * Runs when a dialog button is pressed and asks DataStore to add a catch-up recording task for the
 * holder's event. It first turns the event into an EpgEvent by looking up the event's EPG stream
 * in the DataStore. A toast appears only when the add fails or cannot be attempted.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgStream;

/**
 * Dialog click handler that adds a catch-up recording task for the holder's event.
 */
public final class EpgGridEventViewHolderLambda3 implements DialogInterface.OnClickListener {
    public final EpgGridEventViewHolder holder;
    public final Context context;

    public EpgGridEventViewHolderLambda3(EpgGridEventViewHolder epgGridEventViewHolder, Context context) {
        this.holder = epgGridEventViewHolder;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean recordingAdded;
        DataStore inst = DataStore.getInst();
        // The context must be an Activity or this cast throws; a null context stays null and is
        // handled below.
        Activity activity = (Activity) context;
        // holder.event and its streamOrService must be non-null by the time the dialog button is
        // pressed.
        int eventId = holder.event.eventId;
        int epgStreamId = holder.event.streamOrService.getEpgStreamId();
        if (activity == null) {
            recordingAdded = false;
        } else {
            EpgStream epgStream = DataStore.getInst().getEpgStream(activity, epgStreamId);
            // When no EPG stream is found, a null event is passed, and DataStore's return value
            // alone decides the outcome.
            recordingAdded = inst
                    .addRecordingCatchupEventTask(activity, epgStream != null ? epgStream.getEvent(eventId) : null);
        }

        if (!recordingAdded) {
            holder.showToast(
                    1,
                    context,
                    Utils.getUserText(
                            context,
                            R.string.epgGridEventViewHolder_cantRecordEventUser,
                            R.string.epgGridEventViewHolder_cantRecordEvent));
        }
    }
}
