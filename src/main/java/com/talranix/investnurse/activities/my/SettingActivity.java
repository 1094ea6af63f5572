/*
 * Settings screen with four actions: an upgrade check, clearing the external cache after a confirm
 * dialog, opening the share screen, and opening AboutActivity. initData shows the current external
 * cache size in fileSize, and the clear action resets that text once the cache is removed.
 * handleMessages turns an empty reply for message 32769 into a "latest version" toast.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.dialog.ChoiceMenuDialogFromBottom;
import com.zenratra.library.util.FileUtil;
import com.zenratra.library.util.MyLog;
import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.ShareBroadView;
import com.tencent.bugly.beta.Beta;

import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.fileSize)
    TextView fileSize;
    @OnClick(R.id.update)
    void doUpdateClick(View v) {
        Beta.checkUpgrade();
    }
    @OnClick(R.id.clearCatch)
    void doClearCatchClick(View v) {
        // The bottom dialog holds an inflated layout whose clear and cancel buttons both dismiss
        // it; only clear goes on to delete files.
        final ChoiceMenuDialogFromBottom dialog = new ChoiceMenuDialogFromBottom(this);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_clear_cache, null);
        root.findViewById(R.id.clearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyLog.getInstance().showProgressDialog(SettingActivity.this, "正在清除缓存...");
                // Deletion runs on a new thread so the file work does not block the click. The
                // result is posted back through handler, so the progress dialog and fileSize are
                // touched on the handler's thread rather than on the worker.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.clearExternalCache(getApplicationContext());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.getInstance().dismissDialog();
                                // The size text is set directly rather than measured again after
                                // clearing.
                                fileSize.setText("0.00MB");
                            }
                        });
                    }
                }).start();
            }
        });
        root.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
    @OnClick(R.id.share)
    void doShareClick(View v) {
        // Opens ShareBroadView without a transition and passes the link, the app name as the
        // title, and a fixed content line as name-value extras.
        showItemActivityNoAnim(ShareBroadView.class, new BasicNameValuePair("url", "http://download.example/app/appDown.html"),
                new BasicNameValuePair("title", getString(R.string.app_name)), new BasicNameValuePair("content", "你的安全投资管家"));
    }
    @OnClick(R.id.about)
    void doAboutClick(View v) {
        showItemActivity(AboutActivity.class);
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // If reading the size throws, the error is printed and fileSize keeps its layout text.
            fileSize.setText(FileUtil.getTotalExternalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case 32769:
                // obj must be a String here; a null or empty string counts as no newer version,
                // while any other text shows nothing.
                String xml = (String) msg.obj;
                if (TextUtils.isEmpty(xml)) {
                    showToast("当前版本已是最新");
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }
}
