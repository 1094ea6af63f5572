/*
 * Binds a QiHuoFragment to its layout for ButterKnife. bind finds four required grid views by id
 * and casts them into the fragment's list fields. It then gives four label views debounced
 * listeners that all call doClicked, which tells them apart by view id. unbind nulls only the four
 * list fields.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class QiHuoFragment$$ViewBinder<T extends QiHuoFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the layout lacks the id, so
    // the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.sfList, "field \'sfList\'");
    target.sfList = finder.castView(view, R.id.sfList, "field \'sfList\'");
    view = finder.findRequiredView(source, R.id.scList, "field \'scList\'");
    target.scList = finder.castView(view, R.id.scList, "field \'scList\'");
    view = finder.findRequiredView(source, R.id.zcList, "field \'zcList\'");
    target.zcList = finder.castView(view, R.id.zcList, "field \'zcList\'");
    view = finder.findRequiredView(source, R.id.dcList, "field \'dcList\'");
    target.dcList = finder.castView(view, R.id.dcList, "field \'dcList\'");
    // doClicked casts its argument to TextView, so each of these four ids must name a TextView in
    // the layout.
    view = finder.findRequiredView(source, R.id.zss, "method \'doClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dss, "method \'doClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sqs, "method \'doClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zjs, "method \'doClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.sfList = null;
    target.scList = null;
    target.zcList = null;
    target.dcList = null;
  }
}
