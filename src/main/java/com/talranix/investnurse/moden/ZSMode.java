/*
 * Holds an index-chart response made of a ZS_RES value and its list of MIN_ZS entries, both
 * NetDll.NetInterface types, kept as the references passed to the setters.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.List;

/**
 * 指数图数据Mode
 */

public class ZSMode {
    NetDll.NetInterface.ZS_RES zsRes;

    List<NetDll.NetInterface.MIN_ZS> minZses;

    public NetDll.NetInterface.ZS_RES getZsRes() {
        return zsRes;
    }

    public void setZsRes(NetDll.NetInterface.ZS_RES zsRes) {
        this.zsRes = zsRes;
    }

    public List<NetDll.NetInterface.MIN_ZS> getMinZses() {
        return minZses;
    }

    public void setMinZses(List<NetDll.NetInterface.MIN_ZS> minZses) {
        this.minZses = minZses;
    }
}
