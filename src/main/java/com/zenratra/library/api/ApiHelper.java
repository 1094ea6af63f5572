/*
 * Static helper for HTTP calls through Volley. It builds shared headers, including a detailed
 * User-Agent, and wraps each request id in a Bundle under "req_id". It then hands GET, POST, form
 * and file-upload requests to ApiRequest with JsonObject as the response type, and results go back
 * to the caller's Handler. error() and handleError() turn a failure message back into the request
 * id and HTTP status for logging. It also posts the device token, checks for updates at most once
 * a day and reads cached responses as JSON.
 */
package com.zenratra.library.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.zenratra.library.BaseApplication;
import com.zenratra.library.util.ApplicationUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.UpdateVersionByDownloadManager;
import com.zenratra.library.volley.ApiRequest;
import com.zenratra.library.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API管理
 */

public class ApiHelper {

    public static final String TAG = "ApiHelper";

    // TODO 设置主机
    public static final String API_HOST = "http://172.16.250.21/OAuthServer/";
    public static final String TALRANIX_SERVER = "http://push.example/";


    // TODO 获取最新版本
    public static final String API_GET_LATEST_VERSION = API_HOST + "app/get_version";

    // TODO 统计错误日志
    public static final String API_CRASH_LOG = API_HOST + "app/god";

    public static final String POST_DEVICE_TOKEN_URL = TALRANIX_SERVER + "AppleNS/PostDeviceToken.aspx";

    public static final int UPDATE_CODE_NO_UPDATE = 0;
    public static final int UPDATE_CODE_OPTION_UPDATE = 1;
    public static final int UPDATE_CODE_FORCE_UPDATE = 2;

    public static final int REQ_ID_CRASH_LOG = 0x0001;

    /**
     * Every request helper stores its request id under this Bundle key, and error() reads it back
     * to tell handleError which request failed.
     */
    public static final String BUNDLE_KEY_REQ_ID = "req_id";


    /**
     * IE重载异常统一处理
     */
    public static final int REQ_IE_RELOAD = 0x00FFFFFF;
    /**
     * 上传图片id
     */
    public static final int UPLOAD_IMAGE_ID = 0x7001;
    /**
     * 上传文件
     */
    public static final int UPLOAD_FILE_ID = 0x7002;

    /**
     * 获取最新版本ID
     */
    public static final int GET_VER_CODE_ID = 0x7003;


    /**
     * Evaluated once, when ApiHelper is first loaded, so the class should first be used after
     * BaseApplication.onCreate has stored the running instance. Every request is built with this
     * context.
     */
    public static Context appContext = BaseApplication.getInstance();

