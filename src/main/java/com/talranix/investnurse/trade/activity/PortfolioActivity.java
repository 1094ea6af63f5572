/*
 * Shows a trading account's portfolio: summary ratios, open orders, current holdings, trade
 * history and a capital curve. initData reads the account from the intent and builds the adapters
 * and shared collections, then reqdata sends a batch of typeTradeQuery requests from the shared
 * executor, each tagged with an id. mHandler receives results on the main thread and branches on
 * msg.what to parse JSON through TradeQueryJs and fill the lists. Stock codes from the open-order,
 * holding and history branches collect in mStockCodeList; once history arrives, queryStockName
 * looks each code up and counts replies down in mStockQueryTimes before the resolved names go to
 * all three adapters. Cancelling an order from the open-order list triggers a delayed re-query of
 * that list.
 */
package com.talranix.investnurse.trade.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.moden.SearchItemVo;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.trade.adapter.EntrustmentAdapter;
import com.talranix.investnurse.trade.adapter.HoldStockAdapter;
import com.talranix.investnurse.trade.adapter.TradeHistoryAdapter;
import com.talranix.investnurse.trade.bean.Entrustment;
import com.talranix.investnurse.trade.bean.FunsDetails;
import com.talranix.investnurse.trade.utils.DataUtil;
import com.talranix.investnurse.trade.utils.StockUtil;
import com.talranix.investnurse.trade.view.TimeChartView;
import com.talranix.investnurse.trade.view.TimeData;
import com.talranix.investnurse.utils.DataUtils;
import com.talranix.investnurse.utils.TrackOnclick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * description：交易投资组合
 */
