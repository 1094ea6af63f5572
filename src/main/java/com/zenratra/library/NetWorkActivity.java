/*
 * Base activity for screens that load data over the network. It owns a NetDataHelper typed by T,
 * exposes that helper's Handler as netHandler, and implements the helper's callbacks as no-ops for
 * subclasses to override.
 */
package com.zenratra.library;

import android.os.Bundle;
import android.os.Handler;

import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;

import java.util.List;

/**
 * 带网络请求功能的Activity
 */
public abstract class NetWorkActivity<T> extends BaseActivity implements NetDataHelper.INetResultCallback {
    protected Handler netHandler;
    protected NetDataHelper<T> mNetDataHelper;

    protected String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the helper and its handler are already set for
        // anything the base onCreate triggers.
        mNetDataHelper = new NetDataHelper<T>(this);
        netHandler = mNetDataHelper.getHandler();
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // This restore hook is called only when there is saved state.
            onRestoreSaveInstanceState(savedInstanceState);
        }
    }

    protected void onRestoreSaveInstanceState(Bundle saveInstanceState) {

    }

    protected abstract void getData();

    @Override
    public void reLoad() {

    }

    @Override
    public void onLoad(boolean suc) {

    }

    @Override
    public void showResult(List result) {

    }

    @Override
    public String getUrl(int flag) {
        return null;
    }

    @Override
    public void failed(int flag) {
        // A failed request dismisses the shared MyLog dialog.
        MyLog.getInstance().dismissDialog();
    }

    @Override
    public void retryRequest(int flag) {

    }
}
