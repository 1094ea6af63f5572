/*
 * Loads paged news items into a pull-to-refresh list. init builds the feed URL from getNewsType,
 * which subclasses override to switch feeds; getData appends the next page number and sends the
 * request; parserJson turns the reply's data array into rows while showing or hiding emptyView. A
 * tap hands the row's JSON object to the news detail screen.
 */
package com.talranix.investnurse.fragments.zixuan;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.NewsListAdapter;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends KRefreshListFragment {
    /**
     * Feed URL without the page number, set in init; while it is null or empty, getData sends no
     * request.
     */
    String url;
    @Bind(android.R.id.empty)
    TextView emptyView;

    @Override
    protected ArrayAdapter getAdapter() {
        return new NewsListAdapter(getContext());
    }

    @Override
    protected void createTestData() {

    }

    @Override
    protected void getData() {
        if (!TextUtils.isEmpty(url)) {
            // The requested page is page + 1, so with page at 2 the URL ends with 3.
            ICallByHttp.getZiXuanNews(netHandler, url + (page + 1), TAG);
        } else {
            // With no URL, the refresh is stopped and emptyView shows the prompt text instead.
            stopLoad(true);
            emptyView.setText("当前还没有自选股,赶快去添加吧,亲!");
            ViewUtil.setGone(emptyView, false);
        }
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init and asks the subclass for its type key. getData reads this value;
        // before init runs it is null, and getData takes the no-URL branch.
        url = InvestNurseUtils.getZiXuanNewsUrl(getContext(),getNewsType());
    }

    protected String getNewsType() {
        return "news";
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {

        List<JsonElement> jes = new ArrayList<>();
        JsonArray array = JsonObjectUtil.getArray(jo, "data");
        // Each element of data is kept as one JsonElement row. An absent or empty array yields an
        // empty list and the placeholder text.
        if (JsonObjectUtil.isNotEmpty(array)) {
            ViewUtil.setGone(emptyView, true);
            for (JsonElement je : array) {
                jes.add(je);
            }
        } else {
            ViewUtil.setGone(emptyView, false);
            emptyView.setText("暂无数据");
        }
        return jes;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {

    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Rows come from parserJson, so this cast holds only when each data element is a JSON
        // object.
        JsonObject je = (JsonObject) adapter.getItem(position);
        InvestNurseUtils.showNewsDetailActivity(getContext(),je);
    }
}
