/*
 * Binds the list screen's pull-to-refresh recycler and its empty-state text view by id into the
 * activity's fields, and clears both in unbind. A missing id makes binding fail with the quoted
 * field name.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class YixihuaListAct$$ViewBinder<T extends YixihuaListAct> implements ButterKnife.ViewBinder<T> {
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
