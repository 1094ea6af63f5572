/*
 * Wires PortfolioActivity's layout to its view fields. bind looks up each view by resource id
 * inside the given source, casts it to the field's declared type and stores it on the target;
 * unbind sets the same fields back to null. Both methods cover the same twenty-two fields, so a
 * view added to the activity needs a matching pair of lines in bind and a matching line in unbind.
 * The activity's fields are package-private, so this class has to stay in the same package to
 * assign them.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.trade.view.TimeChartView;

/**
 * T is bounded by PortfolioActivity so that every typed field assignment compiles against that
 * class or a subclass of it.
 */
public class PortfolioActivity$$ViewBinder<T extends PortfolioActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an error naming the quoted field when the id is absent from source,
   * and castView throws when the view is not of the field's type. Either failure stops binding at
   * that view and leaves every later field unset. The single local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deleteList, "field 'deleteList'");
    target.deleteList = finder.castView(view, R.id.deleteList, "field 'deleteList'");
    view = finder.findRequiredView(source, R.id.holdList, "field 'holdList'");
    target.holdList = finder.castView(view, R.id.holdList, "field 'holdList'");
    view = finder.findRequiredView(source, R.id.tradehisList, "field 'tradehisList'");
    target.tradehisList = finder.castView(view, R.id.tradehisList, "field 'tradehisList'");
    view = finder.findRequiredView(source, R.id.npv, "field 'npv'");
    target.npv = finder.castView(view, R.id.npv, "field 'npv'");
    view = finder.findRequiredView(source, R.id.totalProfitVal, "field 'totalProfitVal'");
    target.totalProfitVal = finder.castView(view, R.id.totalProfitVal, "field 'totalProfitVal'");
    view = finder.findRequiredView(source, R.id.curhold, "field 'curhold'");
    target.curhold = finder.castView(view, R.id.curhold, "field 'curhold'");
    view = finder.findRequiredView(source, R.id.monthEarnval, "field 'monthEarnval'");
    target.monthEarnval = finder.castView(view, R.id.monthEarnval, "field 'monthEarnval'");
    view = finder.findRequiredView(source, R.id.firsttrade, "field 'firsttrade'");
    target.firsttrade = finder.castView(view, R.id.firsttrade, "field 'firsttrade'");
    view = finder.findRequiredView(source, R.id.lasttrade, "field 'lasttrade'");
    target.lasttrade = finder.castView(view, R.id.lasttrade, "field 'lasttrade'");
    view = finder.findRequiredView(source, R.id.tradeholdnum, "field 'tradeholdnum'");
    target.tradeholdnum = finder.castView(view, R.id.tradeholdnum, "field 'tradeholdnum'");
    view = finder.findRequiredView(source, R.id.totalmarketvalue, "field 'totalmarketvalue'");
    target.totalmarketvalue = finder.castView(view, R.id.totalmarketvalue, "field 'totalmarketvalue'");
    view = finder.findRequiredView(source, R.id.holdlinear, "field 'holdlinear'");
    target.holdlinear = finder.castView(view, R.id.holdlinear, "field 'holdlinear'");
    view = finder.findRequiredView(source, R.id.hislinear, "field 'hislinear'");
    target.hislinear = finder.castView(view, R.id.hislinear, "field 'hislinear'");
    view = finder.findRequiredView(source, R.id.deletelinear, "field 'deletelinear'");
    target.deletelinear = finder.castView(view, R.id.deletelinear, "field 'deletelinear'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.cancelbtn, "field 'cancelbtn'");
    target.cancelbtn = finder.castView(view, R.id.cancelbtn, "field 'cancelbtn'");
    view = finder.findRequiredView(source, R.id.hisbtn, "field 'hisbtn'");
    target.hisbtn = finder.castView(view, R.id.hisbtn, "field 'hisbtn'");
    view = finder.findRequiredView(source, R.id.holdbtn, "field 'holdbtn'");
    target.holdbtn = finder.castView(view, R.id.holdbtn, "field 'holdbtn'");
    view = finder.findRequiredView(source, R.id.scrolllinear, "field 'scrolllinear'");
    target.scrolllinear = finder.castView(view, R.id.scrolllinear, "field 'scrolllinear'");
    view = finder.findRequiredView(source, R.id.tradenote, "field 'tradenote'");
    target.tradenote = finder.castView(view, R.id.tradenote, "field 'tradenote'");
    view = finder.findRequiredView(source, R.id.tradehis, "field 'tradehis'");
    target.tradehis = finder.castView(view, R.id.tradehis, "field 'tradehis'");
    // The layout id timechart is bound to the field mTimeChartView. The id and the field are named
    // differently, and the quoted description uses the field name.
    view = finder.findRequiredView(source, R.id.timechart, "field 'mTimeChartView'");
    target.mTimeChartView = finder.castView(view, R.id.timechart, "field 'mTimeChartView'");
  }

  /**
   * Clears every field that bind filled, in the same order, so the activity no longer holds its
   * view references. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.deleteList = null;
    target.holdList = null;
    target.tradehisList = null;
    target.npv = null;
    target.totalProfitVal = null;
    target.curhold = null;
    target.monthEarnval = null;
    target.firsttrade = null;
    target.lasttrade = null;
    target.tradeholdnum = null;
    target.totalmarketvalue = null;
    target.holdlinear = null;
    target.hislinear = null;
    target.deletelinear = null;
    target.scrollview = null;
    target.cancelbtn = null;
    target.hisbtn = null;
    target.holdbtn = null;
    target.scrolllinear = null;
    target.tradenote = null;
    target.tradehis = null;
    target.mTimeChartView = null;
  }
}
