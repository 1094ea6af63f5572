/*
 * Base activity for pull-to-refresh lists with paging. initData wires the ListView and the
 * optional PullToRefreshLayout, and onResume shows the last stored refresh time and calls getData.
 * Pulling down resets page to 1 and loading more increments it before getData; subclasses override
 * getData and deliver rows through showResult, which replaces rows on page 1 and appends on later
 * pages. The default getData and showResult both end in stopLoad, which after one second closes
 * the refresh and load-more indicators and stores a new refresh time, while failed closes them as
 * failed and rolls page back.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.com.Constants;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.talranix.investnurse.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 下拉刷新类
 */
abstract public class KRefreshListActivity extends NetWorkActivity implements PullToRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,AbsListView.OnScrollListener{


    public ListView list;// ListView
    protected ArrayAdapter adapter;//适配器
    protected PullToRefreshLayout refreshLayout;

    /**
     * Current page, starting at 1; onRefresh resets it, onLoadMore raises it, failed lowers it but
     * never below 1.
     */
    protected int page = 1;
    /**
     * When true and Constants.DEBUG is set, initData fills the adapter with ten placeholder
     * objects.
     */
    protected boolean isCreateTestData = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = (ListView) findViewById(android.R.id.list);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        // addHead runs before setAdapter, so a subclass can add header views before the adapter is
        // attached.
        addHead();
        adapter = getAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // refreshLayout may be absent from the layout; every use of it is null-checked.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        if(isCreateTestData)
            createTestData();//创建测试数据
        list.setOnScrollListener(this);
    }
    protected void addHead(){
    }

    @Override
    protected void getData() {
        stopLoad();
    }

    @Override
    public void showResult(List ds) {
        if (CollectionUtils.isNotEmpty(ds)) {
            // Page 1 means a fresh load, so old rows are cleared; a null or empty result leaves
            // the adapter untouched but still stops the indicators.
            if (page == 1 && adapter != null) {
                adapter.clear();
            }
            if (adapter != null) {
                adapter.addAll(ds);
                adapter.notifyDataSetChanged();
            }
        }
        stopLoad();
    }
    @SuppressWarnings("unchecked")
    protected void createTestData() {
        if (adapter != null && Constants.DEBUG) {
            for (int i = 0; i < 10; i++) {
                adapter.add(new Object());
            }
        }
    }

    abstract protected ArrayAdapter getAdapter();

    @Override
    public void onLoad(boolean success) {
        // 0 reports success and 1 failure to both indicators, since either a refresh or a
        // load-more may be in progress.
        int result = success == true ? 0 : 1;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(result);
            refreshLayout.loadmoreFinish(result);
        }
    }

    protected void stopLoad() {
        // The Handler binds to the calling thread's Looper, so stopLoad must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad(true);
                setRefreshTime();
            }

        }, 1000);
    }

    protected void setRefreshTime() {
        String time = DateUtil.simpleFormat(System.currentTimeMillis());
        SharePreUtils.setLastUpdateTime(getRefreshTimeKey(), time);
        if (refreshLayout != null) {
            refreshLayout.setRefreshTime(time);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the stored refresh time and triggers a new getData call.
        resetRefreshTime();
    }



    protected void resetRefreshTime() {
        String time = SharePreUtils.getlastUpdateTime(getRefreshTimeKey());
        if (refreshLayout != null) {
            refreshLayout.setRefreshTime(time);
        }
        getData();
    }

    @Override
    public String getUrl(int reqId) {
        return null;
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page++;
        getData();
    }

    @Override
    public void failed(int failLevel) {
        MyLog.getInstance().dismissDialog();
        onLoad(false);
        // Undoes the increment from onLoadMore: a failed load of page 3 returns page to 2, while a
        // failed refresh goes from 1 to 0 and is clamped back to 1.
        page--;
        if (page < 1) {
            page = 1;
        }
    }

    protected String getRefreshTimeKey() {
        // Refresh times are stored under TAG unless a subclass overrides this key.
        return TAG;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading is paused while the list is being dragged or is flinging, and resumed once
        // it is idle.
        if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            ImageLoader.getInstance().pause();
        }else{
            ImageLoader.getInstance().resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
