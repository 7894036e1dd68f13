/*
 * Copies InReviewFragment's list view and empty-state layout into its fields by resource id and
 * nulls them on unbind. A missing id fails at bind time, and the fragment's callbacks must not
 * touch the fields after unbind.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class InReviewFragment$$ViewBinder<T extends InReviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_shenhezhong, "field 'gridShenhezhong'");
    // castView casts the found view to the field's type, GrapeListview here.
    target.gridShenhezhong = finder.castView(view, R.id.grid_shenhezhong, "field 'gridShenhezhong'");
    view = finder.findRequiredView(source, R.id.root_no_guanlian, "field 'rootNoGuanlian'");
    target.rootNoGuanlian = finder.castView(view, R.id.root_no_guanlian, "field 'rootNoGuanlian'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView.
    target.gridShenhezhong = null;
    target.rootNoGuanlian = null;
  }
}
