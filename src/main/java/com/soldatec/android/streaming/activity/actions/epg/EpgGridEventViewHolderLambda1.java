/*
 * Handles keys on an EPG grid cell. While the grid is idle, arrow and page keys become adapter
 * focus moves, and record keys open dialogs to record an event or delete its recording. Schedule
 * keys open dialogs to schedule or unschedule it, digit keys build a timed channel number, and
 * menu or info keys jump to EPG search. The dialogs' positive buttons do the actual work, inline
 * or in listener classes given the holder and context. While the grid is busy every key is
 * consumed, and false is returned only for disabled or released record and schedule keys, released
 * digits and unhandled keys.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Date;

public final class EpgGridEventViewHolderLambda1 implements View.OnKeyListener {
  private static final java.lang.String TAG = "EpgGridEventViewHolder";

  public final EpgGridEventViewHolder holder;

  public EpgGridEventViewHolderLambda1(EpgGridEventViewHolder holder){
    this.holder = holder;
  }

  @Override
  public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
    Log.d(TAG, "FOCUS: Key Event: " + event.toString());
    // The item animator may be null, so it is checked before asking whether an animation is
    // running.
    final boolean isRecyclerAnimating = holder.recyclerView.getItemAnimator() != null && holder.recyclerView.getItemAnimator().isRunning();

    // Keys are consumed without action while the grid animates, computes its layout or scrolls.
    if (!isRecyclerAnimating && !holder.recyclerView.isComputingLayout() && holder.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
          // Any action other than a press is consumed without effect, so only the press moves
          // focus and nothing else reacts to the release.
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          holder.adapter.focusSearch(holder.itemView, holder.data.rowIndex, holder.data.position, View.FOCUS_UP);
          return true;

        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          holder.adapter.focusSearch(holder.itemView, holder.data.rowIndex, holder.data.position, View.FOCUS_DOWN);
          return true;

        case KeyEvent.KEYCODE_DPAD_LEFT:
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          holder.adapter.focusSearch(holder.itemView, holder.data.rowIndex, holder.data.position, View.FOCUS_LEFT);
          return true;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          holder.adapter.focusSearch(holder.itemView, holder.data.rowIndex, holder.data.position, View.FOCUS_RIGHT);
          return true;

        case KeyEvent.KEYCODE_PAGE_UP:
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          // The boolean picks the direction: true pages up, false pages down.
          holder.adapter.pageScroll(holder.itemView, holder.data.rowIndex, true);
          return true;

        case KeyEvent.KEYCODE_PAGE_DOWN:
          if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
          holder.adapter.pageScroll(holder.itemView, holder.data.rowIndex, false);
          return true;

        case KeyEvent.KEYCODE_MEDIA_RECORD:
        case KeyEvent.KEYCODE_F1: {
          // With recording disabled in the config, or on anything but a press, false lets the key
          // reach other handlers.
          if (!ClientConfigSettings.getInstance().epgRecord || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
          }
          final Context context = holder.itemView.getContext();
          // A missing event or a negative eventId means there is nothing to record, so only a
          // toast is shown.
          if (holder.event == null) {
            holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
            return true;
          }
          if (holder.event.eventId < 0) {
            holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
            return true;
          }
          // An event already recorded gets a confirm dialog to delete the recording instead of
          // starting another.
          if (holder.event.isRecorded) {
            DialogInterface.OnClickListener deleteRecordingPositiveButton = (dialog, which) -> {
              // A positive catchupId first tries deleteRecordingEvent with the event looked up in
              // its EPG stream, or null if the stream is not found. If that returns false,
              // deleteScheduledEvent is tried and its outcome toasted. A successful first deletion
              // shows no toast.
              if (holder.event.catchupId > 0) {
                final DataStore dataStore = DataStore.getInst();
                final Activity activity = (Activity) context;
                final int eventId = holder.event.eventId;
                final int epgStreamId = holder.event.streamOrService.getEpgStreamId();
                final boolean successfullyDeleteRecordingEvent;
                // A null activity skips the lookup and counts as a failed deletion, which leads to
                // the scheduled-event attempt.
                if (activity == null) {
                  successfullyDeleteRecordingEvent = false;
                } else {
                  final EpgStream epgStream = DataStore.getInst().getEpgStream(activity, epgStreamId);
                  successfullyDeleteRecordingEvent = dataStore.deleteRecordingEvent(activity, epgStream != null ? epgStream.getEvent(eventId) : null);
                }
                if (!successfullyDeleteRecordingEvent) {
                  if (DataStore.getInst().deleteScheduledEvent(activity, holder.event.eventId, holder.event.streamOrService.getEpgStreamId())) {
                    holder.showToast(Toast.LENGTH_SHORT, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteSuccess));
                  } else {
                    holder.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
                  }
                }
              } else {
                // With a catchupId of 0 or less the recording is removed only through
                // deleteScheduledEvent.
                if (DataStore.getInst().deleteScheduledEvent((Activity) context, holder.event.eventId, holder.event.streamOrService.getEpgStreamId())) {
                  holder.showToast(Toast.LENGTH_SHORT, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteSuccess));
                } else {
                  holder.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteError));
                }
              }
            };

            // The negative button has no listener, so cancelling just closes the dialog.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.WrapContentDialog)
              .setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle)
              .setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, null)
              .setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, deleteRecordingPositiveButton);
            CharSequence message = Utils.getUserText(context, R.string.player_VideoFragment_deleteEventRecordingMessageUser, R.string.player_VideoFragment_deleteEventRecordingMessage);
            alertBuilder.setMessage(message);
            alertBuilder.create().show();
            return true;
          }

          // Any catchupId other than -1 takes this path; -1 drops to the error branches further
          // down.
          if (holder.event.catchupId != -1) {
            // Duration in minutes from eventEndTime minus the start time: a 90-minute event gives
            // 5,400,000 / 60000 = 90. With no startCalendar the expression is -1 / 60000, which
            // integer division makes 0.
            Log.i(TAG, "trying to record event with duration = " + ((holder.event.startCalendar != null) ? (int) (holder.event.eventEndTime - holder.event.startCalendar.getTimeInMillis()) : -1) / 60000);

            // A limit of 0 or less refuses the recording with the can't-record toast.
            if (DataStore.getInst().catchupRecordingMinutesLimit > 0) {
              int minutesUsed = DataStore.getCatchupRecordingsMinutesUsed();
              int minutesLimit = DataStore.getInst().catchupRecordingMinutesLimit;
              Log.i(TAG, "called getCatchupRecordingSpaceAvailable minutesUsed = " + minutesUsed);
              // Usage above the limit is clamped so minutesAvailable cannot go negative: 130 used
              // with a limit of 120 gives 0 available.
              if (minutesUsed > minutesLimit) {
                minutesUsed = minutesLimit;
              }

              int minutesAvailable = (minutesLimit - minutesUsed);

              Log.i(TAG, "called getCatchupRecordingSpaceAvailable minutes available = " + minutesAvailable);

              // Refused when the event is longer than the remaining minutes, e.g. 0 available
              // against a 30-minute event; equal values pass.
              if (minutesAvailable < ((holder.event.startCalendar != null) ? (int) (holder.event.eventEndTime - holder.event.startCalendar.getTimeInMillis()) : -1) / 60000) {
                holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpaceUser, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpace));
                return true;
              }

            } else {
              holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
              return true;
            }

            // Confirming the dialog runs this listener, which starts the recording.
            DialogInterface.OnClickListener startRecordingPositiveButton = new EpgGridEventViewHolderLambda3(holder, context);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.WrapContentDialog)
              .setTitle(R.string.player_VideoFragment_startEventRecordingTitle)
              .setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, null)
              .setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, startRecordingPositiveButton);

            /* the message depends on whether the event has already ended */
            if (new Date().getTime() > holder.event.eventEndTime) {
              // Among ended events, the message differs by whether DataStore finds a catchup with
              // this catchupId.
              if (DataStore.getInst().getCatchupByCatchupId(holder.event.catchupId) != null) {
                alertBuilder.setMessage(Utils.getUserText(context, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessageUser, R.string.player_VideoFragment_startEventRecordingFromExistingCatchupMessage));
              } else {
                alertBuilder.setMessage(Utils.getUserText(context, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessageUser, R.string.player_VideoFragment_startEventRecordingFromEventNotLoadedMessage));
              }
            } else {
              alertBuilder.setMessage(Utils.getUserText(context, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage));
            }
            alertBuilder.create().show();
            return true;
          }

          // Reached only when catchupId is -1; each branch below shows an error toast and consumes
          // the key.
          final Context itemContext = holder.itemView.getContext();
          if (holder.event == null) {
            Log.i(TAG, "ScheduleRecordEvent: Trying to record event but event is null");
            holder.showToast(Toast.LENGTH_LONG, itemContext, Utils.getUserText(itemContext, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError));
            return true;
          }

          if (holder.event.streamOrService == null) {
            Log.i(TAG, "ScheduleRecordEvent: Trying to record event but streamOrService is null");
            holder.showToast(Toast.LENGTH_LONG, itemContext, Utils.getUserText(itemContext, R.string.player_VideoFragment_Recording_notDvbServiceErrorUser, R.string.player_VideoFragment_Recording_serviceNotFoundError));
            return true;
          }

          Log.i(TAG, "Current platform doesn't support record this event");
          holder.showToast(Toast.LENGTH_LONG, itemContext, Utils.getUserText(itemContext, R.string.player_VideoFragment_Recording_cantRecordErrorUser, R.string.player_VideoFragment_Recording_cantRecordError));
          return true;
        }

        case KeyEvent.KEYCODE_0:
        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_9: {
          // Unlike the arrow keys, a digit release returns false and is not consumed.
          if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
          // Digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit 0 to 9.
          final int keyFound = event.getKeyCode() - KeyEvent.KEYCODE_0;
          // The first digit restarts the number and text and arms a 2-second timer. Each later
          // digit cancels and re-arms it, so entry ends 2 seconds after the last key. Typing 1, 2,
          // 3 builds channelInput 1, 12, 123.
          if (holder.numberPressedPosition == 0){
            holder.channelInput = keyFound;
            holder.channelText = "";
            EpgGridEventViewHolder.changeEpgChannelHandler.removeCallbacks(holder.changeEpgChannelRunnable);
            EpgGridEventViewHolder.changeEpgChannelHandler.postDelayed(holder.changeEpgChannelRunnable, 2000);
          } else if (holder.numberPressedPosition == 1) {
            holder.channelInput = (holder.channelInput * 10) + keyFound;
            EpgGridEventViewHolder.changeEpgChannelHandler.removeCallbacks(holder.changeEpgChannelRunnable);
            EpgGridEventViewHolder.changeEpgChannelHandler.postDelayed(holder.changeEpgChannelRunnable, 2000);
          } else if (holder.numberPressedPosition == 2) {
            holder.channelInput = (holder.channelInput * 10) + keyFound;
            EpgGridEventViewHolder.changeEpgChannelHandler.removeCallbacks(holder.changeEpgChannelRunnable);
            EpgGridEventViewHolder.changeEpgChannelHandler.postDelayed(holder.changeEpgChannelRunnable, 2000);
          } else if (holder.numberPressedPosition == 3) {
            holder.channelInput = (holder.channelInput * 10) + keyFound;
            EpgGridEventViewHolder.changeEpgChannelHandler.removeCallbacks(holder.changeEpgChannelRunnable);
            // The fourth digit completes the longest number, so the timer is cut to 100 ms.
            EpgGridEventViewHolder.changeEpgChannelHandler.postDelayed(holder.changeEpgChannelRunnable, 100);
          }
          // Wraps after four digits so a fifth press starts a fresh number: positions go 0, 1, 2,
          // 3, 0.
          holder.numberPressedPosition = (holder.numberPressedPosition + 1) % 4;
          // channelText was reset to empty on the first digit, so after keys 4 and 5 it reads "45"
          // and is broadcast for display.
          holder.channelText = holder.channelText.concat(String.valueOf(keyFound));
          NotificationCenter.fire(NotificationType.UpdateChangeChannelText, holder, new UpdateChangeChannelTextData(holder.channelText));
          return true;
        }

        // 301, 1002 and 1003 are further remote keys that also schedule the event
        case KeyEvent.KEYCODE_F4:
        case 301:
        case 1002:
        case 1003: {
          final Context context = holder.itemView.getContext();
          // With scheduling disabled, or on anything but a press, the key passes on unconsumed.
          if (!ClientConfigSettings.getInstance().epgSchedule || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
          }
          if (holder.event == null) {
            holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent));
            return true;
          }
          if (holder.event.eventId < 0) {
            holder.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent));
            return true;
          }
          // A scheduled event is offered for unscheduling; otherwise the dialog offers to schedule
          // it, and the listener does the work on confirm.
          if (holder.event.isScheduled) {
            DialogInterface.OnClickListener deleteScheduledPositiveButton = new EpgGridEventViewHolderLambda4(holder, context);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.WrapContentDialog)
              .setTitle(R.string.player_VideoFragment_deleteEventScheduledTitle)
              .setNegativeButton(R.string.player_VideoFragment_deleteEventScheduledNegativeButton, null)
              .setPositiveButton(R.string.player_VideoFragment_deleteEventScheduledPositiveButton, deleteScheduledPositiveButton);
            alertBuilder.setMessage(Utils.getUserText(context, R.string.player_VideoFragment_deleteEventScheduledMessageUser, R.string.player_VideoFragment_deleteEventScheduledMessage));
            alertBuilder.create().show();
            return true;
          }
          DialogInterface.OnClickListener scheduleTunePositiveButton = new EpgGridEventViewHolderLambda5(holder, context);
          AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.WrapContentDialog)
            .setTitle(R.string.player_VideoFragment_scheduleTuneEventTitle)
            .setNegativeButton(R.string.player_VideoFragment_scheduleTuneEventNegativeButton, null)
            .setPositiveButton(R.string.player_VideoFragment_scheduledTuneEventPositiveButton, scheduleTunePositiveButton);
          alertBuilder.setMessage(Utils.getUserText(context, R.string.player_VideoFragment_scheduledTuneEventMessageUser, R.string.player_VideoFragment_scheduledTuneEventMessage));
          alertBuilder.create().show();
          return true;
        }

        case KeyEvent.KEYCODE_MENU:
          // On devices without leanback software MENU opens EPG search itself and is always
          // consumed. On leanback devices it falls through to INFO, which does the same.
          if (!MainApplication.doesDeviceHaveLeanbackSoftware(holder.itemView.getContext())) {
            if (ClientConfigSettings.getInstance().epgSearch && event.getAction() == KeyEvent.ACTION_DOWN) {
              NotificationCenter.fire(NotificationType.NavigateToWindow, holder, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPGSearch, -1L));
            }
            return true;
          }
          // fall through
        case KeyEvent.KEYCODE_INFO:
          // Search opens only on a press with search enabled, but the key is consumed either way.
          if (ClientConfigSettings.getInstance().epgSearch && event.getAction() == KeyEvent.ACTION_DOWN) {
            NotificationCenter.fire(NotificationType.NavigateToWindow, holder, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPGSearch, -1L));
          }
          return true;

        // Unhandled keys return false so other handlers can process them.
        default:
          return false;
      }
    }

    // Busy-grid path: every key, including those the switch would pass on, is swallowed here.
    return true;
  }
}
