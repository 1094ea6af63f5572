/*
 * Shows research-institute articles in a pull-to-refresh list, filtered by a category chosen from
 * a drop-down popup. One request fetches all categories. parserJson caches the response's data
 * object in jsonResult and returns the array for the current selectType, so a later category
 * change rebuilds the list from that cache without a new request. Tapping a row opens its news
 * detail screen.
 */
package com.talranix.investnurse.activities;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.YanJiuSuoListAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * (研究所)
 */
public class YanJIuSuoActivity extends KRefreshListActivity {
    @Bind(R.id.selectTxt)
    TextView selectTxt;
    /**
     * Created once in showPopupWindow and reused; its content view is replaced each time it opens.
     */
    PopupWindow pw;
    /**
     * Holds the last response's data object, with one array per category; null until parserJson
     * has run.
     */
    private JsonObject jsonResult;

    @OnClick(R.id.leftBtn_linear)
    void OnBackClick(View view) {
        finish();
    }

    /**
     * Starts at NEW, so the first load shows the yjslist array.
     */
    private Type selectType = Type.NEW;

    @OnClick(R.id.rightbtn_linear)
    void OnRightClicked(View view) {
        // getListView also shows the popup; the click listener is attached to the returned list
        // afterwards.
        ListView listView = getListView(view, Type.values());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Type type = (Type) parent.getItemAtPosition(position);
                selectTxt.setText(type.toString());
                selectType = type;
                pw.dismiss();
                ((YanJiuSuoListAdapter) adapter).setType(selectType);
                // Without a cached response, the label and type change but the rows stay as they
                // are until the next refresh.
                if (!JsonObjectUtil.isNull(jsonResult)) {
                    JsonArray jsonArray = getYjsData();
                    List<Object> list = new ArrayList<>();
                    for (JsonElement je : jsonArray) {
                        list.add(je);
                    }
                    showResult(list);
                    // The field is reached through YanJIuSuoActivity.this because the local list
                    // shadows it. Posting defers the scroll to the top until after the list has
                    // taken the new rows.
                    YanJIuSuoActivity.this.list.post(new Runnable() {
                        @Override
                        public void run() {
                            YanJIuSuoActivity.this.list.setSelectionFromTop(0, 0);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before super.initData runs, so the base class's initData sees the new value.
        isCreateTestData = false;
        super.initData(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        ((PullableListView) list).setCanPullUp(false);
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_yan_jiu_suo;
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new YanJiuSuoListAdapter(this);
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Any other request id, or a response without a data object, returns null.
        if (reqId == ICallByHttp.YAN_JIU_SUO_ID) {
            jsonResult = JsonObjectUtil.getObject(jo, "data");
            if (!JsonObjectUtil.isNull(jsonResult)) {
                JsonArray jsonArray = getYjsData();
                List<Object> list = new ArrayList<>();
                for (JsonElement je : jsonArray) {
                    list.add(je);
                }
                return list;
            }
        }

        return null;
    }

    private JsonArray getYjsData() {
        // Each Type maps to one array key. SHIZHAN has no branch of its own and falls through to
        // szlist, as would any Type added later.
        return selectType == Type.NEW ? JsonObjectUtil.getArray(jsonResult, "yjslist") :
                selectType == Type.INFOR ? JsonObjectUtil.getArray(jsonResult, "qblist")
                        : selectType == Type.GEGU ? JsonObjectUtil.getArray(jsonResult, "gglist")
                        : selectType == Type.ZHANGTING ? JsonObjectUtil.getArray(jsonResult, "rdlist")
                        : selectType == Type.HANGYE ? JsonObjectUtil.getArray(jsonResult, "hylist")
                        : JsonObjectUtil.getArray(jsonResult, "szlist");
    }

    @Override
    protected void getData() {
        ICallByHttp.getAllyjs(netHandler, TAG);
    }

    @Override
    protected void resetRefreshTime() {
        // Reads the last stored update time saved under this list's key.
        String time = SharePreUtils.getlastUpdateTime(getRefreshTimeKey());
        if (refreshLayout != null) {
            refreshLayout.setRefreshTime(time);
        }
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {

    }

    private ListView getListView(View view, Object[] values) {
        // The platform list_content layout supplies a ListView with id android.R.id.list, so the
        // popup needs no layout of this app.
        View inflateView = LayoutInflater.from(this).inflate(android.R.layout.list_content, null);
        ListView listView = (ListView) inflateView.findViewById(android.R.id.list);
        listView.setDivider(getResources().getDrawable(R.drawable.drawable_line));
        listView.setDividerHeight(Utils.Dp2Px(this, 0.5F));
        inflateView.setBackgroundResource(R.mipmap.drop_down_list);
        // Each row's text comes from the value's toString, so Type values appear as their labels.
        ArrayAdapter arrayTypes = new ArrayAdapter(this, R.layout.spinner_dropdown, R.id.spinner_textview, values);
        listView.setAdapter(arrayTypes);
        showPopupWindow(view, inflateView);
        return listView;
    }

    private void showPopupWindow(View drop, View contentView) {
        if (pw == null) {
            pw = new PopupWindow(this);
            // A non-null background drawable combined with outside-touchable lets a touch outside
            // the popup dismiss it.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.popAnimation);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Half the screen width minus 20 dp: on a 1080-pixel screen where Dp2Px(this, 20)
            // gives 60, the width is 540 - 60 = 480.
            pw.setWidth(width / 2 - Utils.Dp2Px(this, 20));
            pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pw.setContentView(contentView);
        // Anchored below the tapped view and shifted 10 dp to the right.
        pw.showAsDropDown(drop, Utils.Dp2Px(this, 10), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Rows are JsonElements taken from the cached arrays; the cast assumes each one is a JSON
        // object.
        JsonObject je = (JsonObject) adapter.getItem(position);
        InvestNurseUtils.showNewsDetailActivity(this, je);
    }

    public static enum Type {
        /**
         * Declaration order is the order shown in the popup, and the text passed in is what
         * toString returns.
         */
        NEW("最新"), INFOR("情报揭秘"), SHIZHAN("实战讯息"), ZHANGTING("热点狙击"), GEGU("个股研究"), HANGYE("行业研究");
        private String value;

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
