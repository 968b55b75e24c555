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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Room calls createOpenHelper and createInvalidationTracker itself while building the database, so
 * other code reaches the table only through ignoredMediaDao.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in ignoredMediaDao() sees a DAO that was fully built under the lock.
   */
  public volatile IgnoredMediaDao _ignoredMediaDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2, and the hash strings at the end of this call are what
    // RoomOpenHelper checks against the row stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes this harmless when the table is already there; identify is the NOT
        // NULL primary key, and the three other columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignored_media` (`identify` TEXT NOT NULL, `DATA` TEXT, `relative_path` TEXT, `display_name` TEXT, PRIMARY KEY(`identify`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running this again overwrites the stored
        // hash instead of adding a row; the hash equals the first string passed to RoomOpenHelper
        // below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '764c3c5d2783cd4cf6f9d317a72ee965')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays, and createAllTables later
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `ignored_media`");
      }

      // Nothing extra is needed on first creation, because createAllTables has already built both
      // tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      // The open database becomes the one Room's queries and invalidation tracker use.
      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape taken from the entity: identify is NOT NULL at primary key position 1,
        // the other columns are nullable with position 0 (not in the key), and no foreign keys or
        // indices are expected.
        final HashMap<String, TableInfo.Column> _columnsIgnoredMedia = new HashMap<String, TableInfo.Column>(4);
        _columnsIgnoredMedia.put("identify", new TableInfo.Column("identify", "TEXT", true, 1, null, 1));
        _columnsIgnoredMedia.put("DATA", new TableInfo.Column("DATA", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("relative_path", new TableInfo.Column("relative_path", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoredMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoredMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoredMedia = new TableInfo("ignored_media", _columnsIgnoredMedia, _foreignKeysIgnoredMedia, _indicesIgnoredMedia);
        // Reads the schema of the existing table from the database.
        final SupportSQLiteDatabase _database = _db;
        final Cursor _columnCursor = _database.query(new SimpleSQLiteQuery("PRAGMA table_info(`ignored_media`)"));
        final HashMap<String, TableInfo.Column> _columnsExisting = new HashMap<String, TableInfo.Column>();
        try {
          // A cursor with no result columns leaves the map empty instead of reading through column
          // indices of -1.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              // notnull comes back as 0 or 1, and pk gives the column's 1-based place in the
              // primary key (0 when outside it); for identify this reads notNull true and position
              // 1, which matches the expected column.
              _columnsExisting.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }
        final HashSet<TableInfo.ForeignKey> _foreignKeysExisting = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = _database.query(new SimpleSQLiteQuery("PRAGMA foreign_key_list(`ignored_media`)"));
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // All pairs are read and sorted first so each key's from and to lists come out in column
          // order; this moves the cursor, which is why the loop below positions it by index.
          final List<ForeignKeyMapping> _mappings = readForeignKeyFieldMappings(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            // Only a key's seq 0 row builds the ForeignKey. A key over two columns, stored as rows
            // id 3 seq 0 and id 3 seq 1, is therefore added once, carrying both pairs.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (ForeignKeyMapping _mapping : _mappings) {
                if (_mapping.id == _id) {
                  _fromColumns.add(_mapping.from);
                  _toColumns.add(_mapping.to);
                }
              }
              _foreignKeysExisting.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex), _foreignKeyCursor.getString(_onDeleteIndex),
                      _foreignKeyCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }
        final Cursor _indexCursor = _database.query(new SimpleSQLiteQuery("PRAGMA index_list(`ignored_media`)"));
        HashSet<TableInfo.Index> _indicesExisting;
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex == -1 || _originIndex == -1 || _uniqueIndex == -1) {
            _indicesExisting = null;
          } else {
            _indicesExisting = new HashSet<TableInfo.Index>();
            while (_indexCursor.moveToNext()) {
              // Origin c marks indices made by CREATE INDEX; indices that SQLite builds for
              // PRIMARY KEY or UNIQUE constraints have other origins and are left out.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = readIndex(_database, _indexCursor.getString(_nameIndex),
                      _indexCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // An unreadable index makes the whole index set unknown.
                _indicesExisting = null;
                break;
              }
              _indicesExisting.add(_index);
            }
          }
        } finally {
          _indexCursor.close();
        }
        final TableInfo _existingIgnoredMedia = new TableInfo("ignored_media", _columnsExisting, _foreignKeysExisting, _indicesExisting);
        // The live description is compared with the expected one as a whole; any difference in
        // columns, foreign keys or indices fails validation.
        if (!_infoIgnoredMedia.equals(_existingIgnoredMedia)) {
          // The failure message names the table and the entity and prints both descriptions, so
          // the differing part can be found.
          return new RoomOpenHelper.ValidationResult(false, "ignored_media(me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia).\n"
                  + " Expected:\n" + _infoIgnoredMedia + "\n"
                  + " Found:\n" + _existingIgnoredMedia);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "764c3c5d2783cd4cf6f9d317a72ee965", "bd62f1db7f75bd95c76dbfc7183b1ed7");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected with IllegalArgumentException before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The database name and the open callback go into the helper configuration, so table creation
    // and schema validation run when the helper opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, both maps are empty and the tracker watches
    // ignored_media alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ignored_media");
  }

  @Override
  public void clearAllTables() {
    // On the main thread this throws unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. If it throws, setTransactionSuccessful is skipped
      // and endTransaction in the finally block rolls the change back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ignored_media`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /** One row of PRAGMA foreign_key_list: a column pair of the foreign key with this id. */
  private static final class ForeignKeyMapping implements Comparable<ForeignKeyMapping> {
    final int id;
    final int sequence;
    final String from;
    final String to;

    ForeignKeyMapping(int id, int sequence, String from, String to) {
      this.id = id;
      this.sequence = sequence;
      this.from = from;
      this.to = to;
    }

    /**
     * Orders by foreign key id, then by seq within a key; for example, (id 1, seq 1) sorts after
     * (id 1, seq 0) and before (id 2, seq 0).
     */
    @Override
    public int compareTo(ForeignKeyMapping other) {
      final int byId = Integer.compare(id, other.id);
      return byId != 0 ? byId : Integer.compare(sequence, other.sequence);
    }
  }

  /**
   * Turns every row of the foreign key cursor into a mapping, then sorts them. The cursor is left
   * on its last row, so callers must reposition it before reading again.
   */
  private static List<ForeignKeyMapping> readForeignKeyFieldMappings(Cursor cursor) {
    final int idIndex = cursor.getColumnIndex("id");
    final int seqIndex = cursor.getColumnIndex("seq");
    final int fromIndex = cursor.getColumnIndex("from");
    final int toIndex = cursor.getColumnIndex("to");
    final List<ForeignKeyMapping> result = new ArrayList<ForeignKeyMapping>();
    for (int i = 0; i < cursor.getCount(); i++) {
      cursor.moveToPosition(i);
      result.add(new ForeignKeyMapping(cursor.getInt(idIndex), cursor.getInt(seqIndex), cursor.getString(fromIndex), cursor.getString(toIndex)));
    }
    Collections.sort(result);
    return result;
  }

  /** The columns of one index in their order, or null when the index can't be read. */
  private static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
    final Cursor cursor = database.query("PRAGMA index_xinfo(`" + name + "`)");
    try {
      final int seqnoIndex = cursor.getColumnIndex("seqno");
      final int cidIndex = cursor.getColumnIndex("cid");
      final int nameIndex = cursor.getColumnIndex("name");
      // If index_xinfo lacks any needed result column, the index cannot be described, and the
      // caller treats the null as an unknown index set.
      if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
        return null;
      }
      // Keying by seqno means the names come out in the index's own column order, whatever order
      // the rows arrive in.
      final TreeMap<Integer, String> columns = new TreeMap<Integer, String>();
      while (cursor.moveToNext()) {
        // A negative cid marks an entry that is not a named table column, such as the rowid or an
        // expression, so only real columns are kept.
        if (cursor.getInt(cidIndex) >= 0) {
          columns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
        }
      }
      return new TableInfo.Index(name, unique, new ArrayList<String>(columns.values()));
    } finally {
      cursor.close();
    }
  }

  @Override
  public IgnoredMediaDao ignoredMediaDao() {
    // This is double-checked locking. The fast path returns an already built DAO without taking
    // the lock, and the null test is repeated under the lock so that two racing threads create
    // only one IgnoredMediaDaoImpl.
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
