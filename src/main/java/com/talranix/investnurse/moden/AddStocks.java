package com.talranix.investnurse.moden;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股 of one account: the stocks with the group and version the account server keeps. Stored
 * as Gson JSON in the "stockSelected" preferences, so the field names are the JSON keys.
 */
public class AddStocks {
    /**
     * Never null: callers index, remove and count without checking.
     */
    @Expose
    private List<Stock> stocks = new ArrayList<>();
    @Expose
    private byte group;
    /**
     * The version the account server gave the uploaded list.
     */
    @Expose
    private long ver;
    /**
     * Read directly and trimmed by DllCall, so it starts empty rather than null.
     */
    @Expose
    public String groupName = "";

    public List<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    public byte getGroup() {
        return group;
    }

    public void setGroup(byte group) {
        this.group = group;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
