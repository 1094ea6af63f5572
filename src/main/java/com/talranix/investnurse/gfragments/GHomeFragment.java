/*
 * Drives the home screen: it fills a banner, quote rows, a day-picker calendar, and news, course,
 * analyst and video lists from network replies, and keeps the quotes refreshing while the screen
 * is visible. getData fires the HTTP requests on the application executor. Their JSON comes back
 * through NetResultCallBack, which posts one Runnable per request id to handler so adapters and
 * views change there. Quotes take a separate path: getHQ stores the market codes in MARKET and
 * asks dllCall for them, and the reply arrives in handleMessages, which hands it to
 * displayInterest to draw hqContainer's rows. Timer, visibility and resume callbacks start and
 * stop the periodic getHQ and attach or detach dllCall's handler.
 */
package com.talranix.investnurse.gfragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zenratra.library.listener.MyOnClickListener;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StockUtils;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.gold.FinanceCalendarActivity;
import com.talranix.investnurse.activities.gold.FxsListActivity;
import com.talranix.investnurse.activities.gold.GMySelfActivity;
import com.talranix.investnurse.activities.gold.InformationActivity;
import com.talranix.investnurse.activities.gold.LiveParentActivity;
import com.talranix.investnurse.activities.gold.NewInfoDetailActivity;
import com.talranix.investnurse.activities.gold.VideoListActivity;
import com.talranix.investnurse.activities.my.MessageCenterActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.KPullableRefreshFragment;
import com.talranix.investnurse.gadapter.FinanceCalendarAdapter;
import com.talranix.investnurse.gadapter.FinanceCalendarDayAdapter;
import com.talranix.investnurse.gadapter.HomeCourseAdapter;
import com.talranix.investnurse.gadapter.HomeFxsListAdapter;
import com.talranix.investnurse.gadapter.HomeVipNewsAdapter;
import com.talranix.investnurse.gadapter.VideoAdapter;
import com.talranix.investnurse.gmoden.FinanceCalendarDay;
import com.talranix.investnurse.gmoden.FinanceCalendarResult;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.gmoden.NonfarmResult;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.talranix.investnurse.gmoden.VideoListResult;
import com.talranix.investnurse.interfaces.IShowSubFragmentListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.HomeAds;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.talranix.investnurse.widgets.CountDown;
import com.talranix.investnurse.widgets.HomeHeadView;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页Fragment
 */
public class GHomeFragment extends KPullableRefreshFragment implements View.OnClickListener {

    /**
     * person, letterLinear and searcher get their listeners in initEvent and are told apart in
     * onClick by id; mark is only hidden there.
     */
    @Bind(R.id.leftBtn_linear)
    View person;

    @Bind(R.id.mark)
    View mark;

    @Bind(R.id.letter_linear)
    View letterLinear;

    @Bind(R.id.rightbtn_linear)
    View searcher;

    @Bind(R.id.headView)
    HomeHeadView headView;

    @Bind(R.id.hq_container)
    LinearLayout hqContainer;

    @Bind(R.id.calenda_empty)
    TextView calendaEmpty;

    /**
     * Countdown whose end time NofarmRunnable sets from the reply before making it visible.
     */
    @Bind(R.id.releaseTime)
    CountDown releaseTime;

