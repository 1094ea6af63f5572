/*
 * Drives a home screen built on a pull-to-refresh fragment base. initEvent wires the bound views
 * to adapters and listeners, and getData fires the content requests. Replies come back through
 * NetResultCallBack, which posts one Runnable per request id onto handler to refill the matching
 * adapter or views. A cover flow of 61 day entries requests the finance calendar for whichever day
 * is selected, while visibility callbacks attach and detach handler on dllCall and start or stop
 * refreshDataUtil's timer. Clicks open activities directly or through showWebView, which reads a
 * title and URL carried on a TextView.
 */
package com.talranix.investnurse.gfragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.zenratra.library.util.NetDataHelper;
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
import com.talranix.investnurse.activities.gold.InformationActivity;
import com.talranix.investnurse.activities.gold.LiveParentActivity;
import com.talranix.investnurse.activities.gold.NewInfoDetailActivity;
import com.talranix.investnurse.activities.gold.VideoListActivity;
import com.talranix.investnurse.activities.my.KMySelfActivity;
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
import com.talranix.investnurse.widgets.HomeHeadView;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GGHomeFragment extends KPullableRefreshFragment implements
        View.OnClickListener {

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

    FinanceCalendarDayAdapter financeCalendarDayAdapter;

    HomeVipNewsAdapter vipNewsAdapter;

    VideoAdapter videoAdapter;

    HomeFxsListAdapter fxsListAdapter;

    HomeCourseAdapter courseAdapter;

    FinanceCalendarAdapter financeCalendarAdapter;

    /**
     * Built in initEvent around NetResultCallBack; its handler becomes netHandler.
     */
    NetDataHelper<List> dataHelper;

    /**
     * Obtained from dataHelper, whose callback is NetResultCallBack. Every GICallByHttp call in
     * this class passes it as the reply target.
     */
    Handler netHandler;

    /**
     * Created from the base class's handler in initEvent and null until then, which is why the
     * visibility callbacks check it.
     */
    DllCallInterface dllCall;

    TimeToRefreshDataUtil refreshDataUtil;

    /**
     * Set only when the host context implements IShowSubFragmentListener; otherwise it stays null.
     */
    IShowSubFragmentListener showSubFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IShowSubFragmentListener) {
            showSubFragment = (IShowSubFragmentListener) context;
        }
    }

    @Override
    protected void createTestData() {

    }

    @Override
    protected void init() {

    }

    /**
     * The setup every other method depends on. dataHelper and netHandler are created before the
     * cover flow gets its listener, because selecting a day sends a request through netHandler.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Screen width and height are only logged; nothing below uses W or H.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        final int W = mDisplayMetrics.widthPixels;
        final int H = mDisplayMetrics.heightPixels;
        com.zenratra.library.util.Log.i("Main", "Width = " + W + "Density is "
                + mDisplayMetrics.density + " densityDpi is "
                + mDisplayMetrics.densityDpi);
        com.zenratra.library.util.Log.i("Main", "Height = " + H);
        // Each of the three header views gets a MyOnClickListener wrapping this fragment; onClick
        // below branches on their ids.
        person.setOnClickListener(new MyOnClickListener(getContext(), this, null));
        letterLinear.setOnClickListener(new MyOnClickListener(getContext(),
                this, null));
        searcher.setOnClickListener(new MyOnClickListener(getContext(), this, null));

        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
        // dllCall is bound to the base class's handler, the same handler the visibility callbacks
        // attach and detach.
        dllCall = Consts.getDllCallInterface(handler);
        financeCalendarAdapter = new FinanceCalendarAdapter(getActivity());
        calandarListView.setAdapter(financeCalendarAdapter);

        financeCalendarDayAdapter = new FinanceCalendarDayAdapter();
        List<FinanceCalendarDay> list = new ArrayList<>();

        // Builds 61 entries, one per day offset from -30 to 30, so offset 0 sits at index 30.
        for (int i = -30; i <= 30; i++) {
            FinanceCalendarDay fcday = new FinanceCalendarDay();
            fcday.setDate(i);
            list.add(fcday);
        }
        financeCalendarDayAdapter.addAll(list);
        fancyCoverFlow.setAdapter(financeCalendarDayAdapter);
        fancyCoverFlow.setSpacing(5);
        // Integer.MAX_VALUE / 2 + 32 is 1,073,741,855. That is 30 more than 61 × 17,602,325 =
        // 1,073,741,825, so counted modulo the 61 entries it lands on index 30, the offset-0
        // entry.
        fancyCoverFlow.setSelection(Integer.MAX_VALUE / 2 + 32);
        fancyCoverFlow
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Each selection records the position on the adapter, shows the entry's
                        // year-month plus a fixed suffix in yearMonth, and requests that day's
                        // finance calendar. FinanceCalendarRunnable then shows the reply.
                        FinanceCalendarDayAdapter mAdapter = (FinanceCalendarDayAdapter) parent
                                .getAdapter();
                        mAdapter.setSelectid(position);
                        FinanceCalendarDay entity = (FinanceCalendarDay) mAdapter
                                .getItem(position);
                        yearMonth
                                .setText(entity.getYearmonth() + " 数据一览");
                        GICallByHttp.financeCalendar(entity.getYmd(), netHandler, TAG);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


        // Three of the lists get item listeners. videoListView gets none; the video entries in
        // videoContainer get their own click handlers in VideoRunnable.
        vipNewsAdapter = new HomeVipNewsAdapter(getActivity());
        vipNewsListView.setAdapter(vipNewsAdapter);
        vipNewsListView.setOnItemClickListener(new NewsItemClickListener());

        courseAdapter = new HomeCourseAdapter(getActivity());
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(new CousreItemClickListener());


        videoAdapter = new VideoAdapter(getActivity());
        videoListView.setAdapter(videoAdapter);

        fxsListAdapter = new HomeFxsListAdapter(getActivity());
        fxsListView.setAdapter(fxsListAdapter);
        fxsListView.setOnItemClickListener(new LiveItemClickListener());

        // The update callback only logs. The timer is started in getData and onUserVisible and
        // stopped in onUserInvisible.
        refreshDataUtil = new TimeToRefreshDataUtil();
        refreshDataUtil.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                com.zenratra.library.util.Log.i("update", "=============update==============");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is started here and stopped in onPause, keeping the two calls paired with the
        // resumed state.
        headView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.stop();
    }

    /**
     * Sends five requests from the application executor instead of the calling thread. The finance
     * calendar is not among them, because the cover flow requests it per selected day. Each reply
     * is handled by NetResultCallBack according to its request id.
     */
    @Override
    protected void getData() {

        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                GICallByHttp.appIndexAd(netHandler, TAG);
                GICallByHttp.vipNews("3,4,5,6,7,8", 1, 3, netHandler, TAG);
                GICallByHttp.getFxsList(netHandler, TAG);
                GICallByHttp.getCourse("17,18,19,20,21,22", 1, 3, netHandler, TAG);
                GICallByHttp.getVedioList(netHandler, TAG);
            }
        });
        // The timer starts right away on the calling thread, without waiting for the requests to
        // finish.
        refreshDataUtil.startTimer(5000, 5000);

    }

    private void getHQ() {
        com.zenratra.library.util.Log.i("HQ", "=============更新行情==============");
        refreshDataUtil.stopTimer();
        MARKET = new short[]{18259, 18259, 22601};
        String[] LABELS = new String[]{"AuT+D", "AgT+D", "UDI"};
        dllCall.typeInterestAsk(false, MARKET, LABELS, 0x9003);
        refreshDataUtil.startTimer(5000, 5000);
    }

    /**
     * The fragment registers on the bus first, then loads its data.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        BusProvider.getInstance().register(this);
        getData();

    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        // Unlike onUserVisible and onUserInvisible, there is no null check on dllCall here, so
        // initEvent must have run before this callback.
        dllCall.removeHandler(handler);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // dllCall is null until initEvent assigns it. Each visible transition attaches the
        // handler, and onUserInvisible removes it again.
        if (dllCall != null) {
            dllCall.setHandler(handler);
        }
        refreshDataUtil.startTimer(5000, 5000);

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (dllCall != null) {
            dllCall.removeHandler(handler);
        }
        // Pairs with startTimer in onUserVisible, so leaving the user's view halts the periodic
        // timer.
        refreshDataUtil.stopTimer();
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_home;
    }

    /**
     * Handles the three header views; any other id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn_linear:
                showItemActivity(KMySelfActivity.class);
                break;

            case R.id.rightbtn_linear:
                showItemActivity(KConditionsSearchActivity.class);
                break;

            case R.id.letter_linear:
                // mark is passed to ViewUtil.setGone before MessageCenterActivity opens.
                ViewUtil.setGone(mark, true);
                showItemActivity(MessageCenterActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        switch (msg.what) {
            case 32769:

                break;

            case 32770:
                break;

            // For this message id, obj carries a Long that becomes the client user's sid, after
            // which the client is reset. A null obj leaves the user unchanged, and the cast throws
            // on any non-Long value.
            case 39001:
                com.zenratra.library.util.Log.i("HomeFrament", "obj=" + msg.obj + " arg1=" + msg.arg1);
                if (msg.obj != null) {
                    ClientUser user = Consts.getClientUser();
                    user.setSid((Long) msg.obj);
                    Consts.resetClient();
                }

                break;
            // Unhandled ids go to the base class.
            default:
                super.handleMessages(msg);
                break;
        }

    }


    short[] MARKET;


    private void displayInterest(Object obj) {
        if (obj != null) {
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;
            if (secDynas != null && secDynas.size() > 0) {
                final DynaDataRes dynaDataRes = new DynaDataRes();
                List<Object> dynaDatas = new ArrayList<>();
                for (int i = 0; i < secDynas.size(); i++) {
                    Object o = secDynas.get(i);
                    if (o instanceof DynaData) {
                        DynaData dynaData = (DynaData) o;
                        float digit = (float) Math.pow(10, dynaData.getSec_static().m_nPriceDigit);
                        com.zenratra.library.util.Log.i("market::" + (int) dynaData.getMarket());

                        NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
                        NetDll.NetInterface.SEC_DYNA sh = dynaData.getSec_dyna();
                        double standPrice = InvestNurseUtils.getStandPrice(secStatic, digit);
                        dynaData.setMarket(MARKET[i]);
                        dynaDatas.add(dynaData);

                        //填充主要参数
                        View rootview = hqContainer.getChildAt(i);
                        rootview.setTag(i);
                        TextView stockName = (TextView) rootview.findViewById(R.id.stock_name);

                        TextView stockPrice = (TextView) rootview.findViewById(R.id.stock_price);

                        TextView stockZdf = (TextView) rootview.findViewById(R.id.zdf);

                        stockName.setText(secStatic.utf8Name);
                        SpannableString dwNew = StockUtils.formatText(sh.m_dwNew / digit, secStatic.m_dwLastClose / digit, secStatic.m_nPriceDigit, false);
                        stockPrice.setText(dwNew);

                        StockUtils.formatTextZdZf(getActivity(), sh.m_dwNew / digit, standPrice, false, secStatic.m_nPriceDigit, false, stockZdf);

                        rootview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                InvestNurseUtils.showStockActivity(getActivity(), dynaDataRes, position, (byte) 1);
                            }
                        });


                    }
                }
                dynaDataRes.setPos(0);
                dynaDataRes.setNum(secDynas.size());
                dynaDataRes.setObjects(dynaDatas);
            }
        }
    }

    /**
     * adList and imgList are built side by side, so a banner position indexes both. A click turns
     * that ad's title and URL into a TextView for showWebView.
     */
    private void setConvenientBannerPages(final List<HomeAds> adList, List<String> imgList) {
        headView.setPage(imgList);
        headView.setOnBannerClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adList != null) {
                    HomeAds homeAds = adList.get(position);
                    TextView t = new TextView(getActivity());
                    t.setText(homeAds.getTitle());
                    t.setTag(homeAds.getUrl());
                    showWebView(t);
                }
            }
        });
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
        // showWebView takes the title from the TextView's text and the URL from its tag, so a
        // throwaway TextView carries both.
        TextView t = new TextView(getActivity());
        t.setText("黄金课堂");
        t.setTag(GICallByHttp.NO_LX_WEBHOST + "/goldapp/classroom.html");
        showWebView(t);
    }

    @OnClick(R.id.to_open_count)
    void onOpenCountClicked(View view) {
        // Same carrier pattern as onHJKTClicked, pointing at the registration page path.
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
     * Reads the URL from the tag and the title from the text, then opens NewsDetailActivity with
     * them as the intent.url and intent.title pairs. A null or empty tag opens nothing, and a
     * non-String tag makes the cast throw.
     */
    private void showWebView(TextView t) {
        String pdfUrl = (String) t.getTag();
        if (!TextUtils.isEmpty(pdfUrl)) {
            showItemActivity(NewsDetailActivity.class, new BasicNameValuePair("intent.url", pdfUrl),
                    new BasicNameValuePair("intent.title", t.getText().toString()));
        }
    }

    private class FinanceCalendarRunnable implements Runnable {
        private final JsonObject jo;

        public FinanceCalendarRunnable(JsonObject jo) {
            this.jo = jo;
        }

        @Override
        public void run() {
            // A non-zero code leaves the current rows untouched. Otherwise the data member is
            // turned back into text so Gson can map it onto FinanceCalendarResult.
            int code = JsonObjectUtil.getInt(jo, "code");
            if (code == 0) {
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                String result = data.toString();
                Gson gson = new Gson();
                FinanceCalendarResult financeCalendarResult = gson.fromJson(result, FinanceCalendarResult.class);
                // The rows are cleared for any code-0 reply, before the content is checked. At most
                // the first three entries are shown.
                financeCalendarAdapter.clear();

                if (financeCalendarResult != null && financeCalendarResult.getData() != null) {
                    List<FinanceCalendarResult.DataBean.DataListBean> list = financeCalendarResult.getData().getDataList();
                    if (list != null) {
                        // With five entries the loop stops after i = 2, adding three; with two
                        // entries it adds both.
                        for (int i = 0; i < Math.min(3, list.size()); i++) {
                            financeCalendarAdapter.add(list.get(i));
                        }
                    }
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

            // Same pattern as FinanceCalendarRunnable: a non-zero code changes nothing; otherwise
            // the adapter is cleared and refilled with every entry. A missing obj leaves it empty.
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
                // Course replies share the news reply shape, so they parse into VIPNewsResult and
                // fill courseAdapter.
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
            // Unlike the other replies, this one has no code check and is parsed from the whole
            // object rather than from its data member.
            String result = jo.toString();
            Gson gson = new Gson();
            VideoListResult vipNewsResult = gson.fromJson(result, VideoListResult.class);
            if (vipNewsResult != null && vipNewsResult.getData() != null) {
                List<VideoListResult.DataBean.DataListBean> list = vipNewsResult.getData().getDataList();
                // Fewer than two entries leaves both video slots as they were. With two or more,
                // only the first two are shown, one per child of videoContainer, which must have
                // at least two children.
                if (list != null && list.size() >= 2) {
                    for (int i = 0; i < 2; i++) {
                        VideoListResult.DataBean.DataListBean listBean = list.get(i);
                        View root = videoContainer.getChildAt(i);
                        // Appending an empty string makes the tag a String, which the click
                        // handler and showWebView cast it to.
                        root.setTag(listBean.getUrl() + "");
                        TextView title = (TextView) root.findViewById(R.id.title);
                        ImageView imageView = (ImageView) root.findViewById(R.id.imageview);
                        title.setText(listBean.getName());
                        ImageLoader.getInstance().displayImage("http://www.goldapp.example/upload/20160329052935.PNG", imageView);
                        root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    private class IndexADRunnable implements Runnable {
        private final JsonObject jo;

        public IndexADRunnable(JsonObject jo) {
            this.jo = jo;
        }

        @Override
        public void run() {
            // There is no code check here: the obj array under data is read directly, and a null
            // array leaves the banner as it was.
            JsonObject data = JsonObjectUtil.getObject(jo, "data");

            final JsonArray jsonArray = JsonObjectUtil.getArray(data, "obj");

            List<HomeAds> homeAdsList = new ArrayList<>();
            List<String> imgList = new ArrayList<>();

            if (!JsonObjectUtil.isNull(jsonArray)) {
                int jsonLength = jsonArray.size();

                for (int i = 0; i < jsonLength; i++) {
                    String imgUrl = JsonObjectUtil.getString(jsonArray.get(i), "ThumbnailImg");
                    String Url = JsonObjectUtil.getString(jsonArray.get(i), "NewsUrl");
                    String Title = JsonObjectUtil.getString(jsonArray.get(i), "Title");
                    String IsLogin = JsonObjectUtil.getString(jsonArray.get(i), "IsLogin");
                    // A null or malformed NewsUrl leaves scheme and host null.
                    String scheme = null;
                    String host = null;
                    // URI.create throws IllegalArgumentException on a malformed string. The catch
                    // logs it, and the entry is still added.
                    try {
                        if (Url != null) {
                            scheme = URI.create(Url).getScheme();
                            host = URI.create(Url).getHost();
                        }
                    } catch (IllegalArgumentException e) {
                        com.zenratra.library.util.Log.i("HomeFrament", "bad NewsUrl: " + Url);
                    }
                    // relative image paths ("../...") are resolved against the news URL's host
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("..")) {
                        imgUrl = imgUrl.substring(2);
                        imgUrl = scheme + "://" + host + imgUrl;
                    }
                    HomeAds homeAds = new HomeAds();
                    homeAds.setImageUrl(imgUrl);
                    homeAds.setTitle(Title);
                    homeAds.setUrl(Url);
                    homeAds.setIsLogin(IsLogin);
                    homeAdsList.add(homeAds);
                    imgList.add(imgUrl);
                }
                // The banner is replaced once per reply, after every entry is parsed; an empty
                // array gives it empty lists.
                setConvenientBannerPages(homeAdsList, imgList);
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
            // A non-zero code changes nothing; otherwise the adapter is cleared before refilling.
            int code = JsonObjectUtil.getInt(jo, "code");
            if (code == 0) {
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                String result = data.toString();
                Gson gson = new Gson();
                FxsListResult fxsListResult = gson.fromJson(result, FxsListResult.class);
                fxsListAdapter.clear();
                if (fxsListResult != null && fxsListResult.getObj() != null) {
                    List<FxsListResult.ObjBean> list = fxsListResult.getObj();
                    // More than three entries are cut to the first three, so five gives three.
                    // Three or fewer are all added through addAll.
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

    private class NetResultCallBack extends SimpleNetResultCallback {


        /**
         * Dispatches by request id, posting the matching runnable onto handler so adapters and
         * views are updated there rather than inside this callback. Unknown ids post nothing, and
         * the base result is returned in every case.
         */
        @Override
        public List parserJson(JsonObject jo, int reqId) {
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
            }
            return super.parserJson(jo, reqId);
        }

        @Override
        public void failed(int reqId) {
            // Any failed request, whatever its id, ends the loading state with false.
            stopLoad(false);
        }
    }

    /**
     * Opens LiveParentActivity for the tapped item, passing the whole bean as a Serializable under
     * FXSBEAN.
     */
    private class LiveItemClickListener implements LinearListView.OnItemClickListener {

        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            HomeFxsListAdapter adapter = (HomeFxsListAdapter) parent.getAdapter();
            FxsListResult.ObjBean objBean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(LiveParentActivity.FXSBEAN, objBean);
            showItemActivity(bundle, LiveParentActivity.class);
        }
    }

    /**
     * Passes only the course's title and id to NewInfoDetailActivity, the same extras
     * NewsItemClickListener sends for news.
     */
    private class CousreItemClickListener implements LinearListView.OnItemClickListener {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            HomeCourseAdapter adapter = (HomeCourseAdapter) parent.getAdapter();
            VIPNewsResult.ObjBean objBean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(NewInfoDetailActivity.TITLE, objBean.getTitle());
            bundle.putInt(NewInfoDetailActivity.NEWSID, objBean.getId());
            showItemActivity(bundle, NewInfoDetailActivity.class);
        }
    }

    /**
     * Looks up the tapped news item in the adapter by position and opens NewInfoDetailActivity
     * with its title and id.
     */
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
