/*
 * Shows two grids of market indices, domestic and world, filled from quote replies of the call
 * interface. getData sends one request per grid on the application executor; each reply arrives in
 * handleMessages, which creates that grid's adapter on first use and passes the reply and the
 * grid's market codes to an async display task. Tapping a grid item opens the stock screen with
 * the whole grid as its list, and tapping a section header opens the index list screen.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.adapters.IndexAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.TimeToRefreshFragment;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.MyGridView;

public class ZhiShuFragment extends TimeToRefreshFragment {

    public static Fragment newInstance() {
        return new ZhiShuFragment();
    }

    @Bind(R.id.innerIndex)
    MyGridView innerIndexList;
    @Bind(R.id.worldIndex)
    MyGridView worldIndexList;
    /**
     * INNER_MARKET and INNER_LABELS are parallel: the market code at index i goes with the label
     * at index i, so both keep six entries in the same order.
     */
    private static final short[] INNER_MARKET = new short[]{DllCallInterface.MKT_CODE_SH, DllCallInterface.MKT_CODE_SZ, DllCallInterface.MKT_CODE_SZ, DllCallInterface.MKT_CODE_SZ,
            DllCallInterface.MKT_CODE_SZ, DllCallInterface.MKT_CODE_SZ};
    private static final String[] INNER_LABELS = new String[] {"000001","399001",
            "399300","399006","399005","399106"};
    /**
     * Pairs with WORLD_LABELS the same way, one market code per label, six each.
     */
    private static final short[] WORLD_MARKET = new short[]{19272, 22601, 22601, 22601, 22606, 22598};
    /*HSI(香港恒生), DJIA(道指), SPX(标普), UDI(美元), CLA0(WTI原油), XAUUSD(伦敦金)*/
    private static final String[] WORLD_LABELS = new String[] {"HSI","DJIA","SPX",
            "UDI","CLA0","XAUUSD"};
    /**
     * Each adapter is created on the first reply for its grid and kept across view recreation.
     */
    IndexAdapter innerAdapter;
    IndexAdapter worldAdpater;
    @Override
    protected void createTestData() {

    }

    @OnClick(R.id.l_guonei)
    void doGuoNeiZhiShuClicked(View view){
        showHqListAcitivty(Consts.TYPE.GUO_NEI_ZHI_SHU.toString(),Consts.GUONEI_ZHISHU);
    }

    @OnClick(R.id.l_quanqiu)
    void doQuanQiuClicked(View view){
        showHqListAcitivty(Consts.TYPE.QUAN_QIU_ZHI_SHU.toString(),Consts.QUANQIU_ZHISHU);
    }

    /**
     * Both section clicks end here: the list type name and key go into the bundle under
     * intent.type and intent.key, attrType is fixed at 2, and HQListActivity is opened with it.
     */
    private void showHqListAcitivty(String type,int intentKey){
        Bundle bundle = new Bundle();
        bundle.putInt("intent.key",intentKey);
        bundle.putString("intent.type",type);
        bundle.putByte("attrType", (byte) 2);
        showItemActivity(bundle, HQListActivity.class);
    }


    /**
     * Both requests run on the executor, off the main thread. Replies arrive as msg.what GUONEI_INDEX
     * (inner) and QUANQIU_INDEX (world).
     */
    protected void getData(){//每次请求数据
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both grids are requested in one task, so a single getData call asks for both
                // sets of quotes.
                callInterface.typeInterestAsk(false, INNER_MARKET, INNER_LABELS, Consts.GUONEI_INDEX);
                callInterface.typeInterestAsk(false, WORLD_MARKET,WORLD_LABELS, Consts.QUANQIU_INDEX);
            }
        });

    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case Consts.GUONEI_INDEX: {
                // The first reply creates and attaches the adapter; later replies reuse it.
                if (innerAdapter == null) {
                    innerAdapter = new IndexAdapter(getContext());
                    innerIndexList.setAdapter(innerAdapter);
                }
                disPlayInnerInterest(msg.obj,innerAdapter,INNER_MARKET);
                break;
            }
            case Consts.QUANQIU_INDEX:{//国际
                if(worldAdpater==null){
                    worldAdpater = new IndexAdapter(getContext());
                    worldIndexList.setAdapter(worldAdpater);
                }
                // The world reply goes through the same display method, with the world market
                // codes.
                disPlayInnerInterest(msg.obj,worldAdpater,WORLD_MARKET);

                break;
            }
        }
    }
    private void disPlayInnerInterest(Object obj, IndexAdapter adapter,short[] market) {
        // A null payload is ignored and the grid keeps its last values; otherwise the task is
        // given the market array that matches the request, so each adapter must be paired with its
        // own array.
        if (obj != null) {
            TimeToRefreshFragment.DisplayInnerInterestAsyncTask asyncTask = new TimeToRefreshFragment.DisplayInnerInterestAsyncTask(market,adapter);
            asyncTask.execute(obj);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // A recreated view gets the adapters that earlier replies made (null before the first).
        innerIndexList.setAdapter(innerAdapter);
        worldIndexList.setAdapter(worldAdpater);
        innerIndexList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // The whole grid becomes the stock list, with pos 0 and both total and num set to
                // the item count, and the tapped position picks the stock to show.
                DynaDataRes dynaDataRes = new DynaDataRes();
                dynaDataRes.setObjects(innerAdapter.getValues());
                dynaDataRes.setPos(0);
                dynaDataRes.setTotal(innerAdapter.getCount());
                dynaDataRes.setNum(innerAdapter.getCount());

                InvestNurseUtils.showStockActivity(
                        getContext(),
                        dynaDataRes,
                        position,(byte) -126);
            }
        });
        worldIndexList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Built the same way as for the domestic grid, but with 2 as the final byte.
                DynaDataRes dynaDataRes = new DynaDataRes();
                dynaDataRes.setObjects(worldAdpater.getValues());
                dynaDataRes.setPos(0);
                dynaDataRes.setTotal(worldAdpater.getCount());
                dynaDataRes.setNum(worldAdpater.getCount());

                InvestNurseUtils.showStockActivity(
                        getContext(),
                        dynaDataRes,
                        position,(byte) 2);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_zhi_shu;
    }
}
