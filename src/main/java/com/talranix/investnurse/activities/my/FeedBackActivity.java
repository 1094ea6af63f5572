/*
 * Feedback screen: the user types text, with a live count of characters left out of 150, attaches
 * photos through a grid backed by the shared static Bimp lists, and submits. The past feedback for
 * the login name is loaded from the server and shown as chat-style rows. A submit takes one of two
 * paths. When mFilePath is set, it is a file upload whose reply arrives in parserJson under
 * LEAVE_MESSAGE_ID2. Otherwise it is a Volley GET whose body goes to showMyResult. A background
 * thread started by loading() and the camera result both append to Bimp.bmp and advance Bimp.max,
 * and both post message 1 to the handler, which refreshes the grid on the UI thread.
 */
package com.talranix.investnurse.activities.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.chatting.utils.FileUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.ChatMsgViewAdapter;
import com.talranix.investnurse.adapters.GridAdapter;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.moden.Bimp;
import com.talranix.investnurse.moden.ChatMsgEntity;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends NetWorkActivity {
    private ChatMsgViewAdapter mAdapter;
    /**
     * Chat rows rebuilt on each GET_FEEDBACK_ID reply. The same list is cleared and refilled, and
     * a fresh ChatMsgViewAdapter wraps it every time.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();

    @Bind(R.id.feedbackView)
    EditText feedbackView;
    @Bind(R.id.countWord)
    TextView countWord;
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.commitbtn)
    Button commitbtn;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    private RequestQueue mQueue;
    //value Filepath
    private String mFilePath = null;
    private GridAdapter adapter;
    /**
     * Request code for the camera capture. It must differ from REPICK_PHOTO_ID (1) so that
     * onActivityResult can tell the two results apart.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private static boolean isLeave=true;
    private static final int COUNT=12;

    /**
     * The counter label shows TOTAL minus the current length, e.g. 12 typed characters give 150 -
     * 12 = 138.
     */
    private static final int TOTAL=150;// 总共多少字

    @Override
    protected void initEvent() {
        feedbackView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                // Recomputed after every edit, including the setText calls that prefill or clear
                // the box.
                int length=s.length();
                countWord.setText(getString(R.string.input_word_count, TOTAL-length));

            }
        });
        // A transparent selector hides the default highlight when a grid cell is pressed.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // The thread may post before the adapter is attached on the next line. Its messages only
        // call notifyDataSetChanged on the adapter, which already exists at this point.
        loading();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int arg2, long arg3) {
                isLeave = false;
                // The position just past the last loaded bitmap opens the camera/album popup. With
                // 3 bitmaps, position 3 opens the popup and positions 0 to 2 open PhotoActivity
                // with that index as "ID".
                if (arg2 == Bimp.bmp.size()) {
                    new PopupWindows(FeedBackActivity.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(FeedBackActivity.this,
                            PhotoActivity.class);
                    intent.putExtra("ID", arg2);
                    startActivityForResult(intent, REPICK_PHOTO_ID);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled capture or preview changes no state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:

                    try {
                        // Caps the attachments at nine bitmaps. A later capture is dropped without
                        // a message, but the grid is still refreshed below.
                        if (Bimp.bmp.size() < 9) {

                            // With no output URI in the capture intent, the camera returns a small
                            // Bitmap under the "data" extra.
                            Bitmap bm = (Bitmap) data.getExtras().get("data");
                            String filename = System.currentTimeMillis() + ".jpg";
                            String path = FileUtils.saveBitmap(bm, filename);

                            // bmp, drr and max grow together, which keeps max equal to drr's size.
                            // loading() uses that value to mark the paths that have already been
                            // turned into bitmaps.
                            Bimp.bmp.add(bm);
                            Bimp.drr.add(path);
                            Bimp.max += 1;

                            // Only this newest photo's path is kept for the next upload.
                            mFilePath = path;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case REPICK_PHOTO_ID:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Background loop: every path in Bimp.drr from index Bimp.max onward becomes a bitmap appended
     * to Bimp.bmp, and max advances each time. A message is posted after each one so the grid
     * updates on the UI thread. Once max reaches drr's size, a final message is posted and the
     * thread ends. E.g. drr with 4 paths and max 2 loads paths 2 and 3 and stops at max 4.
     */
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if (Bimp.max == Bimp.drr.size()) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        break;
                    } else {
                        try {

                            // mFilePath follows each path in turn, so it ends as the last path
                            // loaded.
                            String path = Bimp.drr.get(Bimp.max);
                            mFilePath = path;
                            System.out.println(path);

                            Bitmap bm = Bimp.revitionImageSize(path);
                            Bimp.bmp.add(bm);
                            // Takes the text between the last '/' and the last '.', e.g.
                            // /sdcard/pics/b.jpg gives b, and saves the bitmap again under that
                            // name.
                            String newStr = path.substring(
                                    path.lastIndexOf("/") + 1,
                                    path.lastIndexOf("."));
                            FileUtils.saveBitmap(bm, "" + newStr);
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);

                        } catch (IOException e) {

                            // max still advances, so an unreadable path is skipped rather than
                            // retried forever. No bitmap is added for it, so bmp can end up
                            // shorter than max.
                            e.printStackTrace();
                            Bimp.max += 1;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Built during activity construction on the main thread, so messages sent from the loading
     * thread are handled there and the adapter is refreshed on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Request code for PhotoActivity, whose result only triggers a grid refresh.
     */
    private final int REPICK_PHOTO_ID = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the counter at the full 150 before any text is set.
        countWord.setText(getString(R.string.input_word_count, TOTAL));
        reloadData();
        // Prefills the text from a "content" extra. The album button below sends the current text
        // under the same key when it leaves this screen.
        String content = getIntent().getStringExtra("content");
        Log.i("FeedBackActivity", "content=");
        feedbackView.setText(content);

        commitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as is, even when it is empty.
                String contentStr = feedbackView.getText().toString();
                getVollyJson(contentStr);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sends the feedback. If a photo path is set, it uploads the file with the form parameters and
     * shows a progress dialog that the LEAVE_MESSAGE_ID2 branch of parserJson dismisses. Otherwise it sends a
     * plain GET through Volley, and the reply goes to showMyResult.
     */
    private void getVollyJson(String contentStr) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", contentStr);
            params.put("mobile", "");
            params.put("name", Consts.getLoginName());
            // Type 5 matches the type=5 sent on the GET path.
            params.put("type", "5");
            if (!StringUtil.isEmpty(mFilePath)) {
                MyLog.getInstance().showProgressDialog(this, R.string.string_uploading);
                Log.i("FeedBackActivity", "filepath= " + mFilePath);
                File file = new File(mFilePath);
                ICallByHttp.uploadFeedback(netHandler, file, params, TAG);
            } else {
                // The request queue is created on the first text-only submit and reused after.
                if (mQueue == null) {
                    mQueue = Volley.newRequestQueue(FeedBackActivity.this);
                }
                String url = ICallByHttp.LEAVE_MESSAGE_URL;
                ClientUser clientUser = Consts.getClientUser();
                // The content, phone and user name are URL-encoded.
                String suffix = "active=deletesoftware&content=" + URLEncoder.encode(contentStr);
                // With no client user, contact and username are sent empty, e.g. the suffix ends
                // "&contact=&username=&type=5".
                if (clientUser != null) {
                    suffix += "&contact=" + URLEncoder.encode(String.valueOf(clientUser.getPhone()));
                } else {
                    suffix += "&contact=";
                }
                if (clientUser != null) {
                    suffix += "&username=" + URLEncoder.encode(String.valueOf(clientUser.getUserName()));
                } else {
                    suffix += "&username=";
                }
                suffix += "&type=5";

                // The suffix starts with "active=" and no separator, so LEAVE_MESSAGE_URL is
                // expected to end where the query begins.
                url = url + suffix;
                Log.i("FeedbackActivity", "提交内容url=" + url);

                // This constructor issues a GET, and the body is passed as a string to
                // showMyResult.
                StringRequest stringRequest = new StringRequest(url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("TAG", response.toString());
                                showMyResult(response.toString());
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged. The text stays in the box and no toast is shown.
                        Log.i("TAG", error.getMessage(), error);
                    }
                });
                mQueue.add(stringRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only on the exact bodies "success!" and "fail!", and any other reply is ignored. On
     * success it clears the box and reloads the history.
     */
    public void showMyResult(String result) {

        if (!StringUtil.isEmpty(result)) {
            if (result.equals("success!")) {
                ToastUtil.showMessage("发送留言成功");
                feedbackView.setText("");
                reloadData();
            } else if (result.equals("fail!")) {
                ToastUtil.showMessage("发送留言失败");
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void getData() {

    }

    /**
     * Requests the history for the login name. netHandler delivers the reply to parserJson as
     * GET_FEEDBACK_ID.
     */
    private void reloadData() {
        String suffix = "&username=" + Consts.getLoginName();
        ICallByHttp.getFeedback(netHandler, suffix, TAG);
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        if (reqId == ICallByHttp.GET_FEEDBACK_ID) {
            JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
            List<String> mImageList = new ArrayList<>();
            List<String> mReplyList = new ArrayList<>();
            // When "data" is absent, the previous rows and adapter are left as they were.
            if (!JsonObjectUtil.isNull(jsonArray)) {
                int jsonLength = jsonArray.size();
                if (mDataArrays != null) {
                    mDataArrays.clear();
                }
                // Walks the array from last to first, so 3 records produce rows from index 2, then
                // 1, then 0.
                for (int i = jsonLength - 1; i >= 0; i--) {
                    ChatMsgEntity entity = new ChatMsgEntity();
                    String content = JsonObjectUtil.getString(jsonArray.get(i), "content");
                    if (!StringUtil.isEmpty(content)) {
                        // When the marker appears past index 2, the content is cut two characters
                        // before it. E.g. "Hello, " followed by the marker at index 7 gives
                        // substring(0, 5) = "Hello". At index 0 to 2 the content is left whole.
                        int index = content.indexOf("mobile/QQ");
                        if (index != -1) {
                            if (index > 2) {
                                content = content.substring(0, index - 2);
                            }
                        }
                    }
                    String name = JsonObjectUtil.getString(jsonArray.get(i), "name");
                    String uptime=JsonObjectUtil.getString(jsonArray.get(i), "uptime");

                    uptime= KDateUtil.formatDate(uptime);

                    String reply = JsonObjectUtil.getString(jsonArray.get(i), "reply");
                    String pic = JsonObjectUtil.getString(jsonArray.get(i), "pic");


                    // Each record yields up to three rows in this order: the user's text (type 1,
                    // only when content is non-empty, with name and date set only when present), a
                    // picture row (type 3), and the reply row (type 2) under a fixed sender name.
                    if (!StringUtil.isEmpty(content)) {
                        entity.setMessage(content);
                        if (!StringUtil.isEmpty(name)) {
                            entity.setName(name);
                        }
                        if(!StringUtil.isEmpty(uptime)){
                            entity.setDate(uptime);
                        }

                        entity.setMsgType(1);
                        mDataArrays.add(entity);
                    }
                    if (!StringUtil.isEmpty(pic)) {
                        // A pic value of one or two characters does not produce a picture row.
                        if (pic.length() > 2) {
                            ChatMsgEntity entity1 = new ChatMsgEntity();
                            entity1.setName(name);
                            entity1.setAskImgUrl(pic);
                            entity1.setMsgType(3);
                            mDataArrays.add(entity1);
                        }
                    }
                    if (!StringUtil.isEmpty(reply)) {
                        ChatMsgEntity entity1 = new ChatMsgEntity();
                        entity1.setName("客服");
                        entity1.setMessage(reply);
                        entity1.setMsgType(2);
                        mDataArrays.add(entity1);
                    }
                    mImageList.add(content);
                }
                mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
                listview.setAdapter(mAdapter);
            }
        } else if (reqId == ICallByHttp.LEAVE_MESSAGE_ID2) {
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage(R.string.string_upload_suc);
            mFilePath = null;
            feedbackView.setText("");
            reloadData();
            if (Bimp.bmp != null) {
                Bimp.bmp.clear();
            }
            adapter.notifyDataSetChanged();
        }
        // Results are written straight into the views, so nothing is returned.
        return null;
    }

    @SuppressWarnings("deprecation")
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Setting a background lets touches outside the popup and the back key dismiss it,
            // together with setOutsideTouchable.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            isLeave = false;
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Sets Bimp.act_bool, passes the current text as "content", opens
                    // PicAlbumActivity and finishes this screen, so the text only survives through
                    // that extra.
                    Intent intent = new Intent(FeedBackActivity.this, PicAlbumActivity.class);
                    Bimp.act_bool = true;
                    String content = feedbackView.getText().toString();
                    intent.putExtra("content", content);
                    startActivity(intent);
                    finish();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Starts the camera with no output URI, so the result holds only the thumbnail read in
     * onActivityResult.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, empties the shared Bimp.bmp list. Bimp.drr and Bimp.max
        // are not touched here.
        if (Bimp.bmp != null) {
            Bimp.bmp.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after a text-only submit, hence the null check before stopping it.
        if (mQueue != null) {
            mQueue.stop();
        }
    }
}
