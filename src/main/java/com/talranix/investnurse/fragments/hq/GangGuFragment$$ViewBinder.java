/*
 * Binds five LinearListView fields of a GangGuFragment from their layout ids. It also wires four
 * header views so that a click on each one calls the matching handler on the fragment. Every click
 * goes through a DebouncingOnClickListener, which drops clicks that arrive in quick succession.
 * unbind clears only the five list fields; the click listeners stay attached to their views.
 */
package com.talranix.investnurse.fragments.hq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.R;

public class GangGuFragment$$ViewBinder<T extends GangGuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if any of these required views is missing from the layout, and the quoted text
    // names the field in the message.
    view = finder.findRequiredView(source, R.id.ganggutongList, "field 'ganggutongList'");
    target.ganggutongList = finder.castView(view, R.id.ganggutongList, "field 'ganggutongList'");
    view = finder.findRequiredView(source, R.id.guoqiguList, "field 'guoqiguList'");
    target.guoqiguList = finder.castView(view, R.id.guoqiguList, "field 'guoqiguList'");
    view = finder.findRequiredView(source, R.id.zhangFuBangList, "field 'zhangFuBangList'");
    target.zhangFuBangList = finder.castView(view, R.id.zhangFuBangList, "field 'zhangFuBangList'");
    view = finder.findRequiredView(source, R.id.dieFuBangList, "field 'dieFuBangList'");
    target.dieFuBangList = finder.castView(view, R.id.dieFuBangList, "field 'dieFuBangList'");
    view = finder.findRequiredView(source, R.id.indexList, "field 'indexList'");
    target.indexList = finder.castView(view, R.id.indexList, "field 'indexList'");
    // These four ids are looked up only to attach click listeners; no field keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.ganggutong, "method 'onGangGuTongClicked'");
    // target is final so the anonymous listener can call back into the same fragment instance that
    // the binder was given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onGangGuTongClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guoqigu, "method 'onGuoQiGuClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onGuoQiGuClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zhangFuBang, "method 'onZhangFuBangClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onZhangFuBangClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dieFuBang, "method 'onDieFuBangClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v) {
        target.onDieFuBangClicked(v);
      }
    });
  }

  /**
   * The click listeners stay in place and keep a reference to target for as long as their views
   * exist.
   */
  @Override public void unbind(T target) {
    target.ganggutongList = null;
    target.guoqiguList = null;
    target.zhangFuBangList = null;
    target.dieFuBangList = null;
    target.indexList = null;
  }
}
