/*
 * Connects the subject selection screen's views to the activity's fields through ButterKnife's
 * finder. bind looks up each required view by id and casts it into the matching field. It gives
 * the two checkboxes a debouncing click listener that forwards to the activity's onViewClicked.
 * unbind sets the same four fields back to null so the activity no longer holds the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class SelectSubjectNewAct$$ViewBinder<T extends SelectSubjectNewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_sub_left, "field 'lvSelectSubLeft'");
    target.lvSelectSubLeft = finder.castView(view, R.id.lv_select_sub_left, "field 'lvSelectSubLeft'");
    view = finder.findRequiredView(source, R.id.lv_select_sub_right, "field 'lvSelectSubRight'");
    target.lvSelectSubRight = finder.castView(view, R.id.lv_select_sub_right, "field 'lvSelectSubRight'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.cb_tongzhi, "field 'cbTongzhi' and method 'onViewClicked'");
    target.cbTongzhi = finder.castView(view, R.id.cb_tongzhi, "field 'cbTongzhi'");
    // The debouncing listener collapses rapid repeated taps into one, so a quick double tap cannot
    // start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_shiti, "field 'cbShiti' and method 'onViewClicked'");
    target.cbShiti = finder.castView(view, R.id.cb_shiti, "field 'cbShiti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvSelectSubLeft = null;
    target.lvSelectSubRight = null;
    target.cbTongzhi = null;
    target.cbShiti = null;
  }
}
