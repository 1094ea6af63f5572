/*
 * Binds the two index grids, innerIndex and worldIndex, into ZhiShuFragment and wires the l_guonei
 * and l_quanqiu views to its two click methods. The click listeners are debouncing ones, so a
 * rapid second tap is dropped rather than opening a screen twice. unbind clears only the two grid
 * fields; the click listeners stay on their views.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;
import com.talranix.investnurse.widgets.MyGridView;

public class ZhiShuFragment$$ViewBinder<T extends ZhiShuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.innerIndex, "field 'innerIndexList'");
    target.innerIndexList = finder.castView(view, R.id.innerIndex, "field 'innerIndexList'");
    view = finder.findRequiredView(source, R.id.worldIndex, "field 'worldIndexList'");
    target.worldIndexList = finder.castView(view, R.id.worldIndex, "field 'worldIndexList'");
    view = finder.findRequiredView(source, R.id.l_guonei, "method 'doGuoNeiZhiShuClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doGuoNeiZhiShuClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l_quanqiu, "method 'doQuanQiuClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doQuanQiuClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.innerIndexList = null;
    target.worldIndexList = null;
  }
}
