/*
 * Carries one order-book snapshot: the reference close price, buy and sell prices with their
 * volumes, and digit. Prices are integers scaled by digit; KWdMxView divides each by digit and
 * shows log10(digit) decimals, so with digit 100 a price of 1234 appears as 12.34. KWdMxView reads
 * indexes 0 to 4 of each array.
 */
package com.talranix.kedelllibrary.stock.model;

public class KWdmxModel {

    private int closePrice;
    private int[] buyPrice;
    private int[] buyVol;
    private int[] sellPrice;
    private int[] sellVol;
    private double digit;

    public int getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(int closePrice) {
        this.closePrice = closePrice;
    }

    public int[] getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(int[] buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int[] getBuyVol() {
        return buyVol;
    }

    public void setBuyVol(int[] buyVol) {
        this.buyVol = buyVol;
    }

    public int[] getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(int[] sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int[] getSellVol() {
        return sellVol;
    }

    public void setSellVol(int[] sellVol) {
        this.sellVol = sellVol;
    }

    public double getDigit() {
        return digit;
    }

    public void setDigit(double digit) {
        this.digit = digit;
    }
}
