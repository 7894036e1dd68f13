/*
 * Binds the teacher info form's four view fields and routes clicks on the clear-name and submit
 * buttons to the target's onViewClicked. Both click listeners are ButterKnife
 * DebouncingOnClickListener instances whose doClick passes on the clicked view. unbind clears only
 * the fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class TeaPerfectInfoNewAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.TeaPerfectInfoNewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'");
    // The clear button is both a field and a click source, so the same view gets a field
    // assignment and a listener.
    view = finder.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = finder.castView(view, R.id.iv_clear_name, "field 'ivClearName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_remarks_info, "field 'edtRemarksInfo'");
    target.edtRemarksInfo = finder.castView(view, R.id.edt_remarks_info, "field 'edtRemarksInfo'");
    // The submit button is looked up only for its listener and no field holds it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit_info, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSchoolName = null;
    target.edtRealName = null;
    target.ivClearName = null;
    target.edtRemarksInfo = null;
  }
}
