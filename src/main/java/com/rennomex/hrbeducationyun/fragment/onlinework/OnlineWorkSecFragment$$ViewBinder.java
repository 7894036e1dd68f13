/*
 * Binds each annotated view field of the fragment to the view with the matching id in its layout,
 * and clears those fields again on unbind. bind looks up every id with findRequiredView, whose
 * description string names the field in its error, then casts the view to the field's declared
 * type through castView. unbind sets the same fifteen fields to null so the fragment keeps no
 * views once its layout is gone.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class OnlineWorkSecFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.onlinework.OnlineWorkSecFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    target.tvOnlineworkTitle = finder.castView(view, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    view = finder.findRequiredView(source, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    target.gridOnlineworkImage = finder.castView(view, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    // The id tv_onlinework_content is bound to the WebView field wbOnlineworkContent, so the
    // layout must hold a WebView under this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    target.wbOnlineworkContent = finder.castView(view, R.id.tv_onlinework_content, "field 'wbOnlineworkContent'");
    // line_one and view_line are kept as plain View fields, so they are assigned directly without
    // a cast.
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    target.tvFillAnswer = finder.castView(view, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto'");
    target.tvTakePhoto = finder.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'");
    view = finder.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer'");
    target.edtAnswer = finder.castView(view, R.id.edt_answer, "field 'edtAnswer'");
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer'");
    target.ivAnswer = finder.castView(view, R.id.iv_answer, "field 'ivAnswer'");
    view = finder.findRequiredView(source, R.id.rl_fill, "field 'rlFill'");
    target.rlFill = finder.castView(view, R.id.rl_fill, "field 'rlFill'");
    view = finder.findRequiredView(source, R.id.child_scrollview, "field 'childScrollview'");
    target.childScrollview = finder.castView(view, R.id.child_scrollview, "field 'childScrollview'");
    view = finder.findRequiredView(source, R.id.rl_edit_content, "field 'rlEditContent'");
    target.rlEditContent = finder.castView(view, R.id.rl_edit_content, "field 'rlEditContent'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.iv_video_answer, "field 'videoAnswer'");
    target.videoAnswer = finder.castView(view, R.id.iv_video_answer, "field 'videoAnswer'");
    view = finder.findRequiredView(source, R.id.scroll_photo_video, "field 'scroll_photo_video'");
    target.scroll_photo_video = finder.castView(view, R.id.scroll_photo_video, "field 'scroll_photo_video'");
  }

  /**
   * Nulls the same fields that bind set, in the same order, so any use of them after unbinding and
   * before the next bind finds null.
   */
  @Override
  public void unbind(T target) {
    target.tvOnlineworkTitle = null;
    target.gridOnlineworkImage = null;
    target.wbOnlineworkContent = null;
    target.lineOne = null;
    target.tvFillAnswer = null;
    target.tvTakePhoto = null;
    target.edtAnswer = null;
    target.ivAnswer = null;
    target.rlFill = null;
    target.childScrollview = null;
    target.rlEditContent = null;
    target.tvSize = null;
    target.view_line = null;
    target.videoAnswer = null;
    target.scroll_photo_video = null;
  }
}
