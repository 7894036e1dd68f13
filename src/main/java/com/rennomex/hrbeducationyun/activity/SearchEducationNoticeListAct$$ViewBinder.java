/*
 * Connects the views of the notice search screen to the fields of SearchEducationNoticeListAct and
 * releases them again. bind finds each view by its id in source, casts it to the field's declared
 * type and stores it. unbind sets the same five fields back to null. Every lookup is required, so
 * bind must run after the layout is inflated.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class SearchEducationNoticeListAct$$ViewBinder<T extends SearchEducationNoticeListAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView and then castView. The quoted field name is the
   * description ButterKnife puts in its error when the id is absent or the view has another type,
   * so one missing view stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search_education_notice_search, "field 'editSearchEducationNoticeSearch'");
    target.editSearchEducationNoticeSearch = (EditText) finder.castView(view, R.id.edit_search_education_notice_search, "field 'editSearchEducationNoticeSearch'");
    view = finder.findRequiredView(source, R.id.clean_search_education_notice_search, "field 'cleanSearchEducationNoticeSearch'");
    target.cleanSearchEducationNoticeSearch = (ImageButton) finder.castView(view, R.id.clean_search_education_notice_search, "field 'cleanSearchEducationNoticeSearch'");
    view = finder.findRequiredView(source, R.id.cancel_search_education_notice_search, "field 'cancelSearchEducationNoticeSearch'");
    target.cancelSearchEducationNoticeSearch = (Button) finder.castView(view, R.id.cancel_search_education_notice_search, "field 'cancelSearchEducationNoticeSearch'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_search_education_notice_search, "field 'emptySearchEducationNoticeSearch'");
    target.emptySearchEducationNoticeSearch = (TextView) finder.castView(view, R.id.empty_search_education_notice_search, "field 'emptySearchEducationNoticeSearch'");
  }

  /**
   * Nulls exactly the five fields that bind filled, so the activity keeps no reference to these
   * views.
   */
  @Override public void unbind(T target) {
    target.editSearchEducationNoticeSearch = null;
    target.cleanSearchEducationNoticeSearch = null;
    target.cancelSearchEducationNoticeSearch = null;
    target.recycler = null;
    target.emptySearchEducationNoticeSearch = null;
  }
}
