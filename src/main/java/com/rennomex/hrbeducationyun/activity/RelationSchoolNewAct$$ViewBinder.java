/*
 * Binds the views of the school-selection screen into the activity's fields through ButterKnife's
 * Finder, and releases them again. bind looks up each required view by id, casts it to the field's
 * type and stores it. It also wires the delete icon so that a click calls onViewClicked. unbind
 * nulls each field that bind set, so the activity stops holding those views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class RelationSchoolNewAct$$ViewBinder<T extends RelationSchoolNewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is absent
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.remind_relation_school, "field 'remindSearchSchool'");
    target.remindSearchSchool = finder.castView(view, R.id.remind_relation_school, "field 'remindSearchSchool'");
    view = finder.findRequiredView(source, R.id.tv_search_school_num, "field 'tvSearchSchoolNum'");
    target.tvSearchSchoolNum = finder.castView(view, R.id.tv_search_school_num, "field 'tvSearchSchoolNum'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    // This view serves both as a field and as a click target, so its description mentions the
    // method too.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of taps on the delete icon
    // does not clear the search box several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.header_root_view, "field 'headerRootView'");
    target.headerRootView = finder.castView(view, R.id.header_root_view, "field 'headerRootView'");
  }

  /**
   * Clearing these references once the activity is done keeps the views from being held after the
   * screen goes away.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.remindSearchSchool = null;
    target.tvSearchSchoolNum = null;
    target.searchContent = null;
    target.ivDelete = null;
    target.headerRootView = null;
  }
}
