/*
 * Runs when a dialog button is pressed and asks DataStore to delete the scheduled entry matching
 * the holder's event id and EPG stream id. It then shows a toast with a success or error message.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;

/**
 * Dialog click handler that deletes the scheduled event of the holder's event.
 */
public final class EpgGridEventViewHolderLambda4 implements DialogInterface.OnClickListener {
    public final EpgGridEventViewHolder holder;
    public final Context context;

    public EpgGridEventViewHolderLambda4(EpgGridEventViewHolder epgGridEventViewHolder, Context context) {
        this.holder = epgGridEventViewHolder;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Assumes context is an Activity and that holder.event and its streamOrService are
        // non-null; the boolean result alone picks the toast.
        if (DataStore.getInst()
                .deleteScheduledEvent((Activity) context, holder.event.eventId,
                        holder.event.streamOrService.getEpgStreamId())) {
            holder.showToast(
                    0, context,
                    context.getResources().getString(R.string.player_VideoFragment_ScheduledEvent_deleteSuccess));
        } else {
            // Failure passes 1 as the first toast argument, where success passes 0.
            holder.showToast(
                    1, context,
                    context.getResources().getString(R.string.player_VideoFragment_ScheduledEvent_deleteError));
        }
    }
}
