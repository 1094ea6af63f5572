/*
 * Represents one stock holding of a user: serial number, stock code and name, total, yesterday's
 * and available quantities, average cost, latest price, profit and market value. Every numeric
 * field is long and each accessor only stores or returns its value, so the class does no
 * arithmetic.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

public class StockHold implements Serializable {

    public long getSerialNum() {
        return SerialNum;
    }

    public void setSerialNum(long serialNum) {
        SerialNum = serialNum;
    }

    private long SerialNum;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;

    public String getStockCode() {
        return StockCode;
    }

    public void setStockCode(String stockCode) {
        StockCode = stockCode;
    }

    public String getStockName() {
        return StockName;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }

    public long getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(long totalQty) {
        TotalQty = totalQty;
    }

    /**
     * YesterdayTotalQty is separate from TotalQty; nothing copies one into the other.
     */
    public long getYesterdayTotalQty() {
        return YesterdayTotalQty;
    }

    public void setYesterdayTotalQty(long yesterdayTotalQty) {
        YesterdayTotalQty = yesterdayTotalQty;
    }

    public long getAvailableQty() {
        return AvailableQty;
    }

    public void setAvailableQty(long availableQty) {
        AvailableQty = availableQty;
    }

    /**
     * AverageCost and LatestPrice are long, so they cannot hold fractions; any scaling of prices
     * into whole numbers is left to the code that fills them.
     */
    public long getAverageCost() {
        return AverageCost;
    }

    public void setAverageCost(long averageCost) {
        AverageCost = averageCost;
    }

    public long getProfit() {
        return Profit;
    }

    public void setProfit(long profit) {
        Profit = profit;
    }

    public long getLatestPrice() {
        return LatestPrice;
    }

    public void setLatestPrice(long latestPrice) {
        LatestPrice = latestPrice;
    }

    private String StockCode;

    private String StockName;

    private long TotalQty;

    private long YesterdayTotalQty;

    private long AvailableQty;

    private long AverageCost;

    private long Profit;

    /**
     * MarketValue is stored independently, and setting TotalQty or LatestPrice does not update it.
     * With TotalQty 100 and LatestPrice 50, it stays at whatever value was last set, not 5000.
     */
    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long marketValue) {
        MarketValue = marketValue;
    }

    private long LatestPrice;

    private long MarketValue;
}
