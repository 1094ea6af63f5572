/*
 * Checks a remote version document for its Android entry and compares that entry's dev and mindev
 * codes with the installed version code. It then drives the dialogs that follow: an update prompt,
 * then a download dialog whose progress bar is fed by a worker thread, then the system installer.
 * Everything lives on one shared instance, so values written by one step are read by later ones:
 * the chosen entry, the forced-update flag, the dialog texts and the cancel flag. Callers run init
 * before checkUpdate. When the user declines or cancels, or the check fails, an empty message goes
 * to the caller's handler, except in a forced update, where the process exits.
 */
package com.talranix.investnurse.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.volley.ApiRequest;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.Parse;
import com.talranix.kedelllibrary.utils.Resolve;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 更新管理器
 */
public class UpdateManager {
    /**
     * Held weakly; every user calls get() and does nothing further once the context has been
     * collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Set by the download dialog's cancel button and polled by the worker after each written
     * chunk; init resets it so a later check can download again.
     */
    private boolean isInterceptDownload = false;
    /**
     * Percentage written by the download thread and read by the progress handler on message 1.
     */
    private int progress = 0;
    /**
     * True when the installed version is below mindev, making the update mandatory; declining,
     * cancelling or a failed download then calls System.exit instead of notifying the caller.
     */
    private boolean flag = false;
    /**
     * True for the startup check. When already up to date, when no entry is found or when a
     * download fails, it makes the manager message the caller instead of showing a toast or just
     * closing the dialog. It also selects the left button label.
     */
    private boolean isFirst;
    /**
     * Downloads run on a pooled background thread, so the blocking HTTP reads stay off the looper
     * thread.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private String title;
    private String leftBtMsg;
    private String rightBtMsg;
    private ProgressBar progressBar;
    /**
     * Whole parsed version document; parserJson reads its item list to find the Android entry.
     */
    private Map<String, Map<String, Object>> dataXML;
    /**
     * onDestroy clears this, so the next getInstance builds a fresh manager with new handlers and
     * a new network helper.
     */
    public static UpdateManager um;
    /**
     * Caller's handler for the proceed message; the weak reference does not keep the caller
     * reachable.
     */
    WeakReference<Handler> mHandler;
    /**
     * Download dialog, kept so the progress handler can close it when the download ends or fails.
     */
    AlertDialog builders;
    /**
     * Android entry of the version document; its vname, text, url, title, dev and mindev values
     * feed the prompt, the download URL and the file name.
     */
    Map<String, Object> info;

    /**
     * Private, so instances come only from getInstance.
     */
    private UpdateManager() {

    }

