/*
 * Sets up Room's open helper for schema version 1 with two tables, list_admin and my_device, and
 * hands out one DAO of each kind. On first open createAllTables builds both tables and writes an
 * identity hash into room_master_table. On later opens Room checks that hash, and onValidateSchema
 * compares the live tables with the expected columns before any DAO runs. onOpen keeps the open
 * database and starts the invalidation tracker for the same two tables, so observers hear of
 * writes. clearAllTables empties both tables off the main thread.
 */
package com.belnenex.sender.database.dbnamager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belnenex.sender.database.dao.ListAdminDao;
import com.belnenex.sender.database.dao.ListAdminDao_Impl;
import com.belnenex.sender.database.dao.MyDeviceDao;
import com.belnenex.sender.database.dao.MyDeviceDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for list_admin (keyed by device_name) and my_device (keyed by device_ip), in the
 * form Room's compiler generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BelnenexDataBase_Impl extends BelnenexDataBase {
  // Built lazily by listAdminDao. It is volatile, so a thread that reads it as non-null outside
  // the lock also sees a fully constructed object.
  private volatile ListAdminDao _listAdminDao;

  private volatile MyDeviceDao _myDeviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version that Room compares with the stored one to
    // choose between create, migrate or nothing. The first string after the delegate is the
    // identity hash that createAllTables writes, so any table change must update both places.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // device_name is NOT NULL and the whole primary key, so a second row with an existing name
        // conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `list_admin` (`device_tag` INTEGER NOT NULL, `device_name` TEXT NOT NULL, `admin_status` INTEGER NOT NULL, `is_remove` INTEGER NOT NULL, PRIMARY KEY(`device_name`))");
        // In this table device_name may be null and device_ip is the key, while
        // last_connected_time and status are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_device` (`device_name` TEXT, `device_ip` TEXT NOT NULL, `last_connected_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`device_ip`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row, id 42, on each open and compares its hash with the one given to
        // RoomOpenHelper; a mismatch makes the open fail rather than run on a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '058334a116cb7d253f17931b275448db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here, because createAllTables overwrites its row with
        // INSERT OR REPLACE. The callbacks are told only after both tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `list_admin`");
        _db.execSQL("DROP TABLE IF EXISTS `my_device`");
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
        // The open database is stored before the tracker sets up on it and before any user
        // callback sees the open event.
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
        // Drops Room's FTS sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, true means NOT NULL and the int is the column's position in the primary
        // key, where 0 means not part of it. Here device_name, at 1, is the only key column.
        final HashMap<String, TableInfo.Column> _columnsListAdmin = new HashMap<String, TableInfo.Column>(4);
        _columnsListAdmin.put("device_tag", new TableInfo.Column("device_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListAdmin.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListAdmin.put("admin_status", new TableInfo.Column("admin_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListAdmin.put("is_remove", new TableInfo.Column("is_remove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListAdmin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListAdmin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListAdmin = new TableInfo("list_admin", _columnsListAdmin, _foreignKeysListAdmin, _indicesListAdmin);
        // TableInfo.read loads the live columns, foreign keys and indices, and equals compares
        // them with the expected set. Any difference, such as device_tag turned nullable, fails
        // the check, and the message shows both versions.
        final TableInfo _existingListAdmin = TableInfo.read(_db, "list_admin");
        if (! _infoListAdmin.equals(_existingListAdmin)) {
          return new RoomOpenHelper.ValidationResult(false, "list_admin(com.belnenex.sender.database.entity.ListAdmin).\n"
                  + " Expected:\n" + _infoListAdmin + "\n"
                  + " Found:\n" + _existingListAdmin);
        }
        final HashMap<String, TableInfo.Column> _columnsMyDevice = new HashMap<String, TableInfo.Column>(4);
        // The only nullable column in either table (false), matching the CREATE statement.
        _columnsMyDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyDevice.put("device_ip", new TableInfo.Column("device_ip", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyDevice.put("last_connected_time", new TableInfo.Column("last_connected_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyDevice = new TableInfo("my_device", _columnsMyDevice, _foreignKeysMyDevice, _indicesMyDevice);
        final TableInfo _existingMyDevice = TableInfo.read(_db, "my_device");
        if (! _infoMyDevice.equals(_existingMyDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "my_device(com.belnenex.sender.database.entity.MyDevice).\n"
                  + " Expected:\n" + _infoMyDevice + "\n"
                  + " Found:\n" + _existingMyDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "058334a116cb7d253f17931b275448db", "a3f1d0c6b9b84f5c0d2e7d1c6e4b8a90");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked tables are listed last; this schema has no views and no FTS shadow tables, so
    // both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "list_admin","my_device");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main thread queries, since the deletes
    // and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second fails the first is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `list_admin`");
      _db.execSQL("DELETE FROM `my_device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run even after a failure. The checkpoint moves the WAL into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open, for example one the caller began.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter; Room checks this map against the converters it was
    // given.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ListAdminDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MyDeviceDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Version 1 has no auto-migrations, so this list and the spec set above are empty.
    return Arrays.asList();
  }

  @Override
  public ListAdminDao listAdminDao() {
    // The fast path reads the volatile field without taking the lock. The second null check inside
    // synchronized stops two threads that both saw null from building two DAOs.
    if (_listAdminDao != null) {
      return _listAdminDao;
    } else {
      synchronized(this) {
        if(_listAdminDao == null) {
          _listAdminDao = new ListAdminDao_Impl(this);
        }
        return _listAdminDao;
      }
    }
  }

  @Override
  public MyDeviceDao myDeviceDao() {
    if (_myDeviceDao != null) {
      return _myDeviceDao;
    } else {
      synchronized(this) {
        if(_myDeviceDao == null) {
          _myDeviceDao = new MyDeviceDao_Impl(this);
        }
        return _myDeviceDao;
      }
    }
  }
}
