/*
 * Implements MyDeviceDao on Room for the my_device table, whose rows hold a device name, an IP, a
 * last-connected time and a status. Delete, update and queryDevice all match on device_ip, and
 * insert replaces on conflict. The constructor prepares three statement adapters; each write runs
 * in its own transaction and commits only if the adapter call completes. getListDevice returns
 * every row ordered by last_connected_time from largest to smallest, and queryDevice returns the
 * first row for an IP, or null if there is none.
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

import com.belnenex.sender.database.entity.MyDevice;

import java.util.ArrayList;
import java.util.List;

public final class MyDeviceDao_Impl implements MyDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyDevice> __insertionAdapterOfMyDevice;

  private final EntityDeletionOrUpdateAdapter<MyDevice> __deletionAdapterOfMyDevice;

  private final EntityDeletionOrUpdateAdapter<MyDevice> __updateAdapterOfMyDevice;

  public MyDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyDevice = new EntityInsertionAdapter<MyDevice>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns insert into an upsert whenever the new row clashes with an existing
        // key.
        return "INSERT OR REPLACE INTO `my_device` (`device_name`,`device_ip`,`last_connected_time`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyDevice value) {
        // Null strings are bound as SQL NULL, because bindString is not given null.
        if (value.getDeviceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceName());
        }
        if (value.getDeviceIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceIp());
        }
        // getListDevice sorts on this value in descending order, so rows with larger values come
        // first.
        stmt.bindLong(3, value.getLastConnectedTime());
        stmt.bindLong(4, value.getStatus());
      }
    };
    this.__deletionAdapterOfMyDevice = new EntityDeletionOrUpdateAdapter<MyDevice>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by IP. With a null IP, NULL = NULL is not true in SQL, so no row is
        // deleted.
        return "DELETE FROM `my_device` WHERE `device_ip` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyDevice value) {
        if (value.getDeviceIp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceIp());
        }
      }
    };
    this.__updateAdapterOfMyDevice = new EntityDeletionOrUpdateAdapter<MyDevice>(__db) {
      @Override
      public String createQuery() {
        // The WHERE uses the IP again as parameter 5, so an update rewrites the name, time and
        // status of the row with that IP but never changes the IP itself.
        return "UPDATE OR ABORT `my_device` SET `device_name` = ?,`device_ip` = ?,`last_connected_time` = ?,`status` = ? WHERE `device_ip` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyDevice value) {
        if (value.getDeviceName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceName());
        }
        if (value.getDeviceIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceIp());
        }
        stmt.bindLong(3, value.getLastConnectedTime());
        stmt.bindLong(4, value.getStatus());
        // Parameter 5 repeats parameter 2, which is what keeps the IP fixed.
        if (value.getDeviceIp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceIp());
        }
      }
    };
  }

  @Override
  public void insert(final MyDevice myDevice) {
    // Refuses to run while a suspending Room transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyDevice.insert(myDevice);
      // Without this call endTransaction rolls back, and that is what happens when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final MyDevice myDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Row count deleted; 0 when no row has this IP.
      _total +=__deletionAdapterOfMyDevice.handle(myDevice);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MyDevice myDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Rows changed; 0 when the IP is not stored, because update does not insert.
      _total +=__updateAdapterOfMyDevice.handle(myDevice);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyDevice> getListDevice() {
    // Sorted from largest time down: a device with time 200 is listed before one with time 100.
    final String _sql = "SELECT * FROM my_device ORDER BY last_connected_time DESC";
    // Takes no bind arguments; the pooled statement is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDeviceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
      final int _cursorIndexOfLastConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connected_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // An empty table gives an empty list, not null.
      final List<MyDevice> _result = new ArrayList<MyDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyDevice _item;
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpDeviceIp;
        _tmpDeviceIp = _cursor.getString(_cursorIndexOfDeviceIp);
        final long _tmpLastConnectedTime;
        // Read as a long to keep the full range that bindLong wrote.
        _tmpLastConnectedTime = _cursor.getLong(_cursorIndexOfLastConnectedTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new MyDevice(_tmpDeviceName,_tmpDeviceIp,_tmpLastConnectedTime,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyDevice queryDevice(final String ip) {
    final String _sql = "SELECT * FROM my_device WHERE device_ip = ?";
    // One bind argument, the IP, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ip binds NULL, and because device_ip = NULL never matches, the method then returns
    // null.
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDeviceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
      final int _cursorIndexOfLastConnectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connected_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final MyDevice _result;
      // Only the first row is read; if several rows shared an IP, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpDeviceIp;
        _tmpDeviceIp = _cursor.getString(_cursorIndexOfDeviceIp);
        final long _tmpLastConnectedTime;
        _tmpLastConnectedTime = _cursor.getLong(_cursorIndexOfLastConnectedTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new MyDevice(_tmpDeviceName,_tmpDeviceIp,_tmpLastConnectedTime,_tmpStatus);
      } else {
        // No row for this IP gives null, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled statement are freed even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
