/*
 * Stores one intraday point's time, price, volume, amount and average price, together with the
 * change fields and the column colour. Every field is a primitive starting at 0, so a point read
 * before the chart fills zde, zdf and color shows no change and a colour value of 0.
 */
package com.talranix.kedelllibrary.stock;

import java.io.Serializable;

/**
 * One point of the intraday chart. The chart fills zde, zdf and color itself from the previous
 * close when it takes the points in.
 */
public class TimeData implements Serializable {

    /**
     * Point time in milliseconds.
     */
    private long time;
    /**
     * close is the price at this point. zde and zdf are measured against the previous close, which
     * this class does not store.
     */
    private double close;
    /**
     * 成交量、成交额
     */
    private long cjl;
    private long cje;
    /**
     * 原始成交量、成交额
     */
    private long cjlYS;
    private long cjeYS;
    /**
     * 均价
     */
    private double stockMeanLine;
    /**
     * 涨跌额、涨跌幅(%)
     */
    private double zde;
    /**
     * zdf is a percent, so a rise of 0.5 on a previous close of 10 is stored as 5, not 0.05.
     */
    private double zdf;
    /**
     * Colour of the volume column.
     */
    private int color;

    public TimeData() {
    }

    /**
     * Milliseconds, unlike the seconds in KLineData.time, so this value can go straight to
     * MyUtils.date2String.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public long getCjl() {
        return cjl;
    }

    public void setCjl(long cjl) {
        this.cjl = cjl;
    }

    public long getCje() {
        return cje;
    }

    public void setCje(long cje) {
        this.cje = cje;
    }

    public long getCjlYS() {
        return cjlYS;
    }

    public void setCjlYS(long cjlYS) {
        this.cjlYS = cjlYS;
    }

    public long getCjeYS() {
        return cjeYS;
    }

    public void setCjeYS(long cjeYS) {
        this.cjeYS = cjeYS;
    }

    public double getStockMeanLine() {
        return stockMeanLine;
    }

    public void setStockMeanLine(double stockMeanLine) {
        this.stockMeanLine = stockMeanLine;
    }

    public double getZde() {
        return zde;
    }

    public void setZde(double zde) {
        this.zde = zde;
    }

    public double getZdf() {
        return zdf;
    }

    public void setZdf(double zdf) {
        this.zdf = zdf;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
