package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.video.ChannelListDialog;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.dialog.EpgEventInfoDetailsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Live TV from the start of the app on the set-top box: the channel rows, watching, the player's overlays. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends RunningAppTestBase {
    private MainActivity activity;
    private ActionListFragment rows;
    private VideoFragment video;

    /** Starts the box logged in and waits for the home screen's rows. */
    private void home() {
        Host.as(false);
        startServer(true);
        activity = launch(null);
        rows = activity.mainFragment.actionListFragment;
        video = activity.mainFragment.videoFragment;
        // Every later step walks these rows by key, so the bouquets must be loaded, both rows must
        // have bound their cells and no dialog may hold the focus.
        waitFor("home screen rows", () -> Host.dialog() == null && !rows.m_dynamicMainBouquets.isEmpty()
                && channelCell(mainBouquetRow(), "Stand-in Sport HD") != null
                && channelCell(rows.m_servicesRow.rowView, "Stand-in One") != null && scanned(activity));
    }

    /** The row of the main bouquet (News & Sport). */
    private RecyclerView mainBouquetRow() {
        // Fails while the bouquet list is empty; home() waits for it to fill.
        return ((AbstractRecyclerViewActionRowHandler<?>) rows.m_dynamicMainBouquets.get(0).m_handler).rvElements;
    }

    /** Presses the keys of the remote one after the other, letting the app answer each. */
    private void keys(String... keys) {
        for (String key : keys) {
            Host.press(activity, key);
            // Each key gets 300 ms of main-looper time, so its focus change and posted work finish
            // before the next key. Without this, keys pile up before the app reacts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private RecyclerView.ViewHolder focusedCell() {
        View focus = Host.focus(activity);
        // Null when the focus is not a direct child of a RecyclerView, such as the home screen's
        // own view or a button.
        return focus != null && focus.getParent() instanceof RecyclerView
                ? ((RecyclerView) focus.getParent()).getChildViewHolder(focus) : null;
    }

    private void waitForFocusIn(String what, RecyclerView row) {
        waitFor("focus in " + what, () -> focusedCell() != null && focusedCell().itemView.getParent() == row);
    }

    /** DOWN until the focus is in the row (the advert carousel's row comes first once it has its adverts). */
    private void downTo(String what, RecyclerView row) {
        // DOWN is pressed inside the wait condition, one row per poll, until the focus lands in
        // the row. A row above the focus is never reached, because DOWN never goes back up.
        waitFor("focus in " + what, () -> {
            if (focusedCell() != null && focusedCell().itemView.getParent() == row) {
                return true;
            }
            keys("DPAD_DOWN");
            return false;
        });
    }

    private String focusedChannel() {
        RecyclerView.ViewHolder cell = focusedCell();
        return cell == null ? null : channelOf(cell);
    }

    private String playing() {
        IVideo<?> current = video.currentVideo;
        return current == null ? null : current.getName();
    }

    private String playerUri() {
        // Throws if the player has no current media item, so call it only once a channel plays.
        return String.valueOf(video.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    /** From the home screen's own view: into the main bouquet's row, to its first cell, then right as often as asked. */
    private void focusMainBouquetCell(int right) {
        downTo("the main bouquet's row", mainBouquetRow());
        // Two LEFTs bring the focus to the row's first cell, so the count of RIGHTs is an index.
        // Here 0 is the first cell, 1 the second, 2 the third.
        keys("DPAD_LEFT", "DPAD_LEFT");
        for (int i = 0; i < right; i++) {
            keys("DPAD_RIGHT");
        }
    }

    /** Plays Stand-in Sport HD from the main bouquet's row over the whole screen (ENTER plays, ENTER again maximizes). */
    private void watchSportHdMaximized() {
        // Index 2, the third cell of the main bouquet's row.
        focusMainBouquetCell(2);
        keys("ENTER", "ENTER");
        waitFor("Stand-in Sport HD over the whole screen", () -> "Stand-in Sport HD".equals(playing()) && video.isInForeground);
    }

    // ---- browse the channel rows and watch a channel

    @Test
    public void theArrowsMoveAlongTheRowsAndEnterPlaysTheFocusedChannel() {
        home();
        assertTrue(showsText(rows.getView(), "News & Sport"));
        // the home screen's own view holds the focus until an arrow hands it to the first row (the advert carousel's, once it has its adverts)
        downTo("the main bouquet's row", mainBouquetRow());
        keys("DPAD_DOWN");
        waitForFocusIn("the channels row", rows.m_servicesRow.rvElements);
        keys("DPAD_UP");
        waitForFocusIn("the main bouquet's row", mainBouquetRow());
        keys("DPAD_LEFT", "DPAD_LEFT");
        assertEquals("Stand-in Sports", focusedChannel());
        keys("DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals("Stand-in Sport HD", focusedChannel());
        keys("ENTER");
        waitFor("Stand-in Sport HD playing", () -> "Stand-in Sport HD".equals(playing()));
        // The channel's path becomes one URL-encoded segment of the stream URL, with "/" written
        // as %2F.
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8", playerUri());
        assertTrue(video.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void theRadioRowPlaysTheRadioStream() {
        home();
        waitFor("radio row", () -> channelCell(rows.m_radioRow.rowView, "Stand-in Jazz") != null);
        downTo("the radio row", rows.m_radioRow.rvElements);
        keys("DPAD_RIGHT");
        assertEquals("Stand-in Jazz", focusedChannel());
        keys("ENTER");
        waitFor("Stand-in Jazz playing", () -> "Stand-in Jazz".equals(playing()));
        assertEquals(server.url() + "/stream/radio%2Fjazz/index.m3u8", playerUri());
    }

    // ---- change channel

    @Test
    public void channelUpAndDownMoveAlongTheChannelList() {
        home();
        focusMainBouquetCell(1);
        keys("ENTER");
        waitFor("Stand-in News playing", () -> "Stand-in News".equals(playing()));
        // Changes channel through the fragment rather than a key. It moves to the next entry of
        // the channel list.
        video.channelUp();
        waitFor("next channel", () -> "Stand-in Sport HD".equals(playing()));
        assertEquals(server.url() + "/stream/live%2Fsport/index.m3u8", playerUri());
        video.channelDown();
        waitFor("back to Stand-in News", () -> "Stand-in News".equals(playing()));
        assertEquals(server.url() + "/stream/live%2Fnews/index.m3u8", playerUri());
    }

    // ---- the channel list over the playing video

    @Test
    public void menuShowsTheChannelListWhoseRadioTabPlaysARadio() {
        home();
        watchSportHdMaximized();
        keys("MENU");
        Dialog list = Host.dialog();
        assertTrue(list instanceof ChannelListDialog);
        View tabs = list.getWindow().getDecorView();
        assertTrue(showsText(tabs, "All channels") && showsText(tabs, "Radio") && showsText(tabs, "Favourites"));
        // List entries show the channel number before the name.
        assertTrue(showsText(tabs, "11 Stand-in Sport HD"));
        // RIGHT moves to the Radio tab, DOWN to its first entry, and ENTER plays it.
        keys("DPAD_RIGHT", "DPAD_DOWN", "ENTER");
        waitFor("Stand-in Jazz playing", () -> "Stand-in Jazz".equals(playing()));
    }

    // ---- the now/next banner and the event details

    @Test
    public void thePlayerShowsNowAndNextAndInfoTheEventDetails() {
        home();
        watchSportHdMaximized();
        ILiveVideo<?> channel = (ILiveVideo<?>) video.currentVideo;
        View player = video.getView();
        // the banner shows the channel's current and next events of the server's EPG
        waitFor("now and next", () -> {
            EpgEvent now = channel.getCurrentEvent(activity);
            EpgEvent next = channel.getNextEvent(activity);
            return now != null && next != null
                    && showsText(player, now.getDetails().title) && showsText(player, next.getDetails().title);
        });
        // The title is read again after the wait, so the details are matched against the event
        // that is current when INFO is pressed.
        String now = channel.getCurrentEvent(activity).getDetails().title;
        keys("INFO");
        waitFor("details of " + now, () -> {
            Object details = activity.getSupportFragmentManager().findFragmentByTag("epg_event_info_fragment");
            // getDialog() stays null until the fragment's dialog exists.
            return details instanceof EpgEventInfoDetailsDialog && ((EpgEventInfoDetailsDialog) details).getDialog() != null
                    && showsText(((EpgEventInfoDetailsDialog) details).getDialog().getWindow().getDecorView(), now);
        });
    }

    // ---- favourites

    @Test
    public void theControllersFavouriteButtonPutsTheChannelInTheFavouritesRow() {
        home();
        // Precondition: the channel is not yet a favourite.
        assertEquals(null, channelCell(rows.m_favoritesRow.rowView, "Stand-in Sport HD"));
        watchSportHdMaximized();
        // down from the time bar to the controller's row of buttons, along it to the favourite button
        keys("DPAD_RIGHT");
        // At most 10 steps, so a missing button fails at assertSame instead of looping. DOWN is
        // used until a button row is reached, then RIGHT along it.
        for (int i = 0; i < 10 && Host.focus(activity) != video.controllerExo.favoriteButton; i++) {
            keys(Host.focus(activity) instanceof ImageButton ? "DPAD_RIGHT" : "DPAD_DOWN");
        }
        assertSame(video.controllerExo.favoriteButton, Host.focus(activity));
        // HOME leaves the player; the favourites row is checked only once the video is out of the
        // foreground.
        keys("ENTER", "HOME");
        waitFor("favourites row with Stand-in Sport HD", () -> !video.isInForeground
                && rows.m_favoritesRow.isRowVisible() && channelCell(rows.m_favoritesRow.rowView, "Stand-in Sport HD") != null);
    }
}
