package com.zenratra.library.util;

import com.zenratra.library.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as a multipart/form-data POST, with extra form fields. The upload runs on its
 * own thread; the result and the progress go to the {@link OnUploadProcessListener}, on that
 * thread.
 */
public class UploadUtil {

    /** Upload done: the message is the response body. */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** The file does not exist. */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** The server answered with an error status, or the connection failed. */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static final String CHARSET = "utf-8";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    private static UploadUtil instance;

    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * Starts the upload on a new thread.
     *
     * @param file       the file to send
     * @param fileKey    the form field name of the file
     * @param requestURL the address to POST to
     * @param params     further form fields, may be null
     */
    public void uploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> params) {
        // The listener set before this call gets this upload's callbacks.
        final OnUploadProcessListener listener = onUploadProcessListener;
        if (file == null || !file.exists()) {
            sendMessage(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, requestURL, params, listener);
            }
        }).start();
    }

    private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> params,
                              OnUploadProcessListener listener) {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            ByteArrayOutputStream head = new ByteArrayOutputStream();

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                            .append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue());
                    sb.append(LINE_END);
                    head.write(sb.toString().getBytes(CHARSET));
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX).append(boundary).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
                    .append(file.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type: ")
                    .append(MimeTypesTools.getMimeType(BaseApplication.getInstance(), file.getName()))
                    .append(LINE_END);
            sb.append(LINE_END);
            head.write(sb.toString().getBytes(CHARSET));

            conn.setFixedLengthStreamingMode((int) (head.size() + file.length()
                    + (LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET).length));
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            head.writeTo(dos);

            if (listener != null) {
                listener.initUpload((int) file.length());
            }
            InputStream is = new FileInputStream(file);
            try {
                byte[] bytes = new byte[1024];
                int len;
                int curLen = 0;
                while ((len = is.read(bytes)) != -1) {
                    curLen += len;
                    dos.write(bytes, 0, len);
                    if (listener != null) {
                        listener.onUploadProcess(curLen);
                    }
                }
            } finally {
                is.close();
            }
            dos.write(LINE_END.getBytes(CHARSET));
            dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
            dos.flush();
            dos.close();

            int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                sendMessage(listener, UPLOAD_SUCCESS_CODE, readBody(conn.getInputStream()));
            } else {
                sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String readBody(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), CHARSET);
        } finally {
            input.close();
        }
    }

    private void sendMessage(OnUploadProcessListener listener, int responseCode, String message) {
        if (listener != null) {
            listener.onUploadDone(responseCode, message);
        }
    }

    /**
     * Upload callbacks. They are called on the upload thread (onUploadDone for a missing file on
     * the caller's thread).
     */
    public interface OnUploadProcessListener {
        /**
         * @param responseCode {@link #UPLOAD_SUCCESS_CODE} with the response body as message, or
         *                     an error code with a description
         */
        void onUploadDone(int responseCode, String message);

        /**
         * @param uploadSize bytes of the file sent so far
         */
        void onUploadProcess(int uploadSize);

        /**
         * @param fileSize size of the file in bytes
         */
        void initUpload(int fileSize);
    }
}
