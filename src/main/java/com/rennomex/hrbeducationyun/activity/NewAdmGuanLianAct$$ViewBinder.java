/*
 * Butter Knife binder for NewAdmGuanLianAct. bind looks up the three radio buttons and the
 * segmented group by id in source, failing with the quoted field name if one is missing, and casts
 * each into its target field.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

import info.hoang8f.android.segmented.SegmentedGroup;

// Generated code from Butter Knife. Do not modify!
public class NewAdmGuanLianAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.NewAdmGuanLianAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adm_1, "field 'adm1'");
    target.adm1 = finder.castView(view, R.id.adm_1, "field 'adm1'");
    view = finder.findRequiredView(source, R.id.adm_2, "field 'adm2'");
    target.adm2 = finder.castView(view, R.id.adm_2, "field 'adm2'");
    view = finder.findRequiredView(source, R.id.adm_3, "field 'adm3'");
    target.adm3 = finder.castView(view, R.id.adm_3, "field 'adm3'");
    view = finder.findRequiredView(source, R.id.adm_segmented, "field 'admSegmented'");
    target.admSegmented = finder.castView(view, R.id.adm_segmented, "field 'admSegmented'");
  }

  /**
   * Sets the same four fields back to null, so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.adm1 = null;
    target.adm2 = null;
    target.adm3 = null;
    target.admSegmented = null;
  }
}
