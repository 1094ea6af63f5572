/*
 * Lists the user's price warnings in MyCollectionActivity's layout and swipe-delete menu. The data
 * comes from the pool list request with type "2". parserJson reads the reply into nested maps,
 * takes the "item" entries and turns them back into JSON rows. A swipe sends a "delt" command with
 * the row's sid, and a tap opens the warning editor with the market and label from the row's
 * bindid.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.adapters.MyWarningAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWarningActivity extends MyCollectionActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar.setTitle("我的预警");
        empty.setText("未设置预警");
        // The empty label starts hidden and is shown only when a list reply brings no items.
        ViewUtil.setGone(empty, true);
    }

    @Override
    protected ArrayAdapter getAdapter() {

        return new MyWarningAdapter(this);
    }

    @Override
    protected Object removeItem(int position) {
        // Rows here are JsonObjects built in parserJson, so the cast and the sid lookup depend on
        // that conversion.
        JsonObject vo = (JsonObject) adapter.getItem(position - list.getHeaderViewsCount());
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delt");
        map.put("sid", JsonObjectUtil.getString(vo, "sid"));
        // The delete uses the client user's token, while getData sends Consts.getToken().
        ICallByHttp.upDelPool(netHandler, map, Consts.getClientUser().getToken(), ICallByHttp.DEL_POOL_ID, TAG);
        return vo;
    }



    @Override
    public List parserJson(JsonObject jo, int reqId) {
        ViewUtil.setGone(progress, true);
        switch (reqId) {
            case ICallByHttp.DEL_POOL_ID:
                // The toast shows whenever a delete reply reaches parserJson; its content is not
                // read.
                showToast("删除成功");
                break;
            case ICallByHttp.GET_POOL_LIST_ID:
                // The reply is read into a Map, and Resolve pulls out the "item" list. Converting
                // that list back with toJsonTree makes each row a JsonObject.
                Map<String, Map<String, Object>> mapXML= JsonObjectUtil.getGson().fromJson(jo, Map.class);
                ArrayList<Map<String, Object>> items = Resolve.getInstance().getList(mapXML, "item");
                if (CollectionUtils.size(items) > 0) {
                    JsonArray array = (JsonArray) JsonObjectUtil.getGson().toJsonTree(items);
                    // This local list hides the inherited list field inside this branch.
                    List list = new ArrayList();

                    {
                        ViewUtil.setGone(empty, true);
                        for (JsonElement item : array) {
                            list.add(item);
                        }
                    }
                    return  list;
                }else {ViewUtil.setGone(empty, false);}
                break;
        }
        return null;
    }

    @Override
    protected void getData() {
        ViewUtil.setGone(progress, false);
        ICallByHttp.getPoolList(netHandler, page, "2", Consts.getToken(), TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // bindid is parsed as in MyNoteActivity: the market comes before the underscore and the
        // label after it. Here it opens EditWarningActivity.
        JsonElement je = (JsonElement) adapter.getItem(position - list.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        String bindId = JsonObjectUtil.getString(je, "bindid");
        assert bindId != null;
        String[] binds = bindId.split("_");
        String sMarket = binds[0];
        String label = binds[1];
        bundle.putShort("market", Short.valueOf(sMarket));
        bundle.putString("label", label);
        showItemActivity(bundle, EditWarningActivity.class);
    }
}
