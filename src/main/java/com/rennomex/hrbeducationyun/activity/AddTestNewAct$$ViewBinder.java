/*
 * Wires AddTestNewAct's layout views into its fields and sends its taps to one handler. bind finds
 * each required view in source by id, casts it to the field's type and stores it on target. Five
 * views get a debouncing listener that calls target.onViewClicked, so every tap ends up in one
 * switch keyed on view id: tv_new_knowledge and the chapter, knowledge, difficulty and range
 * selectors. unbind nulls the six stored fields and leaves the listeners attached.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.FlowLayout;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class AddTestNewAct$$ViewBinder<T extends AddTestNewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given description when the id is not in the layout, so a layout
    // that drops one of these ids fails here at bind time rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.tv_new_knowledge, "field 'tvNewKnowledge' and method 'onViewClicked'");
    target.tvNewKnowledge = (TextView) finder.castView(view, R.id.tv_new_knowledge, "field 'tvNewKnowledge'");
    // DebouncingOnClickListener drops clicks that come too soon after an earlier one. The activity
    // adds its own one-second check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_new_select_difficulty, "field 'tvNewSelectDifficulty'");
    target.tvNewSelectDifficulty = (TextView) finder.castView(view, R.id.tv_new_select_difficulty, "field 'tvNewSelectDifficulty'");
    view = (View) finder.findRequiredView(source, R.id.tv_new_select_range, "field 'tvNewSelectRange'");
    target.tvNewSelectRange = (TextView) finder.castView(view, R.id.tv_new_select_range, "field 'tvNewSelectRange'");
    view = (View) finder.findRequiredView(source, R.id.lv_new_test_type, "field 'lvNewTestType'");
    target.lvNewTestType = (GrapeListview) finder.castView(view, R.id.lv_new_test_type, "field 'lvNewTestType'");
    view = (View) finder.findRequiredView(source, R.id.fl_chapter, "field 'flChapter'");
    target.flChapter = (FlowLayout) finder.castView(view, R.id.fl_chapter, "field 'flChapter'");
    view = (View) finder.findRequiredView(source, R.id.tv_new_select_none, "field 'tvNewSelectNone'");
    target.tvNewSelectNone = (TextView) finder.castView(view, R.id.tv_new_select_none, "field 'tvNewSelectNone'");
    // These four views are looked up only to attach a click listener and are kept in no field, so
    // unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.tv_new_select_chapter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_new_select_knowledge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_new_select_difficulty, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_new_select_range, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the field references, so the target must not touch these views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.tvNewKnowledge = null;
    target.tvNewSelectDifficulty = null;
    target.tvNewSelectRange = null;
    target.lvNewTestType = null;
    target.flChapter = null;
    target.tvNewSelectNone = null;
  }
}
