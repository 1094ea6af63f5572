package com.talranix.investnurse.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录、微信分享等操作,是本类进入的由于交互,吧微信回调API整合到sdk中了
 */
public class WXEntryActivity extends WXCallbackActivity {

}
