/*
 * Row handler that shows hotel images fetched with Retrofit. The constructor builds the adapter,
 * hides the header button and starts a first load. It registers listeners so that a network
 * connection or a refresh click reloads the list, and a home button press runs the back handling.
 * Each response replaces the adapter's image list by diffing the old and new lists, then sets the
 * row's content flag from whether any images arrived. Back handling removes an open image viewer
 * fragment and hides the action list frame.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Model.RetroHotelImage;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HotelImagesActionRow extends AbstractRecyclerViewActionRowHandler<HotelImagesActionsAdapter>
{

    public HotelImagesActionRow(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, String rowTitle)
    {
        super(actionListFragment, nestedScrollView, R.id.actionRowImagesHotel, rowTitle);

        adapter = new HotelImagesActionsAdapter(this, actionListFragment);

        rvElements.setAdapter(adapter);

        headerButton.setVisibility(View.GONE);

        // Called only after the adapter is attached, so the response callback has somewhere to put
        // the images. The request is asynchronous, and the row holds no images until it answers.
        update();

        NotificationCenter.addListener(NotificationType.NetworkConnected, this, (notificationType, caller, data) -> update(), false);
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, (notificationType, caller, data) -> update(), false);
        // A home button press closes any open image viewer the same way back does; the returned
        // flag is discarded.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, (notification, sender, data) -> onBackPressed(), false);
    }

    @Override
    public final void finalize() throws Throwable {
        //always remove listeners on destruction
        NotificationType.removeListenerFromAllTypes(this);

        super.finalize();
    }

    @Override
    public final boolean onBackPressed() {
        ActionListFragment actionListFragment = adapter.actionListFragment;
        FragmentManager fragmentManager = actionListFragment.getFragmentManager();

        boolean imageViewerClosed = false;
        if (fragmentManager != null) {
            // The viewer is found by its tag. With no fragment manager or no viewer, nothing is
            // removed and false tells the caller that back was not consumed.
            Fragment imageViewerFragment = fragmentManager.findFragmentByTag("image_viewer_fragment");
            if (imageViewerFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(imageViewerFragment);
                fragmentTransaction.commit();
                imageViewerClosed = true;
            }
        }

        if (imageViewerClosed) {
            // The frame is hidden only when a viewer was removed, so a back press with no viewer
            // leaves the layout untouched.
            actionListFragment.actionListFrameLayout.setVisibility(View.GONE);
        }
        return imageViewerClosed;
    }

    @Override
    public final void onHeaderButtonClicked(View view) {

    }

    @Override
    public final boolean selectCurrentContent(long program_id)
    {
        return false;
    }

    @Override
    public final void onRowVisibilityChanged(int visibility) {

    }

    @Override
    public final void focusRow() {
        // Scrolls the page to this row before focusing its first image.
        scrollToRow();

        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
    }

    /**
     * Loads the hotel images and puts them into the adapter.
     */
    public final void update() {
        JsonHotelPlaceholderService jsonHotelPlaceholderService = RetrofitHotelClientInstance.getRetrofitInstance().create(JsonHotelPlaceholderService.class);
        Call<List<RetroHotelImage>> call = jsonHotelPlaceholderService.getAllImages();

        call.enqueue(new Callback<List<RetroHotelImage>>() {
            @Override
            public void onResponse(Call<List<RetroHotelImage>> call, Response<List<RetroHotelImage>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response as well as for an
                // empty one, and both cases clear the list.
                List<RetroHotelImage> newImages = response.body();

                synchronized (adapter) {
                    if (newImages == null) {
                        adapter.images.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // The diff is computed while adapter.images still holds the old contents.
                        // Clearing first would make every new image look like an insertion and
                        // drop any move or change detection.
                        DiffUtil.DiffResult diffResult =
                                DiffUtil.calculateDiff(new StandardDiffUtilsCallback<RetroHotelImage>(adapter.images, newImages));
                        adapter.images.clear();
                        adapter.images.addAll(newImages);
                        diffResult.dispatchUpdatesTo(adapter);
                    }

                    // The content flag follows the new list. For example, three images show the
                    // row, while a null or empty result hides it.
                    if (newImages != null && ! newImages.isEmpty()) {
                        adapter.rowHandler.setRowContent(true);
                    } else {
                        adapter.rowHandler.setRowContent(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RetroHotelImage>> call, Throwable t) {

                // Retrofit reports transport errors as IOException, and any other throwable is
                // logged as a conversion issue. Only a log line is written, so the images already
                // shown stay in place.
                if (t instanceof IOException) {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a network failure");
                } else {
                    Log.e("ImagesHotelActionRow", "onFailure loading images because of a conversion issue");
                }
            }
        });
    }
}
