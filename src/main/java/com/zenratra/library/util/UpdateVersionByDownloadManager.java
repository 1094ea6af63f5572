/*
 * Checks a server-described app version against the installed one, offers an update dialog and
 * downloads the new APK through the system DownloadManager. A version request's result arrives on
 * handler as an ApiRequest RES_SUCCESS or RES_ERROR message. A newer versionCode queues
 * UPDATE_NOTIFY, which opens showUpdateDialog, and its OK button calls downloadFile. The enqueued
 * download id is saved in the "update" store under "downloadId", and checkUpdate reads it back to
 * ask DownloadCompleteReceiver for that download's status. One shared instance is built by
 * getInstance and dropped by onDestroy.
 */
package com.zenratra.library.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenratra.library.R;
import com.zenratra.library.receiver.DownloadCompleteReceiver;
import com.zenratra.library.volley.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class UpdateVersionByDownloadManager {
    private static final String TAG = UpdateVersionByDownloadManager.class.getSimpleName();
    private static final String DOWNLOAD_ID = "downloadId";
    private static final int UPDATE_NOTIFY = 0;
    private static final int DOWN_ERROR = 1;
    private static final int GET_UPDATE_INFO_ERROR = 2;
    private static final int INSTALL_ERROR = 3;
    /**
     * Value of the server's force field that marks an update as mandatory. The static force field
     * holds the last value read, so it survives onDestroy and is shared by every instance.
     */
    private static final int FORCE = 1;
    private static int force = 0;
    private Context mContext;
    private boolean isNotify;
    public static UpdateVersionByDownloadManager instance;
    private DownloadManager downloadManager;
    private File file;
    /**
     * Starts with a null res, so downloadFile() and showUpdateDialog only work after a RES_SUCCESS
     * message has replaced this bean with a parsed response.
     */
    private AndroidVersionBean androidVersionBean = new AndroidVersionBean();

    /**
     * Built with no looper argument, so it is bound to the looper of the thread that constructs
     * the singleton; messages from ApiRequest and from this class are handled there one at a time,
     * in arrival order.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the parsed response. For example, installed versionCode 12 against
                // server versionCode 13 stores force and queues UPDATE_NOTIFY, while 13 against 13
                // only shows the up-to-date toast when isNotify is set. A null obj or a null res
                // does nothing.
                case ApiRequest.RES_SUCCESS:
                    if (msg.obj != null) {
                        androidVersionBean = (AndroidVersionBean) msg.obj;
                        if (androidVersionBean != null) {
                            int versionCodeNow = SystemUtils.getMyVersionCode(mContext);
                            AndroidVersionBean.Result result = androidVersionBean.getRes();

                            if (result != null) {
                                int updateCode = result.getVersionCode();
                                if (versionCodeNow < updateCode) {
                                    force = result.getForce();
                                    // The dialog is opened through a second message rather than
                                    // directly, so it is shown on a later dispatch of the same
                                    // looper.
                                    Message msg1 = new Message();
                                    msg1.what = UPDATE_NOTIFY;
                                    handler.sendMessage(msg1);
                                } else {
                                    if (isNotify) {
                                        Toast.makeText(mContext, R.string.zuixintishi, Toast.LENGTH_SHORT).show();
                                    }
                                    Log.d(TAG, "已经是最新版本");
                                }
                            }
                        } else {
                            Message msg1 = new Message();
                            msg1.what = GET_UPDATE_INFO_ERROR;
                            handler.sendMessage(msg1);
                        }
                    }
                    break;
                // Volley error responses are turned into GET_UPDATE_INFO_ERROR, which only logs.
                case ApiRequest.RES_ERROR:
                    Message msg1 = new Message();
                    msg1.what = GET_UPDATE_INFO_ERROR;
                    handler.sendMessage(msg1);
                    break;
                case UPDATE_NOTIFY:
                    showUpdateDialog();
                    break;
                case DOWN_ERROR:
                    Log.i(TAG, "下载新版本失败");
                case INSTALL_ERROR:
                    Toast.makeText(mContext, mContext.getString(R.string.failed_install), Toast.LENGTH_LONG).show();
                    break;
                case GET_UPDATE_INFO_ERROR:
                    Log.i(TAG, "获取服务器更新信息失败");
                    break;
            }
        }
    };

    private UpdateVersionByDownloadManager(Context context) {
        mContext = context;
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The first caller's Context is kept for the life of the instance, and contexts passed later
     * are ignored until onDestroy clears instance. The second null check under the class lock
     * stops two threads that both saw null from each building an instance.
     */
    public static UpdateVersionByDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateVersionByDownloadManager.class) {
                if (instance == null) {
                    instance = new UpdateVersionByDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param isNotify 已是最新版本时是否提示
     */
    public void checkUpdate(String updateUrl, boolean isNotify) {
        // isNotify is read later by the handler when a response shows no newer version. A status
        // query runs only when a non-zero download id is stored, so nothing is queried before the
        // first downloadFile call.
        this.isNotify = isNotify;
        if (StoreShareValue.getLong(DOWNLOAD_ID, Long.valueOf(0), mContext, "update") != 0) {
            DownloadCompleteReceiver.queryDownloadStatus(mContext,downloadManager);
        }
    }

    /**
     * Precondition: a RES_SUCCESS response with a non-null res has been handled; otherwise
     * getRes() returns null here.
     */
    public void downloadFile() {
        downloadFile(androidVersionBean.getRes().getUrl());
    }

    public void downloadFile(String url) {
        // Without mounted external storage nothing is enqueued, and only the sd_unmounted toast is
        // shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            DownloadManager.Request down = new DownloadManager.Request(
                    Uri.parse(url));
            // Both mobile and Wi-Fi networks are allowed, so the download does not wait for Wi-Fi.
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            down.setVisibleInDownloadsUi(true);
            down.setTitle(ResourceUtils.getString(R.string.update_notify_downloading));
            //进入下载所在地
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();//创建文件夹
            }

            // Any earlier 24pi.apk is removed so the new download can take the same fixed name in
            // the public Downloads folder.
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "24pi.apk");
            if (file.exists()) {
                file.delete();
            }
            //设置下载后文件存放的位置
            down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "24pi.apk");
            // The id returned by enqueue overwrites any earlier stored id, so checkUpdate only
            // follows the latest download.
            Long id = downloadManager.enqueue(down);
            //获取系统分配的新版本下载的id
            StoreShareValue.putLong(DOWNLOAD_ID, id, mContext, "update");

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.sd_unmounted), Toast.LENGTH_SHORT).show();
        }
    }

    protected void showUpdateDialog() {
        // mContext must be able to host a dialog. The dialog cannot be dismissed by back press or
        // an outside touch, so the user has to pick a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);//不可取消
        builder.setTitle(ResourceUtils.getString(R.string.update_dialog_title));
        // The message format string receives the server's versionName as its only argument.
        builder.setMessage(String.format(ResourceUtils.getString(R.string.update_dialog_message), androidVersionBean.getRes().getVersionName()));
        builder.setPositiveButton(ResourceUtils.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadFile();

                if (force == FORCE) {
                }
            }
        });

        // A mandatory update (force equal to FORCE) gets no cancel button, which leaves OK, and
        // with it the download, as the only way out.
        if (force != FORCE) {
            builder.setNegativeButton(ResourceUtils.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Clears the context and the shared instance so the next getInstance call builds a fresh one.
     * Messages still queued on handler after this would find mContext null.
     */
    public void onDestroy() {
        mContext = null;
        instance = null;
    }

    /**
     * Gson-mapped shape of the version response: a top-level res object holding versionCode, url,
     * versionName and force.
     */
    public class AndroidVersionBean {

        @SerializedName("res")
        @Expose
        private Result res;

        public Result getRes() {
            return res;
        }

        public void setRes(Result res) {
            this.res = res;
        }

        /**
         * versionCode is compared with the installed code, url feeds downloadFile(), versionName
         * fills the dialog text, and force is compared with FORCE.
         */
        public class Result {
            @SerializedName("versionCode")
            @Expose
            private int versionCode;
            @SerializedName("url")
            @Expose
            private String url;
            @SerializedName("versionName")
            @Expose
            private String versionName;
            @SerializedName("force")
            @Expose
            private int force;

            public int getVersionCode() {
                return versionCode;
            }

            public String getUrl() {
                return url;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public int getForce() {
                return force;
            }

            public void setForce(int force) {
                this.force = force;
            }
        }

    }

}
