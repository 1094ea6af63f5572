package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talranix.investnurse.R;

/**
 * The "更多" menu of the information screens: one row per category name (R.array.zixun_more_type),
 * each with an arrow to its news list.
 */
public class GengDuoAdapter extends ArrayAdapter<String> {

    public GengDuoAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gengduo_item_layout, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(getItem(position));
        return convertView;
    }
}
