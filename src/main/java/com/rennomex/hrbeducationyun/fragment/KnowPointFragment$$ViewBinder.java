/*
 * Connects the seven view fields of KnowPointFragment to its layout and releases them again. bind
 * finds each view by id in source, casts it to the field's type and stores it on the target.
 * unbind nulls those same fields. KnowPointFragment.onCreateView reaches bind through
 * ButterKnife.bind before it touches any of these fields, and onDestroyView reaches unbind.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class KnowPointFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.KnowPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id in fragment_konwpoint makes bind fail with the
    // quoted field name before the fragment sets any text or adapter.
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.lv_konw_true, "field 'lvKonwTrue'");
    target.lvKonwTrue = finder.castView(view, com.rennomex.hrbeducationyun.R.id.lv_konw_true, "field 'lvKonwTrue'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.lv_konw_jing, "field 'lvKonwJing'");
    target.lvKonwJing = finder.castView(view, com.rennomex.hrbeducationyun.R.id.lv_konw_jing, "field 'lvKonwJing'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.tv_work_score, "field 'tvWorkScore'");
    target.tvWorkScore = finder.castView(view, com.rennomex.hrbeducationyun.R.id.tv_work_score, "field 'tvWorkScore'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.tv_work_score_rate, "field 'tvWorkScoreRate'");
    target.tvWorkScoreRate = finder.castView(view, com.rennomex.hrbeducationyun.R.id.tv_work_score_rate, "field 'tvWorkScoreRate'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.tv_knowledge, "field 'tvKnowledge'");
    target.tvKnowledge = finder.castView(view, com.rennomex.hrbeducationyun.R.id.tv_knowledge, "field 'tvKnowledge'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.tv_know_rate, "field 'tvKnowRate'");
    target.tvKnowRate = finder.castView(view, com.rennomex.hrbeducationyun.R.id.tv_know_rate, "field 'tvKnowRate'");
    // This last field's description keeps its underscored name because it is taken from the field
    // itself, so renaming the field means changing this string and the assignment together.
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.tv_konw_title, "field 'tv_konw_title'");
    target.tv_konw_title = finder.castView(view, com.rennomex.hrbeducationyun.R.id.tv_konw_title, "field 'tv_konw_title'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind; a field added to one method but not the other
    // would either stay unset or keep a stale view.
    target.lvKonwTrue = null;
    target.lvKonwJing = null;
    target.tvWorkScore = null;
    target.tvWorkScoreRate = null;
    target.tvKnowledge = null;
    target.tvKnowRate = null;
    target.tv_konw_title = null;
  }
}
