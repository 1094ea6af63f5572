/*
 * Shows a trading summary for the signed-in user: total assets, earnings and yield, rank, holdings
 * count, fan and follow counts, an asset chart and a page of notes. Each time the fragment becomes
 * visible, reqdata logs in through the shared DllCall on a background executor and sends several
 * queries, each tagged with one of the request ids below. Each reply comes back to mHandler as a
 * Message whose what is that id, and its JSON is read from CachePool under the same id. HTTP work
 * (notes, likes, signature edits) goes through NetDataHelper, and its replies are routed by
 * request id in NetResultCallBack. Tapping the follow icon uses the isTrackFan flag to choose
 * between subscribe and unsubscribe.
 */
package com.talranix.investnurse.trade.frament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.my.ModifySignalActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.trade.activity.FansInfoActivity;
import com.talranix.investnurse.trade.activity.MyTrackActivity;
import com.talranix.investnurse.trade.activity.NoteListActivity;
import com.talranix.investnurse.trade.activity.PortfolioActivity;
import com.talranix.investnurse.trade.adapter.NoteListAdapter;
import com.talranix.investnurse.trade.bean.FunsDetails;
import com.talranix.investnurse.trade.view.TimeChartView;
import com.talranix.investnurse.trade.view.TimeData;
import com.talranix.investnurse.utils.DataUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 主界面的frament交易最顶部的类
 */
public class MyTradeMainFragment extends BaseFragment {


    /**
     * Each request id is used three ways: it tags the DllCall query, it is the Message.what that
     * mHandler switches on, and String.valueOf(id) is the CachePool key where the reply JSON is
     * read.
     */
    private final int mExpandInfoId = 39000500 + 5;
    private final int mTrackFanId = 39000500 + 16;
    private final int mAssertId = 39000500 + 12;
    private final int mTrackInfoId = 39007;
    /**
     * The holdings query is the last one reqdata sends, and its reply is where mHandler detaches
     * itself from DllCall.
     */
    private final int HOLDSTOCK_ID = 39000502;//持仓股数
    private final int QUERY_FANS_NUM_ID = 39000527;//粉丝数
    private String percentstr = "%";

    TextView pname2;
    TextView tracknumber;
    private TextView winper;
    private TextView holdstock;
    private TextView signaltext;
    private TextView monthyield;
    private TextView rank;
    private TextView fannum;
    private EarningEntity earningEntity;
    /**
     * True means the next tap on the follow icon subscribes; false means it unsubscribes. It flips
     * only when a subscription reply reports 0, and the fan-list reply sets it to false when the
     * shown user is already in the list.
     */
    private boolean isTrackFan = true;
    private boolean isEditSign = true;
    TextView mTotalEarning;
    TextView mTotalEarnval;
    TextView total_capital;
    ImageView picon;
    ImageView signalbtn;
    EditText signal;
    ImageView track_personal_op;//订阅关注用户的图标
    ImageView trackopicon;
    /**
     * Local copy of the follower count, so a successful subscribe or unsubscribe can add or
     * subtract one without querying again.
     */
    private int mTrackNumber;
    /**
     * Set from the login name in initview; it is the user sent with every DllCall query and notes
     * request.
     */
    protected String mUserName;
    private View rootview;
    ArrayList<FansEntity> mFanslists;

    private RelativeLayout mPortfoliolayout;
    private LinearLayout portfoliolayout2;
    private LinearLayout mNotelayout;
    private LinearLayout tracklinear;
    private LinearLayout fannumlinear;
    private LinearLayout fanlinear;
    private LinearLayout scrolllinear;
    private LinearLayout toplayout;
    private LinearLayout firstlayout;
    private LinearLayout gridlayout;
    NoteListAdapter mAdapter;
    private DllCallInterface dllCall;
    /**
     * Rebuilt from the notes reply each time; it only feeds the adapter.
     */
    private ArrayList mExpertList;
    LinearListView mNotesList;
    private FrameLayout loginLayout;
    TimeChartView mTimeChartView;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;

    /**
     * Created in initview; netHandler is what the HTTP helpers are given, so their replies reach
     * NetResultCallBack.
     */
    NetDataHelper dataHelper;
    Handler netHandler;
    ImageButton backbtn;

