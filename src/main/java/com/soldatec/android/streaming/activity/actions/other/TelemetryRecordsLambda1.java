/*
 * Handles the report of one telemetry upload attempt for its TelemetryRecords owner and decides
 * what the owner's shared static handler runs next. A success removes the sent file from disk and
 * from the head of the owner's queue, then schedules the next file 30 seconds later if any remain.
 * A failure or timeout reschedules the whole send after an hour. Each reschedule first clears
 * everything pending on that handler before posting the new task.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.os.Handler;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.TelemetryRecordsReportStatusData;

import java.io.File;
import java.util.ArrayList;

public final class TelemetryRecordsLambda1
     implements INotificationDataCallback {

     private final TelemetryRecords telemetryRecords;

     public TelemetryRecordsLambda1 (final TelemetryRecords telemetryRecords) {
          this.telemetryRecords = telemetryRecords;
     }

     @Override
     public final void onNotificationWithData (final INotificationData notificationData) {
          // The cast assumes only status reports reach this callback, so any other data type
          // throws ClassCastException.
          final TelemetryRecordsReportStatusData telemetryRecordsReportStatusData = (TelemetryRecordsReportStatusData)notificationData;
          final int statusOrdinal = InvalidationResult$EnumUnboxingSharedUtility.ordinal (telemetryRecordsReportStatusData.sendingTelemetryRecordsStatus);
          final Handler sendTelemetryRecordsHandler = TelemetryRecords.sendTelemetryRecordsHandler;
          // Ordinals other than 0, 1 and 2 match no branch and leave the schedule as it is.
          if (statusOrdinal == 0) {
               // Sent successfully: drop the sent file and schedule the next one, if any
               final ArrayList<File> filesToSend = telemetryRecords.filesToSend;
               if (filesToSend != null) {
                    // Assumes a non-null queue is not empty. The head is the file just sent, and
                    // get(0) on an empty list throws.
                    final File sentFile = filesToSend.get (0);
                    sentFile.delete ();
                    telemetryRecords.filesToSend.remove (0);
                    // When the queue is now empty, no task is posted here.
                    if (telemetryRecords.filesToSend.size () > 0) {
                         sendTelemetryRecordsHandler.removeCallbacksAndMessages (null);
                         sendTelemetryRecordsHandler.postDelayed (telemetryRecords.sendNextTelemetryRecordRunnable, 30000L);
                    }
               }
          } else if (statusOrdinal == 1 || statusOrdinal == 2) {
               // Sending failed or timed out: retry in an hour
               sendTelemetryRecordsHandler.removeCallbacksAndMessages (null);
               sendTelemetryRecordsHandler.postDelayed (telemetryRecords.sendTelemetryRecordsRunnable, 3600000L);
          }
     }
};
