package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.Bimp;

/**
 * Photo grid of the feedback screens: one thumbnail per bitmap in Bimp.bmp, followed by an "add"
 * cell while more pictures may be added. The caller opens the picker when the cell at position
 * Bimp.bmp.size() is clicked.
 */
public class GridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Index of the last picture cell; the add cell is hidden once a picture sits there. The
     * default 8 allows nine pictures.
     */
    private int maxIndex = 8;

    public GridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the index of the last picture cell, e.g. 2 for at most three pictures.
     */
    public void setCount(int count) {
        this.maxIndex = count;
    }

    @Override
    public int getCount() {
        int size = Bimp.bmp.size();
        // Full: only the pictures, no add cell.
        if (size > maxIndex) {
            return size;
        }
        return size + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < Bimp.bmp.size() ? Bimp.bmp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < Bimp.bmp.size()) {
            holder.image.setImageBitmap(Bimp.bmp.get(position));
        } else {
            holder.image.setImageResource(R.mipmap.icon_addpic);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
