/*
 * Help screen with two expandable lists. initData sends one ICallByHttp.getHelp request through a
 * NetDataHelper handler. The reply's "data" object has its "xsjc" array loaded into the first list
 * and its "cjwt" array into the second, each under a fixed group header. Tapping a child opens
 * HelpDetailActivity with that item's title and content, which the child listeners read from the
 * four lists filled in parserJson, indexed by child position. The title bar's right button opens
 * FeedBackActivity.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.ExpandInfoAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    protected MyTitleBar titleBar;
    @Bind(R.id.expandable_id)
    ExpandableListView expandableListView1;
    @Bind(R.id.expandable_id2)
    ExpandableListView expandableListView2;

    private int oldIndex = -1;
    private int index;

    private List<Fragment> fragments = new ArrayList<>();
    private ExpandInfoAdapter mAdapter, mAdapter2;
    /**
     * The helper wraps NetResultCallBack. Its handler is passed to requests so that replies reach
     * parserJson.
     */
    NetDataHelper dataHelper;
    Handler netHandler;
    private List<String> mCjwtList;
    private List<String> mXsjcList;
    private List<String> mCjwtContentList;
    private List<String> mXsjcContentList;

    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    /**
     * groupPosition is not used, and the child position alone indexes both lists. Returning true
     * marks the click as handled.
     */
    ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Bundle bundle = new Bundle();
            String title = mCjwtList.get(childPosition);
            String content = mCjwtContentList.get(childPosition);
            bundle.putString("title", title);
            bundle.putString("content", content);
            showItemActivity(bundle, HelpDetailActivity.class);
            return true;
        }
    };

    /**
     * Same as above for the second list, reading mXsjcList and mXsjcContentList.
     */
    ExpandableListView.OnChildClickListener childListener2 = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Bundle bundle = new Bundle();
            String title = mXsjcList.get(childPosition);
            String content = mXsjcContentList.get(childPosition);
            bundle.putString("title", title);
            bundle.putString("content", content);
            showItemActivity(bundle, HelpDetailActivity.class);
            return true;
        }
    };

    @Override
    protected void initEvent() {
        // The adapters are created empty here and attached to the lists only when the reply
        // carries the matching array.
        mAdapter = new ExpandInfoAdapter(this);
        mAdapter2 = new ExpandInfoAdapter(this);

        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                showItemActivity(FeedBackActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the request so that netHandler exists when getHelp is called.
        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();

        ICallByHttp.getHelp(netHandler, TAG);
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(JsonObject jo, int reqId) {
            // Only HELP_ID replies are handled, and anything else returns null untouched.
            if (reqId == ICallByHttp.HELP_ID) {
                JsonObject jsonResult = JsonObjectUtil.getObject(jo, "data");
                JsonArray jsonArray = JsonObjectUtil.getArray(jsonResult, "xsjc");
                // The lists are recreated on each reply. mXsjcContentList is created here, before
                // the first loop, and is filled in the second loop.
                mCjwtList = new ArrayList<>();
                mCjwtContentList = new ArrayList<>();
                mXsjcContentList = new ArrayList<>();
                if (!JsonObjectUtil.isNull(jsonArray)) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String title = JsonObjectUtil.getString(jsonArray.get(i), "Title");
                        // Titles are numbered from 1, e.g. i = 0 with title "Login" gives "1
                        // Login".
                        mCjwtList.add((i + 1 + " " + title));

                        String content = JsonObjectUtil.getString(jsonArray.get(i), "Content");
                        mCjwtContentList.add(content);
                    }
                    mAdapter.setData("新手教程", mCjwtList);
                    expandableListView1.setAdapter(mAdapter);
                    expandableListView1.setGroupIndicator(null);
                    expandableListView1.setOnChildClickListener(childListener);
                }

                // The "cjwt" array fills mXsjcList and mXsjcContentList, which childListener2
                // reads.
                jsonArray = JsonObjectUtil.getArray(jsonResult, "cjwt");
                mXsjcList = new ArrayList<>();
                // When either array is null, its list gets no adapter and no click listener.
                if (!JsonObjectUtil.isNull(jsonArray)) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String content = JsonObjectUtil.getString(jsonArray.get(i), "Title");
                        mXsjcList.add((i + 1 + " " + content));
                        content = JsonObjectUtil.getString(jsonArray.get(i), "Content");
                        mXsjcContentList.add(content);
                    }
                    mAdapter2.setData("常见问题", mXsjcList);
                    expandableListView2.setAdapter(mAdapter2);
                    expandableListView2.setGroupIndicator(null);
                    expandableListView2.setOnChildClickListener(childListener2);
                }
            }
            return null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", index);
    }
}
