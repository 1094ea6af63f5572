/*
 * Reuses GunDongFragment's list behaviour and changes only the request, asking
 * GICallByHttp.getHuangJinInfo through netHandler.
 */
package com.talranix.investnurse.gfragments.zixun;

import com.talranix.investnurse.fragments.zixun.GunDongFragment;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

public class GHuangJinFragment extends  GunDongFragment{

    @Override
    protected void getData() {
        GICallByHttp.getHuangJinInfo(netHandler, TAG);
    }
}
