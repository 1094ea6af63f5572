/*
 * Abstract search-history store over a SQLite table whose name each subclass supplies through
 * getTableName. Rows count as live only while isDeleted is '0': haveHistory and queryHistory
 * filter on it, but getCount and clearHistory do not. insertHistory and updateAddStatus both
 * consult haveHistory first, so together they act as an insert-or-update keyed on the stock id.
 * Each successful write notifies the observers registered on the shared MessageObservable.
 */
package com.talranix.investnurse.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenratra.library.db.MessageObservable;
import com.zenratra.library.db.MpDatabaseHelper;
import com.zenratra.library.db.OnMessageChange;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.DBUtil;
import com.talranix.investnurse.moden.SearchItemVo;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicSearchHistoryDB extends MpDatabaseHelper {

    public interface SearchHistoryColumn {
        public static final String ID = "id";
        public static final String COLUMN_STOCK_NAME = "stockName";
        public static final String COLUMN_STOCK_ID = "stockId";
        public static final String COLUMN_ADD_STATUS = "addStatus";
        public static final String COLUMN_STOCK_MARKET = "market";
        public static final String COLUMN_STATUS = "isDeleted";
        public static final String INSERT_TIME = "insertTime";
    }

    /**
     * Observers registered through registerObserver receive the written item after each successful
     * insert or update; clearHistory sends no notification.
     */
    MessageObservable observable = new MessageObservable();

    /**
     * Starts as true and drops to false on a null or empty cursor or on any exception. A row whose
     * isDeleted is not '0' counts as absent, so insertHistory may add another row for the same
     * stock id.
     */
    public boolean haveHistory(String stockId) {

        boolean bRet = true;
        try {
            String sref = String.format("select * from %s where %s = ? and %s = '0'", getTableName(),
                    SearchHistoryColumn.COLUMN_STOCK_ID, SearchHistoryColumn.COLUMN_STATUS);
            Cursor cursor = db.rawQuery(sref, new String[]{stockId});
            if (cursor == null || cursor.getCount() <= 0) {
                bRet = false;
                DBUtil.close(cursor);
            } else {
                DBUtil.close(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }

    /**
     * Counts every row, including those flagged as deleted, and returns 0 on any error.
     */
    public int getCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            String sref = String.format("select count(*) as total from %s", getTableName());
            cursor = db.rawQuery(sref, null);
            if (cursor != null && DBUtil.moveToNext(cursor)) {
                count = DBUtil.getIntColumn(cursor, "total");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBUtil.close(cursor);
        }
        return count;
    }

    /**
     * Removes all rows outright rather than setting isDeleted, and any error is swallowed.
     */
    public void clearHistory() {
        try {
            String updateString = String.format("delete from %s ", getTableName());

            db.execSQL(updateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With three live rows the result holds four items. The three rows come in the order SQLite
     * returns them, since there is no ORDER BY, and the first is marked with setFirst(true). A
     * trailing item of type CLEAR_SEARCH_RECODE follows. An empty table or an error gives an empty
     * list with no trailing item.
     */
    public List<Object> queryHistory() {
        String sref = String.format("select * from %s where %s = '0'", getTableName(),
                SearchHistoryColumn.COLUMN_STATUS);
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

    public void registerObserver(OnMessageChange observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(OnMessageChange observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * @param item
     */
    public void updateAddStatus(SearchItemVo item) {
        // An existing row gets the add flag (1 or 0) and the current time. The stock id goes in as
        // a bound parameter, while the two numbers are formatted straight into the SQL. The UPDATE
        // matches on stock id alone, so rows flagged as deleted with that id change too.
        if (haveHistory(item.getStockId())) {
            String updateString = String.format("UPDATE %s set %s = '%d', %s = '%d' where %s = ?",
                    getTableName(),
                    SearchHistoryColumn.COLUMN_ADD_STATUS, item.isAdd() ? 1 : 0, SearchHistoryColumn.INSERT_TIME,
                    System.currentTimeMillis(),
                    SearchHistoryColumn.COLUMN_STOCK_ID);

            SQLiteStatement statement = db.compileStatement(updateString);
            statement.bindString(1, item.getStockId());
            statement.execute();
            statement.close();
            observable.notifyChanged(item);
        } else {
            insertHistory(item);

        }
    }

    /**
     * @param item
     */
    public void insertHistory(SearchItemVo item) {
        // Skipped for a null item, a stock id that already has a live row, or empty content
        // values. An insert exception is swallowed, and then no observer is notified.
        if (item != null && !haveHistory(item.getStockId())) {
            ContentValues contentValues = item.buildContentValues();
            if (contentValues.size() != 0)
                try {
                    db.insert(getTableName(), null, contentValues);
                    observable.notifyChanged(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    protected abstract String getTableName();

    public abstract void disConnect();

}
