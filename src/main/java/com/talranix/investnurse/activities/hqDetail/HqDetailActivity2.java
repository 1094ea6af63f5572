/*
 * Shows one security's live quote, chart and tabbed sub-pages, and lets the user step through the
 * list of securities passed in the intent. initData reads that list and the start position, builds
 * the header and footer holders, and updateTitle picks the current DynaData and derives MARKET,
 * LABELS and attrType, which decide tabs, layout and requests. Data returns as handler messages
 * from callInterface: each timer tick asks for dynamic data, whose reply refreshes the header and,
 * in intraday mode, re-requests the intraday series. K-line pages, power data and trade records
 * are converted on the shared executor and posted back to the UI thread, while tab selection swaps
 * an ISubViewCallback that observes observable or pageChanged.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.listener.ISelection;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.StockUtils;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.Utils;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.zenratra.library.widget.PullableListView;
import com.zenratra.library.widget.TabBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.KRefreshListActivity;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.my.SettingNoteActivity;
import com.talranix.investnurse.activities.my.SettingWarningActivity;
import com.talranix.investnurse.adapters.StkNewsAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.CJMXModel;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.KLineMode;
import com.talranix.investnurse.moden.ZSMode;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.trade.activity.TradeActivity;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.talranix.investnurse.widgets.ShareBroadView;
import com.talranix.investnurse.widgets.quote_details.KLineDetailsView;
import com.talranix.investnurse.widgets.quote_details.KLineDetailsViewH;
import com.talranix.investnurse.widgets.quote_details.TimeDetailsView;
import com.talranix.investnurse.widgets.quote_details.TimeDetailsViewH;
import com.talranix.kedelllibrary.interfaces.OnOrientationCallback;
import com.talranix.kedelllibrary.stock.KLineChartView;
import com.talranix.kedelllibrary.stock.KLineData;
import com.talranix.kedelllibrary.stock.POWER_DATA;
import com.talranix.kedelllibrary.stock.STKPowerData;
import com.talranix.kedelllibrary.stock.TRADETIME;
import com.talranix.kedelllibrary.stock.TimeData;
import com.talranix.kedelllibrary.stock.model.KWdmxModel;
import com.talranix.kedelllibrary.stock.widget.StockDetailsView;
import com.talranix.kedelllibrary.utils.OrientationHelper;
import com.talranix.kedelllibrary.utils.PeriodType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.apache.http.message.BasicNameValuePair;

/**
 * 详情
 */
@SuppressWarnings({"deprecation","SpellCheckingInspection"})
public class HqDetailActivity2 extends KRefreshListActivity implements OnOrientationCallback,IGetDynaDataListener {

    private static final int DISPLAYCJMX = 8192;

    // List of securities from the "data" extra. position indexes its getObjects(), and getNum()
    // bounds the prev/next wrap-around.
    DynaDataRes dataRes;
    DllCallInterface callInterface;
    FrameLayout headViewLayout,footerViewLayout;
    View headView;
    View infoViewH;
    TextView zdzfHTxt;
    TextView openTxt;
    View infoViewV;
    TextView stockName;
    TextView stockId;
    TextView dianwei;
    TextView maxTxt;
    TextView kaiTxt;
    TextView minTxt;
    TextView liangTxt;
    TextView totalPriceTxt;
    TextView huanTxt;
    TextView zdzfTxt;
    StockDetailsView stockDetail;
    RelativeLayout tabParent;
    TabBar tabBar;
    ISubViewCallback subViewCallback;
    DynaData dynaData;
    TimeToRefreshDataUtil timer;
    PopupWindow pw;
    OrientationHelper orientationHelper;
    // Selected tab index, -1 for none. MyISelection only rebuilds the sub-view when the new
    // position differs from it, so resetting it in changeIndex forces the next selection to
    // rebuild.
    int currentIndex = -1;
    // One-element arrays for the current security, rebuilt in updateTitle and passed as they are
    // to typeInterestAsk and the watch-list lookups.
    protected short[] MARKET;
    protected String[] LABELS;
    // Type byte from Consts.getStockType. The low seven bits (attrType & 0x7f) choose tabs,
    // adapter and which requests go out, and the top bit (attrType & 0x80) sends getKLine down the
    // power-data path.
    protected byte attrType;
    // Start position for every intraday request; nothing in this class changes it from 0.
    short zsStartPos=0;


    // Current chart period: -1 means intraday, otherwise the value from getKLineType. Live bars
    // are merged by day for 7, by week for 8 and by month for 9; other periods get no live bar.
    int mType = -1;
    // Start position of the first K-line page request; this class never changes it from -1.
    int kStartPost = -1;

    // Count sent with every K-line page request, the first page and each load-more page alike.
    final int KNUM = -20;

    // All loaded bars for the current period. It is written from executor threads and read on the
    // UI thread, and the code that changes it locks on the vector itself.
    Vector<KLineData> kLineAllDatas = new Vector<>();
    // Intraday points. Callers clear it before getZSData, and displayZSData then appends one entry
    // per minute record, so its indices line up with the latest reply.
    Vector<TimeData> timeDatas = new Vector<>();
    // Pending choice from the notify popup (0 note, 1 warning). It is kept across the login round
    // trip and set back to -1 once onActivityResult has used it.
    int poolType = -1;
    private boolean requestKLine = false;
    // Set from the "isNotify" extra. When true, leaving through the back button or the back key
    // opens MainActivity before finishing.
    private boolean isNotify=false;
    // Updated at the end of each successful displayInterest; the sub-views getSubView registers
    // here are the sector tabs and PanKouView.
    MyObservable observable = new MyObservable();
    // Observed by the news, F10 and finance sub-views built in getSubView; it is cleared together
    // with observable on every tab change.
    MyObservable pageChanged = new MyObservable();
    // texts and icons pair up by index for the two popup rows: row 0 leads to the note screen, row
    // 1 to the warning screen.
    private final String[] texts = {"笔记", "预警"};
    private final int[] icons = {R.mipmap.biji, R.mipmap.yujin};
    // Fields filled by the generated view binder in the same package, which assigns them directly;
    // they must stay non-private for that.
    @Bind(R.id.mainTabParent)
    ViewGroup mainTabParent;
    @Bind(R.id.shareView)
    TextView shareView;
    @Bind(R.id.notifyView)
    TextView notifyView;
    @Bind(R.id.tradeView)
    TextView tradeView;
    @Bind(R.id.addView)
    TextView addView;

    @Bind(R.id.low_bar)
    View lowBar;
    @Bind(R.id.prev)
    View prev;
    @Bind(R.id.next)
    View next;
    @Bind(R.id.progressBar2)
    View progress;

    @Bind(R.id.contain)
    ViewGroup mContain;
    @Bind(R.id.titlebar)
    TextView titlebar;
    @Bind(R.id.stockId_v)
    TextView stockIdV;
    @Bind(R.id.titleBar)
    RelativeLayout titleBar;

    // Trading sessions of the current market, rebuilt in displayInterest when the market is found
    // and passed to every setTimeData call.
    List<TRADETIME> tradetimes = new ArrayList<>();

    // Lets sub-views read the current security through IGetDynaDataListener. The object returned
    // is replaced on every title change and every dynamic-data reply.
    @Override
    public DynaData getDynaData() {
        return dynaData;
    }



    // Refresh entry point: loadData runs on the shared executor, while onLoad(true) is called at
    // once without waiting for any reply.
    @Override
    protected void getData() {
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        onLoad(true);
    }

