/*
 * Handles the login screen, with account and phone tabs plus third-party sign-in, and keeps the
 * result in the shared ClientUser held by Consts. Account login sends typeLogin directly. Phone
 * login first resolves the phone to an account name and then sends typeLogin. Third-party login
 * sends an HTTP OAuth request whose reply supplies a name and pass. Every successful path runs
 * synchronizedInfo, then fetches user info, then calls the HTTP loginTalranix request, whose token
 * reply starts NoticeService and finishes the activity with RESULT_OK. Socket replies arrive as
 * handler messages and HTTP replies through parserJson or failed, so callInterface must be bound
 * in onResume before any request is sent.
 */
package com.talranix.investnurse.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.ShareSDKHelp;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.ThirdLoginView;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.my.HelpActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.netSocket.service.NoticeService;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.SynchronizedZxgHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KLoginActivity extends NetWorkActivity {


    @Bind(R.id.tab_content)
    RadioGroup tabContent;

    @Bind(R.id.phoneNum)
    EditTextWithClearBtn phoneNum;
    @Bind(R.id.pwd)
    EditTextWithClearBtn mPwd;
    @Bind(R.id.loginView)
    ThirdLoginView loginView;
    /**
     * Holds the name that loginResult saves; on the phone tab getNameByKeyResult replaces the
     * typed phone with the name the server returns.
     */
    private String account;
    /**
     * Plain password kept from the click so that getNameByKeyResult and loginResult can hash it
     * again with getPWDForMD5 after the reply arrives.
     */
    private String pwd;
    /**
     * Created once from Consts and reused, with this activity's handler attached in onResume and
     * detached in onPause.
     */
    DllCallInterface callInterface;

    @Override
    protected void initEvent() {
        loginView.setLogin(new ShareSDKHelp.ILogin() {
            @Override
            public void onLogin(Map<String, String> loginInfo) {
                // valueOf expects the "platform" entry to hold the exact SHARE_MEDIA constant name
                // and throws IllegalArgumentException otherwise.
                SHARE_MEDIA shareMedia = SHARE_MEDIA.valueOf(loginInfo.get("platform"));
                MyLog.getInstance().showProgressDialog(KLoginActivity.this, R.string.login_posting);
                // QQ, SINA and WEIXIN each build a request from their own field names, so each
                // goes to a separate method; other platforms send nothing after the dialog is
                // shown.
                if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.SINA) {
                    if (shareMedia == SHARE_MEDIA.QQ) {
                        loginByQQ(loginInfo);
                    } else {
                        loginBySina(loginInfo);
                    }
                } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    loginWeiXin(loginInfo);
                }
            }
        });
        // RadioGroup calls this only when the checked button changes; that is why onActivityResult
        // calls the init methods itself when the tab is already selected.
        tabContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.detail_content) {//初始化
                    initNormalLogin();
                } else {
                    initLoginerByPhone();
                }
            }
        });
    }

    /**
     * Builds the OAuth query from the Weibo profile map and stores a provisional ClientUser whose
     * name and pass are filled in later by parserJson.
     */
    private void loginBySina(Map<String, String> map) {
        Map<String, Object> m = new HashMap<>();
        m.put("openidtype", "weibo");
        m.put("openid", map.get("uid"));
        m.put("access_token", map.get("access_token"));
        try {
            // URL-encodes the nickname as UTF-8, for example "a b" becomes "a+b"; that encoded
            // form is also what setNickName receives.
            m.put("nick", URLEncoder.encode(map.get("screen_name"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("headimgurl", map.get("profile_image_url"));
        m.put("sex", map.get("gender"));
        m.put("birthday", "");
        // birthday and referer are sent as fixed empty and zero values for every platform.
        m.put("referer", 0);
        ClientUser user = new ClientUser();
        user.setPlatForm("weibo");
        user.setNickName((String) m.get("nick"));
        user.setSex(Integer.parseInt(map.get("gender")));
        Consts.setClientUser(user);
        // Weibo and QQ share OAUTH_QQ_OR_WEIBO_ID; parserJson and failed handle it the same way as
        // the WeChat id.
        ICallByHttp.doGet(ICallByHttp.OAUTH_QQ_OR_WEIBO, ICallByHttp.OAUTH_QQ_OR_WEIBO_ID, netHandler, m, TAG);
    }

    private void loginByQQ(Map<String, String> map) {
        Map<String, Object> m = new HashMap<>();
        m.put("openidtype", "qq");
        m.put("openid", map.get("openid"));
        m.put("access_token", map.get("access_token"));
        try {
            m.put("nick", URLEncoder.encode(map.get("screen_name"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("headimgurl", map.get("profile_image_url"));
        // QQ reports gender as text: the literal "男" maps to 1 and any other value maps to 2, for
        // example "女" gives 2.
        m.put("sex", StringUtil.isEqual(map.get("gender"), "男") ? 1 : 2);
        m.put("birthday", "");
        m.put("referer", 0);
        ClientUser user = new ClientUser();
        user.setPlatForm("qq");
        user.setNickName((String) m.get("nick"));
        user.setSex(StringUtil.isEqual(map.get("gender"), "男") ? 1 : 2);
        Consts.setClientUser(user);
        ICallByHttp.doGet(ICallByHttp.OAUTH_QQ_OR_WEIBO, ICallByHttp.OAUTH_QQ_OR_WEIBO_ID, netHandler, m, TAG);
    }

    private void loginWeiXin(Map<String, String> map) {
        Map<String, Object> m = new HashMap<>();
        m.put("openidtype", "weixin");
        m.put("openid", map.get("openid"));
        m.put("access_token", map.get("access_token"));
        try {
            m.put("nick", URLEncoder.encode(map.get("nickname"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("headimgurl", map.get("headimgurl"));
        // WeChat gives sex as a numeric string that is parsed directly, unlike the QQ text
        // comparison.
        m.put("sex", Integer.parseInt(map.get("sex")));
        m.put("birthday", "");
        m.put("referer", 0);
        ClientUser user = new ClientUser();
        user.setPlatForm("weixin");
        user.setNickName((String) m.get("nick"));
        user.setSex(Integer.parseInt(map.get("sex")));
        Consts.setClientUser(user);
        // Same URL as QQ and Weibo but a separate request id, so a reply can be traced to the
        // WeChat branch.
        ICallByHttp.doGet(ICallByHttp.OAUTH_QQ_OR_WEIBO, ICallByHttp.OAUTH_WEIXIN_ID, netHandler, m, TAG);
    }

    /**
     * Clears both fields and switches the first field to plain text. It pre-fills the saved login
     * name only when the stored user came from account login, which loginResult marks with the
     * "default" platform.
     */
    private void initNormalLogin() {
        phoneNum.getEditText().setHint("请输入账号");
        phoneNum.getEditText().getText().clear();
        mPwd.getEditText().getText().clear();
        mPwd.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneNum.requestFocus();
        if (Consts.getClientUser() != null && StringUtil.isEqual(Consts.getClientUser().getPlatForm(), "default")) { //处理第三方登录后 不同登录型切换时 需要过滤一下
            phoneNum.setText(Consts.getLoginName());
            // Puts the cursor after the pre-filled text, for example at index 8 for an
            // eight-character name.
            phoneNum.setSelection(phoneNum.getText().length());
            mPwd.setFocusable(true);
        }
    }

    /**
     * Same reset as initNormalLogin, but with phone input type, and it pre-fills the stored user's
     * phone instead of the login name.
     */
    private void initLoginerByPhone() {
        phoneNum.getEditText().setHint("请输入手机号");
        phoneNum.getEditText().getText().clear();
        phoneNum.requestFocus();
        mPwd.getEditText().getText().clear();
        mPwd.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        if (Consts.getClientUser() != null && StringUtil.isEqual(Consts.getClientUser().getPlatForm(), "default")) {
            phoneNum.setText(Consts.getClientUser().getPhone());
            phoneNum.setSelection(phoneNum.getText().length());
            mPwd.setFocusable(true);
        }
    }

    /**
     * Registers icons for the three supported platforms with the third-party login view and then
     * prepares the account tab.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<SHARE_MEDIA, Integer> resIds = new HashMap<>();
        resIds.put(SHARE_MEDIA.QQ, R.mipmap.qq);
        resIds.put(SHARE_MEDIA.WEIXIN, R.mipmap.wx);
        resIds.put(SHARE_MEDIA.SINA, R.mipmap.wb);
        loginView.setPlatForm(resIds, ThirdLoginView.getDefaultPlatForm());
        initNormalLogin();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from KRegisterActivity, which is started with the same
        // request code in onRegisterClick.
        if (requestCode == Consts.RESULT_RIGIST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String phone = data.getStringExtra("account");
                byte type = data.getByteExtra("type", (byte) 0);
                // A type extra of 0, which is also the default when the extra is absent, selects
                // the account tab; any other value selects the phone tab.
                if (type == 0) {
                    if (tabContent.getCheckedRadioButtonId() != R.id.detail_content) {
                        // check() fires the tab listener, which clears the fields, so the returned
                        // account is written only after this branch.
                        tabContent.check(R.id.detail_content);
                    } else {
                        initNormalLogin();
                    }
                } else {
                    if (tabContent.getCheckedRadioButtonId() != R.id.comment_content) {
                        tabContent.check(R.id.comment_content);
                    } else {
                        initLoginerByPhone();
                    }
                }
                phoneNum.setText(phone);
                phoneNum.setSelection(phone.length());
                mPwd.getEditText().getText().clear();
            } else {
                phoneNum.getEditText().getText().clear();
                mPwd.getEditText().getText().clear();
            }

        }
        // Every result is forwarded to the share SDK, so the third-party authorization callbacks
        // still arrive when the registration branch above does not apply.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_klogin;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume creates the interface with this handler; later resumes only reattach
        // the handler that onPause removed.
        if (callInterface == null) {
            callInterface = Consts.getDllCallInterface(this.handler);
        } else {
            callInterface.setHandler(handler);
        }
        // Bus registration is paired with the unregister call in onPause, so events are received
        // only while the screen is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callInterface != null) callInterface.removeHandler(this.handler);//清除消息回调实例
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.login)
    void onLoginClick(View v) {
        if (checkData()) {
            // The inputs are read again only after checkData passes and are kept in fields because
            // the replies arrive later through handleMessages.
            account = phoneNum.getText();
            pwd = mPwd.getText();
            MyLog.getInstance().showProgressDialog(this, R.string.login_posting);
            // On the account tab the MD5 of the password is sent right away. On the phone tab
            // typeGetNameByKey is sent with key type 1 first, and its reply, code 34019, continues
            // in getNameByKeyResult.
            if (tabContent.getCheckedRadioButtonId() == R.id.detail_content) {
                callInterface.typeLogin(account, InvestNurseUtils.getPWDForMD5(pwd));
            } else {
                callInterface.typeGetNameByKey((byte) 1, account);//有名字就是成功了
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginView.onDestroy();
    }

    /**
     * 这里接受两个通信口 只要返回正确 则登录成功 否则失败
     *
     * @param msg
     */
    @Override
    protected void handleMessages(Message msg) {
        // Codes 34013, 34016 and 34019 continue the login chain and 34032 merges watchlist data.
        // Any other code only dismisses the progress dialog.
        super.handleMessages(msg);
        switch (msg.what) {
            case 34013:
                loginResult(msg);
                break;
            case 34016:
                getUserInfoResult(msg);
                break;
            case 34019:
                getNameByKeyResult(msg);
                break;
            case 34032:
                if (msg.obj != null) {
                    SynchronizedZxgHelper.getInstance().mergeZxgThread(msg.obj);
                }
                break;
            default:
                MyLog.getInstance().dismissDialog();
                break;
        }
        // Removes queued messages with the same code, so a duplicate reply that is already waiting
        // is not handled a second time.
        handler.removeMessages(msg.what);
    }

    /**
     * Code 0 continues with MyRunnable off the main thread. Any other result code is passed to
     * returnResult.
     */
    private void getUserInfoResult(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP) msg.obj;
        if (pRep != null) {
            switch (pRep.iResult) {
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
     * Copies the user-info reply into the shared ClientUser and then starts the HTTP loginTalranix
     * request that obtains the session token.
     */
    private class MyRunnable implements Runnable {
        private final NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep;

        public MyRunnable(NetDll.InterfaceHead_Acc.ACC_GETINFO_RESP pRep) {
            this.pRep = pRep;
        }

        @Override
        public void run() {
            try {
                String mobil = FormatTransfer.bytesToString(pRep.mobile);
                String mail = FormatTransfer.bytesToString(pRep.mail);
                String nick = FormatTransfer.bytesToString(pRep.nick);
                ClientUser user = Consts.getClientUser();
                // The ext block is parsed only when it is non-empty and isJSON returns 1.
                // Otherwise the mobile and mail status, avatar time and sign keep their earlier
                // values.
                if (pRep.ext.len > 0) {
                    String str = FormatTransfer.bytesToString(pRep.ext.str);
                    if (Resolve.getInstance().isJSON(str) == 1) {
                        JsonObject json = JsonObjectUtil.parse(str);
                        int mobileStatus = JsonObjectUtil.getInt(json, "MobiStatus");
                        int mailStatus = JsonObjectUtil.getInt(json, "MailStatus");
                        long avatarLastMod = JsonObjectUtil.getLong(json, "AvatarLastMod");
                        String sign = JsonObjectUtil.getString(json, "sign");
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
                // Called after all fields are updated, so the client is reset with the full user
                // data.
                Consts.resetClient();
                Map<String, Object> map = new HashMap<>();
                map.put("dsf", user.getUserName()); // dsf: account name
                map.put("dwc", SystemUtils.getDeviceId());
                map.put("tx", user.getHeadUrl());
                map.put("sex", user.sex());
                map.put("tfn", user.getNickName());
                // The tag passed here is this runnable, not the activity; the reply comes back to
                // parserJson under LOGIN_TALRANIX_ID.
                ICallByHttp.loginTalranix(netHandler, map, this);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Continues phone-tab login: the resolved name replaces account, so loginResult saves the
     * account name rather than the phone number.
     */
    private void getNameByKeyResult(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_GETNAMEBYKEY_RESP) msg.obj;
        if (pRep != null) {
            switch (pRep.iResult) {
                case 0:
                    try {
                        MyLog.getInstance().dismissDialog();
                        account = FormatTransfer.bytesToString(pRep.name);
                        callInterface
                                .typeLogin(account, InvestNurseUtils.getPWDForMD5(pwd));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    InvestNurseUtils.returnResult(pRep.iResult);
                    break;
            }
        }
    }

    /**
     * On code 0 a new ClientUser with the "default" platform replaces any third-party user;
     * initNormalLogin and initLoginerByPhone check for that marker when they pre-fill fields.
     */
    private void loginResult(Message msg) {
        NetDll.InterfaceHead_Acc.ACC_LOGIN_RESP pRep = (NetDll.InterfaceHead_Acc.ACC_LOGIN_RESP) msg.obj;
        if (pRep != null) {
            switch (pRep.iResult) {
                case 0:
                    MyLog.getInstance().dismissDialog();
                    ClientUser user = new ClientUser();
                    user.setPlatForm("default");
                    user.setUserName(account);
                    // The hashed password is stored only when pwd is non-empty, because
                    // synchronizedInfo later sends user.getPass() with each request.
                    if (!StringUtil.isEmpty(pwd))
                        user.setPass(InvestNurseUtils.getPWDForMD5(pwd));
                    Consts.setClientUser(user);
                    Consts.resetClient();
                    synchronizedInfo();
                    break;
                default:
                    InvestNurseUtils.returnResult(pRep.iResult);
                    break;
            }
        }
    }

    /**
     * 需要在子线程里操作
     */
    private void synchronizedInfo() {
        // The three requests are spaced 50 ms apart, about 100 ms in all, in the order trade
        // login, watchlist download, user info. Sleeping on the executor keeps that wait off the
        // UI thread.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ClientUser user = Consts.getClientUser();
                    callInterface.typeTradeLogin(user.getUserName(),
                            user.getPass());  //交易登录
                    Thread.sleep(50);
                    callInterface.typeDownLoadAcc(user.getUserName(),
                            user.getPass(), (byte) 0, (byte) 0, 0L);  //下载自选股
                    Thread.sleep(50);
                    // Its reply, code 34016, leads to getUserInfoResult and from there to the HTTP
                    // token login.
                    callInterface.typeGetUserInfo(user.getUserName(), user.getPass());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @OnClick(R.id.forgetPwd)
    void onForgetPwdClick(View view) {
        showItemActivity(ResetPwdActivity.class);
    }

    @OnClick(R.id.registerView)
    void onRegisterClick(View view) {
        // The reply comes back through onActivityResult with the RESULT_RIGIST request code.
        showItemActivityForResult(KRegisterActivity.class, Consts.RESULT_RIGIST);
    }

    @OnClick(R.id.helpView)
    void onHelpViewClick(View view) {
        showItemActivity(HelpActivity.class);
    }

    /**
     * Shows at most one toast and returns true only when every check passes. An empty field shows
     * its own hint. On the phone tab the number must pass isMobileNO. The password must be 6 to 16
     * characters long, so 5 characters are rejected and 16 are accepted.
     */
    private boolean checkData() {
        boolean succeed = false;
        String phone = phoneNum.getText();
        String pwd = mPwd.getText();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showMessage(phoneNum.getEditText().getHint());
        } else if (tabContent.getCheckedRadioButtonId() == R.id.detail_content || Utils.isMobileNO(phone)) {
            if (StringUtil.isEmpty(pwd)) {
                ToastUtil.showMessage(mPwd.getEditText().getHint());
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.showMessage("请输入6-16位密码");
            } else {
                succeed = true;
            }
        } else {
            ToastUtil.showMessage("请输入正确的手机号");
        }

        return succeed;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Always returns null; the results are stored in the shared ClientUser rather than
        // returned as a list.
        switch (reqId) {
            case ICallByHttp.OAUTH_WEIXIN_ID:
            case ICallByHttp.OAUTH_QQ_OR_WEIBO_ID: {
                String name = JsonObjectUtil.getString(jo, "name");
                String pass = JsonObjectUtil.getString(jo, "pass");
                // The OAuth reply supplies the name and pass that synchronizedInfo sends to the
                // socket interface, which joins the third-party path to the same chain as account
                // login.
                Consts.getClientUser().setUserName(name);
                Consts.getClientUser().setPass(pass);
                synchronizedInfo();
            }
            break;
            case ICallByHttp.LOGIN_TALRANIX_ID: {
                MyLog.getInstance().dismissDialog();
                // The token is read from the object stored under the key "userinf,2". A missing or
                // empty token is handled as a failure of this request.
                JsonObject obj = JsonObjectUtil.getObject(jo, "userinf,2");
                String token = JsonObjectUtil.getString(obj, "token");
                if (StringUtil.isNotEmpty(token)) {
                    Consts.getClientUser().setToken(token);
                    Consts.resetClient();
                    // NoticeService starts only after the token is saved and the client is reset.
                    startService(new Intent(getApplicationContext(), NoticeService.class));
                    sendResult();
                } else {
                    failed(reqId);
                }
            }
            break;
        }
        return null;
    }

    @Override
    public void failed(int reqId) {
        super.failed(reqId);
        switch (reqId) {
            case ICallByHttp.OAUTH_WEIXIN_ID:
            case ICallByHttp.OAUTH_QQ_OR_WEIBO_ID:
            case ICallByHttp.LOGIN_TALRANIX_ID:
                // A failure at any HTTP stage deletes the stored user, so a half-filled
                // third-party or token login is not kept; other request ids only run the parent
                // handling.
                Consts.deleteClientUser();
                ToastUtil.showMessage("登录失败");
                break;
        }
    }

    private void sendResult() {
        setResult(Activity.RESULT_OK);
        // Posts true on the event bus for subscribers before the activity closes; the caller also
        // receives RESULT_OK.
        BusProvider.getInstance().post(true);
        finish();
    }

}
