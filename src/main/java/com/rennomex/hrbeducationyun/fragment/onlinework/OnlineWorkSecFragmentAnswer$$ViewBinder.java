/*
 * Binds the answer fragment's seven views into its package-visible fields and clears them again.
 * bind looks up each view by resource id with findRequiredView and casts it to the field's
 * declared type. A missing id fails with the quoted field description. unbind nulls the same seven
 * fields so the fragment holds no views after teardown.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class OnlineWorkSecFragmentAnswer$$ViewBinder<T extends OnlineWorkSecFragmentAnswer> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the fragment passes to ButterKnife.bind, here its inflated root view.
   * Each lookup is followed by a cast, so a view whose class differs from the field type fails at
   * bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    target.tvOnlineworkTitle = finder.castView(view, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    view = finder.findRequiredView(source, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    target.gridOnlineworkImage = finder.castView(view, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    view = finder.findRequiredView(source, R.id.child_scrollview, "field 'childScrollview'");
    target.childScrollview = finder.castView(view, R.id.child_scrollview, "field 'childScrollview'");
    view = finder.findRequiredView(source, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    target.wbOnlineworkContent = finder.castView(view, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // lineOne is declared as a plain View, so the found view is assigned without a cast.
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.tv_answer_openen, "field 'tvAnswerOpenen'");
    target.tvAnswerOpenen = finder.castView(view, R.id.tv_answer_openen, "field 'tvAnswerOpenen'");
    view = finder.findRequiredView(source, R.id.tv_new_your_score, "field 'tvNewYourScore'");
    target.tvNewYourScore = finder.castView(view, R.id.tv_new_your_score, "field 'tvNewYourScore'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvOnlineworkTitle = null;
    target.gridOnlineworkImage = null;
    target.childScrollview = null;
    target.wbOnlineworkContent = null;
    target.lineOne = null;
    target.tvAnswerOpenen = null;
    target.tvNewYourScore = null;
  }
}
