package com.talranix.investnurse.gfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenratra.library.fragment.NetWorkFragment;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.SharePreUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.gadapter.VideoAdapter;
import com.talranix.investnurse.gmoden.VideoListResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Video tab of the gold main screen: the same list as VideoListActivity, fetched over HTTP.
 * Tapping a row opens its url in NewsDetailActivity, with the user id appended when one is stored.
 * Created by class name through CreateFragment, so it keeps the public no-arg constructor.
 */
public class GVideoFragment extends NetWorkFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private VideoAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.gfragment_video;
    }

    @Override
    protected void init() {
        listView = (ListView) getView().findViewById(R.id.listview);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        mAdapter = new VideoAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // The adapter exists before the first request, so parserJson always has one to fill.
        getData();
    }

    @Override
    protected void getData() {
        GICallByHttp.getVedioList(handler, TAG);
    }

    @Override
    public String getUrl(int reqId) {
        return null;
    }

    @Override
    public void onLoad(boolean isNetData) {

    }

    @Override
    public void failed(int reqId) {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Like VideoListActivity, the whole reply is parsed, not only its data field.
        VideoListResult result = new Gson().fromJson(jo.toString(), VideoListResult.class);
        mAdapter.clear();
        if (result != null && result.getData() != null) {
            List<VideoListResult.DataBean.DataListBean> list = result.getData().getDataList();
            if (list != null && list.size() > 0) {
                mAdapter.addAll(list);
            }
        }
        // The rows go straight into the adapter.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoListResult.DataBean.DataListBean bean = mAdapter.getItem(position);
        String url = bean.getUrl();
        String userid = SharePreUtils.getCookie("UserId");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(userid)) {
            url = url + "?UserId=" + userid;
        }
        Log.i("url", "url: " + url);
        if (!TextUtils.isEmpty(url)) {
            showItemActivity(NewsDetailActivity.class, new BasicNameValuePair("intent.url", url),
                    new BasicNameValuePair("intent.title", "视频直播"));
        }
    }
}
