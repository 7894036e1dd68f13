/*
 * Binds AssociationManagementAct's content container and segmented control to their layout fields
 * on bind, and nulls both on unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class AssociationManagementAct$$ViewBinder<T extends AssociationManagementAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.fl_content_associat, "field 'fl_content_associat'");
    target.fl_content_associat = finder.castView(view, R.id.fl_content_associat, "field 'fl_content_associat'");
    view = finder.findRequiredView(source, R.id.associat_segmented, "field 'associat_segmented'");
    target.associat_segmented = finder.castView(view, R.id.associat_segmented, "field 'associat_segmented'");
  }

  @Override public void unbind(T target) {
    target.fl_content_associat = null;
    target.associat_segmented = null;
  }
}
