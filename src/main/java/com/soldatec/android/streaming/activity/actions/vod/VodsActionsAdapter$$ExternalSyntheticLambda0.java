/*
 * Moves focus to the cell at layout position 1 of the given RecyclerView, or to position 0 when
 * that cell is not laid out, and does nothing if neither is.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;

public final class VodsActionsAdapter$$ExternalSyntheticLambda0 implements Runnable {
    public final int startPosition;
    public final RecyclerView recyclerView;

    public VodsActionsAdapter$$ExternalSyntheticLambda0(RecyclerView recyclerView) {
        // Fixed at 1, so at most two positions are tried: 1, then 0.
        this.startPosition = 1;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.ViewHolder holder = null;
        // Walk back from the start position to the first cell that is laid out
        for (int i = this.startPosition; holder == null && i >= 0; i--) {
            holder = recyclerView.findViewHolderForLayoutPosition(i);
        }
        if (holder != null) {
            MainActivity.tryToFocusView(holder.itemView);
        }
    }
}
