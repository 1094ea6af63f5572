/*
 * Extends the pull-to-refresh base for a ListView fed by NetDataHelper, which calls back into this
 * class. init creates the helper and its handler for requests, and lazyLoad creates them if they
 * are still missing. Refresh resets page and load-more increments it, both through getData.
 * showResult replaces the adapter's items on page 0 and appends them otherwise. failed steps page
 * back so the same page is asked for again.
 */
package com.talranix.investnurse.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class KRefreshListFragment extends KPullableRefreshFragment implements AdapterView.OnItemClickListener, NetDataHelper.INetResultCallback {

    NetDataHelper dataHelper;

    protected Handler netHandler;
    protected ArrayAdapter adapter;
    public ListView list;

    @Override
    protected void init() {
        // This class is the helper's result callback. Subclasses pass netHandler when they send
        // requests.
        dataHelper = new NetDataHelper<>(this);
        netHandler = dataHelper.getHandler();
    }

    @Override
    public void showResult(List list) {
        // Only the first page clears old rows. Later pages append to them.
        if (page == 0 && adapter != null) {
            adapter.clear();
        }
        if (CollectionUtils.isNotEmpty(list) && adapter != null) {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        list = (ListView) getView().findViewById(android.R.id.list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image loading pauses while the list moves and resumes when it stops.
                if (scrollState != SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // An adapter set earlier is kept. Otherwise the subclass supplies one through getAdapter.
        if (adapter == null) {
            adapter = getAdapter();
        }
        // addHead runs before setAdapter, so headers a subclass adds are in place when the adapter
        // is attached.
        addHead();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    protected abstract ArrayAdapter getAdapter();

    protected void addHead() {
    }

    @Override
    protected void lazyLoad() {
        // Covers subclasses whose init override does not create the helper, so requests still get
        // a handler before autoRefresh.
        if (dataHelper == null) {
            dataHelper = new NetDataHelper<>(this);
            netHandler = dataHelper.getHandler();
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Reloads with the current page whenever the fragment becomes visible.
        getData();
    }

    @Override
    public void onLoad(boolean suc) {
        stopLoad(suc);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page++;
        getData();
    }

    @Override
    public String getUrl(int reqId) {
        return null;
    }

    @Override
    public void failed(int reqId) {
        MyLog.getInstance().dismissDialog();
        onLoad(false);
        // Undoes the page advanced by load-more. For example, page 2 becomes 3 on load-more and
        // drops back to 2 on failure. A failed refresh stays at 0 because of the clamp.
        page--;
        if (page < 0) {
            page = 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
