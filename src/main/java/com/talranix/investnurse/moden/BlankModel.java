/*
 * Holds a list of NetDll.NetInterface.STKOFBLANK records. The list is stored and returned as the
 * same reference given, and it is null until set.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.List;

public class BlankModel {

    List<NetDll.NetInterface.STKOFBLANK> stkofblanks;

    public List<NetDll.NetInterface.STKOFBLANK> getStkofblanks() {
        return stkofblanks;
    }

    public void setStkofblanks(List<NetDll.NetInterface.STKOFBLANK> stkofblanks) {
        this.stkofblanks = stkofblanks;
    }
}
