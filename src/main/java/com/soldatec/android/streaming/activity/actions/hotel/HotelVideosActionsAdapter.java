/*
 * Supplies the hotel video cells for the videos row. It owns the video list that getItemCount and
 * binding read. setVideos replaces that list using a DiffUtil diff and updates the row's content
 * flag. Each bound cell gets a click listener that opens that video in a viewer fragment.
 * closeCurrentVideo removes that viewer, refocuses the first cell and hides the frame.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Model.RetroHotelVideo;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;

import java.util.ArrayList;
import java.util.List;

public final class HotelVideosActionsAdapter extends AbstractActionAdapter implements HotelVideoCellViewHolder.HotelVideosActionsAdapterCallback{



    /**
     * This list backs both getItemCount and onBindViewHolder, and setVideos replaces its contents
     * wholesale.
     */
    public final ArrayList<RetroHotelVideo> videos = new ArrayList<>();
    public final FragmentActivity activity;
    public ActionListFragment actionListFragment = null;
    public final AbstractActionRowHandler rowHandler;
    public final RecyclerView rvElements;


    public HotelVideosActionsAdapter(ActionListFragment actionListFragment,
                              AbstractActionRowHandler rowHandler,
                              RecyclerView rvElements) {
        super(rowHandler, actionListFragment);

        // This is taken once at construction, and the click listener later uses it for
        // runOnUiThread.
        activity = actionListFragment.getActivity();
        this.actionListFragment = actionListFragment;
        this.rowHandler = rowHandler;
        this.rvElements = rvElements;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        int layoutResourceId;

        // Every view type inflates the same cell layout, so viewType is not used.
        layoutResourceId = R.layout.action_cell_hotel_video;

        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        // The adapter is passed twice, once as the adapter and once as the holder's callback,
        // which the click listener casts back.
        return new HotelVideoCellViewHolder(this,
                this,
                actionListFragment,
                rowHandler,
                v);
    }

    @Override
 public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                              final int position) {

     HotelVideoCellViewHolder h = (HotelVideoCellViewHolder) holder;

     final RetroHotelVideo video = videos.get(position);
     try {
         // A fresh listener is attached on every bind, so a recycled holder opens the video at its
         // current position. For example, a holder rebound from position 0 to position 3 captures
         // videos.get(3).
         h.itemView.setOnClickListener(new HotelVideoCellViewHolder$1(h, video));
     } catch (IllegalArgumentException e) {

         Log.e("HotelVideoCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
     }
 }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    void setVideos(List<RetroHotelVideo> thisVideos) {
        // Locks on the adapter, so overlapping calls cannot interleave the clear, add and notify
        // steps.
        synchronized (this) {
            // A null list, such as a null response body, empties the adapter and triggers a full
            // refresh.
            if (thisVideos == null) {
                videos.clear();
                notifyDataSetChanged();
            } else {

                // The diff is computed while the list still holds the old items. Clearing it first
                // would compare against an empty list.
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(videos, thisVideos));

                videos.clear();
                videos.addAll(thisVideos);
                // Change events are dispatched only after the list holds the new items, so
                // rebinding reads the updated contents.
                diffResult.dispatchUpdatesTo(this);
            }
            // For example, null or an empty list sets the row content to false, while a list of
            // one video sets it to true.
            if (thisVideos == null || thisVideos.isEmpty()) {
                rowHandler.setRowContent(false);
            } else {
                rowHandler.setRowContent(true);
            }
        }
    }

    // false if the action was not managed
    boolean closeCurrentVideo() {

        boolean done = false;
        // With no fragment manager, nothing can be found, and the method returns false.
        FragmentManager fm = actionListFragment.getFragmentManager();
        if (fm != null) {
            // is the video fragment opened?
            Fragment fragment = fm.findFragmentByTag("video_viewer_fragment");
            if (fragment != null) {
                // close it
                final FragmentTransaction backStackRecord = fm.beginTransaction();
                backStackRecord.remove(fragment);
                backStackRecord.commit();

                done = true;
            }
        }
        if (done) {
            // After the viewer is removed, focus returns to the first cell and the frame that
            // hosted the viewer is hidden.
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);

            actionListFragment.actionListFrameLayout.setVisibility(View.GONE);

            return true;
        }
        return false;

    }
}
