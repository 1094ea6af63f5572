/*
 * Base fragment for screens that load network data. When attached, it creates a NetDataHelper with
 * itself as the result callback and takes that helper's handler. Subclasses put the request in
 * getData, and they receive restored state only when the fragment is recreated with a saved
 * bundle. The callback methods do nothing by default, so subclasses override just the ones they
 * use.
 */
package com.zenratra.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zenratra.library.util.NetDataHelper;

import java.util.List;

/**
 * fragment里获取网络数据的父类.
 */
public abstract class NetWorkFragment<T> extends BaseFragment implements NetDataHelper.INetResultCallback {
    protected Handler handler;
    /** 当前访问的地址 */
    protected String currentUrl;
    protected NetDataHelper<T> mNetDataHelper;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A new helper is built on every attach, so handler and mNetDataHelper stay null until
        // onAttach has run.
        mNetDataHelper = new NetDataHelper<T>(this);
        handler = mNetDataHelper.getHandler();
    }

    /**
     * 获取网络数据(形如{@code mNetDataHelper.get...(param,position,callback)}
     */
    protected abstract void getData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restore hook is skipped on a fresh start, when savedInstanceState is null.
        if (savedInstanceState != null) {
            onRestoreSaveInstanceState(savedInstanceState);
        }
    }

    /**
     * 如果{@code  savedInstanceState} 有需要恢复的数据时
     * 
     * @param saveInstanceState
     */
    protected void onRestoreSaveInstanceState(Bundle saveInstanceState) {
    }

    /**
     * 请求数据成功时的回调函数
     * 
     * @param collection 成功返回的数据集合
     */
    @Override
    public void showResult(List collection) {
    }

    /**
     * 第一次加载时,或者上次加载失败<br>
     * 在{@link #getData() getData()}中填充获取数据的代码
     */
    @Override
    public void reLoad() {

    }

    /**
     * 请求数据失败时调用
     * 
     * @param param 请求失败时可以再次请求一次
     */
    @Override
    public void retryRequest(int param) {

    }

}
