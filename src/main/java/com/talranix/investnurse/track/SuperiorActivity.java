/*
 * Shows one trader's earnings profile and lets the user track that trader. initData reads
 * resources and intent extras, then builds a two-tab FragmentTabHost. It fills the header from the
 * EarningEntity passed as "earning" and starts a trade query on the shared executor. Tracking goes
 * through the DllCall singleton with mHandler attached; a 39007 reply with a non-null object adds
 * the user to Consts' client list and swaps the icon. onDestroy detaches the handler and stops the
 * Volley queue used for the avatar.
 */
package com.talranix.investnurse.track;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.PersonalEntity;
import com.talranix.investnurse.track.frament.PersonalTradeListFragment;
import com.talranix.investnurse.track.frament.PersonalVolListFragment;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.utils.DataUtils;

public class SuperiorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.common_backbtn)
    ImageButton backbtn;
    /**
     * Not bound by ButterKnife; initview finds it by android.R.id.tabhost.
     */
    FragmentTabHost mTabHost;
    @Bind(R.id.day_income_val)
    TextView dayVal;
    @Bind(R.id.month_income_val)
    TextView monthVal;

    @Bind(R.id.track_personal_op)
    ImageView trackopicon;
    @Bind(R.id.track_superior_personal_icon)
    ImageView picon;
    @Bind(R.id.track_personal_name)
    TextView pname;
    @Bind(R.id.track_superior_personal_name)
    TextView pname2;

    @Bind(R.id.position_val)
    TextView posVal;
    @Bind(R.id.total_val)
    TextView totalText;
    @Bind(R.id.total_capital_val)
    TextView totalVal;
    @Bind(R.id.week_income_val)
    TextView weekVal;
    /**
     * Request id sent with the trade query, which mHandler compares against incoming message
     * codes.
     */
    private final int EXPENDINFO_ID = 39000505;
    private String tag = "SuperiorActivity";
    private EarningEntity earningEntity;
    private String percentstr;
    private int risecolor;
    private int fallcolor,normalcolor;

    public String tracetag;
    /**
     * Assigned inside reqdata's background task; mHandler reads it to detach itself after a
     * subscribe reply.
     */
    private DllCallInterface dllCall;

    public PersonalEntity pbean;
    @OnClick(R.id.track_personal_op)
        /*跟踪高手*/
    void OnTrackClick(View v){
        trackUser();
    }
    /**
     * A user who is not logged in is sent to the login screen instead. A logged-in user subscribes
     * only when an EarningEntity came with the intent.
     */
    public void trackUser(){
        boolean b = Consts.isLogin();
        if(!b){
            Intent intent = new Intent(this, KLoginActivity.class);
            startActivity(intent);
        }else{
            if(earningEntity!=null){
                addFans(earningEntity);
            }
        }
    }

    private void addFans(EarningEntity entity){
        if(entity!=null){
            // Caps tracking at five traders: with five or more entries, a toast is shown and no
            // request is sent. A null list lets the request through.
            if(Consts.mClinetList!=null&&Consts.mClinetList.size()>=5){
                ToastUtil.showMessage("您最多只能跟踪5位高手请在\"我的跟踪\"管理");
                return;
            }
            Log.i("TotalFrament", "跟踪用户= " + entity.getUserId());
            // This local shadows the dllCall field, but the reply still goes to the same mHandler.
            DllCallInterface dllCall = DllCall.getInstance();
            dllCall.setHandler(mHandler);
            Consts.getClientUser();
            dllCall.typeSubscribe(dllCall.getSid(), entity.getUserId(), 1L);

        }
    }

    /**
     * Caches colours and strings and reads the "userid" extra into fansname, which reqdata uses
     * when no EarningEntity was passed.
     */
    private void initviewtop() {
        percentstr = getResources().getString(R.string.percent_text);
        risecolor = getResources().getColor(R.color.common_font_rise);
        fallcolor = getResources().getColor(R.color.common_font_fall);
        normalcolor = getResources().getColor(R.color.common_font_nomal);
        fansname = getIntent().getStringExtra("userid");
    }
    public String fansname;

    private String[] maintabtitles;
    private void initview() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        maintabtitles = getResources().getStringArray(R.array
                .track_personal_tab);
        mTabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        // Read before reqdata runs, so both refeshview and the trade query see it; it is null when
        // the extra is absent.
        earningEntity = (EarningEntity) (getIntent().getSerializableExtra("earning"));


        // Tab i pairs title i with mTabFragments[i], so the title array must not have more entries
        // than the two fragment classes.
        for (int i = 0; i < maintabtitles.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.track_superior_tab_layout,
                    null);
            TextView tabtext = (TextView) view.findViewById(R.id.tab_title);
            tabtext.setText(maintabtitles[i]);
            Bundle args = new Bundle();
            // The title doubles as the tab tag, and each fragment gets an empty argument Bundle.
            mTabHost.addTab(mTabHost.newTabSpec(maintabtitles[i]).setIndicator(view), mTabFragments[i],
                    args);
        }
        ViewGroup.LayoutParams params = mTabHost.getTabWidget().getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen.track_tab_height);
        mTabHost.getTabWidget().setLayoutParams(params);
        mTabHost.getTabWidget().setBackgroundResource(R.drawable.tab_bottom_line);
        mTabHost.setOnTabChangedListener(mOnTabChangedListener);
        // Runs once for the initial tab here; mOnTabChangedListener repeats the call on every
        // later change.
        StockUtils.upCurrectView(this, mTabHost, mTabHost.getCurrentTab(), false);
    }

    /**
     * Created without a looper argument while the activity is being built on the main thread, so
     * DllCall replies are handled on the main thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 39007 is the subscribe reply. A non-null obj records the trader and shows the
            // tracked icon; either way, the handler then detaches from DllCall.
            if(msg.what==39007){
                Log.i("TotalFrament", "订阅的结果= "+msg.obj);
                if(msg.obj!=null){
                    if(earningEntity!=null){
                        Consts.addClient(earningEntity.getUserId());
                        int s = Consts.mClinetList.size();
                        for(int i=0;i<s;i++){
                            Log.i("TotalFrament", "UserId= " +Consts.mClinetList.get(i));
                        }
                        trackopicon.setImageResource(R.mipmap.personal_traded);
                    }

                }
                dllCall.removeHandler(mHandler);
            }else if(msg.what!=EXPENDINFO_ID){
                // trade query results are not handled here
                super.handleMessage(msg);
            }

        }
    };

    /**
     * Order matters: initviewtop sets fansname, initview loads earningEntity, and reqdata needs
     * both.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initviewtop();
        initview();
        reqdata();
    }


    @Override
    public void initEvent() {
        backbtn.setOnClickListener(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.track_superior_personal_layout;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.common_backbtn:
                this.finish();
                break;
        }
    }

    private void reqdata() {
        // refeshview runs on the calling thread; the trade query runs on the shared executor.
        refeshview();
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The handler is registered before the query is sent so that the reply tagged
                // EXPENDINFO_ID can reach mHandler.
                dllCall = DllCall.getInstance();
                dllCall.setHandler(mHandler);
                String uid = null;
                // Prefers the entity's user id and falls back to the "userid" extra, which may
                // also be null.
                if (earningEntity != null) {
                    uid = earningEntity.getUserId();
                } else {
                    uid = fansname;
                }
                Log.i("SuperiorActivity", "UserId= " + uid);
                dllCall.typeTradeQuery(dllCall.getSid(), uid, "600036", (byte)5,
                        EXPENDINFO_ID);
            }
        });
    }


    /**
     * Does nothing when earningEntity is null, leaving the layout's default texts and icon.
     */
    private void refeshview() {
        String percentstr = getResources().getString(R.string.percent_text);
        if (earningEntity != null) {
            String UserId = earningEntity.getUserId();
            if (!StringUtil.isEmpty(UserId)) {
                pname.setText(UserId);
                pname2.setText(UserId);
            }
            // Casting the numerator to float makes this float division, so a zero denominator
            // yields Infinity or NaN instead of throwing. For example, 500 earned on 10000 initial
            // gives 0.05 × 100 = 5.0 before formatting.
            float totalReturnPercent = (float) earningEntity.getTotalEarnings()/earningEntity.getInitBalance() * 100.0f;
            totalText.setText(DataUtils.rahToStr(totalReturnPercent, 2, (short) -1) + percentstr);
            float weekReturnPercent = (float) earningEntity.getWeekProfit() /earningEntity.getLastWeekTotalAssets() * 100.0f;
            weekVal.setText(DataUtils.rahToStr(weekReturnPercent, 2, (short) -1) + percentstr);
            float monthReturnPercent = (float) earningEntity.getMonthProfit() /earningEntity.getLastMonthTotalAssets() * 100.0f;
            monthVal.setText(DataUtils.rahToStr(monthReturnPercent, 2, (short) -1) + percentstr);
            float dayReturnPercent = earningEntity.getDayProfit() /earningEntity.getYesterdayTotalAssets() * 100.0f;
            dayVal.setText(DataUtils.rahToStr(dayReturnPercent, 2, (short) -1) + percentstr);
            float positionPercent = (float) earningEntity.getTotalMarketValue()/ earningEntity.getTotalAssets() * 100.0f;
            posVal.setText(DataUtils.rahToStr(positionPercent, 2, (short) -1) + percentstr);
            // Current capital is initial balance plus total earnings, for example 10000 + 500 =
            // 10500. A result of 0 leaves totalVal unchanged.
            long currentCapital = earningEntity.getTotalEarnings() + earningEntity.getInitBalance();
            if(currentCapital!=0)
                totalVal.setText(String.valueOf(currentCapital));

            // The icon shows whether Consts already lists this trader as tracked.
            if (Consts.hasClient(earningEntity.getUserId())) {
                trackopicon.setImageResource(R.mipmap.personal_traded);
            } else {
                trackopicon.setImageResource(R.mipmap.personal_untrade);
            }
            loadImageByVolley(earningEntity.getLogoUrl());

        }

    }

    /**
     * Created on the first avatar load and stopped in onDestroy.
     */
    private RequestQueue mQueue;

    @Override
    protected void onDestroy() {
        // Mirrors the setHandler calls in reqdata and addFans by detaching mHandler from the
        // singleton.
        DllCall.getInstance().removeHandler(mHandler);
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new cache; the queue is shared between calls and stopped at destroy.
     */
    private void loadImageByVolley(String urls) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = mQueue;
        // With the default sizeOf, each bitmap counts as 1, so the cache holds at most 20 bitmaps.
        final LruCache<String, Bitmap> lruCache = new LruCache<>(20);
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
        ImageLoader loader = new ImageLoader(queue, imageCache);

        // The logo serves as both the placeholder while loading and the image shown on error.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(picon,
                R.mipmap.logo, R.mipmap.logo);
        loader.get(urls, listener);
    }

    FragmentTabHost.OnTabChangeListener mOnTabChangedListener = new FragmentTabHost.OnTabChangeListener() {
        public void onTabChanged(String tabId) {
            // Uses the application context here, whereas initview passes the activity.
            StockUtils.upCurrectView(getApplicationContext(), mTabHost, mTabHost.getCurrentTab(), false);
        }
    };

    /**
     * Indexed in step with track_personal_tab: the first tab shows the trade list and the second
     * the volume list.
     */
    private final Class[] mTabFragments = { PersonalTradeListFragment.class,
            PersonalVolListFragment.class };

    public EarningEntity getEarningEntity() {
        return earningEntity;
    }

    /**
     * Replacing the entity does not redraw the header, because refeshview runs only from reqdata.
     */
    public void setEarningEntity(EarningEntity earningEntity) {
        this.earningEntity = earningEntity;
    }
}
