/*
 * Persists and reads EPG event rows in the epgEvents table through Room. Each insert runs in its
 * own transaction and goes through the insertion adapter built in the constructor, which maps an
 * EpgEvents object's fields onto fifteen column placeholders. The two queries map each cursor row
 * back into a new EpgEvents object by column name. Dates travel as epoch-millisecond longs and
 * booleans as 1 or 0, so the write path and both read paths must stay in step whenever a column is
 * added, renamed or reordered.
 */
package com.soldatec.android.streaming.data.source.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EpgEventsDao_Impl implements EpgEventsDao {
  /**
   * Database every method here runs its transaction or query on.
   */
  public final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert; Room's adapter compiles the
   * statement from createQuery and fills it through bind for each entity.
   */
  public final EntityInsertionAdapter<EpgEvents> __insertionAdapterOfEpgEvents;

  public EpgEventsDao_Impl(EpgDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgEvents = new EntityInsertionAdapter<EpgEvents>(__db) {
      // INSERT OR REPLACE means a row that clashes with an existing one on a unique or primary key
      // is deleted and replaced instead of failing, so saving the same event twice leaves one row.
      // The order of this column list fixes the placeholder indexes used in bind.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `epgEvents` (`eventId`,`title`,`epgStreamId`,`serviceId`,`start`,`validUntil`,`end`,`durationMin`,`catchupId`,`parentalControl`,`parentalRating`,`orgNetId`,`tsId`,`recorded`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 15 in the order of the column list; each index must match its
      // column or values land in the wrong field. Nullable references (title, start, end, imgUrl)
      // bind SQL NULL when absent, while primitive fields always bind a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, EpgEvents value) {
        stmt.bindLong(1, value.mEventId);
        if (value.mTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mTitle);
        }
        stmt.bindLong(3, value.mEpgStreamId);
        stmt.bindLong(4, value.mServiceId);
        // The start Date is stored as milliseconds since the epoch from getTime, so a Date one
        // second after the epoch binds 1000; a null Date stays NULL rather than 0.
        final Long _tmp;
        _tmp = value.mStart == null ? null : value.mStart.getTime();
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // validUntil is a primitive long bound directly, so a row written here never holds NULL in
        // that column.
        stmt.bindLong(6, value.mValidUntil);
        final Long _tmp_1;
        _tmp_1 = value.mEnd == null ? null : value.mEnd.getTime();
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        stmt.bindLong(8, value.mDurationMin);
        stmt.bindLong(9, value.mCatchupId);
        // Booleans are stored as 1 for true and 0 for false; the read paths treat any nonzero
        // value as true.
        final int _tmp_2;
        _tmp_2 = value.mParentalControl ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.mParentalRating);
        stmt.bindLong(12, value.mOrgNetId);
        stmt.bindLong(13, value.mTsId);
        final int _tmp_3;
        _tmp_3 = value.mRecorded ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.mImgUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.mImgUrl);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * Wraps the single insert in a transaction. setTransactionSuccessful is reached only when insert
   * returns, so if binding or the insert throws, endTransaction in the finally block rolls back
   * and the exception propagates to the caller.
   */
  @Override
  public void insertEpgEvent(final EpgEvents epgEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgEvents.insert(epgEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in table order as a raw ArrayList of EpgEvents, empty when the table has no
   * rows. The query has no placeholders, hence 0 arguments in acquire.
   */
  @Override
  public ArrayList getEpgEvents() {
    final String _sql = "SELECT * FROM epgEvents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // By default Room rejects queries on the main thread, so callers are expected to run this on a
    // background thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once before the loop, so they do not depend on the
      // column order of SELECT *; getColumnIndexOrThrow throws if a column is missing from the
      // result.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
      final int _cursorIndexOfCatchupId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupId");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalRating");
      final int _cursorIndexOfOrgNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgNetId");
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "recorded");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      // Presized to the row count so the list does not have to grow while it is filled.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpgEvents _item;
        final int _tmpEventId;
        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpEpgStreamId;
        _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final Date _tmpStart;
        final Long _tmp;
        // The isNull check matters for start and end: getLong on a NULL column yields 0, which
        // would be passed on as an epoch time instead of null to DateConverter.toDate.
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = DateConverter.toDate(_tmp);
        final Date _tmpEnd;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
        }
        _tmpEnd = DateConverter.toDate(_tmp_1);
        final int _tmpDurationMin;
        _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
        final int _tmpCatchupId;
        _tmpCatchupId = _cursor.getInt(_cursorIndexOfCatchupId);
        final boolean _tmpParentalControl;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
        // Any nonzero stored value reads as true, so a row holding 2 still maps to true.
        _tmpParentalControl = _tmp_2 != 0;
        final int _tmpParentalRating;
        _tmpParentalRating = _cursor.getInt(_cursorIndexOfParentalRating);
        final int _tmpOrgNetId;
        _tmpOrgNetId = _cursor.getInt(_cursorIndexOfOrgNetId);
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final boolean _tmpRecorded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecorded);
        _tmpRecorded = _tmp_3 != 0;
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        // The constructor takes fourteen values in its own argument order, which differs from the
        // column order (title first, eventId fourth). validUntil is not among them and is assigned
        // to the field right after construction.
        _item = new EpgEvents(_tmpTitle,_tmpEpgStreamId,_tmpServiceId,_tmpEventId,_tmpStart,_tmpEnd,_tmpDurationMin,_tmpCatchupId,_tmpParentalControl,_tmpParentalRating,_tmpOrgNetId,_tmpTsId,_tmpRecorded,_tmpImgUrl);
        final long _tmpValidUntil;
        _tmpValidUntil = _cursor.getLong(_cursorIndexOfValidUntil);
        _item.mValidUntil = _tmpValidUntil;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both sit in finally, so they happen
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getEpgEvents, but filters with SQL LIKE on title and sorts by
   * title. The argument is the whole pattern, not a literal: the caller supplies any wildcards, so
   * "News%" matches titles starting with News, and SQLite's LIKE ignores ASCII letter case by
   * default.
   */
  @Override
  public ArrayList getEpgEventsByName(final String name) {
    final String _sql = "SELECT * FROM epgEvents WHERE title LIKE ? ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL; title LIKE NULL evaluates to NULL for every row, so the result is an
    // empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
      final int _cursorIndexOfCatchupId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupId");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalRating");
      final int _cursorIndexOfOrgNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgNetId");
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "recorded");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      // The mapping below repeats getEpgEvents line for line, so a column change must be made in
      // both loops and in bind.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpgEvents _item;
        final int _tmpEventId;
        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpEpgStreamId;
        _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final Date _tmpStart;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = DateConverter.toDate(_tmp);
        final Date _tmpEnd;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
        }
        _tmpEnd = DateConverter.toDate(_tmp_1);
        final int _tmpDurationMin;
        _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
        final int _tmpCatchupId;
        _tmpCatchupId = _cursor.getInt(_cursorIndexOfCatchupId);
        final boolean _tmpParentalControl;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParentalControl = _tmp_2 != 0;
        final int _tmpParentalRating;
        _tmpParentalRating = _cursor.getInt(_cursorIndexOfParentalRating);
        final int _tmpOrgNetId;
        _tmpOrgNetId = _cursor.getInt(_cursorIndexOfOrgNetId);
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final boolean _tmpRecorded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecorded);
        _tmpRecorded = _tmp_3 != 0;
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item = new EpgEvents(_tmpTitle,_tmpEpgStreamId,_tmpServiceId,_tmpEventId,_tmpStart,_tmpEnd,_tmpDurationMin,_tmpCatchupId,_tmpParentalControl,_tmpParentalRating,_tmpOrgNetId,_tmpTsId,_tmpRecorded,_tmpImgUrl);
        final long _tmpValidUntil;
        _tmpValidUntil = _cursor.getLong(_cursorIndexOfValidUntil);
        _item.mValidUntil = _tmpValidUntil;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
