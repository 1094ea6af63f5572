/*
 * Binds a MeiGuFragment to its layout for ButterKnife. bind looks up four required list views by
 * id and casts them into the fragment's fields, then gives three header views debounced listeners
 * that forward to the fragment's click handlers. unbind clears only the four list fields; the
 * click listeners stay on their views.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

public class MeiGuFragment$$ViewBinder<T extends MeiGuFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error findRequiredView raises when the layout
    // lacks the id, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.zhongGaiGuList, "field \'zhongGaiGuList\'");
    target.zhongGaiGuList = finder.castView(view, R.id.zhongGaiGuList, "field \'zhongGaiGuList\'");
    view = finder.findRequiredView(source, R.id.zhangFuBangList, "field \'zhangFuBangList\'");
    target.zhangFuBangList = finder.castView(view, R.id.zhangFuBangList, "field \'zhangFuBangList\'");
    view = finder.findRequiredView(source, R.id.dieFuBangList, "field \'dieFuBangList\'");
    target.dieFuBangList = finder.castView(view, R.id.dieFuBangList, "field \'dieFuBangList\'");
    view = finder.findRequiredView(source, R.id.indexList, "field \'indexList\'");
    target.indexList = finder.castView(view, R.id.indexList, "field \'indexList\'");
    view = finder.findRequiredView(source, R.id.zhongGaiGu, "method \'onBangKuaiClicked\'");
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled after
    // the previous one, and all such listeners share that state, so a quick double tap opens one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBangKuaiClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhangFuBang, "method \'onZhangFuBangClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZhangFuBangClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dieFuBang, "method \'onDieFuBangClicked\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDieFuBangClicked(p0);
      }
    });
  }

  /**
   * After this the fragment must not touch the four lists until bind runs again.
   */
  @Override public void unbind(T target) {
    target.zhongGaiGuList = null;
    target.zhangFuBangList = null;
    target.dieFuBangList = null;
    target.indexList = null;
  }
}
