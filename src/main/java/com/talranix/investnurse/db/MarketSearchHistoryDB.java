/*
 * Singleton search-history store for market searches, backed by the table MarketSearchHistory,
 * which has only id, name, stock id, add status and deleted-flag columns. All queries and writes
 * come unchanged from BasicSearchHistoryDB. disConnect closes the shared instance and clears it,
 * so getInstance builds a new one afterwards.
 */
package com.talranix.investnurse.db;

public class MarketSearchHistoryDB extends BasicSearchHistoryDB {

    private static final String TABLE_NAME = "MarketSearchHistory";
    public static final String SQL_CREATE_TABLE = String.format("create table if not exists %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text, %s text, %s integer, %s integer)", TABLE_NAME,
            SearchHistoryColumn.ID, SearchHistoryColumn.COLUMN_STOCK_NAME, SearchHistoryColumn.COLUMN_STOCK_ID,
            SearchHistoryColumn.COLUMN_ADD_STATUS, SearchHistoryColumn.COLUMN_STATUS);

    private static MarketSearchHistoryDB instance = null;

    private MarketSearchHistoryDB() {
        super();
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Same double-checked lazy creation as the condition-search store: the null test is repeated
     * under the class lock.
     */
    public static MarketSearchHistoryDB getInstance() {
        if (instance == null) {
            synchronized (MarketSearchHistoryDB.class) {
                if (instance == null) {
                    instance = new MarketSearchHistoryDB();
                }
            }
        }
        return instance;
    }

    @Override
    public void disConnect() {
        if (instance != null) {
            instance.disconnect();
            instance = null;
        }
    }
}
