/*
 * Manages the action row that lists hotel videos. It creates a HotelVideosActionsAdapter on the
 * inherited RecyclerView and hides the header button. It fetches the video list through Retrofit
 * once on construction and again on every NetworkConnected, RefreshClicked and HomeButtonPressed
 * notification. Each response body goes to adapter.setVideos, which updates the list and the row's
 * content flag. A back press is consumed only when the adapter closes an open video viewer.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Model.RetroHotelVideo;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("FieldCanBeLocal")
public final class HotelVideosActionRow extends AbstractRecyclerViewActionRowHandler<HotelVideosActionsAdapter> {
    private static final String TAG = "HotelVideosActionRow";

    public HotelVideosActionRow(ActionListFragment actionListFragment,
                         NestedScrollView actionListScrollView,
                         String rowViewId) {

        super(actionListFragment, actionListScrollView, R.id.actionRowVideosHotel, rowViewId);

        // The adapter is created after the super call because it needs rvElements from the base
        // handler.
        adapter = new HotelVideosActionsAdapter(actionListFragment, this, rvElements);
        rvElements.setAdapter(adapter);

        headerButton.setVisibility(View.GONE);

        // This is the first fetch. Later fetches come only from the three notification listeners
        // registered below.
        update();

        // NetworkConnected: refresh data
        NotificationCenter.addListener(NotificationType.NetworkConnected,
                this,
                (INotificationNoDataCallback) notification -> update(),
                false);

        // Refresh clicks and Home button presses trigger the same full reload as a network
        // reconnect.
        NotificationCenter.addListener(NotificationType.RefreshClicked, this, (INotificationNoDataCallback) notification -> update(), false);
        NotificationCenter.addListener(NotificationType.HomeButtonPressed,  this, (INotificationNoDataCallback) notification -> update(), false);
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    @Override
    public void finalize() throws Throwable {
        // Unregisters this row from every notification type, so that the three listeners added in
        // the constructor stop calling update().
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    /**
     * Invoked every time the row must be focused by the user
     */
    @Override
    public void focusRow() {
        LogHelper.d(TAG, "focusRow()");
        // Brings the row into view before the first cell is asked to take focus.
        scrollToRow();

        // focus the first element
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
    }

    @Override
    public void onHeaderButtonClicked(View view) {

    }

    @Override
    public void onRowVisibilityChanged(int visibility) {

    }

    @Override
    public boolean selectCurrentContent(long uniqueId) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The press is consumed only when a viewer fragment was found and removed. Returning false
        // lets other handlers act on it.
        if (adapter.closeCurrentVideo()) {
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
            return true;
        }
        return false;
    }

    public void update() {
        // Every call shares the same lazily built Retrofit client, while a new service proxy is
        // created for each fetch.
        Retrofit retrofit = RetrofitHotelClientInstance.getRetrofitInstance();
        JsonHotelPlaceholderService jsonPlaceholderService = retrofit.create(JsonHotelPlaceholderService.class);

        Call<List<RetroHotelVideo>> call = jsonPlaceholderService.getAllVideos();
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread.
        call.enqueue(new Callback<List<RetroHotelVideo>>(){

            @Override
            public void onResponse(@NotNull Call<List<RetroHotelVideo>> call,
                                   @NotNull Response<List<RetroHotelVideo>> response) {

                    HotelVideosActionsAdapter v = adapter;
                    // body() is null for a non-successful HTTP response. setVideos then clears the
                    // list and marks the row as empty.
                    List<RetroHotelVideo> videos = response.body();
                    v.setVideos(videos);
            }

            @Override
            public void onFailure(@NotNull Call<List<RetroHotelVideo>> call, @NotNull Throwable t) {
            }
        });
    }
}
