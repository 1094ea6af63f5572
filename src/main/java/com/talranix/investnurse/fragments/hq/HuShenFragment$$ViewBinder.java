/*
 * Connects a HuShenFragment to its layout. bind stores the rising, falling and index list views in
 * the fragment's fields. It also attaches debounced click listeners that call onBangKuaiClicked,
 * onZhangFuBangClicked and onDieFuBangClicked for the three header views.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class HuShenFragment$$ViewBinder<T extends HuShenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound view
    // tree, so each of these ids must exist there.
    view = finder.findRequiredView(source, R.id.zhangFuBangList, "field 'zhangFuBangList'");
    target.zhangFuBangList = finder.castView(view, R.id.zhangFuBangList, "field 'zhangFuBangList'");
    view = finder.findRequiredView(source, R.id.dieFuBangList, "field 'dieFuBangList'");
    target.dieFuBangList = finder.castView(view, R.id.dieFuBangList, "field 'dieFuBangList'");
    view = finder.findRequiredView(source, R.id.indexList, "field 'indexList'");
    target.indexList = finder.castView(view, R.id.indexList, "field 'indexList'");
    // The three header views are bound only for their clicks and kept in no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.bangKuai, "method 'onBangKuaiClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBangKuaiClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhangFuBang, "method 'onZhangFuBangClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZhangFuBangClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dieFuBang, "method 'onDieFuBangClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDieFuBangClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.zhangFuBangList = null;
    target.dieFuBangList = null;
    target.indexList = null;
  }
}
