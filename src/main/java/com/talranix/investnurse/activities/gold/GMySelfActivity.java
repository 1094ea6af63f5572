/*
 * Shows the user's own profile screen: a logged-in header or a login prompt, phone and email
 * binding rows, and entries to other personal screens. Visibility is decided from the stored
 * UserId cookie, and profile text and avatar come from a Hawk-stored user record. A user-info
 * response delivered to handleMessages is parsed on a background executor into the shared
 * ClientUser, after which UPDATE_OK returns to the handler so showUserInfo can redraw. Clicks that
 * need a login store clickedType and start a login for result; a successful result reaches
 * refreshFrame, which opens the remembered screen once. Otto events update avatar, signature and
 * nickname between the bus registration in initData and the unregister in onDestroy.
 */
package com.talranix.investnurse.activities.gold;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.my.BindEmailActivity;
import com.talranix.investnurse.activities.my.FeedBackActivity;
import com.talranix.investnurse.activities.my.HelpActivity;
import com.talranix.investnurse.activities.my.MessageCenterActivity;
import com.talranix.investnurse.activities.my.MyCollectionActivity;
import com.talranix.investnurse.activities.my.MyNoteActivity;
import com.talranix.investnurse.activities.my.MyWarningActivity;
import com.talranix.investnurse.activities.my.SettingActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.gmoden.HawkConsts;
import com.talranix.investnurse.gmoden.UpdateNickName;
import com.talranix.investnurse.gmoden.UserInfoResult;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.Signal;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.SharePreHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;

public class GMySelfActivity extends BaseActivity {


    /**
     * Fields are package-private because GMySelfActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.headerImg)
    ImageView headerImg;


    @Bind(R.id.userName)
    TextView userName;


    @Bind(R.id.signal)
    TextView signal;


    /**
     * Hidden as soon as the message center is opened.
     */
    @Bind(R.id.haveNewOrders)
    View newOrdersTip;

    /**
     * Shown only while the UserId cookie is empty; judgeLoginInfo toggles it opposite to
     * loginLayout.
     */
    @Bind(R.id.unLoginLayout)
    View unLoginLayout;
    @OnClick(R.id.unLoginLayout)
    void doUnLoginClick(View view){
        // RESULT_LOGIN is the login request. On RESULT_OK, refreshFrame re-reads login state
        // and opens any pending screen.
        showItemActivityForResult(GLoginActivity.class,Consts.RESULT_LOGIN);
    }

    @Bind(R.id.loginLayout)
    View loginLayout;
    @OnClick(R.id.loginLayout)
    void doLoginLayoutClick(View view) {
        // The person center can change login state, so RESULT_PERSON_CENTER re-runs both the
        // login check and the binding check.
        showItemActivityForResult(GPersonCenterActivity.class, Consts.RESULT_PERSON_CENTER);
    }

    @Bind(R.id.phoneBind)
    TextView phoneBind;

    @Bind(R.id.emailBind)
    TextView emailBind;

    /**
     * Stays clickable and shows a go arrow until bindPhone finds a stored phone and locks the row.
     */
    @Bind(R.id.phoneBindView)
    TextView phoneBindView;

    @Bind(R.id.emailBindView)
    TextView emailBindView;

    /**
     * Login is judged here by the UserId cookie from SharePreHelper. Without it, BIND_PHONE is
     * stored and GLoginActivity is started, so that after a successful login refreshFrame opens
     * GBindPhoneActivity.
     */
    @OnClick(R.id.phoneBindView)
    void doXwggClick(View view) {
        String userid = SharePreHelper.getCookie("UserId");
        if (TextUtils.isEmpty(userid)) {
            clickedType = TYPE.BIND_PHONE;
            showItemActivityForResult(GLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivityForResult(GBindPhoneActivity.class, Consts.RESULT_BIND_PHONE);
        }
    }


    /**
     * Uses the same pattern as the phone row, but checks Consts.isLogin and starts KLoginActivity;
     * BIND_EMAIL leads to BindEmailActivity after login.
     */
    @OnClick(R.id.emailBindView)
    void doJxhtClick(View view) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.BIND_EMAIL;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else {
            showItemActivityForResult(BindEmailActivity.class, Consts.RESULT_BIND_MAIL);
        }
    }

