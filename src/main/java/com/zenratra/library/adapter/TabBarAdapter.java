/*
 * Adapter that renders each string as a centered, fixed-width TabBarTextView cell for a tab bar.
 * The text can be colored from a color state list resource.
 */
package com.zenratra.library.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.zenratra.library.widget.TabBarTextView;

import java.util.List;

/**
 * tabBar Adapter
 *
 */
public class TabBarAdapter extends ArrayAdapter<String> {


    protected int widthPx;
    private int colorRes;

    public TabBarAdapter(Context context, List<String> objects, int columnWidthPx) {
        super(context, 0, objects);
        widthPx = columnWidthPx;
    }

    public void setColorRes(int colorId) {
        colorRes = colorId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call; convertView is not reused.
        TabBarTextView textView = new TabBarTextView(getContext());
        textView.setText(getItem(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A colorRes of 0 means no color was set, so the view keeps its default text color.
        if (colorRes != 0) {
            textView.setTextColor(getContext().getResources().getColorStateList(colorRes));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        // The title itself is stored as the tag, so a caller can find a cell by its text.
        textView.setTag(getItem(position));
        return textView;
    }

}
