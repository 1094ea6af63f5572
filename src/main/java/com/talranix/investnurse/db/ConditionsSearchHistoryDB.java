/*
 * Singleton search-history store for condition searches, backed by the table
 * conditionSearchHistory, which adds market and insertTime columns to the shared layout. onCreate
 * creates the table, and queryHistory replaces the base version. It first trims the table to the
 * three newest rows by insertTime and then reads back every remaining row without the isDeleted
 * filter. disConnect closes the shared instance and clears it, so the next getInstance builds a
 * fresh one.
 */
package com.talranix.investnurse.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.DBUtil;
import com.talranix.investnurse.moden.SearchItemVo;

import java.util.ArrayList;
import java.util.List;

public class ConditionsSearchHistoryDB extends BasicSearchHistoryDB {
    private static final String TABLE_NAME = "conditionSearchHistory";
    /**
     * Columns in order: an auto-increment id, stock name and stock id as text, then market, add
     * status, deleted flag and insert time as integers.
     */
    public static final String SQL_CREATE_TABLE = String.format("create table if not exists %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text, %s text, %s integer,%s integer, %s integer,%s integer)", TABLE_NAME,
            SearchHistoryColumn.ID,
            SearchHistoryColumn.COLUMN_STOCK_NAME, SearchHistoryColumn.COLUMN_STOCK_ID, SearchHistoryColumn.COLUMN_STOCK_MARKET,
            SearchHistoryColumn.COLUMN_ADD_STATUS, SearchHistoryColumn.COLUMN_STATUS, SearchHistoryColumn.INSERT_TIME);

    private static ConditionsSearchHistoryDB instance = null;

    private ConditionsSearchHistoryDB() {
        super();
    }


    /**
     * super.onCreate runs first, then the table is created; "if not exists" avoids an error when
     * the table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(SQL_CREATE_TABLE);

    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Creates the instance lazily on the first call. The second null check inside the lock stops
     * two threads that both passed the first check from each creating one.
     */
    public static ConditionsSearchHistoryDB getInstance() {
        if (instance == null) {
            synchronized (ConditionsSearchHistoryDB.class) {
                if (instance == null) {
                    instance = new ConditionsSearchHistoryDB();
                }
            }
        }
        return instance;
    }

    /**
     * The delete runs only when the table has more than three rows. It removes the ids that come
     * after the first three in insertTime-descending order; five rows give limit 5 offset 3, so
     * the two oldest are deleted. This statement sits outside the try block, so an exception from
     * it reaches the caller instead of producing an empty list.
     */
    @Override
    public List<Object> queryHistory() {
        // keep only the 3 most recent entries
        String deleteSQL = String.format("delete from %s where ( select count(*) from %s )> 3 and %s in ( select %s from %s order by %s desc limit ( select count(%s) from %s ) offset 3 )", getTableName(), getTableName()
                , SearchHistoryColumn.ID, SearchHistoryColumn.ID, getTableName(), SearchHistoryColumn.INSERT_TIME, SearchHistoryColumn.ID, getTableName());
        db.execSQL(deleteSQL);
        // Unlike the base query there is no isDeleted filter and no ORDER BY. The list shape is
        // the same: the first item is flagged and a clear item trails.
        String sref = String.format("select * from %s ", getTableName());
        List<Object> listHistory = new ArrayList<Object>();
        try {
            Cursor cursor = db.rawQuery(sref, null);
            while (DBUtil.moveToNext(cursor)) {
                SearchItemVo item = new SearchItemVo();
                item.setCursor(cursor);
                listHistory.add(item);
            }

            DBUtil.close(cursor);
            if (CollectionUtils.size(listHistory) > 0) {
                ((SearchItemVo) listHistory.get(0)).setFirst(true);
                SearchItemVo item = new SearchItemVo();
                item.setType(SearchItemVo.SearchItemType.CLEAR_SEARCH_RECODE);
                listHistory.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listHistory;
    }

    /**
     * Closes the shared connection and nulls the static instance, so any later getInstance call
     * starts over with a new object.
     */
    @Override
    public void disConnect() {
        if (instance != null) {
            instance.disconnect();
            instance = null;
        }
    }
}
