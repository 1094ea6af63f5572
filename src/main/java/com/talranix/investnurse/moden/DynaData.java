/*
 * Bundles a security's SEC_STATIC and SEC_DYNA records with its short market code so that they
 * travel together as one object. Because it is Serializable, Java serialization will also require
 * both NetDll field types to be serializable.
 */
package com.talranix.investnurse.moden;

import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.io.Serializable;

public class DynaData implements Serializable {
    NetDll.NetInterface.SEC_STATIC sec_static;
    NetDll.NetInterface.SEC_DYNA sec_dyna;
    short market;

    public NetDll.NetInterface.SEC_STATIC getSec_static() {

        return sec_static;
    }

    public NetDll.NetInterface.SEC_DYNA getSec_dyna() {
        return sec_dyna;
    }

    public short getMarket() {
        return market;
    }

    public void setMarket(short market) {
        this.market = market;
    }

    /**
     * Fills sec_static even though its parameter is named dyna; call setSecDyna as well to fill
     * both records.
     */
    public void setSecSatic(NetDll.NetInterface.SEC_STATIC dyna) {
        this.sec_static = dyna;
    }

    public void setSecDyna(NetDll.NetInterface.SEC_DYNA dyna) {
        this.sec_dyna = dyna;
    }
}
