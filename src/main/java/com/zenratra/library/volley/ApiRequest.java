/*
 * Builds Volley requests for GET, JSON POST, multipart form POST and multipart file upload, and
 * reports each outcome to an Android Handler. Every entry point first checks connectivity; when
 * offline, it sends RES_NETWORK_AVAILABLE through handleError without creating a request.
 * Otherwise it creates a JacksonRequest for dataCls and wires MyResponseListener and
 * MyResponseErrorListener to the same handler and bundle. It then adds the request to
 * VolleyRequestManager under tag, so cancelAll can drop it. The handler receives a Message whose
 * what is RES_SUCCESS with the parsed object, or RES_ERROR with the VolleyError, and the bundle,
 * if any, is attached as its data.
 */
package com.zenratra.library.volley;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zenratra.library.BaseApplication;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MapUtils;
import com.zenratra.library.util.MimeTypesTools;
import com.zenratra.library.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiRequest {
    public static final String TAG = ApiRequest.class.getSimpleName();

    /**
     * What codes for handler messages. They do not overlap the 0 to 3 codes that
     * UpdateVersionByDownloadManager uses for its own messages on the same handler.
     */
    public static final int RES_SUCCESS = 61681;
    /**
     * 错误状态
     */
    public static final int RES_ERROR = 61682;
    /**
     * 网络不可用
     */
    public static final int RES_NETWORK_AVAILABLE = 61683;

    /**
     * Shorthand for a cached GET with default headers and no bundle.
     */
    public static <T> void doGet(Context context, String url, Class<T> dataCls, Handler handler, Object tag) {
        doGet(context, url, dataCls, handler, true, null, tag);
    }

    /**
     * Cached GET with default headers whose result message carries bundle; no cancel tag is set.
     */
    public static <T> void doGet(Context context, String url, Class<T> dataCls, Handler handler, Bundle bundle) {
        doGet(context, url, dataCls, handler, true, bundle, null);
    }

    /**
     * Headers come from ApiHelper.makeHeaders(), built fresh at call time.
     */
    public static <T> void doGet(Context context, final String url, Class<T> dataCls, final Handler handler, boolean cache , final Bundle bundle, final Object tag) {
        doGet(context, url, dataCls, handler, cache, bundle, tag, ApiHelper.makeHeaders());
    }

    /**
     * cache is passed through to JacksonRequest, whereas every POST variant below passes false.
     */
    public static <T> void doGet(Context context, final String url, Class<T> dataCls, final Handler handler, boolean cache , final Bundle bundle, final Object tag, final Map<String, String> headers) {
        if (!NetworkUtils.isNetworkConnected()) {
            Log.i(TAG, "network is not available, try later");
            handleError(null, handler, bundle, RES_NETWORK_AVAILABLE);
        } else {
            JacksonRequest<T> request = new JacksonRequest<T>(Request.Method.GET, url, dataCls, headers,
                    new MyResponseListener<>(url, handler, bundle),
                    new MyResponseErrorListener(handler, bundle),
                    context, cache);
            // cancelAll ignores a null tag, so requests queued without one cannot be cancelled
            // through it.
            VolleyRequestManager.addRequest(request, tag);
        }
    }

    /**
     * JSON POST with ApiHelper.makePostHeaders() and no bundle.
     */
    public static <T> void doPost(Context context, String url, Class<T> dataCls, Handler handler, Object content, Object tag) {
        doPost(context, url, dataCls, handler, content, null, tag, ApiHelper.makePostHeaders());
    }

    /**
     * Same as the overload above, except that the result message also carries bundle.
     */
    public static <T> void doPost(Context context, String url, Class<T> dataCls, Handler handler, Object content, Bundle bundle, Object tag) {
        doPost(context, url, dataCls, handler, content, bundle, tag, ApiHelper.makePostHeaders());
    }

    /**
     * Sends content as multipart/form-data text fields. With content {"a":"1"} and boundary B, the
     * body is: a --B line, a Content-Disposition line naming a, a blank line, a line holding 1,
     * then a closing --B-- line, each ended by CRLF. Every value is cast to String, so a
     * non-String value throws ClassCastException while the body is built.
     */
    public static <T> void postForForm(Context context, final String url, Class<T> dataCls, final Handler handler, final Map content, final Bundle bundle, final Object tag, final Map<String, String> headers) {
        if (!NetworkUtils.isNetworkConnected()) {
            Log.i(TAG, "network is not available, try later");
            handleError(null, handler, bundle, RES_NETWORK_AVAILABLE);
        } else {
            JacksonRequest<T> request = new JacksonRequest<T>(Request.Method.POST, url, dataCls, headers,
                    new MyResponseListener<>(url, handler, bundle),
                    new MyResponseErrorListener(handler, bundle),
                    context, false) {
                // One random boundary per request object, shared by getBody and
                // getBodyContentType. The two must match, or the server cannot split the parts.
                String BOUNDARY = UUID.randomUUID().toString();

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body;
                    // A null map falls back to the superclass body, while an empty map yields only
                    // the closing boundary line.
                    if (content == null) {
                        body = super.getBody();
                    } else {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        for (Iterator iterator = content.entrySet().iterator(); iterator.hasNext(); ) {
                            StringBuilder sb = new StringBuilder();
                            Map.Entry e = (Map.Entry) iterator.next();
                            sb.append("--");
                            sb.append(BOUNDARY);
                            sb.append("\r\n");
                            sb.append("Content-Disposition: form-data;");
                            sb.append("name=\"");
                            sb.append(e.getKey());
                            sb.append("\"");
                            sb.append("\r\n");
                            sb.append("\r\n");
                            sb.append((String) e.getValue());
                            sb.append("\r\n");
                            try {
                                // Exceptions while writing a field are only printed, and the loop
                                // carries on with the next field.
                                bos.write(sb.toString().getBytes("utf-8"));
                            } catch (UnsupportedEncodingException uee) {
                                uee.printStackTrace();
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }

                        // The closing delimiter adds two trailing dashes after the boundary to
                        // mark the end of the multipart body.
                        String endLine = "--" + BOUNDARY + "--\r\n";
                        try {
                            bos.write(endLine.toString().getBytes("utf-8"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        body = bos.toByteArray();
                    }

                    return body;
                }

                @Override
                public String getBodyContentType() {
                    return "multipart/form-data; boundary=" + BOUNDARY;
                }
            };
            VolleyRequestManager.addRequest(request, tag);
        }
    }

    /**
     * Uploads the text fields, then one part per file, pairing files.get(i) with fileKeys[i], so
     * fileKeys needs at least as many entries as files. A null file entry still gets a part, with
     * an empty filename and no content bytes.
     */
    public static <T> void postFile(Context context, final String url, final List<File> files, final String[] fileKeys, Class<T> dataCls, final Handler handler, final Map content, final Bundle bundle, final Object tag, final Map<String, String> headers) {
        if (!NetworkUtils.isNetworkConnected()) {
            Log.i(TAG, "network is not available, try later");
            handleError(null, handler, bundle, RES_NETWORK_AVAILABLE);
        } else {
            JacksonRequest<T> request = new JacksonRequest<T>(Request.Method.POST, url, dataCls, headers,
                    new MyResponseListener<>(url, handler, bundle),
                    new MyResponseErrorListener(handler, bundle),
                    context, false) {
                public static final String LINE_END = "\r\n";
                public final String PREFIX = "--";
                public final String BOUNDARY = UUID.randomUUID().toString();

                @Override
                public byte[] getBody() throws AuthFailureError {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();

                    // Text fields come first and are encoded as in postForForm; a null or empty
                    // map is skipped.
                    if (MapUtils.isNotEmpty(content)) {
                        for (Iterator iterator = content.entrySet().iterator(); iterator.hasNext(); ) {
                            StringBuilder sb = new StringBuilder();
                            Map.Entry e = (Map.Entry) iterator.next();
                            sb.append("--");
                            sb.append(BOUNDARY);
                            sb.append("\r\n");
                            sb.append("Content-Disposition: form-data;");
                            sb.append("name=\"");
                            sb.append(e.getKey());
                            sb.append("\"");
                            sb.append("\r\n");
                            sb.append("\r\n");
                            sb.append((String) e.getValue());
                            sb.append("\r\n");
                            try {
                                bos.write(sb.toString().getBytes("utf-8"));
                            } catch (UnsupportedEncodingException uee) {
                                uee.printStackTrace();
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                    }

                    try {
                        // The loop count comes from files alone, so extra entries in fileKeys are
                        // ignored.
                        int fileCount = CollectionUtils.size(files);
                        for (int i = 0; i < fileCount; i++) {
                            StringBuffer sb = new StringBuffer();
                            File file = files.get(i);
                            String fileKey = fileKeys[i];
                            String fileName = "";
                            if (file != null) {
                                fileName = file.getName();
                            }
                            sb.append("--").append(BOUNDARY).append("\r\n");
                            sb.append("Content-Disposition:form-data; " + "name=\"" + fileKey + "\"; " + "filename=\"" + fileName + "\"" + "\r\n");
                            // The MIME type is looked up from the file name. The part header is
                            // encoded with the platform default charset, whereas the text fields
                            // use UTF-8.
                            sb.append("Content-Type:" + MimeTypesTools.getMimeType(BaseApplication.getInstance(), fileName) + "\r\n");
                            sb.append("\r\n");
                            bos.write(sb.toString().getBytes());
                            if (file != null) {
                                // Each file is copied fully into memory in 1024-byte reads, so the
                                // body grows with the total size of all files.
                                InputStream is = new FileInputStream(file);
                                byte[] bytes = new byte[1024];
                                int len = 0;
                                int curLen = 0;
                                while ((len = is.read(bytes)) != -1) {
                                    curLen += len;
                                    bos.write(bytes, 0, len);
                                }
                                is.close();
                            }
                            // A CRLF ends each file's content before the next boundary line.
                            bos.write("\r\n".getBytes());
                        }
                    } catch (FileNotFoundException e) {
                        // Read failures are rethrown as IllegalStateException, so getBody fails
                        // rather than returning a partial body.
                        throw new IllegalStateException("failed to read upload file", e);
                    } catch (IOException e) {
                        throw new IllegalStateException("failed to read upload file", e);
                    }

                    String endLine = "--" + BOUNDARY + "--\r\n";
                    try {
                        bos.write(endLine.toString().getBytes("utf-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return bos.toByteArray();
                }

                @Override
                public String getBodyContentType() {
                    return "multipart/form-data; boundary=" + BOUNDARY;
                }
            };
            VolleyRequestManager.addRequest(request, tag);
        }
    }

    /**
     * Variant in which every file part uses the same fileKey, so the server receives that field
     * name once per file. Elements of files must be non-null, because getName and FileInputStream
     * are called on each one directly.
     */
    public static <T> void postFile(Context context, final String url, final List<File> files, final String fileKey, Class<T> dataCls, final Handler handler, final Map content, final Bundle bundle, final Object tag, final Map<String, String> headers) {
        if (!NetworkUtils.isNetworkConnected()) {
            Log.i(TAG, "network is not available, try later");
            handleError(null, handler, bundle, RES_NETWORK_AVAILABLE);
        } else {
            JacksonRequest<T> request = new JacksonRequest<T>(Request.Method.POST, url, dataCls, headers,
                    new MyResponseListener<>(url, handler, bundle),
                    new MyResponseErrorListener(handler, bundle),
                    context, false) {
                public static final String LINE_END = "\r\n";
                public final String PREFIX = "--";
                public final String BOUNDARY = UUID.randomUUID().toString();

                @Override
                public byte[] getBody() throws AuthFailureError {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();

                    if (MapUtils.isNotEmpty(content)) {
                        for (Iterator iterator = content.entrySet().iterator(); iterator.hasNext(); ) {
                            StringBuilder sb = new StringBuilder();
                            Map.Entry e = (Map.Entry) iterator.next();
                            sb.append("--");
                            sb.append(BOUNDARY);
                            sb.append("\r\n");
                            sb.append("Content-Disposition: form-data;");
                            sb.append("name=\"");
                            sb.append(e.getKey());
                            sb.append("\"");
                            sb.append("\r\n");
                            sb.append("\r\n");
                            sb.append((String) e.getValue());
                            sb.append("\r\n");
                            try {
                                bos.write(sb.toString().getBytes("utf-8"));
                            } catch (UnsupportedEncodingException uee) {
                                uee.printStackTrace();
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                    }

                    try {
                        int fileCount = CollectionUtils.size(files);
                        for (int i = 0; i < fileCount; i++) {
                            StringBuffer sb = new StringBuffer();
                            File file = files.get(i);
                            sb.append("--").append(BOUNDARY).append("\r\n");
                            sb.append("Content-Disposition:form-data; " + "name=\"" + fileKey + "\"; " + "filename=\"" + file.getName() + "\"" + "\r\n");
                            sb.append("Content-Type:" + MimeTypesTools.getMimeType(BaseApplication.getInstance(), file.getName()) + "\r\n");
                            sb.append("\r\n");
                            String params = sb.toString();
                            // Logs each part header before its file bytes are appended.
                            Log.i(ApiRequest.TAG, "post file parms=" + params);
                            bos.write(params.getBytes());

                            InputStream is = new FileInputStream(file);
                            byte[] bytes = new byte[1024];
                            int len = 0;
                            int curLen = 0;
                            while ((len = is.read(bytes)) != -1) {
                                curLen += len;
                                bos.write(bytes, 0, len);
                            }
                            is.close();
                            bos.write("\r\n".getBytes());
                        }
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException("failed to read upload file", e);
                    } catch (IOException e) {
                        throw new IllegalStateException("failed to read upload file", e);
                    }

                    String endLine = "--" + BOUNDARY + "--\r\n";
                    try {
                        bos.write(endLine.toString().getBytes("utf-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return bos.toByteArray();
                }

                @Override
                public String getBodyContentType() {
                    return "multipart/form-data; boundary=" + BOUNDARY;
                }
            };
            VolleyRequestManager.addRequest(request, tag);
        }
    }

    /**
     * Sends content serialized to JSON as a UTF-8 body, and a null content gives a null body. The
     * JSON text is logged at verbose level together with the url.
     */
    public static <T> void doPost(final Context context, final String url, Class<T> dataCls, final Handler handler, final Object content, final Bundle bundle, final Object tag, final Map<String, String> headers) {
        if (!NetworkUtils.isNetworkConnected()) {
            Log.i(TAG, "network is not available, try later");
            handleError(null, handler, bundle, RES_NETWORK_AVAILABLE);
        } else {
            JacksonRequest<T> request = new JacksonRequest<T>(Request.Method.POST, url, dataCls, headers,
                    new MyResponseListener<>(url, handler, bundle),
                    new MyResponseErrorListener(handler, bundle),
                    context, false) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] bs = null;
                    try {
                        if (content != null) {
                            String str = mapper.toJson(content);
                            Log.v(ApiRequest.TAG, String.format("content sent for url %s : %s", url, str));
                            bs = str.getBytes("utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is only logged and leaves bs null, the same result
                        // as a null content.
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes int utf-8");
                    }
                    return bs;
                }

                @Override
                public String getBodyContentType() {
                    // Declares UTF-8 JSON to match the bytes produced in getBody.
                    return "application/json;charset=utf-8";
                }
            };
            VolleyRequestManager.addRequest(request, tag);
        }
    }

    /**
     * Wraps err as msg.obj (null in the offline case) with what set to resError, and attaches
     * bundle. The message is sent only when handler is non-null; with a null handler it is
     * obtained but never sent.
     */
    public static void handleError(VolleyError err, Handler handler, Bundle bundle, int resError) {
        Log.w(TAG, "failed to handle volley request", err);
        Message msg = Message.obtain(handler, resError, err);
        if (bundle != null) {
            msg.setData(bundle);
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * A null tag is ignored rather than passed on to VolleyRequestManager.
     */
    public static void cancelAll(Object tag) {
        if (tag != null) {
            VolleyRequestManager.cancelAll(tag);
        }
    }

    /**
     * Turns any Volley failure into a RES_ERROR message carrying the VolleyError and the request's
     * bundle.
     */
    private static class MyResponseErrorListener implements Response.ErrorListener {
        private final Handler handler;
        private final Bundle bundle;

        public MyResponseErrorListener(Handler handler, Bundle bundle) {
            this.handler = handler;
            this.bundle = bundle;
        }

        @Override
        public void onErrorResponse(VolleyError err) {
            ApiRequest.handleError(err, handler, bundle, RES_ERROR);
        }
    }

    /**
     * Turns a parsed response into a RES_SUCCESS message with the object as obj. The log line uses
     * the object's toString, so large responses produce long log entries.
     */
    private static class MyResponseListener<T> implements Response.Listener<T> {
        private final String url;
        private final Handler handler;
        private final Bundle bundle;

        public MyResponseListener(String url, Handler handler, Bundle bundle) {
            this.url = url;
            this.handler = handler;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(T t) {
            Log.i(TAG, String.format("request for %s answer: %s", url, t));
            // Message.obtain returns a pooled message already aimed at handler. It is sent only
            // when handler is non-null; otherwise the response is dropped after logging.
            Message msg = Message.obtain(handler, RES_SUCCESS, t);
            if (bundle != null) {
                msg.setData(bundle);
            }
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }
}
