/*
 * Shows a live quote list for one category chosen by intent extras, fetching rows from the native
 * call interface in windows of ten. initData reads the extras and builds the refresh timer, and
 * initEvent hooks the timer and the scroll listener. onResume and onPause attach and detach the
 * handler and start and stop a five-second timer. Each fetch asks for ten rows starting at page,
 * which the scroll listener keeps equal to the first visible row. Replies come back as RESULT_LIST
 * messages, and displayList writes them into a list sized to the full total, with null
 * placeholders everywhere else.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;

import java.util.ArrayList;
import java.util.List;

public class HQListActivity extends KRefreshListActivity implements MyTitleBar.OnRightBtnClickListener {

    public static final String INTENT_KEY = "intent.key";
    public static final String INTENT_TYPE = "intent.type";
    public static final String INTENT_TITLE = "intent.title";
    /**
     * These are the two sort modes; getData sends mode cast to a byte, so they go out as 0 and 1.
     */
    public static final int ZDE = 0;
    public static final int ZDF = 1;

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(android.R.id.text1)
    TextView text1;
    @Bind(R.id.switchTxt)
    TextView switchTxt;
    @Bind(R.id.ganggutong)
    ViewStub ganggutong;
    @Bind(R.id.progressBar)
    View progressBar;

    /**
     * Filled only when init inflates the GANG_GU_TONG stub; null for every other type.
     */
    private TextView inputMoney, remain, limit;

    /**
     * True until the first reply has sized datas to the reported total.
     */
    private boolean first = true;
    /**
     * One slot per row of the full result; only the rows of the latest reply are non-null, so rows
     * outside that window show as placeholders.
     */
    private List datas = new ArrayList();
    /**
     * Start and count of the window written by the previous reply, cleared before the next one is
     * written; oldNum starts at 10 to match the request size.
     */
    private int oldPos = 0;
    private int oldNum = 10;
    protected int mode = ZDF;
    private String title;
    private long time = System.currentTimeMillis();
    private boolean request = false;
    /**
     * Set only while displayList runs; the scroll listener and handleMessages check it, so adapter
     * refills don't change page or start another fetch.
     */
    private boolean isLoading = false;
    private Consts.TYPE type;
    DllCallInterface callInterface;
    TimeToRefreshDataUtil timer;
    private byte attrType;
    private int key;

    @OnClick(R.id.switchZDZF)
    void zdzfOnclicked(View view) {
        // Each toggle also swaps the arrow: ZDE shows the up icon and ZDF the down icon.
        if (mode == ZDF) {
            mode = ZDE;
            Drawable nav_up = getResources().getDrawable(R.mipmap.up);
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        } else {
            mode = ZDF;
            Drawable nav_up = getResources().getDrawable(R.mipmap.down);
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        }
        // Restart from row zero, since the rows are ranked anew in the other order.
        page = 0;
        ViewUtil.setGone(progressBar, false);
        getData();
        // Posted so the jump to the top runs after the click handling returns.
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelectionFromTop(0, 0);
            }
        });
    }

    public void startTimer() {
        // First tick after 5 s, then every 5 s; each tick calls getData through the listener set
        // in initEvent, so prices refresh while the screen is resumed.
        timer.startTimer(5000, 5000);
        ViewUtil.setGone(progressBar, false);
    }

    public void stopTimer() {
        timer.stopTimer();
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new StockAdapter(getApplication());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init must run before super.initData so type, key and title are set, and the timer must
        // exist before initEvent and onResume use it.
        init();
        isCreateTestData = false;
        timer = new TimeToRefreshDataUtil();
        super.initData(savedInstanceState);
    }

    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // valueOf throws if the extra is missing or is not exactly the name of a TYPE
            // constant.
            type = Consts.TYPE.valueOf(bundle.getString(INTENT_TYPE));
            key = bundle.getInt(INTENT_KEY);
            title = bundle.getString(INTENT_TITLE);
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(type.getValue());
            } else {
                titleBar.setTitle(title);
            }

            // BANG_KUAI gets its own column header; the price-list types below share another.
            if (type == Consts.TYPE.BANG_KUAI) {
                text1.setText("领涨个股");
            } else if (type == Consts.TYPE.DIE_FU_BANG || type == Consts.TYPE.ZHANG_FU_BANG
                    || type == Consts.TYPE.ZHONG_GAI_GU || type == Consts.TYPE.GANG_GU_TONG
                    || type == Consts.TYPE.GUO_QI_GU || type == Consts.TYPE.GUO_NEI_ZHI_SHU
                    || type == Consts.TYPE.QUAN_QIU_ZHI_SHU) {
                text1.setText("现价");
                // Of the outer types, only DIE_FU_BANG fails this test, so it alone starts in ZDE
                // with the up arrow, and the rest start in ZDF.
                if (type == Consts.TYPE.ZHANG_FU_BANG || type == Consts.TYPE.BANG_KUAI
                        || type == Consts.TYPE.ZHANG_FU_BANG
                        || type == Consts.TYPE.ZHONG_GAI_GU
                        || type == Consts.TYPE.GANG_GU_TONG
                        || type == Consts.TYPE.GUO_QI_GU
                        || type == Consts.TYPE.GUO_NEI_ZHI_SHU
                        || type == Consts.TYPE.QUAN_QIU_ZHI_SHU
                        ) {
                    mode = HQListActivity.ZDF;
                } else {
                    mode = HQListActivity.ZDE;
                    Drawable nav_up = getResources().getDrawable(R.mipmap.up);
                    switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                }
            }
            // A ViewStub leaves its parent once inflated, so the parent check keeps a repeated
            // init from inflating it a second time, which would throw.
            if (type == Consts.TYPE.GANG_GU_TONG && ganggutong.getParent() != null) {
                View v = ganggutong.inflate();
                inputMoney = (TextView) v.findViewById(R.id.inputMoney);
                remain = (TextView) v.findViewById(R.id.remain);
                limit = (TextView) v.findViewById(R.id.limit);
            }
        }
        page = 0;
    }

    @Override
    protected void initEvent() {
        titleBar.setRightBtnClickListener(this);
        // Bound to this activity's handler so replies come back through handleMessages.
        callInterface = Consts.getDllCallInterface(handler);
        timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                getData();
            }
        });
        // Fetches happen when scrolling stops. onScroll keeps page at the first visible row, and
        // on idle a request goes out only if page differs from the start of the last reply.
        // Example: the last reply began at 0 and row 35 is now first visible, so rows 35 to 44 are
        // requested.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isLoading) return;
                    if (oldPos != page) {
                        ViewUtil.setGone(progressBar, false);
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isLoading)
                    return;
                page = firstVisibleItem;
            }
        });
        // Paging is driven by the scroll listener, so pull-up loading is turned off.
        getPullableListView().setCanPullUp(false);
    }

    @Override
    public void onResume() {
        // The handler was removed in onPause, so reattach it here, or create the interface if
        // there is none yet.
        if (callInterface == null)
            callInterface = Consts.getDllCallInterface(handler);
        else
            callInterface.setHandler(handler);
        startTimer();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the handler and stopping the timer keep replies and ticks from reaching a
        // paused screen.
        if (callInterface != null)
            callInterface.removeHandler(handler);
        stopTimer();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stock_list;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Rows arrive through handleMessages, not through this JSON path.
        return null;
    }

    @Override
    protected String getRefreshTimeKey() {
        return type.toString();
    }

    PullableListView getPullableListView() {
        return ((PullableListView) list);
    }

    @Override
    protected void getData() {
        request = true;
        // BANG_KUAI uses typeBKLZLDSTKAsk and every other type uses typeTypeListAsk. Both ask for
        // 10 rows starting at page, in mode order, with the reply tagged RESULT_LIST.
        if (type == Consts.TYPE.BANG_KUAI)
            callInterface.typeBKLZLDSTKAsk(key, (byte) mode, (short) page, (byte) 10, Consts.RESULT_LIST);
        else
            callInterface.typeTypeListAsk(key, (byte) mode, (short) page, (byte) 10, Consts.RESULT_LIST);
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case Consts.RESULT_LIST:
                // isLoading brackets displayList so that scroll callbacks fired while the adapter
                // is refilled are ignored.
                if (!isLoading) {
                    isLoading = true;
                    displayList(msg);
                    isLoading = false;
                }
                break;
        }
    }

    private synchronized void displayList(Message msg) {
        time = System.currentTimeMillis();
        request = false;
        ViewUtil.setGone(progressBar, true);
        // A null obj carries no rows, so datas and the window stay as they were, though the
        // progress bar is already hidden.
        if (msg.obj != null) {
            DynaDataRes dynaDataRes = (DynaDataRes) msg.obj;
            if (first) {
                first = false;
                // First reply: size datas to the total with nulls, then place the returned rows at
                // their absolute positions. Example: total 50, pos 0 and num 10 give 50 slots with
                // rows 0 to 9 filled.
                for (int i = 0; i < dynaDataRes.getTotal(); i++) {
                    datas.add(null);
                }
                for (int i = 0; i < dynaDataRes.getNum(); i++) {
                    datas.set(dynaDataRes.getPos() + i, dynaDataRes.getObjects().get(i));
                }
            } else {
                // Later replies first null the previous window so that only one window is held,
                // then write the new one. Example: old pos 0 and num 10, new pos 20 and num 10,
                // clear rows 0 to 9 and fill rows 20 to 29.
                for (int i = oldPos; i < oldPos + oldNum; i++) {
                    datas.set(i, null);
                }
                for (int i = 0; i < dynaDataRes.getNum(); i++) {
                    datas.set(dynaDataRes.getPos() + i, dynaDataRes.getObjects().get(i));
                }
            }
            // The adapter gets the whole sparse list, so each list position equals the absolute
            // row position.
            adapter.clear();
            adapter.addAll(datas);
            oldPos = dynaDataRes.getPos();
            oldNum = dynaDataRes.getNum();
            // The latest reply is kept on the list so onItemClick can pass it to the stock screen.
            list.setTag(dynaDataRes);
            stopLoad();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (type == Consts.TYPE.BANG_KUAI) {
            NetDll.NetInterface.BKLZLDSTK bklzldstk = (NetDll.NetInterface.BKLZLDSTK) adapter.getItem(position);
            // Rows outside the loaded window are null placeholders, so taps on them do nothing.
            if (bklzldstk == null) return;
            Intent intent = new Intent(HQListActivity.this, BkListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_close", bklzldstk.m_nBkClose);
            bundle.putInt("key_new", bklzldstk.m_nBkNew);
            bundle.putByte("key_digit", bklzldstk.m_nBkDigit);
            // label[3] is passed as the name and label[2] as the id.
            bundle.putString("key_name", bklzldstk.label[3]);
            bundle.putString("key_id", bklzldstk.label[2]);
            intent.putExtras(bundle);
            intent.putExtra("attrType", (byte) 1);
            startActivity(intent);
        } else {
            InvestNurseUtils.showStockActivity(this, (DynaDataRes) list.getTag(), position, attrType);
        }

    }

    @Override
    public void onRightBtnClicked(View view) {
        showItemActivity(KConditionsSearchActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the rows and paging state, and stop the timer so no tick calls getData after
        // destruction.
        adapter.clear();
        datas.clear();
        first = true;
        page = 0;
        oldPos = 0;
        stopTimer();
    }
}
