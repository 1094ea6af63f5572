package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.ToastUtil;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.adapters.BasicRecycleViewAdapter;
import com.talranix.investnurse.adapters.ConditionsSearchAdapter;
import com.talranix.investnurse.adapters.DefaultConditionsSearchAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.db.ConditionsSearchHistoryDB;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.SearchItemVo;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.KSearchBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stock search screen built on KSearchActivity. It sends each search key to the native query on a
 * background executor. The reply comes back to handleMessages, where each record is decoded into a
 * SearchItemVo and added to the result adapter, flagged by whether the stock is already in the
 * user's selection. Tapping a history entry or a result saves it to history and opens the stock
 * screen with a one-row DynaDataRes built from that entry.
 */
public class KConditionsSearchActivity extends KSearchActivity {

    DllCallInterface callInterface;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before super.initData, so both are in place when the base setup runs.
        searchHistoryDB = ConditionsSearchHistoryDB.getInstance();
        callInterface = Consts.getDllCallInterface(handler);
        super.initData(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        searchBar.setOnSearchListener(new KSearchBar.OnSearchListener() {
            @Override
            public void onSearch(final String key) {
                Log.i(TAG, "搜索关键字=" + key);
                // Results are cleared before the query so old entries aren't mixed with the new
                // reply.
                searchAdapter.clear();
                // The native request runs on the shared executor, off the main thread; its reply
                // comes back through the handler given to the call interface.
                InvestNurseApplication.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Keys are uppercased and trimmed, so "  abc " is sent as "ABC".
                        callInterface.typeQueryStockAsk(key.toUpperCase().trim());
                    }
                });
            }
        });
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        // 0x810D is the code this screen handles as the stock-query reply; obj is a list of
        // SEC_QUERYSTATIC, or null.
        if (msg.what == 0x810D) {
            // A null reply means nothing matched: clear the list and tell the user.
            if (msg.obj == null) {
                searchAdapter.clear();
                ToastUtil.showMessage("没有查询到股票,请检查输入");
                return;
            }
            List<NetDll.NetInterface.SEC_QUERYSTATIC> objects = (List<NetDll.NetInterface.SEC_QUERYSTATIC>) msg.obj;
            for (NetDll.NetInterface.SEC_QUERYSTATIC querystatic : objects) {
                try {
                    SearchItemVo vo = new SearchItemVo();
                    // The label bytes are read up to m_strLabelLen in the platform default
                    // charset.
                    vo.setStockId(new String(querystatic.m_strLabel, 0, querystatic.m_strLabelLen));
                    // The name is length-prefixed: byte 0 holds the length and the text starts at
                    // byte 1, decoded as UTF-8. Example: bytes {3, 'A', 'B', 'C'} give "ABC".
                    vo.setStockName(new String(querystatic.m_strUtf8Name, 1, querystatic.m_strUtf8Name[0], "utf-8"));
                    vo.setMarket(querystatic.m_wMarket);
                    vo.setDigit(querystatic.m_nPriceDigit);
                    // getIndexForStockSelection returns -1 when the stock is not in the selection,
                    // so add is true only for stocks already added.
                    vo.setAdd(InvestNurseUtils.getIndexForStockSelection(getApplicationContext(), vo.getMarket(), vo.getStockId()) == -1 ? false : true);
                    searchAdapter.addItem(vo);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Remove the handler before the base teardown so no later reply reaches this screen.
        callInterface.removeHandler(handler);
        super.onDestroy();
    }

    /**
     * A field initializer, so it is assigned during construction and is ready when initAdapter
     * hands it to the default adapter.
     */
    protected BasicRecycleViewAdapter.OnRecycleViewItemClickListener recycleViewItemClickListener = new BasicRecycleViewAdapter.OnRecycleViewItemClickListener() {
        @Override
        public void onItemClick(View v, Object data) {
            searchHistoryDB.insertHistory((SearchItemVo) data);
            SearchItemVo itemVo = (SearchItemVo) data;
            // A one-row response with total 1, pos 0 and num 1, so the stock screen opens at index
            // 0 with just this stock.
            DynaDataRes dataRes = new DynaDataRes();
            dataRes.setNum(1);
            dataRes.setPos(0);
            dataRes.setTotal(1);
            List<DynaData> dynaDatas = new ArrayList<DynaData>();
            DynaData dynaData = new DynaData();
            dynaData.setMarket(itemVo.getMarket());
            NetDll.NetInterface.SEC_STATIC secStatic = new NetDll.NetInterface.SEC_STATIC();
            // Only the label, name and price digits are set on the static record; the market goes
            // on dynaData.
            secStatic.mLabel = itemVo.getStockId();
            secStatic.utf8Name = itemVo.getStockName();
            secStatic.m_nPriceDigit = itemVo.getDigit();
            Log.i(TAG, "搜索mLabel=" + secStatic.mLabel + "  secStatic.utf8Name=" + secStatic.utf8Name + "  secStatic.m_nPriceDigit=" + (int) secStatic.m_nPriceDigit);
            dynaData.setSecSatic(secStatic);
            dynaDatas.add(dynaData);
            dataRes.setObjects(dynaDatas);
            InvestNurseUtils.showStockActivity(KConditionsSearchActivity.this, dataRes, 0, (byte) 0);
        }
    };

    @Override
    protected void initAdapter() {
        // Both adapters get the history store and a listener that records the tapped item; only
        // the default one is attached to the list here.
        defaultSearchAdapter = new DefaultConditionsSearchAdapter(this, searchHistoryDB);
        defaultSearchAdapter.setViewItemClickListener(recycleViewItemClickListener);
        list.setAdapter(defaultSearchAdapter);

        searchAdapter = new ConditionsSearchAdapter(this, searchHistoryDB);
        // Same steps as recycleViewItemClickListener, without its log line.
        searchAdapter.setViewItemClickListener(new BasicRecycleViewAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View v, Object data) {
                searchHistoryDB.insertHistory((SearchItemVo) data);
                SearchItemVo itemVo = (SearchItemVo) data;
                DynaDataRes dataRes = new DynaDataRes();
                dataRes.setNum(1);
                dataRes.setPos(0);
                dataRes.setTotal(1);
                List<DynaData> dynaDatas = new ArrayList<DynaData>();
                DynaData dynaData = new DynaData();
                dynaData.setMarket(itemVo.getMarket());
                NetDll.NetInterface.SEC_STATIC secStatic = new NetDll.NetInterface.SEC_STATIC();
                secStatic.mLabel = itemVo.getStockId();
                secStatic.utf8Name = itemVo.getStockName();
                secStatic.m_nPriceDigit = itemVo.getDigit();
                dynaData.setSecSatic(secStatic);
                dynaDatas.add(dynaData);
                dataRes.setObjects(dynaDatas);
                InvestNurseUtils.showStockActivity(KConditionsSearchActivity.this, dataRes, 0, (byte) 0);
            }
        });
    }

}
