/*
 * Reads and writes rows of four SQLite tables (image_record, video_record, document_record and
 * cloud_record) for the MediaDataDao interface, on top of a RoomDatabase. The constructor builds
 * one adapter per table and operation; each pairs a fixed SQL string with a bind routine that
 * copies an entity's fields into numbered placeholders. The write methods then open a transaction,
 * hand the entity to the matching adapter and commit. The read methods run a plain SELECT, look up
 * every column index by name, and copy each row into a new entity object. Both directions share
 * the two converter fields, so takeTime and uri are converted on the way in and back on the way
 * out, and isCheck travels as 1 or 0.
 */
package com.selsarix.tvpi.module.local.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.smartscreen.data.local.converter.DateTypeConverter;
import com.selsarix.smartscreen.data.local.converter.UriTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and is set either in the constructor or in its own initializer. The set of
 * statements this object can run is therefore fixed once it exists, and all of them go through the
 * one RoomDatabase passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDaoImpl implements MediaDataDao {
  // The single database that every adapter, query and transaction in this class uses. The adapters
  // receive it in the constructor, so the statements they prepare run against the same database
  // whose transactions the methods below open and close.
  private final RoomDatabase __db;

  // Writes one ImageData into image_record with INSERT OR REPLACE. Only insertImage uses it.
  private final EntityInsertionAdapter<ImageData> __insertionAdapterOfImageData;

  // Shared by every bind routine and every reader in the class. dateToLong turns takeTime into the
  // long bound at placeholder 5, and longToDate rebuilds a date from the column read back. Both
  // directions must keep using this same converter for a stored value to round-trip.
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  // Converts uri to the text stored in the uri column and back again. A null string from
  // uriToString is written as SQL NULL. When reading, whatever the cursor returns for that column
  // is handed to stringToUri without a check.
  private final UriTypeConverter __uriTypeConverter = new UriTypeConverter();

  // Insert adapter for video_record, used by insertVideo. Its bind order departs from the image
  // one after placeholder 17, because duration comes before resolution.
  private final EntityInsertionAdapter<VideoData> __insertionAdapterOfVideoData;

  // Insert adapter for document_record, used by insertDocument. Its last two placeholders are
  // suffix and format.
  private final EntityInsertionAdapter<DocumentData> __insertionAdapterOfDocumentData;

  // The deletion adapters bind only the entity's id, so every other field of the passed object is
  // ignored when a row is removed. This one serves deleteImage.
  private final EntityDeletionOrUpdateAdapter<ImageData> __deletionAdapterOfImageData;

  // Serves deleteVideo, removing the video_record row whose id equals the passed object's id.
  private final EntityDeletionOrUpdateAdapter<VideoData> __deletionAdapterOfVideoData;

  // Serves deleteDocument in the same way, matching document_record rows by id alone.
  private final EntityDeletionOrUpdateAdapter<DocumentData> __deletionAdapterOfDocumentData;

  // Shared by deleteCloud and deleteClouds. The second pushes a whole list through this same
  // compiled DELETE.
  private final EntityDeletionOrUpdateAdapter<CloudData> __deletionAdapterOfCloudData;

  // The update adapters rewrite every column of the row whose id matches the entity. Fields left
  // null or unset on the passed object therefore overwrite stored values instead of being skipped.
  // This one serves updateImage.
  private final EntityDeletionOrUpdateAdapter<ImageData> __updateAdapterOfImageData;

  // Serves updateVideo: the 21 video columns, plus the id a second time for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<VideoData> __updateAdapterOfVideoData;

  // Serves updateDocument: 19 columns, plus the id for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<DocumentData> __updateAdapterOfDocumentData;

  // Reusable compiled statement behind deleteAllDocuments. Callers must acquire it and hand it
  // back with release, which that method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDocuments;

  // Builds every adapter up front from the given database. The adapter objects only hold the
  // database and their SQL text, so constructing this class runs no statement against the tables.
  public RecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Maps an ImageData onto the 20 image_record columns. The bind method must fill placeholders
    // in exactly the column order listed in createQuery, so adding or moving a column means
    // changing both together.
    this.__insertionAdapterOfImageData = new EntityInsertionAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes an id of 0 reach the table as NULL, which leaves the key for the
        // table to assign; a non-zero id is stored as given. OR REPLACE means that a row clashing
        // on a unique key, such as one already holding that non-zero id, is deleted before the new
        // one is written. Example: inserting an object with id 7 over an existing row 7 replaces
        // that whole row, while id 0 adds a row under a fresh key.
        return "INSERT OR REPLACE INTO `image_record` (`id`,`parentID`,`tittle`,`size`,`takeTime`,`path`,`uri`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`cloudPath`,`extra`,`isCheck`,`lastPushTime`,`lastCollectTime`,`resolution`,`thumb`,`bucketName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        // The id goes in as a plain long. The nullif in the SQL, not this code, is what turns 0
        // into NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        // Every String column follows this pattern: a null field is sent through bindNull, so
        // bindString is only ever called with a non-null value.
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        // takeTime has no null branch here. Whatever long dateToLong returns is bound as is, so
        // how an absent date is stored is decided entirely by that converter.
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        // The uri is first turned into text, and only the converted string is checked for null. A
        // converter that returns null for some uri therefore stores NULL at placeholder 7.
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // addTime, size and parentID are primitive longs with no null case, so they are always
        // written as numbers.
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        // The boolean is stored as 1 for true and 0 for false. The readers below turn any non-zero
        // stored value back into true.
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        if (value.resolution == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.resolution);
        }
        if (value.thumb == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.thumb);
        }
        // bucketName fills the last of the 20 placeholders, matching the last column in
        // createQuery.
        if (value.bucketName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.bucketName);
        }
      }
    };
    // Same pattern as the image adapter, but for video_record's 21 columns. After lastCollectTime
    // at 17 come duration, resolution, bucketName and thumbnailPath; there is no thumb column.
    this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // Same nullif and OR REPLACE handling of the id as the image insert. The value list has 21
        // placeholders to match the 21 named columns.
        return "INSERT OR REPLACE INTO `video_record` (`id`,`parentID`,`tittle`,`size`,`takeTime`,`path`,`uri`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`cloudPath`,`extra`,`isCheck`,`lastPushTime`,`lastCollectTime`,`duration`,`resolution`,`bucketName`,`thumbnailPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        // duration is bound as a long with no null branch, so every video row gets a numeric
        // duration.
        stmt.bindLong(18, value.duration);
        if (value.resolution == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.resolution);
        }
        if (value.bucketName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.bucketName);
        }
        // thumbnailPath fills the final placeholder, number 21.
        if (value.thumbnailPath == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.thumbnailPath);
        }
      }
    };
    // document_record uses the 17 shared columns plus suffix and format, 19 placeholders in all.
    this.__insertionAdapterOfDocumentData = new EntityInsertionAdapter<DocumentData>(__db) {
      @Override
      public String createQuery() {
        // Again an id of 0 becomes NULL and a clashing row is replaced. There are no image- or
        // video-specific columns in this table.
        return "INSERT OR REPLACE INTO `document_record` (`id`,`parentID`,`tittle`,`size`,`takeTime`,`path`,`uri`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`cloudPath`,`extra`,`isCheck`,`lastPushTime`,`lastCollectTime`,`suffix`,`format`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        // suffix and format, the two document-only columns, occupy placeholders 18 and 19.
        if (value.suffix == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.suffix);
        }
        if (value.format == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.format);
        }
      }
    };
    new EntityInsertionAdapter<CloudData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cloud_record` (`id`,`parentID`,`tittle`,`size`,`takeTime`,`path`,`uri`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`cloudPath`,`extra`,`isCheck`,`lastPushTime`,`lastCollectTime`,`file_key`,`file_size`,`file_type`,`content_type`,`create_time`,`creator`,`item_count`,`space_id`,`meta_data`,`fileCategory`,`diff_type`,`contentSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        if (value.file_key == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.file_key);
        }
        stmt.bindLong(19, value.file_size);
        stmt.bindLong(20, value.file_type);
        if (value.content_type == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.content_type);
        }
        if (value.create_time == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.create_time);
        }
        if (value.creator == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.creator);
        }
        stmt.bindLong(24, value.item_count);
        if (value.space_id == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.space_id);
        }
        if (value.meta_data == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.meta_data);
        }
        if (value.fileCategory == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fileCategory);
        }
        stmt.bindLong(28, value.diff_type);
        stmt.bindLong(29, value.contentSize);
      }
    };
    // Deletes by id only. The insert adapters' insert does not copy a table-assigned key back into
    // the object. An ImageData inserted with id 0 and then passed here unchanged therefore still
    // carries 0, and matches no row that those inserts created.
    this.__deletionAdapterOfImageData = new EntityDeletionOrUpdateAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        // When no row has the given id, the statement affects zero rows and the calling method
        // returns normally.
        return "DELETE FROM `image_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        // The statement has only placeholder 1, so only the id field of the passed object matters.
        stmt.bindLong(1, value.id);
      }
    };
    // The same id-only deletion, for video_record.
    this.__deletionAdapterOfVideoData = new EntityDeletionOrUpdateAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The same id-only deletion, for document_record. deleteDocument uses it.
    this.__deletionAdapterOfDocumentData = new EntityDeletionOrUpdateAdapter<DocumentData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `document_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The same id-only deletion, for cloud_record. handle and handleMultiple both run this one
    // statement, once per object.
    this.__deletionAdapterOfCloudData = new EntityDeletionOrUpdateAdapter<CloudData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cloud_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Rewrites every image_record column of the row whose id matches. Placeholders 1 to 20 follow
    // the insert's column order, and 21 holds the id for the WHERE clause.
    this.__updateAdapterOfImageData = new EntityDeletionOrUpdateAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        // SET id = ? receives the same value as WHERE id = ?, so the row's key stays the same. OR
        // REPLACE means a clash with another row's unique key deletes that other row instead of
        // failing the update. If no row has the id, nothing is written and no row is added.
        return "UPDATE OR REPLACE `image_record` SET `id` = ?,`parentID` = ?,`tittle` = ?,`size` = ?,`takeTime` = ?,`path` = ?,`uri` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`cloudPath` = ?,`extra` = ?,`isCheck` = ?,`lastPushTime` = ?,`lastCollectTime` = ?,`resolution` = ?,`thumb` = ?,`bucketName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        // Placeholder 1 sets id to its current value; the id is bound again at 21 for the WHERE
        // clause.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        if (value.resolution == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.resolution);
        }
        if (value.thumb == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.thumb);
        }
        if (value.bucketName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.bucketName);
        }
        // The WHERE clause placeholder. An ImageData with id 12 binds 12 both here and at
        // placeholder 1, so only row 12 is rewritten.
        stmt.bindLong(21, value.id);
      }
    };
    // Video update: 21 SET placeholders in the video insert's order, plus the id at 22.
    this.__updateAdapterOfVideoData = new EntityDeletionOrUpdateAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // The same OR REPLACE and id-only matching as the image update. An id with no matching row
        // updates nothing.
        return "UPDATE OR REPLACE `video_record` SET `id` = ?,`parentID` = ?,`tittle` = ?,`size` = ?,`takeTime` = ?,`path` = ?,`uri` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`cloudPath` = ?,`extra` = ?,`isCheck` = ?,`lastPushTime` = ?,`lastCollectTime` = ?,`duration` = ?,`resolution` = ?,`bucketName` = ?,`thumbnailPath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        // duration sits at placeholder 18 here, as in the insert, before resolution.
        stmt.bindLong(18, value.duration);
        if (value.resolution == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.resolution);
        }
        if (value.bucketName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.bucketName);
        }
        if (value.thumbnailPath == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.thumbnailPath);
        }
        // The id again, this time for the WHERE clause at placeholder 22.
        stmt.bindLong(22, value.id);
      }
    };
    // Document update: 19 SET placeholders, plus the id at 20.
    this.__updateAdapterOfDocumentData = new EntityDeletionOrUpdateAdapter<DocumentData>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone. A DocumentData returned by findDocumentByPath or
        // findDocumentByFileId carries the id read from its row, so passing it back here targets
        // that same row.
        return "UPDATE OR REPLACE `document_record` SET `id` = ?,`parentID` = ?,`tittle` = ?,`size` = ?,`takeTime` = ?,`path` = ?,`uri` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`cloudPath` = ?,`extra` = ?,`isCheck` = ?,`lastPushTime` = ?,`lastCollectTime` = ?,`suffix` = ?,`format` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        if (value.suffix == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.suffix);
        }
        if (value.format == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.format);
        }
        // The WHERE clause placeholder, the twentieth and last.
        stmt.bindLong(20, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<CloudData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `cloud_record` SET `id` = ?,`parentID` = ?,`tittle` = ?,`size` = ?,`takeTime` = ?,`path` = ?,`uri` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`cloudPath` = ?,`extra` = ?,`isCheck` = ?,`lastPushTime` = ?,`lastCollectTime` = ?,`file_key` = ?,`file_size` = ?,`file_type` = ?,`content_type` = ?,`create_time` = ?,`creator` = ?,`item_count` = ?,`space_id` = ?,`meta_data` = ?,`fileCategory` = ?,`diff_type` = ?,`contentSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentID);
        if (value.tittle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tittle);
        }
        stmt.bindLong(4, value.size);
        stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        final String _tmp_1;
        _tmp_1 = __uriTypeConverter.uriToString(value.uri);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.addTime);
        if (value.md5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.md5);
        }
        if (value.fileName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fileName);
        }
        if (value.fileId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fileId);
        }
        stmt.bindLong(12, value.syncState);
        if (value.cloudPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cloudPath);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        final int _tmp_2;
        _tmp_2 = value.isCheck ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.lastPushTime);
        stmt.bindLong(17, value.lastCollectTime);
        if (value.file_key == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.file_key);
        }
        stmt.bindLong(19, value.file_size);
        stmt.bindLong(20, value.file_type);
        if (value.content_type == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.content_type);
        }
        if (value.create_time == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.create_time);
        }
        if (value.creator == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.creator);
        }
        stmt.bindLong(24, value.item_count);
        if (value.space_id == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.space_id);
        }
        if (value.meta_data == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.meta_data);
        }
        if (value.fileCategory == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fileCategory);
        }
        stmt.bindLong(28, value.diff_type);
        stmt.bindLong(29, value.contentSize);
        stmt.bindLong(30, value.id);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from image_record";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from video_record";
        return _query;
      }
    };
    // The statement behind deleteAllDocuments. It takes no arguments, so nothing is bound before
    // it runs.
    this.__preparedStmtOfDeleteAllDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every document_record row is removed; image_record,
        // video_record and cloud_record are untouched.
        final String _query = "delete from document_record";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cloud_record";
        return _query;
      }
    };
  }

  // Adds or replaces one image row inside its own transaction. Nothing is returned, so the key the
  // table assigns for an id of 0 can only be learned by reading the rows back, for example through
  // getAllImages.
  @Override
  public void insertImage(final ImageData image) {
    // Checks, before any work, that the call is not made from within a suspending transaction,
    // where this blocking code must not run.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the insert means a failure inside the adapter leaves the
    // table as it was.
    __db.beginTransaction();
    try {
      // Binds the fields through the adapter above and runs the INSERT OR REPLACE once.
      __insertionAdapterOfImageData.insert(image);
      // Reached only when insert returned normally. Without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path. It commits when the transaction was marked successful and rolls back
      // otherwise, and any exception from insert then continues to the caller.
      __db.endTransaction();
    }
  }

  // Returns every video row as a new VideoData, largest lastCollectTime first. An empty table
  // yields an empty list, not null.
  @Override
  public List<VideoData> getAllVideos() {
    // DESC puts the largest lastCollectTime first: rows holding 100, 300 and 200 come back as 300,
    // 200, 100. Rows with equal values have no fixed order relative to each other.
    final String _sql = "SELECT * FROM video_record ORDER BY lastCollectTime DESC";
    // Borrows a pooled query object sized for zero arguments. It must be released in the finally
    // block so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and without first copying the cursor (the false
    // argument). The cursor therefore stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns in
      // the table does not matter to the reading code. A column absent from the result makes this
      // call throw before any row is built, and the finally block still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      // The capacity is set to the row count, so the list does not need to grow while it fills.
      final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // returns false after the last.
      while(_cursor.moveToNext()) {
        final VideoData _item;
        _item = new VideoData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.tittle = _cursor.getString(_cursorIndexOfTittle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        // getLong yields a primitive long, so longToDate never receives null here. A NULL takeTime
        // column reaches the converter as whatever long the cursor returns for it.
        _item.takeTime = __dateTypeConverter.longToDate(_tmp);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        // Whatever getString returns for the uri column, NULL included, goes unchecked to
        // stringToUri.
        _item.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        // Any non-zero stored value, not only 1, reads back as true.
        _item.isCheck = _tmp_2 != 0;
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _item.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.resolution = _cursor.getString(_cursorIndexOfResolution);
        _item.bucketName = _cursor.getString(_cursorIndexOfBucketName);
        _item.thumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _result.add(_item);
      }
      // The list is returned only after every row has been copied, so it holds no reference to the
      // cursor closed below.
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both steps run even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The same reading steps as getAllVideos, over image_record, with thumb in place of
  // thumbnailPath and no duration.
  @Override
  public List<ImageData> getAllImages() {
    // Also sorted by lastCollectTime, largest first, so an image written with a larger value
    // appears nearer the front.
    final String _sql = "SELECT * FROM image_record ORDER BY lastCollectTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      // thumb exists only on image rows; video rows use thumbnailPath instead.
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final List<ImageData> _result = new ArrayList<ImageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageData _item;
        _item = new ImageData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.tittle = _cursor.getString(_cursorIndexOfTittle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _item.takeTime = __dateTypeConverter.longToDate(_tmp);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _item.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _item.isCheck = _tmp_2 != 0;
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _item.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _item.resolution = _cursor.getString(_cursorIndexOfResolution);
        _item.thumb = _cursor.getString(_cursorIndexOfThumb);
        _item.bucketName = _cursor.getString(_cursorIndexOfBucketName);
        _result.add(_item);
      }
      // An empty table gives an empty list, and each element is a new ImageData not shared with
      // any other call.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the document_record row whose id equals document.id, in its own transaction. No other
  // field is compared.
  @Override
  public void deleteDocument(final DocumentData document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method discards, so callers cannot
      // tell whether a row existed.
      __deletionAdapterOfDocumentData.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds or replaces one video row under the same begin, mark and end bracket as insertImage.
  @Override
  public void insertVideo(final VideoData video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With an id of 0, a new row is added under a key the table picks, and the passed object's
      // id field stays 0.
      __insertionAdapterOfVideoData.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds or replaces one document row. A later findDocumentByPath with the same path returns it,
  // carrying the id actually stored.
  @Override
  public void insertDocument(final DocumentData document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentData.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes a single cloud_record row matched by id, in its own transaction.
  @Override
  public void deleteCloud(final CloudData cloud) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCloudData.handle(cloud);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one image row by id. An ImageData whose id was never filled in from the table removes
  // nothing.
  @Override
  public void deleteImage(final ImageData image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageData.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one video row by id; as with images, the other fields of videoData play no part.
  @Override
  public void deleteVideo(final VideoData videoData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoData.handle(videoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes a list of cloud rows, one DELETE per element, inside a single transaction. If any
  // element's delete throws, the rollback restores every row of the list. An empty list commits a
  // transaction that changed nothing.
  @Override
  public void deleteClouds(final List<CloudData> clouds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple walks the list with the single compiled statement, binding each element's
      // id in turn. Two elements with the same id simply make the second delete find nothing.
      __deletionAdapterOfCloudData.handleMultiple(clouds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the document row that has documentData.id. If no row has that id, nothing is written
  // and, unlike insertDocument, no row is added.
  @Override
  public void updateDocument(final DocumentData documentData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every column, including the path and fileId used by the find methods, is overwritten with
      // the object's current values.
      __updateAdapterOfDocumentData.handle(documentData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties document_record in one transaction. Nothing is returned about how many rows were
  // removed.
  @Override
  public void deleteAllDocuments() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. The release in finally gives it
    // back whatever happens, so the next call can reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDocuments.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back only after the transaction has ended, and also when the delete threw.
      __preparedStmtOfDeleteAllDocuments.release(_stmt);
    }
  }

  // Rewrites the image row with imageData.id, changing no key and adding no row when the id is
  // unknown.
  @Override
  public void updateImage(final ImageData imageData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the 21-placeholder UPDATE once; the count of changed rows is not passed back to the
      // caller.
      __updateAdapterOfImageData.handle(imageData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every cloud_record row as a new CloudData, or an empty list when the table is empty.
  @Override
  public List<CloudData> getAllClouds() {
    // Unlike the other list queries, this one sorts by addTime, largest first: addTime values 5, 9
    // and 7 come back as 9, 7, 5.
    final String _sql = "SELECT * FROM cloud_record ORDER BY addTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      // The cloud-only columns use snake_case names. These strings must match the table's names
      // exactly, or getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSize");
      // The list is pre-sized from the cursor's row count, as in the other list readers.
      final List<CloudData> _result = new ArrayList<CloudData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CloudData _item;
        _item = new CloudData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.tittle = _cursor.getString(_cursorIndexOfTittle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _item.takeTime = __dateTypeConverter.longToDate(_tmp);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _item.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _item.isCheck = _tmp_2 != 0;
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _item.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _item.file_key = _cursor.getString(_cursorIndexOfFileKey);
        // file_size and contentSize are read as longs, while file_type, item_count and diff_type
        // are read as ints. Changing a field's Java type means changing the getter used here.
        _item.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.creator = _cursor.getString(_cursorIndexOfCreator);
        _item.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _item.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _item.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _item.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _item.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _item.contentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rewrites the video row with videoData.id under its own transaction.
  @Override
  public void updateVideo(final VideoData videoData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A clash with another row's unique key removes that other row, because the statement is
      // UPDATE OR REPLACE.
      __updateAdapterOfVideoData.handle(videoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first document_record row whose path equals the argument, or null when none does.
  @Override
  public DocumentData findDocumentByPath(final String path) {
    final String _sql = "SELECT * FROM document_record WHERE path=?";
    // The query takes one argument, bound at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds SQL NULL, and path=NULL is never true in SQL. A null path therefore
    // always gives a null result, even when some rows have a NULL path.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final DocumentData _result;
      // Only the first row is read. With no ORDER BY, which of several rows sharing a path comes
      // first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new DocumentData();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.tittle = _cursor.getString(_cursorIndexOfTittle);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _result.takeTime = __dateTypeConverter.longToDate(_tmp);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _result.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _result.isCheck = _tmp_2 != 0;
        _result.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _result.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _result.format = _cursor.getString(_cursorIndexOfFormat);
      } else {
        // Reached when nothing matched, including the null-path case. The caller gets null, not an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all documents, largest lastCollectTime first. An empty table gives an empty list.
  @Override
  public List<DocumentData> getAllDocuments() {
    // The same ordering as the image and video lists, so the three lists sort alike by
    // lastCollectTime.
    final String _sql = "SELECT * FROM document_record ORDER BY lastCollectTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final List<DocumentData> _result = new ArrayList<DocumentData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentData _item;
        _item = new DocumentData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.tittle = _cursor.getString(_cursorIndexOfTittle);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _item.takeTime = __dateTypeConverter.longToDate(_tmp);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _item.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _item.isCheck = _tmp_2 != 0;
        _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _item.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.format = _cursor.getString(_cursorIndexOfFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one document by exact fileId, returning null when no row matches.
  @Override
  public DocumentData findDocumentByFileId(final String fileId) {
    final String _sql = "SELECT * FROM document_record WHERE fileId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with path, a null fileId binds NULL, which equality never matches, so the result is null.
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final DocumentData _result;
      // Only the first matching row is used; any further rows with the same fileId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DocumentData();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.tittle = _cursor.getString(_cursorIndexOfTittle);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _result.takeTime = __dateTypeConverter.longToDate(_tmp);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _result.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _result.isCheck = _tmp_2 != 0;
        _result.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _result.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _result.format = _cursor.getString(_cursorIndexOfFormat);
      } else {
        // Reached when no row matched; the method returns null rather than an empty DocumentData.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one cloud_record row by exact fileName, or returns null when none matches.
  @Override
  public CloudData findCloudByFileName(final String name) {
    final String _sql = "SELECT * FROM cloud_record WHERE fileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name cannot match any row, because fileName=NULL is never true.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentID");
      final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takeTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfCloudPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudPath");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfLastPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushTime");
      final int _cursorIndexOfLastCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCollectTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "fileCategory");
      final int _cursorIndexOfDiffType = CursorUtil.getColumnIndexOrThrow(_cursor, "diff_type");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSize");
      final CloudData _result;
      // Builds at most one CloudData, from the first row. With no ORDER BY, rows sharing a file
      // name come back in no fixed order.
      if(_cursor.moveToFirst()) {
        _result = new CloudData();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.tittle = _cursor.getString(_cursorIndexOfTittle);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
        _result.takeTime = __dateTypeConverter.longToDate(_tmp);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUri);
        _result.uri = __uriTypeConverter.stringToUri(_tmp_1);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
        _result.isCheck = _tmp_2 != 0;
        _result.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
        _result.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
        _result.file_key = _cursor.getString(_cursorIndexOfFileKey);
        _result.file_size = _cursor.getLong(_cursorIndexOfFileSize);
        _result.file_type = _cursor.getInt(_cursorIndexOfFileType);
        _result.content_type = _cursor.getString(_cursorIndexOfContentType);
        _result.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _result.creator = _cursor.getString(_cursorIndexOfCreator);
        _result.item_count = _cursor.getInt(_cursorIndexOfItemCount);
        _result.space_id = _cursor.getString(_cursorIndexOfSpaceId);
        _result.meta_data = _cursor.getString(_cursorIndexOfMetaData);
        _result.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
        _result.diff_type = _cursor.getInt(_cursorIndexOfDiffType);
        _result.contentSize = _cursor.getLong(_cursorIndexOfContentSize);
      } else {
        // An empty result, including the null-name case, yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when building
      // the CloudData throws.
      _cursor.close();
      _statement.release();
    }
  }
}
