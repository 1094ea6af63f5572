package com.talranix.investnurse.widgets.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow. Subclasses build their items in getCoverFlowItem and supply
 * getCount, getItem and getItemId.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    /**
     * The view of the item at position; reusableView is a view this adapter made before, or null.
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
