/*
 * Generated view binding for the selection screen: bind looks up each required view in the source
 * by id and casts it into the matching target field, and unbind sets both fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class AddTestSelectNewAct$$ViewBinder<T extends AddTestSelectNewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.lv_select_new, "field 'lvSelectNew'");
    target.lvSelectNew = finder.castView(view, R.id.lv_select_new, "field 'lvSelectNew'");
    view = finder.findRequiredView(source, R.id.tv_select_new, "field 'tvSelectNew'");
    target.tvSelectNew = finder.castView(view, R.id.tv_select_new, "field 'tvSelectNew'");
  }

  @Override public void unbind(T target) {
    target.lvSelectNew = null;
    target.tvSelectNew = null;
  }
}
