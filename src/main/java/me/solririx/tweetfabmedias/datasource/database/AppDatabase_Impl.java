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

import t.y.g_2;
import t.y.i;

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
  public t.a0.a.c d(t.y.c configuration) {
    final i _openCallback = new i(configuration, new i.a(2) {
      // Both CREATE statements use IF NOT EXISTS, and the insert replaces the row with fixed id
      // 42, so a rerun keeps one master row. This hash literal also appears after the callback;
      // change both together.
      @Override
      public void a(t.a0.a.b _db) {
        ((t.a0.a.f.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `ignored_media` (`identify` TEXT NOT NULL, `DATA` TEXT, `relative_path` TEXT, `display_name` TEXT, PRIMARY KEY(`identify`))");
        ((t.a0.a.f.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((t.a0.a.f.a) _db).f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '764c3c5d2783cd4cf6f9d317a72ee965')");
      }

      // Compares the ignored_media table on disk with the expected layout; a mismatch returns
      // false with both layouts in the message.
      @Override
      public i.b b(t.a0.a.b _db) {
        // Same four columns as the CREATE TABLE statement, with identify the only non-null key
        // column; edit both together.
        final HashMap<String, t.y.o.c.a> _columnsIgnoredMedia = new HashMap<String, t.y.o.c.a>(4);
        _columnsIgnoredMedia.put("identify", new t.y.o.c.a("identify", "TEXT", true, 1, null, 1));
        _columnsIgnoredMedia.put("DATA", new t.y.o.c.a("DATA", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("relative_path", new t.y.o.c.a("relative_path", "TEXT", false, 0, null, 1));
        _columnsIgnoredMedia.put("display_name", new t.y.o.c.a("display_name", "TEXT", false, 0, null, 1));
        final HashSet<t.y.o.c.b> _foreignKeysIgnoredMedia = new HashSet<t.y.o.c.b>(0);
        final HashSet<t.y.o.c.d> _indicesIgnoredMedia = new HashSet<t.y.o.c.d>(0);
        final t.y.o.c _infoIgnoredMedia = new t.y.o.c("ignored_media", _columnsIgnoredMedia, _foreignKeysIgnoredMedia, _indicesIgnoredMedia);
        // Reads the schema of the existing table from the database.
        final t.a0.a.f.a _database = (t.a0.a.f.a) _db;
        final Cursor _columnCursor = _database.b(new t.a0.a.a("PRAGMA table_info(`ignored_media`)"));
        final HashMap<String, t.y.o.c.a> _columnsExisting = new HashMap<String, t.y.o.c.a>();
        try {
          // A missing table gives no rows, so the map stays empty and the comparison below fails.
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
              _columnsExisting.put(_name, new t.y.o.c.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }
        final HashSet<t.y.o.c.b> _foreignKeysExisting = new HashSet<t.y.o.c.b>();
        final Cursor _foreignKeyCursor = _database.b(new t.a0.a.a("PRAGMA foreign_key_list(`ignored_media`)"));
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // Read once up front; the loop sets its own position with moveToPosition.
          final List<t.y.o.c.c_2> _mappings = t.y.o.c.a(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            // SQLite gives one row per column of each foreign key. Only seq 0 adds a key,
            // gathering columns from every mapping with that id, so a two-column key (seq 0 and 1)
            // becomes one entry.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (t.y.o.c.c_2 _mapping : _mappings) {
                if (_mapping.f == _id) {
                  _fromColumns.add(_mapping.h);
                  _toColumns.add(_mapping.i);
                }
              }
              _foreignKeysExisting.add(new t.y.o.c.b(_foreignKeyCursor.getString(_tableIndex), _foreignKeyCursor.getString(_onDeleteIndex),
                      _foreignKeyCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }
        final Cursor _indexCursor = _database.b(new t.a0.a.a("PRAGMA index_list(`ignored_media`)"));
        HashSet<t.y.o.c.d> _indicesExisting;
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          // Without any of these columns the index set stays null, like an unreadable index.
          if (_nameIndex == -1 || _originIndex == -1 || _uniqueIndex == -1) {
            _indicesExisting = null;
          } else {
            _indicesExisting = new HashSet<t.y.o.c.d>();
            while (_indexCursor.moveToNext()) {
              // Origin "c" marks CREATE INDEX indices; those from the primary key or UNIQUE
              // constraints are skipped.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final t.y.o.c.d _index = t.y.o.c.b(_database, _indexCursor.getString(_nameIndex),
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
        final t.y.o.c _existingIgnoredMedia = new t.y.o.c("ignored_media", _columnsExisting, _foreignKeysExisting, _indicesExisting);
        if (!_infoIgnoredMedia.equals(_existingIgnoredMedia)) {
          return new i.b(false, "ignored_media(me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia).\n"
                  + " Expected:\n" + _infoIgnoredMedia + "\n"
                  + " Found:\n" + _existingIgnoredMedia);
        }
        return new i.b(true, null);
      }
    }, "764c3c5d2783cd4cf6f9d317a72ee965", "bd62f1db7f75bd95c76dbfc7183b1ed7");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final t.a0.a.c.b _sqliteConfig = new t.a0.a.c.b(_context, _name, _openCallback);
    final t.a0.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * No shadow tables or views; ignored_media is the only table.
   */
  @Override
  public g_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "ignored_media");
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
