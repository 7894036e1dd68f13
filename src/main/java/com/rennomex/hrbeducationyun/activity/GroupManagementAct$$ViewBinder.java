/*
 * Binds the group screen's views: bind looks up the empty-state label and the group list by id,
 * fails if either is absent, and casts each into the target's field; unbind clears both fields
 * again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class GroupManagementAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.GroupManagementAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_group, "field 'empty_group'");
    target.empty_group = finder.castView(view, R.id.empty_group, "field 'empty_group'");
    view = finder.findRequiredView(source, R.id.group_manag_lv, "field 'group_manag_lv'");
    target.group_manag_lv = finder.castView(view, R.id.group_manag_lv, "field 'group_manag_lv'");
  }

  /**
   * Nulls both fields so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.empty_group = null;
    target.group_manag_lv = null;
  }
}
