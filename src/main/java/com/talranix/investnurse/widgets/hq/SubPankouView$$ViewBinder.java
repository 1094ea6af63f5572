/*
 * Binds the twenty TextView fields of a SubPankouView to views in its inflated layout, and
 * releases them again. bind looks up each view by resource id in source, casts it to the field's
 * type and assigns it directly to the package-visible field. unbind clears the same twenty fields.
 * ButterKnife.bind(this) in the SubPankouView constructor leads here, so bind must have run before
 * setData touches any field, and every id must exist in the layout.
 */
package com.talranix.investnurse.widgets.hq;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class SubPankouView$$ViewBinder<T extends SubPankouView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from source, findRequiredView fails with an
   * exception whose message names the field given in the string argument, so binding stops there
   * and later fields stay unset. castView then converts the found View to a TextView for the
   * assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only text for error messages, so it must match the field assigned on
    // the next line for a failure to point at the right field.
    view = finder.findRequiredView(source, R.id.newTxt, "field 'newTxt'");
    target.newTxt = finder.castView(view, R.id.newTxt, "field 'newTxt'");
    view = finder.findRequiredView(source, R.id.openTxt, "field 'openTxt'");
    target.openTxt = finder.castView(view, R.id.openTxt, "field 'openTxt'");
    view = finder.findRequiredView(source, R.id.zdTxt, "field 'zdTxt'");
    target.zdTxt = finder.castView(view, R.id.zdTxt, "field 'zdTxt'");
    view = finder.findRequiredView(source, R.id.zfTxt, "field 'zfTxt'");
    target.zfTxt = finder.castView(view, R.id.zfTxt, "field 'zfTxt'");
    view = finder.findRequiredView(source, R.id.maxTxt, "field 'maxTxt'");
    target.maxTxt = finder.castView(view, R.id.maxTxt, "field 'maxTxt'");
    view = finder.findRequiredView(source, R.id.minTxt, "field 'minTxt'");
    target.minTxt = finder.castView(view, R.id.minTxt, "field 'minTxt'");
    view = finder.findRequiredView(source, R.id.zhfTxt, "field 'zhfTxt'");
    target.zhfTxt = finder.castView(view, R.id.zhfTxt, "field 'zhfTxt'");
    view = finder.findRequiredView(source, R.id.lbTxt, "field 'lbTxt'");
    target.lbTxt = finder.castView(view, R.id.lbTxt, "field 'lbTxt'");
    view = finder.findRequiredView(source, R.id.ztTxt, "field 'ztTxt'");
    target.ztTxt = finder.castView(view, R.id.ztTxt, "field 'ztTxt'");
    view = finder.findRequiredView(source, R.id.dtTxt, "field 'dtTxt'");
    target.dtTxt = finder.castView(view, R.id.dtTxt, "field 'dtTxt'");
    view = finder.findRequiredView(source, R.id.wpTxt, "field 'wpTxt'");
    target.wpTxt = finder.castView(view, R.id.wpTxt, "field 'wpTxt'");
    view = finder.findRequiredView(source, R.id.npTxt, "field 'npTxt'");
    target.npTxt = finder.castView(view, R.id.npTxt, "field 'npTxt'");
    view = finder.findRequiredView(source, R.id.hsTxt, "field 'hsTxt'");
    target.hsTxt = finder.castView(view, R.id.hsTxt, "field 'hsTxt'");
    view = finder.findRequiredView(source, R.id.zsTxt, "field 'zsTxt'");
    target.zsTxt = finder.castView(view, R.id.zsTxt, "field 'zsTxt'");
    view = finder.findRequiredView(source, R.id.syTxt, "field 'syTxt'");
    target.syTxt = finder.castView(view, R.id.syTxt, "field 'syTxt'");
    view = finder.findRequiredView(source, R.id.szTxt, "field 'szTxt'");
    target.szTxt = finder.castView(view, R.id.szTxt, "field 'szTxt'");
    view = finder.findRequiredView(source, R.id.shyTxt, "field 'shyTxt'");
    target.shyTxt = finder.castView(view, R.id.shyTxt, "field 'shyTxt'");
    view = finder.findRequiredView(source, R.id.jzTxt, "field 'jzTxt'");
    target.jzTxt = finder.castView(view, R.id.jzTxt, "field 'jzTxt'");
    view = finder.findRequiredView(source, R.id.zeTxt, "field 'zeTxt'");
    target.zeTxt = finder.castView(view, R.id.zeTxt, "field 'zeTxt'");
    view = finder.findRequiredView(source, R.id.gbTxt, "field 'gbTxt'");
    target.gbTxt = finder.castView(view, R.id.gbTxt, "field 'gbTxt'");
  }

  /**
   * Sets every field bound above back to null in the same order, so a target kept after unbinding
   * no longer holds its views, and any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.newTxt = null;
    target.openTxt = null;
    target.zdTxt = null;
    target.zfTxt = null;
    target.maxTxt = null;
    target.minTxt = null;
    target.zhfTxt = null;
    target.lbTxt = null;
    target.ztTxt = null;
    target.dtTxt = null;
    target.wpTxt = null;
    target.npTxt = null;
    target.hsTxt = null;
    target.zsTxt = null;
    target.syTxt = null;
    target.szTxt = null;
    target.shyTxt = null;
    target.jzTxt = null;
    target.zeTxt = null;
    target.gbTxt = null;
  }
}
