package me.solririx.tweetfabmedias.datasource.database;

import android.content.Context;
import android.database.Cursor;

import app.datasource.dao.IgnoredMediaDao;
import app.datasource.dao.IgnoredMediaDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Database with the single table ignored_media; its DAO is built on first use and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in dao() sees a DAO that was fully built under the lock.
   */
  public volatile IgnoredMediaDao _ignoredMediaDao;

  /**
   * Builds the open helper. A configuration with a null context ends in IllegalArgumentException
   * before any helper is created.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Both CREATE statements use IF NOT EXISTS, and the insert replaces the row with fixed id
      // 42, so a rerun keeps one master row. This hash literal also appears after the callback;
      // change both together.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignored_media` (`identify` TEXT NOT NULL, `DATA` TEXT, `relative_path` TEXT, `display_name` TEXT, PRIMARY KEY(`identify`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '764c3c5d2783cd4cf6f9d317a72ee965')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ignored_media`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      // The open database becomes the one Room's queries and invalidation tracker use.
      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // Compares the ignored_media table on disk with the expected layout; a mismatch returns
      // false with both layouts in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Same four columns as the CREATE TABLE statement, with identify the only non-null key
        // column; edit both together.
        final HashMap<String, TableInfo.Column> _columnsIgnoredMedia = new HashMap<String, TableInfo.Column>(4);
        _columnsIgnoredMedia.put("identify", new TableInfo.Column("identify", "TEXT", true, 1, null, 1));
        _columnsIgnoredMedia.put("DATA", new TableInfo.Column("DATA", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("relative_path", new TableInfo.Column("relative_path", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoredMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoredMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoredMedia = new TableInfo("ignored_media", _columnsIgnoredMedia, _foreignKeysIgnoredMedia, _indicesIgnoredMedia);
        // Reads the schema of the existing table (columns, foreign keys, indices) from the database.
        final TableInfo _existingIgnoredMedia = TableInfo.read(_db, "ignored_media");
        if (!_infoIgnoredMedia.equals(_existingIgnoredMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "ignored_media(me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia).\n"
                  + " Expected:\n" + _infoIgnoredMedia + "\n"
                  + " Found:\n" + _existingIgnoredMedia);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "764c3c5d2783cd4cf6f9d317a72ee965", "bd62f1db7f75bd95c76dbfc7183b1ed7");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No shadow tables or views; ignored_media is the only table.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ignored_media");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ignored_media`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * Double-checked locking: one DAO per database, even when threads race on the first call.
   */
  @Override
  public IgnoredMediaDao dao() {
    if (_ignoredMediaDao != null) {
      return _ignoredMediaDao;
    } else {
      synchronized(this) {
        if(_ignoredMediaDao == null) {
          _ignoredMediaDao = new IgnoredMediaDaoImpl(this);
        }
        return _ignoredMediaDao;
      }
    }
  }
}
