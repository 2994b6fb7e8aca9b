/*
 * Joins a remote and a local EpgEventsDataSource. refreshEvents copies middleware events into the
 * local store. getEpgEvents reads the local store first and asks the middleware only when that is
 * empty, saving what arrives. Name searches use only the local store, while save and delete go to
 * both sources in turn. The caller's callback is passed through, so it hears onTaskCompleted from
 * whichever source answered.
 */
package com.soldatec.android.streaming.data.source;

import android.util.Log;

import com.soldatec.android.streaming.data.EpgEvents;

import java.util.List;

/**
 * Loads EPG events from the middleware into the local database, which answers the searches.
 */
public final class EpgEventsRepository implements EpgEventsDataSource {

    private static final String TAG = "EpgEventsRepository";

    /**
     * INSTANCE starts null and is not assigned here, so creating a repository does not register
     * it.
     */
    public static EpgEventsRepository INSTANCE = null;

    public final EpgEventsDataSource mEpgEventsRemoteDataSource;
    public final EpgEventsDataSource mEpgEventsLocalDataSource;

    public EpgEventsRepository(final EpgEventsDataSource epgEventsRemoteDataSource,
            final EpgEventsDataSource epgEventsLocalDataSource) {
        mEpgEventsRemoteDataSource = epgEventsRemoteDataSource;
        mEpgEventsLocalDataSource = epgEventsLocalDataSource;
    }

    /** Downloads the EPG of every stream and service and stores the events in the local database. */
    public void refreshEvents() {
        mEpgEventsRemoteDataSource.getEpgEvents(new LoadEpgEventsCallback() {
            @Override
            public void onEpgEventsLoaded(final List<EpgEvents> epgEvents) {
                for (EpgEvents epgEvent : epgEvents) {
                    // Null entries are skipped, so the local source never receives null.
                    if (epgEvent != null) {
                        mEpgEventsLocalDataSource.saveEpgEvent(epgEvent);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Nothing is stored, so events already in the local store stay as they are.
                Log.i(TAG, "No EPG events available from the middleware");
            }

            @Override
            public void onTaskCompleted() {
                Log.i(TAG, "EPG download finished");
            }
        });
    }

    /** Events from the local database; when it is empty, from the middleware (stored on the way). */
    @Override
    public void getEpgEvents(final LoadEpgEventsCallback callback) {
        mEpgEventsLocalDataSource.getEpgEvents(new LoadEpgEventsCallback() {
            @Override
            public void onEpgEventsLoaded(final List<EpgEvents> epgEvents) {
                callback.onEpgEventsLoaded(epgEvents);
            }

            @Override
            public void onDataNotAvailable() {
                // The middleware is asked only when the local store reports no data, so a
                // non-empty but stale store is returned as it is until refreshEvents runs.
                mEpgEventsRemoteDataSource.getEpgEvents(new LoadEpgEventsCallback() {
                    @Override
                    public void onEpgEventsLoaded(final List<EpgEvents> epgEvents) {
                        for (EpgEvents epgEvent : epgEvents) {
                            if (epgEvent != null) {
                                mEpgEventsLocalDataSource.saveEpgEvent(epgEvent);
                            }
                        }
                        // Each non-null event is saved before the caller is told, and the caller
                        // then gets the list unfiltered, nulls included.
                        callback.onEpgEventsLoaded(epgEvents);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onTaskCompleted() {
                        callback.onTaskCompleted();
                    }
                });
            }

            @Override
            public void onTaskCompleted() {
                // The local source's completion is forwarded too, so the caller may hear
                // onTaskCompleted from either path.
                callback.onTaskCompleted();
            }
        });
    }

    /** Events whose title starts with the name, from the local database. */
    @Override
    public void getEpgEventsByName(final String name, final GetEpgEventsCallback callback) {
        // The remote source is never searched, so results contain only events that were stored
        // earlier.
        mEpgEventsLocalDataSource.getEpgEventsByName(name, callback);
    }

    @Override
    public void saveEpgEvent(final EpgEvents epgEvent) {
        // Remote first, then local: if the remote call throws, the local store is not written.
        mEpgEventsRemoteDataSource.saveEpgEvent(epgEvent);
        mEpgEventsLocalDataSource.saveEpgEvent(epgEvent);
    }

    @Override
    public void deleteOldEpgEvents() {
        // Old events are deleted in the same remote-then-local order.
        mEpgEventsRemoteDataSource.deleteOldEpgEvents();
        mEpgEventsLocalDataSource.deleteOldEpgEvents();
    }
}
