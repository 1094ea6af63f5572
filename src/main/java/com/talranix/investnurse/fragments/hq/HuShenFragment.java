/*
 * Shows a market page with three index rows, the leading rising and falling sectors, and top
 * rising and falling stock lists. getData sends five requests from a background executor, and each
 * request carries a message code. handleMessages dispatches on those codes to fill the matching
 * views. Header clicks open HQListActivity with a type, a key and an attribute byte, and row
 * clicks open a stock screen through InvestNurseUtils.showStockActivity.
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
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.BKView;

public class HuShenFragment extends TimeToRefreshFragment {


    /**
     * The rising and falling lists use separate StockAdapter instances so each keeps its own rows.
     * All three adapters are created in init and attached in initEvent.
     */
    StockAdapter zhangFuBangAdapter;
    StockAdapter dieFuBangAdapter;
    IndexAdapter indexAdapter;

    @Bind(R.id.zhangFuBangList)
    LinearListView zhangFuBangList;

    @Bind(R.id.dieFuBangList)
    LinearListView dieFuBangList;

    @Bind(R.id.indexList)
    LinearListView indexList;



    // 市场代码：上证、深证、深证
    private static final short[] MARKET = {DllCallInterface.MKT_CODE_SH, DllCallInterface.MKT_CODE_SZ, DllCallInterface.MKT_CODE_SZ};
    /**
     * Parallel to MARKET: entry i is the code requested in market MARKET[i], so both arrays must
     * keep the same length and order.
     */
    private static final String[] LABELS = {"000001", "399001", "399006"};

    public static Fragment newInstance() {
        return new HuShenFragment();
    }


    @OnClick(R.id.bangKuai)
    void onBangKuaiClicked(View view) {
        showHqListAcitivty(Consts.TYPE.BANG_KUAI.toString(), Consts.BANGKUAI_ZONGHE,
                (byte) 8);

    }

    @OnClick(R.id.zhangFuBang)
    void onZhangFuBangClicked(View view) {
        showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(), Consts.HS_A,
                (byte) -127);
    }


    @OnClick(R.id.dieFuBang)
    void onDieFuBangClicked(View view) {
        showHqListAcitivty(Consts.TYPE.DIE_FU_BANG.toString(), Consts.HS_A,
                (byte) -127);
    }


    /**
     * Packs the list type, numeric key and attribute byte into a Bundle under fixed keys. For
     * example, the rising-list header sends type ZHANG_FU_BANG, key HS_A and byte -127.
     */
    private void showHqListAcitivty(String value, int key, byte attrType) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent.key", key);
        bundle.putString("intent.type", value);
        bundle.putByte("attrType", attrType);
        showItemActivity(bundle, HQListActivity.class);
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Each case constant is the last argument of one request in getData, so a reply lands in
        // the branch for the views it was requested for. Any other code is left to the superclass
        // call above.
        switch (msg.what) {
            case Consts.HS_BANGKUAI_ZHANGFU:// 板块领涨显示
                displayBlankUp(msg.obj);
                break;
            case Consts.HS_BANGKUAI_DIEFU:// 板块领跌显示
                displayBlankDown(msg.obj);
                break;
            case Consts.HUSHEN_INTEREST: // 显示指数列表
                disPlayInterest(msg.obj);
                break;
            case Consts.HS_ZHANGFUBANG: // 显示涨幅榜
                displayZhangFuBang(msg.obj);
                break;
            case Consts.HS_DIEFUBANG: // 显示跌幅榜
                displayDieFuBang(msg.obj);
                break;

        }
    }


    /**
     * Each list goes through the inherited display with its own adapter and view, so rising and
     * falling data do not share rows.
     */
    private void displayDieFuBang(Object object) {
        display(object, dieFuBangAdapter, dieFuBangList);
    }

    private void displayZhangFuBang(Object object) {
        display(object, zhangFuBangAdapter, zhangFuBangList);
    }


    // 显示板块领涨信息
    private void displayBlankUp(Object object) {
        // A null reply leaves the sector views unchanged.
        if (object != null) {
            DynaDataRes secDynas = (DynaDataRes) object;
            for (int i = 0; i < secDynas.getNum(); i++) {
                // Sector views are looked up by consecutive ids, so result i goes to sector_up +
                // i, covering sector_up through sector_up + getNum() - 1. An id with no matching
                // view is skipped.
                BKView bkView = (BKView) getView().findViewById(R.id.sector_up + i);
                if (bkView != null)
                    bkView.setData((NetDll.NetInterface.BKLZLDSTK) secDynas.getObjects().get(i));
            }

        }

    }

    // 显示板块领跌信息
    private void displayBlankDown(Object object) {
        if (object != null) {
            DynaDataRes secDynas = (DynaDataRes) object;
            // Same lookup as displayBlankUp, starting from sector_down.
            for (int i = 0; i < secDynas.getNum(); i++) {
                BKView bkView = (BKView) getView()
                        .findViewById(R.id.sector_down + i);
                if (bkView != null)
                    bkView.setData((NetDll.NetInterface.BKLZLDSTK) secDynas.getObjects().get(i));
            }
        }

    }


    /**
     * A new task is created for each reply because an AsyncTask instance can be executed only
     * once. It is given MARKET and the index adapter.
     */
    private void disPlayInterest(Object object) {
        TimeToRefreshFragment.DisplayInnerInterestAsyncTask asyncTask =
                new TimeToRefreshFragment.DisplayInnerInterestAsyncTask(MARKET, indexAdapter);
        asyncTask.execute(object);
    }

    @Override
    protected void getData() {
        Log.i(TAG, "获取沪深数据");
        // The requests run on the shared application executor, off the calling thread, and their
        // replies are handled in handleMessages by code.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取指数
                callInterface.typeInterestAsk(false, MARKET, LABELS,
                        Consts.HUSHEN_INTEREST);
                // The two sector requests differ only in the byte after the key: 1 feeds the
                // leading-up views (HS_BANGKUAI_ZHANGFU), 0 the leading-down views (HS_BANGKUAI_DIEFU). The two list
                // requests below follow the same pattern.
                callInterface.typeBKLZLDSTKAsk(Consts.BANGKUAI_ZONGHE, (byte) 1,
                        (short) 0, (byte) 3, Consts.HS_BANGKUAI_ZHANGFU);
                callInterface.typeBKLZLDSTKAsk(Consts.BANGKUAI_ZONGHE, (byte) 0,
                        (short) 0, (byte) 3, Consts.HS_BANGKUAI_DIEFU);
                callInterface.typeTypeListAsk(Consts.HS_A, (byte) 1,
                        (short) 0, (byte) 10, Consts.HS_ZHANGFUBANG);
                callInterface.typeTypeListAsk(Consts.HS_A, (byte) 0,
                        (short) 0, (byte) 10, Consts.HS_DIEFUBANG);

            }
        });

    }

    /**
     * Left empty: this page builds no test data.
     */
    @Override
    protected void createTestData() {
    }

    @Override
    protected void init() {
        // The adapters are created here and attached to the lists in initEvent.
        zhangFuBangAdapter = new StockAdapter(getContext());
        dieFuBangAdapter = new StockAdapter(getContext());
        indexAdapter = new IndexAdapter(getContext());
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        zhangFuBangList.setAdapter(zhangFuBangAdapter);
        dieFuBangList.setAdapter(dieFuBangAdapter);
        indexList.setAdapter(indexAdapter);
        zhangFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // The row's data is read from the list's tag as a DynaDataRes and opened at the
                // tapped position with attribute byte -127, the same byte the rising-list header
                // sends.
                InvestNurseUtils.showStockActivity(getContext(),(DynaDataRes) HuShenFragment.this.zhangFuBangList.getTag(),position,(byte) -127);
            }
        });
        dieFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                InvestNurseUtils.showStockActivity(getContext(), (DynaDataRes) HuShenFragment.this.dieFuBangList.getTag(), position, (byte) -127);

            }
        });
        indexList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // A DynaDataRes is built from the adapter's current values instead of a tag. pos
                // 0, total 3 and num 3 match the three index codes in LABELS.
                DynaDataRes temp=new DynaDataRes();
                temp.setObjects(indexAdapter.getValues());
                temp.setPos(0);
                temp.setTotal(3);
                temp.setNum(3);
                InvestNurseUtils.showStockActivity(getContext(),temp,position,(byte) -126);
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_hu_shen;
    }


}
