/*
 * Room data-access implementation that stores AppWidgetConfig rows with four fields: widget id,
 * code, config and extra. Writes go through adapters and a shared statement built in the
 * constructor, and each write runs in its own transaction. Reads take a pooled RoomSQLiteQuery,
 * look up cursor column indices by name, map each row to a new AppWidgetConfig, and free the
 * cursor and query in finally blocks. observeById passes its query to CoroutinesRoom, so the
 * returned Flow re-runs the query when the named table changes. Every blocking method first
 * asserts that it is not inside a suspending transaction.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl extends GameDao {
  // The database that every adapter and query runs against; the Flow callable reaches it through
  // getDatabase.
  private final RoomDatabase database;

  // Binds an entity's id, code, config and extra to parameters 1 to 4 of the insert SQL.
  private final EntityInsertionAdapter<AppWidgetConfig> __insertionAdapterOfAppWidgetConfig;

  // Binds only the widget id, so a delete matches rows by that key alone.
  private final EntityDeletionOrUpdateAdapter<AppWidgetConfig> __deletionAdapterOfAppWidgetConfig;

  // Binds the four column values, then the widget id again at position 5, where it selects the row
  // to change.
  private final EntityDeletionOrUpdateAdapter<AppWidgetConfig> __updateAdapterOfAppWidgetConfig;

  // Reusable two-parameter statement for updateByKey, with config at 1 and widget id at 2; each
  // acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateByKey;

  // Each adapter is created once per DAO and supplies its SQL through createQuery.
  public GameDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfAppWidgetConfig = new EntityInsertionAdapter<AppWidgetConfig>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetConfig entity) {
        statement.bindLong(1, entity.getAppWidgetId());
        statement.bindLong(2, entity.getCode());
        // Nullable text fields are bound as explicit SQL NULL, because bindString does not accept
        // a null value.
        if (entity.getConfig() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getConfig());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
      }
    };
    this.__deletionAdapterOfAppWidgetConfig = new EntityDeletionOrUpdateAdapter<AppWidgetConfig>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetConfig entity) {
        statement.bindLong(1, entity.getAppWidgetId());
      }
    };
    this.__updateAdapterOfAppWidgetConfig = new EntityDeletionOrUpdateAdapter<AppWidgetConfig>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetConfig entity) {
        statement.bindLong(1, entity.getAppWidgetId());
        statement.bindLong(2, entity.getCode());
        if (entity.getConfig() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getConfig());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
        // Positions 1 and 5 both read getAppWidgetId, so an update can change the code, config and
        // extra of a row but never move it to a new id.
        statement.bindLong(5, entity.getAppWidgetId());
      }
    };
    this.__preparedStmtOfUpdateByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
        return _query;
      }
    };
  }

  // Static accessor that lets the anonymous callable in observeById reach the private database
  // field.
  public static RoomDatabase getDatabase(GameDaoImpl thisObj) {
      return thisObj.database;
  }

  @Override
  public long insert(AppWidgetConfig entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      long _result = __insertionAdapterOfAppWidgetConfig.insertAndReturnId(entity);
      // If the insert throws, this line is skipped and endTransaction in finally rolls the work
      // back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(AppWidgetConfig config) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __deletionAdapterOfAppWidgetConfig.handle(config);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(AppWidgetConfig... params) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = __updateAdapterOfAppWidgetConfig.handleMultiple(params);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateByKey(String config, int appWidgetId) {
    database.assertNotSuspendingTransaction();
    // The statement is shared, so it is released in finally even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByKey.acquire();
    int _argIndex = 1;
    if (config == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, config);
    }
    // Index 2 carries the widget id, matching the parameter order of the prepared SQL.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, appWidgetId);
    // Binding happens outside the transaction; only the execution is transactional.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to the shared holder only after the transaction has ended.
      __preparedStmtOfUpdateByKey.release(_stmt);
    }
  }

  @Override
  public List<AppWidgetConfig> getAll() {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The query takes no bind arguments; the object comes from Room's pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Passing false asks Room not to copy the cursor into memory before it is returned.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are resolved by name once per call; a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<AppWidgetConfig> _result = new ArrayList<AppWidgetConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppWidgetConfig _item;
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item = new AppWidgetConfig(_tmpAppWidgetId,_tmpCode,_tmpConfig,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed here even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppWidgetConfig> getListById(int appWidgetId) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<AppWidgetConfig> _result = new ArrayList<AppWidgetConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppWidgetConfig _item;
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item = new AppWidgetConfig(_tmpAppWidgetId,_tmpCode,_tmpConfig,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppWidgetConfig> getListByIdAndName(int appWidgetId, String config) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    _argIndex = 2;
    if (config == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, config);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<AppWidgetConfig> _result = new ArrayList<AppWidgetConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppWidgetConfig _item;
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item = new AppWidgetConfig(_tmpAppWidgetId,_tmpCode,_tmpConfig,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppWidgetConfig getById(int appWidgetId) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final AppWidgetConfig _result;
      // moveToFirst returns false when the result is empty.
      if(_cursor.moveToFirst()) {
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result = new AppWidgetConfig(_tmpAppWidgetId,_tmpCode,_tmpConfig,_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<AppWidgetConfig> observeById(int appWidgetId) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    // The false argument means the callable does not run inside a transaction. The array names the
    // tables whose invalidation makes Room re-run the callable and emit a new value.
    return CoroutinesRoom.createFlow(database, false, new String[]{StringDecoder.decode("")}, new Callable<AppWidgetConfig>() {
      @Override
      public AppWidgetConfig call() throws Exception {
        // Runs every time the observed table changes, and emits null when no row matches.
        final Cursor _cursor = DBUtil.query(GameDaoImpl.getDatabase(GameDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
          final AppWidgetConfig _result;
          if(_cursor.moveToFirst()) {
            final int _tmpAppWidgetId;
            _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final String _tmpConfig;
            _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            _result = new AppWidgetConfig(_tmpAppWidgetId,_tmpCode,_tmpConfig,_tmpExtra);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the bound query must outlive each run.
          _cursor.close();
        }
      }

      // Returns the query to Room's pool once the callable itself is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
