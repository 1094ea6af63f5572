/*
 * Lets the user type a question and send it to the analyst passed in under EXPERTINFO. initData
 * starts the remaining-character label at 150, and initEvent reads the expert and wires a text
 * watcher that updates that label. initEvent also wires the title bar's right button, which sends
 * the text. getVollyJson builds a GET URL, sends it through a lazily created Volley queue and
 * hands the plain-text reply to showResult. showResult opens ExpertAskActivity or KLoginActivity
 * depending on the exact reply.
 */
package com.talranix.investnurse.expertlive;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.net.URLEncoder;
import java.util.List;

public class MyAskActivity extends NetWorkActivity {

    @Bind(R.id.feedbackView)
    EditText feedbackView;

    @Bind(R.id.countWord)
    TextView countWord;

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;

    /**
     * Nothing loads up front; the only request is the send triggered from the title bar.
     */
    @Override
    protected void getData() {

    }


    @Override
    protected void initEvent() {
        // Callers must pass an ExpertInfo under EXPERTINFO, because the send button reads its user
        // id.
        mExpertInfo = (ExpertInfo) getIntent().getSerializableExtra("EXPERTINFO");

        feedbackView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows TOTAL minus the current length, so 12 typed characters show 138.
                countWord.setText(getString(R.string.input_word_count, TOTAL - length));
            }
        });

        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View v) {

                // All spaces are removed, not just trimmed, so "a b" is sent as "ab", and text
                // made only of spaces counts as empty.
                String content = feedbackView.getText().toString().trim().replace(" ", "");

                // Created on the first send and reused for later sends until onDestroy stops it.
                if (mQueue == null) {
                    mQueue = Volley.newRequestQueue(MyAskActivity.this);
                }

                if (content == null || content.length() <= 0) {
                    Toast.makeText(MyAskActivity.this, R.string.input_text_tip, Toast.LENGTH_LONG).show();
                } else {
                    getVollyJson(String.valueOf(mExpertInfo.getUserId()), content);
                }
            }
        });
    }

    private void getVollyJson(String userId, String msg) {
        try {
            //这个会返回 成功 或者 登录
            String host = "http://app.analyst-service.example/Ajaxwl_index/mobile_ToAnalysPage.cspx?";

            String loginname = Consts.getLoginName();
            String title = "";
            String curPageId = "";
            int type = 0;
            String codeName = "";
            String Auth = InvestNurseUtils.createAuth();

            String url = "";

            // Only content is URL-encoded; loginname and Auth go in as they are. title, curpageId
            // and codename are sent empty, and type is sent as 0.
            url += "tofxsid=" + userId + "&title=" + title + "&content="+ URLEncoder.encode(msg)+ "&loginname=" + loginname + "&curpageId=" + curPageId +
                    "&type=" + type + "&codename=" + codeName + "&Auth=" + Auth;

            url = host+url;

            // Turns any spaces left in the unencoded values into %20; the encoded content has none
            // left.
            url = url.replaceAll(" ", "%20");

            Log.i("MyAskActivity", " url= " + url);

            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("TAG", response.toString());

                            // showResult compares the raw body exactly, so surrounding whitespace
                            // or quotes in the reply would match neither expected answer.
                            showResult(response.toString());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("TAG", error.getMessage(), error);

                    Toast.makeText(MyAskActivity.this, "提交失败", Toast.LENGTH_LONG).show();

                }
            });

            mQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private RequestQueue mQueue;

    public void showResult(String request) {
        if (!StringUtil.isEmpty(request)) {

            // On the first expected reply, the input is cleared and the same expert is forwarded
            // to ExpertAskActivity. On the second, the login screen opens. Any other text is
            // ignored.
            if (request.equals("成功")) {
                feedbackView.setText("");
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXPERTINFO", mExpertInfo);
                showItemActivity(bundle, ExpertAskActivity.class);


            } else if (request.equals("登录")) {

                showItemActivity(KLoginActivity.class);
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_expert_myask;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        countWord.setText(getString(R.string.input_word_count, TOTAL));
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    private ExpertInfo mExpertInfo = null;

    private final String TAG = "MyAskActivity";

    private static final int TOTAL = 150;

    @Override
    protected void onDestroy() {
        // The queue is still null if send was never pressed.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