    @OnClick(R.id.messageView)
    void doWdddClick(View view) {
        showItemActivity(MessageCenterActivity.class);
        // The tip is hidden right after the message center starts, whatever it contains.
        ViewUtil.setGone(newOrdersTip, true);
    }


    /**
     * Needs a login first; MY_WARNING lets refreshFrame open the warnings screen once login
     * succeeds.
     */
    @OnClick(R.id.notifyView)
    void doNotifyView(View view) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_WARNING;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else
            showItemActivity(MyWarningActivity.class);
    }

    @OnClick(R.id.biji)
    void doBiji(View view) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_NOTE;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else
            showItemActivity(MyNoteActivity.class);
    }

    @OnClick(R.id.wdscView)
    void doWdscClick(View view) {
        if (!Consts.isLogin()) {
            clickedType = TYPE.MY_COLLECTION;
            showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
        } else
            showItemActivity(MyCollectionActivity.class);
    }

    @OnClick(R.id.feedbackView)
    void doXtxxClick(View view) {
        showItemActivity(FeedBackActivity.class);
    }

    @OnClick(R.id.useGuidView)
    void doSxbdClick(View view) {
        showItemActivity(HelpActivity.class);
    }

    @OnClick(R.id.marketView)
    void doShdzClick(View view) {
        showItemActivity(SettingActivity.class);
    }


    /**
     * MyRunnable posts this id after it has updated ClientUser. Its value must not collide with
     * the 34016 response id checked in handleMessages.
     */
    private static final int UPDATE_OK = 0x1000;
    // Screen to open once the login started from a click succeeds
    private TYPE clickedType = TYPE.NULL;



    /**
     * Applies both the login-state and binding-state views on setup; each method reads the UserId
     * cookie on its own.
     */
    @Override
    protected void initEvent() {
        judgeLoginInfo();
        judgeBind();

    }
    /**
     * Created at construction with this activity's handler. onDestroy detaches that handler and
     * drops the reference so responses are no longer delivered to this activity.
     */
    private DllCallInterface callInterface = Consts.getDllCallInterface(handler) ;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration enables the @Subscribe methods; it must stay paired with the unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if(callInterface != null){
            callInterface.removeHandler(handler);
            callInterface = null;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_my_self;
    }


    /**
     * A non-empty UserId shows loginLayout and hides unLoginLayout; an empty or missing one does
     * the reverse.
     */
    private void judgeLoginInfo() {
        String userId = SharePreUtils.getCookie("UserId");
        if (!TextUtils.isEmpty(userId)) {
            ViewUtil.setGone(loginLayout, false);
            ViewUtil.setGone(unLoginLayout, true);

        } else {
            ViewUtil.setGone(loginLayout, true);
            ViewUtil.setGone(unLoginLayout, false);
        }
    }

    /**
     * When logged out, hides both bound values and gives both rows a right-hand go arrow and a
     * clickable state. When logged in, shows the value texts and fills them through showUserInfo,
     * which calls bindPhone.
     */
    private void judgeBind() {
        String userId = SharePreUtils.getCookie("UserId");
        if (TextUtils.isEmpty(userId)) {
            ViewUtil.setGone(phoneBind, true);
            ViewUtil.setGone(emailBind, true);

            // getCompoundDrawables returns left, top, right, bottom; index 0 keeps the row's left
            // icon while the right slot gets the arrow, sized by its intrinsic bounds.
            Drawable[] drawables = phoneBindView.getCompoundDrawables();
            phoneBindView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, ResourceUtils.getDrawable(R.mipmap.go), null);

            drawables = emailBindView.getCompoundDrawables();
            emailBindView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, ResourceUtils.getDrawable(R.mipmap.go), null);
            phoneBindView.setClickable(true);
            emailBindView.setClickable(true);
        } else {
            ViewUtil.setGone(phoneBind, false);
            ViewUtil.setGone(emailBind, false);
            showUserInfo();

        }
    }


    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        // 34016: user info response from the account service
        if (msg.what == 34016) {
            getUserInfoResult(msg);
        }else if(msg.what == UPDATE_OK){
            showUserInfo();
        }
    }

    /**
     * Does nothing when no user record is stored in Hawk. The nickname wins over the login name;
     * for example, an empty nickname shows the login name instead.
     */
    private void showUserInfo(){
        UserInfoResult.ObjBean userInfo = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
        if (userInfo != null) {
            String nick = userInfo.getNickName();
            String loginName = userInfo.getUserName();
            if (StringUtil.isNotEmpty(nick)) {
                userName.setText(nick);
            } else {
                userName.setText(loginName);
            }
            signal.setText(userInfo.getSignature());

            String imgurl = userInfo.getHeadPortait();
            // Relative avatar paths get a host prefix. Values starting with "http", which includes
            // "https", are used as they are.
            if(!TextUtils.isEmpty(imgurl) && !imgurl.startsWith("http")){
                imgurl = "http://www.images.example/upload/" + imgurl;
            }




            // An empty or null URL skips loading and shows the default avatar.
            if (StringUtil.isNotEmpty(imgurl)) {
                // Loading runs asynchronously: a successful load sets the bitmap, a failure shows
                // the default avatar, and a cancelled load leaves the previous image.
                ImageLoader.getInstance().loadImage(imgurl, ApplicationUtil.getChatDisplayImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        headerImg.setImageResource(R.mipmap.mart);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            headerImg.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else
                headerImg.setImageResource(R.mipmap.mart);

            // bindPhone reads the same Hawk record again to lock the phone row if a number is
            // stored.
            bindPhone();
        }
    }

    /**
     * A null payload just redraws from the stored record. Result 0 dismisses the dialog and moves
     * parsing off the handler thread. Any other code is passed to InvestNurseUtils.returnResult.
     */
    private void getUserInfoResult(Message msg){
        NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP)msg.obj;
        if (pRep == null){
            showUserInfo();
            return;
        }
        switch (pRep.iResult){
            case 0:
                MyLog.getInstance().dismissDialog();
                // The runnable runs on the shared application executor and must not touch views;
                // it reports back through the handler.
                InvestNurseApplication.executor.execute(new MyRunnable(pRep));

                break;
            default:
                InvestNurseUtils.returnResult(pRep.iResult);
                break;
        }

    }
    /**
     * Holds one response and writes its decoded fields into the shared ClientUser object.
     */
    private class MyRunnable implements Runnable {
        private final NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep;
        public MyRunnable(NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep){
            this.pRep = pRep;
        }
        @Override
        public void run() {
            try {

                String mobil = FormatTransfer.bytesToString(pRep.mobile);

                String mail = FormatTransfer.bytesToString(pRep.mail);
                String nick = FormatTransfer.bytesToString(pRep.nick);

                ClientUser user = Consts.getClientUser();
                // The ext block is parsed only when its length is positive and isJSON returns 1.
                // Otherwise the mobile and mail status, avatar timestamp and signature keep their
                // old values, while the phone, mail, nickname, sex and birthday are still
                // overwritten.
                if(pRep.ext.len > 0){
                    String str = FormatTransfer.bytesToString(pRep.ext.str);

                    if(Resolve.getInstance().isJSON(str) == 1){
                        JsonObject json = JsonObjectUtil.parse(str);

                        int mobileStatus = JsonObjectUtil.getInt(json,"MobiStatus");
                        int mailStatus = JsonObjectUtil.getInt(json,"MailStatus");
                        long avatarLastMod = JsonObjectUtil.getLong(json,"AvatarLastMod");
                        String sign = JsonObjectUtil.getString(json,"sign");

                        user.setMobileStatus(mobileStatus);
                        user.setMailStatus(mailStatus);
                        user.setAvatarLastMod(avatarLastMod);
                        user.setSignal(sign);
                    }
                }
                user.setPhone(mobil);
                user.setMail(mail);
                user.setNickName(nick);
                user.setSex(pRep.sex);
                user.setBirthday(pRep.birthday);



                Consts.resetClient();

                // Sending the message moves the follow-up onto the handler thread, where views may
                // be changed.
                handler.sendEmptyMessage(UPDATE_OK);

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
    }




    /**
     * Reads the mail-bound flag from ClientUser. When it is set, the row is locked, the address is
     * shown and the right arrow is removed, keeping the left icon and its existing bounds.
     */
    private void bindMail() {
        if (Consts.getClientUser().getMailStatus()) {
            emailBindView.setClickable(false);
            emailBind.setText(Consts.getClientUser().getMail());

            Drawable[] drawables = emailBindView.getCompoundDrawables();
            emailBindView.setCompoundDrawables(drawables[0], null, null, null);
        }
    }

    /**
     * The phone comes from the Hawk record's tel field; an empty or missing value leaves the row
     * clickable with its arrow.
     */
    private void bindPhone() {
        UserInfoResult.ObjBean userInfo = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
        if (userInfo != null) {
            String phone = userInfo.getTel();
            if(!TextUtils.isEmpty(phone)){
                phoneBindView.setClickable(false);
                phoneBind.setText(phone);
                Drawable[] drawables = phoneBindView.getCompoundDrawables();
                phoneBindView.setCompoundDrawables(drawables[0], null, null, null);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled login leaves clickedType as it was, so a later
        // successful login through any button opens that earlier screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Consts.RESULT_LOGIN:
                    refreshFrame();
                    break;
                case Consts.RESULT_BIND_PHONE:
                    bindPhone();
                    break;
                case Consts.RESULT_BIND_MAIL:
                    bindMail();
                    break;
                case Consts.RESULT_PERSON_CENTER:
                    judgeLoginInfo();
                    judgeBind();
                    break;
            }
        }
    }

    /**
     * Reapplies the login and binding views, then opens the screen that was pending. For example,
     * tapping the note entry while logged out stores MY_NOTE; after a successful login
     * MyNoteActivity opens and clickedType returns to NULL, so it opens only once.
     */
    private void refreshFrame() {
        judgeLoginInfo();
        judgeBind();

        if (clickedType != TYPE.NULL) {
            if (clickedType == TYPE.BIND_EMAIL) {
                showItemActivityForResult(BindEmailActivity.class, Consts.RESULT_BIND_MAIL);
            } else if (clickedType == TYPE.BIND_PHONE) {
                showItemActivityForResult(GBindPhoneActivity.class, Consts.RESULT_BIND_PHONE);
            } else if (clickedType == TYPE.MY_COLLECTION) {
                showItemActivity(MyCollectionActivity.class);
            } else if (clickedType == TYPE.MY_NOTE) {
                showItemActivity(MyNoteActivity.class);
            } else if (clickedType == TYPE.MY_WARNING) {
                showItemActivity(MyWarningActivity.class);
            }
            clickedType = TYPE.NULL;
        }
    }

    /**
     * The URL is removed from both disk and memory caches first, so a new avatar stored under the
     * same URL is fetched again instead of served from cache.
     */
    @Subscribe
    public void updateHeadImage(String headUrl) {
        DiskCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getMemoryCache());
        ImageLoader.getInstance().displayImage(headUrl, headerImg, ApplicationUtil.getChatDisplayImageOptions());
    }

    /**
     * Sets the text straight from the bus event; the stored Hawk record is not changed here.
     */
    @Subscribe
    public void updateSignal(Signal signal) {
        this.signal.setText(signal.signal);
    }

    @Subscribe
    public void updateNickName(UpdateNickName nickName) {
        userName.setText(nickName.nickName);
    }

    /**
     * NULL means no screen is waiting for a login to finish.
     */
    enum TYPE {
        NULL, BIND_PHONE, BIND_EMAIL, MY_COLLECTION, MY_NOTE, MY_WARNING;
    }
}
