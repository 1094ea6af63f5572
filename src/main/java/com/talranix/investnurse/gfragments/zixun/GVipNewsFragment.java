/*
 * Shows VIP news in a paged refresh list and opens a detail screen for the tapped item. getData
 * requests twelve items of the listed categories for page + 1 through netHandler. parserJson turns
 * a reply into items, and it reveals the empty view with "暂无数据" when the code is non-zero or the
 * result holds no items. onItemClick passes the item's title and id to NewInfoDetailActivity.
 */
package com.talranix.investnurse.gfragments.zixun;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.NewInfoDetailActivity;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.gadapter.VipNewsAdapter;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.ArrayList;
import java.util.List;

public class GVipNewsFragment extends KRefreshListFragment {

    @Bind(android.R.id.empty)
    TextView emptyView;

    @Override
    protected ArrayAdapter getAdapter() {
        return new VipNewsAdapter(getContext());
    }

    @Override
    protected void createTestData() {
    }

    @Override
    protected void getData() {
        // Asks for categories 3 to 8 at twelve items per page, using page number page + 1.
        GICallByHttp.vipNews("3,4,5,6,7,8", page + 1, 12, netHandler, TAG);
    }

    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_vip_news;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        List<VIPNewsResult.ObjBean> list = new ArrayList<>();
        int code = JsonObjectUtil.getInt(jo, "code");
        if (code == 0) {
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            // The "data" object is written back to a string so Gson can map it onto VIPNewsResult.
            String result = data.toString();
            Gson gson = new Gson();
            VIPNewsResult vipNewsResult = gson.fromJson(result, VIPNewsResult.class);
            // A missing result or item list leaves list empty and shows the empty view instead.
            if (vipNewsResult != null && vipNewsResult.getObj() != null) {
                list = vipNewsResult.getObj();
            } else {
                ViewUtil.setGone(emptyView, false);
                emptyView.setText("暂无数据");
            }
        } else {
            ViewUtil.setGone(emptyView, false);
            emptyView.setText("暂无数据");
        }
        // On any failure path this returns an empty list, never null.
        return list;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent,view,position,id);
        // The item is read from the adapter of the clicked list, at the raw position passed in.
        VipNewsAdapter adapter = (VipNewsAdapter) parent.getAdapter();
        VIPNewsResult.ObjBean objBean = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString(NewInfoDetailActivity.TITLE, objBean.getTitle());
        bundle.putInt(NewInfoDetailActivity.NEWSID, objBean.getId());
        showItemActivity(bundle, NewInfoDetailActivity.class);
    }

}
