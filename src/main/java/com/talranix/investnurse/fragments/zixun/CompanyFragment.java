/*
 * Reuses GunDongFragment's parsing and tap handling but fetches its items from the company
 * endpoint.
 */
package com.talranix.investnurse.fragments.zixun;

import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

public class CompanyFragment extends GunDongFragment {

    @Override
    protected void getData() {
        ICallByHttp.getZiXunCompany(netHandler, TAG);
    }

}