    // No JSON list is parsed for this screen; its data arrives through handleMessages.
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }



    /**
     * 添加笔记或预警
     * @param view
     */
    @OnClick(R.id.notifyView)
    void addNotify(View view) {
        // A second tap on the notify button while the popup is up only closes it.
        if(pw != null && pw.isShowing()) {
            pw.dismiss();
        } else {
            // getListView also shows the popup, so the item listener is attached after the list is
            // already on screen.
            ListView listView = getListView(view);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pw.dismiss();
                    poolType = position;
                    // Without a login, the login screen opens with request code RESULT_LOGIN.
                    // onActivityResult then resumes the chosen action from poolType.
                    if(Consts.isLogin()) { // 如果已经登录
                        // Both target screens receive the security through the "market" and
                        // "label" extras, the same keys onActivityResult uses.
                        Bundle bundle = new Bundle();
                        bundle.putShort("market", dynaData.getMarket());
                        bundle.putString("label", dynaData.getSec_static().mLabel);
                        if (position == 0) {
                            showItemActivity(bundle, SettingNoteActivity.class);
                        } else {
                            showItemActivity(bundle, SettingWarningActivity.class);
                        }
                    }else{
                        showItemActivityForResult(KLoginActivity.class,Consts.RESULT_LOGIN);
                    }
                }
            });
        }
    }
    /**
     * 交易
     * @param view
     */
    @OnClick(R.id.tradeView)
    void tradeView(View view) {
        // tradeLogin runs before the intent is built. The trade screen gets the code as
        // "stockname" and the display name as "chinaname", and finish then drops this screen from
        // the back stack.
        InvestNurseUtils.tradeLogin();
        Intent intent = new Intent();
        intent.setClass(this, TradeActivity.class);
        intent.putExtra("stockname", dynaData.getSec_static().mLabel);
        intent.putExtra("chinaname", dynaData.getSec_static().utf8Name);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request RESULT_LOGIN opens the note or warning screen.
        if(resultCode == RESULT_OK) { // 登录成功
            switch (requestCode) {
                case Consts.RESULT_LOGIN:
                    Bundle bundle = new Bundle();
                    bundle.putShort("market", dynaData.getMarket());
                    bundle.putString("label", dynaData.getSec_static().mLabel);
                    if (poolType == 0) {
                        showItemActivity(bundle, SettingNoteActivity.class);
                    } else  if(poolType == 1) {
                        showItemActivity(bundle, SettingWarningActivity.class);
                    }
                    // Reset to -1, which matches neither branch, so a later login result with the
                    // same request code opens nothing.
                    poolType = -1;

                    break;
            }
        }
    }
    /**
     * 获取popwind里的ListView
     * @param view 用来监听popwind显示的位置
     * @return 返回listview
     */
    private ListView getListView(View view) {
        // Inflated from the platform list_content layout, whose list carries the id
        // android.R.id.list looked up on the next line.
        View inflateView = LayoutInflater.from(this).inflate(android.R.layout.list_content, null);
        ListView listView = (ListView) inflateView.findViewById(android.R.id.list);
        listView.setDivider(getResources().getDrawable(R.drawable.drawable_hq_line));
        listView.setDividerHeight(Utils.Dp2Px(this, 1));
        inflateView.setBackgroundResource(R.mipmap.yjbj);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        // Builds one row per entry of texts and icons. SimpleAdapter maps the "icon" and "text"
        // keys onto android.R.id.icon and android.R.id.text1 inside notify_item_layout.
        for(int i = 0; i < 2; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("icon", icons[i]);
            map.put("text", texts[i]);
            mapList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.notify_item_layout,
                new String[]{"icon", "text"}, new int[]{android.R.id.icon, android.R.id.text1});
        listView.setAdapter(adapter);
        showPopupWindow(view, inflateView);
        return listView;
    }

    private void showPopupWindow(View drop, View contentView) {
        // The PopupWindow is created once and reused, and later calls only swap its content view.
        // A background drawable is set because without one the outside-touch dismissal does not
        // take effect.
        if(pw == null) {
            pw = new PopupWindow(this);
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.popAnimation);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Width is a third of the screen after taking away two half-dp gaps. For a 1080 px
            // screen where Dp2Px(0.5f) returns 2, this is (1080 - 4) / 3 = 358 px.
            pw.setWidth((width - Utils.Dp2Px(getApplicationContext(), 0.5f) * 2) / 3);
            pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pw.setContentView(contentView);
        int[] location = new int[2];
        drop.getLocationOnScreen(location);
        // Placed with bottom gravity and a y offset equal to the title bar height; drop only
        // supplies the window token that showAtLocation needs.
        pw.showAtLocation(drop, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.title_bar_height));
    }

    /**
     * 关闭页面
     * @param view
     */
    @OnClick(R.id.leftBtn)
    void doBack(View view) {
        if(isNotify){
            showItemActivity(MainActivity.class);
        }
        finish();
    }

    /**
     * 上一支
     * @param view
     */
    @OnClick(R.id.prev)
    void doPrevClicked(View view){
        // Steps back one security and wraps from 0 to getNum() - 1; with getNum() 5, position 0
        // becomes 4.
        position --;
        if(position < 0){
            position = dataRes.getNum() -1;
        }

        changeIndex();
    }
    /**
     * 下一支
     * @param view
     */
    @OnClick(R.id.next)
    void doNextClicked(View view){
        // Steps forward and wraps past the last entry to 0; with getNum() 5, position 4 becomes 0.
        position ++;
        if(position >= dataRes.getNum()){
            position = 0;
        }

        changeIndex();
    }

    // Index into dataRes.getObjects() of the shown security, made relative to dataRes.getPos() in
    // getExtra.
    int position;

    /**
     * 切换股票信息
     */
   private void changeIndex(){
       // The order matters. currentIndex is reset before updateTitle rebuilds the tab bar, and
       // updateTitle must set dynaData, MARKET, LABELS and attrType before getKLine and loadData
       // read them.
       currentIndex = -1;
       updateTitle();
       getKLine();
       loadData();
   }

    /**
     * 更新名称标题
     */
    private void updateTitle(){
        // The list entries are cast to DynaData. stkPower is dropped below because it belongs to
        // the previous security.
        dynaData = (DynaData)dataRes.getObjects().get(position);
        titlebar.setText(InvestNurseUtils.getIndexName(dynaData.getSec_static().utf8Name));
        stockIdV.setText(dynaData.getSec_static().mLabel);
        MARKET = new short[]{dynaData.getMarket()};
        LABELS = new String[]{dynaData.getSec_static().mLabel};
        attrType = Consts.getStockType(MARKET[0], LABELS[0]);
        stkPower = null;
        initTabBar();
    }

    /**
     * 分享
     */
    @OnClick(R.id.shareView)
    void doShareViewCliked(View view) {
        // The share payload is three name/value pairs: a download url, a title of name and label
        // separated by a space, and a content text with the price, change percent and change
        // amount.
        BasicNameValuePair url = new BasicNameValuePair("url", "http://download.example/app/down.html");
        StringBuilder sb=new StringBuilder();
        sb.append(dynaData.getSec_static().utf8Name).append(" ").append(dynaData.getSec_static().mLabel);
        BasicNameValuePair title = new BasicNameValuePair("title", sb.toString());
        sb=new StringBuilder();
        // Raw prices are integers scaled by 10 to the power m_nPriceDigit; with m_nPriceDigit 2, a
        // raw 1234 becomes 12.34. The same scaling is used throughout this class.
        double digit= Math.pow(10,dynaData.getSec_static().m_nPriceDigit);
        // The latest price is copied from the dianwei text as last set by displayInterest rather
        // than formatted again here.
        sb.append("最新价:").append(dianwei.getText()).append("\n")
                .append("涨跌幅:").append(StockUtils.formatTextZf(getApplication(),
                dynaData.getSec_dyna().m_dwNew/digit, dynaData.getSec_static().m_dwLastClose/digit,
                dynaData.getSec_static().m_nPriceDigit)).append("\n")
                .append("涨跌额:").append(StockUtils.formatTextZd(getApplication(),dynaData.getSec_dyna().m_dwNew/digit,
                dynaData.getSec_static().m_dwLastClose/digit,
                dynaData.getSec_static().m_nPriceDigit));
        BasicNameValuePair msg = new BasicNameValuePair("content", sb.toString());
        showItemActivityNoAnim(ShareBroadView.class, url, msg, title);
    }

    /**
     * 加自选
     */
    @OnClick(R.id.addView)
    void doAddStockClicked(View view) {
        // Toggles watch-list membership. getIndexForStockSelection returns -1 when the stock is
        // absent, so it is added; otherwise the entry at that index is deleted. Both paths post
        // true on the bus and flip the button label and icon to the opposite action.
        try {
            short market = MARKET[0];
            // m_strUtf8Name is length-prefixed: byte 0 holds the byte count, and the name bytes
            // start at index 1.
            String stockName = new String(dynaData.getSec_static().m_strUtf8Name, 1, dynaData.getSec_static().m_strUtf8Name[0], "utf-8");
            String label = LABELS[0];
            int index = InvestNurseUtils.getIndexForStockSelection(getApplication(), market, label);
            if(index != -1) {
                InvestNurseUtils.deleteStockSelection(getApplication(), index);
                BusProvider.getInstance().post(true);
                addView.setText("加自选");
                addView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.add, 0, 0);
            } else {
                InvestNurseUtils.addStockSelection(getApplication(), stockName, market, label);
                BusProvider.getInstance().post(true);
                addView.setText("删除自选");
                addView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.no_add, 0, 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Runs the same lookup as doAddStockClicked but only sets the button state, without changing
    // the list.
    private void isAdd() {
        int index = InvestNurseUtils.getIndexForStockSelection(getApplication(), MARKET[0], LABELS[0]);
        if(index == -1) {
            addView.setText("加自选");
            addView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.add, 0, 0);
        } else {
            addView.setText("删除自选");
            addView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.no_add, 0, 0);
        }
    }

    // Both timer ticks and loadData end here; the reply comes back as a Consts.HQ_DETAIL_INTEREST
    // message.
    protected void update() {
        getDyna();
    }

    /**
     * 初始化头文件
     */
    private void initHeadView(){
        // Header views are looked up in the activity layout once. headView is later moved between
        // headViewLayout and mContain, and these references stay valid through the moves.
        headView = findViewById(R.id.headView);

        stockName= (TextView) findViewById(R.id.stockName);
        stockId= (TextView) findViewById(R.id.stockId);
        zdzfHTxt= (TextView) findViewById(R.id.zdzf_hTxt);
        openTxt= (TextView) findViewById(R.id.openTxt);
        infoViewH=findViewById(R.id.infoView_H);
        dianwei = (TextView)findViewById(R.id.title);
        zdzfTxt= (TextView) findViewById(R.id.zdzfTxt);
        maxTxt = (TextView)findViewById(R.id.maxTxt);
        kaiTxt = (TextView)findViewById(R.id.kaiTxt);
        liangTxt = (TextView)findViewById(R.id.liangTxt);
        minTxt=(TextView)findViewById(R.id.minTxt);
        huanTxt = (TextView)findViewById(R.id.huanTxt);
        totalPriceTxt = (TextView)findViewById(R.id.totalPriceTxt);
        infoViewV = findViewById(R.id.infoView_V);
        stockDetail= (StockDetailsView) findViewById(R.id.stockDetail);
        tabBar= (TabBar) findViewById(R.id.tabBar);
        tabParent= (RelativeLayout) findViewById(R.id.tabParent);

        // The close button switches orientation through OrientationHelper. It registers this
        // activity first if onResume has not already done so, because the helper is only fetched
        // there.
        findViewById(R.id.closeBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(orientationHelper == null){
                            orientationHelper = OrientationHelper.getInstance();
                            orientationHelper.registerObserver(HqDetailActivity2.this);
                        }
                        orientationHelper.setWindowFlags(HqDetailActivity2.this);
                    }
                });
    }

    @Override
    protected void addHead() {
        // Empty FrameLayouts go in as non-selectable list header and footer, so headView and
        // sub-view footers can be swapped in and out without changing the list's own header set.
        headViewLayout = new FrameLayout(this);
        headViewLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headViewLayout.setId(R.id.heading_polymer);

        footerViewLayout=new FrameLayout(this);
        footerViewLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerViewLayout.setId(R.id.footing_polymer);

        list.addHeaderView(headViewLayout, null, false);
        list.addFooterView(footerViewLayout, null, false);
    }

    /**
     * 初始化列表、头部视图和数据
     * @param bundle
     */
    @Override
    protected void initData(Bundle bundle) {
        // getExtra must run before updateTitle, which reads position and dataRes. addHead must
        // also run before it, because initTabBar moves headView into headViewLayout.
        list=(ListView)findViewById(android.R.id.list);
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.refreshLayout);
        initHeadView();
        getExtra();
        initFooterViewHight();
        addHead();
        updateTitle();
        list.setDivider(getResources().getDrawable(R.drawable.drawable_hq_line));
        ((PullableListView)list).setBlocked(true);
        ((PullableListView)list).setCanPullUp(false);
        // Replies to every request made through callInterface are delivered to handler and end up
        // in handleMessages.
        callInterface = Consts.getDllCallInterface(handler);
        // Created here because initEvent attaches its update listener to it and onResume starts
        // it.
        timer=new TimeToRefreshDataUtil();
    }

    /**
     * 获取intent传过来的数据
     */
    private void getExtra(){
        dataRes = (DynaDataRes)getIntent().getSerializableExtra("data");
        // Prev and next are hidden when there is only one security in total or only one in this
        // page of the list.
        if(dataRes.getTotal()==1){
            ViewUtil.setGone(prev,true);
            ViewUtil.setGone(next,true);
        }
        // The "position" extra is an absolute index made relative to the page; for position 23 and
        // getPos() 20, entry 3 is shown.
        position= getIntent().getIntExtra("position",0)-dataRes.getPos();
        if(dataRes.getNum()==1){
            ViewUtil.setGone(prev,true);
            ViewUtil.setGone(next,true);
        }
        isNotify=getIntent().getBooleanExtra("isNotify",false);
    }

      @Override
    protected ArrayAdapter getAdapter() {
        // No adapter is supplied here; initTabBar creates and sets one for each security.
        return null;
    }

    @Override
    protected void initEvent() {
        // Period changes from the chart go to MyOnLoadStockDataListener and load-more requests go
        // to MyOnLoadMoreListener; the four detail views are created here once.
        refreshLayout.setOnRefreshListener(this);
        timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                HqDetailActivity2.this.update();
            }
        });
        stockDetail.setOnLoadStockDataListener(new MyOnLoadStockDataListener());
        stockDetail.setOnLoadMoreListener(new MyOnLoadMoreListener());
        stockDetail.setTimeDetailView(new TimeDetailsView(getApplication()));
        stockDetail.setTimeDetailViewH(new TimeDetailsViewH(getApplicationContext()));
        stockDetail.setKDetailView(new KLineDetailsView(getApplication()));
        stockDetail.setKDetailViewH(new KLineDetailsViewH(getApplicationContext()));
        // callInterface normally already exists from initData, so this usually just points it at
        // this activity's handler again.
        if(callInterface == null){
            callInterface = Consts.getDllCallInterface(handler);
        } else {
            callInterface.setHandler(handler);
        }
    }
    // Maps the low seven type bits to a count and defaults to 6. Here only whether it is above 0
    // is used, in initFooterViewHight; for example 0x10 or 0x20 give 0 and leave the footer height
    // at 0.
    protected int getTotal() {
        int total = 6;
        switch(attrType & 0x7f) {
            case 0x10:case 0x20: total = 0; break;
            case 0x4: case 0x40: total = 1; break;
            case 0x2: total = 2; break;
            case 0x8: total = 4; break;
        }
        return total;
    }
    // footHeight is the display height minus the title bar (once inside displayHeight and once
    // more), the status bar and a 40 dp tab bar. For a 1920 px display, a 144 px title, a 72 px
    // status bar and a 120 px tab bar: 1920 - 144 = 1776, then 1776 - 72 - 144 - 120 = 1440.
    private void initFooterViewHight(){
        int footHeight=0;
        int total=getTotal();
        if(total>0){
            int kLinechartHeight= Utils.Dp2Px(getApplication(), 400);
            int statusHeight= SystemUtils.getStatusBarHeight(getApplication());
            int titleHeight=(int) getResources().getDimension(R.dimen.title_bar_height);
            int displayHeight= Utils.getDisplayHeight(HqDetailActivity2.this)-titleHeight;
            int tabBarHeight=Utils.Dp2Px(getApplication(), 40);
            footHeight=displayHeight-statusHeight -titleHeight-tabBarHeight;
        }
        // Stored for MyISelection, which hands it to each new sub-view through
        // setFooterViewHeight.
        this.footHeight = footHeight;
    }
    private int footHeight;

    private void loadData() {
        // getData runs this on the executor; the button is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isAdd();
            }
        });
        // The dynamic-data request goes out from the calling thread. Its reply starts the chain
        // that refreshes the header and, in intraday mode, the chart.
        update();
    }

    // Chart callbacks from stockDetail. A period change sets mType, and K-line and intraday loads
    // always rebuild their data from scratch.
    private  class MyOnLoadStockDataListener implements StockDetailsView.OnLoadStockDataListener {
        @Override
        public void sendKLine(PeriodType type, boolean isHistory) {
            Log.i(TAG, "PeriodType==" + type.name());
            // History requests are ignored here because load-more pages come through
            // MyOnLoadMoreListener; a live period switch sets mType and reloads all bars.
            if(!isHistory){
                mType=getKLineType(type);
                getKLine();
            }
        }

        /**
         * Translates the PeriodType number into the request type. Numbers 1 to 5 map to 0 to 4,
         * both 8 and 9 map to 7, 10 maps to 8 and 11 to 9. Any other number gives -1, and getKLine
         * then sends nothing.
         */
        private int getKLineType(PeriodType type){
            int t=-1;
            switch (type.getNumber()){
                case 1: t=0;
                    break;
                case 2: t=1;
                    break;
                case 3: t=2;
                    break;
                case 4: t=3;
                    break;
                case 5: t=4;
                    break;

                case 8: t=7;
                    break;

                case 9: t=7;
                    break;

                case 10: t=8;
                    break;

                case 11: t=9;
                    break;

            }
            return t;
        }
        @Override
        public void closeSubKLine() {

        }

        @Override
        public void closeSubMin() {

        }

        /**
         * Switching to intraday sets mType to -1. From then on, each dynamic-data reply also
         * re-requests the intraday series in handleMessages.
         */
        @Override
        public void sendMin() {
            Log.i(TAG, "请求分时图");
            mType = -1;
            timeDatas.clear();
            getZSData();

        }
    }

    // Requests the page before the oldest loaded bar, using that bar's time as start and KNUM as
    // count. Nothing is sent while no bars are loaded.
    private class MyOnLoadMoreListener implements KLineChartView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if(CollectionUtils.size(kLineAllDatas) > 0) {
                getKLineData((byte) mType, (int) kLineAllDatas.get(0).getTime(), KNUM);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Bus, handler and timer registrations made here are undone in onPause; the
        // OrientationHelper registration is only undone in onDestroy.
        BusProvider.getInstance().register(this);
        orientationHelper = OrientationHelper.getInstance();
        orientationHelper.registerObserver(this);
        callInterface.setHandler(handler);
        // The timer starts with 5000 and 5000, and each tick calls update, which asks for dynamic
        // data again.
        timer.startTimer(5000, 5000);

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        callInterface.removeHandler(handler);
        timer.stopTimer();
        BusProvider.getInstance().unregister(this);
    }

    // A new adapter is created on each call, so the list rows are dropped whenever the security
    // changes. Low type bits equal to 8 get StockAdapter, and every other type gets
    // StkNewsAdapter.
    protected void initTabBar(){
        if((attrType&0x7f)==8){
            adapter=new StockAdapter(getApplicationContext());
        }else{
            adapter=new StkNewsAdapter(this);
        }
        list.setAdapter(adapter);
        // Low type bits 1, 2, 5, 0xC, 8 and 0x40 show the tab bar with a menu array, and 2 and 8
        // also call hidenWdMx. Any other type goes through showFull with no tabs and no list.
        switch(attrType&0x7f){

            case 0x1:
                stockDetail.showWdMx();
                showNormal();
                tabBar.setData(R.array.StockMenu, currentIndex).setColorRes(R.color.gtab_text_selector);
                tabBar.setItemSelection(currentIndex);
                break;
            case 0x2:  // 大盘指数
                stockDetail.hidenWdMx();
                showNormal();
                tabBar.setData(R.array.IndexMenu, currentIndex).setColorRes(R.color.gtab_text_selector);
                tabBar.setItemSelection(currentIndex);
                break;
            case 0x5:
            case 0xC:
                stockDetail.showWdMx();
                showNormal();
                tabBar.setData(R.array.NewsMenu, currentIndex).setColorRes(R.color.gtab_text_selector);
                tabBar.setItemSelection(currentIndex);
                break;
            case 0x8: // 板块
                stockDetail.hidenWdMx();
                showNormal();
                tabBar.setData(R.array.BlankMenu, currentIndex).setColorRes(R.color.gtab_text_selector);
                tabBar.setItemSelection(currentIndex);
                break;
            case 0x40:
                stockDetail.showWdMx();
                showNormal();
                tabBar.setData(R.array.NewsMenu, currentIndex).setColorRes(R.color.gtab_text_selector);
                tabBar.setItemSelection(currentIndex);
                break;
            default:
                stockDetail.showWdMx();
                showFull();
                break;
        }
    }

    // Moves headView out of the list header into mContain and hides tabs and list. A view can have
    // only one parent, so it is removed from one holder before being added to the other, and the
    // indexOfChild checks keep repeated calls from adding it twice.
    private void showFull(){
        ViewUtil.setGone(tabBar,true);
        ViewUtil.setGone(tabParent,true);
        ViewUtil.setGone(list,true);
        if(headViewLayout.indexOfChild(headView)!=-1){
            headViewLayout.removeView(headView);
        }
        if(mContain.indexOfChild(headView)==-1){
            mContain.addView(headView);
        }
    }

    // The reverse of showFull: headView goes back into the list header. The selection listener is
    // attached only once and kept across securities.
    private void showNormal(){
        ViewUtil.setGone(tabBar,false);
        ViewUtil.setGone(tabParent,false);
        if(mContain.indexOfChild(headView)!=-1){
            mContain.removeView(headView);
        }
        if(headViewLayout.indexOfChild(headView)==-1){
            headViewLayout.addView(headView);
        }
        ViewUtil.setGone(list,false);
        if(tabBar.getOnSelectionListener()==null){
            tabBar.setOnSelectionListener(new MyISelection());
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_hq_layout2;
    }

    // Back in landscape switches orientation through setWindowFlags and returns true, which
    // consumes the key. Back in portrait finishes, opening MainActivity first when isNotify, and
    // returns false. Other keys get the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack=true;
        Configuration configuration = getResources().getConfiguration();
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
                if(orientationHelper==null){
                    orientationHelper = OrientationHelper.getInstance();
                    orientationHelper.registerObserver(this);
                }
                orientationHelper.setWindowFlags(this);
                isBack=true;
            }else{
                if(isNotify){
                    showItemActivity(MainActivity.class);
                }
                finish();
                isBack= false;
            }

        }else{
            isBack=super.onKeyDown(keyCode, event);
        }

        return isBack;
    }

    @Override
    public void setViewPortrait(Activity ac) {
        // Restores the portrait layout. The tabs stay hidden when attrType is exactly 0x10 or
        // 0x20.
        ViewUtil.setGone(infoViewH, true);
        ViewUtil.setGone(infoViewV,false);
        ViewUtil.setGone(lowBar, false);
        if(attrType != 0x10 && attrType != 0x20){
            ViewUtil.setGone(tabBar,false);
            ViewUtil.setGone(tabParent,false);
        }
        ViewUtil.setGone(titleBar,false);
        ViewUtil.setGone(list,false);
        // headView returns into the list header only while a sub-view exists; otherwise it stays
        // in mContain, as in showFull.
        if(subViewCallback != null){
            if(mContain.indexOfChild(headView)!=-1){
                mContain.removeView(headView);
            }
            if(headViewLayout.indexOfChild(headView)==-1){
                headViewLayout.addView(headView);
            }
        }else{
            if(headViewLayout.indexOfChild(headView)!=-1){
                headViewLayout.removeAllViews();
            }
            if(mContain.indexOfChild(headView)==-1){
                mContain.addView(headView);
            }
        }

    }

    @Override
    public void setViewLandscape(Activity ac) {
        // Hides the title, the portrait info row, the bottom bar and the tabs, and shows the
        // landscape info row.
        ViewUtil.setGone(titleBar, true);
        ViewUtil.setGone(infoViewH, false);
        ViewUtil.setGone(infoViewV,true);
        ViewUtil.setGone(lowBar, true);
        ViewUtil.setGone(tabParent, true);
        ViewUtil.setGone(tabBar, true);
        // headView is moved into mContain and the list is hidden only while a sub-view is active;
        // without one, headView already sits in mContain.
        if(subViewCallback != null){
            if(headViewLayout.indexOfChild(headView)!=-1){
                headViewLayout.removeView(headView);
            }

            ViewUtil.setGone(list, true);
            if(mContain.indexOfChild(headView)==-1){
                mContain.addView(headView);
            }
        }
    }
    protected void getDyna(){
        // callInterface is created again here if missing. The reply arrives with what
        // Consts.HQ_DETAIL_INTEREST and goes to displayInterest.
        if(callInterface == null){
            callInterface = Consts.getDllCallInterface(handler);
        }
        Log.i("请求动态");
        callInterface.typeInterestAsk(false, MARKET, LABELS, Consts.HQ_DETAIL_INTEREST);
    }

    /*** 获取指数 */
    protected void getZSData() {
        if(callInterface == null){
            callInterface = Consts.getDllCallInterface(handler);
        }
        Log.i("请求分时图");
        // Requests the intraday series with 2 as the last argument. When attrType is -126, a
        // second request passes attrType there instead, and handleMessages sends what 2 to
        // displayZSData and what -126 to displayJunLiangXiang.
        callInterface.typeZsAsk((byte) 0, zsStartPos, dynaData.getMarket(), dynaData.getSec_static().m_strLabel, (short) 2);
        if(attrType == -126){
            callInterface.typeZsAsk((byte) 0, zsStartPos, dynaData.getMarket(), null, attrType);
        }
        // 指数和板块不请求成交明细
        if((attrType&0x7f)!=0x2 && (attrType&0x7f)!=0x8){
            callInterface.typeCjmxAsk(-1, (short) -10, dynaData.getMarket(), dynaData.getSec_static().m_strLabel);
        }

    }

    /**
     * 获取k线数据
     * @param type
     * @param startPos
     * @param num
     */
    private void getKLineData(byte type, int startPos, int num) {
        if(callInterface == null){
            callInterface = Consts.getDllCallInterface(handler);
        }
        // Pages come back as what 33006 and go to displayKLineData, which prepends them to
        // kLineAllDatas.
        callInterface.typeKLineAsk(type, startPos, num, dynaData.getMarket(), dynaData.getSec_static().m_strLabel);
    }

    /**
     * 处理服务器返回数据事件
     * @param msg
     */
    @Override
    protected void handleMessages(Message msg) {
        // Every message hides the progress view before it is dispatched.
        super.handleMessages(msg);
        ViewUtil.setGone(progress,true);
        switch (msg.what){

            case -126:
                displayJunLiangXiang(msg.obj);
                break;
            case 2:
                displayZSData(msg.obj);
                break;
            case Consts.HQ_DETAIL_INTEREST:  //  动态数据请求
                displayInterest(msg.obj);
                // In intraday mode each dynamic-data reply clears and re-requests the intraday
                // series, so the chart follows the timer.
                if(mType == -1){
                    timeDatas.clear();
                    getZSData();
                }
                break;
            case 33007:
                displayCJMX(msg.obj);
                break;
            case 33006:
                displayKLineData(msg.obj);
                break;

            case 33017:
                // A what 33017 reply is copied into stkPower, which is null when the reply is
                // null. Only then is the first K-line page requested, so the bars are drawn
                // together with the power data.
                NetDll.NetInterface.STK_POWER power= (NetDll.NetInterface.STK_POWER) msg.obj;
                if(power==null){
                    stkPower=null;
                }else{
                    stkPower=new STKPowerData();
                    stkPower.m_nNum=power.m_nNum;
                    stkPower.m_data=new POWER_DATA[stkPower.m_nNum];
                    for( int i=0;i<stkPower.m_nNum;i++){
                        POWER_DATA data=new POWER_DATA();
                        data.m_fGive=power.m_data[i].m_fGive;
                        data.m_fPei=power.m_data[i].m_fPei;
                        data.m_fPeiPrice=power.m_data[i].m_fPeiPrice;
                        data.m_fProfit=power.m_data[i].m_fProfit;
                        data.m_time=power.m_data[i].m_time;
                        stkPower.m_data[i]=data;
                    }
                }
                getKLineData((byte) mType, kStartPost, KNUM);
                break;
        }
    }
    // Converts trade records on the executor and posts the finished map list to stockDetail on the
    // UI thread. A null reply is ignored.
    private void displayCJMX(Object obj){
        if(obj != null) {
            final CJMXModel cjmxModel = (CJMXModel) obj;
            InvestNurseApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<NetDll.NetInterface.CJMX> cjmxes = cjmxModel.getCjmxList();
                    final ArrayList<Map<String, Object>> maps = new ArrayList<>();
                    final double digit= Math.pow(10,dynaData.getSec_static().m_nPriceDigit);
                    for(NetDll.NetInterface.CJMX cjmx : cjmxes) {
                        Map<String, Object> map = new ArrayMap<>();
                        // m_time is in seconds, and dateFormat is given milliseconds.
                        map.put("time", DateUtil.dateFormat(cjmx.m_time*1000L));
                        // The low 23 bits hold the scaled price, and bit 31 becomes isUp. For a
                        // 32-bit value of 0x800004D2 with m_nPriceDigit 2, the price is 1234 / 100
                        // = 12.34 and isUp is 1.
                        map.put("price", (cjmx.m_dwPrice&0x7FFFFF) /digit);
                        map.put("isUp", (cjmx.m_dwPrice & 0x80000000) >>> 31);
                        map.put("vol", cjmx.m_mVolume);
                        maps.add(map);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            stockDetail.setMxData(maps,dynaData.getSec_static().m_dwLastClose/digit,
                                    dynaData.getSec_static().m_nPriceDigit);
                        }
                    });
                }
            });
        }
    }
    private void displayKLineData(Object obj){
        // A null reply clears the chart's K-line data at once on the calling thread. Otherwise the
        // bars are scaled on the executor and merged into kLineAllDatas.
        if(obj == null) {
            stockDetail.setKLineData(null, stkPower, dynaData.getSec_static().m_nPriceDigit);
        } else {
            final KLineMode kLineMode = (KLineMode) obj;
            InvestNurseApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<NetDll.NetInterface.KLINE> klines = kLineMode.getKlines();
                    final ArrayList<KLineData> kLineDatas = new ArrayList<>();
                    float digit=(float)Math.pow(10,dynaData.getSec_static().m_nPriceDigit);
                    KLineData kLineData;
                    for (NetDll.NetInterface.KLINE kline : klines) {
                        kLineData = new KLineData();
                        kLineData.setTime(kline.m_time);
                        kLineData.setOpen(kline.m_dwOpen/digit);
                        kLineData.setClose(kline.m_dwClose/digit);
                        kLineData.setHighPrice(kline.m_dwHigh/digit);
                        kLineData.setLowPrice(kline.m_dwLow/digit);
                        kLineData.setCje(kline.lAmount);
                        kLineData.setCjl(kline.lVolume);
                        kLineDatas.add(kLineData);
                    }
                    synchronized (kLineAllDatas){
                        // The live bar from the current dynamic data is only merged when nothing
                        // is loaded yet. Every page, an older one too, goes in at index 0.
                        if(CollectionUtils.isEmpty(kLineAllDatas)){
                            NetDll.NetInterface.SEC_DYNA sh=dynaData.getSec_dyna();
                            if(sh.m_time>0) {
                                kLineData = new KLineData();
                                kLineData.setTime(sh.m_time);
                                kLineData.setOpen(sh.m_dwOpen / digit);
                                kLineData.setClose(sh.m_dwNew / digit);
                                kLineData.setHighPrice(sh.m_dwHigh / digit);
                                kLineData.setLowPrice(sh.m_dwLow / digit);
                                kLineData.setCje(sh.lAmount);
                                kLineData.setCjl(sh.lVolume);

                                if(CollectionUtils.size(kLineDatas)==0){
                                    kLineDatas.add(kLineData);
                                }else {
                                    KLineData lastData = kLineDatas.get((kLineDatas.size() - 1));
                                    // For mType 7, a live bar on the same day as the page's newest
                                    // bar replaces that bar; otherwise it is appended.
                                    if (mType == 7) {
                                        if (DateUtil.daysBetween(lastData.getTime() * 1000L, kLineData.getTime() * 1000L) == 0) {
                                            kLineDatas.set(kLineDatas.size() - 1, kLineData);
                                        } else {
                                            kLineDatas.add(kLineData);
                                        }
                                    } else if (mType == 9||mType==8) {

                                        // For mType 8 and 9, a live bar in the same week or month
                                        // is folded into the newest bar: it takes the close and
                                        // time, widens the high and low, and adds amount and
                                        // volume. Otherwise the live bar is appended as a new one.
                                        long lastTime = lastData.getTime() * 1000L;
                                        long time = kLineData.getTime() * 1000L;
                                        if ((mType == 8 ? DateUtil.weekBetween(lastTime, time) : DateUtil.monthBetween(lastTime, time)) == 0) {
                                            lastData.setClose(kLineData.getClose());
                                            lastData.setTime(kLineData.getTime());
                                            if (lastData.getHighPrice() < kLineData.getHighPrice()) {
                                                lastData.setHighPrice(kLineData.getHighPrice());
                                            }
                                            if (lastData.getLowPrice() > kLineData.getLowPrice()) {
                                                lastData.setLowPrice(kLineData.getLowPrice());
                                            }
                                            lastData.setCje(lastData.getCje() + kLineData.getCje());
                                            lastData.setCjl(lastData.getCjl() + kLineData.getCjl());
                                        } else {
                                            kLineDatas.add(kLineData);
                                        }
                                    }
                                }
                            }
                        }
                        // Each page goes in front of what is loaded. If bars for days 11 to 30 are
                        // loaded and an older page holds days 1 to 10, the vector ends up as days
                        // 1 to 30.
                        kLineAllDatas.addAll(0, kLineDatas);
                        requestKLine = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // loadMoreFinish gets the page size even when it is 0. The chart
                                // is only redrawn when the page is non-empty and its newest bar
                                // has a nonzero open.
                                stockDetail.loadMoreFinish(CollectionUtils.size(kLineDatas));
                                if(CollectionUtils.size(kLineDatas) > 0
                                        && kLineDatas.get(kLineDatas.size() - 1).getOpen() != 0)
                                    stockDetail.setKLineData(kLineAllDatas, stkPower, dynaData.getSec_static().m_nPriceDigit);
                            }
                        });
                    }

                }
            });
        }
    }

    // Fills the mean line of intraday points already built by displayZSData, which skips the mean
    // line when attrType is -126. Point i gets the scaled price of record i, and the chart is then
    // drawn with the last close as base price and false as the final flag.
    private void displayJunLiangXiang(Object obj){
        if(obj != null) {
            final ZSMode zsMode = (ZSMode) obj;
            InvestNurseApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<NetDll.NetInterface.MIN_ZS> minZses = zsMode.getMinZses();
                    final float digit=(float) Math.pow(10,dynaData.getSec_static().m_nPriceDigit);
                    int count = CollectionUtils.size(timeDatas);
                    TimeData timeData;
                    NetDll.NetInterface.MIN_ZS minZs;
                    double price;
                    for(int i = 0; i < count; i++) {
                        minZs = minZses.get(i);
                        timeData = timeDatas.get(i);
                        price = minZs.m_dwPrice/digit;
                        timeData.setStockMeanLine(price);
                    }
                    if(CollectionUtils.isNotEmpty(timeDatas)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                stockDetail.setTimeData(timeDatas, tradetimes,
                                        dynaData.getSec_dyna().m_dwHigh / digit,
                                        dynaData.getSec_dyna().m_dwLow / digit,
                                        0,
                                        dynaData.getSec_static().m_dwLastClose / digit,
                                        dynaData.getSec_static().m_nPriceDigit,
                                        false);
                            }
                        });
                    }

                }
            });
        }
    }
    // Builds intraday points from cumulative minute records. Volume and amount per point are the
    // difference from the previous record: cumulative volumes 100, 250 and 400 give 100, 150 and
    // 150. A null reply is ignored.
    private void displayZSData(Object obj){
        if(obj != null) {
            final ZSMode zsMode = (ZSMode) obj;
            InvestNurseApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    zsMode.getZsRes();  // 头信息
                    List<NetDll.NetInterface.MIN_ZS> minZses = zsMode.getMinZses();
                    final float digit=(float) Math.pow(10,dynaData.getSec_static().m_nPriceDigit);
                    TimeData timeData;
                    NetDll.NetInterface.MIN_ZS minZs;
                    double time = 0;
                    for(int i = 0; i < minZses.size(); i++) {
                        minZs = minZses.get(i);
                        timeData = new TimeData();
                        timeData.setClose(minZs.m_dwPrice/digit);
                        timeData.setCjlYS(minZs.lVolume);
                        timeData.setCjeYS(minZs.lAmount);
                        if(i > 0){
                            timeData.setCjl(minZs.lVolume - minZses.get(i-1).lVolume);
                            timeData.setCje(minZs.lAmount - minZses.get(i-1).lAmount);
                        }else{
                            timeData.setCje(minZs.lAmount);
                            timeData.setCjl(minZs.lVolume);
                        }
                        // A price below the day's low is replaced by the previous point's close,
                        // or by the open for the first point. timeDatas was cleared before the
                        // request, so index i - 1 is the previous point of this batch.
                        if(timeData.getClose() < dynaData.getSec_dyna().m_dwLow/digit){
                            if(i > 0) {
                                TimeData td= timeDatas.get(i-1);
                                timeData.setClose(td.getClose());
                            }else{
                                timeData.setClose(dynaData.getSec_dyna().m_dwOpen / digit);
                            }
                        }
                        if(attrType != -126) {
                            time += timeData.getClose();
                            timeData.setStockMeanLine(time / (i + 1));
                        }
                        timeDatas.add(timeData);
                    }

                    if(attrType != -126 && CollectionUtils.isNotEmpty(timeDatas)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // standPrice is the base the intraday chart is drawn against,
                                // passed together with the day's high and low.
                                float standPrice = (float) InvestNurseUtils.getStandPrice(dynaData.getSec_static(),digit);
                                stockDetail.setTimeData(timeDatas, tradetimes,
                                        dynaData.getSec_dyna().m_dwHigh / digit,
                                        dynaData.getSec_dyna().m_dwLow / digit,
                                        0,
                                        standPrice,dynaData.getSec_static().m_nPriceDigit,
                                        true);
                            }
                        });
                    }
                }
            });
        }
    }
    // Power data of the current security. It is null until a what 33017 reply arrives and is
    // cleared by updateTitle on every security change.
    STKPowerData stkPower;

    // Takes the first entry of the reply as the new dynaData and keeps the previous SEC_DYNA in
    // before for the volume correction below. A null or empty reply, or one whose first entry is
    // not a DynaData, changes nothing.
    private void displayInterest(Object obj){
        if(obj != null) {
            @SuppressWarnings("unchecked")
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;
            if(secDynas != null && secDynas.size() > 0) {
                Object o= secDynas.get(0);
                if(o instanceof DynaData){
                    o=(DynaData)o;
                }else{
                    return;
                }
                NetDll.NetInterface.SEC_DYNA before = this.dynaData.getSec_dyna();
                this.dynaData= (DynaData) o;
                float digit=(float)Math.pow(10,this.dynaData.getSec_static().m_nPriceDigit);
                // With a K-line period shown and bars loaded, the live tick updates the newest bar
                // by the same day, week and month rules as displayKLineData.
                if(mType!=-1) {
                    synchronized (kLineAllDatas) {
                        if (CollectionUtils.isNotEmpty(kLineAllDatas)) {

                            NetDll.NetInterface.SEC_DYNA sh = this.dynaData.getSec_dyna();
                            if (sh.m_time > 0) {
                                KLineData kLineData = new KLineData();
                                kLineData.setTime(sh.m_time);
                                kLineData.setOpen(sh.m_dwOpen / digit);
                                kLineData.setClose(sh.m_dwNew / digit);
                                kLineData.setHighPrice(sh.m_dwHigh / digit);
                                kLineData.setLowPrice(sh.m_dwLow / digit);
                                kLineData.setCje(sh.lAmount);
                                kLineData.setCjl(sh.lVolume);

                                KLineData lastData = kLineAllDatas.get((kLineAllDatas.size() - 1));
                                if (mType == 7) {
                                    if (DateUtil.daysBetween(lastData.getTime() * 1000L, kLineData.getTime() * 1000L) == 0) {
                                        kLineAllDatas.set(kLineAllDatas.size() - 1, kLineData);
                                    } else {
                                        kLineAllDatas.add(kLineData);
                                    }
                                } else if (mType == 9 || mType == 8) {

                                    long lastTime = lastData.getTime() * 1000L;
                                    long time = kLineData.getTime() * 1000L;
                                    if ((mType == 8 ? DateUtil.weekBetween(lastTime, time) : DateUtil.monthBetween(lastTime, time)) == 0) {
                                        lastData.setClose(kLineData.getClose());
                                        lastData.setTime(kLineData.getTime());
                                        if (lastData.getHighPrice() < kLineData.getHighPrice()) {
                                            lastData.setHighPrice(kLineData.getHighPrice());
                                        }
                                        if (lastData.getLowPrice() > kLineData.getLowPrice()) {
                                            lastData.setLowPrice(kLineData.getLowPrice());
                                        }
                                        // The day's amount and volume are running totals: the bar
                                        // already holds them as of the tick before, unless that was
                                        // another day.
                                        boolean sameDay = DateUtil.daysBetween(before.m_time * 1000L, sh.m_time * 1000L) == 0;
                                        // For example, if the bar's amount of 5000 already holds
                                        // 300 from this day's earlier tick and the new running
                                        // total is 450, the bar becomes 5000 + 450 - 300 = 5150.
                                        lastData.setCje(lastData.getCje() + kLineData.getCje() - (sameDay ? before.lAmount : 0));
                                        lastData.setCjl(lastData.getCjl() + kLineData.getCjl() - (sameDay ? before.lVolume : 0));
                                    } else {
                                        kLineAllDatas.add(kLineData);
                                    }
                                }

                                // The redraw is posted to the UI thread and takes the lock again,
                                // because the executor may change the bars meanwhile.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (kLineAllDatas) {
                                            if (CollectionUtils.size(kLineAllDatas) > 0 &&
                                                    kLineAllDatas.get(kLineAllDatas.size() - 1).getOpen() != 0)
                                                stockDetail.setKLineData(kLineAllDatas, stkPower, dynaData.getSec_static().m_nPriceDigit);
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
                // The market is copied from MARKET[0] onto the new object before it is matched
                // against the server market list.
                this.dynaData.setMarket(MARKET[0]);
                int tradeTime=this.dynaData.getSec_static().m_nTradeTime;
                if(DllCall.getInstance().getMarketBaseInfos()!=null){
                    for(NetDll.NetInterface.SERVMARKETBASE marketBase:DllCall.getInstance().getMarketBaseInfos()){
                        // m_wMarket is compared after reverseShort. The first matching market
                        // gives the sessions in the security's m_nTradeTime slot, and with no
                        // match tradetimes keeps its old entries.
                        if(FormatTransfer.reverseShort(marketBase.m_wMarket)==this.dynaData.getMarket()){
                            tradetimes.clear();
                            NetDll.NetInterface.SEC_TRADETIME tradeTimes=marketBase.m_SecTradeTime[tradeTime];
                            for(int i=0;i<tradeTimes.m_nNum;i++){
                                TRADETIME tt=new TRADETIME();
                                tt.setEndTime(tradeTimes.m_TradeTime[i].m_wEnd);
                                tt.setOpenTime(tradeTimes.m_TradeTime[i].m_wOpen);
                                tradetimes.add(tt);
                            }
                            break;
                        }
                    }
                }
                NetDll.NetInterface.SEC_STATIC ss= this.dynaData.getSec_static();
                NetDll.NetInterface.SEC_DYNA sh= this.dynaData.getSec_dyna();
                // The latest price is formatted against the last close, while high, open, low and
                // the change fields are formatted against standPrice.
                double standPrice= InvestNurseUtils.getStandPrice(ss,digit);
                SpannableString dij= StockUtils.formatText(sh.m_dwNew/digit, ss.m_dwLastClose /digit,ss.m_nPriceDigit,false);
                dianwei.setText(dij);

                openTxt.setText(dij);

               SpannableString sMax= StockUtils.formatText(sh.m_dwHigh/digit,standPrice,ss.m_nPriceDigit,false);
                this.maxTxt.setText(sMax);
                SpannableString sOpen=StockUtils.formatText(sh.m_dwOpen/digit,standPrice, ss.m_nPriceDigit,false);
                kaiTxt.setText(sOpen);
                SpannableString sMin=StockUtils.formatText(sh.m_dwLow/digit,standPrice,ss.m_nPriceDigit,false);
                minTxt.setText(sMin);
                String sVolume= Parse.getInstance().parse2CNString(sh.lVolume,ss.m_nPriceDigit,false);
                showDynaData(sVolume,liangTxt);
                String sAmount= Parse.getInstance().parse2CNString(sh.lAmount, ss.m_nPriceDigit);

                showDynaData(sAmount, totalPriceTxt);
                // Turnover is volume * 100 / lFloatIssued in percent; volume 2,000,000 against
                // 100,000,000 floating gives 2. It shows -- when either value is not above 0.
                if(ss.lFloatIssued>0&&sh.lVolume>0){
                    String sHuan= String.format("%s%%", Parse.getInstance().parse2String(sh.lVolume*100.0f/ss.lFloatIssued,ss.m_nPriceDigit));
                    showDynaData(sHuan, huanTxt);
                }else {
                    huanTxt.setText("--");
                }
                StockUtils.formatTextZdZf(getApplication(), sh.m_dwNew / digit, standPrice, false, ss.m_nPriceDigit, false, zdzfTxt);
                StockUtils.formatTextZdZf(getApplication(), sh.m_dwNew / digit, standPrice, false, ss.m_nPriceDigit, false, zdzfHTxt);
                stockName.setText(ss.utf8Name);
                stockId.setText(this.dynaData.getSec_static().mLabel);
                // The order-book model is filled only when bit 0x2 of attrType is clear. Its close
                // price is standPrice scaled back to the raw integer form and cut to int.
                if ((attrType&0x2)!=0x2) {
                    KWdmxModel wdmxModel=new KWdmxModel();
                    wdmxModel.setClosePrice((int) (digit *standPrice));
                    wdmxModel.setBuyPrice(sh.m_dwBuyPrice);
                    wdmxModel.setBuyVol(sh.m_dwBuyVol);
                    wdmxModel.setSellPrice(sh.m_dwSellPrice);
                    wdmxModel.setSellVol(sh.m_dwSellVol);
                    wdmxModel.setDigit(digit);
                    stockDetail.setWdData(wdmxModel);
                }
                // Sub-views registered on observable refresh only after the header and order book
                // are updated.
                observable.update(); // 更新数据
            }
        }
    }
    // Texts longer than six characters shrink to 12 dip and the others use 14 dip, so long volume
    // strings still fit their cells.
    private void showDynaData(String msg,TextView tx) {
        tx.setText(msg);
        if (msg.length() > 6) {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /** 得到K线数据  */
    private void getKLine(){
        InvestNurseApplication.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor and does nothing in intraday mode. The bars are cleared
                // under the lock before the first request goes out.
                if(mType != -1) {
                    synchronized (kLineAllDatas) {
                        kLineAllDatas.clear();
                        byte type = (byte) (attrType & 0x80);
                        // (byte)(attrType & 0x80) is -128 whenever the top bit is set; for
                        // attrType -126 it gives 128, cast to -128. Power data is then requested
                        // first, and its reply asks for the first page.
                        if (type == -128) {  // 权息K线数据
                            callInterface.typeSTKPOWER(dynaData.getMarket(), dynaData.getSec_static().mLabel);
                        } else {
                            getKLineData((byte) mType, kStartPost, KNUM);
                        }
                    }
                }
            }
        });
    }

    /**
     * 切换数据
     */
    private class MyISelection implements ISelection{
        @Override
        public void selection(View v, int position) {
            // Selecting the tab already shown does nothing. A change tears down the old sub-view
            // first: its footer view, both observer lists and its onDestroy.
            if(position != currentIndex){
                currentIndex = position;
                if(subViewCallback != null){
                    if(subViewCallback.getFootView()!=null){
                        footerViewLayout.removeView(subViewCallback.getFootView());
                    }
                    pageChanged.deleteObservers();
                    observable.deleteObservers();
                    subViewCallback.onDestroy();
                    subViewCallback = null;
                }
                getSubView(position);
                // A new sub-view with its own footer view takes over the list area, so the
                // adapter's rows are cleared.
                if(subViewCallback.getFootView()!=null){
                    footerViewLayout.addView(subViewCallback.getFootView());
                    adapter.clear();
                }
                subViewCallback.setFooterViewHeight(footHeight);
                subViewCallback.update();

                // Restores the scroll position saved by MyOnScrollListener the last time scrolling
                // stopped.
                list.setSelectionFromTop(location, top);
            }
        }
    }

    /**
     * 获得tabBar对应子视图
     * @param index
     */
    protected void getSubView(int index){
        // Only attrType exactly 8 gets these tabs: 0 and 1 build LianZhangGuView with a last
        // argument of 1 and 0, and any other index builds PanKouView. All of them observe
        // observable.
        if(attrType==8){
            if(index==0){
                subViewCallback=new LianZhangGuView(getApplicationContext(), list,new MyOnScrollListener(), adapter, this,null, attrType, (byte)1);
            }else if(index==1){
                subViewCallback=new LianZhangGuView(getApplicationContext(), list,new MyOnScrollListener(), adapter, this, null, attrType, (byte)0);
            }else{
                subViewCallback=new PanKouView(getApplicationContext(), list, new MyOnScrollListener(), this, attrType);
            }
            observable.addObserver(subViewCallback);
        }else{
              // Outside sector mode, tab 1 is PanKouView on observable. Tab 4 is F10WebView, tab 5
              // is CaiWuView, and the rest are OneStockNewsView with a feed URL chosen by index
              // and type. These observe pageChanged.
              if(index==1){
                  subViewCallback=new PanKouView(getApplicationContext(), list, new MyOnScrollListener(), this, attrType);
                  observable.addObserver(subViewCallback);
              }else{
                  if(index==5){
                      subViewCallback=new CaiWuView(getApplicationContext(), list, new MyOnScrollListener(), ICallByHttp.CAI_WU,this);
                  }else if(index==4){
                      subViewCallback=new F10WebView(getApplicationContext(), list,new MyOnScrollListener(), null, this);
                  }else{
                      // Each feed URL holds a %s placeholder and is passed to OneStockNewsView as
                      // it is.
                      String url= "http://news.example/HDRoot/FinanceNews/FinanceNews.xml?hi=%s";
                      if(index==0){
                          if ((attrType&0x7f)==0x2) {
                              url= "http://news.example/HDRoot/FinanceNews/FinanceNews.xml?hi=%s";
                          } else if ((attrType&0x7f)==0x5) {
                              url= "http://news.example/HDRoot/GoldNews/GoldNews.xml?hi=%s";
                          } else if ((attrType&0x7f)==0xC) {
                              url= "http://news.example/HDRoot/GasNews/GasNews.xml?hi=%s";
                          } else {
                              url= "http://news.example/HDRoot/STKNews/%s/News.xml";
                          }

                      }else if(index==2){
                          url="http://news.example/HDRoot/STKNews/%s/Report.xml";
                      }else if(index==3){
                          url="http://news.example/HDRoot/STKNews/%s/Notice.xml";
                      }
                      subViewCallback=new OneStockNewsView(getApplicationContext(), list, new MyOnScrollListener(), adapter, this,
                              url, attrType);
                  }
                  pageChanged.addObserver(subViewCallback);
              }
        }
    }
    @Override
    protected void onDestroy() {
        // Releases stockDetail, the orientation observer and the active sub-view before the base
        // class is torn down.
        stockDetail.onDestroy();
        if(orientationHelper != null) {
            orientationHelper.unregisterObserver(this);
            orientationHelper.onDestory();
            orientationHelper = null;
        }
        if(subViewCallback != null) {
            subViewCallback.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    // Scroll position saved when the list stops: location is the first visible position and top is
    // that row's offset.
    private int location;
    private int top;

    public class MyOnScrollListener implements AbsListView.OnScrollListener{
        int state;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only when scrolling stops (state 0) is the position saved, so a rebuilt sub-view can
            // return to it.
            state=scrollState;
            if(scrollState==0) {
                location = list.getFirstVisiblePosition();
                View v = list.getChildAt(0);
                top = (v == null) ? 0 : v.getTop();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if(state!=0){
                if(firstVisibleItem == 0){
                    View v = view.getChildAt(0);
                    if(v != null){
                        int gap = Math.abs(v.getTop());
                        // Once the header has scrolled up by more than headView height minus tab
                        // bar height, the tab bar moves into mainTabParent and stays visible;
                        // otherwise it goes back into tabParent. With a headView of 800 px and a
                        // tab bar of 120 px, a top of -700 pins it and -600 does not.
                        if(gap > headView.getMeasuredHeight() - tabBar.getMeasuredHeight()){
                            if(tabParent.indexOfChild(tabBar) != -1){
                                tabParent.removeView(tabBar);
                            }
                            if(mainTabParent.indexOfChild(tabBar) == -1){
                                mainTabParent.addView(tabBar);
                            }
                            ViewUtil.setGone(mainTabParent,false);
                        } else {
                            if(mainTabParent.indexOfChild(tabBar) != -1){
                                mainTabParent.removeView(tabBar);
                            }
                            if(tabParent.indexOfChild(tabBar) == -1){
                                tabParent.addView(tabBar);
                            }
                            ViewUtil.setGone(mainTabParent,true);
                        }
                    }
                } else {
                    // With the first visible row past the header, the tab bar is kept pinned in
                    // mainTabParent.
                    if(tabParent.indexOfChild(tabBar) != -1){
                        tabParent.removeView(tabBar);
                    }
                    if(mainTabParent.indexOfChild(tabBar) == -1){
                        mainTabParent.addView(tabBar);
                    }
                    ViewUtil.setGone(mainTabParent,false);
                }
            }
        }

    }
    class  MyObservable extends Observable{
        public void update(){
            // java.util.Observable sends nothing from notifyObservers unless setChanged was called
            // first.
            setChanged();
            notifyObservers();
        }
    }

    // Sub-views for the tabs. Each observes observable or pageChanged, may supply a footer view
    // placed in footerViewLayout, and gets footHeight and an update call on selection. onDestroy
    // runs when the sub-view is replaced or the activity ends.
    public interface ISubViewCallback extends Observer{
        void update();
        ListAdapter getAdapter();
        View getFootView();
        void setFooterViewHeight(int height);
        void onDestroy();
    }
}
