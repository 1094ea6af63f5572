/*
 * Extends the HQListActivity binder with BkListActivity's header views. It binds the sector name
 * and change text fields and sends clicks on the indexHq view to doIndexHqClicked. unbind clears
 * only the two fields it added, after the parent clears its own.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

/**
 * 板块列表显示上半部分控件解释
 */
public class BkListActivity$$ViewBinder<T extends BkListActivity> extends HQListActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the list views first, so this binder only adds the header.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.bkName, "field 'bkNameTxt'");
        target.bkNameTxt = finder.castView(view, R.id.bkName, "field 'bkNameTxt'");

        view = finder.findRequiredView(source, R.id.zdzfTxt, "field 'zdzfTxt'");
        target.zdzfTxt = finder.castView(view, R.id.zdzfTxt, "field 'zdzfTxt'");

        // indexHq has no field, only a click handler, so nothing about it is cleared in unbind.
        view = finder.findRequiredView(source, R.id.indexHq, "method 'doIndexHqClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.doIndexHqClicked(clickedView);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.bkNameTxt = null;
        target.zdzfTxt = null;
    }
}
