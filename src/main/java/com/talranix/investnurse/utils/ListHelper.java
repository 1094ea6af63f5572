/*
 * Singleton that gives a ListView one header and one footer spacer, both inflated from the same
 * layout and given fixed ids so later calls find and resize them instead of adding more.
 */
package com.talranix.investnurse.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.talranix.investnurse.R;

public class ListHelper {
    private static ListHelper instance = new ListHelper();

    public static ListHelper getInstance() {
        return instance;
    }

    /**
     * Adds the header first if missing, so asking for the height also installs it.
     */
    public int getHeaderViewHeight(ListView listView) {
        View view = addHeaderView(listView);
        return view.getLayoutParams().height;
    }

    public void setListViewHeaderViewHeight(ListView listView, int height) {

        View view = addHeaderView(listView);
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public View addHeaderView(ListView listView) {
        View view = listView.findViewById(R.id.heading_polymer);
        if (view == null) {
            // Inflating against the ListView without attaching gives the view layout params of the
            // list's type, which the height setters rely on being non-null.
            view = LayoutInflater.from(listView.getContext()).inflate(R.layout.vertical_polymer, listView, false);
            view.setId(R.id.heading_polymer);
            listView.addHeaderView(view);
        }
        return view;
    }

    public void setListViewFootViewHeight(ListView listView, int height) {
        View view = addFootView(listView);
        // Relayout is requested only when the height changes, whereas the header setter always
        // requests it.
        if (view.getLayoutParams().height != height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }


    public View addFootView(ListView listView) {
        View view = listView.findViewById(R.id.footing_polymer);
        if (view == null) {
            view = LayoutInflater.from(listView.getContext()).inflate(R.layout.vertical_polymer, listView, false);
            view.setId(R.id.footing_polymer);
            listView.addFooterView(view);
        }
        return view;
    }
}
