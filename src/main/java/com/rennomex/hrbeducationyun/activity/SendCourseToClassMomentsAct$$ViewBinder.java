/*
 * Connects the course-share screen's six layout views to the matching fields of
 * SendCourseToClassMomentsAct, and sends clicks on the add-class view to the activity's
 * onViewClicked. bind looks up each view by id, failing with the quoted field description if the
 * layout lacks it, and casts it to the field's type. unbind nulls the same six fields so the
 * activity stops holding the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class SendCourseToClassMomentsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.SendCourseToClassMomentsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fx_content, "field 'fxContent'");
    target.fxContent = finder.castView(view, R.id.fx_content, "field 'fxContent'");
    view = finder.findRequiredView(source, R.id.fx_cover, "field 'fxCover'");
    target.fxCover = finder.castView(view, R.id.fx_cover, "field 'fxCover'");
    view = finder.findRequiredView(source, R.id.fx_title, "field 'fxTitle'");
    target.fxTitle = finder.castView(view, R.id.fx_title, "field 'fxTitle'");
    view = finder.findRequiredView(source, R.id.fx_add_class, "field 'fxAddClass' and method 'onViewClicked'");
    target.fxAddClass = finder.castView(view, R.id.fx_add_class, "field 'fxAddClass'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks starts the class
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fx_class, "field 'fxClass'");
    target.fxClass = finder.castView(view, R.id.fx_class, "field 'fxClass'");
    view = finder.findRequiredView(source, R.id.fx_content_num, "field 'fxContentNum'");
    target.fxContentNum = finder.castView(view, R.id.fx_content_num, "field 'fxContentNum'");
  }

  /**
   * Must clear exactly the fields that bind assigns; a field added to bind but not here would keep
   * its view alive.
   */
  @Override
  public void unbind(T target) {
    target.fxContent = null;
    target.fxCover = null;
    target.fxTitle = null;
    target.fxAddClass = null;
    target.fxClass = null;
    target.fxContentNum = null;
  }
}
