/*
 * Connects the ten views of the search screen to SearchFoundAct's fields and releases them again.
 * bind finds each view by its id in source and casts it to the field's type. These are the search
 * box, the cancel button, three GrapeListview result lists with their three header TextViews, the
 * empty-result text, and the ScrollView that SearchFoundAct hides when a search finds nothing.
 * unbind sets all ten fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class SearchFoundAct$$ViewBinder<T extends SearchFoundAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the layout or its view has another type,
   * ButterKnife fails with the quoted field description, so the layout must contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = (EditText) finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    target.cancel_search_btn = (Button) finder.castView(view, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    view = finder.findRequiredView(source, R.id.faxian_search_lv_zhishi, "field 'faxian_search_lv_zhishi'");
    target.faxian_search_lv_zhishi = (GrapeListview) finder.castView(view, R.id.faxian_search_lv_zhishi, "field 'faxian_search_lv_zhishi'");
    view = finder.findRequiredView(source, R.id.faxian_search_lv_miaozhao, "field 'faxian_search_lv_miaozhao'");
    target.faxian_search_lv_miaozhao = (GrapeListview) finder.castView(view, R.id.faxian_search_lv_miaozhao, "field 'faxian_search_lv_miaozhao'");
    view = finder.findRequiredView(source, R.id.faxian_search_lv_yixihua, "field 'faxian_search_lv_yixihua'");
    target.faxian_search_lv_yixihua = (GrapeListview) finder.castView(view, R.id.faxian_search_lv_yixihua, "field 'faxian_search_lv_yixihua'");
    view = finder.findRequiredView(source, R.id.search_zhishi_tv, "field 'search_zhishi_tv'");
    target.search_zhishi_tv = (TextView) finder.castView(view, R.id.search_zhishi_tv, "field 'search_zhishi_tv'");
    view = finder.findRequiredView(source, R.id.search_miaozhao_tv, "field 'search_miaozhao_tv'");
    target.search_miaozhao_tv = (TextView) finder.castView(view, R.id.search_miaozhao_tv, "field 'search_miaozhao_tv'");
    view = finder.findRequiredView(source, R.id.search_yixihua_tv, "field 'search_yixihua_tv'");
    target.search_yixihua_tv = (TextView) finder.castView(view, R.id.search_yixihua_tv, "field 'search_yixihua_tv'");
    // The view with id empty_search goes into the field emptyView. Because the two names differ,
    // renaming either one means changing both this line and the binding in SearchFoundAct.
    view = finder.findRequiredView(source, R.id.empty_search, "field 'emptyView'");
    target.emptyView = (TextView) finder.castView(view, R.id.empty_search, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.search_found_scrollView, "field 'search_found_scrollView'");
    target.search_found_scrollView = (ScrollView) finder.castView(view, R.id.search_found_scrollView, "field 'search_found_scrollView'");
  }

  /**
   * Clears the same ten fields that bind set, leaving SearchFoundAct with no references to these
   * views.
   */
  @Override public void unbind(T target) {
    target.edit_search = null;
    target.cancel_search_btn = null;
    target.faxian_search_lv_zhishi = null;
    target.faxian_search_lv_miaozhao = null;
    target.faxian_search_lv_yixihua = null;
    target.search_zhishi_tv = null;
    target.search_miaozhao_tv = null;
    target.search_yixihua_tv = null;
    target.emptyView = null;
    target.search_found_scrollView = null;
  }
}
