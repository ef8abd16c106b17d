/*
 * Implements FileDb for Room: builds the open helper that creates, validates and drops the
 * file_data table, and registers that table with the invalidation tracker. It also clears the
 * table on demand and hands out one lazily built DAO. Room calls createOpenHelper when the
 * database is built, and the delegate's hooks then run as SQLite creates, opens or migrates the
 * file. The table layout appears twice, as CREATE TABLE text and as the expected schema in
 * onValidateSchema. Both must describe the FileData entity identically, or opening an existing
 * file fails validation.
 */
package com.selsarix.tvpi.module.cloud.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileDb_Impl extends FileDb {
  /**
   * Volatile, so a DAO built under the lock in getFileDao is seen fully constructed by threads
   * that read it without locking.
   */
  private volatile FileDao fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version declared on FileDb.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only primary key and autoincrements. Every primitive field is NOT NULL, while
        // object fields may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_data` (`fileCategory` TEXT, `cover` TEXT, `file_key` TEXT, `file_size` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `content_type` TEXT, `create_time` TEXT, `creator` TEXT, `item_count` INTEGER NOT NULL, `space_id` TEXT, `meta_data` TEXT, `diff_type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` INTEGER NOT NULL, `path` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `fileName` TEXT, `fileId` TEXT, `syncState` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `suffix` TEXT, `format` TEXT, `content` TEXT, `webUrl` TEXT, `lastPushTime` INTEGER NOT NULL)");
        // Unique on fileId, so inserting a second row with the same fileId conflicts, although
        // SQLite allows many rows whose fileId is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_data_fileId` ON `file_data` (`fileId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper checks this stored identity hash against the one passed below on later
        // opens, so the schema text and this value must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b76588af30d2ae1afcbcf49455c20fb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped and each registered callback is
        // told, before Room recreates the tables.
        _db.execSQL("DROP TABLE IF EXISTS `file_data`");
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
        // Stores the open connection and sets up change tracking on it before any registered
        // callback sees the database.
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
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds a name, a type affinity, a NOT NULL flag and a primary key position.
        // Only id has position 1, and the 27 entries mirror the CREATE TABLE columns.
        final HashMap<String, TableInfo.Column> _columnsFileData = new HashMap<String, TableInfo.Column>(27);
        _columnsFileData.put("fileCategory", new TableInfo.Column("fileCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("file_key", new TableInfo.Column("file_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("item_count", new TableInfo.Column("item_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("diff_type", new TableInfo.Column("diff_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("webUrl", new TableInfo.Column("webUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileData.put("lastPushTime", new TableInfo.Column("lastPushTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileData = new HashSet<TableInfo.Index>(1);
        _indicesFileData.add(new TableInfo.Index("index_file_data_fileId", true, Arrays.asList("fileId")));
        final TableInfo _infoFileData = new TableInfo("file_data", _columnsFileData, _foreignKeysFileData, _indicesFileData);
        // Reads the live table's columns, foreign keys and indices and compares the whole
        // description, so any difference, such as one column's nullability, fails validation.
        final TableInfo _existingFileData = TableInfo.read(_db, "file_data");
        if (! _infoFileData.equals(_existingFileData)) {
          // The invalid result carries both descriptions, and Room raises it as an error on open
          // instead of using a mismatched table.
          return new RoomOpenHelper.ValidationResult(false, "file_data(com.selsarix.smartscreen.data.cloud.FileData).\n"
                  + " Expected:\n" + _infoFileData + "\n"
                  + " Found:\n" + _existingFileData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b76588af30d2ae1afcbcf49455c20fb", "af3635ff924e182e4b9482f64638fb52");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration picks the concrete SQLite helper, and the file name
    // comes from the configuration as well.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so file_data is the only table whose writes notify
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and the vacuum block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows are deleted in one transaction, and endTransaction rolls it back whenever
      // setTransactionSuccessful was not reached.
      _db.execSQL("DELETE FROM `file_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after the transaction ends. VACUUM is skipped
      // while any transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDao getFileDao() {
    // Double-checked: the unlocked read returns an existing DAO quickly, and the locked recheck
    // keeps two threads from building two instances.
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new FileDataDaoImpl(this);
        }
        return fileDao;
      }
    }
  }
}
