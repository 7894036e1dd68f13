/*
 * Wires the association form's views. bind fetches each required view by id, casts it to its
 * widget type and stores it on the target. For the class selector, the identity selector and the
 * submit checkbox, it also installs a debouncing click listener that forwards to the target's
 * single onViewClicked, which branches on the view id. unbind sets the seven fields back to null,
 * but the click listeners stay attached to the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ParentGuanlianAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ParentGuanlianAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_parent_name, "field 'edParentName'");
    target.edParentName = (EditText) finder.castView(view, R.id.ed_parent_name, "field 'edParentName'");
    view = finder.findRequiredView(source, R.id.ed_child_id, "field 'edChildId'");
    target.edChildId = (EditText) finder.castView(view, R.id.ed_child_id, "field 'edChildId'");
    view = finder.findRequiredView(source, R.id.tv_child_class, "field 'tvChildClass'");
    target.tvChildClass = (TextView) finder.castView(view, R.id.tv_child_class, "field 'tvChildClass'");
    // The description string is used only to name the field and method in the error raised when
    // the id is not in the layout.
    view = finder.findRequiredView(source, R.id.child_select_class, "field 'childSelectClass' and method 'onViewClicked'");
    target.childSelectClass = (RelativeLayout) finder.castView(view, R.id.child_select_class, "field 'childSelectClass'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the next main-thread post, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_parent_identity, "field 'tvParentIdentity'");
    target.tvParentIdentity = (TextView) finder.castView(view, R.id.tv_parent_identity, "field 'tvParentIdentity'");
    view = finder.findRequiredView(source, R.id.parent_select_identity, "field 'parentSelectIdentity' and method 'onViewClicked'");
    target.parentSelectIdentity = (RelativeLayout) finder.castView(view, R.id.parent_select_identity, "field 'parentSelectIdentity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_parent_submit, "field 'btParentSubmit' and method 'onViewClicked'");
    target.btParentSubmit = (CheckBox) finder.castView(view, R.id.bt_parent_submit, "field 'btParentSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared, so the target must be bound again before any of them is used.
   */
  @Override public void unbind(T target) {
    target.edParentName = null;
    target.edChildId = null;
    target.tvChildClass = null;
    target.childSelectClass = null;
    target.tvParentIdentity = null;
    target.parentSelectIdentity = null;
    target.btParentSubmit = null;
  }
}
