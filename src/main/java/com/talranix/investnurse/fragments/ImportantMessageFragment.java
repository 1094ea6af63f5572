/*
 * Shows messages in an expandable list that has a pinned date header. It serves one of three tabs,
 * chosen by type. getData sends a paged request when the user is logged in. parserJson groups the
 * reply's items by the date part of CreateDate into groupList and childrenList, which keep their
 * contents across pages until a page-0 reply. It then hands both lists to the adapter and expands
 * every group. Child clicks read the maps built there and open a news page or a note or warning
 * editor. showEmptyMessage covers no login, the DAREN tab and empty first pages.
 */
package com.talranix.investnurse.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.my.EditNoteActivity;
import com.talranix.investnurse.activities.my.EditWarningActivity;
import com.talranix.investnurse.adapters.ImportantMessageAdapter;
import com.talranix.investnurse.adapters.NoticeMessageAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.widgets.pullable.PinnedHeaderExpandableListView;
import com.talranix.investnurse.widgets.pullable.PullableExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportantMessageFragment extends KRefreshListFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnChildClickListener {

    /**
     * Values for type, set through setType before the view is set up. They pick the adapter, the
     * request, the item filter, the empty text and the click action.
     */
    public static final int IMPORTANT_MESSAGE = 0;
    public static final int NOTE_WARNING_MESSAGE = 1;
    public static final int DAREN_MESSAGE = 2;

    int type;

    /**
     * Hides the ArrayAdapter field of KRefreshListFragment. This class works only with this
     * expandable adapter, and getAdapter returns null.
     */
    ImportantMessageAdapter adapter;

    public void setType(int type) {
        this.type = type;
    }

    @Bind(android.R.id.empty)
    TextView emptyView;

    /**
     * Left empty, so the NetDataHelper and netHandler that KRefreshListFragment.init would create
     * are made only in its lazyLoad. The requests in getData pass that netHandler.
     */
    @Override
    protected void init() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refreshLayout);
        list = (ListView) getView().findViewById(android.R.id.list);

        refreshLayout.setOnRefreshListener(this);
        getListView().setOnHeaderUpdateListener(this);
        getListView().setGroupIndicator(null);

        // The IMPORTANT tab uses ImportantMessageAdapter, and both other tabs use
        // NoticeMessageAdapter.
        if (type == ImportantMessageFragment.IMPORTANT_MESSAGE) {
            adapter = new ImportantMessageAdapter(getActivity());
        } else {
            adapter = new NoticeMessageAdapter(getContext());
        }
        getListView().setAdapter(adapter);
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a date header never collapses
                // its group.
                return true;
            }
        });
        getListView().setOnChildClickListener(this);
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_important_message;
    }

    @Override
    protected void getData() {
        // With no login, or on the DAREN tab, no request is sent. The load is ended as successful
        // and the empty message is shown.
        if (Consts.isLogin()) {
            switch (type) {
                case ImportantMessageFragment.IMPORTANT_MESSAGE:
                    // Both requesting tabs call the same method with the current page. They differ
                    // only in the string argument.
                    ICallByHttp.getMessageList(netHandler, page, "_byType0", Consts.getToken(), TAG);
                    break;
                case ImportantMessageFragment.NOTE_WARNING_MESSAGE:
                    ICallByHttp.getMessageList(netHandler, page, "_", Consts.getToken(), TAG);
                    break;
                case ImportantMessageFragment.DAREN_MESSAGE:
                    stopLoad(true);
                    showEmptyMessage();
                    break;
            }
        } else {
            stopLoad(true);
            showEmptyMessage();
        }
    }

    @Override
    protected void createTestData() {

    }

    @Override
    public View getPinnedHeader() {
        // A new header is inflated on each call. updatePinnedHeader casts it to TextView, so the
        // root of this layout must be a TextView.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.expandable_listview_group, null);
        headerView.setBackgroundResource(R.color.defaultBackground);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (adapter != null) {
            String groupData = adapter.getGroup(firstVisibleGroupPos);
            ((TextView) headerView).setText(groupData);
            ((TextView) headerView).setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_999999)));
        }
    }

    private PullableExpandListView getListView() {
        return (PullableExpandListView) list;
    }

    /**
     * Date keys and, at the same index, the child maps of each date. They are cleared only when a
     * reply arrives with page 0.
     */
    List<String> groupList = new ArrayList<String>();
    List<List<Map<String, Object>>> childrenList = new ArrayList<List<Map<String, Object>>>();

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        // Ends the refresh or load-more as successful for every reply, before reqId is checked.
        stopLoad(true);

        // Only reqId GET_MESSAGE_LIST_ID is parsed. Any other reply just returns null.
        if (reqId == ICallByHttp.GET_MESSAGE_LIST_ID) {
            // A refresh resets page to 0, so a first-page reply drops all earlier groups before
            // the new items are added.
            if (page == 0) {
                groupList.clear();
                childrenList.clear();
                adapter.clear();
            }
            Map<String, Map<String, Object>> mapXML = JsonObjectUtil.getGson().fromJson(jo, Map.class);
            // The reply is read into plain maps, and the list under "item" holds the messages.
            ArrayList<Map<String, Object>> items = Resolve.getInstance().getList(mapXML, "item");
            if (CollectionUtils.size(items) > 0) {
                ViewUtil.setGone(emptyView, true);
                for (Map<String, Object> item : items) {
                    List<Map<String, Object>> mapList = null;

                    int mtype = Parse.getInstance().parseInt(item.get("mtype"));  //信息类别(0:资讯，1:笔记，2:预警)
                    if (type == NOTE_WARNING_MESSAGE && mtype == 0) {
                        continue;
                    }
                    String dateTime = (String) item.get("CreateDate");
                    // CreateDate is split on spaces. For a value "D T", times[0] is D, used as the
                    // group key, and times[1] is T, stored as the child's time.
                    String[] times = dateTime.split(" ");

                    // Groups keep the order of first appearance. An item whose date already has a
                    // group, even one from an earlier page, is appended to that group's children.
                    int index = groupList.indexOf(times[0]);
                    if (index == -1) {
                        mapList = new ArrayList<Map<String, Object>>();
                        groupList.add(times[0]);
                        childrenList.add(mapList);
                    } else {
                        mapList = childrenList.get(index);
                    }
                    // Each child map carries "info", "time", "marker", "mtype" and "cmd".
                    // onChildClick later reads "cmd", "info" and "mtype" from it.
                    Map<String, Object> map = new HashMap<>();
                    map.put("info", item.get("title"));
                    map.put("time", times[1]);

                    map.put("marker", item.get("marker"));

                    map.put("mtype", mtype);
                    map.put("cmd", item.get("cmd"));
                    mapList.add(map);
                }
                // Reached on page 0 when every item was skipped. The empty view is shown with
                // the tab's empty-state text.
                if (CollectionUtils.isEmpty(groupList)) {
                    showEmptyMessage();
                } else {
                    // The adapter receives every group collected so far, not only this page's.
                    // Each group is expanded because group clicks are consumed.
                    adapter.setData(groupList, childrenList);
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        getListView().expandGroup(i);
                    }
                }
            } else {
                // An empty later page leaves the list unchanged. Only an empty first page shows
                // the empty message.
                if (page == 0) {
                    showEmptyMessage();
                }
            }
        }
        return null;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {
    }

    private void showEmptyMessage() {
        // Makes emptyView visible, the opposite of the setGone call in parserJson, and sets the
        // text for the current type.
        ViewUtil.setGone(emptyView, false);
        switch (type) {
            case ImportantMessageFragment.IMPORTANT_MESSAGE:
                emptyView.setText("暂无消息");
                break;
            case ImportantMessageFragment.NOTE_WARNING_MESSAGE:
                emptyView.setText("暂无笔记和预警消息\n赶紧去添加吧");
                break;
            case ImportantMessageFragment.DAREN_MESSAGE:
                emptyView.setText("暂无达人消息");
                break;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Fetches the child map built in parserJson and acts on it by type. The click is always
        // reported as handled.
        Map<String, Object> item = adapter.getChild(groupPosition, childPosition);

        if (type == IMPORTANT_MESSAGE) {
            // On the news tab, cmd holds the URL passed to NewsDetailActivity.
            String url = (String) item.get("cmd");
            // the title is stored under "info" when the child maps are built
            String title = (String) item.get("info");
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("intent.title", title);

            Log.i("InvestNurse", "url=" + url);

            try {
                intent.putExtra("intent.url", url);
                startActivity(intent);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else if (type == NOTE_WARNING_MESSAGE) {
            String cmd = (String) item.get("cmd");  //股票池_笔记_1_01600158
            if (StringUtil.isNotEmpty(cmd)) {
                // For the cmd shown above, splitting on "_" gives four parts. Index 2, "1", is
                // parsed as the market, and index 3, "01600158", becomes the label.
                String[] subCmd = cmd.split("_");
                Bundle bundle = new Bundle();
                short sMarket = (short) Parse.getInstance().parseInt(subCmd[2]);
                String label = subCmd[3];
                bundle.putShort("market", sMarket);
                bundle.putString("label", label);
                int mtype = Parse.getInstance().parseInt(item.get("mtype"));  //消息类别(1:笔记，2:预警)
                // Only mtype 1 opens the note editor and only mtype 2 opens the warning editor.
                // Any other value opens nothing.
                if (mtype == 1) {
                    showItemActivity(bundle, EditNoteActivity.class);
                } else if (mtype == 2) {
                    showItemActivity(bundle, EditWarningActivity.class);
                }
            }
        }
        return true;
    }
}
