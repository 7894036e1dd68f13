/*
 * Connects the chapter-selection screen's views to its fields: bind finds each view by id in
 * source, casts it to the field's type and stores it on target, while unbind sets the same six
 * fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class AddTestSelectZjMoreAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.AddTestSelectZjMoreAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.lv_select_zj, "field 'lvSelectZj'");
    target.lvSelectZj = (ListView) finder.castView(view, R.id.lv_select_zj, "field 'lvSelectZj'");
    view = finder.findRequiredView(source, R.id.ll_select_sub_content, "field 'llSelectSubContent' and method 'onViewClicked'");
    target.llSelectSubContent = (LinearLayout) finder.castView(view, R.id.ll_select_sub_content, "field 'llSelectSubContent'");
    // The container and the text inside it both forward to onViewClicked, which switches on the
    // view id; DebouncingOnClickListener drops a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_sub_content, "field 'tvSelectSubContent' and method 'onViewClicked'");
    target.tvSelectSubContent = (TextView) finder.castView(view, R.id.tv_select_sub_content, "field 'tvSelectSubContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_select_sub_left, "field 'lvSelectSubLeft'");
    target.lvSelectSubLeft = (ListView) finder.castView(view, R.id.lv_select_sub_left, "field 'lvSelectSubLeft'");
    view = finder.findRequiredView(source, R.id.lv_select_sub_right, "field 'lvSelectSubRight'");
    target.lvSelectSubRight = (ListView) finder.castView(view, R.id.lv_select_sub_right, "field 'lvSelectSubRight'");
    view = finder.findRequiredView(source, R.id.ll_select_sub, "field 'llSelectSub'");
    target.llSelectSub = (LinearLayout) finder.castView(view, R.id.ll_select_sub, "field 'llSelectSub'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields; the click listeners set in bind stay on the views.
    target.lvSelectZj = null;
    target.llSelectSubContent = null;
    target.tvSelectSubContent = null;
    target.lvSelectSubLeft = null;
    target.lvSelectSubRight = null;
    target.llSelectSub = null;
  }
}
