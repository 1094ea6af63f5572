package com.talranix.investnurse.trade.view;

/**
 * Point of the trade chart: the kedell intraday point plus the date text shown on the time axis.
 */
public class TimeData extends com.talranix.kedelllibrary.stock.TimeData {

    /**
     * Date as "yyyy-MM-dd...", the axis shows characters 5 to 10 (MM-dd).
     */
    private String dateStr;

    public TimeData() {
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
