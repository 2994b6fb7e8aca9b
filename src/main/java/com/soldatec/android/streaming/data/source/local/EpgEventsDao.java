package com.soldatec.android.streaming.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.soldatec.android.streaming.data.EpgEvents;

import java.util.List;

/**
 * Data access object of the epgEvents table (implemented by EpgEventsDao_Impl).
 */
@Dao
public interface EpgEventsDao {

    @Query("SELECT * FROM epgEvents")
    List<EpgEvents> getEpgEvents();

    /** name is a LIKE pattern, for example "News%". */
    @Query("SELECT * FROM epgEvents WHERE title LIKE ? ORDER BY title")
    List<EpgEvents> getEpgEventsByName(String name);

    /**
     * REPLACE deletes any row whose primary or unique key clashes and then inserts this one, so
     * inserting a known event again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEpgEvent(EpgEvents epgEvent);
}
