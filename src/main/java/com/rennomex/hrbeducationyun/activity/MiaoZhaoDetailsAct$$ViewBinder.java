/*
 * Fills the four view fields of a MiaoZhaoDetailsAct from its layout and clears them again. bind
 * looks up each id under source, casts the view to the field's type and stores it on the target;
 * unbind sets the same four fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class MiaoZhaoDetailsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.MiaoZhaoDetailsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for all four lookups. findRequiredView fails with a message
    // naming the field if the id is missing, so a layout change that drops one of these ids breaks
    // binding.
    View view;
    view = (View) finder.findRequiredView(source, R.id.bt_submit_miao_zhao_detail, "field 'btSubmitMiaoZhaoDetail'");
    target.btSubmitMiaoZhaoDetail = (Button) finder.castView(view, R.id.bt_submit_miao_zhao_detail, "field 'btSubmitMiaoZhaoDetail'");
    view = (View) finder.findRequiredView(source, R.id.et_submit_miao_zhao_detail, "field 'etSubmitMiaoZhaoDetail'");
    target.etSubmitMiaoZhaoDetail = (EditText) finder.castView(view, R.id.et_submit_miao_zhao_detail, "field 'etSubmitMiaoZhaoDetail'");
    view = (View) finder.findRequiredView(source, R.id.comment_ll_miao_zhao_detail, "field 'commentLlMiaoZhaoDetail'");
    target.commentLlMiaoZhaoDetail = (LinearLayout) finder.castView(view, R.id.comment_ll_miao_zhao_detail, "field 'commentLlMiaoZhaoDetail'");
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so the target holds no views after it is
    // unbound.
    target.btSubmitMiaoZhaoDetail = null;
    target.etSubmitMiaoZhaoDetail = null;
    target.commentLlMiaoZhaoDetail = null;
    target.recycler = null;
  }
}
