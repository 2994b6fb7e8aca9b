package androidx.compose.ui.graphics;

import com.soldatec.android.streaming.notifications.INotificationData;

// Data class of NotificationType.AddToMyLibrary
public final class CanvasHolder implements INotificationData {
}
