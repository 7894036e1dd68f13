/*
 * Binds the reading list, the time label and the score label of OnlineWorkThreeFragment by id,
 * checking each type with castView. unbind nulls all three so the fragment drops them when its
 * view goes away.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class OnlineWorkThreeFragment$$ViewBinder<T extends OnlineWorkThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_yuedu, "field 'lvYuedu'");
    target.lvYuedu = (ListView) finder.castView(view, R.id.lv_yuedu, "field 'lvYuedu'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.lvYuedu = null;
    target.tvTime = null;
    target.tvScore = null;
  }
}
