/*
 * Lets the user change their nickname. The title bar's right button checks the text, then shows a
 * progress dialog and sends the name through the socket call interface. The reply comes back as a
 * message whose what is 34015. On result 0 the activity returns the new nickname to its caller and
 * closes; other results are reported and the screen stays open. The call interface is fetched with
 * this activity's handler in onResume, and the handler is removed in onPause. The starting text
 * comes from the intent extra under INTENT_NICKNAME_KEY.
 */
package com.talranix.investnurse.activities.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class ModifyNickNameActivity extends BaseActivity {

    /**
     * Key for the nickname, used both in the starting intent and in the result intent.
     */
    public static final String INTENT_NICKNAME_KEY = "intent_nickName_key";
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;

    @Bind(R.id.nickName)
    EditTextWithClearBtn mNickName;
    DllCallInterface callInterface;

    @Override
    protected void onResume() {
        super.onResume();
        callInterface = Consts.getDllCallInterface(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        callInterface.removeHandler(handler);
    }

    @Override
    protected void initEvent() {
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                // Checks run in order and stop at the first failure: empty text, more than 32
                // bytes, then any character other than ASCII letters, digits and the CJK range
                // U+4E00 to U+9FA5.
                if (TextUtils.isEmpty(mNickName.getText())) {
                    ToastUtil.showMessage("请输入昵称");

                } else if (mNickName.getText().getBytes().length > 32) {
                    // The limit counts bytes in Android's default UTF-8, not characters. Each
                    // Chinese character takes 3 bytes, so 10 of them (30 bytes) pass and 11 (33
                    // bytes) are rejected.
                    ToastUtil.showMessage("昵称长度不能超出" + 32);
                } else if (!StringUtil.matches(mNickName.getText(), "^[A-Za-z0-9\\u4E00-\\u9FA5]+$")) {
                    ToastUtil.showMessage("请输入包含字母,数字,汉字的昵称");
                } else {
                    MyLog.getInstance().showProgressDialog(ModifyNickNameActivity.this, "正在修改...");
                    // The progress dialog stays up until a 34015 message with data arrives;
                    // modifyNickName dismisses it.
                    callInterface.typeUpInfo(mNickName.getText());
                    KeyBoardUtils.hideSystemKeyBoard(getApplication(), getCurrentFocus());

                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String nickName = getIntent().getStringExtra(INTENT_NICKNAME_KEY);
        mNickName.setText(nickName);
        // Places the cursor at the end of the prefilled text, or at 0 when there is none.
        mNickName.setSelection(TextUtils.isEmpty(nickName) ? 0 : nickName.length());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_nick_name;
    }

    /**
     * Returns the current field text under INTENT_NICKNAME_KEY with RESULT_OK, then closes the
     * activity.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_NICKNAME_KEY, mNickName.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            // Messages with this what carry an ACC_UPINFO_RESP in obj. Other values get only the
            // base class handling.
            case 34015:

                modifyNickName(msg);
                break;

        }
    }

    /**
     * 修改昵称请求返回
     *
     * @param msg
     */
    private void modifyNickName(Message msg) {
        // When obj is null nothing happens here, and the dialog is not dismissed either.
        NetDll.InterfaceHead_Acc.ACC_UPINFO_RESP pData = (NetDll.InterfaceHead_Acc.ACC_UPINFO_RESP) msg.obj;

        if (pData != null) {
            MyLog.getInstance().dismissDialog();
            // Result 0 means success. Any other code goes to InvestNurseUtils.returnResult, and
            // the user can try again.
            switch (pData.iResult) {
                case 0:
                    ToastUtil.showMessage("修改成功");
                    sendResult();
                    break;
                default:
                    InvestNurseUtils.returnResult(pData.iResult);
                    break;
            }

        }
    }
}
