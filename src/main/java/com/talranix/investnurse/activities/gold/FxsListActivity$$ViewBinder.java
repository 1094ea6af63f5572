/*
 * Binds the single list view field from R.id.listview and nulls it on unbind; findRequiredView
 * fails, naming the field, if the view is missing.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class FxsListActivity$$ViewBinder<T extends FxsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
