/*
 * Lets the user write trade feedback against a countdown from 150 characters, pick a stock through
 * the inherited search bar, attach photos, and upload it all. initEvent wires the listeners,
 * builds the photo grid and starts loading(). loading() is a background thread that decodes each
 * pending path in the shared Bimp lists under BMP_LOCK and posts UPDATE_FEED so mHandler redraws
 * the grid. Camera shots join the same lists in onActivityResult, and stock queries return in
 * handleMessages. The right title button uploads text, stock and the first two photo paths, and
 * parserJson resets the shared state on success.
 */
package com.talranix.investnurse.trade.activity;

import android.app.Activity;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.MyTimer;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.chatting.utils.FileUtils;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KSearchActivity;
import com.talranix.investnurse.activities.my.PhotoActivity;
import com.talranix.investnurse.adapters.BasicRecycleViewAdapter;
import com.talranix.investnurse.adapters.ChatMsgViewAdapter;
import com.talranix.investnurse.adapters.ConditionsSearchAdapter;
import com.talranix.investnurse.adapters.DefaultConditionsSearchAdapter;
import com.talranix.investnurse.adapters.GridAdapter;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.db.ConditionsSearchHistoryDB;
import com.talranix.investnurse.moden.Bimp;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.SearchItemVo;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.KSearchBar;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing the title-bar listener lets initEvent register this activity directly; the bound
 * rightbtn_linear click reaches the same onRightBtnClicked through OnRightClicked.
 */
public class TradeFeedBackActivity extends KSearchActivity implements MyTitleBar.OnRightBtnClickListener {
    /**
     * Request code for the camera intent from photo(); onActivityResult tells it apart from
     * REPICK_PHOTO_ID (1).
     */
    private static final int TAKE_PICTURE = 0;
    @Bind(R.id.feedbackView)
    EditText feedbackView;
    @Bind(R.id.countWord)
    TextView countWord;
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    /**
     * countWord shows TOTAL minus the current text length, so 30 typed characters display 120.
     */
    private static final int TOTAL = 150;

    @OnClick(R.id.rightbtn_linear)
    void OnRightClicked(View view) {
        onRightBtnClicked(view);
    }

    @OnClick(R.id.leftBtn_linear)
    void OnBackClick(View view) {
        // Besides the album button this is the only way off the screen, because onBackPressed does
        // nothing.
        finish();
    }

