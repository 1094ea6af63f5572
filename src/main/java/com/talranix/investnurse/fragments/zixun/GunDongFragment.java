/*
 * Shows a single-page list whose reply carries its rows under data.item rather than as a plain
 * array. parserJson reshapes that map through Gson into JsonObject rows for GunDongAdapter, and a
 * tap passes the row to the news detail screen. CompanyFragment reuses all of this with another
 * endpoint.
 */
package com.talranix.investnurse.fragments.zixun;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.adapters.GunDongAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GunDongFragment extends YaoWenFragment {
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Pull-up is off because getData sends no page number, so there is no next page to fetch.
        super.initEvent(savedInstanceState);
        ((PullableListView) list).setCanPullUp(false);
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new GunDongAdapter(getContext());
    }

    @Override
    protected void getData() {
        ICallByHttp.getZiXunGunDong(netHandler, TAG);
    }

    /*"data" is a map; its "item" entries are turned back into JSON elements*/
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        JsonObject object = JsonObjectUtil.getObject(jo, "data");
        // Gson parses into plain maps and lists, so numbers become Double and come back out of
        // toJsonTree as, for example, 5.0 instead of 5.
        Map<String, Map<String, Object>> mapXML = JsonObjectUtil.getGson().fromJson(object, Map.class);
        ArrayList<Map<String, Object>> items = Resolve.getInstance().getList(mapXML, "item");
        JsonArray array = (JsonArray) JsonObjectUtil.getGson().toJsonTree(items);
        List<Object> list = new ArrayList<>();
        // No items gives an empty list; otherwise every item becomes one row.
        if (CollectionUtils.size(items) > 0) {
            for (JsonElement item : array) {
                list.add(item);
            }

        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        JsonObject je = (JsonObject) adapter.getItem(position);
        InvestNurseUtils.showNewsDetailActivity(getContext(), je);



    }
}
