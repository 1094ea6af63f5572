/*
 * Shows the user's own page: either a login prompt or the logged-in header, the phone and email
 * binding rows, and entry points to other screens. initEvent chooses the layouts from
 * Consts.isLogin and, when logged in, shows the cached ClientUser and asks the network interface
 * for fresh account info. The reply reaches handleMessages, is copied into ClientUser by
 * MyRunnable on the application executor, and returns as UPDATE_OK to redraw. Clicks that need a
 * login record their destination in clickedType and open the login screen for a result, and
 * refreshFrame continues to that destination after a successful login. Otto bus events update the
 * avatar, signature and nickname; registration happens in initData and unregistration in
 * onDestroy.
 */
package com.talranix.investnurse.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.ApplicationUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.ResourceUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.ModifyNickEvent;
import com.talranix.investnurse.ottoBus.Signal;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;

/**
 * 我的
 */
public class KMySelfActivity extends BaseActivity {

    @Bind(R.id.headerImg)
    ImageView headerImg;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.signal)
    TextView signal;
    @Bind(R.id.haveNewOrders)
    View newOrdersTip;//订单

    @Bind(R.id.unLoginLayout)
    View unLoginLayout;
    @Bind(R.id.loginLayout)
    View loginLayout;

    @Bind(R.id.phoneBind)
    TextView phoneBind;//手机绑定

    @Bind(R.id.emailBind)
    TextView emailBind;

    @Bind(R.id.phoneBindView)
    TextView phoneBindView;

    @Bind(R.id.emailBindView)
    TextView emailBindView;

    @OnClick(R.id.unLoginLayout)
    void doUnLoginClick(View v) {
        // The request codes RESULT_LOGIN, RESULT_BIND_PHONE, RESULT_BIND_MAIL and
        // RESULT_PERSON_CENTER must match the cases in onActivityResult.
        showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
    }

    @OnClick(R.id.loginLayout)
    void doLoginLayoutClick(View v) {
        // A RESULT_OK return from the person center re-runs judgeLoginInfo and judgeBind, so
        // header and binding rows are redrawn from the current login state.
        showItemActivityForResult(PersonCenterActivity.class, Consts.RESULT_PERSON_CENTER);
    }

    @OnClick(R.id.phoneBindView)
    void doXwggClick(View v) {
        // When logged out, clickedType remembers BIND_PHONE so refreshFrame opens the bind screen
        // after login succeeds; when logged in, the bind screen opens directly with its own
        // request code.
        if (!Consts.isLogin()) {
            clickedType = TYPE.BIND_PHONE;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivityForResult(BindPhoneActivity.class, Consts.RESULT_BIND_PHONE);
        }
    }

    @OnClick(R.id.emailBindView)
    void doJxhtClick(View v) {
        // Same pattern as the phone row, remembering BIND_EMAIL.
        if (!Consts.isLogin()) {
            clickedType = TYPE.BIND_EMAIL;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivityForResult(BindEmailActivity.class, Consts.RESULT_BIND_MAIL);
        }
    }

    @OnClick(R.id.messageView)
    void doWdddClick(View v) {
        showItemActivity(MessageCenterActivity.class);
        ViewUtil.setGone(newOrdersTip, true);//隐藏提示
    }

    @OnClick(R.id.notifyView)
    void doNotifyView(View v) {
        // Warnings, notes and collections follow the same login-then-continue pattern, but once
        // logged in they open their screens without waiting for a result.
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_WARNING;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivity(MyWarningActivity.class);
        }
    }

    @OnClick(R.id.biji)
    void doBiji(View v) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_NOTE;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivity(MyNoteActivity.class);
        }
    }

    @OnClick(R.id.wdscView)
    void doWdscClick(View v) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_COLLECTION;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivity(MyCollectionActivity.class);
        }
    }

    @OnClick(R.id.feedbackView)
    void doXtxxClick(View v) {
        showItemActivity(FeedBackActivity.class);
    }

    @OnClick(R.id.useGuidView)
    void doSxbdClick(View v) {
        showItemActivity(HelpActivity.class);
    }

    @OnClick(R.id.marketView)
    void doShdzClick(View v) {
        showItemActivity(SettingActivity.class);
    }


    /**
     * Built with this activity's handler so the network interface can post its replies there;
     * onDestroy removes the handler and nulls the field.
     */
    private DllCallInterface callInterface = Consts.getDllCallInterface(handler);

    @Override
    protected void initEvent() {
        judgeLoginInfo();
        judgeBind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // The handler is detached from the network interface before the reference is dropped.
        if (null != callInterface) {
            callInterface.removeHandler(handler);
            callInterface = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_self;
    }


    /**
     * 判断登陆信息
     */
    private void judgeLoginInfo() {
        // The two layouts always get opposite flags, so the header shows either the login prompt
        // or the user's own header, never both.
        if (Consts.isLogin()) {
            ViewUtil.setGone(loginLayout, false);
            ViewUtil.setGone(unLoginLayout, true);
        } else {
            ViewUtil.setGone(loginLayout, true);
            ViewUtil.setGone(unLoginLayout, false);

        }
    }

    /**
     * 判断绑定状态
     */
    private void judgeBind() {
        // Logged out: the bound-value labels are hidden, both rows become clickable again and get
        // the go arrow on their right, while each keeps the left drawable it already had.
        if (!Consts.isLogin()) {
            ViewUtil.setGone(phoneBind, true);
            ViewUtil.setGone(emailBind, true);
            phoneBindView.setClickable(true);
            emailBindView.setClickable(true);

            Drawable[] drawables = phoneBindView.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 0
            // is the left icon.
            phoneBindView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, ResourceUtils.getDrawable(R.mipmap.go), null);
            drawables = emailBindView.getCompoundDrawables();
            emailBindView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, ResourceUtils.getDrawable(R.mipmap.go), null);
        } else {
            // Logged in: the cached user is drawn at once and a fresh copy is requested; the reply
            // redraws through getUserInfoResult.
            ViewUtil.setGone(phoneBind, false);
            ViewUtil.setGone(emailBind, false);

            showUserInfo();
            callInterface.typeGetUserInfo(Consts.getLoginName(), Consts.getLoginPassword());
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        int what = msg.what;
        switch (what) {
            // This case is treated as the user-info reply: getUserInfoResult casts obj to
            // ACC_GETINFO_RESP.
            case 34016://用户信息返回
                getUserInfoResult(msg);
                break;
            case UPDATE_OK:
                showUserInfo();
                break;
        }
    }

    /**
     * Local message code posted by MyRunnable after ClientUser is updated; it must differ from
     * every what value the network interface sends to this handler.
     */
    private static final int UPDATE_OK = 0x1000;

    /**
     * 显示信息
     */
    private void showUserInfo() {
        // With no cached ClientUser nothing is redrawn and the views keep their current content.
        ClientUser user = Consts.getClientUser();
        if (null != user) {
            String nick = user.getNickName();
            String loginName = Consts.getLoginName();
            // A non-empty nickname is shown; an empty nickname falls back to the login name.
            if (StringUtil.isNotEmpty(nick)) {
                userName.setText(nick);
            } else {
                userName.setText(loginName);
            }
            signal.setText(user.getSignal());

            //显示图像
            if (StringUtil.isNotEmpty(user.getHeadUrl())) {
                ImageLoader.getInstance().loadImage(user.getHeadUrl(), ApplicationUtil.getChatDisplayImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // If the current avatar fails to load, the older avatar URL is tried with
                        // the placeholder for loading and failure; with no old URL the placeholder
                        // is shown directly.
                        if (StringUtil.isNotEmpty(user.getOldHeadUrl())) {
                            ImageLoader.getInstance().displayImage(user.getOldHeadUrl(), headerImg, ApplicationUtil.getChatDisplayImageOptionsBuilder().showImageOnLoading(R.mipmap.mart).showImageOnFail(R.mipmap.mart).build());
                        } else {
                            headerImg.setImageResource(R.mipmap.mart);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        // loadImage is not tied to a view, so the finished bitmap is set on
                        // headerImg here.
                        headerImg.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                headerImg.setImageResource(R.mipmap.mart);
            }
            // Each of these changes its row only when the matching status is set, so a logged-in
            // user with nothing bound keeps the rows as judgeBind left them.
            bindPhone();
            bindMail();
        }
    }

    private void getUserInfoResult(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP) msg.obj;
        // A null reply falls back to redrawing from cached data.
        if (null == pRep) {
            showUserInfo();
        } else {
            switch (pRep.iResult) {
                // Result 0 is success: dismissDialog is called and the reply's byte fields are
                // decoded in MyRunnable on the application executor; any other result code goes to
                // returnResult.
                case 0:
                    MyLog.getInstance().dismissDialog();
                    InvestNurseApplication.executor.execute(new MyRunnable(pRep));
                    break;
                default:
                    InvestNurseUtils.returnResult(pRep.iResult);
                    break;
            }
        }
    }

    /**
     * Names the login-gated destination to open after a successful login; NULL means none.
     */
    enum TYPE {
        NULL, BIND_PHONE, BIND_EMAIL, MY_COLLECTION, MY_NOTE, MY_WARNING
    }

    /**
     * Set by the click handlers only while logged out and reset to NULL by refreshFrame after it
     * navigates.
     */
    private TYPE clickedType = TYPE.NULL;

    /**
     * 邮箱已经绑定
     */
    private void bindMail() {
        // Once the mail is bound the row stops taking clicks, shows the address and keeps only its
        // left drawable, dropping the go arrow judgeBind may have added.
        if (Consts.getClientUser().getMailStatus()) {
            emailBindView.setClickable(false);
            emailBind.setText(Consts.getClientUser().getMail());
            Drawable[] drawables = emailBindView.getCompoundDrawables();
            emailBindView.setCompoundDrawables(drawables[0], null, null, null);
        }
    }

    /**
     * 手机号已经绑定
     */
    private void bindPhone() {
        // Same as bindMail for the phone row, driven by the mobile status.
        if (Consts.getClientUser().getMobileStatus()) {
            phoneBindView.setClickable(false);
            phoneBind.setText(Consts.getClientUser().getPhone());
            Drawable[] drawables = phoneBindView.getCompoundDrawables();
            phoneBindView.setCompoundDrawables(drawables[0], null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled login, change nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Consts.RESULT_LOGIN://登陆
                    refreshFrame();//刷新布局
                    break;
                case Consts.RESULT_BIND_PHONE://手机绑定
                    bindPhone();
                    break;
                case Consts.RESULT_BIND_MAIL://邮箱认证
                    bindMail();
                    break;
                case Consts.RESULT_PERSON_CENTER:
                    judgeLoginInfo();
                    judgeBind();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 刷新布局
     */
    private void refreshFrame() {
        // Redraws first, so judgeBind starts the user-info request, then continues to the
        // remembered destination; for example, tapping notes while logged out sets MY_NOTE, and
        // after login RESULT_OK lands here and opens MyNoteActivity.
        judgeLoginInfo();
        judgeBind();
        if (clickedType != TYPE.NULL) {
            if (clickedType == TYPE.BIND_EMAIL) {
                showItemActivityForResult(BindEmailActivity.class, Consts.RESULT_BIND_MAIL);
            } else if (clickedType == TYPE.BIND_PHONE) {
                showItemActivityForResult(BindPhoneActivity.class, Consts.RESULT_BIND_PHONE);
            } else if (clickedType == TYPE.MY_COLLECTION) {
                showItemActivity(MyCollectionActivity.class);
            } else if (clickedType == TYPE.MY_NOTE) {
                showItemActivity(MyNoteActivity.class);
            } else if (clickedType == TYPE.MY_WARNING) {
                showItemActivity(MyWarningActivity.class);
            }
            clickedType = TYPE.NULL;//恢复
        }
    }

    /**
     * 更新头像
     *
     * @param headUrl
     */
    @Subscribe
    public void updateHeadImage(String headUrl) {
        // Both caches are cleared for this URL first; otherwise an image already cached under the
        // same URL would be shown instead of reloading.
        DiskCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getMemoryCache());
        ImageLoader.getInstance().displayImage(headUrl, headerImg, ApplicationUtil.getChatDisplayImageOptions());
    }

    /**
     * 更新签名
     *
     * @param signal
     */
    @Subscribe
    public void updateSignal(Signal signal) {
        // The parameter shadows the field, so this.signal is the TextView and signal.signal is the
        // event's text.
        this.signal.setText(signal.signal);
    }

    /**
     * 更新昵称
     *
     * @param event
     */
    @Subscribe
    public void updateNickName(ModifyNickEvent event) {
        userName.setText(event.getNickName());
    }

    /**
     * Decodes the account reply, copies it into the shared ClientUser, then posts UPDATE_OK so the
     * handler calls showUserInfo.
     */
    private class MyRunnable implements Runnable {
        private final NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep;

        public MyRunnable(NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep) {
            this.pRep = pRep;
        }

        @Override
        public void run() {
            try {
                String mobil;
                String mail;
                String nick;
                mobil = FormatTransfer.bytesToString(pRep.mobile);
                mail = FormatTransfer.bytesToString(pRep.mail);
                nick = FormatTransfer.bytesToString(pRep.nick);
                ClientUser user = Consts.getClientUser();
                // Mobile and mail status, avatar time and signature are read only when the ext
                // block is non-empty and parses as JSON; otherwise those values on ClientUser stay
                // as they were.
                if (pRep.ext.len > 0) {
                    String extString = FormatTransfer.bytesToString(pRep.ext.str);
                    if (Resolve.getInstance().isJSON(extString) == 1) {
                        JsonObject jsonObject = JsonObjectUtil.parse(extString);
                        int mobileStatus = JsonObjectUtil.getInt(jsonObject, "MobiStatus");
                        int mailStatus = JsonObjectUtil.getInt(jsonObject, "MailStatus");
                        long avatarLastMod = JsonObjectUtil.getLong(jsonObject, "AvatarLastMod");//上次更新头像时间
                        String sign = JsonObjectUtil.getString(jsonObject, "sign");//签名
                        user.setMobileStatus(mobileStatus);
                        user.setMailStatus(mailStatus);
                        user.setAvatarLastMod(avatarLastMod);
                        user.setSignal(sign);
                    }
                }
                // Phone, mail, nickname, sex and birthday are always overwritten, even when the
                // ext block is skipped.
                user.setPhone(mobil);
                user.setMail(mail);
                user.setNickName(nick);
                user.setSex(pRep.sex);//性别
                user.setBirthday(pRep.birthday);
                Consts.resetClient();
                // UPDATE_OK is posted only after every setter and resetClient have run; an
                // encoding failure skips both, so no redraw happens.
                handler.sendEmptyMessage(UPDATE_OK);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


}
