/*
 * Looks up each view that AssignmentSetSelectAct needs by resource id, casts it into the matching
 * field, and connects the cancel and confirm buttons of the date panel to the activity's
 * onViewClicked. unbind later clears the same ten fields. bind must run before the activity reads
 * any of them. findRequiredView throws rather than leaving a field null when a view is missing
 * from the layout.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;

public class AssignmentSetSelectAct$$ViewBinder<T extends AssignmentSetSelectAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the field, and the method where one is bound, so a
   * failed lookup or cast reports which binding broke. One local view variable is reused for each
   * lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSelect'");
    target.lvSelect = finder.castView(view, R.id.lv_select, "field 'lvSelect'");
    view = finder.findRequiredView(source, R.id.frame_date, "field 'farmaeBir'");
    target.farmaeBir = finder.castView(view, R.id.frame_date, "field 'farmaeBir'");
    view = finder.findRequiredView(source, R.id.frame_date_cancel, "field 'frameDateCancel' and method 'onViewClicked'");
    target.frameDateCancel = finder.castView(view, R.id.frame_date_cancel, "field 'frameDateCancel'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap runs onViewClicked once. Both panel buttons forward
    // to the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_date_sure, "field 'frameDateSure' and method 'onViewClicked'");
    target.frameDateSure = finder.castView(view, R.id.frame_date_sure, "field 'frameDateSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_date_year, "field 'frameDateYear'");
    target.frameDateYear = finder.castView(view, R.id.frame_date_year, "field 'frameDateYear'");
    view = finder.findRequiredView(source, R.id.frame_date_month, "field 'frameDateMonth'");
    target.frameDateMonth = finder.castView(view, R.id.frame_date_month, "field 'frameDateMonth'");
    view = finder.findRequiredView(source, R.id.frame_date_day, "field 'frameDateDay'");
    target.frameDateDay = finder.castView(view, R.id.frame_date_day, "field 'frameDateDay'");
    view = finder.findRequiredView(source, R.id.frame_date_hour, "field 'frameDateHour'");
    target.frameDateHour = finder.castView(view, R.id.frame_date_hour, "field 'frameDateHour'");
    view = finder.findRequiredView(source, R.id.frame_date_minute, "field 'frameDateMinute'");
    target.frameDateMinute = finder.castView(view, R.id.frame_date_minute, "field 'frameDateMinute'");
    view = finder.findRequiredView(source, R.id.tv_class_none, "field 'tvClassNone'");
    target.tvClassNone = finder.castView(view, R.id.tv_class_none, "field 'tvClassNone'");
  }

  /**
   * After this every bound field is null, so nothing running later may touch these views.
   */
  @Override public void unbind(T target) {
    target.lvSelect = null;
    target.farmaeBir = null;
    target.frameDateCancel = null;
    target.frameDateSure = null;
    target.frameDateYear = null;
    target.frameDateMonth = null;
    target.frameDateDay = null;
    target.frameDateHour = null;
    target.frameDateMinute = null;
    target.tvClassNone = null;
  }
}
