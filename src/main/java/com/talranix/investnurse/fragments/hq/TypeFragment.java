/*
 * Shows a two-level category list in a pinned-header expandable list, built from an XML string
 * read through SharePreHelper. init gets the call interface and parses that string; if nothing is
 * cached it requests the file instead, and the FILE_CLASS reply parses again and reruns initEvent
 * to attach the adapter and expand every group. The handler is attached to the call interface on
 * resume and removed on pause.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.ExpandableListAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.utils.SharePreHelper;
import com.talranix.investnurse.widgets.pullable.PinnedHeaderExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class TypeFragment extends BaseFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    @Bind(R.id.typeList)
    PinnedHeaderExpandableListView typeList;
    /**
     * Replaced on each successful parse and null until the first one, which is why initEvent and
     * updatePinnedHeader check it first.
     */
    ExpandableListAdapter adapter;
    /**
     * Set in init and onResume and cleared in onPause, so it is null between a pause and the next
     * resume.
     */
    DllCallInterface callInterface;
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // The adapter is built by readTypeXml in init(). If no XML was cached yet, it is still
        // null here, and the reply to the file request runs this again.
        if (adapter != null) {
            typeList.setAdapter(adapter);
            // Every group is opened; because group clicks are consumed below, they stay open.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                typeList.expandGroup(i);
            }
        }
        // Registers this fragment to supply the pinned header view and to retitle it for the first
        // visible group.
        typeList.setOnHeaderUpdateListener(this);
        typeList.setGroupIndicator(null);
        typeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header never collapses it.
                return true;
            }
        });
    }

    /**
     * The call interface is obtained before readTypeXml, since an empty cache makes readTypeXml
     * send its request through it.
     */
    protected void init() {
        callInterface = Consts.getDllCallInterface(handler);
        readTypeXml();

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_type;
    }

    public static Fragment newInstance() {
        return new TypeFragment();
    }


    @Override
    public View getPinnedHeader() {
        // Inflated with no parent, so layout params are set by hand: full width, wrapped height.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.expandable_listview_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (adapter != null) {
            String group = (String) adapter.getGroup(firstVisibleGroupPos);
            // The group layout's root must be a TextView for this cast; it shows the group name at
            // the first visible position.
            TextView titleView = (TextView) headerView;
            titleView.setText(group);
        }

    }

    public void onResume() {
        super.onResume();
        // After onPause the interface is null, so a new one is obtained for this handler;
        // otherwise the handler is attached again.
        if (callInterface != null) {
            callInterface.setHandler(handler);
        } else {
            callInterface = Consts.getDllCallInterface(handler);
        }
    }

    public void onPause() {
        super.onPause();
        if (callInterface != null) {
            // Detaches the handler so replies no longer reach the paused fragment.
            callInterface.removeHandler(handler);
            callInterface=null;
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            // This must match the request code passed to typeFileAsk below. When the category
            // reply arrives, the cached XML is read again and shown.
            case Consts.FILE_CLASS: {
                Log.i("typeXml", "分类请求返回");
                readTypeXml();
                initEvent(null);
                break;
            }
        }
    }

    /**
     * Parses the cached XML into parallel lists: each item/node entry adds a group title from its
     * name value and a child list from its subList value, so groups.get(i) belongs with
     * childs.get(i). Three nodes, for example, give three groups, each with its own children.
     */
    private void readTypeXml() {
        String typexml = SharePreHelper.getKeyTypexml();
        if (StringUtil.isNotEmpty(typexml)) {
            InputStream inputStream = new ByteArrayInputStream(typexml.getBytes());
            try {
                Map<String, Map<String, Object>> map = Resolve.getInstance().resolveXML(inputStream);
                ArrayList<Map<String, Object>> list = Resolve.getInstance().getList(map, "item", "node");
                List<String> groups = new ArrayList<>();
                List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
                for (Map<String, Object> child : list) {
                    groups.add(Parse.getInstance().isNull(child.get("name")));
                    childs.add(Parse.getInstance().parseList(child.get("subList")));
                }
                // The adapter is only replaced after the whole list parses; on an XML or IO error
                // it keeps its previous value, possibly null, and no new request is sent.
                adapter = new ExpandableListAdapter(getContext(), groups, childs);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // On an empty cache, fetch the file with code FILE_CLASS; handleMessages calls this method
            // again on the reply.
            callInterface.typeFileAsk("classdictm.xml", Consts.FILE_CLASS);
        }

    }

}
