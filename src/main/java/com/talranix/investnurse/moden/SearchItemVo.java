/*
 * Represents one stock entry in a search list and moves it to and from a database row.
 * buildContentValues turns the name, id, market and added flag into a row, and setCursor reads
 * those same columns back and marks the item as a search record. The digit, isFirst and type
 * values exist only in memory and are never written to the row.
 */
package com.talranix.investnurse.moden;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenratra.library.util.DBUtil;

public class SearchItemVo {

    private String stockName;
    private String stockId;
    private byte digit;
    private boolean isAdd = false;
    private SearchItemType type;
    private boolean isFirst = false;
    private short market;

    /**
     * The row also gets isDeleted set to 0 and insertTime set to the current epoch milliseconds,
     * so each call stamps a fresh time.
     */
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("stockName", stockName);
        values.put("stockId", stockId);
        values.put("market", market);
        values.put("addStatus", isAdd);
        values.put("isDeleted", 0);
        values.put("insertTime", System.currentTimeMillis());
        return values;
    }

    /**
     * Reads the cursor's current row. addStatus counts as added when it is non-zero, market is
     * narrowed to short, and type is always set to SEARCH_RECODE whatever was stored.
     */
    public void setCursor(Cursor course) {
        stockName = DBUtil.getStringColumn(course, "stockName");
        stockId = DBUtil.getStringColumn(course, "stockId");
        market = (short) DBUtil.getIntColumn(course, "market");
        isAdd = DBUtil.getIntColumn(course, "addStatus") != 0;
        type = SearchItemType.SEARCH_RECODE;
    }

    public short getMarket() {
        return market;
    }

    public void setMarket(short market) {
        this.market = market;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public SearchItemType getType() {
        return type;
    }

    public void setType(SearchItemType type) {
        this.type = type;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public byte getDigit() {
        return digit;
    }

    public void setDigit(byte digit) {
        this.digit = digit;
    }

    public enum SearchItemType {

        SEARCH_RECODE, HOT_RECOMMEND, CLEAR_SEARCH_RECODE
    }
}
