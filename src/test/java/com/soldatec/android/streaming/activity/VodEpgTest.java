/*
 * Robolectric tests that drive the running app by keys, taps and notifications through the VOD
 * library, movie and series details, buying, the EPG grid and its search, reminders, recordings
 * and catch-up playback. Each test starts the test server and launches MainActivity through a
 * screen helper (vodScreen, catchupScreen or guide), waits on conditions with waitFor, and moves
 * the main looper's clock with idleFor where timers must run. Views are found by walking the
 * hierarchy: cell and vodCell search shown RecyclerView rows for a matching holder, focusedEvent
 * climbs from the focused view to its grid cell, and fragmentOf and detailsView look fragments up
 * by tag. State is checked directly on the DataStore singleton and on the main fragment's
 * VideoFragment.
 */
package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.FreshProcess;
import com.google.android.exoplayer2.Player;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupCellViewHolder;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupGroupCellViewHolder;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupGroupDayCellViewHolder;
import com.soldatec.android.streaming.activity.actions.catchup.CatchupRecordingCellViewHolder;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEvent;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEventViewHolder;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.actions.vod.SeriesEpisodesCellViewHolder;
import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment;
import com.soldatec.android.streaming.activity.actions.vod.VodCellViewHolder;
import com.soldatec.android.streaming.activity.actions.vod.VodInfoFullscreenFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.dialog.EpgEventInfoDetailsDialog;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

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

    // ---- browse the VOD library by category

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theVodScreenShowsTheServersMoviesInCategoryRowsAndTheArrowsMoveAlongARow() {
        Host.as(false);
        MainActivity activity = vodScreen();
        // a row per library category of the server, holding its videos
        View actionList = activity.mainFragment.actionListFragment.getView();
        // Both category titles must be shown somewhere under the action list, and a cell for the
        // series must exist in a shown row.
        assertTrue(showsText(actionList, "Movies"));
        assertTrue(showsText(actionList, "Series"));
        assertNotNull(vodCell(actionList, "Harbour Town"));
        // the cells side by side
        View first = vodCell(actionList, "The Long Road");
        View second = vodCell(actionList, "Laugh Out");
        // The first cell's right edge may touch but never pass the second's left edge, so the two
        // lie left to right in one row.
        assertTrue(first.getRight() <= second.getLeft());
        // the poster as tall as the code loads it, the title as wide as the poster
        View poster = second.findViewById(R.id.cellIcon);
        // The poster height must equal Utils.dpToPx(context, 133), and the title view below it
        // must take the poster's width exactly.
        assertEquals(Utils.dpToPx(context, 133), poster.getHeight());
        assertEquals(poster.getWidth(), second.findViewById(R.id.vodName).getWidth());
        // Focus is placed on the first cell directly, so the RIGHT press starts from a known cell
        // and must land on its neighbour.
        first.requestFocus();
        Host.press(activity, "DPAD_RIGHT");
        assertEquals(second, Host.focus(activity));
    }

    // ---- movie details

    @Test
    public void openingAMovieShowsItsTitleAndDescription() {
        MainActivity activity = vodScreen();
        // A click rather than a key press opens the details here, unlike the box test below.
        vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road").performClick();
        // The fragment is looked up again on each check, because it may not exist yet when the
        // click returns.
        waitFor("movie details", () -> {
            VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
            return info != null && info.isVisible() && showsText(info.getView(), "The Long Road");
        });
        VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
        // The description is read from the fragment's own text view, not searched for as shown
        // text.
        assertEquals("Two brothers cross the country in an old truck.", info.tvDescription.getText().toString());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void onTheBoxAMovieIsPlayedFromItsDetailsByKeys() {
        Host.as(false);
        MainActivity activity = vodScreen();
        // Focus is set on the cell and ENTER pressed, so the details are opened the way the box's
        // keys open them.
        vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road").requestFocus();
        Host.press(activity, "ENTER");
        waitFor("movie details", () -> {
            VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
            return info != null && info.isVisible() && showsText(info.getView(), "The Long Road");
        });
        // the details show with the play button focused (not the description, from where DOWN went past it)
        VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
        // The play button is compared by identity with the focused view, since a description that
        // took the focus would fail this.
        waitFor("the play button focused", () -> Host.focus(activity) == info.ibView);
        Host.press(activity, "ENTER");
        VideoFragment video = activity.mainFragment.videoFragment;
        // Video id 1001 is the movie the test expects behind The Long Road; the check needs
        // currentVideo to be a Video first.
        waitFor("the movie playing", () -> video.currentVideo instanceof Video && ((Video) video.currentVideo).videoId == 1001);
    }

    // ---- browse the EPG grid

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theGuideKeyOpensTheGridAtTheCurrentEventAndTheArrowsMoveAlongTimeAndChannels() {
        MainActivity activity = guide();
        // The event focused when the guide opens becomes the reference for time and row in every
        // later step.
        EpgGridEvent current = focusedEvent(activity);
        assertTrue(showsText(grid(activity).getView(), current.title));

        // along time: the next event and back
        Host.press(activity, "DPAD_RIGHT");
        // isEventAt with the current event's end as the time accepts only a server event that
        // starts no later than that end (or now, if later) and still runs after it, on the same
        // channel row.
        waitFor("the next event focused", () -> isEventAt(focusedEvent(activity), current.eventEndTime)
                && focusedEvent(activity).streamOrService == current.streamOrService);
        Host.press(activity, "DPAD_LEFT");
        // Matching by eventId proves LEFT returned to the very same event, not just any event at
        // the same time.
        waitFor("the current event focused again", () -> focusedEvent(activity) != null && focusedEvent(activity).eventId == current.eventId);

        // along channels, through one without EPG ("No information") to the one after it: the grid stays at the current time
        List<ILiveVideo<?>> rows = grid(activity).epgGridAdapter.streamsAndServices;
        int noEpg = 0;
        while (!"Stand-in Sports".equals(rows.get(noEpg).getName())) {
            noEpg++;
        }
        // The walk goes down when the channel without EPG lies below the current row, up
        // otherwise; for example the current row 0 and that channel at row 2 give step 1.
        int step = noEpg > rows.indexOf(current.streamOrService) ? 1 : -1;
        // The loop visits each row from the one after the current up to one row past the channel
        // without EPG, then stops; with current row 0 and that channel at row 2 it visits rows 1,
        // 2 and 3 and stops at 4, and with the current row 5 it visits 4, 3, 2 and 1.
        for (int row = rows.indexOf(current.streamOrService) + step; row != noEpg + 2 * step; row += step) {
            ILiveVideo<?> channel = rows.get(row);
            Host.press(activity, step > 0 ? "DPAD_DOWN" : "DPAD_UP");
            // Each focused cell must belong to that row, be a server event exactly when the
            // channel has an EPG stream id, have started by now and end after the reference
            // event's start, so the focus keeps to the current time.
            waitFor("a cell of " + channel.getName() + " at the current time focused", () -> {
                EpgGridEvent event = focusedEvent(activity);
                return event != null && event.streamOrService == channel && (event.eventId > 0) == (channel.getEpgStreamId() > 0)
                        && event.getStartTime() <= System.currentTimeMillis() && event.eventEndTime > current.getStartTime();
            });
        }
    }

    // ---- search the EPG

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theMenuKeyInTheGuideOpensTheSearchThatFindsProgrammesByTitle() {
        MainActivity activity = guide();
        // searchFoot opens the search and types FOOT before returning the search row used below.
        View search = searchFoot(activity);
        // Morning Headlines disappearing shows the typed letters narrowed the results to the
        // match.
        waitFor("only the programme found", () -> !showsText(search, "Morning Headlines"));
        // The X key on the search keyboard is pressed by its label, after which the search must
        // show its empty-result text.
        Host.press(activity, "click:X");
        waitFor("no programme found", () -> showsText(search, "No videos found") && !showsText(search, "Football Live"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aProgrammeFoundOpensItsDetailsWhoseFirstButtonSaysItGoesToTheChannel() {
        MainActivity activity = guide();
        // The returned search row is not needed here, only the state searchFoot leaves: Football
        // Live found.
        searchFoot(activity);
        // from the keyboard's first key along its top row to the results
        waitFor("a programme found focused", () -> Host.find(Host.focus(activity), "Football Live") != null || press(activity, "DPAD_RIGHT"));
        Host.press(activity, "ENTER");
        // The details count as open once a dialog is shown and a Button holds the focus.
        waitFor("its details, their first button focused", () -> Host.dialog() != null && Host.focus(activity) instanceof Button);
        // That focused button's label must be the go-to-channel text, which proves it is the first
        // one focused.
        assertEquals("Go to channel", ((Button) Host.focus(activity)).getText().toString());
        Host.press(activity, "ENTER");
        VideoFragment video = activity.mainFragment.videoFragment;
        // The channel is matched by its name, since the search result gives no handle on the
        // channel object.
        waitFor("the channel playing", () -> video.currentVideo != null && "Stand-in Sport HD".equals(video.currentVideo.getName()));
    }

    /** The guide's search (its MENU key) with FOOT typed on its keyboard, once it has found Football Live. */
    private static View searchFoot(MainActivity activity) {
        // MENU is pressed from the grid's focused cell, which opens the EPG search row.
        Host.press(activity, "MENU");
        // The F key must be found and shown, not merely exist, before typing starts.
        waitFor("the search keyboard", () -> activity.mainFragment.actionListFragment.m_epgSearchActionRow != null
                && Host.find(activity.mainFragment.actionListFragment.m_epgSearchActionRow.rowView, "F") != null
                && Host.find(activity.mainFragment.actionListFragment.m_epgSearchActionRow.rowView, "F").isShown());
        View search = activity.mainFragment.actionListFragment.m_epgSearchActionRow.rowView;
        // Unlike keys, these presses are made back to back, with no looper idle between them.
        for (String key : "click:F,click:O,click:O,click:T".split(",")) {
            Host.press(activity, key);
        }
        waitFor("the programme found", () -> showsText(search, "Football Live"));
        return search;
    }

    // ---- reminders

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aReminderSetFromTheDetailsIsStoredAndTunesToTheChannelWhenTheProgrammeStarts() {
        MainActivity activity = guideAtTheNextSportProgramme();
        EpgGridEvent next = focusedEvent(activity);
        Host.press(activity, "ENTER");
        // detailsView returns null until the details dialog is showing, so this waits for its
        // Schedule button.
        waitFor("its details", () -> detailsView(activity, "Schedule") != null);
        Host.tap(detailsView(activity, "Schedule"));
        waitFor("the schedule question", () -> Host.dialog() instanceof AlertDialog);
        // The question dialog's own Schedule button is pressed by its label, confirming the
        // schedule.
        Host.press(activity, "click:Schedule");
        waitFor("the button to delete the schedule", () -> detailsView(activity, "Delete schedule") != null);
        // get(0) assumes the new task is first in the stored list; an empty list would throw
        // instead.
        assertEquals(next.eventId, DataStore.getInst().scheduledTasks.get(0).eventId);

        // a minute before the programme starts: the reminder counts down and tunes to the channel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, next.getStartTime() - System.currentTimeMillis() - 55000)));
        // The reminder text is searched in the activity's window, whichever view shows it.
        waitFor("the reminder", () -> Host.find(Host.window(activity), "Your scheduled programme is starting") != null);
        // Another 11 s leaves the clock about 44 s before the start, by when the channel must be
        // tuned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The player's video must be the very channel object of the scheduled event.
        waitFor("the channel tuned", () -> activity.mainFragment.videoFragment.currentVideo == next.streamOrService);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aReminderDeletedFromTheDetailsDoesNotFire() {
        MainActivity activity = guideAtTheNextSportProgramme();
        // the programme after it: its reminder is not due while it is scheduled and deleted, whatever the hour
        long nextEnd = focusedEvent(activity).eventEndTime;
        Host.press(activity, "DPAD_RIGHT");
        // A start at or after that end picks the following programme, not a gap cell before it.
        waitFor("the programme after it focused", () -> focusedEvent(activity) != null && focusedEvent(activity).getStartTime() >= nextEnd);
        // scheduleByKeys records the focused event before scheduling it, so later is that
        // following programme.
        EpgGridEvent later = scheduleByKeys(activity);
        // then deleted: that button, the question's delete button
        keys(activity, "ENTER,DPAD_RIGHT,DPAD_RIGHT,ENTER");
        waitFor("the button to schedule again", () -> detailsView(activity, "Schedule") != null);

        // at its start (its reminder would come a minute before), once the app's work is done: no reminder was shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(later.getStartTime() - System.currentTimeMillis()));
        // Waiting for the app to be idle lets any pending reminder work run before the dialogs are
        // inspected.
        waitFor("the app's work done", () -> !appBusy());
        shadowOf(Looper.getMainLooper()).idle();
        // Every dialog shown during the test is checked; an AlertDialog titled as the reminder
        // fails it.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof AlertDialog
                && "Your scheduled programme is starting".contentEquals(shadowOf((AlertDialog) dialog).getTitle())));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theGuideKeepsTheFocusOnTheProgrammeScheduledFromItsDetails() {
        MainActivity activity = guideAtTheNextSportProgramme();
        EpgGridEvent next = scheduleByKeys(activity);
        // BACK closes the details, which were left open by scheduleByKeys.
        Host.press(activity, "BACK");
        // One second on the looper lets the grid settle before the focus is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The focus must still be on the scheduled event, compared by id.
        assertEquals(next.eventId, focusedEvent(activity).eventId);
    }

    /** The guide at the next programme of Stand-in Sport HD. */
    private MainActivity guideAtTheNextSportProgramme() {
        // guide leaves the focus on the current event of the watched channel, and focusChannel
        // moves it from there.
        MainActivity activity = guide();
        focusChannel(activity, "Stand-in Sport HD");
        Host.press(activity, "DPAD_RIGHT");
        // RIGHT from the current event must reach one that starts after now, the channel's next
        // programme.
        waitFor("the next programme focused", () -> focusedEvent(activity) != null && focusedEvent(activity).getStartTime() > System.currentTimeMillis());
        return activity;
    }

    /** Schedules the focused programme by keys from its details, which stay open with the button to delete it; its event. */
    private static EpgGridEvent scheduleByKeys(MainActivity activity) {
        // The event is read before the keys, while the grid cell still holds the focus.
        EpgGridEvent next = focusedEvent(activity);
        // details: the watch button, the schedule button; the question: its cancel, its schedule button
        keys(activity, "ENTER,DPAD_RIGHT,ENTER,DPAD_RIGHT,DPAD_RIGHT,ENTER");
        waitFor("the button to delete the schedule", () -> detailsView(activity, "Delete schedule") != null);
        return next;
    }

    /** Presses the keys (comma-separated) one after the other, letting the app answer each. */
    private static void keys(MainActivity activity, String keys) {
        // Each key is followed by idling the main looper, so the app handles one press before the
        // next arrives.
        for (String key : keys.split(",")) {
            Host.press(activity, key);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The guide at Stand-in News once the account's recording quota (with its feature packages) is in: it may come after the EPG. */
    private MainActivity guideAtTheNewsToRecord() {
        MainActivity activity = guide();
        // A limit above zero shows the quota has arrived; recording checks made before it could
        // fail for lack of it.
        waitFor("the recording quota", () -> DataStore.getInst().catchupRecordingMinutesLimit > 0);
        focusChannel(activity, "Stand-in News");
        return activity;
    }

    // ---- record a programme from its details

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aProgrammeRecordedFromItsDetailsIsRecordedOnTheServerAndCanBeDeleted() {
        MainActivity activity = guideAtTheNewsToRecord();
        // a programme still to come can't be recorded yet (no catch-up of it)
        Host.press(activity, "DPAD_RIGHT");
        // The focused event must start after now, so it has no catch-up yet.
        waitFor("the next programme focused", () -> focusedEvent(activity) != null && focusedEvent(activity).getStartTime() > System.currentTimeMillis());
        Host.press(activity, "MEDIA_RECORD");
        // MEDIA_RECORD on a future programme must end in this toast rather than a question.
        assertEquals("The programme could not be recorded", ShadowToast.getTextOfLatestToast());

        // Two LEFTs go from the next programme back over the current one to the one before it.
        Host.press(activity, "DPAD_LEFT");
        Host.press(activity, "DPAD_LEFT");
        // An end before now proves the focused programme lies wholly in the past.
        waitFor("the previous programme focused", () -> focusedEvent(activity) != null && focusedEvent(activity).eventEndTime < System.currentTimeMillis());
        EpgGridEvent previous = focusedEvent(activity);
        Host.press(activity, "ENTER");
        waitFor("its details", () -> detailsView(activity, "Record") != null);
        Host.tap(detailsView(activity, "Record"));
        waitFor("the record question", () -> Host.dialog() instanceof AlertDialog);
        Host.press(activity, "click:Record");
        // The recording is looked up by the event's catch-up id in the DataStore, which shows the
        // server accepted it.
        waitFor("the recording task on the server", () -> DataStore.getInst().getRecordingByCatchupId(previous.catchupId) != null);
        waitFor("the button to delete the recording", () -> detailsView(activity, "Delete recording") != null);

        Host.tap(detailsView(activity, "Delete recording"));
        waitFor("the delete question", () -> Host.dialog() instanceof AlertDialog && Host.dialog() != null);
        // The question's Delete button is pressed by its label.
        Host.press(activity, "click:Delete");
        // The lookup turning null shows the recording was removed from the store.
        waitFor("the recording task deleted", () -> DataStore.getInst().getRecordingByCatchupId(previous.catchupId) == null);
        waitFor("the button to record again", () -> detailsView(activity, "Record") != null);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aProgrammeIsRecordedAndDeletedByKeysFromItsDetails() {
        MainActivity activity = guideAtTheNewsToRecord();
        // One LEFT from the current event reaches the programme before it on the news channel.
        Host.press(activity, "DPAD_LEFT");
        waitFor("the previous programme focused", () -> focusedEvent(activity) != null && focusedEvent(activity).eventEndTime < System.currentTimeMillis());
        EpgGridEvent previous = focusedEvent(activity);
        // details: the watch button, the record button; the question: its cancel, its record button
        keys(activity, "ENTER,DPAD_RIGHT,ENTER,DPAD_RIGHT,DPAD_RIGHT,ENTER");
        waitFor("the recording task on the server", () -> DataStore.getInst().getRecordingByCatchupId(previous.catchupId) != null);
        waitFor("the button to delete the recording", () -> detailsView(activity, "Delete recording") != null);
        // ENTER on the focused delete-recording button, two RIGHTs to the question's delete
        // button, then ENTER.
        keys(activity, "ENTER,DPAD_RIGHT,DPAD_RIGHT,ENTER");
        waitFor("the recording task deleted", () -> DataStore.getInst().getRecordingByCatchupId(previous.catchupId) == null);
    }

    // ---- search VOD

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void theMenuKeyOnTheVodScreenOpensTheSearchThatFindsMoviesByName() {
        Host.as(false);
        MainActivity activity = vodScreen();
        // searchDee returns the search row already narrowed to Deep Blue.
        View search = searchDee(activity);
        Host.press(activity, "click:X");
        // After X nothing may match, so the row must show the empty-result text.
        waitFor("no movie found", () -> showsText(search, "No videos found"));

        // the app started again shows the videos it stored at once; the server's arrive while a search shows one of them
        controllers.remove(0).pause().stop().destroy();
        FreshProcess.reset(); // (its box scans anew: no CA message of stored channels over the VOD screen)
        MainActivity again = launch(null);
        // Navigation is asked for by notification, the same way vodScreen does it.
        NotificationCenter.fire(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VOD, -1L));
        // The movie must appear before the server's list is fetched, so it comes from what the app
        // stored.
        waitFor("a stored movie in a VOD row", () -> vodCell(again.mainFragment.actionListFragment.getView(), "The Long Road") != null);
        View searchAgain = searchDee(again);
        // The search is checked again only after the refresh flag clears, so the server's videos
        // are in the list searched.
        waitFor("the server's videos", () -> !DataStore.getInst().vodRefreshInProgress);
        Host.press(again, "click:X");
        // Deep Blue must be gone as well as the empty-result text shown, so a late refresh can't
        // bring it back.
        waitFor("no movie found", () -> showsText(searchAgain, "No videos found") && !showsText(searchAgain, "Deep Blue"));
    }

    /** MENU on a movie of the VOD screen, then DEE typed in the search: the search row, showing the one movie found. */
    private static View searchDee(MainActivity activity) {
        // MENU is pressed with a movie cell focused, which opens the VOD search row.
        vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road").requestFocus();
        Host.press(activity, "MENU");
        waitFor("the search keyboard", () -> activity.mainFragment.actionListFragment.m_vodSearchActionRow != null
                && Host.find(activity.mainFragment.actionListFragment.m_vodSearchActionRow.rowView, "D") != null);
        View search = activity.mainFragment.actionListFragment.m_vodSearchActionRow.rowView;
        for (String key : "click:D,click:E,click:E".split(",")) {
            Host.press(activity, key);
        }
        // Deep Blue shown and The Long Road hidden proves DEE narrowed the results.
        waitFor("the movie found", () -> showsText(search, "Deep Blue") && !showsText(search, "The Long Road"));
        return search;
    }

    // ---- adult VOD behind a PIN

    @Test
    public void theAdultVideosOpenAfterTheRightPinOnly() {
        Host.as(true);
        MainActivity activity = vodScreen();
        View actionList = activity.mainFragment.actionListFragment.getView();
        // The adult videos cell may come after the other rows, so it is waited for.
        waitFor("the adult videos' cell", () -> Host.find(actionList, "Adult videos") != null);
        View adult = Host.find(actionList, "Adult videos");
        // The rectangle covers the whole cell in its own coordinates, and true asks for an
        // immediate scroll.
        adult.requestRectangleOnScreen(new Rect(0, 0, adult.getWidth(), adult.getHeight()), true); // scrolled to it
        // A frame is run so the scroll is laid out before the tap lands on the cell.
        Host.frame(activity);
        Host.tap(adult);
        // The PIN question counts as shown once a dialog with an OK button exists.
        waitFor("the PIN question", () -> Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), "OK") != null);
        // Digits and OK are sent as key presses one after the other; 1234 must be refused.
        for (String key : "1,2,3,4,click:OK".split(",")) {
            Host.press(activity, key);
        }
        // The refusal is shown by the latest toast's text.
        waitFor("the wrong PIN said", () -> "Wrong PIN".equals(ShadowToast.getTextOfLatestToast()));
        // 0000 is the PIN this test expects to be accepted.
        for (String key : "0,0,0,0,click:OK".split(",")) {
            Host.press(activity, key);
        }
        // An adult movie cell appearing in a row shows the library opened after the accepted PIN.
        waitFor("an adult movie in its library's row", () -> vodCell(actionList, "Night Club") != null);
        assertTrue(showsText(actionList, "After Hours"));
    }

    // ---- catch-up by channel, day and programme, with resume

    @Test
    public void aCatchUpProgrammePickedByChannelAndDayPlaysAndKeepsWhereItWasLeft() {
        Host.as(true);
        MainActivity activity = catchupScreen();
        View list = activity.mainFragment.actionListFragment.getView();
        // The catch-up group is matched by its name; the cell helper returns the first shown
        // match.
        Host.tap(cell(list, CatchupGroupCellViewHolder.class, group -> "Stand-in News".equals(group.catchupGroup.name)).itemView);
        waitFor("the days", () -> cell(list, CatchupGroupDayCellViewHolder.class, day -> true) != null);
        // Any shown day cell is taken, the first one found.
        Host.tap(cell(list, CatchupGroupDayCellViewHolder.class, day -> true).itemView);
        waitFor("the programmes", () -> cell(list, CatchupCellViewHolder.class, programme -> true) != null);
        // The first shown programme is kept by reference for the identity checks below.
        Catchup first = cell(list, CatchupCellViewHolder.class, programme -> true).catchup;
        Host.tap(cell(list, CatchupCellViewHolder.class, programme -> programme.catchup == first).itemView);
        VideoFragment video = activity.mainFragment.videoFragment;
        // The player's video must be that Catchup object itself.
        waitFor("the programme playing", () -> video.currentVideo == first);
        // Eleven seconds of playback on the looper's clock, after which a saved position above
        // zero is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor("where it was left kept", () -> first.localCatchupConfiguration != null && first.localCatchupConfiguration.positionMs > 0);

        // played again after another programme, it goes on from there (a second tap on it maximises it, BACK shows the list)
        Host.tap(cell(list, CatchupCellViewHolder.class, programme -> programme.catchup == first).itemView);
        waitFor("the video maximised", () -> video.isInForeground);
        // Each check that finds no programme cells presses BACK once, so the list comes back
        // however many steps it takes.
        waitFor("the programmes again", () -> cell(list, CatchupCellViewHolder.class, programme -> true) != null
                || press(activity, "BACK"));
        // The second programme is any shown one other than the first.
        Catchup second = cell(list, CatchupCellViewHolder.class, programme -> programme.catchup != first).catchup;
        Host.tap(cell(list, CatchupCellViewHolder.class, programme -> programme.catchup == second).itemView);
        waitFor("the other programme playing", () -> video.currentVideo == second);
        // The kept position is read while the second programme plays, after the first has stopped.
        long kept = first.localCatchupConfiguration.positionMs;
        Host.tap(cell(list, CatchupCellViewHolder.class, programme -> programme.catchup == first).itemView);
        // STATE_READY is awaited so the player's position reflects the resumed point, not the
        // start.
        waitFor("the programme playing again", () -> video.currentVideo == first && video.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // The message shows both numbers; the resumed position must be at or past the one kept.
        assertTrue(video.exoPlayer.getCurrentPosition() + " from " + kept, video.exoPlayer.getCurrentPosition() >= kept);
    }

    // ---- my recordings

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aRecordedProgrammeShowsInMyRecordingsWithTheTimeUsedAndPlays() {
        MainActivity activity = guideAtTheNewsToRecord();
        Host.press(activity, "DPAD_LEFT");
        waitFor("a past programme focused", () -> focusedEvent(activity) != null && focusedEvent(activity).eventEndTime < System.currentTimeMillis());
        EpgGridEvent past = focusedEvent(activity);
        // MEDIA_RECORD on a past programme must open the record question directly.
        Host.press(activity, "MEDIA_RECORD");
        waitFor("the record question", () -> Host.dialog() instanceof AlertDialog);
        Host.press(activity, "click:Record");
        waitFor("the recording on the server", () -> DataStore.getInst().getRecordingByCatchupId(past.catchupId) != null);

        // The catch-up screen is opened by notification, with the recordings row read from the
        // action list fragment.
        NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoints.Catchup, -1L));
        View row = activity.mainFragment.actionListFragment.m_catchupRecordingsRow.rowView;
        // The recording cell is matched by catch-up id, against the past event's.
        waitFor("the recording in my recordings", () -> cell(row, CatchupRecordingCellViewHolder.class, rec -> rec.catchup.catchupId == past.catchupId) != null);
        ProgressBar usage = row.findViewById(R.id.usageBar);
        // Integer division gives whole minutes; a 30-minute programme gives 1,800,000 / 60,000 =
        // 30, the progress the usage bar must show.
        int minutes = (int) ((past.eventEndTime - past.getStartTime()) / 60000);
        assertEquals(minutes, usage.getProgress());
        TextView available = row.findViewById(R.id.usage);
        // The remaining-time text must end with available; its number is not checked.
        assertTrue(available.getText().toString(), available.getText().toString().endsWith("available"));

        // The recording's cell gets the focus so ENTER plays it.
        cell(row, CatchupRecordingCellViewHolder.class, rec -> rec.catchup.catchupId == past.catchupId).itemView.requestFocus();
        Host.press(activity, "ENTER");
        VideoFragment video = activity.mainFragment.videoFragment;
        // The playing Catchup must have the recorded event's catch-up id.
        waitFor("the recording playing", () -> video.currentVideo instanceof Catchup && ((Catchup) video.currentVideo).catchupId == past.catchupId);
    }

    // ---- series, its episodes and the next episode

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void aSeriesShowsItsEpisodesPlaysOneOnceBoughtAndGoesOnToTheNextEpisode() {
        Host.as(false);
        MainActivity activity = vodScreen();
        // The account is made paid on the server, so the purchase below succeeds.
        server.setAccountPaid(true);
        waitFor("the series in its row", () -> vodCell(activity.mainFragment.actionListFragment.getView(), "Harbour Town") != null);
        vodCell(activity.mainFragment.actionListFragment.getView(), "Harbour Town").requestFocus();
        Host.press(activity, "ENTER");
        waitFor("the series' episodes, the first focused", () -> {
            SeriesInfoFullscreenFragment series = fragmentOf(activity, SeriesInfoFullscreenFragment.class, "fullscreen_fragment");
            // Both first-season titles must be shown and Arrival must be under the focused view.
            return series != null && showsText(series.getView(), "Arrival") && showsText(series.getView(), "The Storm")
                    && Host.find(Host.focus(activity), "Arrival") != null;
        });
        // not bought yet: the series is offered, then the episode plays
        Host.press(activity, "ENTER");
        waitFor("the Buy question", () -> Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), "Buy") != null);
        Host.press(activity, "click:Buy");
        // The series id 2001 counts as bought once the store marks it purchased, the dialog is
        // gone and the focus is back on Arrival.
        waitFor("the series bought", () -> DataStore.getInst().getVideo(2001).isPurchased() && Host.dialog() == null
                && Host.find(Host.focus(activity), "Arrival") != null);
        Host.press(activity, "ENTER");
        VideoFragment video = activity.mainFragment.videoFragment;
        // Episode id 2201 is Arrival's video id in this test's data.
        waitFor("the first episode playing", () -> video.currentVideo instanceof Video && ((Video) video.currentVideo).videoId == 2201);
        // after the pre-roll advert the player's controller offers the next episode: RIGHT shows it, DOWN goes to the button
        ImageButton next = (video.usingExoPlayer ? video.controllerExo : video.controllerUM).nextEpisode;
        waitFor("the pre-roll advert", () -> video.thereIsVodAd);
        // Twelve seconds on the looper's clock for the advert to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        waitFor("the advert over", () -> !video.thereIsVodAd);
        Host.press(activity, "DPAD_RIGHT");
        // isShown is needed, because the button exists before the controller appears.
        waitFor("the controller shown", () -> next.isShown());
        Host.press(activity, "DPAD_DOWN");
        waitFor("the next episode button focused", () -> Host.focus(activity) == next);
        Host.press(activity, "ENTER");
        // Id 2202 is the episode after Arrival in this test's data.
        waitFor("the next episode playing", () -> video.currentVideo instanceof Video && ((Video) video.currentVideo).videoId == 2202);
    }

    @Test
    public void anotherSeasonShowsItsOwnEpisodesEachWithItsOwnProgress() {
        Host.as(true);
        MainActivity activity = vodScreen();
        server.setAccountPaid(true);
        waitFor("the series in its row", () -> vodCell(activity.mainFragment.actionListFragment.getView(), "Harbour Town") != null);
        View series = vodCell(activity.mainFragment.actionListFragment.getView(), "Harbour Town");
        // Same scroll as for the adult cell, so the tap lands on a laid-out cell.
        series.requestRectangleOnScreen(new Rect(0, 0, series.getWidth(), series.getHeight()), true); // scrolled to it
        Host.frame(activity);
        Host.tap(series);
        waitFor("the first season's episodes", () -> episode(activity, "Arrival") != null);
        // the series bought, then Arrival watched for a while
        Host.tap(episode(activity, "Arrival").episodeExtraImage);
        waitFor("the Buy question", () -> Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), "Buy") != null);
        Host.press(activity, "click:Buy");
        // Unlike the box test, focus is not checked here, only the purchase and the dialog
        // closing.
        waitFor("the series bought", () -> DataStore.getInst().getVideo(2001).isPurchased() && Host.dialog() == null);
        Host.tap(episode(activity, "Arrival").episodeExtraImage);
        VideoFragment video = activity.mainFragment.videoFragment;
        waitFor("Arrival playing", () -> video.currentVideo instanceof Video && ((Video) video.currentVideo).videoId == 2201);
        waitFor("the pre-roll advert", () -> video.thereIsVodAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        waitFor("the advert over", () -> !video.thereIsVodAd);
        // Fast forward moves Arrival's position, and the idle lets it be saved.
        Host.press(activity, "MEDIA_FAST_FORWARD");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // its position kept
        Host.press(activity, "BACK");

        // the seasons one after the other: each shows its own episodes, and only Arrival its progress
        for (String season : new String[] {"Season 2", "Season 1", "Season 2"}) {
            // The seasons popup is opened by the button that names the season now shown: to reach
            // Season 2 it is Season 1, and the reverse.
            Host.press(activity, "click:" + (season.equals("Season 1") ? "Season 2" : "Season 1"));
            waitFor("the seasons", () -> Host.popup() != null);
            Host.press(activity, "click:" + season);
            // The first season's titles are Arrival and The Storm, the second's The Factory and
            // The Vote.
            String[] shown = season.equals("Season 1") ? new String[] {"Arrival", "The Storm"} : new String[] {"The Factory", "The Vote"};
            String[] hidden = season.equals("Season 1") ? new String[] {"The Factory", "The Vote"} : new String[] {"Arrival", "The Storm"};
            waitFor(season + "'s episodes", () -> episode(activity, shown[0]) != null && episode(activity, shown[1]) != null
                    && episode(activity, hidden[0]) == null && episode(activity, hidden[1]) == null);
            // Only in Season 1 must the first episode show progress; in Season 2 its first episode
            // must show none, checked as true against false.
            assertEquals(season, season.equals("Season 1"), episode(activity, shown[0]).progressBar.getProgress() > 0);
            // The second episode of either season was never played, so its progress must be zero.
            assertEquals(season, 0, episode(activity, shown[1]).progressBar.getProgress());
        }
    }

    /** The shown episode row of the series' details with that title, or null. */
    private static SeriesEpisodesCellViewHolder episode(MainActivity activity, String title) {
        SeriesInfoFullscreenFragment series = fragmentOf(activity, SeriesInfoFullscreenFragment.class, "fullscreen_fragment");
        // The loop doesn't run unless the series details exist and are visible, so null also means
        // no details shown.
        for (int i = 0; series != null && series.isVisible() && i < series.rvElements.getChildCount(); i++) {
            SeriesEpisodesCellViewHolder holder = (SeriesEpisodesCellViewHolder) series.rvElements.getChildViewHolder(series.rvElements.getChildAt(i));
            // The holder's row must be shown and its title equal as text; contentEquals compares
            // against the CharSequence.
            if (holder.itemView.isShown() && title.contentEquals(holder.tvEpisodeTitle.getText())) {
                return holder;
            }
        }
        return null;
    }

    // ---- buy or rent a VOD

    @Test
    public void buyingOrRentingAMovieNeedsMoneyAndOncePaidTheMovieIsBought() {
        Host.as(true);
        MainActivity activity = vodScreen();
        Host.tap(vodCell(activity.mainFragment.actionListFragment.getView(), "Laugh Out"));
        waitFor("movie details", () -> {
            VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
            return info != null && info.isVisible() && showsText(info.getView(), "Laugh Out") && info.bBuy.isShown();
        });
        VodInfoFullscreenFragment info = fragmentOf(activity, VodInfoFullscreenFragment.class, "fullscreen_fragment");
        // Each pair is the button label to press and the toast expected when the account can't
        // pay.
        String[][] tries = {{"Buy", "Not enough money to buy Laugh Out"}, {"Rent", "Not enough money to rent Laugh Out"}};
        for (String[] attempt : tries) {
            // The pair's label picks the fragment's buy or rent button.
            Host.tap("Buy".equals(attempt[0]) ? info.bBuy : info.bRent);
            // The question must hold a button labelled as in the pair, and that button is then
            // tapped.
            waitFor("the " + attempt[0] + " question", () -> Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), attempt[0]) != null);
            Host.tap(Host.find(Host.dialog().getWindow().getDecorView(), attempt[0]));
            waitFor("the purchase refused", () -> attempt[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Movie id 1002 must stay unbought after both refusals.
        assertTrue(!DataStore.getInst().getVideo(1002).isPurchased());

        server.setAccountPaid(true);
        Host.tap(info.bBuy);
        waitFor("the Buy question", () -> Host.dialog() != null && Host.find(Host.dialog().getWindow().getDecorView(), "Buy") != null);
        Host.tap(Host.find(Host.dialog().getWindow().getDecorView(), "Buy"));
        // The same buy path now succeeds because the account was made paid.
        waitFor("the movie bought", () -> DataStore.getInst().getVideo(1002).isPurchased());
    }

    /** Logs in, goes to the VOD screen and waits for a movie cell of a VOD row. */
    private MainActivity vodScreen() {
        startServer(true);
        MainActivity activity = launch(null);
        // Only the action list fragment's view is waited for before navigating.
        waitFor("home screen", () -> activity.mainFragment.actionListFragment.getView() != null);
        NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VOD, -1L));
        // The VOD screen counts as ready once The Long Road's cell is shown.
        waitFor("movie in a VOD row", () -> vodCell(activity.mainFragment.actionListFragment.getView(), "The Long Road") != null);
        return activity;
    }

    /** Logs in and goes to the catch-up screen. */
    private MainActivity catchupScreen() {
        startServer(true);
        MainActivity activity = launch(null);
        waitFor("home screen", () -> activity.mainFragment.actionListFragment.getView() != null);
        NotificationCenter.fire(NotificationType.NavigateToWindow, this,
                new NavigateToWindowData(NavigateToWindowData.NavigationPoints.Catchup, -1L));
        waitFor("the catch-up channels", () -> cell(activity.mainFragment.actionListFragment.getView(), CatchupGroupCellViewHolder.class,
                group -> "Stand-in News".equals(group.catchupGroup.name)) != null);
        return activity;
    }

    /** The first shown cell of that type and kind in a row under the view, or null. */
    private static <T extends RecyclerView.ViewHolder> T cell(View view, Class<T> type, Predicate<T> kind) {
        // The search is depth-first in child order and descends only through shown views, so
        // hidden rows never match.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView row = (RecyclerView) view;
            for (int i = 0; i < row.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = row.getChildViewHolder(row.getChildAt(i));
                // The kind predicate is tested only on holders of the right type, so it can read
                // that type's fields safely.
                if (type.isInstance(holder) && kind.test(type.cast(holder))) {
                    return type.cast(holder);
                }
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T cell = cell(((ViewGroup) view).getChildAt(i), type, kind);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /** The shown cell of a VOD row under the view that holds the movie of that name, or null. */
    private static View vodCell(View view, String name) {
        // Unlike cell, the descent into plain view groups doesn't check isShown; only a
        // RecyclerView row itself must be shown.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView row = (RecyclerView) view;
            for (int i = 0; i < row.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = row.getChildViewHolder(row.getChildAt(i));
                // Holders with no video bound are skipped before their name is compared.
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

    /** Starts on the box and opens the guide with its key as soon as the channels are there (the events come later). */
    private MainActivity guide() {
        // The time is taken before launch, so the focused event must already be running when the
        // guide is first asked for.
        long start = System.currentTimeMillis();
        Host.as(false);
        startServer(true);
        MainActivity activity = launch(null);
        // Rows must exist and the channel scan be done before GUIDE is pressed; events can arrive
        // later.
        waitFor("EPG grid with channels", () -> grid(activity) != null && !grid(activity).epgGridAdapter.streamsAndServices.isEmpty() && scanned(activity));
        Host.press(activity, "GUIDE");
        // isEventAt with the start time accepts only a server event that began by now and ends
        // after that time.
        waitFor("the current event of the channel watched focused", () -> isEventAt(focusedEvent(activity), start));
        return activity;
    }

    /** Moves the focus of the grid up or down to the row of the channel. */
    private static void focusChannel(MainActivity activity, String channel) {
        // The list gives each row's index, which is compared with the focused cell's row index.
        List<ILiveVideo<?>> rows = grid(activity).epgGridAdapter.streamsAndServices;
        int row = 0;
        // A channel name not in the list makes get throw once the index runs past its end.
        while (!channel.equals(rows.get(row).getName())) {
            row++;
        }
        int target = row;
        // The focus must already be on a grid event at entry; each turn moves one row toward the
        // target.
        while (rows.indexOf(focusedEvent(activity).streamOrService) != target) {
            int from = rows.indexOf(focusedEvent(activity).streamOrService);
            Host.press(activity, from < target ? "DPAD_DOWN" : "DPAD_UP");
            // The turn waits for the row to change, so a focus at row 1 with target 3 gives DOWN
            // to 2, DOWN to 3, then stops.
            waitFor("the next row focused", () -> focusedEvent(activity) != null && rows.indexOf(focusedEvent(activity).streamOrService) != from);
        }
    }

    /** The view with that text in the shown details dialog of an event, or null. */
    private static View detailsView(MainActivity activity, String text) {
        // The details dialog is looked up in the activity's fragment manager, not in the main
        // fragment's children as fragmentOf does.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("epg_event_info_fragment");
        Dialog dialog = fragment instanceof EpgEventInfoDetailsDialog ? ((EpgEventInfoDetailsDialog) fragment).getDialog() : null;
        // Null comes back when the fragment, its dialog or the view is missing, or the dialog
        // isn't showing.
        return dialog != null && dialog.isShowing() ? Host.find(dialog.getWindow().getDecorView(), text) : null;
    }

    private static EpgGridFragment grid(MainActivity activity) {
        return fragmentOf(activity, EpgGridFragment.class, "epg_grid_fragment");
    }

    /** The event of the focused cell of the EPG grid, or null. */
    private static EpgGridEvent focusedEvent(MainActivity activity) {
        // The walk climbs parents from the focused view until one sits directly in a RecyclerView.
        for (View view = Host.focus(activity); view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getParent() instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
                // Only the first RecyclerView met counts; a holder there that is not a grid event
                // cell gives null.
                return holder instanceof EpgGridEventViewHolder ? ((EpgGridEventViewHolder) holder).event : null;
            }
        }
        return null;
    }

    /** Whether the cell is an event of the server (not "No information") that runs from then till now or later. */
    private static boolean isEventAt(EpgGridEvent event, long time) {
        // The start may be up to now even when time lies earlier; for a time of 10:00 at 10:00:05,
        // an event of 09:30 to 10:30 passes and one ending at 10:00 doesn't.
        return event != null && event.eventId > 0 && event.getStartTime() <= Math.max(time, System.currentTimeMillis()) && time < event.eventEndTime;
    }

    private static <T> T fragmentOf(MainActivity activity, Class<T> type, String tag) {
        // Fragments are looked up among the main fragment's children by tag.
        Object fragment = activity.mainFragment.getChildFragmentManager().findFragmentByTag(tag);
        // A missing fragment or one of another type gives null instead of a cast exception.
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }
}
