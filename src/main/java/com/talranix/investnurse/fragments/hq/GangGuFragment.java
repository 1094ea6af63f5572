/*
 * Shows a quotes page with an index strip for the three LABELS codes and four five-row stock
 * lists, each with its own adapter. getData sends five requests on the shared executor, and each
 * request is tagged with a Consts id. Replies come back through handler into handleMessages, which
 * passes each one to the display method for that id. Tapping a row opens a stock detail screen
 * built from the list's data. Tapping a section header opens HQListActivity with that section's
 * type and key.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.Log;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.adapters.IndexAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.TimeToRefreshFragment;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class GangGuFragment extends TimeToRefreshFragment {
    /**
     * Paired by index with LABELS, so both arrays must keep the same length, three here; MARKET is
     * also passed to the index display task.
     */
    private static final short[] MARKET = new short[]{19272, 19272, 19272};
    private static final String[] LABELS = new String[]{"HSI", "HSCEI", "HSCCI"};

    @Bind(R.id.ganggutongList)
    LinearListView ganggutongList;
    @Bind(R.id.guoqiguList)
    LinearListView guoqiguList;
    @Bind(R.id.zhangFuBangList)
    LinearListView zhangFuBangList;
    @Bind(R.id.dieFuBangList)
    LinearListView dieFuBangList;
    @Bind(R.id.indexList)
    LinearListView indexList;

    StockAdapter gangGuTongAdapter;
    StockAdapter guoQiGuAdapter;
    StockAdapter zhangFuBangAdapter;
    StockAdapter dieFuBangAdapter;
    IndexAdapter indexAdapter;

    public static final Fragment newInstance() {
        Fragment fragment = new GangGuFragment();
        return fragment;
    }

    @OnClick(R.id.ganggutong)
    void onGangGuTongClicked(View v) {
        showHqListAcitivty(Consts.TYPE.GANG_GU_TONG.toString(), Consts.GANG_GU_TONG);
    }

    @OnClick(R.id.guoqigu)
    void onGuoQiGuClicked(View v) {
        showHqListAcitivty(Consts.TYPE.GUO_QI_GU.toString(), Consts.GUO_QI_GU);
    }

    /**
     * The rising and falling headers share the key GANG_GU_HQ and differ only in the type string
     * they send.
     */
    @OnClick(R.id.zhangFuBang)
    void onZhangFuBangClicked(View v) {
        showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(), Consts.GANG_GU_HQ);
    }

    @OnClick(R.id.dieFuBang)
    void onDieFuBangClicked(View v) {
        showHqListAcitivty(Consts.TYPE.DIE_FU_BANG.toString(), Consts.GANG_GU_HQ);
    }

    /**
     * Puts the list kind and key into the bundle for HQListActivity. attrType is fixed at 16, the
     * same byte that the four stock lists pass to showStockActivity.
     */
    private void showHqListAcitivty(String type, int key) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent.key", key);
        bundle.putString("intent.type", type);
        bundle.putByte("attrType", (byte) 16);
        showItemActivity(bundle, HQListActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_gang_gu;
    }

    /**
     * initEvent attaches these adapters to the lists, so they must exist before it runs; each list
     * has its own adapter, so a reply for one list never replaces another list's rows.
     */
    @Override
    protected void init() {
        gangGuTongAdapter = new StockAdapter(getContext());
        guoQiGuAdapter = new StockAdapter(getContext());
        zhangFuBangAdapter = new StockAdapter(getContext());
        dieFuBangAdapter = new StockAdapter(getContext());
        indexAdapter = new IndexAdapter(getContext());
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        ganggutongList.setAdapter(gangGuTongAdapter);
        guoqiguList.setAdapter(guoQiGuAdapter);
        zhangFuBangList.setAdapter(zhangFuBangAdapter);
        dieFuBangList.setAdapter(dieFuBangAdapter);
        indexList.setAdapter(indexAdapter);

        ganggutongList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(com.zenratra.library.widget.linearlistview.LinearListView parent, View view,
                                    int position, long id) {
                // Builds the detail screen from the DynaDataRes held in the list's tag plus the
                // tapped row position, with byte 16; the other three stock lists follow the same
                // pattern.
                DynaDataRes data = (DynaDataRes) ganggutongList.getTag();
                InvestNurseUtils.showStockActivity(getContext(), data, position, (byte) 16);
            }
        });

        guoqiguList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(com.zenratra.library.widget.linearlistview.LinearListView parent, View view,
                                    int position, long id) {
                DynaDataRes data = (DynaDataRes) guoqiguList.getTag();
                InvestNurseUtils.showStockActivity(getContext(), data, position, (byte) 16);
            }
        });

        zhangFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(com.zenratra.library.widget.linearlistview.LinearListView parent, View view,
                                    int position, long id) {
                DynaDataRes data = (DynaDataRes) zhangFuBangList.getTag();
                InvestNurseUtils.showStockActivity(getContext(), data, position, (byte) 16);
            }
        });

        dieFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(com.zenratra.library.widget.linearlistview.LinearListView parent, View view,
                                    int position, long id) {
                DynaDataRes data = (DynaDataRes) dieFuBangList.getTag();
                InvestNurseUtils.showStockActivity(getContext(), data, position, (byte) 16);
            }
        });
        indexList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(com.zenratra.library.widget.linearlistview.LinearListView parent, View view,
                                    int position, long id) {
                // The index strip has no tagged result, so a DynaDataRes is built from the
                // adapter's current values: position 0, total and count 3 (the same count as the
                // LABELS entries), and byte 2 instead of 16.
                DynaDataRes data = new DynaDataRes();
                data.setObjects(indexAdapter.getValues());
                data.setPos(0);
                data.setTotal(3);
                data.setNum(3);
                InvestNurseUtils.showStockActivity(getContext(), data, position, (byte) 2);
            }
        });
    }

    @Override
    protected void getData() {
        Log.i(TAG, "获取港股数据");

        // The requests run on the application's shared executor, not on the UI thread; replies
        // reach handleMessages through handler.
        InvestNurseApplication.executor.submit(new Runnable() {

            @Override
            public void run() {
                // callInterface is created on first use and bound to handler, then reused on later
                // refreshes.
                if (callInterface == null) {
                    callInterface = Consts.getDllCallInterface(handler);
                }
                // Each of the five requests carries the Consts id that handleMessages later
                // switches on. All four list requests start at offset 0 and ask for 5 rows. The
                // rising and falling requests use the same GANG_GU_HQ group and differ only in the
                // second argument, 1 versus 0.
                callInterface.typeInterestAsk(false, MARKET, LABELS, Consts.GANGGU_INTEREST);
                callInterface.typeTypeListAsk(Consts.GANG_GU_TONG, (byte) 1, (short) 0, (byte) 5, Consts.GANGGU_GANGGUTONG);
                callInterface.typeTypeListAsk(Consts.GUO_QI_GU, (byte) 1, (short) 0, (byte) 5, Consts.GANGGU_GUOQIGU);
                callInterface.typeTypeListAsk(Consts.GANG_GU_HQ, (byte) 1, (short) 0, (byte) 5, Consts.GANGGU_ZHANGFUBANG);
                callInterface.typeTypeListAsk(Consts.GANG_GU_HQ, (byte) 0, (short) 0, (byte) 5, Consts.GANGGU_DIEFUBANG);
            }
        });
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        // The base class sees every message first; ids not listed here are ignored by this switch.
        int id = msg.what;
        switch (id) {
            case Consts.GANGGU_GANGGUTONG:
                displayGangGuTong(msg.obj);
                break;
            case Consts.GANGGU_GUOQIGU:
                displayGuoQiGu(msg.obj);
                break;
            case Consts.GANGGU_ZHANGFUBANG:
                displayZhangFuBang(msg.obj);
                break;
            case Consts.GANGGU_DIEFUBANG:
                displayDieFuBang(msg.obj);
                break;
            case Consts.GANGGU_INTEREST:
                disPlayInterest(msg.obj);
                break;
        }
    }

    private void displayGuoQiGu(Object obj) {
        display(obj, guoQiGuAdapter, guoqiguList);
    }

    private void displayGangGuTong(Object obj) {
        display(obj, gangGuTongAdapter, ganggutongList);
    }

    private void displayDieFuBang(Object obj) {
        display(obj, dieFuBangAdapter, dieFuBangList);
    }

    private void displayZhangFuBang(Object obj) {
        display(obj, zhangFuBangAdapter, zhangFuBangList);
    }

    /**
     * A new AsyncTask is created for each index reply, because an AsyncTask instance can be
     * executed only once.
     */
    private void disPlayInterest(Object obj) {
        DisplayInnerInterestAsyncTask asyncTask = new DisplayInnerInterestAsyncTask(MARKET, indexAdapter);
        asyncTask.execute(obj);
    }

    @Override
    protected void createTestData() {

    }

}