    public static Fragment newInstance() {
        return new MyTradeMainFragment();
    }

    @Override
    protected void init() {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    /**
     * Both visibility callbacks reload everything, so the data is refreshed each time the tab is
     * shown again.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        reqdata();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        reqdata();
    }

    /**
     * 获得数据
     */
    protected void reqdata() {
        // The whole sequence runs on the application executor, so the blocking DllCall login and
        // queries stay off the UI thread; the results reach the UI only through mHandler.
        Log.i("MyTradeMain", "reqdata...............");

        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The handler must be set before the queries are sent, because the holdings reply
                // removes it and the follow action sets it again.
                dllCall = DllCall.getInstance();
                dllCall.setHandler(mHandler);

                // An empty stored password is replaced by a fixed fallback string before the trade
                // login.
                String pass = Consts.getLoginPassword();
                if (pass.length() < 1)
                    pass = "YOUR_DEFAULT_TRADE_PASSWORD";
                // The login and join must come first, because every later query is sent with the
                // sid that they leave in DllCall.
                dllCall.typeTradeLogin(Consts.getTrackLoginName(), pass);
                dllCall.typeTradeJoin(dllCall.getSid(), Consts.INIT_AMOUNT);
                // Each query's final id decides which branch of mHandler handles its reply.
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 5, mExpandInfoId);
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 12, mAssertId, 1400475L);
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 16, mTrackFanId);
                //查询粉丝
                dllCall.typeFansNumQuery(dllCall.getSid(), (byte) 27, mUserName, QUERY_FANS_NUM_ID);
                //查询股票
                dllCall.typeTradeQuery(dllCall.getSid(), mUserName, "600036", (byte) 1, HOLDSTOCK_ID);
                // The notes request goes over HTTP on this same background thread; its reply is
                // handled by NetResultCallBack under TRADE_GET_NOTE.
                getNotes();
            }
        });
    }

    private void getNotes() {
        // Always asks for the first page of ten notes for mUserName, so the list shows at most the
        // newest page returned.
        String pars = "pageIndex=" + 1 + "&pageSize=" + 10;
        pars += "&uno=" + mUserName;
        ICallByHttp.getNotes(netHandler, pars, TAG);
    }

    //关注用户
    public void trackUser() {
        //判断用户是否已经登陆
        boolean islogin = Consts.isLogin();
        // A signed-out user is sent to the login screen with request code 1 instead of
        // subscribing.
        if (!islogin) {
            Intent intent = new Intent(getActivity(), KLoginActivity.class);
            getActivity().startActivityForResult(intent, 1);
        } else {
            // Nothing happens until the expand-info reply has filled earningEntity.
            if (earningEntity != null) {
                addFans(earningEntity);
            }
        }
    }

    private void shareUser() {
    }



    /**
     * 获取关注
     */
    private ArrayList<FansEntity> getFanJsonData() {
        DllCall.getInstance();

        String jsonStr = (String) CachePool.getInstance().getCacheItem(String.valueOf(mTrackFanId));
        return TradeQueryJs.querySubscribeJson(jsonStr);
    }

    /**
     * 添加跟随用户
     */
    private void addFans(EarningEntity earningEntity) {
        if (earningEntity != null) {
            DllCallInterface dllCallInterface = DllCall.getInstance();
            dllCallInterface.setHandler(mHandler);
            // Code 1 asks DllCall to subscribe and 2 to unsubscribe; the result arrives in
            // mHandler under mTrackInfoId, which updates the count, the icon and the flag.
            if (this.isTrackFan) {
                //关注
                dllCallInterface.typeSubscribe(dllCallInterface.getSid(), earningEntity.getUserId(), 1L);
                Log.i("TotalFrament", "增加跟踪用户= " + earningEntity.getUserId());
            } else {
                //取消关注
                dllCallInterface.typeSubscribe(dllCallInterface.getSid(), earningEntity.getUserId(), 2L);
                Log.i("TotalFrament", "取消跟踪用户= " + earningEntity.getUserId());
            }
        }
    }

    //提交签名
    private void sendSignal() {
        ClientUser user = Consts.getClientUser();
        if (user != null) {
            MyLog.getInstance().showProgressDialog(getActivity(), R.string.string_uploading);

            Map<String, Object> pars = new HashMap<String, Object>();
            // The name and signature are URL-encoded because they are sent as GET parameters; the
            // password is sent as stored.
            pars.put("name", URLEncoder.encode(user.getUserName()));
            pars.put("pass", user.getPass());
            pars.put("sign", URLEncoder.encode(signal.getText().toString().trim()));

            // The reply arrives in NetResultCallBack as SIGNAL_ID, which closes the progress
            // dialog opened above.
            ApiHelper.doGet(ICallByHttp.SIGNAL, ICallByHttp.SIGNAL_ID, netHandler, pars, TAG);
            KeyBoardUtils.hideSystemKeyBoard(getActivity().getApplication(), getActivity().getCurrentFocus());
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.trade_my_main_layout;
    }

    /**
     * Finds every view, then splits on login state: signed in, it shows the data panels and wires
     * the click handlers; signed out, it shows only the login panel.
     */
    public void initview() {

        risecolor = getResources().getColor(R.color.common_font_rise);
        fallcolor = getResources().getColor(R.color.common_font_fall);
        normalcolor = getResources().getColor(R.color.common_font_nomal);


        // track_personal_op and trackopicon are found by the same id, so both fields refer to one
        // view and the visibility and image changes made through either one apply to it.
        pname2 = (TextView) rootview.findViewById(R.id.track_superior_personal_name);
        trackopicon = (ImageView) rootview.findViewById(R.id.track_personal_op);
        mNotesList = (LinearListView) rootview.findViewById(R.id.liveList);
        picon = (ImageView) rootview.findViewById(R.id.track_superior_personal_icon);
        total_capital = (TextView) rootview.findViewById(R.id.total_capital);
        mTotalEarning = (TextView) rootview.findViewById(R.id.total_earning);
        mTotalEarnval = (TextView) rootview.findViewById(R.id.total_earnval);
        track_personal_op = (ImageView) rootview.findViewById(R.id.track_personal_op);
        tracknumber = (TextView) rootview.findViewById(R.id.tracknumber);
        mTimeChartView = (TimeChartView) rootview.findViewById(R.id.timechart);
        mPortfoliolayout = (RelativeLayout) rootview.findViewById(R.id.portfoliolayout);
        portfoliolayout2 = (LinearLayout) rootview.findViewById(R.id.portfoliolayout2);
        mNotelayout = (LinearLayout) rootview.findViewById(R.id.notelayout);
        tracklinear = (LinearLayout) rootview.findViewById(R.id.tracklinear);
        fannumlinear = (LinearLayout) rootview.findViewById(R.id.fannumlinear);
        fanlinear = (LinearLayout) rootview.findViewById(R.id.fanlinear);
        scrolllinear = (LinearLayout) rootview.findViewById(R.id.mainlayout);
        loginLayout = (FrameLayout) rootview.findViewById(R.id.loginLayout);
        toplayout = (LinearLayout) rootview.findViewById(R.id.toplayout);
        firstlayout = (LinearLayout) rootview.findViewById(R.id.firstlayout);
        gridlayout = (LinearLayout) rootview.findViewById(R.id.gridlayout);

        holdstock = (TextView) rootview.findViewById(R.id.holdstock);
        winper = (TextView) rootview.findViewById(R.id.winper);
        signaltext = (TextView) rootview.findViewById(R.id.signaltext);
        signal = (EditText) rootview.findViewById(R.id.signal);
        rank = (TextView) rootview.findViewById(R.id.rank);
        signalbtn = (ImageView) rootview.findViewById(R.id.signalbtn);
        monthyield = (TextView) rootview.findViewById(R.id.monthyield);
        signallinear = (LinearLayout) rootview.findViewById(R.id.signallinear);
        fannum = (TextView) rootview.findViewById(R.id.fannum);

        // The handler must exist before reqdata runs, since getNotes and the like action pass
        // netHandler.
        dataHelper = new NetDataHelper<Void>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();

        if (Consts.isLogin()) {
            toplayout.setVisibility(View.VISIBLE);
            scrolllinear.setVisibility(View.VISIBLE);
            gridlayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.INVISIBLE);

            mAdapter = new NoteListAdapter(getContext());
            mAdapter.setOnGoodClickListener(new NoteListAdapter.OnGoodClickListener() {
                @Override
                public void onGoodClicked(JsonElement je) {
                    ClientUser user = Consts.getClientUser();
                    // A like posts toid (the note's Id field) with uno=mUserName; a reply with
                    // status success reloads the notes, and any other status shows the
                    // double_favor message.
                    if (Consts.isLogin()) {
                        if (user != null) {
                            user.getUserName();
                        }

                        int UserId = JsonObjectUtil.getInt(je, "Id");
                        String pars = "toid=" + UserId + "&uno=" + mUserName;
                        ICallByHttp.noteGoodClick(netHandler, pars, TAG);

                    } else {
                        ToastUtil.showMessage(R.string.track_login_tip);
                    }

                }
            });

            track_personal_op.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    trackUser();

                }
            });
            mPortfoliolayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTradeMainFragment.this.intoPortfolioActivity();
                }
            });

            portfoliolayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTradeMainFragment.this.intoPortfolioActivity();
                }
            });
            mTimeChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTradeMainFragment.this.intoPortfolioActivity();
                }
            });




            mNotelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showItemActivity(NoteListActivity.class);
                }
            });
            tracklinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showItemActivity(MyTrackActivity.class);
                }
            });
            fannumlinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", mUserName);//传递用户名
                    showItemActivity(bundle, FansInfoActivity.class);
                }
            });


            // At this point earningEntity is usually still null, so refeshview only attaches the
            // text watcher; the figures are filled in when the expand-info reply arrives.
            getUserName();
            refeshview();
            // If the login name is empty, the follow icon is hidden, because there is no profile
            // to follow.
            if (StringUtil.isEmpty(mUserName)) {
                mUserName = Consts.getLoginName();
                track_personal_op.setVisibility(View.INVISIBLE);
            } else {
                track_personal_op.setVisibility(View.VISIBLE);
            }
        } else {
            toplayout.setVisibility(View.GONE);
            gridlayout.setVisibility(View.GONE);
            scrolllinear.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // While signed out, tapping the top area opens login with request code 1.
            firstlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    boolean islogin = Consts.isLogin();
                    if (!islogin) {
                        Intent intent = new Intent(getActivity(), KLoginActivity.class);
                        getActivity().startActivityForResult(intent, 1);
                    }

                }
            });
        }
    }

    protected void getUserName() {
        mUserName = Consts.getLoginName();
    }

    /**
     * Opens the portfolio screen with the whole EarningEntity and its user id; taps before the
     * earnings reply has arrived do nothing.
     */
    private void intoPortfolioActivity() {
        Bundle bundle = new Bundle();
        if (earningEntity != null) {
            bundle.putSerializable("earning", earningEntity);
            bundle.putString("userId", earningEntity.getUserId());
            showItemActivity(bundle, PortfolioActivity.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayout names and builds the views right away, so the
        // fields are set before any visibility callback starts reqdata.
        this.inflater = inflater;
        rootview = inflater.inflate(R.layout.trade_my_main_layout, container, false);
        initview();

        return rootview;
    }

    /**
     * Copies earningEntity into the views; it is called from initview and again from mHandler once
     * the expand-info reply arrives.
     */
    public void refeshview() {
        Log.i("MyTradeMain", "refeshview.......");
        if (earningEntity != null) {

            // When the shown user id equals the login name, the signature row and its edit button
            // are shown; otherwise the signature row is hidden and the follow icon is shown as not
            // followed.
            ClientUser userinfor = Consts.getClientUser();


            //判断是否为是自己
            if (!earningEntity.getUserId().equals(Consts.getLoginName())) {
                signallinear.setVisibility(View.GONE);
                trackopicon.setVisibility(View.VISIBLE);
                trackopicon.setImageResource(R.mipmap.personal_untrade);
            } else {
                signallinear.setVisibility(View.VISIBLE);
                signal.setEnabled(true);
                signaltext.setText(userinfor.getSignal());
                trackopicon.setVisibility(View.GONE);
                signalbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ModifySignalActivity.class);
                        getActivity().startActivityForResult(intent, 1);
                    }
                });
            }

            String username = earningEntity.getUserId();
            if (!StringUtil.isEmpty(username))
                pname2.setText(username);
            // Assets are divided by 10000 before formatting, so a total of 1,250,000 is passed as
            // 125.0.
            total_capital.setText(DataUtils.rahToStr(earningEntity.getTotalAssets() / 10000f, 2, (short) -1));

            //收益

            long totalEanValue = (earningEntity.getTotalAssets() - earningEntity.getInitBalance());
            // This is float division, so earnings of 5,000 on an initial balance of 100,000 give
            // 5000 / 100000 * 100 = 5.0, shown as a percent. A zero balance gives infinity or NaN
            // rather than an exception.
            float totalEarnValue = (float) earningEntity.getTotalEarnings() / earningEntity.getInitBalance() * 100;//收益率（百分比）
            mTotalEarnval.setText(DataUtils.rahToStr(totalEarnValue, 2, (short) -1) + percentstr);
            if (totalEarnValue > 0) {
                mTotalEarnval.setTextColor(risecolor);
            } else if (totalEarnValue < 0) {
                mTotalEarnval.setTextColor(fallcolor);
            } else {
                mTotalEarnval.setTextColor(normalcolor);
            }


            // Profit is total assets minus the initial balance, shown in units of 10000 and
            // coloured by its sign; 0 uses the normal colour.
            mTotalEarning.setText(DataUtils.rahToStr(totalEanValue / 10000f, 2, (short) -1));
            if (totalEanValue > 0) {
                mTotalEarning.setTextColor(risecolor);
            } else if (totalEanValue < 0) {
                mTotalEarning.setTextColor(fallcolor);
            } else {
                mTotalEarning.setTextColor(normalcolor);
            }
            //月收益
            float monthyieldval = earningEntity.getMonthYield() / (float) 100;
            // The raw month yield is divided by 100 and then by 10000 again for display, e.g.
            // 123456 becomes 1234.56 and then 0.123456. The colour test uses the value before the
            // second division, which has the same sign.
            monthyield.setText(DataUtils.rahToStr(monthyieldval / 10000, 2, (short) -1) + "%");
            if (monthyieldval > 0) {
                monthyield.setTextColor(risecolor);
            } else if (monthyieldval < 0) {
                monthyield.setTextColor(fallcolor);
            } else {
                monthyield.setTextColor(normalcolor);
            }
            // The rank is shown as the raw number from the entity after a fixed prefix.
            rank.setText("排名" + String.valueOf(earningEntity.getTotalYieldRank()));

            // The avatar URL is built from the user id and loaded into picon.
            String url = StockUtils.createImageUrl(earningEntity.getUserId());

            if (!StringUtil.isEmpty(url))
                loadImageByVolley(url);
        }

        // The watcher's three callbacks are empty, so typing in the signature box triggers nothing
        // here.
        signal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private LinearLayout signallinear;

    /**
     * Created once on the first avatar load and stopped and cleared in onDestroy.
     */
    private RequestQueue mRequestQueue;


    /**
     * 异步获取图片
     */
    private void loadImageByVolley(String url) {
        // An empty URL is ignored, so picon keeps whatever image it already has.
        if (!StringUtil.isEmpty(url)) {
            if (mRequestQueue == null)
                mRequestQueue = Volley.newRequestQueue(getActivity());
            //第二个参数ImageCache是一个接口，主要用于图片的缓存，我们在后面实现它
            final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);

            // The loader's memory cache is a fresh LruCache that holds up to 20 bitmaps by entry
            // count; it is kept only by the ImageLoader built in this call.
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

                @Override
                public void putBitmap(String key, Bitmap bitmap) {
                    lruCache.put(key, bitmap);
                }

                @Override
                public Bitmap getBitmap(String key) {
                    return lruCache.get(key);

                }
            };


            ImageLoader mImageLoader = new ImageLoader(mRequestQueue, imageCache);
            // The logo is used both as the placeholder and as the image shown on error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(picon, R.mipmap.logo, R.mipmap.logo);
            mImageLoader.get(url, listener); //默认图片的最大宽度和高度是0,0
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue here ends its pending image requests when the fragment is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    /**
     * Receives the parsed JSON of every HTTP request that used netHandler and dispatches on
     * requestId; all cases then fall through to the base implementation.
     */
    private class NetResultCallBack extends SimpleNetResultCallback {

        @Override
        public List parserJson(JsonObject jo, int requestId) {

            if (requestId == ICallByHttp.SIGNAL_ID) {
                MyLog.getInstance().dismissDialog();
                ToastUtil.showMessage("修改成功");
                ClientUser user = Consts.getClientUser();
                // The stored signature is taken from the edit box at reply time, not at send time,
                // so edits made while the request is in flight are what gets saved.
                user.setSignal(signal.getText().toString().trim());
                Consts.resetClient();

                signaltext.setVisibility(View.VISIBLE);
                signal.setVisibility(View.GONE);
                signaltext.setText(Consts.getClientUser().getSignal());

            } else if (requestId == ICallByHttp.TRADE_GET_NOTE) {
                // The notes reply is not applied inline; it is posted as a TradeNoteRunnable so
                // that the adapter is updated through handler.
                handler.post(new TradeNoteRunnable(jo));
            } else if (requestId == ICallByHttp.TRADE_NOTE_GOOD) {
                // A like reply without a data object is ignored.
                JsonObject jsonResult = JsonObjectUtil.getObject(jo, "data");
                if (!JsonObjectUtil.isNull(jsonResult)) {
                    String status = JsonObjectUtil.getString(jsonResult, "status");
                    if (status.equals("success")) {
                        getNotes();
                    } else {
                        ToastUtil.showMessage(R.string.double_favor);
                    }

                }

            }
            return super.parserJson(jo, requestId);
        }


    }


    /**
     * Applies a notes reply to the list: it reads data.data.dataList and replaces the adapter
     * contents with those elements.
     */
    private class TradeNoteRunnable implements Runnable {

        private final JsonObject jo;

        public TradeNoteRunnable(JsonObject jo) {
            super();
            this.jo = jo;
        }

        @Override
        public void run() {

            JsonObject indexArray = JsonObjectUtil.getObject(jo, "data");

            JsonObject jsonObject = JsonObjectUtil.getObject(indexArray, "data");

            JsonArray jsonArray = JsonObjectUtil.getArray(jsonObject, "dataList");

            // An empty or missing dataList leaves the adapter unchanged, so the previously shown
            // notes stay visible.
            mExpertList = new ArrayList();
            if (!JsonObjectUtil.isEmpty(jsonArray)) {
                for (JsonElement o : jsonArray) {
                    mExpertList.add(o);
                }
                // The adapter exists only in the signed-in branch of initview, so a signed-out
                // reply is parsed but not shown.
                if (mExpertList.size() > 0 && mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.addAll(mExpertList);
                    mNotesList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }


            } else {
                Log.i("MyTradeMainFrament", "JsonObjectUtil is  empty=== ");
            }

        }
    }


    /**
     * The Handler constructor with no arguments binds this handler to the looper of the thread
     * that builds the fragment, so its branches run there and may update views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first entry of the earnings list becomes earningEntity, and the win rate and all
            // summary views are refreshed from it; an empty list changes nothing.
            if (msg.what == mExpandInfoId) {
                Object tmp = CachePool.getInstance().getCacheItem(String.valueOf(mExpandInfoId));
                String jsonStr = (String) tmp;
                ArrayList<EarningEntity> lists = TradeQueryJs.earningJson(jsonStr);
                if (lists != null && lists.size() > 0) {
                    earningEntity = lists.get(0);
                    winper.setText(String.valueOf(earningEntity.getWinper()));
                    refeshview();
                }
            } else if (msg.what == mTrackInfoId) {
                Log.i("TotalFrament", "订阅的结果= " + msg.obj);
                // msg.obj carries a Byte result; only 0 changes the count, the icon and
                // isTrackFan, and any other value leaves them as they were.
                byte result = (Byte) msg.obj;


                // Following adds one to the shown count and switches to the followed icon;
                // unfollowing subtracts one and switches back.
                if (result == 0) {
                    if (isTrackFan) {
                        tracknumber.setText(String.valueOf(++mTrackNumber));
                        track_personal_op.setImageResource(R.mipmap.personal_traded);
                        isTrackFan = false;
                    } else {
                        tracknumber.setText(String.valueOf(--mTrackNumber));
                        track_personal_op.setImageResource(R.mipmap.personal_untrade);
                        isTrackFan = true;
                    }
                }


            } else if (msg.what == mTrackFanId) {

                // An empty or missing fan list changes nothing, including the count shown.
                mFanslists = getFanJsonData();
                if (mFanslists != null && mFanslists.size() > 0) {
                    mTrackNumber = mFanslists.size();
                    tracknumber.setText(String.valueOf(mTrackNumber));

                    // The follow icon is shown only when mUserName differs from the login name.
                    if (!mUserName.equals(Consts.getLoginName())) {
                        trackopicon.setVisibility(View.VISIBLE);

                    } else {
                        trackopicon.setVisibility(View.INVISIBLE);
                    }

                    // The icon is first reset to not followed, then the list is scanned for the
                    // shown user id; a match marks it followed and sets isTrackFan to false.
                    track_personal_op.setImageResource(R.mipmap.personal_untrade);
                    for (int i = 0; i < mFanslists.size(); i++) {
                        if (earningEntity != null) {
                            FansEntity subFans = mFanslists.get(i);
                            if (subFans.getUserName().equals(earningEntity.getUserId())) {
                                track_personal_op.setImageResource(R.mipmap.personal_traded);
                                isTrackFan = false;
                                // The return leaves handleMessage once the first match is found,
                                // so later entries are not checked.
                                return;
                            }
                        }
                    }
                }
            } else if (msg.what == mAssertId) {
                // Asset history is turned into points for the time chart.
                Object tmp = CachePool.getInstance().getCacheItem(String.valueOf(mAssertId));
                String jsonStr = (String) tmp;
                ArrayList<FunsDetails> lists = TradeQueryJs.queryFunsDetails(jsonStr);
                createTimeData(lists);
            } else if (msg.what == HOLDSTOCK_ID) {
                Object tmp = CachePool.getInstance().getCacheItem(String.valueOf(HOLDSTOCK_ID));
                String jsonStr = (String) tmp;
                ArrayList<StockHold> lists = TradeQueryJs.queryHoldJson(jsonStr);
                if (lists != null && lists.size() > 0) {
                    holdstock.setText(String.valueOf(lists.size()));
                }
                // Removes this handler from DllCall after the holdings reply; reqdata and addFans
                // set it again before sending new queries.
                dllCall.removeHandler(mHandler);
            } else if (msg.what == QUERY_FANS_NUM_ID) {
                Object tmp = CachePool.getInstance().getCacheItem(String.valueOf(QUERY_FANS_NUM_ID));
                String jsonStr = (String) tmp;
                int numbers = TradeQueryJs.queryFunsNumJson(jsonStr);
                // A negative count from the parser is not shown, so the previous text stays.
                if (numbers >= 0) {
                    fannum.setText(String.valueOf(numbers));
                }

            } else
                super.handleMessage(msg);
        }

    };

    /**
     * Builds one chart point per funds entry, in list order, with the funds time as the label; a
     * null list leaves the chart untouched, and an empty list passes an empty series.
     */
    private void createTimeData(ArrayList<FunsDetails> jsonStr) {

        if (jsonStr != null) {

            int len = jsonStr.size();
            Vector<TimeData> date = new Vector<TimeData>(len);
            for (int i = 0; i < len; i++) {
                TimeData tdate = new TimeData();
                FunsDetails funsDetails = jsonStr.get(i);
                // If getTodayfunds returns an integer type, this division truncates before the
                // float scaling below.
                double assets = (funsDetails.getTodayfunds() / (long) 10000);
                float mInit_balance = 10000;//初始值
                // With both divisions, 1,234,567,890 becomes 123456 and then 12.3456, so each
                // point is the day's funds divided by 100,000,000.
                assets = (float) assets / mInit_balance;//total assets :总资产
                tdate.setClose(assets);//资产比例
                tdate.setDateStr(funsDetails.getFundstime());
                date.add(tdate);
            }
            // invalidate is called after replacing the series so that the chart redraws with the
            // new points.
            mTimeChartView.setTimesList(date, 100f, 40f, 0f, 0f, false);
            mTimeChartView.invalidate();
        }
    }
}
