package com.soldatec.android.streaming.data.source;

import com.soldatec.android.streaming.data.EpgEvents;

import java.util.List;

/**
 * Main entry point for accessing EPG events: the middleware (remote) and the local database.
 */
public interface EpgEventsDataSource {

    interface LoadEpgEventsCallback {

        void onEpgEventsLoaded(List<EpgEvents> epgEvents);

        void onDataNotAvailable();

        /** Called once every download that was started has ended. */
        void onTaskCompleted();
    }

    /**
     * Like LoadEpgEventsCallback, but without onTaskCompleted; it is used for lookups by name.
     */
    interface GetEpgEventsCallback {

        void onEpgEventsLoaded(List<EpgEvents> epgEvents);

        void onDataNotAvailable();
    }

    void getEpgEvents(LoadEpgEventsCallback callback);

    void getEpgEventsByName(String name, GetEpgEventsCallback callback);

    void saveEpgEvent(EpgEvents epgEvent);

    /**
     * Which events count as old is decided by each implementation.
     */
    void deleteOldEpgEvents();
}
