/*
 * Copies the three views that AddMiaoZhaoAct binds by id into its fields, then clears them again.
 * bind looks up each id in source, fails if the view is absent, and casts it to the field's type.
 * unbind nulls the same three fields so the target no longer holds the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class AddMiaoZhaoAct$$ViewBinder<T extends AddMiaoZhaoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_miao_zhao, "field 'etAddMiaoZhao'");
    target.etAddMiaoZhao = finder.castView(view, R.id.et_add_miao_zhao, "field 'etAddMiaoZhao'");
    view = finder.findRequiredView(source, R.id.imgs_add_miao_zhao, "field 'imgsAddMiaoZhao'");
    target.imgsAddMiaoZhao = finder.castView(view, R.id.imgs_add_miao_zhao, "field 'imgsAddMiaoZhao'");
    view = finder.findRequiredView(source, R.id.activity_add_miao_zhao, "field 'activityAddMiaoZhao'");
    target.activityAddMiaoZhao = finder.castView(view, R.id.activity_add_miao_zhao, "field 'activityAddMiaoZhao'");
  }

  /**
   * Must null exactly the fields that bind sets; a field added there needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.etAddMiaoZhao = null;
    target.imgsAddMiaoZhao = null;
    target.activityAddMiaoZhao = null;
  }
}