public class PortfolioActivity extends BaseActivity {
    @Bind(R.id.deleteList)
    LinearListView deleteList;
    @Bind(R.id.holdList)
    LinearListView holdList;
    @Bind(R.id.tradehisList)
    LinearListView tradehisList;
    @Bind(R.id.npv)
    TextView npv;
    @Bind(R.id.totalProfitVal)
    TextView totalProfitVal;
    @Bind(R.id.curhold)
    TextView curhold;
    @Bind(R.id.monthEarnval)
    TextView monthEarnval;
    @Bind(R.id.firsttrade)
    TextView firsttrade;
    @Bind(R.id.lasttrade)
    TextView lasttrade;
    @Bind(R.id.tradeholdnum)
    TextView tradeholdnum;
    @Bind(R.id.totalmarketvalue)
    TextView totalmarketvalue;
    @Bind(R.id.holdlinear)
    LinearLayout holdlinear;
    @Bind(R.id.hislinear)
    LinearLayout hislinear;
    @Bind(R.id.deletelinear)
    LinearLayout deletelinear;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.cancelbtn)
    TextView cancelbtn;
    @Bind(R.id.hisbtn)
    TextView hisbtn;
    @Bind(R.id.holdbtn)
    TextView holdbtn;
    @Bind(R.id.scrolllinear)
    LinearLayout scrolllinear;
    @Bind(R.id.tradenote)
    TextView tradenote;
    @Bind(R.id.tradehis)
    TextView tradehis;
    @Bind(R.id.timechart)
    TimeChartView mTimeChartView;

    /**
     * Holds the raw parsed open orders, including entries whose state is not "0". The cancel click
     * listener maps a list position back into this list by skipping the non-pending rows.
     */
    private List mEntrustmentList;
    private DllCallInterface dllCall;
    private EntrustmentAdapter adapter;
    private ArrayList<StockHold> mStockHoldLists;
    private HoldStockAdapter holdStockAdapter;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    private final String percentstr = "%";
    private EarningEntity earningEntity;
    private ArrayList<FansTradeEntity> mHisList;
    /**
     * Collects every stock code seen in open orders, holdings and history. Because it is a set, a
     * code that appears in several lists is looked up only once.
     */
    private Set<String> mStockCodeList;
    /**
     * Maps a stock id from a lookup reply to its name. The adapters and the click listeners read
     * names from this table.
     */
    private HashMap<String, String> mCodeTable;
    /**
     * Request ids. Each one is passed with a query and matched against msg.what in mHandler.
     */
    private final int HOLDSTOCK_ID = 39000514;
    private final int EXPANDINFO_ID = 39000501;
    private final int DELETE_ID = 39000502;
    private final int CANCEL_TRADE_ID = 39004;//撤单39004
    private final int QUERY_CAPITAL_ID = 39000500;//查询资产
    private final int mAssertId = 39000512;//资金流水(历史资金曲线)
    private final int QUERY_USER_MATCH_ENGAGEMENT_ID = 39000522;//用户所有参赛情况-T
    /**
     * Counts outstanding stock lookups. queryStockName raises it, each lookup reply lowers it, and
     * reaching zero triggers queryStockResult.
     */
    private int mStockQueryTimes = 0;
    private String mUserName;
    private TradeHistoryAdapter hisAdapter;
    private final int mExpandInfoId = 39000505;



    @Override
    protected int getLayout() {
        return R.layout.activity_trade_portfolio;
    }

    @Override
    protected void initEvent() {
    }


    /**
     * Created in a field initializer on the main thread, so it may touch views directly. Requests
     * are sent from the executor, and reqdata registers this handler with dllCall before sending
     * any of them.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Only entries whose order state is "0" are shown and counted, but the stock code of
            // every entry is collected for the name lookup. When the parsed list is null or empty,
            // the adapter has already been cleared while tradenote keeps its old count.
            if (msg.what == DELETE_ID) {
                String extStr = (String) msg.obj;
                if (mEntrustmentList != null) {
                    mEntrustmentList.clear();
                }
                mEntrustmentList = TradeQueryJs.queryEnstrument(extStr);
                int deleteSize = 0;
                adapter.clear();
                if (mEntrustmentList != null && mEntrustmentList.size() > 0) {
                    for (int i = 0; i < mEntrustmentList.size(); i++) {
                        Entrustment en = (Entrustment) mEntrustmentList.get(i);
                        if (en != null) {
                            String orderState = en.getOrderState();
                            if (!StringUtil.isEmpty(orderState) && orderState.equals("0")) {
                                ++deleteSize;
                                adapter.add(en);
                            }
                            mStockCodeList.add(en.getStockCode());
                        }
                    }
                    tradenote.setText("当前委托(" + deleteSize + ")");
                    deleteList.setAdapter(adapter);
                    deleteList.setOnItemClickListener(mCancelOnItemClickListener);
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == HOLDSTOCK_ID) {//T+1可卖股份数
                String extStr = (String) msg.obj;
                // The holding list replaces the previous one. The adapter receives both the list
                // and the current earningEntity, which may still be null if no summary has been
                // stored yet.
                mStockHoldLists = TradeQueryJs.queryHoldJson(extStr);
                if (mStockHoldLists != null && mStockHoldLists.size() > 0) {
                    for (int i = 0; i < mStockHoldLists.size(); i++) {
                        StockHold holdEn = mStockHoldLists.get(i);
                        mStockCodeList.add(holdEn.getStockCode());
                    }
                    tradeholdnum.setText("(" + mStockHoldLists.size() + ")");
                    holdStockAdapter.setDatalist(mStockHoldLists, earningEntity);
                    holdStockAdapter.clear();
                    holdStockAdapter.addAll(mStockHoldLists);
                    holdList.setOnItemClickListener(mHodeStockOnItemClickListener);
                    holdStockAdapter.notifyDataSetChanged();
                    holdList.setAdapter(holdStockAdapter);
                }
            } else if (msg.what == mAssertId) {
                String extStr = (String) msg.obj;
                ArrayList<FunsDetails> funList = TradeQueryJs.queryFunsDetails(extStr);
                createTimeData(funList);
            } else if (msg.what == EXPANDINFO_ID) {//用户的所有交易历史-T+14
                // This branch ignores msg.obj and reads the reply from CachePool instead, using
                // the id as a string for the key.
                String extStr = (String) CachePool.getInstance().getCacheItem(String.valueOf(EXPANDINFO_ID));
                mHisList = TradeQueryJs.queryNewAllJson(extStr);
                if (mHisList != null && mHisList.size() > 0) {
                    for (int i = 0; i < mHisList.size(); i++) {
                        FansTradeEntity entity = mHisList.get(i);
                        String stockCode = entity.getSecCode();
                        mStockCodeList.add(stockCode);
                    }

                    tradehis.setText("交易历史(" + mHisList.size() + ")");
                    hisAdapter.clear();
                    hisAdapter.addAll(mHisList);
                    tradehisList.setOnItemClickListener(mHisStockOnItemClickListener);
                    hisAdapter.notifyDataSetChanged();
                    tradehisList.setAdapter(hisAdapter);
                }
                // This is the only call to queryStockName, and it runs even when history is empty.
                // The lookups therefore cover whatever codes the open-order and holding branches
                // had added by the time history arrives.
                queryStockName();
            } else if (msg.what == QUERY_CAPITAL_ID) {//id 39000500
                String extStr = (String) msg.obj;
                ArrayList<EarningEntity> lists = TradeQueryJs.earningJson(extStr);
                if (lists != null && lists.size() > 0) {
                    // Only the first parsed entry is kept. Unlike the mExpandInfoId branch, this
                    // branch stores the entry without refreshing the view.
                    earningEntity = lists.get(0);
                }
            } else if (msg.what == 33037) {
                if (msg.obj == null) {
                    --mStockQueryTimes;
                    if (mStockQueryTimes == 0) {
                        queryStockResult();
                    }
                } else {
                    List<NetDll.NetInterface.SEC_QUERYSTATIC> objects = (List<NetDll.NetInterface.SEC_QUERYSTATIC>) msg.obj;
                    if (objects != null && objects.size() > 0) {
                        try {
                            // Only the last element of the reply is used.
                            NetDll.NetInterface.SEC_QUERYSTATIC querystatic = objects.get(objects.size() - 1);
                            SearchItemVo vo = new SearchItemVo();
                            vo.setStockId(new String(querystatic.m_strLabel, 0, querystatic.m_strLabelLen));
                            // The name is length-prefixed: byte 0 holds the length and the UTF-8
                            // text starts at byte 1. For example, a leading 4 decodes bytes 1 to
                            // 4.
                            vo.setStockName(new String(querystatic.m_strUtf8Name, 1, querystatic.m_strUtf8Name[0], "utf-8"));
                            vo.setMarket(querystatic.m_wMarket);
                            vo.setDigit(querystatic.m_nPriceDigit);
                            --mStockQueryTimes;
                            Log.i(TAG, mStockQueryTimes + "==========" + vo.getStockId() + "  " + vo.getStockName());
                            mCodeTable.put(vo.getStockId(), vo.getStockName());
                            if (mStockQueryTimes == 0) {
                                queryStockResult();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        --mStockQueryTimes;
                        if (mStockQueryTimes == 0) {
                            queryStockResult();
                        }
                    }
                }
            } else if (msg.what == CANCEL_TRADE_ID) {
                // The tag is unboxed from a Byte, and only 0 starts a re-query of open orders. The
                // re-query runs on the executor because queryDelete sleeps.
                Byte tag = (Byte) msg.obj;
                switch (tag) {
                    case 0:
                        InvestNurseApplication.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                queryDelete();
                            }
                        });
                        break;
                }
            } else if (msg.what == mExpandInfoId) {
                String extStr = (String) msg.obj;
                ArrayList<EarningEntity> lists = TradeQueryJs.earningJson(extStr);
                if (lists != null && lists.size() > 0) {
                    earningEntity = lists.get(0);
                }
                if (earningEntity != null) {
                    refreshView();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Gives the same shared name table to all three adapters and redraws them. It is called only
     * when the outstanding lookup count reaches zero.
     */
    private void queryStockResult() {
        adapter.setCodeTable(mCodeTable);
        adapter.notifyDataSetChanged();
        hisAdapter.setCodeTable(mCodeTable);
        hisAdapter.notifyDataSetChanged();
        holdStockAdapter.setCodeTable(mCodeTable);
        holdStockAdapter.notifyDataSetChanged();
    }


    /**
     * Builds one chart point per funds record, in list order. A null list leaves the chart
     * unchanged, while an empty list is passed on as an empty series.
     */
    private void createTimeData(ArrayList<FunsDetails> funList) {
        if (funList != null) {
            int listSize = funList.size();
            Vector<TimeData> data = new Vector<TimeData>(listSize);
            for (int i = 0; i < listSize; i++) {
                TimeData timeData = new TimeData();
                FunsDetails funsDetails = funList.get(i);
                // Funds are divided by 10000 and then by 1000. For example, 250000000 gives 25000
                // and then 25.0.
                double rate = (funsDetails.getTodayfunds() / 10000L / 1000f);
                timeData.setClose(rate);//资金
                timeData.setDateStr(funsDetails.getFundstime());//交易日期
                data.add(timeData);
            }
            mTimeChartView.setTimesList(data, 100, 40, 0, 0, false);
            mTimeChartView.invalidate();
        }
    }

    /**
     * Sends a cancel for the given order serial number. The CANCEL_TRADE_ID branch of mHandler
     * re-queries open orders when its tag is 0.
     */
    private void cancelTrade(long tradeNO) {
        dllCall = DllCall.getInstance();
        dllCall.typeTradeCancel(dllCall.getSid(), tradeNO);
    }


    /**
     * Runs on an executor thread. It waits three seconds, then repeats reqdata's open-order query
     * with DELETE_ID, and the DELETE_ID branch rebuilds the list from the result. An interruption
     * or an unparsable date string is caught and only printed, and in that case no query is sent.
     */
    private void queryDelete() {
        try {
            Thread.sleep(3000);
            dllCall = DllCall.getInstance();

            String startDateStr = KDateUtil.getLastMonthDay();
            String todayStr = KDateUtil.getTodayStr();
            int startDate = Integer.parseInt(startDateStr);
            int endDate = Integer.parseInt(todayStr);
            short type;
            // The query type depends only on whether the shared DataUtil.TRAN_ACC_ID is zero,
            // which is the same rule reqdata uses.
            if (DataUtil.TRAN_ACC_ID == 0) {
                type = -26531;
            } else {
                type = -26525;
            }
            dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "", (byte) 2, DELETE_ID, startDate, endDate, DataUtil.TRAN_ACC_ID, 0L, 0L, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs in with the tracked login name, then sends the capital query tagged QUERY_CAPITAL_ID.
     * The matchId parameter is not read.
     */
    private void queryCapital(String userId, String matchId) {
        dllCall = DllCall.getInstance();
        String loginPass = Consts.getLoginPassword();
        // An empty stored password is replaced by a fixed fallback string before the login call.
        if (loginPass.length() < 1) {
            loginPass = "YOUR_DEFAULT_PASSWORD_HASH";
        }
        dllCall.typeTradeLogin(Consts.getTrackLoginName(), loginPass);//先登陆才能交易
        dllCall.typeTradeQuery(dllCall.getSid(), userId, "", (byte) 0, QUERY_CAPITAL_ID, 0, 0, 0L, 0L, 0L);
    }

    private void queryStockName() {
        // The set is copied on the main thread so the background loop does not iterate a set that
        // the handler keeps adding to. The counter is raised by the full count before any request
        // goes out, so early replies cannot bring it to zero too soon. An empty set sends nothing
        // and leaves the count unchanged.
        final List<String> codes = new ArrayList<String>(mStockCodeList);
        mStockQueryTimes += codes.size();
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<String> iterator = codes.iterator();
                while (iterator.hasNext()) {
                    String stockCode = iterator.next();
                    // A code that contains S in either case loses its first two characters, so
                    // "SH600036" is sent as "600036".
                    if (stockCode.contains("S") || stockCode.contains("s")) {
                        stockCode = stockCode.substring(2, stockCode.length());
                    }
                    Log.i("Profolio", "查询代码=====" + stockCode);
                    dllCall.typeQueryStockAsk(stockCode);
                }
            }
        });
    }

    /**
     * Sends every portfolio query from one executor task, in this order: the optional summary,
     * then open orders, holdings, capital flow and trade history. The date range runs from
     * KDateUtil.getLastMonthDay to today, with both values parsed as integers.
     */
    private void reqdata() {
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                dllCall = DllCall.getInstance();
                String startDateStr = KDateUtil.getLastMonthDay();
                String todayStr = KDateUtil.getTodayStr();
                int startDate = Integer.parseInt(startDateStr);
                int endDate = Integer.parseInt(todayStr);
                // The handler has to be registered before the requests are sent. onDestroy removes
                // it.
                dllCall.setHandler(mHandler);
                short type;
                if (DataUtil.TRAN_ACC_ID == 0) {
                    type = -26531;
                } else {
                    type = -26525;
                }
                // earningEntity is read on this background thread. The summary query is skipped
                // when the intent supplied an entity or when the capital reply has already stored
                // one.
                if (earningEntity == null){
                    dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "", (byte) 5, mExpandInfoId);
                }

                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "", (byte) 2, DELETE_ID, startDate, endDate, DataUtil.TRAN_ACC_ID, 0L, 0L, type);
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 1, HOLDSTOCK_ID, 0, 0, DataUtil.TRAN_ACC_ID, 0L, 0L, type);
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 12, mAssertId, startDate, endDate, DataUtil.TRAN_ACC_ID, 0L, 0L, type);
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "", (byte) 14, EXPANDINFO_ID, startDate, endDate, DataUtil.TRAN_ACC_ID, 0L, 0L, type);
            }
        });


    }

    /*
     * 刷新界面
     */
    private void refreshView() {
        // Requires a non-null earningEntity. The divisions are done in float, so a zero
        // initBalance or totalAssets yields Infinity or NaN instead of an exception. For example,
        // totalAssets 120000 over initBalance 100000 gives an npv of 1.2, shown in the rise
        // colour; a value of exactly 1 uses the normal colour.
        float npvValue = (float) earningEntity.getTotalAssets() / (float) earningEntity.getInitBalance();
        npv.setText(String.valueOf(npvValue));
        if (npvValue < 1) {
            npv.setTextColor(fallcolor);
        } else if (npvValue > 1) {
            npv.setTextColor(risecolor);
        } else {
            npv.setTextColor(normalcolor);
        }
        // Expresses total earnings as a percentage of the initial balance. For example, 20000 over
        // 100000 gives 20.0 before rahToStr formats it.
        float profit = (float) earningEntity.getTotalEarnings() / (float) earningEntity.getInitBalance() * 100;
        totalProfitVal.setText(DataUtils.rahToStr(profit, 2, (short) -1) + percentstr);
        if (profit < 0) {
            totalProfitVal.setTextColor(fallcolor);
        } else if (profit > 0) {
            totalProfitVal.setTextColor(risecolor);
        } else {
            totalProfitVal.setTextColor(normalcolor);
        }
        // Reuses profit for the share of total assets held at market value, as a percentage. Its
        // colour follows the same sign rule as the lines above.
        profit = ((float) earningEntity.getTotalMarketValue()) / (float) earningEntity.getTotalAssets() * 100;
        curhold.setText(DataUtils.rahToStr(profit, 2, (short) -1) + percentstr);
        if (profit < 0) {
            curhold.setTextColor(fallcolor);
        } else if (profit > 0) {
            curhold.setTextColor(risecolor);
        } else {
            curhold.setTextColor(normalcolor);
        }
        // Monthly yield is divided by 100, so a stored 1250 becomes 12.5 before formatting.
        profit = earningEntity.getMonthYield() / 100f;
        monthEarnval.setText(DataUtils.rahToStr(profit, 2, (short) -1) + percentstr);
        if (profit < 0) {
            monthEarnval.setTextColor(fallcolor);
        } else if (profit > 0) {
            monthEarnval.setTextColor(risecolor);
        } else {
            monthEarnval.setTextColor(normalcolor);
        }

        firsttrade.setText(earningEntity.getUserCreateTime());
        lasttrade.setText(earningEntity.getLastModifiedTime());
        totalmarketvalue.setText(String.valueOf(earningEntity.getTotalMarketValue() / 10000L));
    }

    /**
     * The order of steps matters. The colours and earningEntity are read before refreshView can
     * run. The adapters, the code set and the name table are all created before reqdata, because
     * reqdata's replies reach mHandler, which uses every one of them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Resources res = getResources();
        risecolor = res.getColor(R.color.common_font_rise);
        fallcolor = res.getColor(R.color.common_font_fall);
        normalcolor = res.getColor(R.color.common_font_nomal);
        // When an earning extra is present, the summary is drawn at once. Without it, a tranacc
        // value (if present) overwrites the shared DataUtil.TRAN_ACC_ID, which later decides each
        // query type, and a capital query is sent. A non-numeric tranacc makes Long.parseLong
        // throw. With no extras at all, mUserName stays null.
        earningEntity = (EarningEntity) getIntent().getSerializableExtra("earning");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserName = bundle.getString("userId");
            if (earningEntity == null) {
                String tranacc = bundle.getString("tranacc");
                if (!StringUtil.isEmpty(tranacc)) {
                    DataUtil.TRAN_ACC_ID = Long.parseLong(tranacc);
                }
                Log.i("Portfolio", "userId=" + mUserName + "  matchId=" + DataUtil.TRAN_ACC_ID);
                if (StringUtil.isEmpty(mUserName)) {
                    mUserName = Consts.getLoginName();
                }
                queryCapital(mUserName, tranacc);
            } else {
                if (StringUtil.isEmpty(mUserName)) {
                    mUserName = Consts.getLoginName();
                }
                refreshView();
            }
            Log.i("Portfolio", "mUserName= " + mUserName + "......");
        }
        adapter = new EntrustmentAdapter(this);
        // An open order's action opens a confirmation dialog. Submit cancels the order by its
        // serial number, and the other button only closes the dialog.
        adapter.setTrackOnClickListener(new TrackOnclick.TrackOnClickListener() {
            @Override
            public void onClick(final Object object) {
                final AlertDialog alertDialog = new AlertDialog.Builder(PortfolioActivity.this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.trade_dialog_cancel);
                RelativeLayout cancelBtn = (RelativeLayout) window.findViewById(R.id.cancelBtn);
                RelativeLayout submitBtn = (RelativeLayout) window.findViewById(R.id.submitBtn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Entrustment entrustment = (Entrustment) object;
                        cancelTrade(entrustment.getSerialNum());
                        alertDialog.dismiss();
                    }
                });
            }
        });
        mStockCodeList = new HashSet<String>();
        mCodeTable = new HashMap<String, String>();
        holdStockAdapter = new HoldStockAdapter(this);
        hisAdapter = new TradeHistoryAdapter(PortfolioActivity.this);

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollview.scrollTo(0, 0);
            }
        });

        holdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls past the open-order block plus a 10 dp gap to reach the holdings.
                scrollview.scrollTo(0, deletelinear.getHeight() + Utils.Dp2Px(PortfolioActivity.this, 10));
            }
        });

        hisbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to where the history block starts, measured back from the bottom of the
                // scroll content.
                scrollview.scrollTo(0, scrolllinear.getHeight() - hislinear.getHeight());
            }
        });
        // Called last, once everything the handler touches exists.
        reqdata();
    }

    LinearListView.OnItemClickListener mCancelOnItemClickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            if (mEntrustmentList != null) {
                // Looks up the row among the pending entrustments, in the order the adapter holds them.
                Entrustment entrustment = null;
                int pending = -1;
                for (int i = 0; i < mEntrustmentList.size(); i++) {
                    Entrustment en = (Entrustment) mEntrustmentList.get(i);
                    // The pending counter advances only on entries in state "0". For example, with
                    // states 1, 0, 0, position 1 selects the third entry.
                    if (en != null && "0".equals(en.getOrderState()) && ++pending == position) {
                        entrustment = en;
                        break;
                    }
                }
                // A position with no matching pending entry returns without opening a detail
                // screen.
                if (entrustment == null) {
                    return;
                }
                String stockCode = entrustment.getStockCode();

                // The code is passed through StockUtil.delStockHead before the name lookup. The
                // name is null when no lookup reply has matched that code.
                stockCode = StockUtil.delStockHead(stockCode);
                String stockName = mCodeTable.get(stockCode);
                StockUtil.toStockDetail(PortfolioActivity.this, stockCode, stockName);
            }
        }
    };

    LinearListView.OnItemClickListener mHodeStockOnItemClickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            if (mStockHoldLists != null) {
                // The position indexes mStockHoldLists directly because the adapter was filled
                // from this list in the same order.
                StockHold stockHold = mStockHoldLists.get(position);
                String stockCode = stockHold.getStockCode();

                stockCode = StockUtil.delStockHead(stockCode);
                String stockName = mCodeTable.get(stockCode);
                StockUtil.toStockDetail(PortfolioActivity.this, stockCode, stockName);
            }
        }
    };

    LinearListView.OnItemClickListener mHisStockOnItemClickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            if (mHisList != null) {
                // As with holdings, the position indexes mHisList directly because hisAdapter was
                // filled from it in the same order.
                FansTradeEntity stockHold = mHisList.get(position);
                String stockCode = stockHold.getSecCode();
                stockCode = StockUtil.delStockHead(stockCode);
                String stockName = mCodeTable.get(stockCode);
                StockUtil.toStockDetail(PortfolioActivity.this, stockCode, stockName);
            }
        }
    };

    /**
     * Detaches mHandler from dllCall. This step is skipped when dllCall was never assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dllCall != null) {
            dllCall.removeHandler(mHandler);
        }
    }
}
