package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class YixihuaDetailAct$$ViewBinder<T extends YixihuaDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.et_submit_yixihua_detail, "field 'etSubmitYixihuaDetail'");
    target.etSubmitYixihuaDetail = (EditText) finder.castView(view, R.id.et_submit_yixihua_detail, "field 'etSubmitYixihuaDetail'");
    view = finder.findRequiredView(source, R.id.bt_submit_yixihua_detail, "field 'btSubmitYixihuaDetail'");
    target.btSubmitYixihuaDetail = (Button) finder.castView(view, R.id.bt_submit_yixihua_detail, "field 'btSubmitYixihuaDetail'");
    view = finder.findRequiredView(source, R.id.comment_ll_yixihua_detail, "field 'commentLlYixihuaDetail'");
    target.commentLlYixihuaDetail = (RelativeLayout) finder.castView(view, R.id.comment_ll_yixihua_detail, "field 'commentLlYixihuaDetail'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.etSubmitYixihuaDetail = null;
    target.btSubmitYixihuaDetail = null;
    target.commentLlYixihuaDetail = null;
  }
}
