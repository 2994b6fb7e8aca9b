/*
 * Deprecated empty INotificationData marker type with no fields and no behaviour of its own.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

@Deprecated
public final class DvbAudioTrackChangedData implements INotificationData {}
