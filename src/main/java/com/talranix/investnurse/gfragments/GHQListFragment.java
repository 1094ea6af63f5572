/*
 * Shows a list of quote rows for one category key, fetched ten rows at a time through a
 * DllCallInterface and refreshed on a timer and after scrolling. initEvent reads the key, title
 * and Consts.TYPE from the arguments, picks the column header and starting mode, and wires the
 * timer and scroll listener to getData. Replies come back to the handler and reach handleMessages
 * as RESULT_LIST. There they are written into datas, which holds one slot for every row of the
 * full list, with null wherever no data has arrived, and the adapter is refilled from datas. The
 * handler is attached in onResume and removed in onPause, and the timer runs only between those
 * two calls.
 */
package com.talranix.investnurse.gfragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BkListActivity;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;

import java.util.ArrayList;
import java.util.List;

public class GHQListFragment extends KRefreshListFragment {

    public static final String INTENT_KEY = "intent.key";
    public static final String INTENT_TITLE = "intent.title";
    public static final String INTENT_TYPE = "intent.type";
    public static final int ZDE = 0;//涨跌额
    public static final int ZDF = 1;//涨跌幅
    @Bind(android.R.id.text1)
    TextView text1;
    @Bind(R.id.switchTxt)
    TextView switchTxt;
    @Bind(R.id.ganggutong)
    ViewStub ganggutong;//港股通
    private TextView inputMoney;//显示内容
    private TextView remain;//模拟盘的可用
    private TextView limit;//盘口的额度
    @Bind(R.id.progressBar)
    View progressBar;

    private Consts.TYPE type;
    private int key;
    private String title;
    /**
     * Stays true until the first reply, which sizes datas; onDestroy sets it back to true.
     */
    private boolean first = true;
    private byte attrType;
    /**
     * Holds one slot per row of the whole list, so an adapter position equals a row index.
     */
    private List datas = new ArrayList();
    /**
     * Window of the previous reply, cleared to null when the next reply arrives; 0 and 10 match a
     * first request of 10 rows from row 0.
     */
    private int oldPos = 0;
    private int oldNum = 10;
    TimeToRefreshDataUtil timer;
    DllCallInterface callInterface;
    protected int mode = ZDF;
    private long time = System.currentTimeMillis();
    private boolean request = false;

