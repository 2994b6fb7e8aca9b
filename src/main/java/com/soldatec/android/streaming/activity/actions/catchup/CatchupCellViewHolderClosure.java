/*
 * Click listener for a catchup cell that toggles the clicked view's selected state and fires
 * either a PlayVideo or a MaximizeVideo notification.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.util.Log;
import android.view.View;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class CatchupCellViewHolderClosure implements View.OnClickListener{

    /**
     * The catchup is read from this holder at click time, so the listener follows whatever catchup
     * the holder currently holds.
     */
    final CatchupCellViewHolder holder;

    public CatchupCellViewHolderClosure(CatchupCellViewHolder holder) {
        this.holder = holder;
    }

    // First click selects the cell and plays the catchup, a second click maximizes the video
    @Override
    public void onClick(View view) {

        // The selected flag lives on the view itself, so anything else that changes it also
        // changes which branch the next click takes.
        if(!view.isSelected()){
            Log.d("CatchupCellViewHolder", "onClick: selecting view and playing video");
            view.setSelected(true);
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(holder.catchup,false, true));
        }else {
            Log.d("CatchupCellViewHolder", "onClick: deselecting view and maximizing video ");
            view.setSelected(false);
            NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
        }

    }
}
