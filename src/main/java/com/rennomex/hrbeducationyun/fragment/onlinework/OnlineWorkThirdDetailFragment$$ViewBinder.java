/*
 * Copies views from an inflated layout into the fields of an OnlineWorkThirdDetailFragment and
 * clears them again. bind looks up each required view in source by resource id and casts it to the
 * field's type. The description string names the field in ButterKnife's error when the view is
 * missing. bind must run before the fragment touches these fields, and unbind after it stops using
 * them.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class OnlineWorkThirdDetailFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkThirdDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    target.tvFillAnswer = finder.castView(view, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tvAnswerTime'");
    target.tvAnswerTime = finder.castView(view, R.id.tv_answer_time, "field 'tvAnswerTime'");
    view = finder.findRequiredView(source, R.id.answer_bottom, "field 'answerBottom'");
    target.answerBottom = finder.castView(view, R.id.answer_bottom, "field 'answerBottom'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.answered_bottom, "field 'answeredBottom'");
    target.answeredBottom = finder.castView(view, R.id.answered_bottom, "field 'answeredBottom'");
    // The line field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(final T target) {
    // Nulling every field drops the fragment's references to the old view hierarchy, so that
    // hierarchy is not kept alive after the view is destroyed.
    target.webview = null;
    target.tvFillAnswer = null;
    target.tvSubmit = null;
    target.tvAnswerTime = null;
    target.answerBottom = null;
    target.tvTime = null;
    target.tvScore = null;
    target.answeredBottom = null;
    target.line = null;
  }
}
