/*
 * Implements ListAdminDao on Room for the list_admin table, whose rows hold a numeric tag, a
 * device name, an admin status and an is_remove flag. The constructor builds three statement
 * adapters once. Insert, delete and update each run one adapter inside their own transaction and
 * commit only when the adapter returns without throwing. Delete and update match rows by
 * device_name rather than device_tag, and insert replaces on conflict. getListAdmin reads back
 * only rows with is_remove = 0, so rows flagged as removed stay in the table but drop out of that
 * list.
 */
package com.belnenex.sender.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnenex.sender.database.entity.ListAdmin;

import java.util.ArrayList;
import java.util.List;

public final class ListAdminDao_Impl implements ListAdminDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListAdmin> __insertionAdapterOfListAdmin;

  private final EntityDeletionOrUpdateAdapter<ListAdmin> __deletionAdapterOfListAdmin;

  private final EntityDeletionOrUpdateAdapter<ListAdmin> __updateAdapterOfListAdmin;

  public ListAdminDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListAdmin = new EntityInsertionAdapter<ListAdmin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a key and writes the new one, so
        // insert also acts as an upsert.
        return "INSERT OR REPLACE INTO `list_admin` (`device_tag`,`device_name`,`admin_status`,`is_remove`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListAdmin value) {
        // Bind indexes are 1-based and follow the column order in the query above.
        stmt.bindLong(1, value.getDeviceTag());
        // A null name is bound as SQL NULL instead of being passed to bindString.
        if (value.getDeviceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceName());
        }
        stmt.bindLong(3, value.getAdminStatus());
        // The flag is stored as returned; getListAdmin treats only 0 as not removed.
        stmt.bindLong(4, value.isRemove());
      }
    };
    this.__deletionAdapterOfListAdmin = new EntityDeletionOrUpdateAdapter<ListAdmin>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by name. A null name binds NULL, and because NULL = NULL is not true in
        // SQL, no row is deleted.
        return "DELETE FROM `list_admin` WHERE `device_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListAdmin value) {
        if (value.getDeviceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceName());
        }
      }
    };
    this.__updateAdapterOfListAdmin = new EntityDeletionOrUpdateAdapter<ListAdmin>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw, which leaves the
        // surrounding transaction uncommitted.
        return "UPDATE OR ABORT `list_admin` SET `device_tag` = ?,`device_name` = ?,`admin_status` = ?,`is_remove` = ? WHERE `device_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListAdmin value) {
        stmt.bindLong(1, value.getDeviceTag());
        if (value.getDeviceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceName());
        }
        stmt.bindLong(3, value.getAdminStatus());
        stmt.bindLong(4, value.isRemove());
        // The fifth parameter is the WHERE key, bound from the same name, so an update can change
        // tag, status and flag but cannot move a row to a different name.
        if (value.getDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceName());
        }
      }
    };
  }

  @Override
  public void insert(final ListAdmin listAdmin) {
    // Throws if the calling thread is inside a suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListAdmin.insert(listAdmin);
      // Marking success before endTransaction is what commits; if insert throws, this step is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ListAdmin listAdmin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows affected, so 0 means no row had this device_name.
      _total +=__deletionAdapterOfListAdmin.handle(listAdmin);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ListAdmin listAdmin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // 0 when no row matches the name; update never inserts.
      _total +=__updateAdapterOfListAdmin.handle(listAdmin);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ListAdmin> getListAdmin() {
    // Only rows whose flag is exactly 0 are kept; a row with 1 or any other value is left out.
    final String _sql = "SELECT * FROM list_admin WHERE is_remove = 0";
    // Takes no bind arguments; the statement comes from a shared pool and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfAdminStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_status");
      final int _cursorIndexOfIsRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove");
      // Sized to the row count, so an empty table gives an empty list rather than null.
      final List<ListAdmin> _result = new ArrayList<ListAdmin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListAdmin _item;
        final int _tmpDeviceTag;
        _tmpDeviceTag = _cursor.getInt(_cursorIndexOfDeviceTag);
        final String _tmpDeviceName;
        // A NULL device_name comes back as null.
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final int _tmpAdminStatus;
        _tmpAdminStatus = _cursor.getInt(_cursorIndexOfAdminStatus);
        final int _tmpIsRemove;
        _tmpIsRemove = _cursor.getInt(_cursorIndexOfIsRemove);
        _item = new ListAdmin(_tmpDeviceTag,_tmpDeviceName,_tmpAdminStatus,_tmpIsRemove);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
