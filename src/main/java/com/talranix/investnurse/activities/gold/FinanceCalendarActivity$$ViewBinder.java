/*
 * Binds the finance calendar screen's views to the activity's package-visible fields using
 * ButterKnife's Finder, and nulls them again on unbind.
 */
package com.talranix.investnurse.activities.gold;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.CountDown;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;

public class FinanceCalendarActivity$$ViewBinder<T extends FinanceCalendarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the inflated layout, and the quoted
        // field text names the field in that error; castView then casts to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
        target.fancyCoverFlow = finder.castView(view, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
        view = finder.findRequiredView(source, R.id.tv_year_month, "field 'yearMonth'");
        target.yearMonth = finder.castView(view, R.id.tv_year_month, "field 'yearMonth'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
        // viewEmpty is declared as a plain View, so no cast step is needed.
        target.viewEmpty = view;
        view = finder.findRequiredView(source, R.id.releaseTime, "field 'releaseTime'");
        target.releaseTime =  finder.castView(view,R.id.releaseTime,"field 'releaseTime'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so the activity stops referencing its views
        // after teardown.
        target.fancyCoverFlow = null;
        target.yearMonth = null;
        target.listView = null;
        target.viewEmpty = null;
        target.releaseTime =null;
    }
}
