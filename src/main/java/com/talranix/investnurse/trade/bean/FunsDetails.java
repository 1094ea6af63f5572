/*
 * Holds one fund-detail entry of a simulated account: the user id, the day's funds as a long and
 * its time as text, with plain getters and setters.
 */
package com.talranix.investnurse.trade.bean;

/**
 * 模拟账户资金明细对象
 */

public class FunsDetails {
    private String UserId;
    /**
     * Kept as a whole number; no scale is applied here.
     */
    private long Todayfunds;
    private String fundstime;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public long getTodayfunds() {
        return Todayfunds;
    }

    public void setTodayfunds(long todayfunds) {
        Todayfunds = todayfunds;
    }

    public String getFundstime() {
        return fundstime;
    }

    public void setFundstime(String fundstime) {
        this.fundstime = fundstime;
    }
}
