/*
 * Inflates collection_item_layout rows and keeps their two TextViews in a ViewHolder tag, so
 * recycled rows skip findViewById; each row is filled from a CollectionMode's getInfo and getData.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.CollectionMode;

/**
 * 我的收藏 rows: the title of the collected page and the day it was collected.
 */
public class CollectionsAdapter extends ArrayAdapter<CollectionMode> {

    public CollectionsAdapter(Context context) {
        // Resource id 0 is never used, because getView inflates its own layout; items arrive
        // through ArrayAdapter's add methods.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.collection_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CollectionMode mode = getItem(position);
        // getInfo feeds the title view and getData the time view.
        holder.title.setText(mode.getInfo());
        holder.time.setText(mode.getData());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
    }
}
