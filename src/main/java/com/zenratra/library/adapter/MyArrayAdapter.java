package com.zenratra.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of items, like ArrayAdapter, that also hands out its values. Every change
 * of the list notifies the observers.
 * <p>
 * The default getView inflates the given layout and shows item.toString() in the TextView with
 * textViewResourceId, or in the whole layout when that id is 0.
 */
public class MyArrayAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final int mFieldId;
    private final List<T> mObjects = new ArrayList<T>();

    public MyArrayAdapter(Context context, int resource) {
        this(context, resource, 0);
    }

    public MyArrayAdapter(Context context, int resource, int textViewResourceId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mFieldId = textViewResourceId;
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        mObjects.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * A copy of the current items, in adapter order.
     */
    public List<T> getValues() {
        return new ArrayList<T>(mObjects);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(mResource, parent, false);
        } else {
            view = convertView;
        }

        TextView text;
        if (mFieldId == 0) {
            // No field id: the whole layout is the TextView.
            text = (TextView) view;
        } else {
            text = (TextView) view.findViewById(mFieldId);
        }

        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }
        return view;
    }
}