    /**
     * Horizontal day strip whose selection drives the calendar request; its adapter holds the 61
     * entries built in initEvent.
     */
    @Bind(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;

    @Bind(R.id.tv_year_month)
    TextView yearMonth;

    @Bind(R.id.calenda_listview)
    LinearListView calandarListView;

    @Bind(R.id.vip_news_listview)
    LinearListView vipNewsListView;

    @Bind(R.id.course_listview)
    LinearListView courseListView;

    @Bind(R.id.video_listview)
    LinearListView videoListView;

    @Bind(R.id.video_container)
    LinearLayout videoContainer;

    @Bind(R.id.fxs_listview)
    LinearListView fxsListView;

    /**
     * The adapters are created once in initEvent and kept, so the Runnables below can clear and
     * refill them on each reply.
     */
    FinanceCalendarAdapter financeCalendarAdapter;
    FinanceCalendarDayAdapter financeCalendarDayAdapter;
    HomeVipNewsAdapter vipNewsAdapter;
    HomeCourseAdapter courseAdapter;
    VideoAdapter videoAdapter;
    HomeFxsListAdapter fxsListAdapter;
    /**
     * Stays null unless the hosting context implements IShowSubFragmentListener; see onAttach.
     */
    IShowSubFragmentListener showSubFragment;
    /**
     * Taken from dataHelper, which is built with NetResultCallBack, and passed to every
     * GICallByHttp request made here.
     */
    Handler netHandler;
    /**
     * Calls getHQ through its update listener. It is started with 5000, 5000 in initEvent,
     * onResume, setUserVisibleHint and getHQ, and stopped on pause, on becoming invisible and at
     * the start of getHQ.
     */
    TimeToRefreshDataUtil refreshDataUtil;

    NetDataHelper dataHelper;

    /**
     * Quote interface created with the fragment's handler. Its replies are matched by msg.what in
     * handleMessages, and the handler is attached or detached as the fragment becomes visible or
     * invisible.
     */
    DllCallInterface dllCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept only when the host implements the interface; any other host leaves showSubFragment
        // null.
        if (context instanceof IShowSubFragmentListener) {
            showSubFragment = (IShowSubFragmentListener) context;
        }
    }

