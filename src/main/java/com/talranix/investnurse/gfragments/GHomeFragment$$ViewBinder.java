/*
 * Binds the home fragment's layout views to its fields and wires six click targets to its handler
 * methods, then clears those fields on unbind. bind looks up every view by id in the source,
 * assigning plain View fields directly and passing typed ones through castView. unbind is its
 * counterpart and nulls each field that bind set, while the click listeners stay attached to the
 * views. bind must therefore run after the layout exists and before the fragment touches any bound
 * field.
 */
package com.talranix.investnurse.gfragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;

/**
 * Generic over subclasses of GHomeFragment, so one binder serves the fragment and any subclass. It
 * reaches the fields and handlers directly because they are package-private and the binder shares
 * their package.
 */
public class GHomeFragment$$ViewBinder<T extends GHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is
   * missing from source. A layout lacking any of these ids therefore stops binding at that point
   * instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first four targets are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.leftBtn_linear, "field 'person'");
    target.person = view;
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = view;
    view = finder.findRequiredView(source, R.id.letter_linear, "field 'letterLinear'");
    target.letterLinear = view;
    view = finder.findRequiredView(source, R.id.rightbtn_linear, "field 'searcher'");
    target.searcher = view;
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    // castView converts the found view to the field's declared type; a layout whose view has a
    // different class fails here with the same description.
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.hq_container, "field 'hqContainer'");
    target.hqContainer = finder.castView(view, R.id.hq_container, "field 'hqContainer'");
    view = finder.findRequiredView(source, R.id.calenda_empty, "field 'calendaEmpty'");
    target.calendaEmpty = finder.castView(view, R.id.calenda_empty, "field 'calendaEmpty'");
    view = finder.findRequiredView(source, R.id.releaseTime, "field 'releaseTime'");
    target.releaseTime = finder.castView(view, R.id.releaseTime, "field 'releaseTime'");
    view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    target.fancyCoverFlow = finder.castView(view, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'yearMonth'");
    target.yearMonth = finder.castView(view, R.id.tv_year_month, "field 'yearMonth'");
    view = finder.findRequiredView(source, R.id.calenda_listview, "field 'calandarListView'");
    target.calandarListView = finder.castView(view, R.id.calenda_listview, "field 'calandarListView'");
    view = finder.findRequiredView(source, R.id.vip_news_listview, "field 'vipNewsListView'");
    target.vipNewsListView = finder.castView(view, R.id.vip_news_listview, "field 'vipNewsListView'");
    view = finder.findRequiredView(source, R.id.course_listview, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.course_listview, "field 'courseListView'");
    view = finder.findRequiredView(source, R.id.video_listview, "field 'videoListView'");
    target.videoListView = finder.castView(view, R.id.video_listview, "field 'videoListView'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
    target.videoContainer = finder.castView(view, R.id.video_container, "field 'videoContainer'");
    view = finder.findRequiredView(source, R.id.fxs_listview, "field 'fxsListView'");
    target.fxsListView = finder.castView(view, R.id.fxs_listview, "field 'fxsListView'");
    // The remaining ids are not stored in fields; each only gets a listener that forwards the
    // clicked view to the matching handler on target.
    view = finder.findRequiredView(source, R.id.to_rdzx, "method 'onReDianClicked'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onReDianClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_cjrl, "method 'onRILIClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRILIClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_fxs_list, "method 'onFXSListClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFXSListClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_hjkt, "method 'onHJKTClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHJKTClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_open_count, "method 'onOpenCountClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOpenCountClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_video, "method 'onVideoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onVideoClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned, so the fragment stops holding the view
   * tree. The listeners set in bind remain on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.person = null;
    target.mark = null;
    target.letterLinear = null;
    target.searcher = null;
    target.headView = null;
    target.hqContainer = null;
    target.calendaEmpty = null;
    target.releaseTime = null;
    target.fancyCoverFlow = null;
    target.yearMonth = null;
    target.calandarListView = null;
    target.vipNewsListView = null;
    target.courseListView = null;
    target.videoListView = null;
    target.videoContainer = null;
    target.fxsListView = null;
  }
}
