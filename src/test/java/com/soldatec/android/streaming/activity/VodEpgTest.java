package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.actions.other.NavigateToEpgAction;
import com.soldatec.android.streaming.activity.actions.vod.VodCellViewHolder;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing the VOD library, a movie's details and the EPG grid, from the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class VodEpgTest extends RunningAppTestBase {

    private MainActivity loggedIn() {
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("home screen with channels", () -> activity.mainFragment.actionListFragment.getView() != null
                && (channelCell(activity.mainFragment.actionListFragment.getView(), "Stand-in One") != null) && scanned(activity));
        return activity;
    }

    // ---- job 28: browse the VOD library by category

    @Test
    public void theVodScreenShowsTheServersMoviesInCategoryRows() {
        MainActivity activity = vodScreen();
        // a row per library category of the server, holding its videos
        View actionList = activity.mainFragment.actionListFragment.getView();
        assertTrue(showsText(actionList, "Movies"));
        assertTrue(showsText(actionList, "Series"));
        assertNotNull(vodCell(actionList, "Harbour Town"));
    }

    // ---- job 29: movie details

    @Test
    public void openingAMovieShowsItsTitleAndDescription() {
        MainActivity activity = vodScreen();
        vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road").performClick();
        waitFor("movie details", () -> {
            VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
            return info != null && info.isVisible() && showsText(info.getView(), "The Long Road");
        });
        VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
        assertEquals("Two brothers cross the country in an old truck.", info.tvDescription.getText().toString());
    }

    // ---- job 21: browse the EPG grid

    @Test
    public void theGuideShowsTheEpgGridWithTheServersEvents() {
        MainActivity activity = loggedIn();
        // the guide opens on the EPG the start loaded (the first start's DVB scan has it loaded again)
        waitFor("the channels' EPG", () -> {
            for (ILiveVideo<?> live : DataStore.getInst().getStreamsAndServices(-2)) {
                EpgStream epg = DataStore.getInst().epgStreamOrServiceCache.get(live.getEpgStreamId());
                if (live.getEpgStreamId() > 0 && (epg == null || epg.getEventRelativeToCurrent(0) == null)) {
                    return false;
                }
            }
            return true;
        });
        new NavigateToEpgAction().execute(activity.mainFragment.actionListFragment.getView());
        waitFor("EPG grid with an event", () -> {
            EpgGridFragment grid = fragmentOf(activity, EpgGridFragment.class, "epg_grid_fragment");
            return grid != null && grid.isVisible() && showsText(grid.getView(), "Quiz Hour");
        });
    }

    /** Logs in, goes to the VOD screen and waits for a movie cell of a VOD row. */
    private MainActivity vodScreen() {
        MainActivity activity = loggedIn();
        NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VOD, -1L));
        waitFor("movie in a VOD row", () -> vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road") != null);
        return activity;
    }

    /** The shown cell of a VOD row under the view that holds the movie of that name, or null. */
    private static View vodCell(View view, String name) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView row = (RecyclerView) view;
            for (int i = 0; i < row.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = row.getChildViewHolder(row.getChildAt(i));
                if (holder instanceof VodCellViewHolder && ((VodCellViewHolder) holder).video != null
                        && name.equals(((VodCellViewHolder) holder).video.getName())) {
                    return holder.itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = vodCell(((ViewGroup) view).getChildAt(i), name);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    private static <T> T fragmentOf(MainActivity activity, Class<T> type, String tag) {
        Object fragment = activity.mainFragment.getChildFragmentManager().findFragmentByTag(tag);
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }
}
