/*
 * Connects the issued-notice search activity's annotated view fields to the views with matching
 * ids in its layout, and drops those references again on unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import com.rennomex.hrbeducationyun.R;

/**
 * The type parameter lets one binder serve this activity or any subclass of it.
 */
public class SearchIssuedSchoolNoticeAct$$ViewBinder<T extends SearchIssuedSchoolNoticeAct> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Looks up each id in source and casts the view to the field's declared type. A view that is
   * missing or of the wrong type makes binding fail, with the quoted field description in the
   * error. So all six views must exist in the layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.issued_edit_search_notice_new, "field 'editSearchNoticeNew'");
    target.editSearchNoticeNew = finder.castView(view, R.id.issued_edit_search_notice_new, "field 'editSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.issued_cancel_search_notice_new, "field 'issued_cancelSearchNoticeNew'");
    target.issued_cancelSearchNoticeNew = finder.castView(view, R.id.issued_cancel_search_notice_new, "field 'issued_cancelSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.issued_empty_search_notice_new, "field 'emptySearchNoticeNew'");
    target.emptySearchNoticeNew = finder.castView(view, R.id.issued_empty_search_notice_new, "field 'emptySearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.issued_clean_search_notice_new, "field 'cleanSearchNoticeNew'");
    target.cleanSearchNoticeNew = finder.castView(view, R.id.issued_clean_search_notice_new, "field 'cleanSearchNoticeNew'");
    view = finder.findRequiredView(source, R.id.issued_hint_search_notice_new, "field 'hintSearchNoticeNew'");
    target.hintSearchNoticeNew = finder.castView(view, R.id.issued_hint_search_notice_new, "field 'hintSearchNoticeNew'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no views after unbinding. This is only
   * meaningful after bind has run on the same target.
   */
  @Override public void unbind(T target) {
    target.editSearchNoticeNew = null;
    target.issued_cancelSearchNoticeNew = null;
    target.recycler = null;
    target.emptySearchNoticeNew = null;
    target.cleanSearchNoticeNew = null;
    target.hintSearchNoticeNew = null;
  }
}
