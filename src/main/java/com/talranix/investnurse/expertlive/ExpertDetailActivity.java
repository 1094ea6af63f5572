/*
 * Shows one expert's header and a live message list. The header (name, personality remark, avatar
 * and like count) comes from the ExpertInfo in the "EXPERTINFO" extra. The list is fetched with a
 * Volley JsonArrayRequest on mQueue and refetched by a timer that runs only between onResume and
 * onPause. Liking goes through ICallByHttp.goodClick, and parserJson handles the reply. Asking
 * requires login: a logged-out user is routed through KLoginActivity and onActivityResult before
 * MyAskActivity opens. Pull-to-refresh and load-more fetch nothing; they only close the spinner
 * after a second.
 */
package com.talranix.investnurse.expertlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.adapters.ExpertDetailAdapter;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.expertlive.utils.HtmlUtil;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家详细页面
 */
public class ExpertDetailActivity extends NetWorkActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.expertName)
    TextView expertName;
    @Bind(android.R.id.icon)
    ImageView icon;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(android.R.id.list)
    protected ListView list;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.likenum)
    TextView likenum;

    /**
     * Replaced wholesale by showMyResult on each successful fetch.
     */
    ExpertDetailAdapter liveListAdapter;
    /**
     * Created in initEvent and used only for the list request; stopped in onDestroy.
     */
    private RequestQueue mQueue;
    /**
     * Created in initData and used by the avatar ImageLoader; stopped in onDestroy.
     */
    RequestQueue mRequestQueue;
    TimeToRefreshDataUtil timer;

    /**
     * Filled in initEvent from the intent; goodLike, joinAskActivity, the timer callback and
     * parserJson all read it afterwards.
     */
    private ExpertInfo mExpertInfo=null ;
    private final int USER_ID=12746;
     @OnClick(R.id.moreLive)
    void OnMoreLiveClick(View view) {
        showItemActivity(ExpertLiveActivity.class);
    }

    @OnClick(R.id.leftBtn_linear)
    void OnBackClick(View view) {
        finish();
    }

    @OnClick(R.id.askicon)
    void OnAskiconClick(View view) {
        intoAskActivity();
    }

    @OnClick(R.id.askbtn)
    void OnAskbtnClick(View view) {
        intoAskActivity();
    }

    @OnClick(R.id.likeicon)
    void OnLikebtnClick(View view) {
        goodLike();
    }

    /**
     * When logged out this only shows a toast. When logged in it sends, for example,
     * "toid=42&loginname=u1" for expert user id 42, and parserJson handles the reply under
     * EXPERT_LIKE_ID.
     */
    private void goodLike() {
        if (Consts.isLogin()) {
            int toid = mExpertInfo.getUserId();
            String params = "toid=" + toid + "&loginname=" + Consts.getLoginName();
            ICallByHttp.goodClick(netHandler, params, "ExpertDetailActivity");
        } else {
            ToastUtil.showMessage(R.string.track_login_tip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one intoAskActivity uses for login. The login state, not
        // resultCode, decides whether to continue, so leaving the login page without logging in
        // does nothing.
        if (requestCode == 0 && Consts.isLogin()) {
            joinAskActivity();
        }
    }

    private void intoAskActivity() {
        if (Consts.isLogin()) {
            joinAskActivity();
        } else {
            showItemActivityForResult(KLoginActivity.class, 0);
        }
    }

    /**
     * Does nothing when no ExpertInfo is held; otherwise passes it on under the same "EXPERTINFO"
     * key this activity reads.
     */
    private void joinAskActivity(){
        if(mExpertInfo!=null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXPERTINFO", mExpertInfo);
            showItemActivity(bundle, MyAskActivity.class);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        liveListAdapter = new ExpertDetailAdapter(this);
        list.setAdapter(liveListAdapter);
        list.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        mRequestQueue = Volley.newRequestQueue(ExpertDetailActivity.this);
        timer=new TimeToRefreshDataUtil();
    }

    @Override
    protected void initEvent() {
        Log.i(TAG,"before getVolleyJson");
        // The extra is required, because it is dereferenced immediately below.
        mExpertInfo = (ExpertInfo) getIntent().getSerializableExtra("EXPERTINFO");
        expertName.setText(mExpertInfo.getUserName());
        String personality =mExpertInfo.getPersonality();
        // An empty personality, or the literal text "null", falls back to a fixed default label.
        if(StringUtil.isEmpty(personality)||personality.equals("null"))
        {
            personality="策略";
        }
        remark.setText(personality);
        mQueue = Volley.newRequestQueue(this);
        getVollyJson(String.valueOf(mExpertInfo.getUserId()));
        likenum.setText(String.valueOf(mExpertInfo.getFavour()));
        loadImageByVolley(mExpertInfo.getMyImg());
        // The like count text acts as a second like button alongside likeicon.
        likenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodLike();
            }
        });
        // Each timer tick refetches the whole list for the same expert.
        timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                getVollyJson(String.valueOf(mExpertInfo.getUserId()));
            }
        });
    }

    private void loadImageByVolley(String imageUrl){
        // An empty URL leaves the icon untouched. The LruCache counts entries and holds up to 20
        // bitmaps, but it is created anew on each call, so nothing is cached across calls.
        if(!StringUtil.isEmpty(imageUrl)) {
            final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
                @Override
                public void putBitmap(String key, Bitmap value) {
                    lruCache.put(key, value);
                }

                @Override
                public Bitmap getBitmap(String key) {
                    return lruCache.get(key);
                }
            };
            ImageLoader imageLoader = new ImageLoader(mRequestQueue, imageCache);
            // The logo is shown both while the image loads and when loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(icon, R.mipmap.logo,
                    R.mipmap.logo);
            imageLoader.get(imageUrl, listener);
        }
    }

    private void getVollyJson(String userId){
        String url="http://app.expert-live.example/Ajaxwl_index/mobile_InitAnalysViews.cspx?";
        // For user id 42 this gives "...?date=<current date>&curroomid=42&showcount=200".
        url+="date="+ KDateUtil.getCurDate()+"&curroomid="+userId+"&showcount=200" ;

        Log.i("ExpertDetailActivity","url="+url) ;

        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("TAG", response.toString());
                List<ExpertInfo> list = new ArrayList<ExpertInfo>();
                // Walks the array from last to first, so the list comes out reversed: response [a,
                // b, c] becomes [c, b, a].
                for (int i = response.length() - 1; i >= 0; i--) {
                    // getString throws when a key is missing, and the catch below then skips just
                    // that element.
                    try {
                        JSONObject object = response.getJSONObject(i);
                        ExpertInfo expertInfo = new ExpertInfo();
                        expertInfo.setCreateTime(object.getString("CreateTime"));
                        expertInfo.setUserName(object.getString("UserName"));
                        String Fdetail= HtmlUtil.getTextFromHtml(object.getString("Fdetail")) ;
                        expertInfo.setFdetail(Fdetail);
                        String PageDetails=HtmlUtil.getTextFromHtml(object.getString("PageDetails")) ;
                        expertInfo.setPageDetails(PageDetails);
                        expertInfo.setMyImg(object.getString("MyImg"));
                        expertInfo.setPageUserName(object.getString("PageUserName"));
                        expertInfo.setPageCreateTime(object.getString("PageCreateTime"));
                        // Entries whose Fdetail text is empty after HTML conversion are dropped.
                        if(!StringUtil.isEmpty(Fdetail)){
                            list.add(expertInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty result leaves the previously shown list in place rather than clearing
                // it.
                if (list != null && list.size() > 0) {
                    showMyResult(list);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list keeps its current contents.
                Log.i("ExpertDetailActivity", error.getMessage(), error);
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    public void showMyResult(List list) {
        liveListAdapter.setList(list);
        liveListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_expert_detail;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Only the like reply is handled, and the method always returns null.
        if(reqId == ICallByHttp.EXPERT_LIKE_ID){//点赞
            final  JsonObject jsonResult = JsonObjectUtil.getObject(jo, "data");
            if (!JsonObjectUtil.isNull(jsonResult)) {
                int status = JsonObjectUtil.getInt(jsonResult, "status");
                int favour = mExpertInfo.getFavour();
                if (status == 1) {//点赞
                    // The count shown is mExpertInfo's favour plus one, and mExpertInfo is not
                    // updated, so a stored 7 shows as 8 after each success; the list is refetched
                    // as well.
                    favour = favour+1 ;
                    likenum.setText(String.valueOf(favour));
                    getVollyJson(String.valueOf(mExpertInfo.getUserId()));
                }
                else if(status==0){
                    // Status 0 shows the duplicate-like message when logged in and a try-later
                    // message otherwise; statuses other than 0 and 1 are ignored.
                    if (Consts.isLogin()) {
                        ToastUtil.showMessage(R.string.double_favor);
                    }
                    else{
                        ToastUtil.showMessage("亲，当前不可点赞，请稍后再试");
                    }

                }
            }
        }
        return null;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Both pull directions only close the spinners, through getData.
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getData();
    }

    @Override
    protected void getData() {
        stopLoad();

    }

    protected void stopLoad() {//停止刷新
        // Runs on the creating thread's looper after 1000 ms, closing both the refresh and
        // load-more states and then recording the time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
                setRefreshTime();
            }
        }, 1000);
    }

    protected void setRefreshTime() {
        String sysTime = DateUtil.simpleFormat(System.currentTimeMillis());
        // The time is stored under the key from getRefreshTimeKey, which is TAG, and is also shown
        // on the refresh layout.
        SharePreUtils.setLastUpdateTime(getRefreshTimeKey(), sysTime);
        refreshLayout.setRefreshTime(sysTime);
    }

    protected String getRefreshTimeKey() {
        return TAG;
    }

    @Override
    public void onResume() {
        // Paired with stopTimer in onPause, so polling stops while the activity is not in the
        // foreground.
        timer.startTimer(5000, 5000);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.stopTimer();
    }

    @Override
    public void onDestroy() {
        // Both queues were created by this activity, so both are stopped here.
        mQueue.stop();
        mRequestQueue.stop();
        super.onDestroy();
    }
}
