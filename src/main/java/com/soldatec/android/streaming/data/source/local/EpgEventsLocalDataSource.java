/*
 * Serves EPG events from the local database to callers asynchronously. Reads and writes are handed
 * to the disk I/O executor, and read results are posted to the main-thread executor before any
 * callback runs. A single shared instance is created lazily through getInstance, and the DAO it
 * wraps does the SQL work.
 */
package com.soldatec.android.streaming.data.source.local;

import android.util.Log;

import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.source.EpgEventsDataSource;
import com.soldatec.android.streaming.util.AppExecutors;

import java.util.List;
import java.util.Objects;

/**
 * Concrete implementation of a data source as a db.
 */
public final class EpgEventsLocalDataSource implements EpgEventsDataSource {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile EpgEventsLocalDataSource INSTANCE;

    public final EpgEventsDao mEpgEventsDao;

    public final AppExecutors mAppExecutors;

    public EpgEventsLocalDataSource(AppExecutors appExecutors, EpgEventsDao tasksDao) {
        mAppExecutors = appExecutors;
        mEpgEventsDao = tasksDao;
    }

    /**
     * Only the first call constructs the instance; later calls return it and ignore their
     * arguments, even if they pass a different DAO or executors.
     */
    public static EpgEventsLocalDataSource getInstance(AppExecutors appExecutors, EpgEventsDao tasksDao) {
        if (INSTANCE == null) {
            synchronized (EpgEventsLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EpgEventsLocalDataSource(appExecutors, tasksDao);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getEpgEvents(final LoadEpgEventsCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor because the DAO query blocks; the list is final so the
                // main-thread task can read it.
                final List<EpgEvents> epgEvents = mEpgEventsDao.getEpgEvents();

                mAppExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is reported only through onDataNotAvailable, never as an
                        // empty onEpgEventsLoaded.
                        if (epgEvents.isEmpty()) {
                            // This will be called if the table is new or just empty.
                            callback.onDataNotAvailable();
                        } else {
                            callback.onEpgEventsLoaded(epgEvents);
                        }
                    }
                });
            }
        };

        mAppExecutors.diskIO.execute(runnable);
    }

    @Override
    public void getEpgEventsByName(final String title, final GetEpgEventsCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Appending % turns the title into a prefix match, so "News" becomes "News%"; a
                // null title becomes the pattern "null%" by string concatenation.
                final List<EpgEvents> epgEvents = mEpgEventsDao.getEpgEventsByName(title + '%');

                mAppExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (epgEvents.isEmpty()) {
                            // This will be called if the table is new or just empty.
                            callback.onDataNotAvailable();
                        } else {
                            callback.onEpgEventsLoaded(epgEvents);
                        }
                    }
                });
            }
        };

        mAppExecutors.diskIO.execute(runnable);
    }

    @Override
    public void saveEpgEvent(final EpgEvents epgEvent) {
        // Null is rejected on the calling thread, before anything is queued.
        Objects.requireNonNull(epgEvent);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Insert failures are logged and swallowed on the disk thread; the caller gets no
                // signal that the save failed.
                try {
                    mEpgEventsDao.insertEpgEvent(epgEvent);
                } catch (Exception ex) {
                    Log.e("EpgEventsLocalDataSource", "Exception while inserting Epg Task: " + ex);
                    ex.printStackTrace();
                }
            }
        };

        mAppExecutors.diskIO.execute(runnable);
    }

    @Override
    public void deleteOldEpgEvents() {

    }
}
