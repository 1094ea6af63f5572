/*
 * Wires the discovery layout to the fragment. bind finds the head view and five tappable views in
 * source, stores the head view on the target, and gives each tappable view a listener that calls
 * the matching target method. findRequiredView fails with the quoted description when an id is
 * absent, so the layout must contain all six ids. unbind clears only headView, and the click
 * listeners stay on their views.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

// Generated code from Butter Knife. Do not modify!
public class GDiscoveryFragment$$ViewBinder<T extends com.talranix.investnurse.gfragments.GDiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.to_rdzx, "method 'onReDianClicked'");
    // DebouncingOnClickListener ignores repeat clicks until its re-enable step runs on the main
    // thread, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onReDianClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_cjrl, "method 'onRILIClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRILIClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_fxs_list, "method 'onFXSListClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFXSListClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_hjkt, "method 'onHJKTClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onHJKTClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_video, "method 'onVideoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onVideoClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headView = null;
  }
}
