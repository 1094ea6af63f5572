/*
 * Shows the logged-in user's saved items in a swipe-to-delete list. getData asks the server for
 * the list by login name, and parserJson turns the reply's data.Result array into CollectionMode
 * rows, toggling the empty label and progress view. A swipe menu with one delete item calls
 * removeItem, which sends a delete request, and then drops the row locally. A tap opens the saved
 * URL. Subclasses reuse the layout, views and swipe menu by overriding getAdapter, getData,
 * removeItem and parserJson.
 */
package com.talranix.investnurse.activities.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Utils;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KRefreshListActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.adapters.CollectionsAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.CollectionMode;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.widgets.pullable.PullableSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 *
 * 我的收藏
 */
public class MyCollectionActivity extends KRefreshListActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(R.id.empty)
    protected TextView empty;
    @Bind(R.id.progressBar)
    protected View progress;

    @Override
    protected void initEvent() {
        // The creator adds only one menu item, so index is ignored and any tap on the menu deletes
        // the row.
        getListView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row leaves the adapter right after the request is sent, without waiting for
                // the reply, so a failed delete still hides the row until the next load.
                Object vo = removeItem(position);
                adapter.remove(vo);
                adapter.notifyDataSetChanged();
                // When the last row is removed, the empty label is made visible again; setGone
                // with false shows a view here and with true hides it.
                if (CollectionUtils.size(adapter) == 0) {
                    ViewUtil.setGone(empty, false);
                }
                return true;
            }
        });
        getListView().setBlocked(true);
        // Pull-up loading is off, so the whole list comes from the single request sent in getData.
        getListView().setCanPullUp(false);
    }

    @NonNull
    protected Object removeItem(int position) {
        // The list's position counts header views, so they are subtracted to index the adapter;
        // with one header, position 3 is adapter item 2.
        CollectionMode vo = (CollectionMode) adapter.getItem(position - list.getHeaderViewsCount());
        Map<String, Object> map = new HashMap<>();
        map.put("ID", vo.getId());
        // Request DEL_COLLECTION_ID has no case in parserJson below, so its reply yields a null list.
        ApiHelper.doGet(ICallByHttp.DEL_COLLECTION_URL, ICallByHttp.DEL_COLLECTION_ID, netHandler, map, TAG);
        return vo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Every row gets the same menu: one red delete item 70 dp wide with white 20-size text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item title
                deleteItem.setTitle("删除");
                // set item width
                deleteItem.setWidth(Utils.Dp2Px(getApplicationContext(), 70));
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        getListView().setMenuCreator(creator);
    }

    protected int getLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void createTestData() {
    }

    protected ArrayAdapter getAdapter() {
        return new CollectionsAdapter(this);
    }

    /**
     * Hides the progress view for every reply. Only the list reply is parsed: each Result element
     * becomes a CollectionMode with its id, title, time and URL. Any other reply id returns null.
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Stays null for any request other than GET_COLLECTION_LIST_ID.
        List<CollectionMode> jes = null;
        ViewUtil.setGone(progress, true);
        switch (reqId) {
            case ICallByHttp.GET_COLLECTION_LIST_ID:
                // Loading stops before parsing, so it also stops when data is missing or empty.
                stopLoad();
                jes = new ArrayList<>();
                JsonObject object = JsonObjectUtil.getObject(jo, "data");
                if (!JsonObjectUtil.isNull(object)) {
                    JsonArray jary = JsonObjectUtil.getArray(object, "Result");
                    if (JsonObjectUtil.isNotEmpty(jary)) {
                        for (JsonElement je :
                                jary) {
                            CollectionMode mode = new CollectionMode();
                            mode.setId(JsonObjectUtil.getInt(je, "ID"));
                            mode.setInfo(JsonObjectUtil.getString(je, "CollectionTitle"));
                            mode.setData(JsonObjectUtil.getString(je, "CollectionTime"));
                            mode.setUrl(JsonObjectUtil.getString(je, "CollectionUrl"));
                            jes.add(mode);
                        }
                    }else {
                        // An empty Result clears the rows already shown. If the data object itself
                        // is missing, this branch is skipped and the adapter keeps its old rows,
                        // although jes stays empty.
                        adapter.clear();
                    }
                }

                // The empty label follows the parsed list alone: it is hidden when at least one
                // row was built and shown otherwise.
                if (CollectionUtils.isNotEmpty(jes)) {
                    ViewUtil.setGone(empty, true);
                } else {
                    ViewUtil.setGone(empty, false);
                }
                break;
        }
        return jes;
    }

    /**
     * The layout's list must be a PullableSwipeMenuListView, or this cast throws
     * ClassCastException.
     */
    private PullableSwipeMenuListView getListView() {
        return ((PullableSwipeMenuListView) list);
    }

    @Override
    protected void getData() {
        // The progress view is shown here and hidden again in parserJson when the reply arrives.
        ViewUtil.setGone(progress, false);
        Map<String, Object> map = new HashMap<>();
        map.put("username", Consts.getLoginName());
        ApiHelper.doGet(ICallByHttp.GET_COLLECTION_LIST_URL, ICallByHttp.GET_COLLECTION_LIST_ID, netHandler, map, TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Uses the same header offset as removeItem, then passes the item's URL and title to
        // NewsDetailActivity.
        CollectionMode vo = (CollectionMode) adapter.getItem(position - list.getHeaderViewsCount());
        showItemActivity(NewsDetailActivity.class,
                new BasicNameValuePair("intent.url", vo.getUrl()),
                new BasicNameValuePair("intent.title", vo.getInfo()));
    }
}
