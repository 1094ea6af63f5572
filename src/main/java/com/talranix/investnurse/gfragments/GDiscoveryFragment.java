/*
 * Shows the discovery tab: a banner of ads loaded from the server, plus shortcut views that open
 * the news, calendar, analyst list, classroom and video screens. lazyLoad starts loading by
 * running getData on the application executor. The reply comes back through NetResultCallBack,
 * which posts IndexADRunnable to the inherited handler to build the banner pages. Separately,
 * dllCall delivers messages to that same handler only while the tab is visible, and handleMessages
 * stores a new session id from them. Banner taps and the classroom shortcut both hand a title and
 * URL to showWebView through a throwaway TextView.
 */
package com.talranix.investnurse.gfragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetDataHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.gold.FinanceCalendarActivity;
import com.talranix.investnurse.activities.gold.FxsListActivity;
import com.talranix.investnurse.activities.gold.InformationActivity;
import com.talranix.investnurse.activities.gold.VideoListActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.KPullableRefreshFragment;
import com.talranix.investnurse.interfaces.IShowSubFragmentListener;
import com.talranix.investnurse.moden.HomeAds;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.widgets.HomeHeadView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GDiscoveryFragment extends KPullableRefreshFragment {

    @Bind(R.id.headView)
    HomeHeadView headView;
    /**
     * Bound to the inherited handler in initEvent. onUserVisible and onUserInvisible attach and
     * detach that handler, so socket messages reach handleMessages only while the user sees this
     * tab.
     */
    DllCallInterface dllCall;
    /**
     * This handler belongs to dataHelper, and requests sent with it report back into
     * NetResultCallBack.
     */
    Handler netHandler;
    IShowSubFragmentListener showSubFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves showSubFragment null.
        if (context instanceof IShowSubFragmentListener) {
            showSubFragment = (IShowSubFragmentListener) context;
        }
    }

    /**
     * The TextView acts as a carrier: its tag holds the URL and its text holds the title. A null
     * or empty tag opens nothing; otherwise NewsDetailActivity receives both as intent.url and
     * intent.title.
     */
    private void showWebView(TextView textView) {
        String url = (String) textView.getTag();
        if (!TextUtils.isEmpty(url)) {
            showItemActivity(NewsDetailActivity.class, new BasicNameValuePair("intent.url", url),
                    new BasicNameValuePair("intent.title", textView.getText().toString()));
        }
    }

    @Override
    protected void createTestData() {

    }

    @Override
    protected void init() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Order matters here: netHandler is taken from this helper, so the helper must exist
        // before getData sends any request.
        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
        dllCall = Consts.getDllCallInterface(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // headView.start here is paired with headView.stop in onPause, so the header runs only
        // while the fragment is in the foreground.
        headView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.stop();
    }

    NetDataHelper dataHelper;

    @Override
    protected void getData() {
        // The request runs on the application executor instead of the calling thread, and its
        // reply goes to netHandler tagged with TAG.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                GICallByHttp.appIndexAd(netHandler, TAG);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        BusProvider.getInstance().register(this);
        getData();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        dllCall.removeHandler(handler);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (dllCall != null)
            dllCall.setHandler(handler);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (dllCall != null)
            dllCall.removeHandler(handler);
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_discovery;
    }

    /**
     * 设置页面的ViewPager
     */
    private void setConvenientBannerPages(final List<HomeAds> listDatas, List<String> images) {
        headView.setPage(images);
        headView.setOnBannerClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same position indexes both listDatas and the image list, because
                // IndexADRunnable adds to both in the same loop step. An ad with an empty URL
                // ignores the tap.
                if (listDatas != null) {
                    HomeAds homeAds = listDatas.get(position);
                    if (!TextUtils.isEmpty(homeAds.getUrl())) {
                        TextView t = new TextView(getActivity());
                        t.setText(homeAds.getTitle());
                        t.setTag(homeAds.getUrl());
                        showWebView(t);
                    }
                }
            }
        });
    }

    private class NetResultCallBack extends SimpleNetResultCallback {

        @Override
        public List parserJson(JsonObject jo, int reqId) {
            // Loading is marked successful for every reply, whatever its reqId, before the ad
            // reply is handed on.
            stopLoad(true);
            if (reqId == R.id.app_index_ad) {
                // Parsing is posted to the inherited handler, so headView is updated on that
                // handler's thread and not inside the network callback.
                handler.post(new IndexADRunnable(jo));
            }
            return super.parserJson(jo, reqId);
        }

        @Override
        public void failed(int reqId) {
            stopLoad(false);
        }

        private class IndexADRunnable implements Runnable {
            private final JsonObject jo;

            public IndexADRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                // Reads data.obj, where each array element supplies the image, link, title and
                // login flag of one ad. For three elements, both lists end with three entries in
                // server order, and index 1 of one list matches index 1 of the other.
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                JsonArray jsonArray = JsonObjectUtil.getArray(data, "obj");
                List<HomeAds> homeAdsList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                if (!JsonObjectUtil.isNull(jsonArray)) {
                    int jsonLength = jsonArray.size();
                    for (int i = 0; i < jsonLength; i++) {
                        String imgUrl = JsonObjectUtil.getString(jsonArray.get(i), "AppThumbnailImg");
                        String Url = JsonObjectUtil.getString(jsonArray.get(i), "NewsUrl");
                        String Title = JsonObjectUtil.getString(jsonArray.get(i), "Title");
                        String IsLogin = JsonObjectUtil.getString(jsonArray.get(i), "IsLogin");
                        HomeAds homeAds = new HomeAds();
                        homeAds.setImageUrl(imgUrl);
                        homeAds.setTitle(Title);
                        homeAds.setUrl(Url);
                        homeAds.setIsLogin(IsLogin);
                        homeAdsList.add(homeAds);
                        imgList.add(imgUrl);
                    }
                    setConvenientBannerPages(homeAdsList, imgList);
                }
            }
        }

    }

    @Override
    protected void handleMessages(Message msg) {
        switch (msg.what) {
            // Messages with these two codes are consumed with no action and never reach the base
            // class.
            case 32769:
            case 32770:
                break;
            case 39001:
                Log.i("HomeFrament", "obj=" + msg.obj + " arg1=" + msg.arg1);
                // A 39001 message carries the new session id as a Long in obj; it is written to
                // the client user and the client is reset. A null obj changes nothing.
                if (msg.obj != null) {
                    ClientUser clientUser = Consts.getClientUser();
                    clientUser.setSid((Long) msg.obj);
                    Consts.resetClient();
                }
                break;
            default:
                super.handleMessages(msg);
                break;
        }
    }

    @OnClick(R.id.to_rdzx)
    void onReDianClicked(View view) {
        showItemActivity(InformationActivity.class);
    }

    @OnClick(R.id.to_cjrl)
    void onRILIClicked(View view) {
        showItemActivity(FinanceCalendarActivity.class);
    }

    @OnClick(R.id.to_fxs_list)
    void onFXSListClicked(View view) {
        showItemActivity(FxsListActivity.class);
    }

    @OnClick(R.id.to_hjkt)
    void onHJKTClicked(View view) {
        // Reuses the banner path: a fixed title and the classroom page under NO_LX_WEBHOST travel
        // through a TextView into showWebView. The tag check always passes here because the URL is
        // never empty.
        TextView t = new TextView(getActivity());
        t.setText("黄金课堂");
        t.setTag(GICallByHttp.NO_LX_WEBHOST + "/goldapp/classroom.html");
        showWebView(t);
    }

    @OnClick(R.id.to_video)
    void onVideoClicked(View view) {
        showItemActivity(VideoListActivity.class);
    }
}
