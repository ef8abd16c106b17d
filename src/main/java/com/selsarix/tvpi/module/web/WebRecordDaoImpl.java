/*
 * Maps WebRecordBean objects to rows of the web_record table and back through Room's SupportSQLite
 * API. The constructor builds an insert-or-replace adapter, a delete-by-id adapter and a full-row
 * update-by-id adapter over one shared database handle. Each adapter binds the bean's fields to
 * numbered placeholders in the column order of its SQL. insert, update and delete each run a
 * single adapter call inside a transaction. getAll and findByUrl run a select, find each column's
 * cursor index by name and rebuild beans, while deleteByIds compiles its own IN-list statement
 * sized to its input.
 */
package com.selsarix.tvpi.module.web;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.smartscreen.data.local.converter.DateTypeConverter;
import com.selsarix.smartscreen.data.local.converter.UriTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebRecordDaoImpl implements WebRecordDao {
    // Database handle shared by every adapter and query below; each public method checks it with
    // assertNotSuspendingTransaction before touching it.
    private final RoomDatabase __db;

    // Writes a whole bean as one row; on a conflict INSERT OR REPLACE removes the existing row and
    // writes the new one instead of failing.
    private final EntityInsertionAdapter<WebRecordBean> __insertionAdapterOfWebRecordBean;

    // Turns takeTime from its Date field into the long stored in the takeTime column and back;
    // insert, update, getAll and findByUrl all go through it.
    private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

    // Turns the uri field into the text stored in the uri column and back, on both the write and
    // read paths.
    private final UriTypeConverter __uriTypeConverter = new UriTypeConverter();

    // Removes a row by the bean's id alone; no other field of the bean is read.
    private final EntityDeletionOrUpdateAdapter<WebRecordBean> __deletionAdapterOfWebRecordBean;

    // Rewrites every column of the row whose id equals the bean's id; the 23 SET values plus the
    // WHERE id make 24 bound arguments.
    private final EntityDeletionOrUpdateAdapter<WebRecordBean> __updateAdapterOfWebRecordBean;

    // The adapters are built once here and reused by every later call, so the SQL text and bind
    // order below must stay in step with the columns of web_record.
    public WebRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWebRecordBean = new EntityInsertionAdapter<WebRecordBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a bean with id 0 reaches the table
                // with a NULL id and a nonzero id such as 42 is stored as given; if id is the
                // table's integer primary key, SQLite then picks the new row's id.
                return "INSERT OR REPLACE INTO `web_record` (`id`,`parentID`,`tittle`,`size`,`takeTime`,`path`,`uri`,`addTime`,`md5`,`fileName`,`fileId`,`syncState`,`cloudPath`,`extra`,`isCheck`,`lastPushTime`,`lastCollectTime`,`title`,`content`,`imageUrl`,`webUrl`,`startWebUrl`,`mainUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebRecordBean value) {
                // Placeholder numbers are 1-based and follow the column list above: id is 1,
                // parentID 2, and so on to mainUrl at 23; moving a column in the SQL means moving
                // its bind index too.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.parentID);
                // Each nullable String field takes bindNull when null and bindString otherwise, so
                // an absent value is stored as SQL NULL; the same split repeats for every text
                // column below.
                if (value.tittle == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.tittle);
                }
                stmt.bindLong(4, value.size);
                // takeTime is bound straight through the converter with no null branch, so
                // whatever dateToLong returns for the field, including for a null Date, is what
                // lands in the column.
                stmt.bindLong(5, __dateTypeConverter.dateToLong(value.takeTime));
                if (value.path == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.path);
                }
                final String _tmp_1;
                // The Uri is converted first and the null check applies to the converted string,
                // so the converter's output decides whether the column gets NULL.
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
                // isCheck is stored as 1 for true and 0 for false; the readers map any nonzero
                // value back to true.
                _tmp_2 = value.isCheck ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                stmt.bindLong(16, value.lastPushTime);
                stmt.bindLong(17, value.lastCollectTime);
                if (value.title == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.content);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.imageUrl);
                }
                if (value.webUrl == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.webUrl);
                }
                if (value.startWebUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.startWebUrl);
                }
                if (value.mainUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.mainUrl);
                }
            }
        };
        this.__deletionAdapterOfWebRecordBean = new EntityDeletionOrUpdateAdapter<WebRecordBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `web_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebRecordBean value) {
                // The only argument is the id, bound at placeholder 1 of the DELETE's WHERE
                // clause.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfWebRecordBean = new EntityDeletionOrUpdateAdapter<WebRecordBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement; because update wraps
                // the call in a transaction that is then never marked successful, the change is
                // rolled back.
                return "UPDATE OR ABORT `web_record` SET `id` = ?,`parentID` = ?,`tittle` = ?,`size` = ?,`takeTime` = ?,`path` = ?,`uri` = ?,`addTime` = ?,`md5` = ?,`fileName` = ?,`fileId` = ?,`syncState` = ?,`cloudPath` = ?,`extra` = ?,`isCheck` = ?,`lastPushTime` = ?,`lastCollectTime` = ?,`title` = ?,`content` = ?,`imageUrl` = ?,`webUrl` = ?,`startWebUrl` = ?,`mainUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebRecordBean value) {
                // Slot 1 sets the id column to the bean's own id, which is also bound at slot 24
                // for the WHERE, so the update never moves a row to a new id.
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
                if (value.title == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.content);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.imageUrl);
                }
                if (value.webUrl == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.webUrl);
                }
                if (value.startWebUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.startWebUrl);
                }
                if (value.mainUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.mainUrl);
                }
                // Placeholder 24 is the WHERE id; it must stay last because it follows the 23 SET
                // slots in the SQL text.
                stmt.bindLong(24, value.id);
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from web_record";
                return _query;
            }
        };
    }

    @Override
    public void insert(final WebRecordBean record) {
        // Rejects the call if it runs inside Room's suspending transaction, where this blocking
        // write is not allowed.
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            // The row id this insert produces is not returned to the caller.
            __insertionAdapterOfWebRecordBean.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WebRecordBean> getAll() {
        // Rows come back newest lastCollectTime first; rows with equal lastCollectTime have no set
        // order among themselves.
        final String _sql = "select * from web_record ORDER BY lastCollectTime DESC";
        // The second argument is the number of bound arguments, zero for this query; the pooled
        // query object must be released once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by column name rather than position, so a column missing from
            // the select * result throws here before any row is read.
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
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            final int _cursorIndexOfStartWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startWebUrl");
            final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
            // The list is presized to the cursor's row count; an empty table yields an empty list,
            // never null.
            final List<WebRecordBean> _result = new ArrayList<WebRecordBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WebRecordBean _item;
                final long _tmpAddTime;
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpWebUrl;
                _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                final String _tmpStartWebUrl;
                _tmpStartWebUrl = _cursor.getString(_cursorIndexOfStartWebUrl);
                // The constructor takes title, content, imageUrl, webUrl, startWebUrl and addTime
                // in that order; every other field is then written directly on the new bean.
                _item = new WebRecordBean(_tmpTitle,_tmpContent,_tmpImageUrl,_tmpWebUrl,_tmpStartWebUrl,_tmpAddTime);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
                _item.tittle = _cursor.getString(_cursorIndexOfTittle);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfTakeTime);
                // The long read from takeTime is handed to the converter, the reverse of the
                // conversion used when binding.
                _item.takeTime = __dateTypeConverter.longToDate(_tmp);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUri);
                // A NULL uri column yields a null string here, and the converter decides what Uri
                // that becomes.
                _item.uri = __uriTypeConverter.stringToUri(_tmp_1);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.cloudPath = _cursor.getString(_cursorIndexOfCloudPath);
                _item.extra = _cursor.getString(_cursorIndexOfExtra);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCheck);
                // Any nonzero stored value reads as true, so 1 and 5 both give isCheck true.
                _item.isCheck = _tmp_2 != 0;
                _item.lastPushTime = _cursor.getLong(_cursorIndexOfLastPushTime);
                _item.lastCollectTime = _cursor.getLong(_cursorIndexOfLastCollectTime);
                _item.mainUrl = _cursor.getString(_cursorIndexOfMainUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, and both
            // happen even if building a bean throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final WebRecordBean record) {
        // Same transaction pattern as insert; the adapter's count of changed rows is discarded, so
        // a bean whose id matches no row changes nothing and raises no error.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds all 24 arguments and runs the UPDATE once for this bean.
            __updateAdapterOfWebRecordBean.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final WebRecordBean record) {
        // A bean whose id has no row deletes nothing and raises no error; the row count from
        // handle is discarded.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only record.id is used, so a bean from getAll or findByUrl, or any bean carrying the
            // right id, removes that row.
            __deletionAdapterOfWebRecordBean.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public WebRecordBean findByUrl(String webUrl) {
        // With limit 1 and no ORDER BY, if several rows share a webUrl which one comes back is not
        // fixed.
        final String _sql = "select * from web_record where webUrl=? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, and in SQL webUrl = NULL is never true, so a null
        // webUrl always gives a null result.
        if (webUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, webUrl);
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
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            final int _cursorIndexOfStartWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startWebUrl");
            final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
            final WebRecordBean _result;
            // moveToFirst is false when no row matched, which sends the method to the null result
            // below.
            if(_cursor.moveToFirst()) {
                final long _tmpAddTime;
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpWebUrl;
                _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                final String _tmpStartWebUrl;
                _tmpStartWebUrl = _cursor.getString(_cursorIndexOfStartWebUrl);
                // The bean is rebuilt the same way as in getAll: the six constructor values first,
                // then the remaining fields by direct assignment.
                _result = new WebRecordBean(_tmpTitle,_tmpContent,_tmpImageUrl,_tmpWebUrl,_tmpStartWebUrl,_tmpAddTime);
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
                _result.mainUrl = _cursor.getString(_cursorIndexOfMainUrl);
            } else {
                // Callers must handle null, since no match yields null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Released in the same order as in getAll, on both the found and not-found paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        // The IN list is built to fit the input: for ids [3, 7, 9] appendPlaceholders adds
        // "?,?,?", giving "delete from web_record where id in (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from web_record where id in (");
        // ids itself must not be null, since size() is called on it; an empty list adds no
        // placeholders at all.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call because its placeholder count changes with
        // the list size; a list longer than SQLite's limit on bound parameters fails here.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments are bound in list order starting at 1; a null element is bound as NULL and,
        // since id IN (NULL) never matches, deletes nothing.
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution runs inside the transaction; compiling and binding happen before it
        // opens.
        __db.beginTransaction();
        try {
            // The number of deleted rows is not returned, and duplicate ids in the list delete
            // their row once.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
