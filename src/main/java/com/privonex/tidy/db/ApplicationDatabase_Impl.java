/*
 * Concrete Room database for ApplicationDatabase over three tables: media, folder and counter.
 * createOpenHelper supplies a RoomOpenHelper delegate. The delegate creates or drops the schema,
 * records an identity hash, forwards open and create events to registered callbacks, and after a
 * migration checks that each table's layout matches the expected one. The invalidation tracker
 * watches the same three tables, and clearAllTables empties them in one transaction. Each DAO
 * accessor builds its implementation once, lazily, with double-checked locking on a volatile
 * field.
 */
package com.privonex.tidy.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.privonex.tidy.db.dao.CounterDao;
import com.privonex.tidy.db.dao.CounterDaoImpl;
import com.privonex.tidy.db.dao.FolderDao;
import com.privonex.tidy.db.dao.FolderDaoImpl;
import com.privonex.tidy.db.dao.MediaDao;
import com.privonex.tidy.db.dao.MediaDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class ApplicationDatabase_Impl extends ApplicationDatabase {
  /**
   * Cached DAOs, declared volatile so that a DAO published inside the synchronized block is seen
   * fully built by threads that read it without taking the lock.
   */
  private volatile MediaDao _mediaDao;

  private volatile FolderDao _folderDao;

  private volatile CounterDao _counterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; when the stored version differs, Room
    // runs migrations or, with the destructive fallback set in DatabaseProvider, drops and
    // recreates the tables through these methods.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `media`");
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `counter`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, NOT NULL flags and primary keys here must match the expected column
        // info built in validateMigration(), or opening throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`originalLocationPath` TEXT NOT NULL, `oldLocationPath` TEXT, `mediaType` INTEGER NOT NULL, `action` INTEGER NOT NULL, `size` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `date` INTEGER, `albumName` TEXT, PRIMARY KEY(`originalLocationPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`title` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `counter` (`type` TEXT NOT NULL, `count_deleted_pictures` INTEGER NOT NULL, `count_deleted_videos` INTEGER NOT NULL, `sum_deleted_pictures_size` REAL NOT NULL, `sum_deleted_videos_size` REAL NOT NULL, PRIMARY KEY(`type`))");
        // Room's bookkeeping table: the row with id 42 stores the identity hash, which the helper
        // compares on each open with the first hash passed to its constructor, so the two strings
        // must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ab3b62aa6420e44c0994e5eb91bfced\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle and sets up the invalidation tracker before any user callback
        // runs, so callbacks can already query the database.
        ApplicationDatabase_Impl.this.mDatabase = _db;
        ApplicationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ApplicationDatabase_Impl.this.mCallbacks != null) {
          // Callbacks run in registration order, and the size is read once before the loop starts.
          for (int _i = 0, _size = ApplicationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ApplicationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // These callbacks fire only when the database file is newly created, not on each open.
        if (ApplicationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ApplicationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ApplicationDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout for each column: SQL type, NOT NULL flag and primary-key position, where
        // 1 marks the single key column and 0 a non-key column.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(9);
        _columnsMedia.put("originalLocationPath", new TableInfo.Column("originalLocationPath", "TEXT", true, 1));
        _columnsMedia.put("oldLocationPath", new TableInfo.Column("oldLocationPath", "TEXT", false, 0));
        _columnsMedia.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
        _columnsMedia.put("action", new TableInfo.Column("action", "INTEGER", true, 0));
        _columnsMedia.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsMedia.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsMedia.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsMedia.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsMedia.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        // TableInfo.read gets the actual layout from SQLite; equals compares columns, foreign keys
        // and indices, and any difference aborts the open with both layouts in the message.
        final TableInfo _existingMedia = TableInfo.read(_db, "media");
        if (! _infoMedia.equals(_existingMedia)) {
          throw new IllegalStateException("Migration didn't properly handle media(com.privonex.tidy.models.MediaModel).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(2);
        _columnsFolder.put("title", new TableInfo.Column("title", "TEXT", true, 1));
        _columnsFolder.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          throw new IllegalStateException("Migration didn't properly handle folder(com.privonex.tidy.models.Folder).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        final HashMap<String, TableInfo.Column> _columnsCounter = new HashMap<String, TableInfo.Column>(5);
        _columnsCounter.put("type", new TableInfo.Column("type", "TEXT", true, 1));
        _columnsCounter.put("count_deleted_pictures", new TableInfo.Column("count_deleted_pictures", "INTEGER", true, 0));
        _columnsCounter.put("count_deleted_videos", new TableInfo.Column("count_deleted_videos", "INTEGER", true, 0));
        _columnsCounter.put("sum_deleted_pictures_size", new TableInfo.Column("sum_deleted_pictures_size", "REAL", true, 0));
        _columnsCounter.put("sum_deleted_videos_size", new TableInfo.Column("sum_deleted_videos_size", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounter = new TableInfo("counter", _columnsCounter, _foreignKeysCounter, _indicesCounter);
        final TableInfo _existingCounter = TableInfo.read(_db, "counter");
        if (! _infoCounter.equals(_existingCounter)) {
          throw new IllegalStateException("Migration didn't properly handle counter(com.privonex.tidy.models.Counter).\n"
                  + " Expected:\n" + _infoCounter + "\n"
                  + " Found:\n" + _existingCounter);
        }
      }
    }, "7ab3b62aa6420e44c0994e5eb91bfced", "49f4a305d05ecdc3df8ce02e7b1a5425");
    // Builds the SQLite helper under the configured database name, with the Room callback above;
    // the factory comes from the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for changes to the tables named here, so a new table must also
    // be listed here.
    return new InvalidationTracker(this, "media","folder","counter");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `counter`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; otherwise the three deletes
      // roll back together.
      super.endTransaction();
      // Checkpoints the write-ahead log and then runs VACUUM to shrink the file. VACUUM cannot run
      // inside a transaction, so the check skips it when this call is nested in an outer
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MediaDao mediaDao() {
    // Once the DAO exists, this path returns it without locking; the second null check inside the
    // lock stops two threads from each creating one.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDaoImpl(this);
        }
        return _mediaDao;
      }
    }
  }

  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDaoImpl(this);
        }
        return _folderDao;
      }
    }
  }

  @Override
  public CounterDao counterDao() {
    if (_counterDao != null) {
      return _counterDao;
    } else {
      synchronized(this) {
        if(_counterDao == null) {
          _counterDao = new CounterDaoImpl(this);
        }
        return _counterDao;
      }
    }
  }
}
