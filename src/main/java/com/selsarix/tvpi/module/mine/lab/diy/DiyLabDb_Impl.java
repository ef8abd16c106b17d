/*
 * Creates, checks and opens the SQLite file behind DiyLabDb. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates the diy_lab_function table and records IDENTITY_HASH in
 * room_master_table. On open, the delegate compares the live table with the expected schema. The
 * delegate also forwards create, open and destructive-migration events to the callbacks in
 * mCallbacks. dao() hands out one DiyLabDao_Impl built on first use, and clearAllTables empties
 * the table and compacts the file.
 */
package com.selsarix.tvpi.module.mine.lab.diy;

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
 * Room database of DiyLabDb, in the form Room generates: the one diy_lab_function table.
 */
public final class DiyLabDb_Impl extends DiyLabDb {
  /**
   * Stored in room_master_table at creation; RoomOpenHelper compares the stored value with this
   * one on open to catch a schema that changed without a version bump.
   */
  private static final String IDENTITY_HASH = "5d0f2d7a6c1e4b8f9a3c2e1d0b4a6f88";
  /**
   * volatile lets the unlocked read in dao() see a fully built object published by another thread.
   */
  private volatile DiyLabDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version and matches version = 1 on DiyLabDb.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diy_lab_function` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // 42 is the fixed key of Room's single identity row, and REPLACE keeps that table to one
        // row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. The table is dropped and then rebuilt by
        // createAllTables, losing every saved mini program, and each registered callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `diy_lab_function`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker starts and the callbacks run, so they see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema has no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, not-null, primary-key position (1 for id, 0 for the other
        // columns) and default value.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("diy_lab_function", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "diy_lab_function");
        // TableInfo equality covers columns, foreign keys and indices. Any difference fails
        // validation with both descriptions in the message, and the open fails.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "diy_lab_function(com.selsarix.tvpi.module.mine.lab.diy.DiyLabFunctionBean).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, "a1c4e7f02b9d3c6e8f1a4b7d0c3e6f92");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only diy_lab_function; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "diy_lab_function");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `diy_lab_function`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open, for
      // example when a caller's outer transaction wraps this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DiyLabDao dao() {
    if (dao != null) {
      return dao;
    }
    synchronized (this) {
      // The second check under the lock stops two threads that both saw null from building two
      // DAOs.
      if (dao == null) {
        dao = new DiyLabDao_Impl(this);
      }
      return dao;
    }
  }
}
