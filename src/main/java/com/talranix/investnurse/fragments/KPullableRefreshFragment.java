/*
 * Base for fragments with pull-to-refresh. It keeps a page counter, reacts to the refresh gesture
 * and ends loads through stopLoad. The default getData finishes the load as failed 100 ms later
 * through handler message 0. A successful stop saves the current time under getRefreshTimeKey, and
 * onResume shows that saved time again.
 */
package com.talranix.investnurse.fragments;

import android.os.Bundle;
import android.os.Message;

import com.zenratra.library.com.Constants;
import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.talranix.investnurse.R;

public abstract class KPullableRefreshFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Page index sent with requests. A refresh resets it to 0.
     */
    protected int page = 0;

    PullToRefreshLayout refreshLayout;

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 0;
        getData();
    }

    protected void getData() {
        // Placeholder load for subclasses that do not override it. Message 0 reaches
        // handleMessages and ends the load as failed.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case 0:
                stopLoad(false);
                break;
            default:
                // Any other message ends as success. In debug builds, test data is created first
                // after 300 ms.
                if (Constants.DEBUG) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createTestData();
                            stopLoad(true);
                        }
                    }, 300);
                } else {
                    stopLoad(true);
                }
                break;
        }
    }

    protected abstract void createTestData();

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resetRefreshTime();
    }

    /**
     * Result 0 marks success and records the refresh time, and 1 marks failure. Both refreshFinish
     * and loadmoreFinish get the result, so whichever gesture is running stops.
     */
    protected void stopLoad(boolean suc) {
        if (refreshLayout != null) {
            int result = 0;
            if (suc) {
                setRefreshTime();
            } else {
                result = 1;
            }
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(result);
                refreshLayout.loadmoreFinish(result);
            }
        }
    }

    private void resetRefreshTime() {
        String time = SharePreUtils.getlastUpdateTime(getRefreshTimeKey());
        refreshLayout.setRefreshTime(time);
    }

    protected void setRefreshTime() {
        String time = DateUtil.simpleFormat(System.currentTimeMillis());
        SharePreUtils.setLastUpdateTime(getRefreshTimeKey(), time);
        refreshLayout.setRefreshTime(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * Key for the last refresh time. By default it is TAG, and subclasses may override it to keep
     * separate or shared times.
     */
    protected String getRefreshTimeKey() {
        return TAG;
    }
}
