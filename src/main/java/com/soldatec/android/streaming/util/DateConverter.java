/*
 * Turns epoch milliseconds into a Date, passing null through as null.
 */
package com.soldatec.android.streaming.util;

import java.util.Date;

public final class DateConverter {
  public static Date toDate(final Long timestamp) {
    return timestamp == null ? null : new Date(timestamp);
  }

}
