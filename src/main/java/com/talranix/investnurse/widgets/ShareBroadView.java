/*
 * Shows a share panel and sends a title, text and link, read from the starting Intent, with a
 * fixed logo image through ShareSDKHelp to a chosen platform. initData creates the helper and
 * reads the extras, so it must have run before any share method is called. Clicks arrive in
 * shareItemClicked through the generated binder: the WeChat, moments and Sina buttons share, while
 * cancel and the empty area close the panel with a slide-out animation. Activity results are
 * handed on to the Umeng share API.
 */
package com.talranix.investnurse.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.ShareSDKHelp;
import com.talranix.investnurse.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareBroadView extends BaseActivity {

    /**
     * Set in initDatas and set back to null in onDestroy, so it is usable only between those two
     * calls.
     */
    protected ShareSDKHelp shareUtils;

    private void initDatas() {
        shareUtils = ShareSDKHelp.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to the Umeng share API, which handles results coming back from the
        // platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Filled from the content, url and title extras in initData; a missing extra leaves the field
     * null, and that null is passed on unchanged to directShare.
     */
    String contnet;
    String url;
    String title;


    protected void shareForSMS() {
        shareUtils.directShare(SHARE_MEDIA.SMS, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    protected void shareToWeixinCircle() {
        shareUtils.directShare(SHARE_MEDIA.WEIXIN_CIRCLE, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    protected void shareToWeixin() {
        shareUtils.directShare(SHARE_MEDIA.WEIXIN, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    protected void shareForQQ() {
        shareUtils.directShare(SHARE_MEDIA.QQ, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    /**
     * 分享到QQ空间
     */
    protected void shareForQZone() {
        shareUtils.directShare(SHARE_MEDIA.QZONE, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    protected void shareForSina() {
        shareUtils.directShare(SHARE_MEDIA.SINA, title, contnet, url, new UMImage(this, R.drawable.share_logo));
    }

    /**
     * Cancel and the empty background share one branch that closes the panel; an id not listed in
     * the switch matches no case and does nothing.
     */
    @OnClick({R.id.nullView, R.id.wechat, R.id.pyq, R.id.sina, R.id.cancelBtn})
    void shareItemClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat:
                shareToWeixin();
                break;
            case R.id.pyq:
                shareToWeixinCircle();
                break;
            case R.id.sina:
                shareForSina();
                break;
            case R.id.cancelBtn:
            case R.id.nullView:
                finish();
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initDatas();
        url = getIntent().getStringExtra("url");
        contnet = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");

    }

    @Override
    protected int getLayout() {
        return R.layout.share_layout;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to replace the default exit transition: the panel slides out
        // from the bottom while the entering screen uses the hold animation.
        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_slide_out_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released before the reference is cleared.
        shareUtils.onDestroy();
        shareUtils = null;
    }
}
