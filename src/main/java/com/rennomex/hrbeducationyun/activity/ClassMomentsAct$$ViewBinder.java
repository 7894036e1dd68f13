/*
 * Connects the seven view fields of a ClassMomentsAct to views looked up by resource id, and later
 * releases them. bind runs one lookup and cast per field, and unbind sets the same fields back to
 * null. Each lookup uses ButterKnife's required-view lookup, which fails when the id is missing
 * from the source layout. The cast turns each view into the field's declared type, such as
 * TextView, RelativeLayout or the custom list widgets.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class ClassMomentsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ClassMomentsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. The quoted description passed with each id names
    // the target field, so a missing view or a failed cast reports which binding broke.
    View view;
    view = finder.findRequiredView(source, R.id.classNick_class_moments, "field 'classNickClassMoments'");
    target.classNickClassMoments = finder.castView(view, R.id.classNick_class_moments, "field 'classNickClassMoments'");
    view = finder.findRequiredView(source, R.id.draw_down_class_moments, "field 'drawDownClassMoments'");
    target.drawDownClassMoments = finder.castView(view, R.id.draw_down_class_moments, "field 'drawDownClassMoments'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.drop_list_class_moments, "field 'dropListClassMoments'");
    target.dropListClassMoments = finder.castView(view, R.id.drop_list_class_moments, "field 'dropListClassMoments'");
    view = finder.findRequiredView(source, R.id.drop_list_frame_class_moments, "field 'dropListFrameClassMoments'");
    target.dropListFrameClassMoments = finder.castView(view, R.id.drop_list_frame_class_moments, "field 'dropListFrameClassMoments'");
    view = finder.findRequiredView(source, R.id.children_class_moments, "field 'childrenClassMoments'");
    target.childrenClassMoments = finder.castView(view, R.id.children_class_moments, "field 'childrenClassMoments'");
    view = finder.findRequiredView(source, R.id.empty_class_moments, "field 'emptyClassMoments'");
    target.emptyClassMoments = finder.castView(view, R.id.empty_class_moments, "field 'emptyClassMoments'");
  }

  @Override
  public void unbind(T target) {
    target.classNickClassMoments = null;
    target.drawDownClassMoments = null;
    target.recycler = null;
    target.dropListClassMoments = null;
    target.dropListFrameClassMoments = null;
    target.childrenClassMoments = null;
    target.emptyClassMoments = null;
  }
}
