/*
 * Describes a stock added to a watch list, with its name, market, label, add time, cost price and
 * holding. Every field carries @Expose, so Gson includes them when a builder is told to serialize
 * only exposed fields.
 */
package com.talranix.investnurse.moden;

import com.zenratra.library.util.DateUtil;
import com.google.gson.annotations.Expose;
import com.talranix.investnurse.netSocket.FormatTransfer;

import java.io.Serializable;

/**
 * 添加自选股票Model
 */
public class Stock implements Serializable {
    @Expose
    public String stockName;
    @Expose
    public short market;
    @Expose
    public String label;
    @Expose
    public long addTime;
    @Expose
    public int costPrice;
    @Expose
    public long hold;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public short getMarket() {
        return market;
    }

    public void setMarket(short market) {
        this.market = market;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Converts market to bytes through FormatTransfer.toLH, decodes those bytes with the platform
     * default charset and appends label to form the stock code.
     */
    public String getStockNO() {
        StringBuffer sb = new StringBuffer();
        byte[] ss = FormatTransfer.toLH(market);
        sb.append(new String(ss, 0, ss.length)).append(label);
        return sb.toString();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Formats addTime as yyyyMMdd and parses the result as an int, so the value equals year*10000
     * + month*100 + day.
     */
    public int getAddTime() {
        String sDate = DateUtil.dateFormat("yyyyMMdd", addTime);
        return Integer.parseInt(sDate);
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public long getHold() {
        return hold;
    }

    public void setHold(long hold) {
        this.hold = hold;
    }
}
