/*
 * Binds three views from the layout onto fields of an IssuedNoticeAct target and clears them
 * again. bind looks each view up by id in source with findRequiredView, which fails with the given
 * field description when the view is missing, then casts it to the field's type. unbind nulls the
 * same three fields so the target stops holding the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class IssuedNoticeAct$$ViewBinder<T extends IssuedNoticeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_issused_notice, "field 'rel_issused_notice'");
    target.rel_issused_notice = finder.castView(view, R.id.rel_issused_notice, "field 'rel_issused_notice'");
    view = finder.findRequiredView(source, R.id.empty_issused_ntice, "field 'empty_issused_ntice'");
    target.empty_issused_ntice = finder.castView(view, R.id.empty_issused_ntice, "field 'empty_issused_ntice'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.rel_issused_notice = null;
    target.empty_issused_ntice = null;
    target.recycler = null;
  }
}
