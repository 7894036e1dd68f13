/*
 * Connects the fragment's annotated view fields to the views in its inflated layout, and releases
 * them again. bind looks up each view by resource id and assigns it to the matching field; unbind
 * sets the same ten fields back to null. The description string passed with each lookup names the
 * field and appears in ButterKnife's error if a view is missing.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

/**
 * ButterKnife's fragment binding code finds this binder for OnlineWorkFirstFragment and calls it.
 * It writes the fragment's package-private fields directly, so each field it sets must keep the
 * same name and a type compatible with the cast.
 */
public class OnlineWorkFirstFragment$$ViewBinder<T extends OnlineWorkFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed or removed id surfaces here when the fragment binds rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    target.wbOnlineworkContent = finder.castView(view, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // The divider line is kept as a plain View, so no castView step is needed.
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.your_answer, "field 'yourAnswer'");
    target.yourAnswer = finder.castView(view, R.id.your_answer, "field 'yourAnswer'");
    view = finder.findRequiredView(source, R.id.already_answered, "field 'alreadyAnswered'");
    target.alreadyAnswered = finder.castView(view, R.id.already_answered, "field 'alreadyAnswered'");
    view = finder.findRequiredView(source, R.id.ll_answered, "field 'llAnswered'");
    target.llAnswered = finder.castView(view, R.id.ll_answered, "field 'llAnswered'");
    view = finder.findRequiredView(source, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    target.tvFillAnswer = finder.castView(view, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    view = finder.findRequiredView(source, R.id.rg_answer, "field 'rgAnswer'");
    target.rgAnswer = finder.castView(view, R.id.rg_answer, "field 'rgAnswer'");
    view = finder.findRequiredView(source, R.id.ll_multiple_answer, "field 'rgMultipleAnswer'");
    target.rgMultipleAnswer = finder.castView(view, R.id.ll_multiple_answer, "field 'rgMultipleAnswer'");
    view = finder.findRequiredView(source, R.id.ll_multiple_answer_sec, "field 'rgMultipleAnswerSec'");
    target.rgMultipleAnswerSec = finder.castView(view, R.id.ll_multiple_answer_sec, "field 'rgMultipleAnswerSec'");
    view = finder.findRequiredView(source, R.id.not_yet_answered, "field 'notYetAnswered'");
    target.notYetAnswered = finder.castView(view, R.id.not_yet_answered, "field 'notYetAnswered'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment holds no views once its
   * view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.wbOnlineworkContent = null;
    target.lineOne = null;
    target.yourAnswer = null;
    target.alreadyAnswered = null;
    target.llAnswered = null;
    target.tvFillAnswer = null;
    target.rgAnswer = null;
    target.rgMultipleAnswer = null;
    target.rgMultipleAnswerSec = null;
    target.notYetAnswered = null;
  }
}
