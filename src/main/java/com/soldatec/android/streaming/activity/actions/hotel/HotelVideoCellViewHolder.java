/*
 * Holds one hotel video cell. It keeps the callback that the click listener later casts back to
 * the adapter to open the viewer. When the client configuration selects animation set 1 or 4, it
 * loads a pair of instant 120 scale animations into the inherited focus animation fields. Any
 * other animation set leaves those fields unassigned by this class. selected() does nothing here,
 * and keyMaximizeMinimizePressed returns true.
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

public final class HotelVideoCellViewHolder extends AbstractViewHolder {

    /**
     * This is read by HotelVideoCellViewHolder$1, which requires it to be a
     * HotelVideosActionsAdapter.
     */
    public final HotelVideosActionsAdapterCallback mCallback;
    public HotelVideoCellViewHolder(HotelVideosActionsAdapter adapter,
                                    HotelVideosActionsAdapterCallback callback,
                                    final ActionListFragment actionListFragment,
                                    final AbstractActionRowHandler rowHandler,
                                    final View itemView) {

        super(adapter, actionListFragment, rowHandler, itemView);

        mCallback = callback;

        ImageView cellIcon = itemView.findViewById(R.id.cellIcon);

        int animationSet = ClientConfigSettings.getInstance().serviceAnimation;

        // Only animation sets 1 and 4 get the scale pair. For example, a value of 2 skips this
        // block entirely.
        if (animationSet == 1 || animationSet == 4) {

            animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_120_instantly);
            // With fill-after set, the focused cell keeps its enlarged state after the animation
            // ends.
            animationFocused.setFillAfter(true);

            animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_120_instantly);
            // Without fill-after, the view goes back to its normal size once the shrink animation
            // finishes.
            animationNotFocused.setFillAfter(false);
        }
    }

    @Override
    public void selected() {
    }

    @Override
    public boolean keyMaximizeMinimizePressed() {
        return true;
    }

    /**
     * An empty interface that the adapter implements, so the adapter can hand itself to each
     * holder as its callback.
     */
    public interface HotelVideosActionsAdapterCallback {
    }
}
