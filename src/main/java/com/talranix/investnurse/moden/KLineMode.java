/*
 * Holds a K-line response made of a KLINE_RES value and the list of KLINE entries, both
 * NetDll.NetInterface types. The setters keep the references they are given, and the getters
 * return those same references.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.List;

/**
 * K线数据Mode
 */

public class KLineMode {
    NetDll.NetInterface.KLINE_RES klineRes;
    List<NetDll.NetInterface.KLINE> klines;

    public NetDll.NetInterface.KLINE_RES getKlineRes() {
        return klineRes;
    }

    public void setKlineRes(NetDll.NetInterface.KLINE_RES klineRes) {
        this.klineRes = klineRes;
    }

    public List<NetDll.NetInterface.KLINE> getKlines() {
        return klines;
    }

    public void setKlines(List<NetDll.NetInterface.KLINE> klines) {
        this.klines = klines;
    }
}
