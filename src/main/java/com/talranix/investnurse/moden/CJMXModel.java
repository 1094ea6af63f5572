/*
 * Groups a CJMX_RES value with a list of CJMX entries, both NetDll.NetInterface types, stored and
 * returned as given.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.List;

public class CJMXModel {

    List<NetDll.NetInterface.CJMX> cjmxList;

    NetDll.NetInterface.CJMX_RES pRes;

    public NetDll.NetInterface.CJMX_RES getpRes() {
        return pRes;
    }

    /**
     * Named setCJMXRes rather than setpRes, yet it sets the same pRes that getpRes returns.
     */
    public void setCJMXRes(NetDll.NetInterface.CJMX_RES pRes) {
        this.pRes = pRes;
    }

    public List<NetDll.NetInterface.CJMX> getCjmxList() {
        return cjmxList;
    }

    public void setCjmxList(List<NetDll.NetInterface.CJMX> cjmxList) {
        this.cjmxList = cjmxList;
    }
}
