/*
 * View holder for one hotel image cell. It stores a callback reference to the adapter and loads
 * instant scale animations for focus changes when serviceAnimation is 1 or 4. It consumes the
 * maximize/minimize key and does nothing on selection.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class HotelImageCellViewHolder extends AbstractViewHolder {

    /**
     * Set once in the constructor; HotelImagesActionsAdapter passes itself here.
     */
    public final HotelImagesActionsAdapterCallback mCallback;

    /**
     * Marker interface with no methods; HotelImagesActionsAdapter implements it, so the holder's
     * reference is typed by this interface.
     */
    public interface HotelImagesActionsAdapterCallback {

    }

    public HotelImageCellViewHolder(HotelImagesActionsAdapter hotelImagesActionsAdapter,
                                    HotelImagesActionsAdapterCallback callback,
                                    ActionListFragment actionListFragment,
                                    AbstractActionRowHandler rowHandler,
                                    View view) {
        super(hotelImagesActionsAdapter, actionListFragment, rowHandler, view);
        this.mCallback = callback;

        ImageView image = view.findViewById(R.id.cellIcon);

        // The scale_up_120_instantly and scale_down_120_instantly resources are used here. The
        // scale-up keeps its end state so a focused image stays enlarged, and the scale-down does
        // not.
        if(ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4)
        {
            animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_120_instantly);
            animationFocused.setFillAfter(true);
            animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_120_instantly);
            animationNotFocused.setFillAfter(false);
        }
    }


    @Override
    public final boolean keyMaximizeMinimizePressed() {
        return true;//return true -> consume the event
    }

    @Override
    public final void selected()
    {
    }
}
