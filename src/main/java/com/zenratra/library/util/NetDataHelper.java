/*
 * Turns messages posted by the request layer into calls on an INetResultCallback. Successful JSON
 * replies are checked for a code of 0 or 200, handed to the callback's parser, and then passed to
 * showResult. An auth failure starts a re-login; when that reply carries code 0, the account is
 * saved and the stored request id is retried. Other failures fall back to a cached reply for the
 * request's URL through readCache. currentReqId is the only state carried between messages, and it
 * links a re-login reply back to the request that triggered it.
 */
package com.zenratra.library.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenratra.library.BaseApplication;
import com.zenratra.library.R;
import com.zenratra.library.api.ApiHelper;
import com.google.gson.JsonObject;

import java.util.List;
import com.zenratra.library.volley.ApiRequest;

public class NetDataHelper<T> {
    private INetResultCallback netResultCallback;
    private Context mContext = BaseApplication.getInstance();
    private String[] mErrorCode;
    private final int RESULT_DATA = 589824;
    private final int RESULT_PARSE_SUC = 9437185;
    /**
     * -1 means no request is stored. It is set by each normal success and each auth failure, and
     * is reset only after a successful re-login.
     */
    private int currentReqId = -1;

    public NetDataHelper(INetResultCallback netResultCallback) {
        this.netResultCallback = netResultCallback;
    }

    public void setNetResultCallback(INetResultCallback netResultCallback) {
        this.netResultCallback = netResultCallback;
    }

    /**
     * Requests post their results to this handler. A Handler built with no Looper argument binds
     * to the constructing thread's Looper, so NetDataHelper must be created on a thread that has
     * one.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 请求回调处理
     */
    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int reqId = 0;
            if (bundle != null) {
                // A missing bundle leaves reqId at 0.
                reqId = bundle.getInt("req_id");
            }
            switch (msg.what) {
                case ApiRequest.RES_SUCCESS://数据
                    try {
                        // 重新登陆的结果
                        if (reqId == ApiHelper.REQ_IE_RELOAD && currentReqId != -1) {
                            // Treated as a re-login reply only while a request id is stored; this
                            // path skips onLoad and showResult.
                            parserReLoad(msg);
                            break;
                        }
                        netResultCallback.onLoad(true);
                        currentReqId = reqId;
                        // If the reply code is not 0 or 200, parserJson has already reported the
                        // failure and returns null, which is still passed to showResult. For
                        // example, code 500 gives failed(reqId) followed by showResult(null).
                        List dataList = parserJson(msg, reqId);
                        netResultCallback.showResult(dataList);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from parsing or from the callbacks is reported with error
                        // code 0 and ends in failed.
                        ApiHelper.handleError(reqId, 0, e.getMessage());
                        netResultCallback.failed(reqId);
                    }
                    break;
                case ApiRequest.RES_ERROR:
                    // For this message type msg.obj must hold a VolleyError, and the class of that
                    // error picks the branch.
                    final VolleyError error = (VolleyError) msg.obj;
                    if (error instanceof AuthFailureError) {
                        // Remembering the id lets the re-login reply, handled in the success case,
                        // retry this request.
                        currentReqId = reqId;
                        netResultCallback.reLoad();
                        break;
                    } else if (error instanceof TimeoutError) {
                        // A timeout only closes the shared progress dialog and shows a toast;
                        // failed is not called.
                        MyLog.getInstance().dismissDialog();
                        MyLog.showToast(mContext, R.string.string_err_time_out);
                        break;
                    } else if (error instanceof NoConnectionError) {
                        netResultCallback.failed(reqId);
                        break;
                    } else {
                        // Other errors fall back to the cache. failed() runs after readCache when
                        // cached data was shown; readCache itself calls it once when nothing is
                        // cached.
                        ApiHelper.error(msg);
                        try {
                            if (readCache(netResultCallback.getUrl(reqId), reqId)) {
                                netResultCallback.failed(reqId);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    }
                case ApiRequest.RES_NETWORK_AVAILABLE:
                    ApiHelper.error(msg);
                    ToastUtil.showMessage(R.string.no_network);
                    try {
                        // Same cache fallback as for unclassified errors, after a no-network
                        // toast.
                        if (readCache(netResultCallback.getUrl(reqId), reqId)) {
                            netResultCallback.failed(reqId);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case RESULT_PARSE_SUC:
                    List result = (List) msg.obj;
                    netResultCallback.showResult(result);
                    break;

            }
        }
    };

    protected List parserJson(Message msg, int reqId) {
        JsonObject jo = (JsonObject) msg.obj;
        // Only 0 and 200 count as success here, while parserReLoad accepts only 0.
        int code = JsonObjectUtil.getInt(jo, new String[]{"code"});
        Log.i(jo.toString());//打印结果用的log
        List list = null;
        if (code == 0 || code == 200) {// 服务器接口OK的状态码
            list = netResultCallback.parserJson(jo, reqId);
        } else {
            MyLog.getInstance().dismissDialog();
            ApiHelper.handleError(reqId, 0, JsonObjectUtil.getString(jo, "msg"));
            String error = JsonObjectUtil.getString(jo, "msg");
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();

            netResultCallback.failed(reqId);
        }
        return list;
    }

    private void parserReLoad(Message msg) {
        JsonObject jo = (JsonObject) msg.obj;
        boolean b = false;
        if (JsonObjectUtil.getInt(jo, new String[]{"code"}) == 0) {// 服务器接口OK的状态码
            b = true;
        } else {
            b = false;
        }
        if (!b) {
            String error = JsonObjectUtil.getString(jo, "msg");
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        } else {
            // 如果登陆成功，重置缓存数据
            SharePreUtils.saveAccount(mContext, jo.toString());

            // The stored request is retried only after the new account JSON is saved. The id is
            // then cleared, so later replies are not taken for a re-login.
            netResultCallback.retryRequest(currentReqId);

            currentReqId = -1;
        }
    }



    /**
     * 读取缓存数据并回调解析结果
     *
     * @param url
     * @param reqId
     * @return
     */
    public boolean readCache(String url, int reqId) {
        // Each path ends in either failed or showResult followed by onLoad(false). A return of
        // true means cached data was shown.
        if (StringUtil.isEmpty(url)) {
            netResultCallback.failed(reqId);
            return false;
        }
        JsonObject cacheJsonObject = ApiHelper.readCache(url);
        if (cacheJsonObject != null) {
            List<T> resultData = netResultCallback.parserJson(
                    cacheJsonObject, reqId);
            netResultCallback.showResult(resultData);
            netResultCallback.onLoad(false);
            return true;
        } else {
            netResultCallback.failed(reqId);
            return false;
        }
    }

    /**
     * Callers implement this interface. For a network success the call order is onLoad(true),
     * parserJson, showResult. For cached data the order is parserJson, showResult, onLoad(false).
     */
    public interface INetResultCallback {

        public String getUrl(int reqId);

        /**
         * 详细数据解析 子类根据需求自行解析
         *
         * @param jo
         * @param reqId
         * @return
         */
        public List parserJson(JsonObject jo, int reqId);

        public void reLoad();

        public void retryRequest(int reqId);

        public void showResult(List<?> data);

        /**
         * @param isNetData true 代表网络请求
         *                  false 代表缓存数据
         */
        public void onLoad(boolean isNetData);

        public void failed(int reqId);
    }
}
