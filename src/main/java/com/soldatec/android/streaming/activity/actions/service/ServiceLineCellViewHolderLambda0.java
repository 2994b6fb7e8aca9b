/*
 * Click handler for a cell's favourite button: it toggles the favourite flag on the cell's Service
 * or Stream, then redraws the heart icon. Any other ILiveVideo type is left unchanged and the icon
 * is not touched.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;

public final class ServiceLineCellViewHolderLambda0 implements View.OnClickListener {
    private final ServiceLineCellViewHolder owner;

    public ServiceLineCellViewHolderLambda0(ServiceLineCellViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.streamOrService instanceof Service) {
            ((Service) owner.streamOrService).toggleFavorite(((View) owner.itemView).getContext());
        } else if(owner.streamOrService instanceof Stream) {
            ((Stream) owner.streamOrService).toggleFavorite(((View) owner.itemView).getContext());
        } else {
            return; //nothing changed, so there is nothing to update
        }
        // Read after toggling, so the icon shows the new state, not the one before the click.
        final boolean isFavorite = owner.streamOrService.isFavorite();
        if(owner.favoriteImage != null) {
            if(isFavorite) {
                owner.favoriteImage.setImageResource(R.drawable.ic_heart_continous);
            } else {
                owner.favoriteImage.setImageResource(R.drawable.ic_heart_empty);
            }
        }
    }
}
