/*
 * Connects MyWarningAdapter.ViewHolder to its row: bind finds the stockName and warnningInfo views
 * in source and stores them in the holder's stockName and warningInfo fields, and unbind sets both
 * fields back to null.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class MyWarningAdapter$ViewHolder$$ViewBinder<T extends MyWarningAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
        target.stockName = finder.castView(view, R.id.stockName, "field 'stockName'");
        // The view id is spelled warnningInfo while the field is warningInfo, and findRequiredView
        // fails if the layout lacks that id.
        view = finder.findRequiredView(source, R.id.warnningInfo, "field 'warningInfo'");
        target.warningInfo = finder.castView(view, R.id.warnningInfo, "field 'warningInfo'");
    }

    @Override public void unbind(T target) {
        target.stockName = null;
        target.warningInfo = null;
    }
}
