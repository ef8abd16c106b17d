/*
 * Stores, finds and removes FileData rows in the file_data table through Room. Writes use adapters
 * and shared statements built once in the constructor, and each write runs in its own transaction
 * on the given RoomDatabase. Reads take a pooled query, bind their arguments, run it outside any
 * explicit transaction, and copy all 27 columns of each matching row into a new FileData. The
 * column lists in the insert and update SQL must match bind positions 1 to 27, and reads find
 * columns by name, so a schema change has to keep SQL, binders and readers in step. Every acquired
 * statement, query and cursor is given back in a finally block.
 */
package com.selsarix.tvpi.module.cloud.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FileDao over one RoomDatabase. Every method runs synchronously on the caller's
 * thread. Instances hold no per-call state: the adapters and shared statements below are the only
 * fields, and Room hands out and takes back their compiled statements around each use.
 */
public final class FileDataDaoImpl implements FileDao {
  /**
   * Every method uses this database for its transactions, queries and checks. All adapters and
   * shared statements are bound to it, so it must be the same database that owns the file_data
   * table.
   */
  private final RoomDatabase __db;

  /**
   * Builds the upsert used by insertFile and insertFiles. One adapter serves both, so single and
   * batch inserts always write the same columns in the same order.
   */
  private final EntityInsertionAdapter<FileData> __insertionAdapterOfFileData;

  /**
   * Deletes rows by id only. Both deleteFile and deleteFiles go through it, so the other fields of
   * the passed objects have no effect on which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<FileData> __deletionAdapterOfFileData;

  /**
   * Rewrites every column of the row whose id matches the object's id. It is used only by
   * updateFile.
   */
  private final EntityDeletionOrUpdateAdapter<FileData> __updateAdapterOfFileData;

