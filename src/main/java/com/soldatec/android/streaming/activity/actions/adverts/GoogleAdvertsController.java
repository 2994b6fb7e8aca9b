/*
 * Keeps an in-memory list of adverts of type 1000, loaded from DataStore on construction and
 * reloaded each time NotificationCenter fires AdvertsRefreshed. The refresh callback is registered
 * with this object as the listener, and its retainer is returned through getRetainer. The listener
 * is removed from every notification type when the object is finalized.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.annotation.SuppressLint;

import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.ArrayList;
import java.util.Objects;

public final class GoogleAdvertsController implements INotificationListener {
    public static GoogleAdvertsController instance;
    public ArrayList<Advert> adverts = new ArrayList<>();
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    public GoogleAdvertsController() {
        // Loads the list before registering, so the adverts are filled in even if no refresh
        // notification ever fires.
        onAdvertsRefreshed();
        NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this,
                (INotificationNoDataCallback) data -> onAdvertsRefreshed(), false);
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override // com.soldatec.android.streaming.notifications.INotificationListener
    public final NotificationCallbackRetainer getRetainer() {
        return this.retainer;
    }

    @SuppressLint({"ObsoleteSdkInt"})
    public final void onAdvertsRefreshed() {
        // Passes null as the location list, unlike VideoAdvertsController, which asks for one
        // location id per list.
        ArrayList<Advert> adverts = DataStore.getInst().getAdverts(null);
        for (Advert advert : adverts) {
            Objects.toString(advert);
        }
        // Only Google adverts are kept
        adverts.removeIf(advert -> advert.type != 1000);
        adverts.toString();
        this.adverts = adverts;
    }
}
