/*
 * Adapter for the hotel images row. It owns the image list that HotelImagesActionRow replaces on
 * each load, creates a HotelImageCellViewHolder per cell from the image cell layout, and attaches
 * a click listener during binding. It keeps the fragment, its activity and the row handler as
 * fields, so the row, the holders and HideActionListFrameRunnable can reach them.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Model.RetroHotelImage;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

public final class HotelImagesActionsAdapter extends AbstractActionAdapter implements HotelImageCellViewHolder.HotelImagesActionsAdapterCallback {

    public ActionListFragment actionListFragment = null;

    public final FragmentActivity activity;

    public final AbstractActionRowHandler rowHandler;

    /**
     * Rewritten by the row's response callback while it holds a lock on this adapter. The item
     * count and bound positions index into this list.
     */
    public final ArrayList<RetroHotelImage> images = new ArrayList<>();

    public HotelImagesActionsAdapter(AbstractActionRowHandler rowHandler, ActionListFragment actionListFragment)
    {
        super(rowHandler, actionListFragment);

        // Read once at construction; getActivity returns null if the fragment is not yet attached.
        activity = actionListFragment.getActivity();

        this.actionListFragment = actionListFragment;

        this.rowHandler = rowHandler;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_hotel_image, parent, false);

        // The adapter is passed twice: once as the adapter and once as the callback that the
        // holder stores.
        return new HotelImageCellViewHolder(this, this, actionListFragment, rowHandler, view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HotelImageCellViewHolder holder1 = (HotelImageCellViewHolder) holder;

        final RetroHotelImage image = images.get(position);

        // An IllegalArgumentException while attaching the listener is logged, and binding carries
        // on without failing.
        try {
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the callback offers no handler for a clicked image
                    throw new NullPointerException();
                }
            });
        } catch (IllegalArgumentException iae) {
            Log.e("HotelImageCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
        }
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }
}
