/*
 * Connects the search screen's fields to the views in its layout and routes clicks on four of them
 * to the screen's single click handler. bind looks up each view by id from source, casts it to the
 * field's type and stores it on target. unbind later sets every one of those fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class SearchCourseAct$$ViewBinder<T extends SearchCourseAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so if the layout lacks any of these fourteen ids,
   * binding fails immediately with an error built from the description string instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete_history, "field 'iv_delete_history' and method 'onViewClicked'");
    // castView converts the found view to the declared field type; a layout view of the wrong
    // class fails here and the error names the field.
    target.iv_delete_history = finder.castView(view, R.id.iv_delete_history, "field 'iv_delete_history'");
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_history_record, "field 'lvHistoryRecord'");
    target.lvHistoryRecord = finder.castView(view, R.id.lv_history_record, "field 'lvHistoryRecord'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'searchHistory'");
    target.searchHistory = finder.castView(view, R.id.search_history, "field 'searchHistory'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    target.cancel_search_btn = finder.castView(view, R.id.cancel_search_btn, "field 'cancel_search_btn'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'searchResultList'");
    target.searchResultList = finder.castView(view, R.id.search_result_list, "field 'searchResultList'");
    // The three tab labels share the same handler as the delete button; onViewClicked tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_tongbu, "field 'tv_tongbu' and method 'onViewClicked'");
    target.tv_tongbu = finder.castView(view, R.id.tv_tongbu, "field 'tv_tongbu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhuanti, "field 'tv_zhuanti' and method 'onViewClicked'");
    target.tv_zhuanti = finder.castView(view, R.id.tv_zhuanti, "field 'tv_zhuanti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mingshi, "field 'tv_mingshi' and method 'onViewClicked'");
    target.tv_mingshi = finder.castView(view, R.id.tv_mingshi, "field 'tv_mingshi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicator images get no listener; only the tab labels above respond to clicks.
    view = finder.findRequiredView(source, R.id.img_tongbu, "field 'img_tongbu'");
    target.img_tongbu = finder.castView(view, R.id.img_tongbu, "field 'img_tongbu'");
    view = finder.findRequiredView(source, R.id.img_zhuanti, "field 'img_zhuanti'");
    target.img_zhuanti = finder.castView(view, R.id.img_zhuanti, "field 'img_zhuanti'");
    view = finder.findRequiredView(source, R.id.img_mingshi, "field 'img_mingshi'");
    target.img_mingshi = finder.castView(view, R.id.img_mingshi, "field 'img_mingshi'");
    view = finder.findRequiredView(source, R.id.empty_hot_tv, "field 'empty_hot_tv'");
    target.empty_hot_tv = finder.castView(view, R.id.empty_hot_tv, "field 'empty_hot_tv'");
  }

  /**
   * Clearing the fields stops the target from holding these views; listeners already set on the
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.iv_delete_history = null;
    target.lvHistoryRecord = null;
    target.searchHistory = null;
    target.edit_search = null;
    target.cancel_search_btn = null;
    target.recycler = null;
    target.searchResultList = null;
    target.tv_tongbu = null;
    target.tv_zhuanti = null;
    target.tv_mingshi = null;
    target.img_tongbu = null;
    target.img_zhuanti = null;
    target.img_mingshi = null;
    target.empty_hot_tv = null;
  }
}
