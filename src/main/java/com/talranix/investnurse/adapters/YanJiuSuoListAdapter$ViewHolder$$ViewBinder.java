/*
 * Binds YanJiuSuoListAdapter.ViewHolder to its row. bind finds the icon, label, time and title
 * views in source, casts them to ImageView or TextView and stores them in the holder. unbind nulls
 * all four fields.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class YanJiuSuoListAdapter$ViewHolder$$ViewBinder<T extends YanJiuSuoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The icon uses the platform id android.R.id.icon rather than an app id, and the label
        // view goes into the field spelled lable.
        view = finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
        target.icon = finder.<ImageView>castView(view, android.R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.label, "field 'lable'");
        target.lable = finder.<TextView>castView(view, R.id.label, "field 'lable'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.<TextView>castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    }

    @Override public void unbind(T target) {
        target.icon = null;
        target.lable = null;
        target.time = null;
        target.title = null;
    }
}
