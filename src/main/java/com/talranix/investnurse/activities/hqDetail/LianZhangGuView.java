/*
 * Shows a scrolling list of related securities whose rows are fetched one window at a time around
 * the visible position. update reads the current security and calls getData, which sends the list
 * request from a worker thread. The reply comes back on handler as RESULT_LIST, and displayList
 * merges it into a placeholder list sized to the full total. MyScrollListener tracks the first
 * visible row as page, forwards events to the caller's listener, and requests a new window when
 * scrolling stops at a new position. The last reply is kept as the list's tag for click handling.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LianZhangGuView extends OneStockNewsView {
    private boolean first = true;//第一次查询
    private int page = 0;//页数
    private boolean isLoading = false;
    private List datas = new ArrayList();
    private int oldPos = 0;
    // Size of the window cleared on the next reply; starts at 20 until a reply sets it.
    private int oldNum = 20;
    private byte mode;
    private AbsListView.OnScrollListener scrollListener;
    DynaData dynaData;
    private static final short RESULT_LIST = 4096;
    //初始化handler
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_LIST:
                    if (msg.obj != null && adapter != null && !isLoading) {
                        isLoading = true;
                        displayList(msg);
                        isLoading = false;
                    }
                    break;
            }
        }
    };
    DllCallInterface callInterface;

    public LianZhangGuView(Context mContext, ListView list, AbsListView.OnScrollListener scrollListener, ArrayAdapter adapter, IGetDynaDataListener getDynaDataListener, String detailUrl, byte attrType, byte mode) {
        // The caller's scroll listener is not passed up; it is kept here and called from
        // MyScrollListener, which becomes the list's listener.
        super(mContext, list, null, adapter, getDynaDataListener, detailUrl, attrType);
        this.mode = mode;
        callInterface = Consts.getDllCallInterface(handler);
        this.scrollListener = scrollListener;
        this.list.setOnScrollListener(new MyScrollListener());

    }

    @Override
    public ArrayAdapter getAdapter() {
        return null;
    }

    public void getData() {
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callInterface == null) {
                    callInterface = Consts.getDllCallInterface(handler);
                }
                // page comes from the first visible row in MyScrollListener; it starts at 0 and
                // onDestroy resets it.
                callInterface.typeBlkSubClassListAsk(Consts.BANGKUAI_ZONGHE,
                        dynaData.getSec_static().mLabel,
                        mode,
                        (short) page,
                        (byte) 10,
                        RESULT_LIST);
            }
        });

    }

    @Override
    public void update(Observable o, Object arg) {
        if (getDynaDataListener != null) {
            dynaData = getDynaDataListener.getDynaData();
            getData();
        }
    }

    @Override
    public void update() {
        update(null, null);
    }

    private void displayList(Message msg) {
        DynaDataRes item = (DynaDataRes) msg.obj;
        // On the first reply the list is padded with one null per total row, so later windows can
        // be written in place by position. Example: total 50, pos 0, num 10 gives 50 entries with
        // rows 0 to 9 filled.
        if (first) {
            first = false;
            for (int i = 0; i < item.getTotal(); i++) {
                datas.add(null);
            }
            for (int i = 0; i < item.getNum(); i++) {
                datas.set(item.getPos() + i, item.getObjects().get(i));
            }
            adapter.clear();
            adapter.addAll(datas);
            handler.post(runnable);
        } else {
            // Later replies first blank the previous window, then write the new one, skipping
            // indexes past the padded size. Example: after pos 0 num 10, a reply with pos 20 num
            // 10 nulls rows 0 to 9 and fills rows 20 to 29.
            for (int i = oldPos; i < oldPos + oldNum; i++) {
                if (i < datas.size()) {
                    datas.set(i, null);
                }
            }
            for (int i = 0; i < item.getNum(); i++) {
                int index = item.getPos() + i;
                if (index < datas.size()) {
                    datas.set(index, item.getObjects().get(i));
                }
            }
            adapter.clear();
            adapter.addAll(datas);
        }
        oldPos = item.getPos();
        oldNum = item.getNum();
        // The tag keeps the latest reply so onItemClick can pass it on.
        list.setTag(item);
    }

    @Override
    public void onDestroy() {
        callInterface.removeHandler(handler);
        datas.clear();
        first = true;
        page = 0;
        oldPos = 0;
        list.setOnScrollListener(null);
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views count toward position, so they are subtracted to get the row index.
        InvestNurseUtils.showStockActivity(mContext, (DynaDataRes) list.getTag(), position - list.getHeaderViewsCount(), attrType);
    }

    public class MyScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (!isLoading) {
                // page is the first visible row minus one, floored at 0, and is not updated while
                // a reply is being merged. Example: first visible row 21 gives page 20.
                page = (firstVisibleItem - 1) < 0 ? 0 : firstVisibleItem - 1;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A new request is sent only once scrolling stops and the row differs from the last
            // reply's position, so settling on the same window sends nothing.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    !isLoading && page != oldPos) {
                LianZhangGuView.this.getData();
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

}
