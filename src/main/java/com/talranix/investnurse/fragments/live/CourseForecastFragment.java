/*
 * Shows a list of course forecasts loaded from the server. initEvent finds the standard list view,
 * creates the adapter once and sends the request; the callback then fills the adapter from the
 * response's data array and attaches it to the list. The empty view is toggled according to
 * whether that array has elements.
 */
package com.talranix.investnurse.fragments.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.CourseForecastAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.util.ArrayList;
import java.util.List;

public class CourseForecastFragment extends BaseFragment {
    private CourseForecastAdapter adapter;
    private ListView mList;

    /**
     * Returns a new adapter on every call; initEvent stores the first one in the field, so later
     * initEvent calls reuse it.
     */
    protected CourseForecastAdapter getAdapter() {
        return new CourseForecastAdapter(getContext());
    }

    @Override
    protected void init() {

    }

    @Bind(R.id.empty)
    protected TextView empty;
    @Bind(R.id.progressBar)
    protected View progress;

    /**
     * Gets the request handler from a helper built with this fragment's callback; mList and
     * adapter are set before the request is sent because the callback uses both.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        NetDataHelper dataHelper = new NetDataHelper<>(new NetResultCallBack());
        Handler netHandler = dataHelper.getHandler();
        mList = (ListView) getView().findViewById(android.R.id.list);
        if (adapter == null) {
            adapter = getAdapter();
        }
        ICallByHttp.videoCourseForecast(netHandler, "CourseForecastFragment.");
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        /**
         * For VIDEO_COUSE_ID, the adapter is cleared, each element of data is added, and the
         * adapter is attached to the list and notified. ViewUtil.setGone receives true for a
         * non-empty array and false for an empty one. Returns null in every case.
         */
        @Override
        public List parserJson(final JsonObject jo, int reqId) {
            switch (reqId) {
                case ICallByHttp.VIDEO_COUSE_ID:
                    adapter.clear();
                    JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
                    List<JsonElement> elements = new ArrayList<>();

                    if (!JsonObjectUtil.isEmpty(jsonArray)) {
                        ViewUtil.setGone(empty, true);
                        for (JsonElement o : jsonArray) {
                            if (adapter != null)
                                adapter.add(o);
                        }
                        if (adapter != null) {
                            mList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ViewUtil.setGone(empty, false);
                    }

                    break;
            }
            return null;
        }

        @Override
        public void failed(int reqId) {
            super.failed(reqId);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.pullable_listview;
    }
}