    private static boolean isLeave = true;
    private static final int COUNT = 12;
    private GridAdapter adapter;
    @Override
    protected void initEvent() {
        super.initEvent();
        // Each search clears old results and sends the upper-cased, trimmed key to callInterface
        // on the application executor, off the main thread; matches come back as message 33037.
        searchBar.setOnSearchListener(new KSearchBar.OnSearchListener() {
            @Override
            public void onSearch(final String key) {
                com.zenratra.library.util.Log.i(TAG, "搜索关键字=" + key);
                searchAdapter.clear();
                InvestNurseApplication.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callInterface.typeQueryStockAsk(key.toUpperCase().trim());
                    }
                });
            }
        });
        // Tapping the result list itself hides it.
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.setVisibility(View.GONE);
            }
        });
        // Prefills the search bar with a stock already chosen: code, a space and the name with the
        // list hidden, or just the code with the list left as it is.
        if (!StringUtil.isEmpty(mStockCode)) {
            if (!StringUtil.isEmpty(mStockName)) {
                searchBar.getEditText().setText(mStockCode + " " + mStockName);
                list.setVisibility(View.GONE);
            } else {
                searchBar.getEditText().setText(mStockCode);
            }
        }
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
                countWord.setText(getString(R.string.input_word_count, TOTAL - length));
            }
        });
        // bmpPathList and adapter must exist before loading() starts, because the thread appends
        // to bmpPathList and mHandler calls adapter methods.
        bmpPathList = new ArrayList<>();
        titleBar.setRightBtnClickListener(this);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        loading();
        noScrollgridview.setAdapter(adapter);
        // The cell at index Bimp.bmp.size() is the one after the last photo: with two photos,
        // position 2 opens the camera/album popup, while 0 or 1 opens PhotoActivity for that
        // index, returning as REPICK_PHOTO_ID.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isLeave = false;
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(TradeFeedBackActivity.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(TradeFeedBackActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, REPICK_PHOTO_ID);
                }
            }
        });
    }

    private final int REPICK_PHOTO_ID = 1;
    private final int PICK_PHOTO_NUMBER = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancelled camera or photo screen leaves the lists
        // and grid untouched.
        switch (resultCode) {
            /**
             * 拍完照返回
             */
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case TAKE_PICTURE:
                        try {
                            synchronized (BMP_LOCK) {
                                // Shots are kept only while fewer than three bitmaps exist, so a
                                // fourth is dropped. The thumbnail is saved to a time-stamped .jpg
                                // and its path is inserted at index Bimp.max before max advances,
                                // so the loading thread's max == drr.size() check still holds and
                                // it never decodes this path.
                                if (Bimp.bmp.size() < 3) {
                                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                                    String filename = System.currentTimeMillis() + ".jpg";
                                    String path = FileUtils.saveBitmap(bm, filename);
                                    Bimp.bmp.add(bm);
                                    Bimp.drr.add(Bimp.max, path);
                                    Bimp.max += 1;
                                    Message message = new Message();
                                    bmpPathList.add(path);
                                    message.what = UPDATE_FEED;
                                    mHandler.sendMessage(message);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        break;

                    case REPICK_PHOTO_ID:
                        // Returning from PhotoActivity only redraws the grid from the shared Bimp
                        // state.
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    public List<String> bmpPathList;

    /**
     * Guards bmpPathList and the shared Bimp lists and counter while the loading thread runs.
     */
    private static final Object BMP_LOCK = new Object();

    /**
     * Starts one thread per call. Each pass holds BMP_LOCK, takes the path at Bimp.drr[Bimp.max],
     * records it in bmpPathList, decodes it with Bimp.revitionImageSize, appends the bitmap and
     * saves it again under the file's base name, then advances max and posts UPDATE_FEED. When max
     * equals drr.size() it posts a last UPDATE_FEED and ends, so a screen with no pending paths
     * still refreshes once.
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (BMP_LOCK) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = UPDATE_FEED;
                            mHandler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                Log.i("TradeFeed", "path=" + path + "........");
                                bmpPathList.add(path);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Base name between the last '/' and the last '.': "/a/b/pic.jpg"
                                // gives "pic".
                                String newStr = path.substring(path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                // max advances after the decode and save succeed, or past a path
                                // that fails with an I/O error.
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = UPDATE_FEED;
                                mHandler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Without this step the loop would retry the same path on every
                                // pass and never end.
                                Bimp.max += 1;
                            }
                        }
                    }
                }
            }
        }).start();
    }
    private static final int UPDATE_FEED = 1;
    /**
     * Created on the main thread while the activity is constructed, so UPDATE_FEED posted from the
     * loading thread is handled where adapter calls may run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FEED:
                    // Once at least one bitmap exists the adapter's count is set to 2; with none
                    // the adapter keeps its own value.
                    if (Bimp.bmp.size() >= 1){
                        Log.i("TardeFeedBack", "set Bimp Size= " + Bimp.bmp.size());
                        adapter.setCount(2);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Listener for the default adapter: fills the search bar with code and name and stores the
     * stock for upload; unlike the search-result listener in initAdapter, it leaves the list
     * visible.
     */
    protected BasicRecycleViewAdapter.OnRecycleViewItemClickListener recycleViewItemClickListener = new BasicRecycleViewAdapter.OnRecycleViewItemClickListener() {

        @Override
        public void onItemClick(View v, Object data) {
            com.zenratra.library.util.Log.i(TAG, "BasicRecycleViewAdapter OnRecycleViewItemClickListener.....");
            SearchItemVo itemVo = (SearchItemVo) data;
            DynaDataRes dataRes = new DynaDataRes();
            dataRes.setNum(1);
            dataRes.setPos(0);
            dataRes.setTotal(1);
            List<DynaData> dynaDatas = new ArrayList<DynaData>();
            DynaData dynaData = new DynaData();
            dynaData.setMarket(itemVo.getMarket());
            NetDll.NetInterface.SEC_STATIC secStatic = new NetDll.NetInterface.SEC_STATIC();
            secStatic.mLabel = itemVo.getStockId();
            secStatic.utf8Name = itemVo.getStockName();
            secStatic.m_nPriceDigit = itemVo.getDigit();
            com.zenratra.library.util.Log.i(TAG, "搜索mLabel=" + secStatic.mLabel + "  secStatic.utf8Name="
                    + secStatic.utf8Name + "  secStatic.m_nPriceDigit=" + (int) secStatic.m_nPriceDigit);
            dynaData.setSecSatic(secStatic);
            dynaDatas.add(dynaData);
            dataRes.setObjects(dynaDatas);
            searchBar.setEditContent(secStatic.mLabel + " " + secStatic.utf8Name);
            mStockName = secStatic.utf8Name;
            mStockCode = secStatic.mLabel;
        }
    };

    /**
     * Stock chosen in the search list, sent as code and Codename by getVollyJson; both stay null
     * until a row is picked.
     */
    private String mStockName, mStockCode;

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            /**
             * 查询股票
             */
            case 33037:
                // A null payload means no match, so results are cleared, a toast is shown and the
                // list is hidden.
                if (msg.obj == null) {
                    searchAdapter.clear();
                    ToastUtil.showMessage("没有查询到股票,请检查输入");
                    list.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    List<NetDll.NetInterface.SEC_QUERYSTATIC> objects = (List<NetDll.NetInterface.SEC_QUERYSTATIC>) msg.obj;
                    for (NetDll.NetInterface.SEC_QUERYSTATIC querystatic : objects) {
                        try {
                            SearchItemVo vo = new SearchItemVo();
                            // Label bytes are read up to m_strLabelLen. The name buffer is
                            // length-prefixed: byte 0 holds the byte count and the UTF-8 text
                            // starts at byte 1, so a first byte of 6 decodes bytes 1 to 6, two
                            // three-byte characters.
                            vo.setStockId(new String(querystatic.m_strLabel, 0, querystatic.m_strLabelLen));
                            vo.setStockName(new String(querystatic.m_strUtf8Name, 1,
                                    querystatic.m_strUtf8Name[0], "utf-8"));
                            vo.setMarket(querystatic.m_wMarket);
                            vo.setDigit(querystatic.m_nPriceDigit);
                            // setAdd is true when getIndexForStockSelection finds the stock,
                            // meaning it returns anything but -1.
                            vo.setAdd(InvestNurseUtils.getIndexForStockSelection(getApplicationContext(), vo.getMarket(), vo.getStockId()) != -1);
                            Log.i(TAG, "handleMessages==========" + new String(querystatic.m_strUtf8Name, 1,
                                    querystatic.m_strUtf8Name[0], "utf-8"));
                            searchAdapter.addItem(vo);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }
    }

    private ChatMsgViewAdapter mAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // searchHistoryDB and callInterface are assigned before super.initData runs; callInterface
        // is bound to handler, which onDestroy removes again.
        searchHistoryDB = ConditionsSearchHistoryDB.getInstance();
        callInterface = Consts.getDllCallInterface(handler);
        super.initData(savedInstanceState);
        searchBar.setViewGone(true);
        searchBar.setEditTextColor(getResources().getColor(R.color.color_second_text));
        list.setVisibility(View.GONE);
        // Starts the counter at the full 150 before any text is set.
        countWord.setText(getString(R.string.input_word_count, TOTAL));
        getIntent().getStringExtra("title");
        // "content" is the key the album button puts on its intent, so text carried in that extra
        // refills the editor.
        String content = getIntent().getStringExtra("content");
        feedbackView.setText(content);
    }

    private RequestQueue mQueue;
    DllCallInterface callInterface;
    /**
     * When it fires with a search listener present, it searches the current text if that text is
     * non-empty, then cancels the timer.
     */
    MyTimer timer = new MyTimer(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (searchBar.getSearchListener() != null) {
                String key = searchBar.getEditText().getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    searchBar.getSearchListener().onSearch(key);
                }
                timer.cancel();
            }
        }
    });

    /**
     * Builds the upload: user name in both Uno and Uname, feedback text in Details, the chosen
     * stock in code and Codename. Only the first two entries of bmpPathList become Details_pic1
     * and Details_pic2; with three paths the third is not sent, and with none both files are null.
     * The progress dialog opened here is closed in parserJson.
     */
    private void getVollyJson(String contentStr) {
        ClientUser user = Consts.getClientUser();
        String stockCode = mStockCode;
        String stockName = mStockName;
        Map<String, String> params = new HashMap<>();
        params.put("Uno", user.getUserName());
        params.put("Uname", user.getUserName());
        params.put("Details", contentStr);
        params.put("code", stockCode);
        params.put("Codename", stockName);
        File file1 = null, file2 = null;
        MyLog.getInstance().showProgressDialog(this, R.string.string_uploading);
        // Paths are read under BMP_LOCK because the loading thread may still be appending to
        // bmpPathList.
        synchronized (BMP_LOCK) {
            if (bmpPathList != null && bmpPathList.size() > 0) {
                file1 = new File(bmpPathList.get(0));
                if (bmpPathList.size() > 1) {
                    file2 = new File(bmpPathList.get(1));
                }
            }
        }
        ICallByHttp.addNote(netHandler, file1, "Details_pic1", file2, "Details_pic2", params, TAG);
    }

    /**
     * Returns 1 when the string is all digits and 2 otherwise: "600000" gives 1 and "AB12" gives
     * 2. Because [0-9]* also matches zero characters, an empty string gives 1.
     */
    private int checkData(String stockStr) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(stockStr);
        return isNum.matches() ? 1 : 2;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trade_feedback;
    }

    @Override
    protected void getData() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        switch (reqId) {
            case ICallByHttp.TRADE_ADD_NOTE:
                JsonObject jsonResult = JsonObjectUtil.getObject(jo, "data");
                if (!JsonObjectUtil.isNull(jsonResult)) {
                    String status = JsonObjectUtil.getString(jsonResult, "status");
                    MyLog.getInstance().dismissDialog();
                    // On success the shared Bimp lists are emptied and max is reset to 0, so the
                    // next loading thread finds nothing pending; then NoteListActivity opens and
                    // this screen closes. Any other status keeps all input for a retry.
                    if (status.equals("success")) {
                        ToastUtil.showMessage(R.string.string_upload_suc);
                        if (Bimp.bmp != null) {
                            Bimp.bmp.clear();
                        }
                        searchBar.getEditText().setText("");
                        feedbackView.setText("");
                        if (Bimp.bmp != null) {
                            Bimp.bmp.clear();
                        }
                        if (Bimp.drr != null) {
                            Bimp.drr.clear();
                        }
                        Bimp.max = 0;

                        showItemActivity(NoteListActivity.class);
                        finish();
                    } else {
                        ToastUtil.showMessage(R.string.upload_data_fail);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Constructing it shows it: a full-screen sheet anchored at the bottom of parent, with a fade
     * and a slide-in. Camera calls photo(); album passes the search text as title and the feedback
     * text as content to TradeAlbumActivity and finishes this screen; cancel only dismisses.
     */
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
            // A background drawable is set so outside touches can dismiss the window on Android
            // versions that need one for that.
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
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Bimp.act_bool = true;
                    Intent intent = new Intent(TradeFeedBackActivity.this,
                            TradeAlbumActivity.class);
                    String content = feedbackView.getText().toString().trim();
                    String title = searchBar.getEditText().getText().toString().trim();
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    startActivity(intent);
                    finish();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Without EXTRA_OUTPUT the camera returns only a small thumbnail in the result's "data" extra,
     * which onActivityResult saves.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /*
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches handler from callInterface so query replies stop arriving once the activity is
        // destroyed.
        callInterface.removeHandler(handler);
    }

    private String path = "";

    @Override
    public void onRightBtnClicked(View view) {
        String contentStr = feedbackView.getText().toString().trim();
        getVollyJson(contentStr);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initAdapter() {
        // The history adapter is attached to list with recycleViewItemClickListener; searchAdapter
        // gets a listener that does the same and also hides the list after a pick.
        defaultSearchAdapter = new DefaultConditionsSearchAdapter(this, searchHistoryDB);
        defaultSearchAdapter.setViewItemClickListener(recycleViewItemClickListener);
        list.setAdapter(defaultSearchAdapter);
        searchAdapter = new ConditionsSearchAdapter(this, searchHistoryDB);
        searchAdapter.setViewItemClickListener(new BasicRecycleViewAdapter.OnRecycleViewItemClickListener() {

            @Override
            public void onItemClick(View v, Object data) {
                SearchItemVo itemVo = (SearchItemVo) data;
                DynaDataRes dataRes = new DynaDataRes();
                dataRes.setNum(1);
                dataRes.setPos(0);
                dataRes.setTotal(1);
                List<DynaData> dynaDatas = new ArrayList<DynaData>();
                DynaData dynaData = new DynaData();
                dynaData.setMarket(itemVo.getMarket());
                NetDll.NetInterface.SEC_STATIC secStatic = new NetDll.NetInterface.SEC_STATIC();
                secStatic.mLabel = itemVo.getStockId();
                secStatic.utf8Name = itemVo.getStockName();
                secStatic.m_nPriceDigit = itemVo.getDigit();
                dynaData.setSecSatic(secStatic);
                dynaDatas.add(dynaData);
                dataRes.setObjects(dynaDatas);
                searchBar.setEditContent(secStatic.mLabel + " " + secStatic.utf8Name);
                mStockName = secStatic.utf8Name;
                mStockCode = secStatic.mLabel;
                list.setVisibility(View.GONE);
            }
        });
    }
}
