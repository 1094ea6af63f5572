package com.talranix.investnurse.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenratra.library.util.Parse;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.consts.Consts;

import java.util.List;
import java.util.Map;

/**
 * The market classification tree: one group per class, whose children are the entries of its
 * "subList". groups and childs are index-aligned. A group row is R.layout.expandable_listview_group,
 * whose root is the TextView of the name (the pinned header uses the same layout); a child row
 * shows the entry's "name", and a tap on it opens that list in HQListActivity: its "id" is the
 * list's type id, and the ids of sector lists (0x8002xxxx) open the sector ranking.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<String> groups;
    private final List<List<Map<String, Object>>> childs;

    public ExpandableListAdapter(Context context, List<String> groups, List<List<Map<String, Object>>> childs) {
        mContext = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs.get(groupPosition).size();
    }

    /**
     * The group's name.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * The child's map, as read from the XML.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_listview_group, parent, false);
        }
        ((TextView) convertView).setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.content);
        Map<String, Object> child = childs.get(groupPosition).get(childPosition);
        final String name = Parse.getInstance().isNull(child.get("name"));
        final int key = Parse.getInstance().parseInt(child.get("id"));
        content.setText(name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HQListActivity.class);
                intent.putExtra(HQListActivity.INTENT_KEY, key);
                intent.putExtra(HQListActivity.INTENT_TYPE, ((key & 0xFFFF0000) == Consts.BANGKUAI_ZONGHE
                        ? Consts.TYPE.BANG_KUAI : Consts.TYPE.ZHANG_FU_BANG).toString());
                intent.putExtra(HQListActivity.INTENT_TITLE, name);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
