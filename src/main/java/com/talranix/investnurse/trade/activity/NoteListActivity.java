/*
 * Shows a refreshable list of trade notes and lets a logged-in user mark a note as good.
 * getAdapter, getData and parserJson override KRefreshListActivity hooks. getData sends the HTTP
 * request through ICallByHttp with netHandler, and parserJson turns each reply into rows according
 * to its reqId. A successful good reply calls getData again to reload the list. The right header
 * button opens TradeFeedBackActivity.
 */
package com.talranix.investnurse.trade.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.OnClick;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KRefreshListActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.trade.adapter.NoteListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表
 */

public class NoteListActivity extends KRefreshListActivity {
    NoteListAdapter mAdapter;

    @Override
    protected void initEvent() {
        // This line needs mAdapter, which only getAdapter assigns, so getAdapter must already have
        // run.
        refreshLayout.autoRefresh();

        mAdapter.setOnGoodClickListener(new NoteListAdapter.OnGoodClickListener() {
            @Override
            public void onGoodClicked(JsonElement je) {
                ClientUser user = Consts.getClientUser();
                if (Consts.isLogin()) {
                    if (user != null) {
                        user.getUserName();
                    }
                    // The note's Id is sent as toid, and the login name as uno.
                    int UserId = JsonObjectUtil.getInt(je, "Id");

                    String par = "toid=" + UserId + "&uno=" + Consts.getLoginName();
                    ICallByHttp.noteGoodClick(netHandler, par, TAG);
                }else {
                    // When logged out, no request is sent and only the login tip is shown.
                    ToastUtil.showMessage(R.string.track_login_tip);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        super.initData(savedInstanceState);
    }

    @Override
    protected void getData() {
        // Always asks for the first page of 20 notes. uno carries the login name.
        String par = "pageIndex=1&pageSize=20";
            par += "&uno=" + Consts.getLoginName();
        ICallByHttp.getNotes(netHandler, par, TAG);
    }

    @Override
    protected void resetRefreshTime() {
        // Reads the last-update text stored under this screen's refresh key and shows it on the
        // refresh header once the layout exists.
        String lastUpdateTime = SharePreUtils.getlastUpdateTime(getRefreshTimeKey());
        if (refreshLayout != null) {
            refreshLayout.setRefreshTime(lastUpdateTime);
        }
    }

    @Override
    public List parserJson(JsonObject jsonNode, int reqId) {
        List mExpertList = new ArrayList();
        // A TRADE_GET_NOTE reply carries its rows at data.data.dataList. Each row is kept as a raw
        // JsonElement, and an empty array yields an empty list.
        if (reqId == ICallByHttp.TRADE_GET_NOTE) {
            JsonObject data = JsonObjectUtil.getObject(jsonNode, "data");
            JsonObject o = JsonObjectUtil.getObject(data, "data");
            JsonArray jsonarray = JsonObjectUtil.getArray(o, "dataList");
            if (!JsonObjectUtil.isEmpty(jsonarray)) {
                Log.i("MyTradeMainFrament", "JsonObjectUtil is not empty..... ");
                for (JsonElement je : jsonarray) {
                    mExpertList.add(je);
                }
            }
        } else {
            // For a TRADE_NOTE_GOOD reply, status "success" reloads the list through getData; any other
            // status shows double_favor. Every reply other than TRADE_GET_NOTE returns null.
            if (reqId == ICallByHttp.TRADE_NOTE_GOOD) {
                JsonObject data = JsonObjectUtil.getObject(jsonNode, "data");
                if (!JsonObjectUtil.isNull(data)) {
                    String status = JsonObjectUtil.getString(data, "status");
                    if (status.equals("success")) {
                        getData();
                    }else {
                        ToastUtil.showMessage(R.string.double_favor);
                    }
                }
            }
            mExpertList = null;
        }
        return mExpertList;
    }

    @Override
    protected ArrayAdapter getAdapter() {
        // Keeps the adapter in mAdapter so initEvent can attach the good-click listener.
        mAdapter = new NoteListAdapter(this);
        return mAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trade_notelist;
    }

    /**
     * Bound by the generated view binder through a debouncing click listener.
     */
    @OnClick(R.id.rightbtn_linear)
    void OnRightClicked(View view) {
        showItemActivity(TradeFeedBackActivity.class);
    }
}
