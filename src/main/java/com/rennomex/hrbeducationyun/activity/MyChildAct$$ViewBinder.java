/*
 * Looks up the two views of MyChildAct by their layout ids, casts them to their field types and
 * stores them on the activity in bind. unbind sets both fields back to null so the activity no
 * longer holds the views. Each lookup passes a field description that findRequiredView can use in
 * its error when an id is absent.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class MyChildAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.MyChildAct> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_child_grid, "field 'myChildGrid'");
    target.myChildGrid = (GrapeListview) finder.castView(view, R.id.my_child_grid, "field 'myChildGrid'");
    view = finder.findRequiredView(source, R.id.lin_no_child, "field 'lin_no_child'");
    target.lin_no_child = (LinearLayout) finder.castView(view, R.id.lin_no_child, "field 'lin_no_child'");
  }

  @Override public void unbind(T target) {
    target.myChildGrid = null;
    target.lin_no_child = null;
  }
}
