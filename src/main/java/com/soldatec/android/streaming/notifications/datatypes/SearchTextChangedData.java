/*
 * Field-less notification payload; only its type tells it apart.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class SearchTextChangedData implements INotificationData {}
