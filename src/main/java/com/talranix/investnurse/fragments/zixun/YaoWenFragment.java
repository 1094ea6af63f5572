/*
 * Shows one page of news from a fixed endpoint, reusing NewsFragment's layout and empty view but
 * not its paged URL. getData here ignores the url built in NewsFragment.init, so the no-URL branch
 * of NewsFragment.getData never runs for this feed.
 */
package com.talranix.investnurse.fragments.zixun;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.adapters.YaoWenAdapter;
import com.talranix.investnurse.fragments.zixuan.NewsFragment;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;

public class YaoWenFragment extends NewsFragment {

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Pull-up is disabled since the request carries no page number.
        super.initEvent(savedInstanceState);
        ((PullableListView) list).setCanPullUp(false);
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new YaoWenAdapter(getContext());
    }

    @Override
    protected void getData() {
        ICallByHttp.getZiXunNews(netHandler, TAG);
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Unlike NewsFragment.parserJson, this leaves emptyView untouched; a missing or empty data
        // array just yields no rows.
        JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
        List<Object> list = new ArrayList<>();
        if (!JsonObjectUtil.isEmpty(jsonArray)) {
            for (JsonElement o : jsonArray) {
                list.add(o);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // super.onItemClick is not called here, so a tap only opens the detail screen.
        JsonObject je = (JsonObject) adapter.getItem(position);
        InvestNurseUtils.showNewsDetailActivity(getContext(), je);


    }
}
