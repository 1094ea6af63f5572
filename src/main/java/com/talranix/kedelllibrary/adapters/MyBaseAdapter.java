package com.talranix.kedelllibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.talranix.kedelllibrary.utils.Parse;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter over a list of maps. Subclasses build the rows in getView and may replace list; a null
 * list shows no rows.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected ArrayList<Map<String, Object>> list;
    protected Context context;
    protected LayoutInflater getInflater;

    public MyBaseAdapter(ArrayList<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
        this.getInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Parse getParse() {
        return Parse.getInstance();
    }
}
