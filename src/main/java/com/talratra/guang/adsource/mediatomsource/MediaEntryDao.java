/*
 * Implements MediaDao for GameAppInfo rows on a RoomDatabase. The constructor builds insert,
 * delete and update adapters plus one shared update statement, each with SQL text from
 * StringDecoder. Statements bind the columns in the order id, name, index URL, folder name, and
 * reads build each GameAppInfo from four named columns. Each write method asserts it is not in a
 * suspending transaction, then begins a transaction. It marks the transaction successful only
 * after the statement has run, and ends it in finally, so an exception leaves the transaction
 * uncommitted.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.database.Cursor;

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

public final class MediaEntryDao extends MediaDao {
    private final RoomDatabase database;
    /**
     * Binds all four GameAppInfo fields for an insert.
     */
    private final EntityInsertionAdapter<GameAppInfo> insertionAdapter;

    /**
     * Binds only the id, so the other fields of the passed object do not affect which row is
     * targeted.
     */
    private final EntityDeletionOrUpdateAdapter<GameAppInfo> deleteAdapter;

    /**
     * Binds the four field values and then the id again as a fifth parameter.
     */
    private final EntityDeletionOrUpdateAdapter<GameAppInfo> updateAdapter;

    /**
     * A single compiled statement acquired and released on each updateFields call. It takes three
     * parameters: index URL, folder name, then game id.
     */
    private final SharedSQLiteStatement clearStatement;

    public MediaEntryDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<GameAppInfo>(roomDatabase) {
            @Override public String createQuery() {
                return StringDecoder.decode("");
            }

            // A null getter is bound with bindNull because Android's bindString rejects null
            // values.
            @Override public void bind(SupportSQLiteStatement stmt, GameAppInfo value) {
                if (value.getGameAppId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameAppId());
                }

                if (value.getGameAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameAppName());
                }

                if (value.getIndexUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIndexUrl());
                }

                if (value.getThisVersionFolderName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThisVersionFolderName());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<GameAppInfo>(roomDatabase) {
            @Override public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override public void bind(SupportSQLiteStatement stmt, GameAppInfo value) {
                if (value.getGameAppId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameAppId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GameAppInfo>(roomDatabase) {
            @Override public String createQuery() {
                return StringDecoder.decode("");
            }

            // Parameters 1 to 4 carry the field values and parameter 5 repeats the id, so the
            // query text must have five placeholders in this order.
            @Override public void bind(SupportSQLiteStatement stmt, GameAppInfo value) {
                if (value.getGameAppId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameAppId());
                }

                if (value.getGameAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameAppName());
                }

                if (value.getIndexUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIndexUrl());
                }

                if (value.getThisVersionFolderName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThisVersionFolderName());
                }

                if (value.getGameAppId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGameAppId());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override public String createQuery() {
                StringDecoder.decode("");
                final String _query = StringDecoder.decode("");
                return _query;
            }
        };
    }

    /**
     * The count returned by handle is ignored, so deleting a row that does not exist completes
     * without any signal.
     */
    @Override
    public void delete(GameAppInfo info) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<GameAppInfo> getAll() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied and no cancellation signal is
        // used.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final List<GameAppInfo> _result = new ArrayList<GameAppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                final String _tmpVersionName;
                _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _result.add(new GameAppInfo(_tmpPackageName,_tmpAppName,_tmpVersionName,_tmpIconUrl));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GameAppInfo getById(String id) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        GameAppInfo _result = null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfAppName0x35 = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfVersionName0x35 = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfIconUrlx = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            if (_cursor.moveToFirst()) {
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName0x35);
                final String _tmpVersionName;
                _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName0x35);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrlx);
                _result = new GameAppInfo(_tmpPackageName,_tmpAppName,_tmpVersionName,_tmpIconUrl);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateFields(String gameId, String indexUrl, String versionFolderName) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        int _argIndex = 1;
        if (indexUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, indexUrl);
        }
        _argIndex = 2;
        if (versionFolderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, versionFolderName);
        }
        _argIndex = 3;
        if (gameId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gameId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public long insert(GameAppInfo info) {
        long _result;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _result = this.insertionAdapter.insertAndReturnId(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(GameAppInfo... infoArr) {
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total += this.updateAdapter.handleMultiple(infoArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }
}
