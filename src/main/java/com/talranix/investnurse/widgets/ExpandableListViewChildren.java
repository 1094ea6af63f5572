/*
 * A frame holding a GridView whose cells show the "name" value of each map in a list. setData
 * builds a fresh ChildAdapter over the given list and wires grid clicks to the listener set
 * through setOnItemClickListener. That listener is looked up at click time, so it can be set
 * before or after setData. Cells are recycled views 30 dp high, with smaller text for longer
 * names.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.Parse;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.R;

import java.util.List;
import java.util.Map;

public class ExpandableListViewChildren extends FrameLayout {
    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }

    public ExpandableListViewChildren(Context context) {
        this(context, null);
    }

    public ExpandableListViewChildren(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableListViewChildren(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expandable_listview_child_view, this, true);
        mChildrenGrid = (GridView) this.findViewById(R.id.grid);
    }

    private GridView mChildrenGrid;

    public void setData(List<Map<String, Object>> childValue) {
        // Each call replaces the previous adapter with a new one over the given list.
        ChildAdapter mChildrentAdapter = new ChildAdapter(getContext(), childValue);
        mChildrenGrid.setAdapter(mChildrentAdapter);
        mChildrenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) itemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    final class ChildAdapter extends ArrayAdapter<Map<String, Object>> {

        public ChildAdapter(Context context, List<Map<String, Object>> list) {
            super(context, 0, list);
        }

        class ViewHolder {
            @Bind(android.R.id.title)
            TextView title;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is none to recycle. Its ViewHolder is stored
            // as the tag, so reused cells skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.expandable_listview_child_item, null);
                // Sets the cell to full column width and 30 dp high, using AbsListView params
                // because the grid lays out its children with that type.
                convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, Utils.Dp2Px(getContext(), 30)));
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> items = getItem(position);
            // Parse.isNull receives the raw "name" entry, and its String result is used directly,
            // including its length below.
            String value = Parse.getInstance().isNull(items.get("name"));
            holder.title.setText(value);
            // Names longer than four characters use 10 dp text and all others use 13 dp; for
            // example, a five-character name gets 10.
            if (value.length() > 4)
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            else
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            return convertView;
        }
    }

}
