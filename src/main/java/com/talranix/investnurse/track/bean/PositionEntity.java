/*
 * Describes one held position by security code and name, cost price, an int balance SecBal, the
 * float figures cys, cyspercent, now and volrange, an int flag tpflag, a trace tag and a user
 * name. It is a serializable bean whose accessors only store and return fields, so no figure is
 * computed from another.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the exact set of fields and
 * their types.
 */
public class PositionEntity implements Serializable {
    private float CostPrice;

    private float cys;

    private float cyspercent;

    private float now;

    /**
     * SecBal is an int, while quantities in StockHold and FansTradeEntity are long; values above
     * 2,147,483,647 cannot be stored here.
     */
    private int SecBal;

    private String SecCode;

    private String SecName;

    /**
     * tpflag accepts any int; no set of allowed values is enforced.
     */
    private int tpflag;

    private String TraceTag;

    private String UserName;

    private float volrange;

    public float getCostPrice() {
        return CostPrice;
    }

    public float getCys() {
        return cys;
    }

    public float getCyspercent() {
        return cyspercent;
    }

    public float getNow() {
        return now;
    }

    public int getSecBal() {
        return SecBal;
    }

    public String getSecCode() {
        return SecCode;
    }

    public String getSecName() {
        return SecName;
    }

    public int getTpflag() {
        return tpflag;
    }

    public String getTraceTag() {
        return TraceTag;
    }

    public String getUserName() {
        return UserName;
    }

    public float getVolrange() {
        return volrange;
    }

    public void setCostPrice(float costPrice) {
        CostPrice = costPrice;
    }

    public void setCys(float cys) {
        this.cys = cys;
    }

    public void setCyspercent(float cyspercent) {
        this.cyspercent = cyspercent;
    }

    public void setNow(float now) {
        this.now = now;
    }

    public void setSecBal(int secBal) {
        SecBal = secBal;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setSecName(String secName) {
        SecName = secName;
    }

    public void setTpflag(int tpflag) {
        this.tpflag = tpflag;
    }

    public void setTraceTag(String traceTag) {
        TraceTag = traceTag;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVolrange(float volrange) {
        this.volrange = volrange;
    }
}
