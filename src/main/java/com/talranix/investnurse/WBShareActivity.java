package com.talranix.investnurse;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 回调界面
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