    /**
     * 显示Webview
     *
     * @param textView
     */
    private void showWebView(TextView textView) {
        // The url rides in the view's tag and the title in its text, which lets callers build a
        // throwaway TextView just to carry both. A null or empty tag opens nothing.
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
        // The three header buttons share this fragment as click target through MyOnClickListener;
        // onClick tells them apart by view id.
        person.setOnClickListener(new MyOnClickListener(getContext(), this, null));
        letterLinear.setOnClickListener(new MyOnClickListener(getContext(), this, null));
        searcher.setOnClickListener(new MyOnClickListener(getContext(), this, null));

        // netHandler must come from this helper. Every HTTP request here is given netHandler, and
        // this helper was built with the NetResultCallBack that parses the replies.
        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();

        // dllCall is given handler rather than netHandler, so quote replies come back as messages
        // matched in handleMessages instead of going through NetResultCallBack.
        dllCall = Consts.getDllCallInterface(handler);

        financeCalendarAdapter = new FinanceCalendarAdapter(getActivity());
        calandarListView.setAdapter(financeCalendarAdapter);
        financeCalendarDayAdapter = new FinanceCalendarDayAdapter();

        // Builds 61 day entries with offsets -30 through 30. For example, offset -30 lands at
        // index 0, offset 0 at index 30 and offset 30 at index 60.
        List<FinanceCalendarDay> list = new ArrayList<>();
        for (int i = -30; i <= 30; i++) {
            FinanceCalendarDay fcday = new FinanceCalendarDay();
            fcday.setDate(i);
            list.add(fcday);
        }

        financeCalendarDayAdapter.addAll(list);
        fancyCoverFlow.setAdapter(financeCalendarDayAdapter);

        fancyCoverFlow.setSpacing(5);
        fancyCoverFlow.setSelection(1073741855);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Marks the selected day in the adapter, shows its year and month above the list,
                // and requests that day's calendar by its ymd. The reply is handled by
                // FinanceCalendarRunnable.
                FinanceCalendarDayAdapter mAdapter = (FinanceCalendarDayAdapter) parent.getAdapter();
                mAdapter.setSelectid(position);
                FinanceCalendarDay entity = (FinanceCalendarDay) mAdapter.getItem(position);
                yearMonth.setText(entity.getYearmonth() + " 数据一览");
                GICallByHttp.financeCalendar(entity.getYmd(), netHandler, TAG);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        vipNewsAdapter = new HomeVipNewsAdapter(getActivity());
        vipNewsListView.setAdapter(vipNewsAdapter);
        // News and course rows use separate listeners. Both open NewInfoDetailActivity, but only
        // the course listener also reports a view count.
        vipNewsListView.setOnItemClickListener(new NewsItemClickListener());

        courseAdapter = new HomeCourseAdapter(getActivity());
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(new CousreItemClickListener());

        videoAdapter = new VideoAdapter(getActivity());
        videoListView.setAdapter(videoAdapter);

        fxsListAdapter = new HomeFxsListAdapter(getActivity());
        fxsListView.setAdapter(fxsListAdapter);
        fxsListView.setOnItemClickListener(new LiveItemClickListener());


        refreshDataUtil = new TimeToRefreshDataUtil();
        // Each timer update refreshes the quote rows through getHQ.
        refreshDataUtil.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                getHQ();
                Log.i("update", "=============update==============");
            }
        });
        refreshDataUtil.startTimer(5000, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // headView's start and stop follow the resume cycle, alongside the refresh timer.
        headView.start();
        // refreshDataUtil is null until initEvent has run, hence the check.
        if (refreshDataUtil != null) {
            refreshDataUtil.startTimer(5000, 5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.stop();
        if (refreshDataUtil != null) {
            refreshDataUtil.stopTimer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can be reported here before initEvent has created refreshDataUtil, so the
        // null check keeps early calls from failing. Becoming visible restarts polling, and
        // becoming hidden stops it.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshDataUtil != null) {
                refreshDataUtil.startTimer(5000, 5000);
            }
            Log.i("update", "=============可见==============");
        } else {
            if (refreshDataUtil != null) {
                refreshDataUtil.stopTimer();
            }
            Log.i("update", "=============不可见==============");
        }
    }

    @Override
    protected void getData() {
        // The six HTTP requests are issued from the application executor. Each reply returns
        // through netHandler to NetResultCallBack, which picks a Runnable by request id.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                GICallByHttp.appIndexAd(netHandler, TAG);
                GICallByHttp.vipNews("3,4,5,6,7,8", 1, 3, netHandler, TAG);
                GICallByHttp.getFxsList(netHandler, TAG);
                GICallByHttp.getCourse("17,18,19,20,21,22", 1, 3, netHandler, TAG);
                GICallByHttp.getVedioList(netHandler, TAG);
                GICallByHttp.getNonfarm(netHandler, TAG);
            }
        });

        // The quote request and the default-stock setup run on the calling thread, right after the
        // HTTP requests are queued.
        getHQ();

        setDefaultStock();
    }

    /**
     * getHQ runs both from getData and from each timer update; the timer is stopped first and
     * restarted after the request is sent.
     */
    private void getHQ() {
        Log.i("HQ", "=============更新行情==============");
        refreshDataUtil.stopTimer();
        // MARKET is assigned here and kept as a field because displayInterest reads it by row
        // index when the reply arrives. Its three codes line up with LABELS by position.
        MARKET = new short[]{
                18259, 18259, 22601
        };

        String[] LABELS = new String[]{
                "AuT+D", "AgT+D", "UDI"
        };

        // The last argument equals the msg.what that handleMessages routes to displayInterest,
        // which ties this request to its reply.
        dllCall.typeInterestAsk(false, MARKET, LABELS, 36867);
        refreshDataUtil.startTimer(5000, 5000);
    }

    /**
     * Makes sure the three quoted instruments are in the user's selection list. Each missing one
     * (index -1) is added with its display name, and one already present is left alone, so
     * repeated getData calls add no duplicates.
     */
    private void setDefaultStock() {
        short[] MARKET = new short[]{
                18259, 18259, 22601
        };

        String[] LABELS = new String[]{
                "AuT+D", "AgT+D", "UDI"
        };

        String[] NAMES = new String[]{
                "黄金T+D", "白银T+D", "美元指数"
        };
        for (int i = 0; i < 3; i++) {
            int index = InvestNurseUtils.getIndexForStockSelection(getActivity(), MARKET[i], LABELS[i]);
            if (index == -1) {
                InvestNurseUtils.addStockSelection(getActivity(), NAMES[i], MARKET[i], LABELS[i]);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first load registers this fragment on the bus and then calls getData.
        BusProvider.getInstance().register(this);
        getData();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        // Detaches handler from dllCall the first time the fragment becomes invisible.
        // onUserVisible and onUserInvisible repeat the attach and detach on later changes, with a
        // null check because dllCall exists only after initEvent.
        dllCall.removeHandler(handler);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (dllCall != null) {
            dllCall.setHandler(handler);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (dllCall != null) {
            dllCall.removeHandler(handler);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_home;
    }

    private void setConvenientBannerPages(final List<HomeAds> adList, List<String> imgList) {
        headView.setPage(imgList);
        headView.setOnBannerClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // adList and imgList are filled together in IndexADRunnable, so the banner
                // position indexes the matching ad. An ad with an empty url is ignored.
                if (adList != null) {
                    HomeAds homeAds = adList.get(position);
                    if (!TextUtils.isEmpty(homeAds.getUrl())) {
                        // A throwaway TextView carries the ad's title and url into showWebView.
                        TextView t = new TextView(getActivity());
                        t.setText(homeAds.getTitle());
                        t.setTag(homeAds.getUrl());
                        showWebView(t);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The three header views share this handler; the message entry also hides mark before
        // opening the message center.
        switch (v.getId()){
            case R.id.leftBtn_linear:
                showItemActivity(GMySelfActivity.class);
                break;
            case R.id.rightbtn_linear:
                showItemActivity(KConditionsSearchActivity.class);
                break;
            case R.id.letter_linear:
                ViewUtil.setGone(mark, true);
                showItemActivity(MessageCenterActivity.class);

                break;
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        switch (msg.what) {
            // These two codes are consumed with no action and do not reach super.handleMessages.
            case 32769:
            case 32770:
                break;
            case 36867:
                displayInterest(msg.obj);
                break;
            // Takes msg.obj as a boxed long session id, stores it on the client user and resets
            // the client. A null obj leaves both untouched.
            case 39001:
                Log.i("HomeFrament", "obj=" + msg.obj + " arg1=" + msg.arg1);
                if (msg.obj != null) {
                    ClientUser user = Consts.getClientUser();
                    user.setSid((long) msg.obj);
                    Consts.resetClient();
                }

                break;

            default:
                // Any other code goes to the base class.
                super.handleMessages(msg);
                break;
        }
    }

    /**
     * Market codes from the latest getHQ call, in the same order as the quote rows;
     * displayInterest reads MARKET[i] for the i-th reply entry.
     */
    short[] MARKET;

    private void displayInterest(Object obj) {
        if (obj != null) {
            // Entries are read by key 0 to size-1, and entry i is drawn into hqContainer's i-th
            // child. The reply's keys, MARKET and the container rows therefore share one index.
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;
            if (secDynas != null && secDynas.size() > 0) {

                DynaDataRes dynaDataRes = new DynaDataRes();
                List<Object> dynaDatas = new ArrayList<Object>();
                for (int i = 0; i < secDynas.size(); i++) {
                    Object o = secDynas.get(i);
                    if (o instanceof DynaData) {
                        DynaData dynaData = (DynaData) o;
                        // Prices arrive as integers scaled by 10 to the power m_nPriceDigit. With
                        // m_nPriceDigit 2 the divisor is 100, so a raw m_dwNew of 35012 shows as
                        // 350.12.
                        float digit = (float) Math.pow(10, dynaData.getSec_static().m_nPriceDigit);
                        NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
                        NetDll.NetInterface.SEC_DYNA sh = dynaData.getSec_dyna();
                        // standPrice is the reference that the change and change percent are
                        // measured against, computed from the static record and the divisor.
                        double standPrice = InvestNurseUtils.getStandPrice(secStatic, digit);
                        dynaData.setMarket(MARKET[i]);
                        dynaDatas.add(dynaData);

                        View rootview = hqContainer.getChildAt(i);
                        // The row index is stored as the tag, so the click handler can open the
                        // stock screen at that position in dynaDataRes.
                        rootview.setTag(i);
                        TextView stockName = (TextView) rootview.findViewById(R.id.stock_name);
                        TextView stockPrice = (TextView) rootview.findViewById(R.id.stock_price);
                        TextView stockZdf = (TextView) rootview.findViewById(R.id.zdf);
                        stockName.setText(secStatic.utf8Name);
                        SpannableString dwNew = StockUtils
                                .formatText(sh.m_dwNew / digit, secStatic.m_dwLastClose / digit,
                                        secStatic.m_nPriceDigit, false);
                        stockPrice.setText(dwNew);
                        StockUtils
                                .formatTextZdZf(getActivity(), sh.m_dwNew / digit, standPrice, false,
                                        secStatic.m_nPriceDigit, false, stockZdf);

                        // The listener captures dynaDataRes before its list is set below. By the
                        // time a row is tapped, the loop has finished and setObjects has run, so
                        // the position finds its entry.
                        rootview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                InvestNurseUtils.showStockActivity(getActivity(), dynaDataRes, position, (byte) 1);

                            }
                        });
                    }
                }
                // Fills the result holder only after every row is drawn: position 0, the reply's
                // size as the count, and the collected DynaData list.
                dynaDataRes.setPos(0);
                dynaDataRes.setNum(secDynas.size());
                dynaDataRes.setObjects(dynaDatas);
            }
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
        TextView t = new TextView(getActivity());
        t.setText("黄金课堂");
        t.setTag(GICallByHttp.NO_LX_WEBHOST + "/goldapp/classroom.html");
        showWebView(t);
    }

    @OnClick(R.id.to_open_count)
    void onOpenCountClicked(View view) {
        TextView t = new TextView(getActivity());
        t.setText("快捷开户");
        t.setTag(GICallByHttp.NO_LX_WEBHOST + "/goldapp/reg.html");
        showWebView(t);
    }

    @OnClick(R.id.to_video)
    void onVideoClicked(View view) {
        showItemActivity(VideoListActivity.class);
    }

    /**
     * Receives every parsed HTTP reply, calls stopLoad(true), and posts a Runnable chosen by
     * request id to handler, so list and view updates happen there. An unknown id only reaches the
     * base parser, and a failed request only calls stopLoad(false).
     */
    private class NetResultCallBack extends SimpleNetResultCallback {

        @Override
        public List parserJson(JsonObject jo, int reqId) {

            stopLoad(true);
            if (reqId == R.id.app_index_ad) {
                handler.post(new IndexADRunnable(jo));
            } else if (reqId == R.id.finance_calendar) {
                handler.post(new FinanceCalendarRunnable(jo));
            } else if (reqId == R.id.vip_news) {
                handler.post(new VipNewsRunnable(jo));
            } else if (reqId == R.id.get_fxs_list) {
                handler.post(new FxsListRunnable(jo));
            } else if (reqId == R.id.reqid_get_course) {
                handler.post(new CourseRunnable(jo));
            } else if (reqId == R.id.reqid_get_vedio_list) {
                handler.post(new VideoRunnable(jo));
            } else if (reqId == R.id.reqid_nonfarm){
                handler.post(new NofarmRunnable(jo));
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
                // A missing data.obj array leaves the banner unchanged rather than clearing it.
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                JsonArray jsonArray = JsonObjectUtil.getArray(data, "obj");

                List<HomeAds> homeAdsList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                if (!JsonObjectUtil.isNull(jsonArray)) {
                    // Each element adds one HomeAds and its image url at the same index; IsLogin
                    // is stored as a string.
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
        private class FinanceCalendarRunnable implements Runnable {

            private final JsonObject jo;

            public FinanceCalendarRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0) {

                    // Only replies with code 0 are parsed; any other code leaves the previous rows
                    // and the empty label as they were.
                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    FinanceCalendarResult financeCalendarResult = gson.fromJson(result, FinanceCalendarResult.class);
                    // The list is cleared before it is filled, so a reply with no entries leaves
                    // it empty and shows calendaEmpty.
                    financeCalendarAdapter.clear();

                    if (financeCalendarResult != null && financeCalendarResult.getData() != null) {
                        List<FinanceCalendarResult.DataBean.DataListBean> list = financeCalendarResult.getData().getDataList();
                        // At most the first three entries are shown.
                        if (list != null) {
                            for (int i = 0; i < Math.min(3, list.size()); i++) {
                                financeCalendarAdapter.add(list.get(i));
                            }
                        }
                    }

                    if (financeCalendarAdapter.getCount() <= 0) {
                        ViewUtil.setGone(calendaEmpty, false);
                    } else {
                        ViewUtil.setGone(calendaEmpty, true);
                    }
                }
            }
        }

        private class VipNewsRunnable implements Runnable {
            private final JsonObject jo;

            public VipNewsRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                // As with the calendar, a non-zero code keeps the old rows. A zero code clears
                // them and adds every item returned, with no cap.
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0) {

                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    VIPNewsResult vipNewsResult = gson.fromJson(result, VIPNewsResult.class);
                    vipNewsAdapter.clear();

                    if (vipNewsResult != null && vipNewsResult.getObj() != null) {
                        List<VIPNewsResult.ObjBean> list = vipNewsResult.getObj();
                        vipNewsAdapter.addAll(list);
                    }
                }
            }
        }

        private class CourseRunnable implements Runnable {
            private final JsonObject jo;

            public CourseRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0) {

                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    // Course replies share the VIPNewsResult shape with news, so the same ObjBean
                    // type feeds both adapters and both click listeners.
                    VIPNewsResult vipNewsResult = gson.fromJson(result, VIPNewsResult.class);
                    courseAdapter.clear();

                    if (vipNewsResult != null && vipNewsResult.getObj() != null) {
                        List<VIPNewsResult.ObjBean> list = vipNewsResult.getObj();
                        courseAdapter.addAll(list);
                    }
                }
            }
        }

        private class VideoRunnable implements Runnable {
            private final JsonObject jo;

            public VideoRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                // Parses the whole reply with no code check; fewer than two entries leaves the
                // video rows as they were.
                String result = jo.toString();
                Gson gson = new Gson();
                VideoListResult vipNewsResult = gson.fromJson(result, VideoListResult.class);
                if (vipNewsResult != null && vipNewsResult.getData() != null){
                    List<VideoListResult.DataBean.DataListBean> list =  vipNewsResult.getData().getDataList();
                    // Only the first two entries are used, one for each of the first two children
                    // of videoContainer.
                    if (list != null && list.size() >= 2){
                        for (int i = 0; i < 2 ; i++){
                            VideoListResult.DataBean.DataListBean listBean = list.get(i);
                            View root = videoContainer.getChildAt(i);
                            // The stored UserId cookie is appended as a query. With UserId 42, a
                            // url U becomes U?UserId=42; with no cookie, U stays as it is.
                            String userid = SharePreUtils.getCookie("UserId");
                            if (TextUtils.isEmpty(userid)){
                                userid = "";
                            }else{
                                userid = "?UserId=" + userid;
                            }
                            root.setTag(listBean.getUrl() + userid);
                            TextView title = (TextView) root.findViewById(R.id.title);
                            ImageView imageView = (ImageView) root.findViewById(R.id.imageview);
                            title.setText(listBean.getName());
                            // The first row keeps the server's name; the second replaces it with a
                            // fixed title, and each row gets its own bundled image.
                            if (i == 0){
                                imageView.setImageResource(R.drawable.video_cmgd_img);
                            }else{
                                imageView.setImageResource(R.drawable.video_jbjd_img);
                                title.setText("谈股论金");
                            }
                            root.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag set above carries the full url, so the tap opens it
                                    // under a fixed title.
                                    String url = (String) v.getTag();
                                    TextView t = new TextView(getActivity());
                                    t.setText("视频直播");
                                    t.setTag(url);
                                    showWebView(t);
                                }
                            });

                        }
                    }
                }
            }
        }

        private class FxsListRunnable implements Runnable {
            private final JsonObject jo;

            public FxsListRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0) {

                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    FxsListResult fxsListResult = gson.fromJson(result, FxsListResult.class);
                    fxsListAdapter.clear();

                    if (fxsListResult != null && fxsListResult.getObj() != null) {
                        List<FxsListResult.ObjBean> list = fxsListResult.getObj();
                        // Caps the analysts at three: a reply of 5 adds entries 0 to 2, while a
                        // reply of 2 adds both.
                        if (list.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                fxsListAdapter.add(list.get(i));
                            }
                        } else {
                            fxsListAdapter.addAll(list);
                        }
                    }

                }
            }
        }

        private class NofarmRunnable implements Runnable {

            private final JsonObject jo;

            public NofarmRunnable(JsonObject jo) {
                this.jo = jo;
            }

            @Override
            public void run() {
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0){
                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    NonfarmResult nonfarmResult = gson.fromJson(result, NonfarmResult.class);
                    // Proceeds only when code is 0, status is "success" and the nested data list
                    // exists; otherwise the countdown is left unchanged.
                    if (nonfarmResult != null && "success".equals(nonfarmResult.getStatus()) && nonfarmResult.getData() != null && nonfarmResult.getData().getDataList() != null){
                        String endtime = nonfarmResult.getData().getDataList().getCreatedateConvert();
                        // An empty release time sets the end to 0 without changing visibility. A
                        // present one sets the end time and shows the countdown.
                        if (TextUtils.isEmpty(endtime)){
                            releaseTime.setEndDateLong(0);
                        }
                        else {
                            releaseTime.setEndDateTime(endtime);
                            releaseTime.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private class LiveItemClickListener implements LinearListView.OnItemClickListener {

        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            // Passes the tapped analyst record as a Serializable extra under
            // LiveParentActivity.FXSBEAN.
            HomeFxsListAdapter adapter = (HomeFxsListAdapter) parent.getAdapter();
            FxsListResult.ObjBean objBean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(LiveParentActivity.FXSBEAN, objBean);
            showItemActivity(bundle, LiveParentActivity.class);
        }
    }

    private class CousreItemClickListener implements LinearListView.OnItemClickListener {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            HomeCourseAdapter adapter = (HomeCourseAdapter) parent.getAdapter();
            VIPNewsResult.ObjBean objBean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(NewInfoDetailActivity.TITLE, objBean.getTitle());
            bundle.putInt(NewInfoDetailActivity.NEWSID, objBean.getId());
            showItemActivity(bundle, NewInfoDetailActivity.class);

            // After opening the detail screen, reports a view for this course id; the news
            // listener below does not.
            GICallByHttp.setViewInfoDetailCount(objBean.getId());
        }
    }

    private class NewsItemClickListener implements LinearListView.OnItemClickListener {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            HomeVipNewsAdapter adapter = (HomeVipNewsAdapter) parent.getAdapter();
            VIPNewsResult.ObjBean objBean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(NewInfoDetailActivity.TITLE, objBean.getTitle());
            bundle.putInt(NewInfoDetailActivity.NEWSID, objBean.getId());
            showItemActivity(bundle, NewInfoDetailActivity.class);
        }
    }
}
