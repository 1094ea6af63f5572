/*
 * Shows a pull-to-refresh list of analysts fetched over HTTP and lets the user like one or open
 * its detail screen. initEvent creates a Volley queue and calls getVollyJson, whose response
 * builds expertList and hands it to the adapter through showMyResult; item clicks read that same
 * list by position. A like goes through ICallByHttp.goodClick with the Handler of a NetDataHelper
 * whose NetResultCallBack re-fetches the whole list when the reply status is 1. Pulling to refresh
 * or load more does no network work: it only closes the indicators after one second and records
 * the refresh time.
 */
package com.talranix.investnurse.expertlive;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.adapters.ExpertLiveListAdapter;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertLiveActivity extends NetWorkActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(android.R.id.list)
    protected ListView list;

    @Bind(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * Receives the like listener in initData, and its list is replaced wholesale by showMyResult
     * on each successful fetch.
     */
    ExpertLiveListAdapter liveListAdapter;

    /**
     * Null until initEvent creates it; getVollyJson adds to it without a check, so a fetch must
     * not start before initEvent has run.
     */
    RequestQueue mQueue;

    @OnClick(R.id.leftBtn_linear)
    void OnBackClick(View view) {
        finish();
    }


    /**
     * The client-user lookup at the start only logs the name; the real work is attaching the
     * adapter, the click and refresh listeners, and the like-request path.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ClientUser clientUser = Consts.getClientUser();
        if (clientUser != null) {
            Log.i("ExpertLiveActivity", "username= " + clientUser.getUserName());
        }
        liveListAdapter = new ExpertLiveListAdapter(this);

        addHead();

        list.setAdapter(liveListAdapter);
        list.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // The like request below is given this helper's Handler, which ties its reply to
        // NetResultCallBack.parserJson rather than to the activity's own parserJson.
        NetDataHelper netDataHelper = new NetDataHelper<>(new NetResultCallBack());

        final Handler netHandler = netDataHelper.getHandler();

        TrackOnclick.TrackOnClickListener trackOnClickListener = new TrackOnclick.TrackOnClickListener() {
            @Override
            public void onClick(Object item) {
                ExpertInfo targetObject = (ExpertInfo) item;

                Log.i("ExpertLiveActivity", "expertInfo= " + targetObject.getFavour());
                // When not logged in, no request is sent and only the login hint is shown.
                if (Consts.isLogin()) {
                    String loginName = Consts.getLoginName();
                    int touid = targetObject.getUserId();

                    // Builds the query as toid=<expert id>&loginname=<login name>, for example
                    // toid=12&loginname=abc for expert 12.
                    String parame = "";
                    parame += "toid=" + touid;
                    parame += "&loginname=" + loginName;

                    ICallByHttp.goodClick(netHandler, parame, TAG);
                } else {
                    ToastUtil.showMessage(R.string.track_login_tip);
                }
            }
        };

        liveListAdapter.setTrackOnClickListener(trackOnClickListener);
    }

    /**
     * Empty hook run before setAdapter; an override that adds header views would shift the
     * positions onItemClick uses to index expertList.
     */
    protected void addHead() {
    }

    @Override
    protected void getData() {
        // A refresh does not re-fetch anything, so the list changes only through getVollyJson.
        stopLoad();
    }

    /**
     * Both indicators are closed after a fixed one-second delay whether or not anything loaded,
     * with 0 passed as the result to each finish call.
     */
    protected void stopLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
                setRefreshTime();
            }
        }, 1000L);
    }

    /**
     * The time is formatted once, so the stored value and the label under the refresh header
     * always show the same string.
     */
    protected void setRefreshTime() {
        String currentTime = DateUtil.simpleFormat(System.currentTimeMillis());
        SharePreUtils.setLastUpdateTime(getRefreshTimeKey(), currentTime);
        refreshLayout.setRefreshTime(currentTime);
    }

    /**
     * Uses the inherited TAG as the preference key; a subclass can override this to keep its own
     * last-update time.
     */
    protected String getRefreshTimeKey() {
        return this.TAG;
    }


    @Override
    protected void initEvent() {
        Log.i("ExpertLiveActivity", "initEvent.........................");
        // The queue is made here and the first full fetch starts at once.
        mQueue = Volley.newRequestQueue(this);
        getVollyJson();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initEvent created the queue.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void getVollyJson() {
        String mainUrl = "http://app.analyst-service.example/Ajaxwl_index/mobile_GetAnalysts.cspx?";

        // Parameters are fixed (empty enterroomId and loginname, type=0), so every fetch asks for
        // the same full analyst list.
        String parame = "";
        parame += "enterroomId=";
        parame += "&loginname=";
        parame += "&type=0";

        Log.i("ExpertLiveActivity", "url=" + mainUrl.concat(parame));

        //加载全部分析师
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(mainUrl.concat(parame), new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray jsonArray) {

                // A fresh list per response means the adapter and onItemClick always see only the
                // latest fetch, not an accumulation.
                expertList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = null;
                    // The catch is inside the loop, so a JSONException on one entry drops only
                    // that entry and the rest are still shown.
                    try {
                        jsonObject = jsonArray.getJSONObject(i);

                        ExpertInfo expertInfo = new ExpertInfo();

                        expertInfo.setCreateTime(jsonObject.getString("CreateTime"));
                        expertInfo.setLoginName(jsonObject.getString("LoginName"));
                        expertInfo.setUserId(jsonObject.getInt("Id"));
                        expertInfo.setUserName(jsonObject.getString("UserName"));
                        // Favourmn may arrive empty or as the text null, and both count as 0; "7"
                        // gives 7 and "null" gives 0.
                        String nums = jsonObject.getString("Favourmn");
                        int num = 0;
                        if (StringUtil.isEmpty(nums) || nums.equals("null")) {

                        } else {
                            num = Integer.parseInt(nums);
                        }
                        expertInfo.setFavour(num);
                        expertInfo.setPersonality(jsonObject.getString("Personality"));

                        expertInfo.setMyImg(jsonObject.getString("MyImg"));

                        // This second read of CreateTime overwrites the earlier setter, replacing
                        // the literal text null with KDateUtil's today string.
                        String createTime = jsonObject.getString("CreateTime");

                        if (createTime.equals("null")) {
                            createTime = KDateUtil.getExpertTodayStr();
                        }
                        expertInfo.setCreateTime(createTime);

                        Log.i(TAG, jsonObject.getString("LoginName") + "   Favourmn= " + num);

                        expertList.add(expertInfo);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Volley delivers responses on the main thread by default, so the adapter can be
                // updated directly here.
                showMyResult(expertList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Log.i("TAG", error.getMessage(), error);
            }
        });

        mQueue.add(jsonObjectRequest);
    }

    /**
     * The parameter shadows the field, so a caller passing a different list must also keep
     * expertList in step for onItemClick.
     */
    public void showMyResult(List expertList) {

        liveListAdapter.setList(expertList);
        liveListAdapter.notifyDataSetChanged();

    }


    /**
     * Set by each successful fetch and read by onItemClick by position; it is null until the first
     * response arrives.
     */
    List<ExpertInfo> expertList;

    @Override
    protected int getLayout() {
        return R.layout.activity_expertlive;
    }

    /**
     * The activity's own parser does nothing; like replies are handled by NetResultCallBack
     * instead.
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        Log.i("ExpertLiveActivity", "parserJson..........................");
        return null;
    }

    @Override
    public void reLoad() {
        Log.i("ExpertLiveActivity", "reLoad..........................");
    }

    @Override
    public void retryRequest(int reqId) {
        Log.i("ExpertLiveActivity", "retryRequest..........................");

    }

    private class NetResultCallBack extends SimpleNetResultCallback {

        public NetResultCallBack() {
        }

        @Override
        public List parserJson(JsonObject jo, int reqId) {

            // Only the like reply is handled: status 1 reloads every analyst so the new like
            // counts appear, status 0 shows the double_favor message, and any other status does
            // nothing.
            if (reqId == ICallByHttp.EXPERT_LIKE_ID) {//点赞
                JsonObject objResult = JsonObjectUtil.getObject(jo, "data");
                if (!JsonObjectUtil.isNull(objResult)) {
                    int status = JsonObjectUtil.getInt(objResult, new String[]{"status"});
                    if (status == 1) {
                        //重新加载全部分析师
                        getVollyJson();
                    } else if (status == 0) {
                        ToastUtil.showMessage(R.string.double_favor);
                    }
                }
            }


            // The base callback still runs after the like handling, and its result is returned for
            // every reqId.
            return super.parserJson(jo, reqId);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to expertList because addHead adds nothing; the expert
        // travels under the EXPERTINFO key, the same key MyAskActivity reads.
        ExpertInfo expertInfo = expertList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXPERTINFO", expertInfo);

        showItemActivity(bundle, ExpertDetailActivity.class);
    }

    /**
     * Both gestures go to getData, which only closes the indicators.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getData();
    }
}
