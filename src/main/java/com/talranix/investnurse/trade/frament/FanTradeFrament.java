/*
 * Shows another user's trades through MyTradeMainFragment's view. The user name comes from the
 * activity's "username" extra, and each refresh also requests data.
 */
package com.talranix.investnurse.trade.frament;

import android.util.Log;

/**
 *
 * 粉丝交易
 */

public class FanTradeFrament extends MyTradeMainFragment {

    @Override
    public void refeshview() {
        super.refeshview();
        reqdata();
    }

    /**
     * Both visibility callbacks are empty and do not call the parent.
     */
    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    protected void getUserName(){
        mUserName=getActivity().getIntent().getStringExtra("username");
        Log.i("FanTradeFrament", "mUserName=" + mUserName+"...............");


    }
}
