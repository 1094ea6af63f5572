/*
 * Describes one user entry by id, name, total yield and win count, plus a subscription flag, as a
 * serializable bean whose accessors only store and return fields.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

public class FansEntity implements Serializable {

    /**
     * The getter is named isSubscribe but the setter is setIsSubscribe, so JavaBeans introspection
     * treats them as separate properties.
     */
    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;

    public long getTotalYield() {
        return TotalYield;
    }

    public void setTotalYield(long totalYield) {
        TotalYield = totalYield;
    }

    private long TotalYield;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName;

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    private int win;

    /**
     * Starts as true, so a new instance counts as subscribed until setIsSubscribe(false) is
     * called.
     */
    private boolean isSubscribe=true;//是否订阅

}
