/*
 * Fetches a list over HTTP and opens LiveParentActivity for the tapped row. initEvent creates the
 * adapter, attaches it and the click listener, then requests the data. parserJson replaces the
 * adapter's rows with the response's obj array. onItemClick passes the chosen bean to the next
 * screen as a serializable extra.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gadapter.FxsListAdapter;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.List;

public class FxsListActivity extends NetWorkActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.listview)
    ListView listView;
    FxsListAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.gactivity_fxs_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // reqId is not checked, so any response with code 0 replaces the list.
        int code = JsonObjectUtil.getInt(jo, "code");
        if (code == 0) {
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            String result = data.toString();
            Gson gson = new Gson();
            FxsListResult fxsListResult = gson.fromJson(result, FxsListResult.class);
            // The list is cleared first, so a response whose obj is null leaves an empty list.
            mAdapter.clear();
            if (fxsListResult != null) {
                if (fxsListResult.getObj() != null) {
                    List<FxsListResult.ObjBean> list = fxsListResult.getObj();

                    mAdapter.addAll(list);
                }
            }
        }
        // Always returns null; rows reach the screen through the adapter only.
        return null;
    }

    @Override
    protected void getData() {
        GICallByHttp.getFxsList(netHandler, TAG);
    }

    @Override
    protected void initEvent() {
        // The adapter has to exist before getData runs, because parserJson writes into it.
        mAdapter = new FxsListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FxsListAdapter madapter = (FxsListAdapter) parent.getAdapter();
        // The row comes back typed as ObjBean, so it can go straight into the Bundle under
        // LiveParentActivity.FXSBEAN.
        FxsListResult.ObjBean objBean = madapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveParentActivity.FXSBEAN, objBean);
        showItemActivity(bundle, LiveParentActivity.class);
    }
}
