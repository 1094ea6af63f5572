/*
 * Holds a trading account fetched by default: its numeric id, the owner type and the owner, with
 * plain getters and setters.
 */
package com.talranix.investnurse.trade.bean;

/**
 * 默认获取的交易账户信息，默认最新的那个交易账户ID
 */

public class TransactionAccount {
    private int tacc_id;
    /**
     * The owner type is a short code string; this class does not check it.
     */
    private String acc_owner_type;
    private String acc_owner;

    public int getTacc_id() {
        return tacc_id;
    }

    public void setTacc_id(int tacc_id) {
        this.tacc_id = tacc_id;
    }

    public String getAcc_owner_type() {
        return acc_owner_type;
    }

    public void setAcc_owner_type(String acc_owner_type) {
        this.acc_owner_type = acc_owner_type;
    }

    public String getAcc_owner() {
        return acc_owner;
    }

    public void setAcc_owner(String acc_owner) {
        this.acc_owner = acc_owner;
    }
}
