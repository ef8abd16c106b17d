/*
 * Implements DiyLabDao against the RoomDatabase passed in. One insertion adapter and one deletion
 * adapter are built in the constructor and reused on each call. Each write runs inside a database
 * transaction that commits only when the adapter returns without throwing. getAll reads the whole
 * table through a cursor and maps each row to a new bean.
 */
package com.selsarix.tvpi.module.mine.lab.diy;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of DiyLabDb, in the form Room generates.
 */
public final class DiyLabDao_Impl implements DiyLabDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<DiyLabFunctionBean> __insertionAdapter;
  private final EntityDeletionOrUpdateAdapter<DiyLabFunctionBean> __deletionAdapter;

  public DiyLabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<DiyLabFunctionBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new AUTOINCREMENT id to a bean
        // whose id was never set. A nonzero id is inserted as given, and OR ABORT makes a clash
        // with an existing id fail the statement.
        return "INSERT OR ABORT INTO `diy_lab_function` (`id`,`name`,`icon`,`url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiyLabFunctionBean value) {
        stmt.bindLong(1, value.id);
        // Null fields go through bindNull and become SQL NULL instead of reaching bindString.
        bindText(stmt, 2, value.name);
        bindText(stmt, 3, value.icon);
        bindText(stmt, 4, value.url);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<DiyLabFunctionBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `diy_lab_function` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiyLabFunctionBean value) {
        // Only the id is bound, so the bean's other fields play no part in matching the row to
        // delete.
        stmt.bindLong(1, value.id);
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(DiyLabFunctionBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(bean);
      // Marking success commits the insert in endTransaction. If insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DiyLabFunctionBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapter.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DiyLabFunctionBean> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM diy_lab_function", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if the table lacks a column, rather
      // than reading the wrong one.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _icon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<DiyLabFunctionBean> _result = new ArrayList<DiyLabFunctionBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DiyLabFunctionBean _item = new DiyLabFunctionBean();
        _item.id = _cursor.getLong(_id);
        _item.name = _cursor.getString(_name);
        _item.icon = _cursor.getString(_icon);
        _item.url = _cursor.getString(_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
