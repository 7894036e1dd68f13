/*
 * Looks up each of the five bound views of a SendClassMomentsAct by resource id through the
 * ButterKnife Finder and casts it into the matching activity field, and unbind sets those same
 * fields back to null. The activity's code can use these fields only after bind has run and before
 * unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class SendClassMomentsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.SendClassMomentsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from source,
    // so every one of these five views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.content_send_class_moments, "field 'contentSendClassMoments'");
    target.contentSendClassMoments = finder.castView(view, R.id.content_send_class_moments, "field 'contentSendClassMoments'");
    view = finder.findRequiredView(source, R.id.imgs_send_class_moments, "field 'imgsSendClassMoments'");
    target.imgsSendClassMoments = finder.castView(view, R.id.imgs_send_class_moments, "field 'imgsSendClassMoments'");
    view = finder.findRequiredView(source, R.id.classNick_send_class_moments, "field 'classNickSendClassMoments'");
    target.classNickSendClassMoments = finder.castView(view, R.id.classNick_send_class_moments, "field 'classNickSendClassMoments'");
    view = finder.findRequiredView(source, R.id.add_class_send_class_moments, "field 'addClassSendClassMoments'");
    target.addClassSendClassMoments = finder.castView(view, R.id.add_class_send_class_moments, "field 'addClassSendClassMoments'");
    view = finder.findRequiredView(source, R.id.tv_zuiduo, "field 'tv_zuiduo'");
    target.tv_zuiduo = finder.castView(view, R.id.tv_zuiduo, "field 'tv_zuiduo'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any activity code that still reads these fields gets null and will throw on
    // use.
    target.contentSendClassMoments = null;
    target.imgsSendClassMoments = null;
    target.classNickSendClassMoments = null;
    target.addClassSendClassMoments = null;
    target.tv_zuiduo = null;
  }
}
