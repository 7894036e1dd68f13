/*
 * Connects the school-notice search activity's annotated view fields to the views with matching
 * ids in its layout, and clears those references on unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import com.rennomex.hrbeducationyun.R;

/**
 * Declared over any subclass of the activity, so one binder serves them all.
 */
public class SearchSchoolNoticeAct$$ViewBinder<T extends SearchSchoolNoticeAct> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up in source and cast to the field's type. A missing or mismatched view
   * fails binding with the quoted field description, so all six views must exist in the layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search_notice_new, "field 'editSearchNoticeNew'");
    target.editSearchNoticeNew = finder.castView(view, R.id.edit_search_notice_new, "field 'editSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.cancel_search_notice_new, "field 'cancelSearchNoticeNew'");
    target.cancelSearchNoticeNew = finder.castView(view, R.id.cancel_search_notice_new, "field 'cancelSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_search_notice_new, "field 'emptySearchNoticeNew'");
    target.emptySearchNoticeNew = finder.castView(view, R.id.empty_search_notice_new, "field 'emptySearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.clean_search_notice_new, "field 'cleanSearchNoticeNew'");
    target.cleanSearchNoticeNew = finder.castView(view, R.id.clean_search_notice_new, "field 'cleanSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.hint_search_notice_new, "field 'hintSearchNoticeNew'");
    target.hintSearchNoticeNew = finder.castView(view, R.id.hint_search_notice_new, "field 'hintSearchNoticeNew'");
  }

  /**
   * Nulls each field set in bind, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.editSearchNoticeNew = null;
    target.cancelSearchNoticeNew = null;
    target.recycler = null;
    target.emptySearchNoticeNew = null;
    target.cleanSearchNoticeNew = null;
    target.hintSearchNoticeNew = null;
  }
}
