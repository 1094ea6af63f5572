/*
 * Binds the seven views of a notice child row into NoticeMessageAdapter.NoticeChildViewHold. bind
 * looks up each id in source, casts the view to the field's type (ImageView, AutofitTextView or
 * TextView) and stores it in the holder. unbind sets all seven fields back to null.
 */
package com.talranix.investnurse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

import me.grantland.widget.AutofitTextView;

public class NoticeMessageAdapter$NoticeChildViewHold$$ViewBinder<T extends NoticeMessageAdapter.NoticeChildViewHold> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup and cast uses the same id. The string names the field in the error that is
     * raised when the view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.marketView, "field 'marketView'");
        target.marketView = finder.<ImageView>castView(view, R.id.marketView, "field 'marketView'");
        view = finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
        target.stockName = finder.<AutofitTextView>castView(view, R.id.stockName, "field 'stockName'");
        view = finder.findRequiredView(source, R.id.stockId, "field 'stockId'");
        target.stockId = finder.<AutofitTextView>castView(view, R.id.stockId, "field 'stockId'");
        view = finder.findRequiredView(source, R.id.info, "field 'info'");
        target.info = finder.<TextView>castView(view, R.id.info, "field 'info'");
        view = finder.findRequiredView(source, R.id.label, "field 'label'");
        target.label = finder.<TextView>castView(view, R.id.label, "field 'label'");
        view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
        target.mark = finder.<TextView>castView(view, R.id.mark, "field 'mark'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.<TextView>castView(view, R.id.date, "field 'date'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.marketView = null;
        target.stockName = null;
        target.stockId = null;
        target.info = null;
        target.label = null;
        target.mark = null;
        target.date = null;
    }
}
