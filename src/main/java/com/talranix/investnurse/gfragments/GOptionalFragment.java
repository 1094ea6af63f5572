/*
 * Shows the stored stock selection with live quotes sorted by percent change, refreshing while the
 * fragment is visible. lazyLoad creates callInterface with this fragment's handler, and
 * showStockSelection then builds parallel MARKET/LABELS arrays from the stored stocks and sends a
 * ZX_INTEREST request. It also starts a 5-second timer whose tick calls showStockSelection again.
 * Replies reach handleMessages, where disPlayInterest fills the adapter and stores the sorted list
 * as the list's tag for item clicks. onUserVisible and onUserInvisible attach and detach the
 * handler and restart or stop the timer.
 */
package com.talranix.investnurse.gfragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.KOptionManageActivity;
import com.talranix.investnurse.adapters.OptionalAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.KPullableRefreshFragment;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GOptionalFragment extends KPullableRefreshFragment
        implements MyTitleBar.OnLeftBtnClickListener, MyTitleBar.OnRightBtnClickListener {


    /**
     * Shared by every newInstance call, so at most one fragment object exists while this field
     * holds it.
     */
    private static GOptionalFragment instance;
    /**
     * Fixed pair for the ZX_HUSHEN_INTEREST request. market[i] goes with label[i], so both arrays must keep
     * the same length.
     */
    private static final short[] market = {DllCallInterface.MKT_CODE_SH};// 内容：市场
    private static final String[] label = {"000001"};// 内容：代码
    /**
     * Rebuilt on each showStockSelection: LABELS[i] and MARKET[i] come from stocks.get(i), and
     * disPlayInterest uses MARKET by reply index.
     */
    private String LABELS[];
    private short MARKET[];
    @Bind(android.R.id.list)
    ListView list;
    @Bind(R.id.progressBar3)
    ProgressBar progressBar3;
    StockAdapter adapter;
    DllCallInterface callInterface;
    TimeToRefreshDataUtil refreshDataUtil;
    /**
     * Last list read from storage; it keeps its previous value when storage returns null.
     */
    List<Stock> stocks;
    /**
     * Written only by the two onChanged bus subscribers.
     */
    boolean isChange = false;

    /**
     * Creates the fragment on the first call and returns that same object afterwards.
     */
    public static Fragment newInstance() {
        if (instance == null)
            instance = new GOptionalFragment();

        return instance;
    }

    @OnItemClick(android.R.id.list)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tag is set only after the first ZX_INTEREST reply, so clicks before that do nothing.
        if (list.getTag() != null) {
            // Passes the whole tagged list starting at position 0, so the stock screen can move
            // between all displayed stocks.
            DynaDataRes dataRes = new DynaDataRes();
            dataRes.setPos(0);
            dataRes.setNum(adapter.getCount());
            dataRes.setObjects((List<DynaData>) list.getTag());
            // Subtracting the header count turns the row position into a data index: with one
            // header, tapping position 3 opens item 2. The tagged list and the adapter were filled
            // from the same sorted list, so indexes match.
            InvestNurseUtils.showStockActivity(getContext(), dataRes, position - list.getHeaderViewsCount(), (byte) 1);
        }

    }

    @Override
    protected void init() {
        adapter = new OptionalAdapter(getContext());
        refreshDataUtil = new TimeToRefreshDataUtil();

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        BusProvider.getInstance().register(this);


        // Each tick runs showStockSelection, which stops this timer, re-sends the request and
        // restarts it, so a tick is one full request cycle.
        refreshDataUtil.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                showStockSelection();
            }
        });


        // Only pull-down refresh is offered, which leads to getData.
        getListView().setCanPullUp(false);

        list.setDivider(new ColorDrawable(getResources().getColor(R.color.color_1B2128)));


        list.setAdapter(adapter);


    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_my_selected;
    }

    public void onSort(int i) {
        showStockSelection();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Replies to requests sent through callInterface come back to handleMessages through this
        // handler.
        callInterface = Consts.getDllCallInterface(handler);

        showStockSelection();
        // The reply arrives as ZX_HUSHEN_INTEREST and is handled in disPlayHuShenInterest.
        callInterface.typeInterestAsk(false, market, label, Consts.ZX_HUSHEN_INTEREST);
    }

    /**
     * 显示我的自选股的信息（数据会在显示之前重新获取）
     */
    private void showStockSelection() {
        Log.i("stock", "--------------showStockSelection--------------");
        // Stopping first keeps the restart below from running two timers at once; with an empty
        // selection the timer stays stopped.
        refreshDataUtil.stopTimer();
        AddStocks addStocks = InvestNurseUtils.getStockSelection(getContext());
        if (addStocks != null) {
            stocks = addStocks.getStocks();
        }
        if (CollectionUtils.isNotEmpty(stocks)) {
            MARKET = new short[stocks.size()];
            LABELS = new String[stocks.size()];
            for (int i = 0; i < stocks.size(); i++) {
                Stock stock1 = stocks.get(i);
                MARKET[i] = stock1.getMarket();
                LABELS[i] = stock1.getLabel();
            }
            // The reply arrives as ZX_INTEREST. disPlayInterest reads it by the same index order used
            // here.
            callInterface.typeInterestAsk(false, MARKET, LABELS, Consts.ZX_INTEREST);
            // 如果自选股不为空，每 5s刷新一次数据
            refreshDataUtil.startTimer(5 * 1000, 5 * 1000);
        } else {
            // With nothing selected no request is sent and the rows are cleared.
            adapter.clear();
        }
        // Hidden as soon as the request is sent or the list cleared.
        ViewUtil.setGone(progressBar3, true);
    }

    @Override
    protected void getData() {
        showStockSelection();
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Re-attaches the handler that onUserInvisible removed, then asks for fresh quotes at
        // once.
        callInterface.setHandler(handler);
        showStockSelection();

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Replies arriving while hidden no longer reach this fragment, and the timer stops sending
        // requests.
        callInterface.removeHandler(handler);
        refreshDataUtil.stopTimer();

    }

    @Override
    public void onBack(View view) {
        Bundle bundle = new Bundle();
        // Hands the current stock list to the manage screen under the key "data".
        bundle.putSerializable("data", (Serializable) stocks);
        showItemActivity(bundle, KOptionManageActivity.class);
    }

    @Override
    public void onRightBtnClicked(View view) {
        showItemActivity(KConditionsSearchActivity.class);
    }

    @OnClick(R.id.add_myselected)
    public void onAddstockClick(View view) {
        showItemActivity(KConditionsSearchActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void createTestData() {
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Hidden on every message, whatever its type.
        ViewUtil.setGone(progressBar3, true);
        switch (msg.what) {
            case Consts.ZX_HUSHEN_INTEREST:
                disPlayHuShenInterest(msg.obj);
                break;
            case Consts.ZX_INTEREST:
                MyLog.getInstance().dismissDialog();
                disPlayInterest(msg.obj);
                break;
        }
    }

    /**
     * 读取沪深指数的动态数据
     */
    private void disPlayHuShenInterest(Object obj) {
        if (obj != null) {
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;

            if (secDynas != null) {
                DynaData data = (DynaData) secDynas.get(0);
            }
        }

    }

    /**
     * 初始话数据动态数据values
     *
     * @param obj 初始化的数据
     */
    private void disPlayInterest(Object obj) {
        if (obj != null) {
            List<DynaData> datas = new ArrayList<>();
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;

            // A reply with more entries than the current request list belongs to an older, longer
            // list and is ignored; the next timer tick asks again.
            if (secDynas != null && MARKET != null && stocks != null
                    && secDynas.size() <= MARKET.length && MARKET.length == stocks.size()) {
                // Rows are cleared only once the reply passes the check, so an ignored reply
                // leaves the previous rows on screen.
                adapter.clear();
                for (int i = 0; i < secDynas.size(); i++) {
                    DynaData dynaData = (DynaData) secDynas.get(i);
                    // Null entries are skipped, so datas can be shorter than the reply.
                    if (dynaData != null) {
                        // The reply carries entries in request order, so index i gives the market
                        // the stock was requested with.
                        dynaData.setMarket(MARKET[i]);
                        datas.add(dynaData);
                        // Updates the name on the stored Stock object at the same index, which
                        // onBack later passes to the manage screen.
                        stocks.get(i).setStockName(dynaData.getSec_static().utf8Name);
                    }
                }
                // Sorts by percent change, highest first. The difference is scaled by 100 before
                // the int cast so that small gaps still order: lhs 2.5 and rhs 1.2 give (1.2 −
                // 2.5) × 100 = −130, placing lhs first, whereas without scaling the difference
                // −1.3 would truncate to −1 and gaps under 1 would become 0.
                Collections.sort(datas, new Comparator<DynaData>() {
                    Parse parse = Parse.getInstance();

                    @Override
                    public int compare(DynaData lhs, DynaData rhs) {
                        double lzf = formatZf(lhs);
                        double rzf = formatZf(rhs);

                        return (int) parse.parseDouble((rzf - lzf) * 100, "#.");
                    }
                });
                adapter.addAll(datas);
                // Saved for onListItemClick, which reads rows from this sorted list.
                list.setTag(datas);
            }
        }
    }

    /**
     * 计算涨幅（百分比）
     */
    public static double formatZf(DynaData dynaData) {

        // Prices are integers scaled by 10^m_nPriceDigit. With digit 2, m_dwNew 1050 gives 10.50;
        // against a base of 10.00 that is (10.50 − 10.00) / 10.00 × 100 = 5.0. A null entry or a
        // zero price gives 0, which also avoids dividing by zero.
        double zf = 0;
        if (dynaData == null) {
            zf = 0;
        } else {
            NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
            NetDll.NetInterface.SEC_DYNA secDyna = dynaData.getSec_dyna();
            double digit = Math.pow(10, secStatic.m_nPriceDigit);

            double standPrice = InvestNurseUtils.getStandPrice(secStatic, digit);// 昨收
            double newPrice = secDyna.m_dwNew / digit;// 现价
            if ((Parse.getInstance().parseDouble(newPrice) == 0) || (Parse.getInstance().parseDouble(standPrice) == 0)) {
                zf = 0;
            } else {
                double zd = newPrice - standPrice;
                zf = zd / standPrice * 100;
            }
        }
        return zf;
    }

    private PullableListView getListView() {
        // The layout's list must be a PullableListView, or this cast fails in initEvent.
        return (PullableListView) list;
    }

    @Subscribe
    public void onChanged(Boolean isChange) {
        Log.i("自选列表有变更, 对应OptionalFragment界面刷新");
        this.isChange = isChange;
    }

    @Subscribe
    public void onChanged(Byte result) {
        // Only result 0, which the log marks as new data synced from the server, sets the flag;
        // other values leave it unchanged.
        if (result == 0) {
            Log.i("有新数据从服务器同步下来,对应OptionalFragment界面刷新");
            isChange = true;
        }
    }
}
