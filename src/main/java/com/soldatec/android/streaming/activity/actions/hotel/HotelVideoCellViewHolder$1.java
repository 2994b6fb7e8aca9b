/*
 * Handles a click on one hotel video cell and opens a viewer for that video. It copies the video's
 * url, title and thumbnailUrl into a Bundle and uses it as the arguments of a new
 * VideoViewerFragment. That fragment replaces the contents of the action list frame under a fixed
 * tag. A runnable is then run on the UI thread to show the frame and give the viewer focus.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Model.RetroHotelVideo;
import com.soldatec.android.streaming.activity.VideoViewerFragment;

public final class HotelVideoCellViewHolder$1 implements View.OnClickListener {
    public final HotelVideoCellViewHolder holder;
    public final RetroHotelVideo video;

    public HotelVideoCellViewHolder$1(HotelVideoCellViewHolder hotelVideoCellViewHolder, RetroHotelVideo retroHotelVideo) {
        this.holder = hotelVideoCellViewHolder;
        this.video = retroHotelVideo;
    }

    @Override
    public final void onClick(View view) {
        // The cast holds for holders built in HotelVideosActionsAdapter.onCreateViewHolder,
        // because the adapter passes itself as the callback there.
        HotelVideosActionsAdapter hotelVideosActionsAdapter = (HotelVideosActionsAdapter) this.holder.mCallback;
        RetroHotelVideo retroHotelVideo = this.video;
        // Dereferences the adapter, so a null callback fails here with a NullPointerException
        // before any fragment work starts.
        hotelVideosActionsAdapter.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("url", retroHotelVideo.url);
        bundle.putString("title", retroHotelVideo.title);
        bundle.putString("thumbnailUrl", retroHotelVideo.thumbnailUrl);
        VideoViewerFragment videoViewerFragment = new VideoViewerFragment();
        videoViewerFragment.setArguments(bundle);
        // When the fragment is detached there is no manager, so nothing is added, but the runnable
        // below still runs.
        FragmentManager fragmentManager = hotelVideosActionsAdapter.actionListFragment.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            // The tag "video_viewer_fragment" is the key that closeCurrentVideo and
            // HotelVideosActionsAdapter$1 use to find this viewer again.
            backStackRecord.replace(R.id.actionListFrameLayout, videoViewerFragment, "video_viewer_fragment");
            backStackRecord.commit();
        }
        // Makes the frame visible and moves focus to the viewer's view.
        hotelVideosActionsAdapter.activity.runOnUiThread(new HotelVideosActionsAdapter$1(hotelVideosActionsAdapter));
    }
}
