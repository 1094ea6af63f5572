/*
 * Shows list items where only the item at position 0 receives content. getView inflates the
 * view_for_hqblank_layout row when getItemViewType reports 0, and that type is the position
 * itself. bindView then passes the item to the HqBlankView inside that row.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.hq.HqBlankView;

public class PanKouAdapter extends ArrayAdapter {

    public PanKouAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_for_hqblank_layout,null);
        }
        bindView(convertView,position);
        return convertView;
    }

    private void bindView(View convertView, int position) {
        Object data = getItem(position);
        // A null item leaves the row untouched, and a non-null item at any position other than 0
        // is not bound.
        if (data == null)
            return;
        switch (position) {
            case 0:
                HqBlankView hqBlankView = (HqBlankView)convertView.findViewById(R.id.hqBlack);
                hqBlankView.setData(data);
                break;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
