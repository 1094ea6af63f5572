/*
 * Shows the news list for one stock. update builds a request URL from the stock's market and label
 * and sends it through ICallByHttp on the NetDataHelper's handler. The response reaches
 * parserJson, which parses the items on a background executor, sorts them newest first and passes
 * them to dataHandler on the main thread. showResult then appends the items to the adapter and
 * posts a runnable that measures the rows and sizes the list footer, so that rows and footer
 * together reach footHeight. onDestroy removes that runnable, cancels requests tagged with TAG and
 * drops the held references.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.volley.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.adapters.StkNewsAdapter;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.ListHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class OneStockNewsView extends SimpleNetResultCallback implements
        HqDetailActivity2.ISubViewCallback,
        AdapterView.OnItemClickListener {
    /**
     * Page size constant; nothing in this class reads it.
     */
    private static final int PAGE_NUM = 30;
    /**
     * Tag that requests are sent under, so that onDestroy can cancel them all with
     * ApiRequest.cancelAll.
     */
    private static final String TAG = OneStockNewsView.class.getName();
    protected ListView list;
    protected ArrayAdapter adapter;
    protected IGetDynaDataListener getDynaDataListener;
    String reqUrl;
    String url;
    protected byte attrType;

    private int footHeight;

    Context mContext;


    private NetDataHelper dataHelper;
    private Handler netHandler;

    /**
     * Sorts items by their "date" text in "yyyy-MM-dd HH:mm:ss" form, latest first: the result is
     * 1 when rhs is later. For example, lhs at 10:00 and rhs at 11:00 gives rtime > ltime, so the
     * result is 1 and rhs is placed before lhs. A non-JsonObject item, or one with a missing or
     * unparsable date, keeps time 0 and so sorts after every dated item.
     */
    Comparator comparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            JsonObject ljo = null, rjo = null;
            if (lhs instanceof JsonObject)
                ljo = (JsonObject) lhs;
            if (rhs instanceof JsonObject)
                rjo = (JsonObject) rhs;
            long ltime = 0, rtime = 0;
            if (ljo != null) {
                String strdate = null;
                if (ljo.has("date")) {
                    strdate = JsonObjectUtil.getString(ljo, "date");
                }
                // Each call builds its own formatter, so no SimpleDateFormat instance is shared
                // between the executor thread that sorts and any other thread.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    ParsePosition pos = new ParsePosition(0);
                    // With a ParsePosition, parse returns null on bad text instead of throwing.
                    // The getTime call then throws, the exception is caught, and ltime stays 0.
                    Date strtodate = formatter.parse(strdate, pos);
                    ltime = strtodate.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (rjo != null) {
                String strdate = null;
                if (rjo.has("date")) {
                    strdate = JsonObjectUtil.getString(rjo, "date");
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    ParsePosition pos = new ParsePosition(0);
                    Date strtodate = formatter.parse(strdate, pos);
                    rtime = strtodate.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return rtime > ltime ? 1 : (rtime < ltime ? -1 : 0);
        }
    };

    /**
     * Clears the adapter so each new view starts with no rows. The scroll listener is optional.
     * NetDataHelper wraps this object as the network callback, and its handler is used both to
     * send requests and to post the footer measurement.
     */
    public OneStockNewsView(Context context, ListView list,
                            AbsListView.OnScrollListener scrollListener,
                            ArrayAdapter adapter, IGetDynaDataListener getDynaDataListener, String url, byte attrType) {
        mContext = context;
        this.attrType = attrType;
        this.list = list;
        this.url = url;
        this.getDynaDataListener = getDynaDataListener;
        this.adapter = adapter;
        if (scrollListener != null)
            this.list.setOnScrollListener(scrollListener);
        dataHelper = new NetDataHelper(this);
        netHandler = dataHelper.getHandler();
        this.list.setOnItemClickListener(this);
        this.adapter.clear();
    }


    /**
     * Appends to the rows already present rather than replacing them, and ignores empty input or
     * calls made after onDestroy. The measurement runnable is posted after addAll so that it
     * counts the new rows.
     */
    @Override
    public void showResult(List list) {
        if (mContext != null && this.list != null && adapter != null && CollectionUtils.size(list) > 0) {
            adapter.addAll(list);
            netHandler.post(runnable);
            for (Object item : list) {
                Log.i("OneStockNewsView", "item: " + item.toString());
            }
        }
    }

    @Override
    public void setFooterViewHeight(int height) {
        // Kept as the target height that getTotalHeightOfListView subtracts the row heights from.
        footHeight = height;
        ListHelper.getInstance().setListViewFootViewHeight(list, height);
    }

    @Override
    public void update() {
        update(null, null);
    }

    @Override
    public View getFootView() {
        // This view has no foot view of its own; the list's existing footer is resized instead.
        return null;
    }

    @Override
    public ArrayAdapter getAdapter() {
        // Creates a StkNewsAdapter lazily when none was passed in or it was cleared.
        if (adapter == null) {
            adapter = new StkNewsAdapter(mContext);
        }
        return adapter;
    }

    @Override
    public void onDestroy() {
        // The pending measurement is removed before netHandler is set to null, so the runnable
        // does not run later against a nulled list.
        netHandler.removeCallbacks(runnable);
        ApiRequest.cancelAll(TAG);
        mContext = null;
        adapter = null;
        dataHelper = null;
        netHandler = null;
        getDynaDataListener = null;
        list.setOnScrollListener(null);
        list = null;
    }

    /**
     * Bound to the main looper, so showResult changes the adapter on the UI thread. Message 0
     * carries the list already sorted by parserJson.
     */
    private Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List list = (List) msg.obj;
                    showResult(list);
                    break;
            }
        }
    };

    @Override
    public List parserJson(final JsonObject jo, int id) {
        // Returns null right away; the parsed list is delivered later through dataHandler. Nothing
        // is parsed once onDestroy has set list to null.
        if (list != null)
            InvestNurseApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The response's "data" object is turned into a Map by Gson, Resolve pulls its
                    // "item" list, and Gson turns that list back into a JsonArray. This way each
                    // entry is a JsonObject, which both the comparator and onItemClick require.
                    JsonObject object = JsonObjectUtil.getObject(jo, "data");
                    Map<String, Map<String, Object>> mapXML = JsonObjectUtil.getGson().fromJson(object, Map.class);
                    ArrayList<Map<String, Object>> items = Resolve.getInstance().getList(mapXML, "item");
                    JsonArray array = (JsonArray) JsonObjectUtil.getGson().toJsonTree(items);
                    List<Object> list = new ArrayList<>();
                    if (CollectionUtils.size(items) > 0) {
                        for (JsonElement item : array) {
                            list.add(item);
                        }
                    }
                    // An empty result sends no message, so the adapter keeps whatever rows it
                    // already had.
                    if (CollectionUtils.isNotEmpty(list)) {
                        Collections.sort(list, comparator);
                        dataHandler.sendMessage(dataHandler
                                .obtainMessage(0, list));
                    }
                }
            });
        return null;
    }

    @Override
    public void failed(int reqId) {
        super.failed(reqId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position counts header views, but the adapter's indices do not, so the header
        // count is subtracted. Only JsonObject items open the news detail.
        if (CollectionUtils.size(adapter) > 0) {
            Object obj = adapter.getItem(position
                    - list.getHeaderViewsCount());
            if (obj instanceof JsonObject) {
                JsonObject jo = (JsonObject) obj;
                InvestNurseUtils.showNewsDetailActivity(
                        mContext, jo);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // reqUrl is rebuilt first. No request is sent while reqUrl is still empty, for example
        // when url was empty, since createUrl then leaves reqUrl at its earlier value.
        createUrl();
        if (!TextUtils.isEmpty(reqUrl)) {
            ICallByHttp.getZiXuanNews(netHandler, reqUrl, TAG);
            Log.i("OneStockNewsView", " update reqUrl: " + reqUrl);
        }
    }

    /**
     * @function 创建url
     */
    protected void createUrl() {

        // url is a format template whose single %s is filled in. When the low 7 bits of attrType
        // are not 2, the market bytes from FormatTransfer.toLH are decoded as UTF-8 and put before
        // the label; otherwise the label is used alone. For example, attrType -126 is 0x82, 0x82 &
        // 0x7f is 2, so only the label is used.
        if (!TextUtils.isEmpty(url)) {
            DynaData dynaData = getDynaDataListener.getDynaData();
            short market = dynaData.getMarket();
            String label = dynaData.getSec_static().mLabel;
            StringBuilder sb = new StringBuilder();
            if ((attrType & 0x7f) != 2) {
                byte[] ss = FormatTransfer.toLH(market);
                try {
                    sb.append(new String(ss, 0,
                            ss.length, "utf-8"))
                            .append(label);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(label);
            }
            reqUrl = String.format(url, sb.toString());
            Log.i("OneStockNewsView", "reqUrl: " + reqUrl);
        }
    }

    protected Runnable runnable = new Runnable() {
        public void run() {
            getTotalHeightOfListView(list);
        }
    };

    /**
     * Sums the measured heights of the adapter items from the header count up to count minus
     * footer count. As soon as the sum reaches footHeight, the footer is set to 0 and the method
     * stops. Otherwise the footer is set to fill the gap, minus the dividers. For example,
     * footHeight 1000 with three 200-pixel rows and a 1-pixel divider gives 1000 - 600 - 1*(3-1) =
     * 398.
     */
    public void getTotalHeightOfListView(ListView listView) {
        if (listView != null) {
            try {
                ListAdapter mAdapter = listView.getAdapter();
                if (mAdapter != null) {
                    int totalHeight = 0;
                    for (int i = listView.getHeaderViewsCount(); i < mAdapter
                            .getCount() - listView.getFooterViewsCount(); i++) {
                        View mView = mAdapter.getView(i, null, listView);
                        if (mView != null) {
                            mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                    .makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED));
                            totalHeight += mView.getMeasuredHeight();
                        }
                        if (totalHeight >= footHeight) {
                            ListHelper.getInstance().setListViewFootViewHeight(listView, 0);
                            return;
                        }

                    }
                    Log.i(totalHeight);
                    int fHeight = footHeight - totalHeight - listView.getDividerHeight() * (mAdapter.getCount() - 1);
                    ListHelper.getInstance().setListViewFootViewHeight(listView, fHeight);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                ListHelper.getInstance().setListViewFootViewHeight(listView, footHeight);
            }
        }
    }

}