    /**
     * Always sets key 458752 and type ZHANG_FU_BANG, so an instance made here takes the
     * ZHANG_FU_BANG branches in initEvent.
     */
    public static Fragment newInstance() {
        Fragment f = new GHQListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY, 458752);
        bundle.putString(INTENT_TITLE, "上海黄金");
        bundle.putString(INTENT_TYPE, Consts.TYPE.ZHANG_FU_BANG.toString());
        f.setArguments(bundle);
        return f;
    }


    @OnClick(R.id.switchZDZF)
    void zdzfOnclicked(View view) {
        // Flips mode between ZDF and ZDE; the arrow icon is down for ZDF and up for ZDE. The list
        // is then requested again from row 0.
        if (mode == ZDF) {
            mode = ZDE;
            Drawable drawable = getResources()
                    .getDrawable(R.mipmap.up);
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mode = ZDF;
            Drawable drawable = getResources()
                    .getDrawable(R.mipmap.down);
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        page = 0;
        ViewUtil.setGone(progressBar, false);
        getData();
        // Posted so that the jump to the top runs after the click has been handled.
        list.post(new Runnable() {
            @Override
            public void run() {
                //go to the position.
                list.setSelectionFromTop(0, 0);
            }
        });
    }

    public void startTimer() {
        // Each tick of the timer calls getData through the listener set in initEvent.
        timer.startTimer(5000, 5000);
        ViewUtil.setGone(progressBar, false);
        list.post(new Runnable() {
            @Override
            public void run() {
                //go to the position.
                list.setSelectionFromTop(0, 0);
            }
        });
    }

    public void stopTimer() {
        timer.stopTimer();
    }


    @Override
    protected ArrayAdapter getAdapter() {
        return new StockAdapter(getActivity());
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Enum.valueOf throws if the stored string is not a constant name, or if it is null.
            type = Consts.TYPE.valueOf(bundle.getString(INTENT_TYPE));
            key = bundle.getInt(INTENT_KEY);
            title = bundle.getString(INTENT_TITLE);
            // Every type that reaches the inner check also passes it, except DIE_FU_BANG. So
            // DIE_FU_BANG is the only type that starts in ZDE mode with the up arrow; the others
            // start in ZDF.
            if (type == Consts.TYPE.BANG_KUAI) {
                text1.setText("领涨个股");
            } else if (type == Consts.TYPE.DIE_FU_BANG || type == Consts
                    .TYPE.ZHANG_FU_BANG || type == Consts.TYPE.ZHONG_GAI_GU || type == Consts
                    .TYPE.GANG_GU_TONG || type == Consts.TYPE.GUO_QI_GU || type == Consts.TYPE
                    .GUO_NEI_ZHI_SHU || type == Consts.TYPE.QUAN_QIU_ZHI_SHU) {
                text1.setText("现价");
                if (type == Consts.TYPE.ZHANG_FU_BANG || type == Consts
                        .TYPE.BANG_KUAI || type == Consts.TYPE.ZHANG_FU_BANG || type == Consts
                        .TYPE.ZHONG_GAI_GU || type == Consts.TYPE.GANG_GU_TONG || type == Consts
                        .TYPE.GUO_QI_GU || type == Consts.TYPE.GUO_NEI_ZHI_SHU || type == Consts
                        .TYPE.QUAN_QIU_ZHI_SHU) {
                    mode = ZDF;
                } else {
                    mode = ZDE;
                    Drawable drawable = getResources().getDrawable(R.mipmap.up);
                    switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
            // A ViewStub loses its parent once it is inflated, and inflating it again throws, so
            // the null check keeps this inflation to a single time.
            if (type == Consts.TYPE.GANG_GU_TONG && ganggutong.getParent() != null) {
                View v = ganggutong.inflate();
                inputMoney = (TextView) v.findViewById(R.id.inputMoney);
                remain = (TextView) v.findViewById(R.id.remain);
                limit = (TextView) v.findViewById(R.id.limit);
            }
        }
        page = 0;
        timer = new TimeToRefreshDataUtil();
        // newInstance puts no attrType, so Bundle.getByte returns its default of 0 here.
        attrType = getArguments().getByte("attrType");
        // Responses come back to handler and arrive in handleMessages as what RESULT_LIST.
        callInterface = Consts.getDllCallInterface(handler);
        timer.setOnUpdateDataListener(new TimeToRefreshDataUtil
                .OnUpdateDataListener() {

            @Override
            public void update() {
                getData();
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {//滑动结束
                    // When scrolling stops, the rows from the first visible row onward are
                    // requested, using the page value that onScroll keeps up to date.
                    ViewUtil.setGone(progressBar, false);
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // page tracks the first visible row; a scroll that ends at row 37 makes getData
                // ask for rows 37 to 46.
                page = firstVisibleItem;
            }
        });

        // Pull-up loading is turned off because rows are fetched by scroll position instead.
        getPullableListView().setCanPullUp(false);
    }


    @Override
    public void onResume() {
        // Reattaches the handler that onPause removed, creating the interface first if it is
        // missing.
        if (callInterface == null) {
            callInterface = Consts.getDllCallInterface(handler);
        } else {
            callInterface.setHandler(handler);
        }
        startTimer();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the handler attached in onResume, then stops the timer.
        if (callInterface != null) {
            callInterface.removeHandler(handler);
        }
        stopTimer();
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_stock_list;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    @Override
    protected String getRefreshTimeKey() {
        // type is set only when initEvent finds arguments.
        return type.toString();
    }

    @Override
    public void reLoad() {

    }

    PullableListView getPullableListView() {
        // The layout's list must be a PullableListView, or this cast throws.
        return (PullableListView) list;
    }

    /**
     * Asks for 10 rows from position page, with reply id RESULT_LIST. page is cast to short, so positions
     * above 32767 wrap negative.
     */
    @Override
    protected void getData() {
        request = true;
        // BANG_KUAI uses its own request; every other type uses the type-list request. mode is 0
        // or 1 and fits in a byte.
        if (type == Consts.TYPE.BANG_KUAI) {
            callInterface.typeBKLZLDSTKAsk(key, (byte) mode, (short) page, (byte) 10, Consts.RESULT_LIST);
        } else {
            callInterface.typeTypeListAsk(key, (byte) mode, (short) page, (byte) 10, Consts.RESULT_LIST);
        }
    }


    @Override
    public void retryRequest(int reqId) {

    }


    @Override
    protected void createTestData() {

    }


    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case Consts.RESULT_LIST:
                time = System.currentTimeMillis();
                request = false;
                ViewUtil.setGone(progressBar, true);

                // A reply with no object still hides the progress bar and clears the request flag,
                // but it leaves the list unchanged.
                if (msg.obj != null) {
                    DynaDataRes dynaDataRes = (DynaDataRes) msg.obj;
                    // The first reply fills datas with getTotal nulls and then writes its rows,
                    // e.g. total 120, pos 0, num 10 fills slots 0 to 9. datas is never resized
                    // after that, so later replies must fit within that first total.
                    if (first) {
                        first = false;
                        for (int i = 0; i < dynaDataRes.getTotal(); i++) {
                            datas.add(null);
                        }
                        for (int i = 0; i < dynaDataRes.getNum(); i++) {
                            datas.set(dynaDataRes.getPos() + i, dynaDataRes.getObjects()
                                    .get(i));
                        }
                    } else {
                        // Nulls the previous window before writing the new one, e.g. oldPos 0,
                        // oldNum 10, then pos 37, num 10 leaves only 37 to 46 filled.
                        for (int i = oldPos; i < oldPos + oldNum; i++) {
                            datas.set(i, null);
                        }
                        for (int i = 0; i < dynaDataRes.getNum(); i++) {
                            datas.set(dynaDataRes.getPos() + i, dynaDataRes.getObjects()
                                    .get(i));
                        }
                    }
                    // The adapter is rebuilt from the whole of datas, so row positions stay the
                    // same as the slots in datas.
                    adapter.clear();
                    adapter.addAll(datas);
                    oldPos = dynaDataRes.getPos();
                    oldNum = dynaDataRes.getNum();

                    // The list's tag keeps the latest reply, which onItemClick passes on when it
                    // opens a stock.
                    list.setTag(dynaDataRes);
                    stopLoad(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // BANG_KUAI rows hold BKLZLDSTK objects, and a null row has not been loaded yet. Other
        // types pass the latest reply and the clicked position to showStockActivity.
        if (type == Consts.TYPE.BANG_KUAI) {
            NetDll.NetInterface.BKLZLDSTK bklzldstk = (NetDll.NetInterface.BKLZLDSTK) adapter
                    .getItem(position);
            if (bklzldstk == null) return;
            Intent intent = new Intent(getActivity(), BkListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_close", bklzldstk.m_nBkClose);
            bundle.putInt("key_new", bklzldstk.m_nBkNew);
            bundle.putByte("key_digit", bklzldstk.m_nBkDigit);
            bundle.putString("key_name", bklzldstk.label[3]);
            bundle.putString("key_id", bklzldstk.label[2]);
            intent.putExtras(bundle);
            intent.putExtra("attrType", (byte) 1);
            startActivity(intent);
        } else {
            DynaData item = (DynaData) adapter.getItem(position);
            InvestNurseUtils.showStockActivity(getActivity(), (DynaDataRes) list.getTag(), position, attrType);

        }
    }

    /**
     * Resets the paging state so that the next reply sizes datas afresh, and stops the timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.clear();
        datas.clear();
        first = true;
        page = 0;
        oldPos = 0;
        stopTimer();
    }
}
