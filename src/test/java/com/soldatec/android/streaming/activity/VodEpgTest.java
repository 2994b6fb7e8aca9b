package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEvent;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEventViewHolder;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.actions.vod.VodCellViewHolder;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Browsing the VOD library, a movie's details and the EPG grid, from the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class VodEpgTest extends RunningAppTestBase {

    private MainActivity loggedIn() {
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("home screen with channels", () -> activity.mainFragment.actionListFragment.getView() != null
                && (channelCell(activity.mainFragment.actionListFragment.getView(), "Stand-in News") != null) && scanned(activity));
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
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theGuideKeyOpensTheGridAtTheCurrentEventAndTheArrowsMoveAlongTimeAndChannels() {
        long start = System.currentTimeMillis();
        Host.as(false);
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("EPG grid with channels", () -> grid(activity) != null && !grid(activity).epgGridAdapter.streamsAndServices.isEmpty());
        // the guide opens as soon as the channels are there, the events come from the server after it
        Host.press(activity, "GUIDE");
        waitFor("the current event of the channel watched focused", () -> isEventAt(focusedEvent(activity), start));
        EpgGridEvent current = focusedEvent(activity);
        assertTrue(showsText(grid(activity).getView(), current.title));

        // along time: the next event and back
        Host.press(activity, "DPAD_RIGHT");
        waitFor("the next event focused", () -> isEventAt(focusedEvent(activity), current.eventEndTime)
                && focusedEvent(activity).streamOrService == current.streamOrService);
        Host.press(activity, "DPAD_LEFT");
        waitFor("the current event focused again", () -> focusedEvent(activity) != null && focusedEvent(activity).eventId == current.eventId);

        // along channels, through one without EPG ("No information") to the one after it: the grid stays at the current time
        List<ILiveVideo<?>> rows = grid(activity).epgGridAdapter.streamsAndServices;
        int noEpg = 0;
        while (!"Stand-in Sports".equals(rows.get(noEpg).getName())) {
            noEpg++;
        }
        int step = noEpg > rows.indexOf(current.streamOrService) ? 1 : -1;
        for (int row = rows.indexOf(current.streamOrService) + step; row != noEpg + 2 * step; row += step) {
            ILiveVideo<?> channel = rows.get(row);
            Host.press(activity, step > 0 ? "DPAD_DOWN" : "DPAD_UP");
            waitFor("a cell of " + channel.getName() + " at the current time focused", () -> {
                EpgGridEvent event = focusedEvent(activity);
                return event != null && event.streamOrService == channel && (event.eventId > 0) == (channel.getEpgStreamId() > 0)
                        && event.getStartTime() <= System.currentTimeMillis() && event.eventEndTime > current.getStartTime();
            });
        }

        // the EPG the app keeps expires (after 12 hours): the grid is built again before the events are read again,
        // and the focus stays on the channel's event
        EpgGridEvent event = focusedEvent(activity);
        waitFor("the EPG kept on disk", () -> rows.stream().allMatch(channel -> channel.getEpgStreamId() <= 0
                || context.getSharedPreferences("preferences", 0).contains("epg_" + channel.getEpgStreamId())));
        DataStore.getInst().lastEpgCacheClear = 0;
        grid(activity).updateEpgGrid();
        waitFor("the kept EPG cleared", () -> DataStore.getInst().lastEpgCacheClear > 0);
        waitFor("the same event focused with the events read again", () -> focusedEvent(activity) != event
                && focusedEvent(activity) != null && focusedEvent(activity).eventId == event.eventId);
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

    private static EpgGridFragment grid(MainActivity activity) {
        return fragmentOf(activity, EpgGridFragment.class, "epg_grid_fragment");
    }

    /** The event of the focused cell of the EPG grid, or null. */
    private static EpgGridEvent focusedEvent(MainActivity activity) {
        for (View view = Host.focus(activity); view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getParent() instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
                return holder instanceof EpgGridEventViewHolder ? ((EpgGridEventViewHolder) holder).event : null;
            }
        }
        return null;
    }

    /** Whether the cell is an event of the server (not "No information") that runs from then till now or later. */
    private static boolean isEventAt(EpgGridEvent event, long time) {
        return event != null && event.eventId > 0 && event.getStartTime() <= Math.max(time, System.currentTimeMillis()) && time < event.eventEndTime;
    }

    private static <T> T fragmentOf(MainActivity activity, Class<T> type, String tag) {
        Object fragment = activity.mainFragment.getChildFragmentManager().findFragmentByTag(tag);
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }
}
