/*
 * Row whose items come from a VodsActionsAdapter, built either for an action list or for the
 * fullscreen video info screen. Each constructor installs the adapter and subscribes the row to
 * VOD-content and category refresh notifications; finalize unsubscribes it. Visibility depends on
 * two separately set flags, rowActive and hasContent, and these methods show the row only when
 * both are true. selectCurrentContent maps a video id to an adapter position and focuses it.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;
import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.activity.actions.epg.EpgActionRowLambda0;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Arrays;

public final class VodsActionRow extends AbstractRecyclerViewActionRowHandler<VodsActionsAdapter> {
    /**
     * Looked up only by the first constructor; the other constructors leave it null.
     */
    public FrameLayout frameLayoutAd;
    /**
     * Read only by selectCurrentContent, to scroll to this row when no content id is given.
     */
    public final boolean firstRow;

    public VodsActionRow(ActionListFragment actionListFragment, NestedScrollView actionListScrollView, View rowView, String rowTitle) {
        super(actionListFragment, actionListScrollView, rowView, rowTitle);
        this.firstRow = true;
        // Passes a null category group and category. This constructor does not call update, so the
        // first update comes from a refresh notification.
        VodsActionsAdapter vodsActionsAdapter = new VodsActionsAdapter(actionListFragment, this, null, null);
        this.adapter = vodsActionsAdapter;
        this.rvElements.setAdapter(vodsActionsAdapter);
        this.frameLayoutAd = (FrameLayout) rowView.findViewById(R.id.vodAdvertLayout);
        // Listeners are keyed by this row, so finalize can remove them all in one call.
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, (INotificationNoDataCallback) o -> onVodLibraryRefreshed(), false);
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, (INotificationNoDataCallback) o -> onVodLibraryRefreshed(), false);
    }

    public VodsActionRow(ActionListFragment actionListFragment, View actionListScrollView, int rowId, String categoryGroup, String rowTitle, String category, boolean isFirstRow) {
        super(actionListFragment, actionListScrollView, rowId, rowTitle);
        this.firstRow = isFirstRow;
        VodsActionsAdapter vodsActionsAdapter = new VodsActionsAdapter(actionListFragment, this, categoryGroup, category);
        this.adapter = vodsActionsAdapter;
        this.rvElements.setAdapter(vodsActionsAdapter);
        ((VodsActionsAdapter) this.adapter).update(this.rvElements);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, (INotificationNoDataCallback) o -> onVodLibraryRefreshed(), false);
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, (INotificationNoDataCallback) o -> onVodLibraryRefreshed(), false);
    }

    public VodsActionRow(VodInfoFullscreenFragment vodInfoFullscreenFragment, ScrollView actionListScrollView, String rowId, int[] category, int categories) {
        super(vodInfoFullscreenFragment, actionListScrollView, rowId);
        this.firstRow = true;
        Arrays.toString(category);
        VodsActionsAdapter vodsActionsAdapter = new VodsActionsAdapter(this, category, categories);
        this.adapter = vodsActionsAdapter;
        this.rvElements.setAdapter(vodsActionsAdapter);
        ((VodsActionsAdapter) this.adapter).update(this.rvElements);
        // VodContentRefreshed uses a shared callback class here, while category refreshes still go
        // through onVodLibraryRefreshed.
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new EpgActionRowLambda0(this, 1), false);
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, (INotificationNoDataCallback) (Object o) -> onVodLibraryRefreshed(), false);
    }

    @Override
    public final void handleHeaderFocus(View view) {
        // Focusing the header jumps to the row's first element.
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, this.rvElements);
    }

    public final void onVodLibraryRefreshed() {
        View view = this.rvElements;
        if (view != null) {
            // Posting to the RecyclerView's queue runs update on the UI thread after the current
            // pass, whichever thread fired the notification.
            view.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((VodsActionsAdapter) VodsActionRow.this.adapter).update(VodsActionRow.this.rvElements);
                }
            });
        }
    }

    @Override
    public final boolean onBackPressedInternal() {
        VodsActionsAdapter adapter = (VodsActionsAdapter) this.rvElements.getAdapter();
        if (adapter != null) {
            int ordinal = InvalidationResult$EnumUnboxingSharedUtility.ordinal(adapter.mode);
            // Ordinals 0 and 1 leave the adapter as it is, and any other mode is reset by update.
            // Back is never consumed: every path returns false.
            if (ordinal == 0 || ordinal == 1) {
                return false;
            }
            adapter.update(((AbstractRecyclerViewActionRowHandler) adapter.rowHandler).rvElements);
        }
        return false;
    }

    @Override
    public final void onHeaderButtonClicked(View view) {
    }

    @Override
    public final void onRowVisibilityChanged(int visibility) {
    }

    @Override
    public final void finalize() throws Throwable {
        // Drops every listener this row registered, under any notification type.
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override
    public final boolean selectCurrentContent(long uniqueId) {
        int position = -1;
        int focusPosition = 0;
        // -1 means no current content: focus falls to position 0, and a first row also scrolls
        // itself into view.
        if (uniqueId != -1) {
            VodsActionsAdapter vodsActionsAdapter = (VodsActionsAdapter) this.adapter;
            int indexOf = -1;
            Video video = DataStore.getInst().getVideo((int) uniqueId);
            if (video == null) {
                Log.e("VodAA", "Given video is null");
            } else if (vodsActionsAdapter.videos.contains(video)) {
                // In mode 2 positions are shifted by one, so a video at list index 3 gets focus
                // position 4.
                if (vodsActionsAdapter.mode == 2) {
                    indexOf = vodsActionsAdapter.videos.indexOf(video) + 1;
                } else {
                    indexOf = vodsActionsAdapter.videos.indexOf(video);
                }
            } else {
                video.getName();
            }
            // A null video, or one not in this row, falls back to the first position.
            if (indexOf < 0) {
                position = 0;
            } else {
                position = indexOf;
            }
        } else if (this.firstRow) {
            scrollToRow();
        }
        if (position >= 0) {
            focusPosition = position;
        }
        TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(focusPosition, this.rvElements);
        // Always reports the selection as handled.
        return true;
    }

    @Override
    public final void setRowActive(boolean active) {
        this.rowView.getId();
        this.rowActive = active;
        // Visible only when active and holding content; 0 is VISIBLE and 8 is GONE.
        if (active && this.hasContent) {
            this.rowView.setVisibility(0);
        } else {
            this.rowView.setVisibility(8);
        }
    }

    @Override
    public final void setRowContent(boolean hasContent) {
        boolean rowActive = this.rowActive;
        this.hasContent = hasContent;
        // Losing content hides the row at once. Gaining content shows it only if it is already
        // active; otherwise visibility is left to setRowActive.
        if (!hasContent) {
            this.rowView.setVisibility(8);
        } else if (rowActive) {
            this.rowView.setVisibility(0);
        }
    }
}
