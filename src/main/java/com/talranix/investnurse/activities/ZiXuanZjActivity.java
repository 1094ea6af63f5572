/*
 * Shows fund-flow rows for the selected tab: the user's saved stocks on tab 0, or one of three
 * market lists on tabs 1 to 3. Each load has two steps. First, a quote request (typeInterestAsk or
 * typeTypeListAsk) is answered by a reply that fills a window of up to 10 rows in dataModes,
 * starting at the scroll position. Second, typeSTKcurDaysTatAsk is sent for the same MARKET and
 * LABELS, and its 33026 reply adds the fund-flow data and pushes every row to the adapter. Tab
 * selection, a periodic timer and scroll-idle all start loads through getData, and isLoading plus
 * the write lock span both steps.
 */
package com.talranix.investnurse.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.adapter.MyArrayAdapter;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.PullableListView;
import com.zenratra.library.widget.TabBar;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.ZiXuanZjAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.moden.ZjDataMode;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 自选资金
 */
public class ZiXuanZjActivity extends KRefreshListActivity {

    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.linearList)
    LinearListView linearListView;
    @Bind(R.id.progressBar4)
    View progressBar;

    /**
     * Replies from this channel arrive as Messages on handler, so onResume reattaches the handler
     * and onPause removes it.
     */
    DllCallInterface callInterface;
    /**
     * Selected tab index; it stays -1 until the first selection, so getData does nothing before
     * then.
     */
    int oldIndex = -1;
    SimpleAdapter simpleAdapter;
    /**
     * Saved stock selection; it stays null when none is stored, and then tab 0 requests nothing.
     */
    List<Stock> stocks;
    /**
     * Holds one slot per row of the whole list, sized on the first reply; slots outside the loaded
     * window hold null.
     */
    List<ZjDataMode> dataModes = new ArrayList<>();
    /**
     * Market codes and labels of the current batch; disPlayInterest reads MARKET by index, and
     * both arrays are resent for the fund-flow request.
     */
    short[] MARKET;
    String[] LABELS;
    /**
     * Set when a ZX_INTEREST or RESULT_LIST reply is accepted and cleared when the matching 33026 reply is
     * handled. Meanwhile further list replies are dropped and page stops following the scroll
     * position.
     */
    private boolean isLoading = false;
    /**
     * Start and size of the batch last written into dataModes; the 33026 reply, the next batch's
     * clearing loop and onItemClick all work within this window.
     */
    int oldNum, oldPos;
    TimeToRefreshDataUtil timer;
    /**
     * The write lock is taken when a quote reply is accepted, and released by the 33026 reply or
     * by an early exit in disPlayInterest.
     */
    ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Stays true until the first reply after a tab change sizes dataModes.
     */
    boolean first = true;


    @Override
    protected void initEvent() {
        tabBar.setOnSelectionListener(new MyISelection());
        tabBar.setData(R.array.ZjTabMenu).setColorRes(R.color.tab_text_selector);
        tabBar.setItemSelection(0);

        // Relies on timer already existing, since initData creates it; the tick is posted to
        // handler so getData runs on the handler's thread, and it is skipped while a pull refresh
        // is still running.
        timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
            @Override
            public void update() {
                //请求数据
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isDone()) {
                            getData();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // page is the first row of the next batch to request; onScroll keeps it at the first
        // visible item.
        page = 0;
        simpleAdapter = new SimpleAdapter(this);
        String[] header = getResources().getStringArray(R.array.ZxHeader);
        simpleAdapter.addAll(header);
        linearListView.setAdapter(simpleAdapter);

        if (callInterface == null) {
            callInterface = Consts.getDllCallInterface(handler);
        }

        timer = new TimeToRefreshDataUtil();

        AddStocks addStocks = InvestNurseUtils.getStockSelection(this);
        if (addStocks != null) {
            stocks = addStocks.getStocks();
        }

        ((PullableListView) list).setBlocked(true);
        ((PullableListView) list).setCanPullUp(false);
    }

    @Override
    protected synchronized void getData() {
        //刷新数据
        lock.readLock().lock();
        try {
            // Tab 0 asks again for saved-stock quotes at page, tabs 1 to 3 ask again for their
            // market list, and -1 means no tab has been chosen.
            if (oldIndex == -1) {
                return;
            } else if (oldIndex == 0) {
                showStockSelection();
            } else {
                requestList(oldIndex);
            }
        } finally {
            lock.readLock().unlock();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Periodic refresh only runs between onResume and onPause.
        timer.startTimer(5000, 5000);
        if (callInterface == null) {
            callInterface = Consts.getDllCallInterface(handler);
        } else {
            // Reattaches the handler that onPause removed, so replies reach handleMessages again.
            callInterface.setHandler(handler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.stopTimer();

        callInterface.removeHandler(handler);
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new ZiXuanZjAdapter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zi_xuan_zj;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    private class MyISelection implements ISelection {

        @Override
        public void selection(View v, int index) {
            // State is reset and rows are cleared before the index check, so reselecting the
            // current tab empties the list but returns without sending a request.
            oldNum = oldPos = page = 0;
            first = true;
            isLoading = false;
            adapter.clear();
            dataModes.clear();
            if (oldIndex != index) {
                oldIndex = index;

            } else {
                return;
            }

            //选择了其他的栏目 需要把原来选中的数据替换掉 然后再去取最新数据
            if (oldIndex == 0) {
                //自选股

                showStockSelection();
            } else {
                requestList(oldIndex);
            }
        }
    }

    /**
     * Asks quotes for at most 10 saved stocks, starting at page. Example: with 23 stocks and page
     * 20, 30 is not below 23, so total is 3 and stocks 20 to 22 are requested; with page 5, total
     * is 10, covering rows 5 to 14.
     */
    private void showStockSelection() {
        if (CollectionUtils.isNotEmpty(stocks)) {
            int total = 10;
            if (page + 10 < stocks.size()) {
                total = 10;
            } else {
                total = stocks.size() - page;
            }
            MARKET = new short[total];
            LABELS = new String[total];
            for (int i = 0; i < total; i++) {
                int h = i + page;
                Stock stock = stocks.get(h);
                MARKET[i] = stock.getMarket();
                LABELS[i] = stock.getLabel();
            }
            // The reply arrives as message ZX_INTEREST and is handled by disPlayInterest.
            callInterface.typeInterestAsk(false, MARKET, LABELS, Consts.ZX_INTEREST);
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case Consts.ZX_INTEREST:
                // A reply is taken only when no load is running; the write lock then stays held
                // until the matching 33026 reply.
                if (!isLoading && msg.obj != null) {
                    isLoading = true;
                    lock.writeLock().lock();
                    disPlayInterest(msg.obj);
                }
                break;
            case Consts.RESULT_LIST:
                if (!isLoading && msg.obj != null) {
                    isLoading = true;
                    lock.writeLock().lock();
                    displayList(msg);
                }
                break;
            // Fund-flow reply for the batch just shown. It fills each row's setZjlr, refreshes the
            // adapter and ends the load started by ZX_INTEREST or RESULT_LIST.
            case 33026: //资金流向
                ViewUtil.setGone(progressBar, true);
                // Keys are offsets within the last batch, so offset po lands at row oldPos + po. A
                // missing row gets a new ZjDataMode, and a key that falls out of range is logged
                // and skipped.
                SparseArray<NetDll.NetInterface.STK_DAYSTAT> list1 = (SparseArray<NetDll.NetInterface.STK_DAYSTAT>) msg.obj;
                if (list1 != null && list1.size() > 0) {
                    for (int i = 0; i < list1.size(); i++) {
                        int po = list1.keyAt(i);
                        NetDll.NetInterface.STK_DAYSTAT daystat = list1.get(po);
                        try {
                            if (dataModes.get(oldPos + po) == null) {
                                ZjDataMode dataMode = new ZjDataMode();
                                dataModes.set(oldPos + po, dataMode);
                            }
                            dataModes.get(oldPos + po).setZjlr(daystat);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The adapter is rebuilt from the whole dataModes list, null slots included.
                adapter.clear();
                adapter.addAll(dataModes);
                // Ends the load; the lock and the flag are released even when the reply was empty.
                lock.writeLock().unlock();
                isLoading = false;
                break;
        }
    }

    /**
     * Places one list reply into dataModes and asks fund flow for it. On the first reply,
     * dataModes gets getTotal() null slots; later replies first null the previous window. Example:
     * a later reply with pos 10 and num 10, after oldPos 0 and oldNum 10, clears rows 0 to 9 and
     * fills rows 10 to 19.
     */
    private synchronized void displayList(Message msg) {
        if (msg.obj != null) {
            DynaDataRes dataRespondKSim = (DynaDataRes) msg.obj;
            int it;
            int total = dataRespondKSim.getTotal();
            if (first) {
                first = false;
                for (it = 0; it < total; it++) {
                    dataModes.add(null);
                }
                for (it = 0; it < dataRespondKSim.getNum(); it++) {
                    ZjDataMode dataMode = new ZjDataMode();
                    dataMode.setDynaData((DynaData) dataRespondKSim.getObjects().get(it));
                    dataModes.set(dataRespondKSim.getPos() + it, dataMode);
                }
            } else {
                for (it = oldPos; it < oldPos + oldNum; it++) {
                    dataModes.set(it, null);
                }
                for (it = 0; it < dataRespondKSim.getNum(); it++) {
                    ZjDataMode dataMode = new ZjDataMode();
                    dataMode.setDynaData((DynaData) dataRespondKSim.getObjects().get(it));
                    int po = dataRespondKSim.getPos() + it;
                    // A position past the end is clamped to the last slot, so any overflowing rows
                    // overwrite each other there.
                    if (po >= dataModes.size()) {
                        po = dataModes.size() - 1;
                    }
                    dataModes.set(po, dataMode);
                }
            }
            oldPos = dataRespondKSim.getPos();

            oldNum = dataRespondKSim.getNum();
            // The batch window is recorded before fund flow is requested, because its reply is
            // mapped back to rows through oldPos.
            MARKET = new short[oldNum];
            LABELS = new String[oldNum];
            for (it = 0; it < oldNum; it++) {
                DynaData dynaData = (DynaData) dataRespondKSim.getObjects().get(it);
                MARKET[it] = dynaData.getMarket();
                LABELS[it] = dynaData.getSec_static().mLabel;
            }
            callInterface.typeSTKcurDaysTatAsk(MARKET, LABELS);
        }
    }

    /**
     * Places the saved-stock quote reply at rows from page onward. Entries are read by key j and
     * paired with MARKET[j] from the request, and entries that are not DynaData are dropped. On
     * the first reply, dataModes gets one null slot per saved stock.
     */
    private synchronized void disPlayInterest(Object obj) {
        if (obj != null) {
            SparseArray<Object> secDynas = (SparseArray<Object>) obj;
            // An empty reply ends the load here, because no 33026 request follows it.
            if (secDynas == null || secDynas.size() == 0) {
                lock.writeLock().unlock();
                isLoading = false;
                return;
            }
            try {
                int N = secDynas.size();
                List<ZjDataMode> dynaDataList = new ArrayList<>();
                for (int j = 0; j < N; j++) {
                    Object o = secDynas.get(j);
                    if (o instanceof DynaData) {
                        ZjDataMode mode = new ZjDataMode();
                        DynaData data = (DynaData) o;
                        data.setMarket(MARKET[j]);
                        mode.setDynaData(data);
                        dynaDataList.add(mode);
                    }
                }
                int it;
                if (first) {
                    first = false;
                    for (it = 0; it < stocks.size(); it++) {
                        dataModes.add(null);
                    }
                    for (it = 0; it < N; it++) {
                        dataModes.set(page + it, dynaDataList.get(it));
                    }
                } else {
                    for (it = oldPos; it < (oldPos + oldNum); it++) {
                        dataModes.set(it, null);
                    }
                    for (it = 0; it < N; it++) {
                        dataModes.set(page + it, dynaDataList.get(it));
                    }
                }
                // oldPos becomes page and oldNum the reply size, so the next batch nulls exactly
                // these rows.
                oldPos = Integer.valueOf(page);
                oldNum = secDynas.size();
                callInterface.typeSTKcurDaysTatAsk(MARKET, LABELS);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                lock.writeLock().unlock();
                isLoading = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and unhooks the timer, scroll and tab listeners.
        if (callInterface != null) {
            callInterface = null;
        }
        if (timer != null) {
            timer.stopTimer();
            timer.setOnUpdateDataListener(null);
            timer = null;
        }
        if (list != null) {
            list.setOnScrollListener(null);
            list = null;
        }
        if (tabBar != null) {
            tabBar.setOnSelectionListener(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // When scrolling stops outside a load and the first visible row differs from the loaded
        // window's start, the batch at the new page is fetched.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            if (oldPos != page) {
                getData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // page is frozen during a load, so disPlayInterest and onItemClick read the page that the
        // load used.
        if (!isLoading) {
            page = firstVisibleItem;
        }
    }

    private void requestList(int index) {
        // Tab 1 maps to HS_A, 2 to HANG_YE and 3 to GAI_NIAN; any other index sends nothing.
        int type = -1;
        switch (index) {
            case 1:
                type = Consts.HS_A;
                break;
            case 2:
                type = Consts.HANG_YE;
                break;
            case 3:
                type = Consts.GAI_NIAN;
                break;
        }
        if (type != -1) {
            if (callInterface == null) {
                callInterface = Consts.getDllCallInterface(handler);
            }
            // Requests 10 rows starting at page. The reply arrives as message RESULT_LIST and is handled
            // by displayList.
            callInterface.typeTypeListAsk(type, (byte) 1, (short) page, (byte) 10, Consts.RESULT_LIST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        List<Object> dynaDatas = new ArrayList<>();
        // Collects the non-null rows across oldNum slots from page, then opens the stock screen
        // with the clicked position and the window oldPos and oldNum.
        for (int i = 0; i < oldNum; i++) {
            ZjDataMode dataMode = dataModes.get(page + i);
            if (dataMode != null) {
                dynaDatas.add(dataMode.getDynaData());
            }
        }
        if (!CollectionUtils.isEmpty(dynaDatas)) {
            DynaDataRes dataRes = new DynaDataRes();
            dataRes.setNum(oldNum);
            dataRes.setPos(oldPos);
            dataRes.setObjects(dynaDatas);
            InvestNurseUtils.showStockActivity(ZiXuanZjActivity.this, dataRes, position, (byte) 0x80);
        }
    }

    /**
     * 表头显示
     */
    class SimpleAdapter extends MyArrayAdapter<String> {

        public SimpleAdapter(Context context) {
            super(context, R.layout.item_table1_header, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            // Zero width with weight 1 makes each header cell take an equal share of the row
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textView.setLayoutParams(params);
            return textView;
        }
    }
}
