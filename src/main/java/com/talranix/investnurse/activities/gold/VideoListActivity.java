/*
 * Shows a list of videos fetched over HTTP and opens the chosen one's address in a news detail
 * screen. initEvent wires the adapter and click listener before calling getData, which sends the
 * request through netHandler tagged with TAG. The reply comes back through parserJson, which
 * parses it with Gson and replaces the adapter's contents. A click reads the item's url, appends
 * the stored UserId cookie when both exist, and forwards it with a fixed title through
 * showWebView.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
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

public class VideoListActivity extends NetWorkActivity implements AdapterView.OnItemClickListener {
    VideoAdapter mAdapter;
    @Bind(R.id.listview)
    ListView listView;
    @Override
    protected void getData() {
        GICallByHttp.getVedioList(netHandler,TAG);
    }

    @Override
    protected void initEvent() {
        // The adapter must exist before getData runs, because parserJson writes into it.
        mAdapter = new VideoAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        getData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_video_list;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        String result = jo.toString();
        Gson gson = new Gson();
        VideoListResult vipNewsResult = gson.fromJson(result, VideoListResult.class);
        // The adapter is cleared before the result is checked, so an unparsable or empty reply
        // leaves the list empty rather than showing old items.
        mAdapter.clear();
        if(vipNewsResult!=null&&vipNewsResult.getData()!=null){
            List<VideoListResult.DataBean.DataListBean> list = vipNewsResult.getData().getDataList();
            if(list!=null&&list.size()>0){
                mAdapter.addAll(list);
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        VideoAdapter madapter = (VideoAdapter) parent.getAdapter();
        VideoListResult.DataBean.DataListBean objBean = madapter.getItem(position);
        String url = objBean.getUrl();
        String userid = SharePreUtils.getCookie("UserId");
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(userid)){
            // Example: a url ending in /live with cookie UserId 42 becomes /live?UserId=42, and a
            // missing cookie leaves the url unchanged.
            url = url+"?UserId="+userid;
        }
        Log.i("url","url: "+url);
        if(!TextUtils.isEmpty(url)){
            // The TextView is never shown; it only carries the title as its text and the url as
            // its tag into showWebView.
            TextView t = new TextView(this);
            t.setText("视频直播");
            t.setTag(url);
            showWebView(t);
        }

    }
    private void showWebView(TextView textView) {
        String url = (String) textView.getTag();
        if (!TextUtils.isEmpty(url)) {
            showItemActivity(NewsDetailActivity.class, new BasicNameValuePair("intent." + "url", url),new BasicNameValuePair("intent.title",textView.getText().toString()));
        }

    }
}
