/*
 * Connects the fragment's fields and click handling to its inflated layout. bind finds each
 * required view in source and casts it into the matching field of target. It also gives the three
 * clear buttons, the relation selector and the submit button a DebouncingOnClickListener, and
 * every one of these forwards to target.onViewClicked, which tells them apart by view id. unbind
 * clears the fields again, so target must not use them after it runs.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

/**
 * ButterKnife looks this class up by the fragment's class name with the $$ViewBinder suffix, so
 * the name has to stay in step with ParRelationHandFragment.
 */
public class ParRelationHandFragment$$ViewBinder<T extends ParRelationHandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need the view; findRequiredView
    // reports it when the id is not in the layout, so a missing view fails at bind time rather
    // than later as a null field.
    view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'");
    view = finder.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = finder.castView(view, R.id.iv_clear_name, "field 'ivClearName'");
    // The debouncing listener guards against rapid repeated clicks; all five listeners call the
    // same onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_code_num, "field 'edtCodeNum'");
    target.edtCodeNum = finder.castView(view, R.id.edt_code_num, "field 'edtCodeNum'");
    view = finder.findRequiredView(source, R.id.iv_clear_code_num, "field 'ivClearCodeNum' and method 'onViewClicked'");
    target.ivClearCodeNum = finder.castView(view, R.id.iv_clear_code_num, "field 'ivClearCodeNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_child_name, "field 'edtChildName'");
    target.edtChildName = finder.castView(view, R.id.edt_child_name, "field 'edtChildName'");
    view = finder.findRequiredView(source, R.id.iv_clear_child_name, "field 'ivClearChildName' and method 'onViewClicked'");
    target.ivClearChildName = finder.castView(view, R.id.iv_clear_child_name, "field 'ivClearChildName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_relation, "field 'edtRelation'");
    target.edtRelation = finder.castView(view, R.id.edt_relation, "field 'edtRelation'");
    view = finder.findRequiredView(source, R.id.tv_select_relation, "field 'tvSelectRelation' and method 'onViewClicked'");
    target.tvSelectRelation = finder.castView(view, R.id.tv_select_relation, "field 'tvSelectRelation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is only looked up to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.edtRealName = null;
    target.ivClearName = null;
    target.edtCodeNum = null;
    target.ivClearCodeNum = null;
    target.edtChildName = null;
    target.ivClearChildName = null;
    target.edtRelation = null;
    target.tvSelectRelation = null;
  }
}
