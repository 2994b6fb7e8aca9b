/*
 * Notification payload without data; only its type is the message.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class VideoSelectedByUserData implements INotificationData {}
