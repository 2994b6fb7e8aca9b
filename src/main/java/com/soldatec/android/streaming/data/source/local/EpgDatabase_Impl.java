/*
 * Room implementation of EpgDatabase. createOpenHelper builds an open helper whose delegate
 * creates the epgEvents table, records the identity hash, and checks the on-disk schema against
 * the expected columns each time the database is opened. createInvalidationTracker watches that
 * one table, and clearAllTables empties it. epgEventsDao creates a single DAO per database, on
 * first use.
 */
package com.soldatec.android.streaming.data.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * What Room's compiler would generate for EpgDatabase (the build runs no annotation processor):
 * one table, epgEvents, whose rows EpgEventsDao_Impl writes and reads.
 */
public final class EpgDatabase_Impl extends EpgDatabase {

  /**
   * The key is composite: one eventId on two streams gives two rows, and re-saving the same pair
   * replaces that row. Only title, start, end and imgUrl accept NULL.
   */
  private static final String CREATE_EPG_EVENTS = "CREATE TABLE IF NOT EXISTS `epgEvents` (`eventId` INTEGER NOT NULL, `title` TEXT, `epgStreamId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `start` INTEGER, `validUntil` INTEGER NOT NULL, `end` INTEGER, `durationMin` INTEGER NOT NULL, `catchupId` INTEGER NOT NULL, `parentalControl` INTEGER NOT NULL, `parentalRating` INTEGER NOT NULL, `orgNetId` INTEGER NOT NULL, `tsId` INTEGER NOT NULL, `recorded` INTEGER NOT NULL, `imgUrl` TEXT, PRIMARY KEY(`eventId`, `epgStreamId`))";

  /**
   * Stored in room_master_table and compared by RoomOpenHelper on open. A schema change needs a
   * new value, a new version and a matching validation map.
   */
  private static final String IDENTITY_HASH = "8c1a1b8fc3a91a431db9d91851112fbd";

  private volatile EpgEventsDao _epgEventsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL(CREATE_EPG_EVENTS);
        // Room's bookkeeping table; INSERT OR REPLACE with the fixed id 42 keeps a single row
        // holding the hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used by destructive migration; registered callbacks are told after the table is dropped.
        db.execSQL("DROP TABLE IF EXISTS `epgEvents`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, since those
        // callbacks may query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 15 is the column count. Each Column gives the name, type, NOT NULL flag,
        // position in the primary key (0 for none) and default. Example: eventId is 1 and
        // epgStreamId is 2, matching PRIMARY KEY(eventId, epgStreamId).
        final HashMap<String, TableInfo.Column> _columnsEpgEvents = new HashMap<>(15);
        _columnsEpgEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("epgStreamId", new TableInfo.Column("epgStreamId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("durationMin", new TableInfo.Column("durationMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("catchupId", new TableInfo.Column("catchupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("parentalControl", new TableInfo.Column("parentalControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("parentalRating", new TableInfo.Column("parentalRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("orgNetId", new TableInfo.Column("orgNetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("tsId", new TableInfo.Column("tsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("recorded", new TableInfo.Column("recorded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEvents.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgEvents = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesEpgEvents = new HashSet<>(0);
        final TableInfo _infoEpgEvents = new TableInfo("epgEvents", _columnsEpgEvents, _foreignKeysEpgEvents, _indicesEpgEvents);
        final TableInfo _existingEpgEvents = TableInfo.read(db, "epgEvents");
        // Any difference in columns, types, nullness, key order, foreign keys or indices returns
        // an invalid result, and RoomOpenHelper then refuses to open the database with this
        // message.
        if (!_infoEpgEvents.equals(_existingEpgEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "epgEvents(com.soldatec.android.streaming.data.EpgEvents).\n"
                  + " Expected:\n" + _infoEpgEvents + "\n"
                  + " Found:\n" + _existingEpgEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
    // The helper comes from the factory in the configuration, with the file name taken from
    // config.name.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The tracker observes only epgEvents; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "epgEvents");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `epgEvents`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs even when the delete fails; VACUUM is skipped inside an outer
      // transaction, where SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EpgEventsDao epgEventsDao() {
    // Double-checked locking on the volatile field: once the DAO is set it is returned without the
    // lock, and only one DAO is ever created per database.
    if (_epgEventsDao != null) {
      return _epgEventsDao;
    }
    synchronized (this) {
      if (_epgEventsDao == null) {
        _epgEventsDao = new EpgEventsDao_Impl(this);
      }
      return _epgEventsDao;
    }
  }
}
