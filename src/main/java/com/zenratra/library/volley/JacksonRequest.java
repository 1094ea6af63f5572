/*
 * Builds Volley requests whose reply body, JSON or XML, is turned into an instance of the caller's
 * class with Gson. parseNetworkResponse decodes the bytes and uses isJSON to pick a path. For XML
 * it first converts the body through Resolve into a map and then into JSON text, and both paths
 * end in getResponse. getResponse gathers cookies from the reply headers and, unless the body
 * already carries a code, wraps the body as an object with code 0, the cookies, and the original
 * body under data. It then deserializes the result, which Volley hands to the listener given at
 * construction.
 */
package com.zenratra.library.volley;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenratra.library.util.Resolve;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 请求类
 *
 */
public class JacksonRequest<T> extends Request<T> {

    /**
     * Used in both directions: writing the XML map and the cookie map to JSON, and reading the
     * final JSON into mClazz. serializeNulls writes null entries as explicit nulls instead of
     * dropping them.
     */
    protected final Gson mapper = new GsonBuilder().serializeNulls().create();
    private final Response.Listener<T> mListener;
    /**
     * Target type for Gson; when the body is wrapped it must accept the fields code, cookie and
     * data.
     */
    private final Class<T> mClazz;
    /**
     * When null, getHeaders falls back to Volley's default headers.
     */
    private final Map<String, String> mHeaders;
    private final int JSON_NO = 0;
    private final int JSON_OBJECT = 1;
    private final int JSON_ARRAY = 2;
    private Context mContext;
    /**
     * 带请求头的构造方法
     *
     * @param url           连接地址；
     * @param clazz         需要构建的实体类。
     * @param headers       请求头。
     * @param listener      监听返回成功参数。
     * @param errorListener 监听失败返回参数。
     */
    public JacksonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, boolean shouldCache) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        this.mListener = listener;
        this.mContext = context;
        // 超时5秒，最多重试1次，退避倍数1。
        setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F));

        setShouldCache(shouldCache);

    }

    /**
     * 不带请求头的构造方法
     *
     * @param url           连接地址；
     * @param clazz         需要构建的实体类。
     * @param listener      监听返回成功参数。
     * @param errorListener 监听失败返回参数。
     */
    public JacksonRequest(int method, String url, Class<T> clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, boolean shouldCache) {
        this(method, url, clazz, null, listener, errorListener, context, shouldCache);
    }

    /**
     * 返回请求头信息。
     *
     * @return header
     * @throws AuthFailureError
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    /**
     * 返回成功数据。
     *
     * @param response 数据
     */
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * 获取返回字符串的编码方式，若不是UTF-8则返回UTF-8的编码。
     *
     * @param headers header
     * @return 编码方式
     */

    private String getCharset(Map<String, String> headers) {
        // 获取编码格式
        String charset = HttpHeaderParser.parseCharset(headers);
        // Any other charset is replaced, so a reply declaring ISO-8859-1, or with no charset at
        // all (Volley then reports ISO-8859-1), is still decoded as UTF8.
        if (!charset.equalsIgnoreCase("UTF-8") &&
                !charset.equalsIgnoreCase("UTF8")) {
            charset = "UTF8";
        }
        return charset;
    }

    /**
     * 网络请求返回为string，并获取更多成功信息
     *
     * @param response response
     * @return 请求成功数据
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            // 将返回数据实例化
            String result = new String(response.data, getCharset(response.headers)).trim();
            // Only the first non-blank character decides: a body starting with { or [ goes
            // straight to getResponse, and everything else is treated as XML.
            if (isJSON(result) != JSON_NO) {
                return getResponse(response, result, false);
            } else {
                // The trimmed text is re-encoded with the platform default charset for the XML
                // parser.
                InputStream in = new ByteArrayInputStream(result.getBytes());
                Map<String, Map<String, Object>> map = Resolve.getInstance().resolveXML(in);
                String json = mapper.toJson(map);
                return getResponse(response, json, true);
            }


        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // This branch also catches Gson's parsing exceptions and runtime failures from
            // Resolve, so every failure reaches the error listener as a ParseError.
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Example: a JSON body [1,2] with the header Set-Cookie: sid=abc; Path=/ becomes
     * {"code":0,"cookie":"{\"sid\":\"abc\"}","data":[1,2]} and is then read into mClazz.
     */
    @NonNull
    private Response<T> getResponse(NetworkResponse response, String result, boolean xml) {
        /// 返回cookie信息 存在<String, String>中。
        Pattern cookiePattern = Pattern.compile("Set-Cookie\\d*");
        Map<String, String> dataMap = new LinkedHashMap<>();
        for (String key : response.headers.keySet()) {
            Matcher cookieMatcher = cookiePattern.matcher(key);
            // find() matches anywhere in the case-sensitive key, so Set-Cookie2 counts too, while
            // a lower-case set-cookie key does not.
            if (cookieMatcher.find()) {
                String setCookie = response.headers.get(key);
                // 没有属性的cookie不含分号，此时取整个值
                int end = setCookie.indexOf(";");
                String pair = end >= 0 ? setCookie.substring(0, end) : setCookie;
                // The limit of 2 keeps an empty value, so "sid=" gives an empty string. The value
                // keeps any further "=": "t=a=b" stores "a=b". A repeated name overwrites
                // the earlier value.
                String[] split = pair.split("=", 2);
                dataMap.put(split[0], split.length > 1 ? split[1] : "");
            }
        }
        // 将cookie转换成josn格式
        String mapJson = mapper.toJson(dataMap);
        Response<T> result1;
        // 判断返回数据是jsonobject还是array
        if (isJSON(result) == JSON_OBJECT) {
            // A top-level "code" key skips the wrapping. Converted XML keeps the substring test:
            // its readers take a reply that holds <code> anywhere unwrapped.
            JsonObject bodyJson = mapper.fromJson(result.trim(), JsonObject.class);
            if (xml ? !result.contains("code") : !bodyJson.has("code")) {
               /*
                先判断是否含有code，若没有则给它添加code，cookie，data。

                 */
                JsonObject rsJson = new JsonObject();
                rsJson.add("code", new JsonPrimitive(0));
                // toJsonTree of the already serialized string yields a JSON string, so cookie
                // holds escaped JSON text rather than a nested object.
                rsJson.add("cookie", mapper.toJsonTree(mapJson));
                rsJson.add("data", bodyJson);
                result = rsJson.toString();
            }
            // When a code is present, the body is read as is, so it must itself match mClazz.
            result1 = Response.success(mapper.fromJson(result, mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } else {
           /*
                先将他变成jsonArray，然后给它添加code，cookie，data。

                 */
            JsonArray resultArray = mapper.fromJson(result.trim(), JsonArray.class);
            // Arrays are always wrapped, since they have no keys that could hold a code.
            JsonObject rsJson = new JsonObject();
            rsJson.add("code", new JsonPrimitive(0));
            rsJson.add("cookie", mapper.toJsonTree(mapJson));
            rsJson.add("data", resultArray);
            result1 = Response.success(mapper.fromJson(rsJson.toString(), mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));

        }
        return result1;
    }

    /**
     * 判断返回是否为JSON格式
     */
    private int isJSON(String result) {

        // Strips a byte order mark, which trim leaves in place, and then all whitespace, so a
        // reply beginning with a BOM, spaces or line breaks before { still counts as JSON.
        String s = new String(result).replace("\ufeff", "");
        String tempJsonStr = s.replaceAll("\\r\\n", ""); //去除换行符
        tempJsonStr = tempJsonStr.replaceAll("\\s", ""); //去除所有空格,包括首尾、中间
        tempJsonStr = tempJsonStr.replaceAll("\\n", "");

        // At least two characters are required, so a lone { is JSON_NO. Only the first character
        // is checked, so text such as {abc is still classed as an object and fails later in Gson.
        if (tempJsonStr != null && tempJsonStr.length() >= 2) {
            if (tempJsonStr.startsWith("{")) {
                return JSON_OBJECT;
            } else if (tempJsonStr.startsWith("[")) {
                return JSON_ARRAY;
            } else {
                return JSON_NO;
            }

        }
        return JSON_NO;

    }
}
