/*
 * Typed callback that checks a notification's data before handing it to onNotificationWithData, so
 * implementers only receive a non-null object of the type's exact data class.
 */
package com.soldatec.android.streaming.notifications;

import android.util.Log;

public interface INotificationDataCallback<X extends INotificationData> extends INotificationCallback {

    void onNotificationWithData(X data);

    @Override
    default void onNotification(NotificationType type, Object sender, INotificationData data) {
        // Null data is logged and dropped instead of thrown, so the typed method never sees null.
        if (data == null){
            String errorMessage = "Data for " + type.name() + " is null, which should not happen";
            Log.e("Notification", errorMessage + " Ignoring notification in release mode to not crash the app.");
            return;

        }
        // This is exact class equality, so a subclass of the type's dataClass is rejected too.
        if (data.getClass() != type.dataClass) {
            String errorMessage = "Data class missmatch. Expected " + "NotificationType" + " but got " + data.getClass().getSimpleName();
            Log.e("Notification", errorMessage + " Ignoring notification in release mode to not crash the app.");
            return;
        }
        // Unchecked cast; the data class was checked against the type above
        onNotificationWithData((X) data);
    }

}
