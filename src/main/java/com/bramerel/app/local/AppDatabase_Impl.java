/*
 * Implements AppDatabase on Room for two tables, HotPicBean and LocalPicBean, which share the same
 * picture columns; LocalPicBean adds its own localPicId key. createOpenHelper supplies a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 1, and
 * passes lifecycle events on to registered callbacks. When a database is opened, onOpen stores it
 * and starts the invalidation tracker, which watches both tables. getDao lazily builds one
 * LocalPicDao_Impl for this database, and clearAllTables empties both tables in one transaction.
 */
package com.bramerel.app.local;

import app.data.local.LocalPicDao;
import app.data.local.LocalPicDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so that the first check in getDao, which takes no lock, sees a fully built DAO
     * written by another thread.
     */
    public volatile LocalPicDao picDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only the two entity
        // tables are observed.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HotPicBean", "LocalPicBean");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is the schema version. The two strings after the delegate are identity values
        // that RoomOpenHelper checks against the one stored in room_master_table when it opens an
        // existing database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is nullable. Here pic_id is the primary key, while LocalPicBean
                // below keys on localPicId, so that table can hold several rows with the same
                // pic_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HotPicBean` (`pic_id` INTEGER, `tag_list` TEXT, `pic_name` TEXT, `ratio` TEXT, `type` INTEGER, `lock` INTEGER, `is_new` INTEGER, `like_count` INTEGER, `author_name` TEXT, `pic_url` TEXT, `thumb_url` TEXT, `group_id` INTEGER, `group_name` TEXT, `localUrlPath` TEXT, PRIMARY KEY(`pic_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPicBean` (`localPicId` INTEGER, `pic_id` INTEGER, `tag_list` TEXT, `pic_name` TEXT, `ratio` TEXT, `type` INTEGER, `lock` INTEGER, `is_new` INTEGER, `like_count` INTEGER, `author_name` TEXT, `pic_url` TEXT, `thumb_url` TEXT, `group_id` INTEGER, `group_name` TEXT, `localUrlPath` TEXT, PRIMARY KEY(`localPicId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row. Its string must stay
                // equal to the first string passed to RoomOpenHelper below, or the identity check
                // fails when an existing database is opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '910d48e2e4ff7902516e1fac9873aa2b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used on destructive migration: both tables are dropped before the callbacks
                // receive onDestructiveMigration, and RoomOpenHelper then rebuilds them through
                // createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `HotPicBean`");
                _db.execSQL("DROP TABLE IF EXISTS `LocalPicBean`");
                // mCallbacks is null when no callbacks were registered, so each callback loop in
                // this delegate checks for null first.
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
                // The database is stored and the invalidation tracker is initialised before the
                // onOpen callbacks run, so those callbacks find a database that is ready to use.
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
                // Removes FTS sync triggers before migrations run; this schema creates none of its
                // own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column holds the name, SQL type, a not-null flag and the primary-key
                // position. Position 1 marks pic_id as the only key, 0 means the column is not
                // part of the key, and false allows NULL.
                final HashMap<String, TableInfo.Column> _columnsHotPicBean = new HashMap<String, TableInfo.Column>(14);
                _columnsHotPicBean.put("pic_id", new TableInfo.Column("pic_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("pic_name", new TableInfo.Column("pic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("ratio", new TableInfo.Column("ratio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("lock", new TableInfo.Column("lock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("is_new", new TableInfo.Column("is_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("like_count", new TableInfo.Column("like_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotPicBean.put("localUrlPath", new TableInfo.Column("localUrlPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHotPicBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHotPicBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHotPicBean = new TableInfo("HotPicBean", _columnsHotPicBean, _foreignKeysHotPicBean, _indicesHotPicBean);
                // TableInfo.read loads the actual columns, foreign keys and indices from the file,
                // and equals compares them with the expected description. A missing table reads
                // with no columns and so fails the check.
                final TableInfo _existingHotPicBean = TableInfo.read(_db, "HotPicBean");
                if (!_infoHotPicBean.equals(_existingHotPicBean)) {
                    // The first mismatch ends validation with false and a message showing both
                    // descriptions; RoomOpenHelper then throws, and the database does not open.
                    return new RoomOpenHelper.ValidationResult(false, "HotPicBean(com.bramerel.app.bean.HotPicBean).\n"
                            + " Expected:\n" + _infoHotPicBean + "\n"
                            + " Found:\n" + _existingHotPicBean);
                }
                // LocalPicBean is checked the same way: 15 columns, with localPicId at primary-key
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsLocalPicBean = new HashMap<String, TableInfo.Column>(15);
                _columnsLocalPicBean.put("localPicId", new TableInfo.Column("localPicId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("pic_id", new TableInfo.Column("pic_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("pic_name", new TableInfo.Column("pic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("ratio", new TableInfo.Column("ratio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("lock", new TableInfo.Column("lock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("is_new", new TableInfo.Column("is_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("like_count", new TableInfo.Column("like_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalPicBean.put("localUrlPath", new TableInfo.Column("localUrlPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPicBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalPicBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalPicBean = new TableInfo("LocalPicBean", _columnsLocalPicBean, _foreignKeysLocalPicBean, _indicesLocalPicBean);
                final TableInfo _existingLocalPicBean = TableInfo.read(_db, "LocalPicBean");
                if (!_infoLocalPicBean.equals(_existingLocalPicBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocalPicBean(com.bramerel.app.bean.LocalPicBean).\n"
                            + " Expected:\n" + _infoLocalPicBean + "\n"
                            + " Found:\n" + _existingLocalPicBean);
                }
                // Reached only when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "910d48e2e4ff7902516e1fac9873aa2b", "5e6d33e80def90b2fe25eebf31e02a66");
        // The helper takes its context and database name from the Room configuration, uses the
        // RoomOpenHelper as its callback, and is built by the configured factory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public LocalPicDao getDao() {
        // Double-checked locking: the first null test skips the lock once the DAO exists, and the
        // second test, inside the lock, stops two threads from each building an instance.
        if (picDao != null) {
            return picDao;
        } else {
            synchronized(this) {
                if(picDao == null) {
                    picDao = new LocalPicDao_Impl(this);
                }
                return picDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the database allows main-thread queries, because the
        // deletes and VACUUM below do blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so either both tables are emptied or, if one
            // fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HotPicBean`");
            _db.execSQL("DELETE FROM `LocalPicBean`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction closes even when a DELETE throws;
            // the checkpoint and VACUUM then run on both paths.
            super.endTransaction();
            // Only the side effect is needed, which moves write-ahead log content into the main
            // file, so the cursor is closed straight away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
