/*
 * Connects the views of the parent-relation form to a ParRelationCodeFragment. bind looks up each
 * required view by id in the source and casts it into the matching field. It also gives the two
 * clear buttons, the relation selector and the submit button a debouncing click listener that
 * forwards the clicked view to onViewClicked. unbind nulls the six view fields again. The submit
 * button has no field, so it only receives a listener.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ParRelationCodeFragment$$ViewBinder<T extends ParRelationCodeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted description
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.edt_code_num, "field 'edtCodeNum'");
    target.edtCodeNum = finder.castView(view, R.id.edt_code_num, "field 'edtCodeNum'");
    view = finder.findRequiredView(source, R.id.iv_clear_code_num, "field 'ivClearCodeNum' and method 'onViewClicked'");
    target.ivClearCodeNum = finder.castView(view, R.id.iv_clear_code_num, "field 'ivClearCodeNum'");
    // ButterKnife's debouncing listener drops rapid repeat clicks. The clicked view is passed on
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'");
    view = finder.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = finder.castView(view, R.id.iv_clear_name, "field 'ivClearName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_relation, "field 'edtRelation'");
    target.edtRelation = finder.castView(view, R.id.edt_relation, "field 'edtRelation'");
    view = finder.findRequiredView(source, R.id.tv_select_relation, "field 'tvSelectRelation' and method 'onViewClicked'");
    target.tvSelectRelation = finder.castView(view, R.id.tv_select_relation, "field 'tvSelectRelation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is looked up only to attach its listener, so nothing is stored on the
    // target and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edtCodeNum = null;
    target.ivClearCodeNum = null;
    target.edtRealName = null;
    target.ivClearName = null;
    target.edtRelation = null;
    target.tvSelectRelation = null;
  }
}
