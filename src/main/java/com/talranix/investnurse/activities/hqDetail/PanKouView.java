/*
 * Builds the quote-panel footer for a stock list. The frame inflates three sub views: hqBlankView,
 * zjLxView and pankouView. attrType decides which of them are shown and which requests are sent.
 * update reads the current DynaData, fills pankouView, then calls getData, which sends up to three
 * asks through DllCallInterface from a background executor. Replies come back to MyHandler keyed
 * by msg.what (33015, 33026, 33042), and each fills its matching sub view. After the first 33026
 * reply, a delayed measurement enlarges the list footer when the sub views are taller than
 * footHeight.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.ListHelper;
import com.talranix.investnurse.widgets.hq.HqBlankView;
import com.talranix.investnurse.widgets.hq.SubPankouView;
import com.talranix.investnurse.widgets.hq.ZjLxView;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class PanKouView extends FrameLayout implements
        HqDetailActivity2.ISubViewCallback {

    SubPankouView pankouView;
    ZjLxView zjLxView;
    HqBlankView hqBlankView;
    private ListView list;
    boolean isFirst = true;
    private MyHandler handler;
    private IGetDynaDataListener getDynaDataListener;
    DllCallInterface callInterface;
    DynaData dynaData;

    short market;
    byte[] label;
    long volume;
    long amount;

    byte attrType;
    private int footHeight;

    /**
     * Visibility rules: hqBlankView shows only when attrType is -127, and zjLxView is hidden when
     * attrType is 16. When the low 7 bits of attrType equal 2, both are hidden; for example, -126
     * & 0x7f is 2. callInterface is created with MyHandler so that its replies reach
     * handleMessage.
     */
    public PanKouView(Context context, ListView list, AbsListView.OnScrollListener scrollListener, IGetDynaDataListener getDynaDataListener
            , byte attrType
    ) {
        super(context);
        initView(context);
        handler = new MyHandler(this);
        this.getDynaDataListener = getDynaDataListener;
        this.attrType = attrType;
        this.list = list;
        this.list.setOnScrollListener(scrollListener);
        callInterface = Consts.getDllCallInterface(handler);
        if (attrType != -127) {
            ViewUtil.setGone(hqBlankView, true);
        }
        if (attrType == 16) {
            ViewUtil.setGone(zjLxView, true);
        }
        if ((attrType & 0x7f) == 2) {
            ViewUtil.setGone(hqBlankView, true);
            ViewUtil.setGone(zjLxView, true);
        }

    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pankou_layout, this);
        hqBlankView = (HqBlankView) findViewById(R.id.blankView);
        zjLxView = (ZjLxView) findViewById(R.id.zjlxView);
        pankouView = (SubPankouView) findViewById(R.id.pankouView);
    }

    /**
     * Runs the asks on the executor and creates callInterface again if it is null. It reads
     * market, label, MAKET and LABEL, so update must have set them first; LABEL[0] needs update to
     * have run. The attrType tests here match the visibility rules only in part: the day-stat ask
     * is skipped only for 16.
     */
    public void getData() {
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callInterface == null) {
                    callInterface = Consts.getDllCallInterface(handler);
                }
                if (attrType == -127) {
                    callInterface.typeSTKOFBLANKAsk(market, label);
                }
                if (attrType != 16) {
                    callInterface.typeSTKcurDaysTatAsk(MAKET, LABEL);
                }
                if (attrType != -126) {
                    callInterface.typeSTKFINANCE(market, LABEL[0]);
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // The fields are filled and pankouView is updated before getData, because the background
        // asks read these fields.
        if (getDynaDataListener != null) {
            dynaData = getDynaDataListener.getDynaData();
            market = dynaData.getMarket();
            label = dynaData.getSec_static().m_strLabel;
            volume = dynaData.getSec_dyna().lVolume;
            amount = dynaData.getSec_dyna().lAmount;
            MAKET = new short[]{market};
            LABEL = new String[]{dynaData.getSec_static().mLabel};
            setDynaData(dynaData);
            getData();
        }
    }


    @Override
    public void setFooterViewHeight(int height) {
        footHeight = height;
        ListHelper.getInstance().setListViewFootViewHeight(list, height);
    }

    @Override
    public void update() {
        update(null, null);
    }

    @Override
    public View getFootView() {
        // The whole frame serves as the list footer.
        return this;
    }

    @Override
    public ArrayAdapter getAdapter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters MyHandler from callInterface, then drops all pending messages and posts,
        // including the delayed measurement, before the references are cleared.
        callInterface.removeHandler(handler);
        getDynaDataListener = null;
        list.setOnScrollListener(null);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        list = null;
    }

    public void setDynaData(DynaData dynaData) {
        if (pankouView != null) {
            pankouView.setData(dynaData, attrType);
        }
    }

    /**
     * Holds the view through a WeakReference, so queued messages do not keep it alive. Messages
     * that arrive after onDestroy, when list is null, are ignored. The no-argument Handler
     * constructor binds to the looper of the thread that creates the view.
     */
    class MyHandler extends Handler {

        private WeakReference<PanKouView> refPanKou;

        public MyHandler(PanKouView refPanKou) {
            this.refPanKou = new WeakReference<PanKouView>(refPanKou);
        }


        @Override
        public void handleMessage(Message msg) {
            final PanKouView view = refPanKou.get();
            if (view != null && view.list != null) {
                NetDll.NetInterface.STK_DAYSTAT stkDaystat;
                switch (msg.what) {
                    case 33015:
                        if (msg.obj != null) {
                            NetDll.NetInterface.BASIC_FINANCE basic_finance = (NetDll.NetInterface.BASIC_FINANCE) msg.obj;
                            view.pankouView.setData(view.dynaData, basic_finance);
                        }
                        break;
                    case 33026:
                        if (msg.obj != null) {
                            SparseArray<NetDll.NetInterface.STK_DAYSTAT> list = (SparseArray<NetDll.NetInterface.STK_DAYSTAT>) msg.obj;
                            if (list != null && list.size() > 0) {
                                // SparseArray.get(0) reads the entry stored under key 0, not the
                                // first index.
                                stkDaystat = list.get(0);
                                view.zjLxView.setData(stkDaystat, view.volume, view.amount);
                            }
                        }
                        // isFirst makes the footer measurement run only once, 500 ms after the
                        // first reply of this kind. The runnable calls the enclosing PanKouView's
                        // method with view.list.
                        if (view.isFirst) {
                            view.isFirst = false;
                            view.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getTotalHeightOfListView(view.list);
                                }
                            }, 500);
                        }
                        break;
                    case 33042:
                        if (msg.obj != null) {
                            view.hqBlankView.setData(msg.obj);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Measures only the sub views that the attrType rules show, and always includes pankouView.
     * The footer changes only when the sum exceeds footHeight, and then it is set to the sum. For
     * example, footHeight 800 and a total of 950 give -150, so the footer becomes 950. Otherwise
     * the height from setFooterViewHeight stays.
     */
    public void getTotalHeightOfListView(ListView listView) {
        if (listView != null) {
            ListAdapter mAdapter = listView.getAdapter();
            if (mAdapter != null) {
                int totalHeight = 0;
                if (attrType == -127) {
                    hqBlankView.measure(MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED), MeasureSpec
                            .makeMeasureSpec(0,
                                    MeasureSpec.UNSPECIFIED));
                    totalHeight += hqBlankView.getMeasuredHeight();
                }
                if (attrType != 16 && (attrType & 0x7f) != 2) {
                    zjLxView.measure(MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED), MeasureSpec
                            .makeMeasureSpec(0,
                                    MeasureSpec.UNSPECIFIED));
                    totalHeight += zjLxView.getMeasuredHeight();
                }
                pankouView.measure(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), MeasureSpec
                        .makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED));
                totalHeight += pankouView.getMeasuredHeight();

                int fHeight = footHeight - totalHeight;
                if (fHeight < 0) {
                    fHeight = totalHeight;
                    Log.i(totalHeight);
                    ListHelper.getInstance().setListViewFootViewHeight(listView, fHeight);
                }
            }
        }
    }


    /**
     * One-element arrays filled by update from the current stock and passed to the day-stat and
     * finance asks in getData.
     */
    String[] LABEL;
    short[] MAKET;

}
