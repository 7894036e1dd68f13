/*
 * Looks up the list view with id lv_select_new, stores it in lvSelectNew when bound, and clears
 * that field to null when unbound.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class AddTestSelectKnowledgeNewAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.AddTestSelectKnowledgeNewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_new, "field 'lvSelectNew'");
    target.lvSelectNew = finder.<ListView>castView(view, R.id.lv_select_new, "field 'lvSelectNew'");
  }

  @Override
  public void unbind(T target) {
    target.lvSelectNew = null;
  }
}
