/*
 * Stores crash records in the crash_log table, through the single static SQLiteDatabase that
 * MpDatabaseHelper opens and shares. One lazily created instance is handed out. Entity mirrors a
 * row: toContentValue turns it into column values for insert, and toEntity turns the current
 * cursor row back into an Entity for findAll. Rows can be removed one at a time or by a set of
 * ids, and the delete methods report failure by their return value instead of throwing.
 */
package com.zenratra.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.DBUtil;
import com.zenratra.library.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 应用崩溃信息数据表
 */
public class CrashLogDatabase extends MpDatabaseHelper {
    public static final String TAG = CrashLogDatabase.class.getSimpleName();

    /**
     * The field is volatile, so a thread that sees it as non-null in the unlocked check also sees
     * a fully built object.
     */
    private static volatile CrashLogDatabase instance = null;
    public static final String TABLE_NAME = "crash_log";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_AUID = "auid";
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_UA = "user_agent";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_MSG = "message";
    public static final String COLUMN_STACK_TRACE = "stack_trace";
    /**
     * Expands to "create table if not exists crash_log (_id integer primary key autoincrement,
     * auid text, device_id text, user_agent text, time text, message text, stack_trace text)".
     * MpDatabaseHelper.onCreate runs it. Because time is text, sorting on it compares characters,
     * not instants.
     */
    public static final String SQL_CREATE_TABLE = String.format("create table if not exists %s (" + "%s integer primary key autoincrement," + "%s text,"
            + "%s text," + "%s text," + "%s text," + "%s text," + "%s text)", TABLE_NAME, COLUMN_ID, COLUMN_AUID, COLUMN_DEVICE_ID, COLUMN_UA, COLUMN_TIME,
            COLUMN_MSG, COLUMN_STACK_TRACE);

    /**
     * id is only filled when reading. On insert it is ignored and SQLite assigns the next
     * autoincrement value.
     */
    public static class Entity {
        public int id;
        public String auid;
        public String deviceId;
        public String userAgent;
        public String time;
        public String message;
        public String stackTrace;
    }

    /**
     * The context argument is not used: the instance is built through MpDatabaseHelper, which
     * takes its context from BaseApplication.
     */
    public static CrashLogDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashLogDatabase.class) {
                if (instance == null) {
                    instance = new CrashLogDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * id is left out on purpose, so the autoincrement column picks the key instead of a default 0
     * from a new Entity.
     */
    private ContentValues toContentValue(Entity entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_AUID, entity.auid);
        values.put(COLUMN_DEVICE_ID, entity.deviceId);
        values.put(COLUMN_UA, entity.userAgent);
        values.put(COLUMN_TIME, entity.time);
        values.put(COLUMN_MSG, entity.message);
        values.put(COLUMN_STACK_TRACE, entity.stackTrace);
        return values;
    }

    /**
     * The row id returned by insert is discarded, and the passed entity's id is not updated.
     */
    public void insert(Entity entity) {
        db.insert(TABLE_NAME, null, toContentValue(entity));
    }

    /**
     * Returns true whenever no exception is thrown, even if no row had that id. For example, id 42
     * gives the clause "_id = 42".
     */
    public boolean delete(int id) {
        boolean result = true;
        try {
            db.delete(TABLE_NAME, String.format("%s = %d", COLUMN_ID, id), null);
        } catch (Exception e) {
            Log.e(TAG, "failed to delete item", e);
            result = false;
        }
        return result;
    }

    /**
     * Returns false for an empty set without touching the table. For {3, 7} the clause becomes
     * "_id in (3,7)", so every listed row is removed in one statement.
     */
    public boolean delete(Set<Integer> ids) {
        boolean result = false;
        try {
            if (!CollectionUtils.isEmpty(ids)) {
                db.delete(TABLE_NAME, String.format("%s in (%s)", COLUMN_ID, TextUtils.join(",", ids)), null);
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to delete items", e);
        }
        return result;
    }

    /**
     * Reads the cursor's current row by column name, so the caller must already have moved the
     * cursor onto a row.
     */
    private Entity toEntity(Cursor cur) {
        Entity entity = new Entity();
        entity.id = DBUtil.getIntColumn(cur, COLUMN_ID);
        entity.auid = DBUtil.getStringColumn(cur, COLUMN_AUID);
        entity.deviceId = DBUtil.getStringColumn(cur, COLUMN_DEVICE_ID);
        entity.userAgent = DBUtil.getStringColumn(cur, COLUMN_UA);
        entity.time = DBUtil.getStringColumn(cur, COLUMN_TIME);
        entity.message = DBUtil.getStringColumn(cur, COLUMN_MSG);
        entity.stackTrace = DBUtil.getStringColumn(cur, COLUMN_STACK_TRACE);
        return entity;
    }

    /**
     * Never returns null: with no rows or on a query error, the list is empty. Rows come newest
     * first by the text order of time, and the cursor is closed in finally on every path.
     */
    public List<Entity> findAll() {
        List<Entity> result = new ArrayList<Entity>();

        Cursor cur = null;
        try {
            cur = db.rawQuery(String.format("select * from %s order by %s desc", TABLE_NAME, COLUMN_TIME), null);
            if (DBUtil.moveToFirst(cur)) {
                do {
                    result.add(toEntity(cur));
                } while (DBUtil.moveToNext(cur));
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to find all", e);
        } finally {
            DBUtil.close(cur);
        }
        return result;
    }

}
