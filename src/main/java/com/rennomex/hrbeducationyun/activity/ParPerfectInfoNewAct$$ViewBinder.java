/*
 * Binds the activity's segmented control. bind looks up the required view by id, casts it to
 * SegmentedGroup and stores it in the target's field, and unbind clears that field again.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ParPerfectInfoNewAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ParPerfectInfoNewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.associat_segmented, "field 'associat_segmented'");
    // The cast fails here if the view with this id is not a SegmentedGroup.
    target.associat_segmented = (SegmentedGroup) finder.castView(view, R.id.associat_segmented, "field 'associat_segmented'");
  }

  @Override public void unbind(T target) {
    target.associat_segmented = null;
  }
}
