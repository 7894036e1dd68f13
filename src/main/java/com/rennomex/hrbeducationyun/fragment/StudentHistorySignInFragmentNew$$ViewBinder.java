/*
 * Binds six views from the student history sign-in layout into the fragment's fields and clears
 * them again. bind looks each id up with ButterKnife's findRequiredView, which fails if the view
 * is absent, then casts it to the field's type; unbind nulls the same six fields so the fragment
 * keeps no view references after teardown.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class StudentHistorySignInFragmentNew$$ViewBinder<T extends StudentHistorySignInFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only held until it is cast into
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.num_history_sign_in, "field 'numHistorySignIn'");
    target.numHistorySignIn = (TextView) finder.castView(view, R.id.num_history_sign_in, "field 'numHistorySignIn'");
    view = finder.findRequiredView(source, R.id.change_history_sign_in, "field 'changeHistorySignIn'");
    target.changeHistorySignIn = (RelativeLayout) finder.castView(view, R.id.change_history_sign_in, "field 'changeHistorySignIn'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.drop_list_teacher_sign_in, "field 'dropListTeacherSignIn'");
    target.dropListTeacherSignIn = (ListView) finder.castView(view, R.id.drop_list_teacher_sign_in, "field 'dropListTeacherSignIn'");
    view = finder.findRequiredView(source, R.id.drop_list_frame_teacher_sign_in, "field 'dropListFrameTeacherSignIn'");
    target.dropListFrameTeacherSignIn = (FrameLayout) finder.castView(view, R.id.drop_list_frame_teacher_sign_in, "field 'dropListFrameTeacherSignIn'");
    view = finder.findRequiredView(source, R.id.empty_history_sign_in, "field 'emptyHistorySignIn'");
    target.emptyHistorySignIn = (TextView) finder.castView(view, R.id.empty_history_sign_in, "field 'emptyHistorySignIn'");
  }

  /**
   * Nulls exactly the fields set in bind; code that runs after this must null-check them, as the
   * fragment does for recycler.
   */
  @Override
  public void unbind(T target) {
    target.numHistorySignIn = null;
    target.changeHistorySignIn = null;
    target.recycler = null;
    target.dropListTeacherSignIn = null;
    target.dropListFrameTeacherSignIn = null;
    target.emptyHistorySignIn = null;
  }
}
