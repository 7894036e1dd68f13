/*
 * Looks up eight views in the activity's layout by resource id, casts each one to the type of its
 * field and assigns it to the activity, then clears all eight fields on unbind. Each lookup passes
 * a text naming the field, which the finder uses in its error if the view is missing or has the
 * wrong type.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import com.rennomex.hrbeducationyun.R;

public class CheckHomeworkNoReslhAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.CheckHomeworkNoReslhAct> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null, so once bind returns every field is set.
   * The single view variable is reused for each lookup before the cast.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Lv1, "field 'Lv1'");
    target.Lv1 = (com.rennomex.hrbeducationyun.widget.GrapeListview) finder.castView(view, R.id.Lv1, "field 'Lv1'");
    view = finder.findRequiredView(source, R.id.Lv2, "field 'Lv2'");
    target.Lv2 = (com.rennomex.hrbeducationyun.widget.GrapeListview) finder.castView(view, R.id.Lv2, "field 'Lv2'");
    view = finder.findRequiredView(source, R.id.tv_homework_name, "field 'tvHomeworkName'");
    target.tvHomeworkName = (android.widget.TextView) finder.castView(view, R.id.tv_homework_name, "field 'tvHomeworkName'");
    view = finder.findRequiredView(source, R.id.check_homeworkname_tv, "field 'checkHomeworknameTv'");
    target.checkHomeworknameTv = (android.widget.TextView) finder.castView(view, R.id.check_homeworkname_tv, "field 'checkHomeworknameTv'");
    view = finder.findRequiredView(source, R.id.check_homeworkpoint_tv, "field 'check_homeworkpoint_tv'");
    target.check_homeworkpoint_tv = (android.widget.TextView) finder.castView(view, R.id.check_homeworkpoint_tv, "field 'check_homeworkpoint_tv'");
    view = finder.findRequiredView(source, R.id.lin_shiti, "field 'lin_shiti'");
    target.lin_shiti = (android.widget.LinearLayout) finder.castView(view, R.id.lin_shiti, "field 'lin_shiti'");
    view = finder.findRequiredView(source, R.id.tv_check_flag_up, "field 'tv_check_flag_up'");
    target.tv_check_flag_up = (android.widget.TextView) finder.castView(view, R.id.tv_check_flag_up, "field 'tv_check_flag_up'");
    view = finder.findRequiredView(source, R.id.tv_check_flag_down, "field 'tv_check_flag_down'");
    target.tv_check_flag_down = (android.widget.TextView) finder.castView(view, R.id.tv_check_flag_down, "field 'tv_check_flag_down'");
  }

  /**
   * Nulls the same eight fields that bind set, so the activity no longer holds the views. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.Lv1 = null;
    target.Lv2 = null;
    target.tvHomeworkName = null;
    target.checkHomeworknameTv = null;
    target.check_homeworkpoint_tv = null;
    target.lin_shiti = null;
    target.tv_check_flag_up = null;
    target.tv_check_flag_down = null;
  }
}
