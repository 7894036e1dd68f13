/*
 * Binds the recycler and empty-text views of a KnowledgeListAct target by id, failing when either
 * required view is missing; unbind sets both fields back to null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class KnowledgeListAct$$ViewBinder<T extends KnowledgeListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.empty_knowledge_list, "field 'emptyKnowledgeList'");
    target.emptyKnowledgeList = finder.castView(view, R.id.empty_knowledge_list, "field 'emptyKnowledgeList'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.emptyKnowledgeList = null;
  }
}