  /**
   * Shared statement that clears the whole table. Room reuses one compiled copy across calls to
   * deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement for deleting every row with a given fileId. Its single argument is rebound on
   * each call to deleteByFileId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Only builds the adapters and statement holders. No SQL runs here, and nothing is compiled
   * until a method first acquires a statement, so the constructor does not need an open
   * connection.
   */
  public FileDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapters supply only their SQL and their binding. Room's base classes own
    // acquiring, executing and releasing the statement.
    this.__insertionAdapterOfFileData = new EntityInsertionAdapter<FileData>(__db) {
      @Override
      public String createQuery() {
        // For the id value only, nullif(?, 0) turns 0 into NULL. A FileData with id 0 is therefore
        // stored with NULL in the id column, and an integer primary key would then get a fresh
        // rowid. An id of 42 is written as 42, and OR REPLACE first removes any row that clashes
        // on a unique or primary key. The new id is never written back into the FileData object.
        return "INSERT OR REPLACE INTO `file_data` (`fileCategory`,`cover`,`file_key`,`file_size`,`file_type`,`content_type`,`create_time`,`creator`,`item_count`,`space_id`,`meta_data`,`diff_type`,`id`,`title`,`size`,`path`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`duration`,`suffix`,`format`,`content`,`webUrl`,`lastPushTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileData value) {
        // Each String field is checked for null because SQLite statements need an explicit
        // bindNull. A null field therefore becomes a NULL column, not an empty or "null" string.
        if (value.fileCategory == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fileCategory);
        }
        if (value.cover == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cover);
        }
        if (value.file_key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.file_key);
        }
        // Primitive fields can't be null and are bound directly as 64-bit integers. int fields
        // such as file_type widen losslessly.
        stmt.bindLong(4, value.file_size);
        stmt.bindLong(5, value.file_type);
        if (value.content_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.content_type);
        }
        if (value.create_time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.create_time);
        }
        if (value.creator == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.creator);
        }
        stmt.bindLong(9, value.item_count);
        if (value.space_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.space_id);
        }
        if (value.meta_data == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.meta_data);
        }
        stmt.bindLong(12, value.diff_type);
        // The raw id is bound here. The nullif wrapper in the SQL, not this code, maps 0 to NULL.
        stmt.bindLong(13, value.id);
        if (value.title == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.title);
        }
        stmt.bindLong(15, value.size);
        if (value.path == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.path);
        }
        stmt.bindLong(17, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.fileId);
        }
        stmt.bindLong(21, value.syncState);
        stmt.bindLong(22, value.duration);
        if (value.suffix == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.suffix);
        }
        if (value.format == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.format);
        }
        if (value.content == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.content);
        }
        if (value.webUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.webUrl);
        }
        // lastPushTime is the last of the 27 insert placeholders. listPushedFiles later filters on
        // this column being above 0.
        stmt.bindLong(27, value.lastPushTime);
      }
    };
    // Only the id in each passed object selects the row. If no row has that id, the delete changes
    // nothing and raises no error.
    this.__deletionAdapterOfFileData = new EntityDeletionOrUpdateAdapter<FileData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileData value) {
        // Position 1 is the only placeholder in the delete SQL.
        stmt.bindLong(1, value.id);
      }
    };
    // The update needs an existing row. If no row has the object's id, no row changes and nothing
    // is inserted.
    this.__updateAdapterOfFileData = new EntityDeletionOrUpdateAdapter<FileData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means a unique-constraint clash caused by the new values removes the
        // conflicting other row instead of failing. The target row is chosen by the trailing WHERE
        // id.
        return "UPDATE OR REPLACE `file_data` SET `fileCategory` = ?,`cover` = ?,`file_key` = ?,`file_size` = ?,`file_type` = ?,`content_type` = ?,`create_time` = ?,`creator` = ?,`item_count` = ?,`space_id` = ?,`meta_data` = ?,`diff_type` = ?,`id` = ?,`title` = ?,`size` = ?,`path` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`duration` = ?,`suffix` = ?,`format` = ?,`content` = ?,`webUrl` = ?,`lastPushTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileData value) {
        if (value.fileCategory == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fileCategory);
        }
        if (value.cover == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cover);
        }
        if (value.file_key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.file_key);
        }
        stmt.bindLong(4, value.file_size);
        stmt.bindLong(5, value.file_type);
        if (value.content_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.content_type);
        }
        if (value.create_time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.create_time);
        }
        if (value.creator == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.creator);
        }
        stmt.bindLong(9, value.item_count);
        if (value.space_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.space_id);
        }
        if (value.meta_data == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.meta_data);
        }
        stmt.bindLong(12, value.diff_type);
        // Position 13 sets id to the object's own id, so a normal update leaves the key unchanged.
        // Unlike the insert SQL, there is no nullif here, so an id of 0 is written as 0.
        stmt.bindLong(13, value.id);
        if (value.title == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.title);
        }
        stmt.bindLong(15, value.size);
        if (value.path == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.path);
        }
        stmt.bindLong(17, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.fileId);
        }
        stmt.bindLong(21, value.syncState);
        stmt.bindLong(22, value.duration);
        if (value.suffix == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.suffix);
        }
        if (value.format == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.format);
        }
        if (value.content == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.content);
        }
        if (value.webUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.webUrl);
        }
        stmt.bindLong(27, value.lastPushTime);
        // Position 28 is the WHERE id placeholder. It reuses the same id as position 13, so the
        // row is matched and rewritten by the same key.
        stmt.bindLong(28, value.id);
      }
    };
    // Takes no arguments, so deleteAll needs no binding before running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_data";
        return _query;
      }
    };
    // Created but never kept; no method of this class deletes by file name.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_data WHERE fileName=?";
        return _query;
      }
    };
    // Its one placeholder takes the fileId. A NULL argument matches no row, because fileId=NULL is
    // never true in SQL.
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_data WHERE fileId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row. The insert runs in its own transaction, so a failure leaves the
   * table as it was.
   */
  @Override
  public void insertFile(FileData data) {
    // Room's guard against running this blocking call inside a suspending transaction. Every
    // method checks it before touching the database.
    __db.assertNotSuspendingTransaction();
    // The transaction must begin before the insert. Without it, a failure could not be rolled back
    // as one unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileData.insert(data);
      // Marks the work to commit. It is reached only if the insert did not throw; otherwise
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed and the connection
      // isn't left holding it.
      __db.endTransaction();
    }
  }

  /**
   * Upserts each element of the list in turn with one shared compiled statement, all inside one
   * transaction. If the third of five rows fails, the first two are rolled back as well. An empty
   * list commits an empty transaction and changes nothing.
   */
  @Override
  public void insertFiles(List<FileData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element gets the same nullif and OR REPLACE handling as in insertFile. Two elements
      // with the same non-zero id leave only the later one stored.
      __insertionAdapterOfFileData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals data.id. The count of deleted rows that the adapter returns is
   * dropped, so callers can't tell whether a row existed.
   */
  @Override
  public void deleteFile(FileData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds data.id and runs the DELETE once.
      __deletionAdapterOfFileData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists rows of one category that have a positive lastPushTime, newest addTime first. The query
   * runs without an explicit transaction and returns a new list each call, empty when nothing
   * matches.
   */
  @Override
  public List<FileData> listPushedFiles(String fileCategory) {
    // lastPushTime > 0 leaves out rows whose lastPushTime is 0, negative or NULL. Rows with equal
    // addTime come back in no fixed order.
    final String _sql = "SELECT * FROM file_data WHERE fileCategory=? AND lastPushTime > 0 ORDER BY addTime DESC";
    // Takes a query object from Room's pool, sized for one argument. It has to be released in the
    // finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category is bound as NULL. fileCategory=NULL is never true in SQL, so a null argument
    // always yields an empty list rather than rows with no category.
    if (fileCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileCategory);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // stays tied to the database until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. A missing column throws here, before
      // any row is read, which turns a schema mismatch into an immediate error.
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      // The list is presized to the row count, so it doesn't grow while rows are added.
      final List<FileData> _result = new ArrayList<FileData>(_cursor.getCount());
      // Each row becomes a fresh FileData. Objects are not reused between rows, so callers may
      // keep or change them freely.
      while(_cursor.moveToNext()) {
        final FileData _item;
        _item = new FileData();
        _item.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _item.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        // file_type, item_count, diff_type and syncState are read as int, matching their field
        // types. The other numeric columns are read as long.
        _item.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.creator = _cursor.getString(_cursorIndexOfCreator);
        _item.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _item.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _item.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _item.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.format = _cursor.getString(_cursorIndexOfFormat);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes by the id of each element, all in one transaction. A failure part-way rolls back the
   * deletes already done, and an empty list changes nothing.
   */
  @Override
  public void deleteFiles(List<FileData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element with the same compiled
      // statement.
      __deletionAdapterOfFileData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the row with data.id. No row is created when the id is missing,
   * unlike insertFile.
   */
  @Override
  public void updateFile(FileData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned count of updated rows is dropped. An update that matched nothing looks the
      // same to callers as one that succeeded.
      __updateAdapterOfFileData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose fileId matches, or null if none does. A null fileId always gives
   * null, because fileId=NULL matches nothing.
   */
  @Override
  public FileData findByFileId(String fileId) {
    // There is no ORDER BY or LIMIT. If several rows share a fileId, the one returned is whichever
    // SQLite yields first, and the rest are ignored.
    final String _sql = "SELECT * FROM file_data WHERE fileId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final FileData _result;
      // moveToFirst is false on an empty result. That sends control to the null branch instead of
      // reading from a cursor with no row.
      if(_cursor.moveToFirst()) {
        _result = new FileData();
        _result.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _result.cover = _cursor.getString(_cursorIndexOfCover);
        _result.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _result.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _result.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _result.content_type = _cursor.getString(_cursorIndexOfContentType);
        _result.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _result.creator = _cursor.getString(_cursorIndexOfCreator);
        _result.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _result.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _result.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _result.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _result.format = _cursor.getString(_cursorIndexOfFormat);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _result.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
      } else {
        // null, not an empty FileData, signals that no row matched, so callers must null-check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every row in one transaction. It doesn't reset any autoincrement counter itself.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released after it ends.
    // The finally block returns it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, and that count is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction lets the next deleteAll call reuse the same compiled
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row with the given fileId, not just the first, inside one transaction.
   */
  @Override
  public void deleteByFileId(String fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    // The argument is bound after acquiring the statement and before the transaction. A null
    // fileId binds NULL, so no row is deleted.
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      // Runs once for all matching rows. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  /**
   * Returns the id of one row whose fileId matches, or 0 when there is none. Like findByFileId, it
   * doesn't define which row wins when several share a fileId.
   */
  @Override
  public int findIdByFileId(String fileId) {
    // Only the id column is selected, so the result is read by position 0, not by name.
    final String _sql = "SELECT id FROM file_data WHERE fileId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The id is read as an int even though FileData.id is a long. Values beyond the int range
        // do not come back unchanged.
        _result = _cursor.getInt(0);
      } else {
        // With no row, the result is 0. Callers read 0 as not found.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row of one category, newest addTime first, with no sync or push filter. A null
   * category gives an empty list for the same fileCategory=NULL reason as in listPushedFiles.
   */
  @Override
  public List<FileData> listFilesByCategory(String fileCategory) {
    final String _sql = "SELECT * FROM file_data WHERE fileCategory=? ORDER BY addTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileCategory);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final List<FileData> _result = new ArrayList<FileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileData _item;
        _item = new FileData();
        _item.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _item.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.creator = _cursor.getString(_cursorIndexOfCreator);
        _item.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _item.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _item.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _item.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.format = _cursor.getString(_cursorIndexOfFormat);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose path is neither NULL nor empty. For example, rows with path values NULL, ''
   * and 'a/b' give a count of 1.
   */
  @Override
  public int countFilesWithPath() {
    // Both conditions are needed: path != '' alone would still leave out NULL rows, because a
    // comparison with NULL isn't true. Both checks are kept explicit so the intent shows.
    final String _sql = "SELECT COUNT(*) FROM file_data WHERE path is not NULL AND path != ''";
    // The zero argument count matches the query, which has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so this branch reads the count and the 0 fallback
      // is only a guard.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows that match both the category and one exact syncState, newest addTime first. As with
   * the other category queries, a null category returns an empty list.
   */
  @Override
  public List<FileData> listFilesBySyncState(String fileCategory, int syncState) {
    final String _sql = "SELECT * FROM file_data WHERE fileCategory=? AND syncState=? ORDER BY addTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileCategory);
    }
    // syncState is a primitive int, so it is bound as a long with no null case.
    _argIndex = 2;
    _statement.bindLong(_argIndex, syncState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final List<FileData> _result = new ArrayList<FileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileData _item;
        _item = new FileData();
        _item.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _item.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.creator = _cursor.getString(_cursorIndexOfCreator);
        _item.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _item.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _item.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _item.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.format = _cursor.getString(_cursorIndexOfFormat);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one row matching both category and file name, or null when none matches.
   * Either argument being null makes the result null, since that comparison with NULL never holds.
   */
  @Override
  public FileData findFile(String fileCategory, String fileName) {
    // limit 1 stops SQLite after the first match. With duplicates, which one comes back is not
    // fixed, because there is no ORDER BY.
    final String _sql = "SELECT * FROM file_data WHERE fileCategory=? AND fileName=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileCategory);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final FileData _result;
      // An empty result skips the mapping and yields null, so callers must null-check as with
      // findByFileId.
      if(_cursor.moveToFirst()) {
        _result = new FileData();
        _result.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _result.cover = _cursor.getString(_cursorIndexOfCover);
        _result.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _result.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _result.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _result.content_type = _cursor.getString(_cursorIndexOfContentType);
        _result.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _result.creator = _cursor.getString(_cursorIndexOfCreator);
        _result.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _result.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _result.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _result.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _result.format = _cursor.getString(_cursorIndexOfFormat);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _result.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows of one category whose syncState equals either of the two given values, newest
   * addTime first. Passing the same value twice gives the same rows as listFilesBySyncState.
   */
  @Override
  public List<FileData> listFilesBySyncStates(String fileCategory, int syncState,
      int otherSyncState) {
    // The parentheses keep the OR inside the category filter. Without them, rows of any category
    // with the second state would also match.
    final String _sql = "SELECT * FROM file_data WHERE fileCategory=? AND (syncState=? OR syncState =?) ORDER BY addTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fileCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileCategory);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, syncState);
    _argIndex = 3;
    // The third placeholder takes otherSyncState. The two states are bound in the same order they
    // appear in the SQL.
    _statement.bindLong(_argIndex, otherSyncState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final List<FileData> _result = new ArrayList<FileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileData _item;
        _item = new FileData();
        _item.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _item.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.creator = _cursor.getString(_cursorIndexOfCreator);
        _item.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _item.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _item.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _item.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.format = _cursor.getString(_cursorIndexOfFormat);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.webUrl = _cursor.getString(_cursorIndexOfWebUrl);
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other reads, the cursor is closed and the pooled query released even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
