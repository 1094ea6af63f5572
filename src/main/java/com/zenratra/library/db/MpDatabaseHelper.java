/*
 * Base for tables kept in the shared database file mpm.db, schema version 1. Every subclass
 * constructor raises a static connection count and reopens the shared static handle if it is
 * missing or closed. onCreate builds the crash_log table when the file is first created, and
 * disconnect lowers the count and closes the handle as described there.
 */
package com.zenratra.library.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.util.Log;

/**
 * 数据库辅助操作类.
 */
public abstract class MpDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = MpDatabaseHelper.class.getSimpleName();
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mpm.db";

    // 获取所有类继承的db，并通过这个记录暗含连接数
    static int connectCount = 0;
    /**
     * Static, so all subclass instances read and write through this one handle.
     */
    protected static SQLiteDatabase db = null;

    public MpDatabaseHelper() {
        super(BaseApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
        connectCount++;
        if (db == null || !db.isOpen()) {
            db = getDatabase();
            Log.d(TAG, "open db + " + connectCount);
        }
    }

    /**
     * connectCount == 0时表示所有类 都处于断开连接 状态 当且仅当 connectCount == 1,
     * db数据库X存在且已打开时断开
     */
    protected void disconnect() {
        connectCount--;
        // Closes only when the decrement leaves the count at 1, then sets it to 0. With two
        // instances, 2 becomes 1 and the database closes. With one instance, 1 becomes 0 and
        // nothing closes.
        if (connectCount == 1) {
            if (db != null && db.isOpen()) {
                close();
                db.close();
                Log.d(TAG, "close db + " + connectCount);
                connectCount = 0;
            }
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet. A table added here later reaches existing
        // installs only if DATABASE_VERSION is raised and onUpgrade creates it.
        db.execSQL(CrashLogDatabase.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

}