    /**
     * 获取单例模式
     */
    public static synchronized UpdateManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (um == null) {
            um = new UpdateManager();
        }
        return um;
    }

    /**
     * 取消下载放弃更新走向登录
     */
    private void sendEmptyMessage() {
        // Does nothing when no handler was set, when onDestroy cleared it or when it was
        // collected; otherwise posts 0x8100, the same code the download thread uses for its
        // completion notice.
        if (mHandler != null) {
            Handler handler = mHandler.get();
            if (handler != null) {
                handler.sendEmptyMessage(0x8100);
            }
        }
    }

    /**
     * 初始化
     */
    public UpdateManager init(WeakReference<Context> context, boolean isFirst) {
        // Must run before checkUpdate, because the response callback and the dialogs read the
        // context and isFirst set here; returns the singleton for chaining.
        this.mContext = context;
        this.isFirst = isFirst;
        this.isInterceptDownload = false;
        return um;
    }


    /**
     * 置空操作 用户onDestrye()方法种时时关闭UpdateManager
     */
    public void onDestroy() {
        // Later calls to getInstance create a new instance instead of reusing this one.
        mContext = null;
        mHandler = null;
        netDataHelper = null;
        netHandler = null;
        builders = null;
        um = null;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(WeakReference<Handler> handler) {
        //设置当先更新界面的handler
        this.mHandler = handler;
        // 发出HTTP请求
        String base = "http://updates.example/";
        String url = base.concat("xml/version.xml");
        // The response arrives on netHandler and is parsed in netDataHelper's callback; the
        // "Update" tag is what cancelAll matches when the user declines.
        ApiHelper.doGet(url, 4660, netHandler, "Update");
    }

    /**
     * 版本提示
     */
    private void showUpdateDialog(final Handler handler) {
        Context context = mContext.get();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setIcon(context.getResources().getDrawable(R.mipmap.glogo));
            // Reads info, so this runs only after parserJson has picked an Android entry.
            builder.setMessage("版  本:  " + getParse().isNull(info.get("vname")) + "\n" + getParse().isNull(info.get("text")));
            // 更新
            builder.setPositiveButton(rightBtMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 显示下载对话框
                    showDownloadDialog(handler);
                }
            });
            // 稍后更新
            builder.setNegativeButton(leftBtMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Drops any still-pending request tagged "Update" before leaving the update
                    // flow.
                    ApiRequest.cancelAll("Update");
                    if (flag) {
                        System.exit(0);
                    } else {
                        sendEmptyMessage();
                    }
                }
            });
            // Not cancelable, so back presses and outside touches cannot close the prompt without
            // one of the two button paths running.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 下载进度与结果处理
     */
    private Handler handler = new Handler() {
        // Bound to the looper of the thread that constructed this instance. The download thread
        // sends 1 after each read, 2 at end of stream and 3 on a URL or IO error.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case 1:
                    // progressBar is assigned in showDownloadDialog before the download is
                    // started, so it exists by the first message.
                    progressBar.setProgress(progress);
                    break;
                // 下载结束
                case 2:
                    // 4 is View.INVISIBLE; the download dialog is closed first and the installer
                    // is started afterwards.
                    progressBar.setVisibility(4);
                    builders.setView(null);
                    builders.dismiss();
                    // 安装文件
                    installApk();
                    break;
                case 3:
                    ToastUtil.showMessage("下载失败！");
                    // A failed forced update leaves nothing to fall back to, so the process ends
                    // here.
                    if (flag) {
                        System.exit(0);
                    } else {
                        // 取消下载走向登录
                        if (isFirst) {
                            UpdateManager.this.sendEmptyMessage();
                        } else {
                            builders.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载对话框
     */
    private void showDownloadDialog(final Handler handler) {
        // The dialog and its progress bar are created before downloadApk, so the handler has a bar
        // to update from the first chunk.
        Context context = mContext.get();
        if (context != null) {
            // 构造软件下载对话框
            builders = new AlertDialog.Builder(context).create();
            builders.setTitle("更新中...");
            builders.setIcon(context.getResources().getDrawable(R.mipmap.logo));
            // 给下载对话框增加进度条
            final LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.update_prgress, null);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            builders.setView(v);
            // 取消更新
            builders.setButton("取消下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 设置取消状态
                    isInterceptDownload = true;
                    // 取消下载退出程序
                    if (flag) {
                        System.exit(0);
                    } else {
                        sendEmptyMessage();
                    }
                }
            });
            builders.setCancelable(false);
            builders.show();
            // 下载文件
            downloadApk(handler);
        }
    }

    /**
     * 下载文件
     *
     * @param mHandler
     */
    private void downloadApk(Handler mHandler) {
        executorService.execute(new MyThread(mHandler));
    }

    /**
     * 下载文件
     */
    class MyThread implements Runnable {

        /**
         * Whatever showDownloadDialog received. It is used only for the 0x8100 notice and as the
         * obj of failure messages; progress goes through the outer handler field.
         */
        private Handler mHandler;

        public MyThread(Handler mHandler) {
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            final Context context = mContext.get();
            if (context != null) {
                // 判断SD卡是否存在
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提  示");
                            builder.setIcon(context.getResources().getDrawable(R.mipmap.glogo));
                            builder.setMessage("当前设备无SD卡，安装包无法下载");
                            // 确认
                            builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 取消下载退出程序
                                    if (flag) {
                                        System.exit(0);
                                    } else {
                                        UpdateManager.this.sendEmptyMessage();
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        }
                    });
                } else {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    HttpURLConnection conn = null;
                    try {
                        // 服务器上的APK
                        URL url = new URL(getParse().isNull(info.get("url")));
                        // 创建连接
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        // Total size in bytes from the response header, used as the progress
                        // denominator.
                        int length = conn.getContentLength();// 获取文件大小
                        // 创建输入流
                        is = conn.getInputStream();
                        // 下载路径
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TALRANIX/");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // installApk rebuilds exactly this path, so both must change together or
                        // the installer finds no file.
                        String apkFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TALRANIX/" + context.getString(R.string.app_name) + getParse().isNull(info.get("title")) + ".apk";
                        File ApkFile = new File(apkFile);
                        fos = new FileOutputStream(ApkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        // Reads 1 KB at a time. Example: with length 1024000 and count 512000,
                        // progress is (512000 / 1024000) * 100 = 50.
                        while (true) {
                            int numRead = is.read(buf);
                            // 更新数据
                            count += numRead;
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            handler.sendEmptyMessage(1);
                            // read returns -1 at end of stream; completion is signalled, the
                            // streams are closed and the method returns, skipping the code after
                            // the loop.
                            if (numRead <= 0) {
                                // 下载完成
                                handler.sendEmptyMessage(2);
                                fos.close();
                                is.close();
                                return;
                            }
                            fos.write(buf, 0, numRead);
                            if (isInterceptDownload) {
                                break;
                            }
                        }
                        // Reached only through the break after a cancel.
                        fos.close();
                        is.close();
                        // 未取消下载时通知界面
                        if (!isInterceptDownload && mHandler != null) {
                            mHandler.sendEmptyMessage(0x8100);
                        }
                    } catch (MalformedURLException e) {
                        // 下载失败
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = mHandler;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = mHandler;
                        handler.sendMessage(msg);
                    } finally {
                        // Closing again here releases the streams on every path, including
                        // exceptions; closing an already-closed stream has no effect.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }
        }
    }

    /**
     * 安装文件
     */
    private void installApk() {
        Context context = mContext.get();
        if (context != null) {
            // 文件路径
            File apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TALRANIX/" + context.getString(R.string.app_name) + getParse().isNull(info.get("title")) + ".apk");
            if (!apkfile.exists()) {
                return;
            }
            // 运行软件安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW with the package-archive MIME type hands the file to the system
            // installer.
            intent.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Must stay declared above netHandler, which reads this helper's handler while the instance is
     * being constructed.
     */
    NetDataHelper netDataHelper = new NetDataHelper<>(new SimpleNetResultCallback() {
        @Override
        public void failed(int what) {
            // 断网或者接口异常 若是自动登陆则进入登陆界面 手动更新则提示信息
            super.failed(what);
            // A network or server failure always messages the caller, whether or not this is the
            // startup check.
            sendEmptyMessage();
        }

        @Override
        public List parserJson(JsonObject jo, int what) {
            // Gson turns the JSON object into nested maps; Resolve then extracts the list stored
            // under "item".
            dataXML = JsonObjectUtil.getGson().fromJson(jo, Map.class);
            ArrayList<Map<String, Object>> data = Resolve.getInstance().getList(dataXML, "item");
            // The loop does not break, so if several items are titled Android the last one wins;
            // info keeps any earlier value when none matches.
            for (int i = 0; i < data.size(); i++) {
                if ("Android".equals(data.get(i).get("title"))) {
                    info = data.get(i);
                }
            }
            if (info != null) {
                Context context = mContext.get();
                if (context != null) {
                    // 本地与服务器上版本号
                    int versionCode = MyUtils.getInstance().getVersionCode(context);
                    // Example: with installed 10, dev 12 and mindev 11, both comparisons are true
                    // and the update is forced; with mindev 9 it is optional; with dev 10 no
                    // update is offered.
                    int dev = getParse().parseInt(info.get("dev"));
                    int mindev = getParse().parseInt(info.get("mindev"));
                    Log.i("服务器版本号：", "服务器版本号：" + dev);
                    if (isUpdate(versionCode, dev)) {
                        if (isUpdate(versionCode, mindev)) {
                            flag = true;
                            title = "重要更新";
                            leftBtMsg = "退  出";
                            rightBtMsg = "下  载";
                        } else {
                            flag = false;
                            title = "提示";
                            rightBtMsg = "下  载";
                            if (isFirst) {
                                leftBtMsg = "跳  过";
                            } else {
                                leftBtMsg = "忽  略";
                            }
                        }
                        // 显示提示对话框
                        showUpdateDialog(handler);
                    } else {
                        // 最新版本
                        if (isFirst) {
                            // Up to date on the startup check: the caller is told to continue; a
                            // manual check only shows a toast.
                            if (dataXML != null) {
                                sendEmptyMessage();
                            }
                        } else {
                            ToastUtil.showMessage("已经是最新版本");
                        }
                    }
                    return null;
                }
            }
            // 跳转错误界面
            if (isFirst) {
                sendEmptyMessage();
            } else {
                ToastUtil.showMessage("网络链接异常");
            }
            return super.parserJson(jo, what);
        }
    });

    // 更新网络请求Handler
    Handler netHandler = netDataHelper.getHandler();

    private Parse getParse() {
        return Parse.getInstance();
    }

    /**
     * int版本对比 比对2个值是否更改  本地版本号小则返回true
     */
    private boolean isUpdate(int localVersionCode, int onLineVersionCode) {
        // Strictly less, so equal codes mean no update.
        return localVersionCode < onLineVersionCode;
    }

    /**
     * String版本对比
     */
    private boolean isUpdate(String localVersionCode, String onLineVersionCode) {
        // Compares dotted versions part by part, as integers, stopping at the first part that
        // differs; an extra part on the longer side decides only if it is non-zero.
        boolean flag = true;
        String[] lversion;
        String[] oversion;
        if (localVersionCode.contains(".")) {
            lversion = localVersionCode.split("\\.");
        } else {
            lversion = new String[1];
            lversion[0] = localVersionCode;
        }
        if (onLineVersionCode.contains(".")) {
            oversion = onLineVersionCode.split("\\.");
        } else {
            oversion = new String[1];
            oversion[0] = onLineVersionCode;
        }
        // 1.4 < 6
        if (oversion.length > lversion.length) {
            for (int i = 0; i < oversion.length; i++) {
                if (i < lversion.length) {
                    if (getParse().parseInt(lversion[i]) < getParse().parseInt(oversion[i])) {
                        flag = true;
                        break;
                    } else if (getParse().parseInt(lversion[i]) == getParse().parseInt(oversion[i])) {
                        flag = false;
                    } else {
                        flag = false;
                        break;
                    }
                } else {
                    // 1.1  大于 1
                    if (getParse().parseInt(oversion[i]) > 0) {
                        flag = true;
                        break;
                    } else if (getParse().parseInt(oversion[i]) == 0) {
                        flag = false;
                    } else {
                        flag = false;
                        break;
                    }
                }
            }
        } else {
            // Local has as many parts or more. Example: "1.4" vs "6": part 0 gives 1 < 6, so the
            // result is true. With "1.2" vs "1", extra local part 2 gives false.
            for (int i = 0; i < lversion.length; i++) {
                if (i < oversion.length) {
                    if (getParse().parseInt(lversion[i]) < getParse().parseInt(oversion[i])) {
                        flag = true;
                        break;
                    } else if (getParse().parseInt(lversion[i]) == getParse().parseInt(oversion[i])) {
                        flag = false;
                    } else {
                        flag = false;
                        break;
                    }
                } else {
                    if (getParse().parseInt(lversion[i]) < 0) {
                        flag = true;
                        break;
                    } else if (getParse().parseInt(lversion[i]) == 0) {
                        flag = false;
                    } else {
                        flag = false;
                        break;
                    }
                }
            }

        }
        return flag;
    }
}
