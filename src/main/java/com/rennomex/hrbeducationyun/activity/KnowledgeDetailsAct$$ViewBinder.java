/*
 * Binds the activity's two injected view fields: bind looks up each required view by id in the
 * source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class KnowledgeDetailsAct$$ViewBinder<T extends KnowledgeDetailsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used in the error message when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.add_miaozhao_knowledge_detail, "field 'addMiaozhaoKnowledgeDetail'");
    target.addMiaozhaoKnowledgeDetail = finder.castView(view, R.id.add_miaozhao_knowledge_detail, "field 'addMiaozhaoKnowledgeDetail'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.addMiaozhaoKnowledgeDetail = null;
  }
}
