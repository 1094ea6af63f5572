/*
 * Binds the search screen's two views: the search bar and a RecyclerView found by the framework
 * list id. unbind nulls both.
 */
package com.talranix.investnurse.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.KSearchBar;

public class KSearchActivity$$ViewBinder<T extends KSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
        target.searchBar = (KSearchBar) finder.castView(view, R.id.search_bar, "field 'searchBar'");
        view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
        target.list = (RecyclerView) finder.castView(view, android.R.id.list, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        // There is no parent binder here, so only these two fields are released.
        target.searchBar = null;
        target.list = null;
    }
}
