/*
 * Connects the fourteen view fields of SettingWarningActivity to views in the inflated layout and
 * releases them again. The fields are the stock bar, the title bar and six condition pairs, each
 * an EditText followed by its switch: price up, price down, up by day, down by day, up by 5
 * minutes and down by 5 minutes. bind finds each required id through the finder and casts it to
 * the field type. unbind nulls every field.
 */
package com.talranix.investnurse.activities.my;

import android.view.View;

import butterknife.ButterKnife;

import com.talranix.investnurse.R;

public class SettingWarningActivity$$ViewBinder<T extends com.talranix.investnurse.activities.my.SettingWarningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named stockInfo although the id is stockInfoBar; the quoted text names the
    // field in the finder's error message.
    view = finder.findRequiredView(source, R.id.stockInfoBar, "field 'stockInfo'");
    target.stockInfo = finder.castView(view, R.id.stockInfoBar, "field 'stockInfo'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // Each EditText and switch pair here is the pair that SettingWarningActivity.initEvent files
    // under one Consts.CONDITIONS key.
    view = finder.findRequiredView(source, R.id.priceUpEdt, "field 'priceUpEdt'");
    target.priceUpEdt = finder.castView(view, R.id.priceUpEdt, "field 'priceUpEdt'");
    view = finder.findRequiredView(source, R.id.priceUpSwitch, "field 'priceUpSwitch'");
    target.priceUpSwitch = finder.castView(view, R.id.priceUpSwitch, "field 'priceUpSwitch'");
    view = finder.findRequiredView(source, R.id.priceDownEdt, "field 'priceDownEdt'");
    target.priceDownEdt = finder.castView(view, R.id.priceDownEdt, "field 'priceDownEdt'");
    view = finder.findRequiredView(source, R.id.priceDownSwitch, "field 'priceDownSwitch'");
    target.priceDownSwitch = finder.castView(view, R.id.priceDownSwitch, "field 'priceDownSwitch'");
    view = finder.findRequiredView(source, R.id.upByDay, "field 'upByDay'");
    target.upByDay = finder.castView(view, R.id.upByDay, "field 'upByDay'");
    view = finder.findRequiredView(source, R.id.upByDaySwitch, "field 'upByDaySwitch'");
    target.upByDaySwitch = finder.castView(view, R.id.upByDaySwitch, "field 'upByDaySwitch'");
    view = finder.findRequiredView(source, R.id.downByDay, "field 'downByDay'");
    target.downByDay = finder.castView(view, R.id.downByDay, "field 'downByDay'");
    view = finder.findRequiredView(source, R.id.downByDaySwitch, "field 'downByDaySwitch'");
    target.downByDaySwitch = finder.castView(view, R.id.downByDaySwitch, "field 'downByDaySwitch'");
    view = finder.findRequiredView(source, R.id.upBy5min, "field 'upBy5min'");
    target.upBy5min = finder.castView(view, R.id.upBy5min, "field 'upBy5min'");
    view = finder.findRequiredView(source, R.id.upBy5minSwitch, "field 'upBy5minSwitch'");
    target.upBy5minSwitch = finder.castView(view, R.id.upBy5minSwitch, "field 'upBy5minSwitch'");
    view = finder.findRequiredView(source, R.id.downBy5min, "field 'downBy5min'");
    target.downBy5min = finder.castView(view, R.id.downBy5min, "field 'downBy5min'");
    view = finder.findRequiredView(source, R.id.downBy5minSwitch, "field 'downBy5minSwitch'");
    target.downBy5minSwitch = finder.castView(view, R.id.downBy5minSwitch, "field 'downBy5minSwitch'");
  }

  @Override
  public void unbind(T target) {
    target.stockInfo = null;
    target.titleBar = null;
    target.priceUpEdt = null;
    target.priceUpSwitch = null;
    target.priceDownEdt = null;
    target.priceDownSwitch = null;
    target.upByDay = null;
    target.upByDaySwitch = null;
    target.downByDay = null;
    target.downByDaySwitch = null;
    target.upBy5min = null;
    target.upBy5minSwitch = null;
    target.downBy5min = null;
    target.downBy5minSwitch = null;
  }
}
