/*
 * Connects AssignmentTypeAct's view fields and row click handling to its inflated layout. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target. The
 * two row containers also get click listeners that forward to onViewClicked. unbind clears every
 * field it set.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class AssignmentTypeAct$$ViewBinder<T extends AssignmentTypeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.img_tong_zhi, "field 'imgTongZhi'");
    target.imgTongZhi = finder.castView(view, R.id.img_tong_zhi, "field 'imgTongZhi'");
    view = finder.findRequiredView(source, R.id.rl_tong_zhi, "field 'rlTongZhi' and method 'onViewClicked'");
    target.rlTongZhi = finder.castView(view, R.id.rl_tong_zhi, "field 'rlTongZhi'");
    // The debouncing listener drops rapid repeat taps before forwarding, and both rows share one
    // handler that tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shi_ti, "field 'imgShiTi'");
    target.imgShiTi = finder.castView(view, R.id.img_shi_ti, "field 'imgShiTi'");
    view = finder.findRequiredView(source, R.id.rl_shi_ti, "field 'rlShiTi' and method 'onViewClicked'");
    target.rlShiTi = finder.castView(view, R.id.rl_shi_ti, "field 'rlShiTi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tong_zhi, "field 'tvTongZhi'");
    target.tvTongZhi = finder.castView(view, R.id.tv_tong_zhi, "field 'tvTongZhi'");
    view = finder.findRequiredView(source, R.id.tv_shi_ti, "field 'tvShiTi'");
    target.tvShiTi = finder.castView(view, R.id.tv_shi_ti, "field 'tvShiTi'");
  }

  /**
   * Nulls the same six fields bind assigned, so the activity holds no view references after its
   * destroy step.
   */
  @Override public void unbind(T target) {
    target.imgTongZhi = null;
    target.rlTongZhi = null;
    target.imgShiTi = null;
    target.rlShiTi = null;
    target.tvTongZhi = null;
    target.tvShiTi = null;
  }
}
