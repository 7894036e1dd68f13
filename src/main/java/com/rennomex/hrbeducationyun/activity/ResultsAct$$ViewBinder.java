/*
 * Binds the scan-result screen's views into ResultsAct's fields through ButterKnife's Finder, and
 * nulls them again in unbind. The back area and the action button both get a debounced listener
 * that calls onViewClicked with the tapped view.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ResultsAct$$ViewBinder<T extends ResultsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Both listeners pass the tapped view on, so onViewClicked can branch on its id.
    view = finder.findRequiredView(source, R.id.rel_result_back, "field 'relResultBack' and method 'onViewClicked'");
    target.relResultBack = finder.castView(view, R.id.rel_result_back, "field 'relResultBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_result, "field 'imgResult'");
    target.imgResult = finder.castView(view, R.id.img_result, "field 'imgResult'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // The lookup fails if the button's id is missing from the layout, and the description names it
    // in the error.
    view = finder.findRequiredView(source, R.id.result_bt, "field 'resultBt' and method 'onViewClicked'");
    target.resultBt = finder.castView(view, R.id.result_bt, "field 'resultBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Each field set in bind is cleared here, and no listener is touched.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.relResultBack = null;
    target.imgResult = null;
    target.tvResult = null;
    target.resultBt = null;
  }
}
