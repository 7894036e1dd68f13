/*
 * Copies the two views of AssociatedFragment's layout into its fields by resource id and clears
 * them again. bind finds each required view and casts it to the field's type, and unbind nulls
 * both fields.
 */
package com.rennomex.hrbeducationyun.fragment.association;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class AssociatedFragment$$ViewBinder<T extends AssociatedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // this view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.grid_yiguanlian, "field 'gridYiguanlian'");
    target.gridYiguanlian = finder.castView(view, R.id.grid_yiguanlian, "field 'gridYiguanlian'");
    view = finder.findRequiredView(source, R.id.root_no_guanlian, "field 'rootNoGuanlian'");
    target.rootNoGuanlian = finder.castView(view, R.id.root_no_guanlian, "field 'rootNoGuanlian'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any late callback in the fragment sees null fields and must check before
    // using them.
    target.gridYiguanlian = null;
    target.rootNoGuanlian = null;
  }
}
