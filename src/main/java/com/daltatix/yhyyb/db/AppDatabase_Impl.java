/*
 * Supplies Room's runtime pieces for AppDatabase: an open helper that creates, validates and
 * migrates a one-table schema at version 1, an invalidation tracker, a table wipe and a lazily
 * built DAO. createOpenHelper wraps a RoomOpenHelper delegate in a SQLite configuration built from
 * the DatabaseConfiguration, and Room calls the delegate's hooks when the file is created, opened
 * or migrated. onOpen stores the connection in mDatabase and starts invalidation tracking, and
 * clearAllTables and the DAO then work through that base-class state.
 */
package com.daltatix.yhyyb.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talratra.guang.adsource.mediatomsource.GameDao;
import com.talratra.guang.adsource.mediatomsource.GameDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    private volatile GameDao _desktopAppWidgetDao;

    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate(1) fixes the schema version at 1. The two strings after the delegate are the
        // identity and legacy hashes, which Room compares with those stored in the file to detect
        // a schema change.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created. The three statements run in order, so
                // any statement that depends on an earlier one must stay after it.
                _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
                _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
                _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration before the tables are recreated. Registered
                // callbacks are notified only after the drop has run.
                _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection must be stored before invalidation tracking starts and before
                // user callbacks run, because both may work through the database.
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
                // Removes FTS sync triggers before the migration steps change the schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Builds the expected shape of the one entity table: four non-null columns with no
                // defaults, where the first has primary-key position 1 and the other three have 0.
                final HashMap<String, TableInfo.Column> _columnsGameDownload = new HashMap<String, TableInfo.Column>(4);
                _columnsGameDownload.put(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), new TableInfo.Column(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameDownload.put(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), new TableInfo.Column(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameDownload.put(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), new TableInfo.Column(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameDownload.put(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), new TableInfo.Column(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the expected table has no foreign keys or indices, and
                // any that exist in the file will fail validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysGameDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGameDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGameDownload = new TableInfo(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), _columnsGameDownload, _foreignKeysGameDownload, _indicesGameDownload);
                final TableInfo _existingGameDownload = TableInfo.read(_db, com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
                // Any difference fails validation, for example a column whose nullability changed.
                // The failure message carries both the expected and the found description.
                if (!_infoGameDownload.equals(_existingGameDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("") + _infoGameDownload + com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("") + _existingGameDownload);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""), com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
        // The helper factory comes from the configuration, so a builder can supply a different
        // SQLite implementation without changing this class.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning there are no FTS shadow tables and no views to map onto
        // base tables, so the tracker watches only the named table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
    }

    @Override
    public void clearAllTables() {
        // Blocking database work is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The wipe runs inside a transaction so that it either applies fully or is rolled
            // back.
            _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally even when the wipe fails. The cursor is closed at once, so only
            // the statement's effect is wanted.
            _db.query(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("")).close();
            // If the caller already holds an outer transaction, endTransaction leaves that
            // transaction open, and this statement is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL(com.talratra.guang.adsource.mediatomsource.StringDecoder.decode(""));
            }
        }
    }

    @Override
    public GameDao getDesktopAppWidgetDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building an instance.
        if (_desktopAppWidgetDao != null) {
            return _desktopAppWidgetDao;
        } else {
            synchronized (this) {
                if (_desktopAppWidgetDao == null) {
                    _desktopAppWidgetDao = new GameDaoImpl(this);
                }
                return _desktopAppWidgetDao;
            }
        }
    }
}
