/*
 * Maps telemetry sending status codes 1 to 3 to their names for display.
 */
package com.soldatec.android.streaming.activity.actions.other;

public final class SendingTelemetryRecordsStatusNames {
   public static String stringValueOf (final int sendingTelemetryRecordsStatus) {
      switch (sendingTelemetryRecordsStatus) {
         case 1: {
              return "SENDING_SUCCESFULLY";
         }
         case 2: {
              return "SENDING_FAILED";
         }
         case 3: {
              return "SENDING_TIMEOUT";
         }
         default: {
              // Any other code, including 0, returns the literal text "null" rather than a null
              // reference.
              return "null";
         }
      }
   }
}
