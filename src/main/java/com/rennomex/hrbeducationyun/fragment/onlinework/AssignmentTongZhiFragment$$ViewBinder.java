/*
 * Connects the notification-assignment fragment's fields to the views of an inflated layout, and
 * clears them again. bind looks up each required view by resource id, casts it to the field's type
 * and assigns it. It also gives both the submission text and its row a debounced listener, so a
 * click on either one reaches onViewClicked. unbind nulls the same ten fields, so the fragment
 * holds no views once its view is gone.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class AssignmentTongZhiFragment$$ViewBinder<T extends AssignmentTongZhiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted description in its message, when an id is not found
   * under source, so every id below must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_tz_title, "field 'etTzTitle'");
    target.etTzTitle = finder.castView(view, R.id.et_tz_title, "field 'etTzTitle'");
    view = finder.findRequiredView(source, R.id.tv_tz_submission, "field 'tvTzSubmission' and method 'onViewClicked'");
    target.tvTzSubmission = finder.castView(view, R.id.tv_tz_submission, "field 'tvTzSubmission'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the previous one has
    // been released, in addition to the fragment's own one-second check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row and the text view share onViewClicked, and the switch there handles both ids the
    // same way, so a tap anywhere on the row opens the chooser.
    view = finder.findRequiredView(source, R.id.ll_tz_submission, "field 'llTzSubmission' and method 'onViewClicked'");
    target.llTzSubmission = finder.castView(view, R.id.ll_tz_submission, "field 'llTzSubmission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_add_image, "field 'gridAddImage'");
    target.gridAddImage = finder.castView(view, R.id.grid_add_image, "field 'gridAddImage'");
    view = finder.findRequiredView(source, R.id.et_tz_description, "field 'etTzDescription'");
    target.etTzDescription = finder.castView(view, R.id.et_tz_description, "field 'etTzDescription'");
    view = finder.findRequiredView(source, R.id.fx_content_num, "field 'fxContentNum'");
    target.fxContentNum = finder.castView(view, R.id.fx_content_num, "field 'fxContentNum'");
    view = finder.findRequiredView(source, R.id.ll_tz_select_sub, "field 'llTzSelectSub'");
    target.llTzSelectSub = finder.castView(view, R.id.ll_tz_select_sub, "field 'llTzSelectSub'");
    view = finder.findRequiredView(source, R.id.tv_tz_sub_content, "field 'tvTzSubContent'");
    target.tvTzSubContent = finder.castView(view, R.id.tv_tz_sub_content, "field 'tvTzSubContent'");
    view = finder.findRequiredView(source, R.id.scroll_root, "field 'scrollRoot'");
    target.scrollRoot = finder.castView(view, R.id.scroll_root, "field 'scrollRoot'");
    view = finder.findRequiredView(source, R.id.tv_title_info, "field 'tvTitleInfo'");
    target.tvTitleInfo = finder.castView(view, R.id.tv_title_info, "field 'tvTitleInfo'");
  }

  /**
   * Must stay in step with bind: a field added there needs a matching null here, or the fragment
   * keeps a reference to the old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.etTzTitle = null;
    target.tvTzSubmission = null;
    target.llTzSubmission = null;
    target.gridAddImage = null;
    target.etTzDescription = null;
    target.fxContentNum = null;
    target.llTzSelectSub = null;
    target.tvTzSubContent = null;
    target.scrollRoot = null;
    target.tvTitleInfo = null;
  }
}
