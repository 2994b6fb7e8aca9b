/*
 * Process-wide Room database for EPG events. getInstance builds it once under sLock, so every
 * later call returns the same object, whatever context it is given.
 */
package com.soldatec.android.streaming.data.source.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local EPG database; Room.databaseBuilder finds its implementation, EpgDatabase_Impl, by name.
 */
public abstract class EpgDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "EpgEvents.db";

    private static final Object sLock = new Object();

    /**
     * volatile, so the reference published inside the lock is fully visible to other threads.
     */
    private static volatile EpgDatabase INSTANCE;

    public abstract EpgEventsDao epgEventsDao();

    public static EpgDatabase getInstance(final Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context keeps no activity alive; no migrations or callbacks are
                // added to the builder.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), EpgDatabase.class, DATABASE_NAME)
                        .build();
            }
            return INSTANCE;
        }
    }
}
