/*
 * Supplies an expandable list with group titles and child rows held in two parallel lists. setData
 * swaps in both lists by reference and notifies the list, clear empties them in place, and the get
 * methods read positions out of them. Group and child views are inflated once and tagged with a
 * holder bound by ButterKnife. They are refilled on every call, so recycled rows show the current
 * data.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Parse;
import com.talranix.investnurse.R;

import java.util.List;
import java.util.Map;

public class ImportantMessageAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    private List<String> groupArray;
    /**
     * Indexed in step with groupArray: element g holds the maps for the rows shown under group g.
     */
    private List<List<Map<String, Object>>> childrenArray;
    protected final LayoutInflater inflater;

    public ImportantMessageAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils.size(this.groupArray);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return CollectionUtils.size(CollectionUtils.get(this.childrenArray, groupPosition));
    }

    @Override
    public String getGroup(int groupPosition) {
        return CollectionUtils.get(this.groupArray, groupPosition);
    }

    @Override
    public Map<String, Object> getChild(int groupPosition, int childPosition) {
        return CollectionUtils.get(CollectionUtils.get(this.childrenArray, groupPosition), childPosition);
    }

    /**
     * Ids are plain positions, so a child's id is only its index within its own group; for
     * example, child 0 of group 1 and child 0 of group 2 both report id 0.
     */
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expandable_listview_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background and text colour are applied on every call, not only after inflation, so each
        // recycled group view is styled the same way before its text changes.
        holder.group.setBackgroundResource(R.color.defaultBackground);
        holder.group.setTextColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_999999)));
        final String groupText = getGroup(groupPosition);
        holder.group.setText(groupText);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHold hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.important_message_expandabellist_child, null);
            hold = new ChildViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ChildViewHold) convertView.getTag();
        }
        // The values under time and info are cast to CharSequence, so they have to be text; the
        // marker value goes through Parse.isNull before display.
        final Map<String, Object> childValue = getChild(groupPosition, childPosition);
        hold.date.setText((CharSequence) childValue.get("time"));
        hold.info.setText((CharSequence) childValue.get("info"));
        hold.summary.setText(Parse.getInstance().isNull(childValue.get("marker")));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Because setData keeps the caller's lists rather than copies, clearing here also empties the
     * lists the caller passed in; the null checks cover an adapter that never received data.
     */
    public void clear() {
        if (this.groupArray != null) {
            this.groupArray.clear();
        }
        if (this.childrenArray != null) {
            this.childrenArray.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Both lists are stored as given, so changes the caller later makes to them show up after the
     * next notify.
     */
    public void setData(List<String> groupArray, List<List<Map<String, Object>>> childrenArray) {
        this.groupArray = groupArray;
        this.childrenArray = childrenArray;
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.group)
        TextView group;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    static class ChildViewHold {
        @Bind(R.id.marketView)
        ImageView marketView;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.summary)
        TextView summary;

        ChildViewHold(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
