/*
 * Carries one trade record for a user: a date string, security code and name, deal type, count,
 * price and amount, and long-valued profit, executed amount, executed quantity and available
 * quantity, each with plain accessors. Nothing is computed or checked. DealAmount, for example, is
 * not derived from DealCount times DealPrice, so callers must keep them consistent.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

public class FansTradeEntity implements Serializable {

    public String getDatestr() {
        return Datestr;
    }

    public float getDealAmount() {
        return DealAmount;
    }

    public int getDealCount() {
        return DealCount;
    }

    /**
     * Widens the int field to float. Values are exact up to 2^24, so a stored 1234 reads back as
     * 1234.0.
     */
    public float getDealPrice() {
        return DealPrice;
    }

    public String getDealType() {
        return DealType;
    }

    public String getSecCode() {
        return SecCode;
    }

    public String getSecName() {
        return SecName;
    }

    public String getTraceTag() {
        return TraceTag;
    }

    private String Datestr;

    private float DealAmount;

    private int DealCount;

    /**
     * DealPrice is stored as an int and set through an int, so the caller must round or truncate
     * any fractional price before calling setDealPrice.
     */
    private int DealPrice;

    private String DealType;

    private String SecCode;

    private String SecName;

    private String TraceTag;

    public void setDatestr(String datestr) {
        Datestr = datestr;
    }

    public void setDealAmount(float dealAmount) {
        DealAmount = dealAmount;
    }

    public void setDealCount(int dealCount) {
        DealCount = dealCount;
    }

    public void setDealPrice(int dealPrice) {
        DealPrice = dealPrice;
    }

    public void setDealType(String dealType) {
        DealType = dealType;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setSecName(String secName) {
        SecName = secName;
    }

    public void setTraceTag(String traceTag) {
        TraceTag = traceTag;
    }


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;

    public long getProfitAmount() {
        return ProfitAmount;
    }

    public void setProfitAmount(long profitAmount) {
        ProfitAmount = profitAmount;
    }

    public long getExecAmount() {
        return ExecAmount;
    }

    public void setExecAmount(long execAmount) {
        ExecAmount = execAmount;
    }

    public long getAvailableQty() {
        return AvailableQty;
    }

    public void setAvailableQty(long availableQty) {
        AvailableQty = availableQty;
    }

    public long getExecQty() {
        return ExecQty;
    }

    public void setExecQty(long execQty) {
        ExecQty = execQty;
    }

    /**
     * These four are long, while DealAmount and DealCount above are float and int; the two groups
     * are stored separately and never reconciled.
     */
    private long ProfitAmount;

    private long ExecAmount;

    private long AvailableQty;

    private long ExecQty;
}