    public static Map<String, String> makeHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        headers.put("Charset", "UTF-8");
        return headers;
    }

    public static Map<String, String> makePostHeaders() {
        Map<String, String> headers = makeHeaders();
        // POST headers are the common headers plus keep-alive. Each call builds a new map, so a
        // caller may change it freely.
        headers.put("connection", "keep-alive");
        return headers;
    }

    public static String getUserAgent() {
        // The template is filled with the app version name and code, OS version and SDK level,
        // country, time zone, device brand, device and model. It also adds a ROM suffix that is
        // empty unless SystemUtils.isMiui() is true, and the network type captured at startup. The
        // BaseApplication values stay empty or 0 until its onCreate has run.
        return String.format("App V%s@%d;Android %s@%d;Location %s;TimeZone %s;Device %s %s %s %s;Net %s",
                BaseApplication.version, BaseApplication.versionCode,
                SystemUtils.getOSVersion(), SystemUtils.getSDKInt(),
                SystemUtils.getCountry(), SystemUtils.getTimeZone(),
                SystemUtils.getDeviceBrand(), SystemUtils.getDevice(), SystemUtils.getDeviceModel(), (SystemUtils.isMiui() ? "MIUI-" + SystemUtils.MIUI_VERSION : ""),
                BaseApplication.network);
    }

    /**
     * device token提交
     */
    public static void postDeviceToken(Object reqTag) {
        Map<String, Object> params = new HashMap<>();
        params.put("dtype", "android");
        params.put("otype", SystemUtils.getOSVersion());
        params.put("ptype", SystemUtils.getApplicationName());
        params.put("dtoken", ApplicationUtil.getDeviceId(appContext));
        params.put("vtype", BaseApplication.version);
        // Longitude and latitude are always sent as "0".
        params.put("longitude", "0");
        params.put("latitude", "0");

        // The token is sent with a null Handler and request id 0, and reqTag is passed on as the
        // request tag.
        postForForm(null, params, 0, POST_DEVICE_TOKEN_URL, reqTag);
    }

    /**
     * 尝试检测更新
     */
    public static void tryCheckUpdate(Context ctx) {
        // Today is marked as checked before the check starts, so at most one check is started per
        // day even if this method is called repeatedly.
        if (!SharePreUtils.isTodayCheckedUpdate(ctx)) {
            SharePreUtils.setTodayCheckedUpdate(ctx);
            UpdateVersionByDownloadManager.getInstance(ctx).checkUpdate(API_GET_LATEST_VERSION, false);
        }
    }

    public static JsonObject readCache(String reqId) {
        RequestQueue queue = VolleyRequestManager.getRequestQueue();
        // reqId is used directly as the Volley cache key. The method returns null when no entry or
        // no data is cached.
        Cache.Entry entry = queue.getCache().get(reqId);
        JsonObject json = null;
        if (entry != null && entry.data != null) {
            Gson gson = new Gson();
            // The cached bytes are decoded with the platform default charset before Gson parses
            // them.
            json = gson.fromJson(new String(entry.data), JsonObject.class);
        }
        return json;
    }


    public static void handleError(int what, int status, String message) {
        final String msg = String.format("code: %d, msg: %s", status, message);
        Log.i("API", msg);
        // Only REQ_ID_CRASH_LOG has a case, and it just returns, so no request id gets handling
        // beyond the log line.
        switch (what) {
            case REQ_ID_CRASH_LOG:
                return;
        }

    }

    public static void error(Message msg) {
        VolleyError ve = (VolleyError) msg.obj;
        // The status stays 0 when the error is null or carries no network response, for example
        // when no response arrived at all.
        int code = 0;
        if (ve != null && ve.networkResponse != null) {
            code = ve.networkResponse.statusCode;
        }
        handleError(msg.getData().getInt(ApiHelper.BUNDLE_KEY_REQ_ID), code, "network error");
    }

    /**
     * 简单的GET请求
     * Params:
     * url –  url地址
     * reqId –  请求标志
     * apiHandler –  API回调
     * reqTag –  请求标签
     */
    public static String doGet(String url, int reqId, Handler apiHandler, Object reqTag) {
        return doGet(url, reqId, apiHandler, reqTag, makeHeaders());
    }


    /**
     * 发起GET请求
     * Params:
     * url –  请求URL
     * reqId –  请求标志ID
     * apiHandler –  API请求Handler
     * reqTag –  请求标签
     * headers –  请求头
     */

    protected static String doGet(String url,
                                  int reqId,
                                  Handler apiHandler,
                                  Object reqTag,
                                  Map<String, String> headers) {
        Bundle params = new Bundle();
        params.putInt(BUNDLE_KEY_REQ_ID, reqId);
        doGet(apiHandler, params, url, headers, reqTag);
        // Returns the same URL it was given.
        return url;
    }

    public static void doPost(Handler apiHandler, Map<String, Object> jo, Object reqTag, int reqId, String url) {
        Bundle params = new Bundle();
        params.putInt(BUNDLE_KEY_REQ_ID, reqId);
        // Uses the POST header set, which includes keep-alive.
        doPost(apiHandler, jo, params, url, makePostHeaders(), reqTag);
    }

    public static void postForForm(Handler apiHandler, Map<String, Object> jo, int reqId, String url, Object reqTag) {

        Bundle params = new Bundle();
        params.putInt(BUNDLE_KEY_REQ_ID, reqId);

        // Builds the same bundle and headers as doPost but hands the call to
        // ApiRequest.postForForm.
        ApiRequest.postForForm(appContext, url, JsonObject.class, apiHandler, jo, params, reqTag, makePostHeaders());
    }


    /**
     * mHandler:相应handler
     * jo:      json的map
     * param:   附带请求ID的Bundle
     * url:     URL
     * headers: 头信息
     * reqTag:  请求标签
     */
    protected static void doPost(Handler mHandler, Map<String, Object> jo, Bundle param, String url, Map<String, String> headers, Object reqTag) {
        ApiRequest.doPost(appContext, url, JsonObject.class, mHandler, jo, param, reqTag, headers);
    }


    protected static void doGet(Handler apiHandler, Bundle param, String url, Map<String, String> headers, Object reqTag) {
        ApiRequest.doGet(appContext, url, JsonObject.class, apiHandler, false, param, reqTag, headers);
    }

    /**
     * 上传单个文件
     */
    public static void uploadFile(Handler apiHandler, File file, String fileKey, String url, int reqId, Map<String, String> params, Object reqTag) {
        List<File> files = new ArrayList<>();
        // A single file is wrapped in a one-element list and goes through the list overload.
        files.add(file);
        uploadFile(apiHandler, files, fileKey, url, reqId, params, reqTag);
    }

    /**
     * 上传多个文件
     * Params:
     * apiHandler – API回调Handler
     * files – 上传文件列表
     * fileKey –  服务端接收文件Key
     * params –  上传的其他参数列表
     * reqId
     */
    public static void uploadFile(Handler apiHandler, List<File> files, String fileKey, String url, int reqId, Map<String, String> params, Object reqTag) {
        Bundle param = new Bundle();
        param.putInt(BUNDLE_KEY_REQ_ID, reqId);
        // Uploads use makeHeaders, without the keep-alive header added for posts.
        ApiRequest.postFile(appContext, url, files, fileKey, JsonObject.class, apiHandler, params, param, reqTag, makeHeaders());
    }

    /**
     * 同时上传多个不同参数名的文件
     * Params:
     * apiHandler – API回调
     * files – 文件数组，配合fileKey 可以多个文件上传，但是多个文件使用的上传参数不一样。
     * fileKey – 服务器接受文件参数名
     * url – 上传地址
     * reqId – 标识ID
     * params – 附加参数
     */
    public static void uploadFile(Handler apiHandler, List<File> files, String[] fileKey, String url, int reqId, Map<String, String> params, Object reqTag) {
        Bundle param = new Bundle();
        param.putInt(BUNDLE_KEY_REQ_ID, reqId);
        ApiRequest.postFile(appContext, url, files, fileKey, JsonObject.class, apiHandler, params, param, reqTag, makeHeaders());
    }


    public static void doGet(String url, int resId, Handler handler, Map<String, Object> jo, Object reqTag) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        // Each entry is appended as key=value& directly after url, so url must already end in "?"
        // or "&". Values are written in their string form without URL encoding. For example, url
        // "list?" with {page=1, size=20} gives "list?page=1&size=20&", and the trailing "&" is cut
        // below. The order follows the map's iteration order.
        for (String key : jo.keySet()) {
            buffer.append(key).append("=").append(jo.get(key)).append("&");
        }

        // 去掉末尾多余的"&"
        String fullUrl = jo.isEmpty() ? buffer.toString() : buffer.substring(0, buffer.length() - 1);
        // Goes through the four-argument doGet, so the default headers apply and resId becomes the
        // request id.
        doGet(fullUrl, resId, handler, reqTag);

    }


}
