/*
 * Runs when a dialog button is pressed: it looks up the EPG stream of the holder's event, takes
 * the matching EpgEvent from it and asks DataStore to schedule that event together with its
 * stream. A toast reports the result either way, with a fixed message on success and text from
 * Utils.getUserText on failure.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;

/**
 * Dialog click handler that schedules the holder's event.
 */
public final class EpgGridEventViewHolderLambda5 implements DialogInterface.OnClickListener {
    public final EpgGridEventViewHolder holder;
    public final Context context;

    public EpgGridEventViewHolderLambda5(EpgGridEventViewHolder epgGridEventViewHolder, Context context) {
        this.holder = epgGridEventViewHolder;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DataStore inst = DataStore.getInst();
        Activity activity = (Activity) context;
        int eventId = holder.event.eventId;
        // Unlike the event id, the stream may be null here; that case is guarded below instead of
        // throwing.
        ILiveVideo streamOrService = holder.event.streamOrService;
        boolean scheduled;
        if (activity == null) {
            // Without an Activity nothing is scheduled, and the failure toast follows.
            scheduled = false;
        } else {
            EpgEvent epgEvent = null;
            EpgStream epgStream = streamOrService != null
                    ? DataStore.getInst().getEpgStream(activity, streamOrService.getEpgStreamId()) : null;
            if (epgStream != null) {
                // If no stream is found, epgEvent stays null and is still handed to
                // addScheduledEvent, whose result then decides the outcome.
                epgEvent = epgStream.getEvent(eventId);
            }
            scheduled = inst.addScheduledEvent(activity, epgEvent, streamOrService, 2);
        }
        if (scheduled) {
            // Both outcomes pass 1 as the first toast argument.
            holder.showToast(
                    1,
                    context,
                    context.getResources().getString(R.string.epgGridEventViewHolder_eventScheduled));
        } else {
            holder.showToast(
                    1,
                    context,
                    Utils.getUserText(
                            context,
                            R.string.epgGridEventViewHolder_cantScheduleEventUser,
                            R.string.epgGridEventViewHolder_cantScheduleEvent));
        }
    }
}
