/*
 * Wraps the UMeng social SDK for third-party login, revoking authorization and sharing. A single
 * instance, built from the first Activity passed to getInstance, registers WeChat, QQ and Sina
 * Weibo credentials and keeps that Activity, a lazily fetched UMShareAPI, an optional ILogin and
 * the share listener. Login runs in two steps, authorization and then a profile request, and the
 * merged result reaches ILogin only when both complete. onDestroy clears the shared instance so
 * the next getInstance starts over with a new Activity.
 */
package com.zenratra.library.util;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.Log;

import java.util.Map;

/**
 * 分享、登录
 **/

public class ShareSDKHelp {

    /**
     * Default callback that toasts each share outcome; setListener replaces it for all later
     * shares.
     */
    private UMShareListener listener = new DefaultListener();
    public static final int THUMB_SIZE = 150;

    public UMShareAPI mShareAPI;

    private static ShareSDKHelp instance = null;

    private Activity mContext;

    private ShareSDKHelp(Activity context) {
        // Turns on the SDK's logging flag whenever an instance is built.
        Log.LOG = true;
        mContext = context;
        init();
    }

    /**
     * Once an instance exists the Activity argument is ignored, so every caller gets the first
     * caller's Activity until onDestroy runs.
     */
    public static ShareSDKHelp getInstance(Activity context) {
        if (instance == null) {
            instance = new ShareSDKHelp(context);
        }
        return instance;
    }

    ILogin login;

    public void setLogin(ILogin ilogin) {
        login = ilogin;
    }

    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the static instance along with the Activity, API and listener; callers holding the
     * old reference should fetch a fresh one through getInstance.
     */
    public void onDestroy() {
        if (instance != null) {
            mContext = null;
            instance = null;
            mShareAPI = null;
            listener = null;
        }
    }

    /**
     * Runs from the constructor, so it repeats only after onDestroy; turning off IsToastTip leaves
     * all share feedback to the listener.
     */
    private void init() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        //  关闭吐丝信息
        Config.IsToastTip = false;
    }

    public void doOauth(final SHARE_MEDIA platform) {
        // Fetched lazily because onDestroy sets it to null.
        if (mShareAPI == null)
            mShareAPI = UMShareAPI.get(mContext);
        mShareAPI.doOauthVerify(mContext, platform, new UMAuthListener() {
            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                // A null map from authorization ends the flow without calling ILogin.
                if (map != null) {
                    final Map<String, String> loginInfoMap = new ArrayMap<>();

                    // The platform name goes in first, so putAll overwrites it if the SDK map has
                    // the same key; the profile map merged later likewise wins over authorization
                    // values with equal keys.
                    loginInfoMap.put("platform", share_media.name());

                    loginInfoMap.putAll(map);

                    mShareAPI.getPlatformInfo(mContext, share_media, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // Without an ILogin set, the profile result is dropped.
                            if (login != null) {
                                loginInfoMap.putAll(map);
                                login.onLogin(loginInfoMap);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });

    }

    /**
     * 登录回调结果
     */
    public interface ILogin {

        void onLogin(Map<String, String> loginInfo);

    }

    /**
     * 解除授权
     */
    public void deleteOauth(final SHARE_MEDIA platform) {
        if (mShareAPI == null)
            mShareAPI = UMShareAPI.get(mContext);
        // Authorization is revoked without reporting any outcome to callers.
        mShareAPI.deleteOauth(mContext, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }


    public void directShare(SHARE_MEDIA platform, String title, String content, String shareUrl, UMediaObject image) {
        share(platform, title, content, shareUrl, image);
    }


    private String buildTransaction(final String type) {
        // With type "img" the id is "img" followed by the current milliseconds; with null it is
        // the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void share(SHARE_MEDIA platform, String title, String content, String shareLink, UMediaObject mObj) {
        ShareAction action = new ShareAction(mContext)
                .setPlatform(platform)
                .setCallback(listener)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(shareLink);
        // Only image, video and music objects are attached; null or any other media type sends
        // just the text, title and link.
        if (mObj instanceof UMImage)
            action.withMedia((UMImage) mObj);
        else if (mObj instanceof UMVideo)
            action.withMedia((UMVideo) mObj);
        else if (mObj instanceof UMusic)
            action.withMedia((UMusic) mObj);

        action.share();
    }

    private class DefaultListener implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showMessage("分享取消");
        }
    }

}
