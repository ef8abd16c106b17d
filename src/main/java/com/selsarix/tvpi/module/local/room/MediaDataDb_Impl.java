/*
 * Creates and opens the SQLite file behind MediaDataDb. On first creation it builds the four
 * record tables from one shared column list plus each type's own columns, adds a unique index to
 * each, and stores the identity hash Room checks on later opens. RoomOpenHelper drives the
 * lifecycle through the delegate's create, open and migrate hooks, while TABLES names the same
 * tables for dropping, clearing and change tracking.
 */
package com.selsarix.tvpi.module.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database for MediaDataDb: the image, video, document and cloud record tables at version 5,
 * as RecordDaoImpl writes them, and one shared MediaDataDao.
 */
public final class MediaDataDb_Impl extends MediaDataDb {
  /**
   * Columns every record table starts with; each CREATE statement appends its type's own columns
   * after it, so a change here changes all four schemas.
   */
  private static final String COMMON = "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentID` INTEGER NOT NULL, `tittle` TEXT, `size` INTEGER NOT NULL, `takeTime` INTEGER, `path` TEXT, `uri` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `fileName` TEXT, `fileId` TEXT, `syncState` INTEGER NOT NULL, `cloudPath` TEXT, `extra` TEXT, `isCheck` INTEGER NOT NULL, `lastPushTime` INTEGER NOT NULL, `lastCollectTime` INTEGER NOT NULL";

  /**
   * Drop, clear and the invalidation tracker all walk this list, so a new table must be added both
   * here and in createAllTables.
   */
  private static final String[] TABLES = {"image_record", "video_record", "document_record", "cloud_record"};

  /**
   * Volatile so the unlocked read in mediaDao() sees a fully built instance that another thread
   * published.
   */
  private volatile MediaDataDao mediaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because of the unique index on path, a second image row with the same path breaks the
        // constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_record` (" + COMMON + ", `resolution` TEXT, `thumb` TEXT, `bucketName` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_image_record_path` ON `image_record` (`path`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_record` (" + COMMON + ", `duration` INTEGER NOT NULL, `resolution` TEXT, `bucketName` TEXT, `thumbnailPath` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_record_path` ON `video_record` (`path`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_record` (" + COMMON + ", `suffix` TEXT, `format` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_document_record_path` ON `document_record` (`path`)");
        // Cloud records are unique by fileId rather than by path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_record` (" + COMMON + ", `file_key` TEXT, `file_size` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `content_type` TEXT, `create_time` TEXT, `creator` TEXT, `item_count` INTEGER NOT NULL, `space_id` TEXT, `meta_data` TEXT, `fileCategory` TEXT, `diff_type` INTEGER NOT NULL, `contentSize` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cloud_record_fileId` ON `cloud_record` (`fileId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash equals the two strings passed to RoomOpenHelper below, so the identity
        // check on later opens finds a match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ss_local_media_record_5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration, when there is no migration path to version 5. All four
        // tables are dropped, and createAllTables builds them again.
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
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
        // Stored first, so the tracker setup and the registered callbacks find the database open.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ss_local_media_record_5", "ss_local_media_record_5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: none of the tables has a shadow table or a view to track.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so all four tables are emptied together or, on failure, none is.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MediaDataDao mediaDao() {
    // Fast path without the lock once the DAO exists. The check repeats inside the lock, so two
    // racing threads still create only one RecordDaoImpl.
    if (mediaDao != null) {
      return mediaDao;
    }
    synchronized (this) {
      if (mediaDao == null) {
        mediaDao = new RecordDaoImpl(this);
      }
      return mediaDao;
    }
  }
}
