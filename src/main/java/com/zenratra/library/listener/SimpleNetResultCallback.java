/*
 * Gives every NetDataHelper.INetResultCallback method an empty body, so a subclass overrides only
 * the ones it needs.
 */
package com.zenratra.library.listener;

import com.zenratra.library.util.NetDataHelper;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 网络回调监听器的简单实现.<br>
 */
public class SimpleNetResultCallback implements NetDataHelper.INetResultCallback {

    /**
     * Returns null, as getUrl does, unless a subclass overrides it.
     */
    @Override
    public List parserJson(JsonObject object, int param) {
        return null;
    }

    @Override
    public void showResult(List collection) {
    }

    @Override
    public String getUrl(int currentPager) {
        return null;
    }

    @Override
    public void failed(int errorCode) {
    }

    @Override
    public void reLoad() {
    }

    @Override
    public void onLoad(boolean success) {
    }

    @Override
    public void retryRequest(int errorCode) {
    }

}
