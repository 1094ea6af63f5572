/*
 * Pairs a stock's DynaData snapshot with a NetDll.NetInterface.STK_DAYSTAT record stored in zjlr.
 * Both are held as given and are null until set.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

public class ZjDataMode {


    private DynaData dynaData;

    private NetDll.NetInterface.STK_DAYSTAT zjlr;

    public DynaData getDynaData() {
        return dynaData;
    }

    public void setDynaData(DynaData dynaData) {
        this.dynaData = dynaData;
    }


    public NetDll.NetInterface.STK_DAYSTAT getZjlr() {
        return zjlr;
    }

    public void setZjlr(NetDll.NetInterface.STK_DAYSTAT zjlr) {
        this.zjlr = zjlr;
    }
}
