/*
 * Shows the fragment_live layout inside a NetWorkFragment. Each callback it implements does
 * nothing, and getUrl and parserJson return null, so it loads no data.
 */
package com.talranix.investnurse.fragments;

import android.os.Bundle;

import com.zenratra.library.fragment.NetWorkFragment;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;

import java.util.List;

public class LiveFragment extends NetWorkFragment {
    @Override
    protected void init() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live;
    }

    @Override
    protected void getData() {

    }

    @Override
    public String getUrl(int reqId) {
        return null;
    }

    @Override
    public void failed(int reqId) {

    }

    @Override
    public void onLoad(boolean suc) {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }
}
