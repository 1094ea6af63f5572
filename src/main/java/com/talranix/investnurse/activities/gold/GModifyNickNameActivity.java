/*
 * Nickname edit screen. The field is prefilled from an intent extra. The title bar's right button
 * checks the text, URL-encodes it and sends it with the UserId cookie as the "NickName" field
 * through GICallByHttp.editUserInfo. On a "succeed" reply, the entered name goes back to the
 * caller as the activity result and the screen closes. netHandler and TAG come from
 * NetWorkActivity.
 */
package com.talranix.investnurse.activities.gold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import java.net.URLEncoder;
import java.util.List;

public class GModifyNickNameActivity extends NetWorkActivity {

    @Bind(R.id.nickName)
    EditTextWithClearBtn mNickName;

    /**
     * The same key receives the current nickname and returns the edited one in the result intent.
     */
    public static final String INTENT_NICKNAME_KEY = "intent_nickName_key";

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;

    @Override
    protected void initEvent() {
        //对标题栏进行监听
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                if (TextUtils.isEmpty(mNickName.getText())) {
                    ToastUtil.showMessage("请输入昵称");
                } else if (mNickName.getText().getBytes().length > 32) {
                    ToastUtil.showMessage("昵称长度不能超出" + 32);
                } else if (!StringUtil.matches(mNickName.getText(), "^[A-Za-z0-9\\u4E00-\\u9FA5]+$")) {
                    ToastUtil.showMessage("请输入包含字母,数字,汉字的昵称");
                } else {
                    //昵称字符校验通过
                    String userid = SharePreHelper.getCookie("UserId");
                    MyLog.getInstance().showProgressDialog(GModifyNickNameActivity.this, "正在修改...");
                    String nametxt = mNickName.getText().toString().trim();
                    try {
                        // Every Java platform must support UTF-8. If encoding did fail, the plain
                        // text would be sent.
                        nametxt = URLEncoder.encode(nametxt, "UTF-8");
                    } catch (Exception e) {
                    }
                    GICallByHttp.editUserInfo(userid, "NickName", nametxt, netHandler, TAG);

                    KeyBoardUtils.hideSystemKeyBoard(getApplication(), getCurrentFocus());
                }
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取默认的用户昵称
        String nickName = getIntent().getStringExtra(INTENT_NICKNAME_KEY);
        mNickName.setText(nickName);
        // Puts the cursor at the end of the prefilled text. A missing extra gives position 0.
        mNickName.setSelection(TextUtils.isEmpty(nickName) ? 0 : nickName.length());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_nick_name;
    }

    /**
     * Returns the text as shown in the field, neither trimmed nor URL-encoded.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra(GModifyNickNameActivity.INTENT_NICKNAME_KEY, mNickName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void getData() {

    }

    /**
     * Every reply is treated as the nickname update, whatever its request id. The dialog is
     * dismissed first, and the screen closes only when status is "succeed".
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        MyLog.getInstance().dismissDialog();
        JsonObject data = JsonObjectUtil.getObject(jo, "data");
        String status = JsonObjectUtil.getString(data, "status");
        String msg = JsonObjectUtil.getString(data, "msg");

        if ("succeed".equals(status)) {
            ToastUtil.showMessage("修改成功");
            sendResult();
        } else {
            ToastUtil.showMessage(msg);
        }
        return null;
    }


}
