/*
 * Generated-style binder that wires the activity's five layout views into its fields and clears
 * them again. bind looks each view up by resource id, fails if any is absent, and casts it to the
 * field's type; unbind nulls the same fields so the activity no longer holds views after teardown.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class ChooseClass4SendClassMomentsAct$$ViewBinder<T extends ChooseClass4SendClassMomentsAct> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first requires the view to exist in source, then casts it to the declared
   * field type; the quoted field name only labels the error if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_rb_choose_class4_send, "field 'allRbChooseClass4Send'");
    target.allRbChooseClass4Send = finder.castView(view, R.id.all_rb_choose_class4_send, "field 'allRbChooseClass4Send'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.total_class_num_choose_class4_send, "field 'totalClassNumChooseClass4Send'");
    target.totalClassNumChooseClass4Send = finder.castView(view, R.id.total_class_num_choose_class4_send, "field 'totalClassNumChooseClass4Send'");
    view = finder.findRequiredView(source, R.id.all_rl_choose_class4_send, "field 'allRlChooseClass4Send'");
    target.allRlChooseClass4Send = finder.castView(view, R.id.all_rl_choose_class4_send, "field 'allRlChooseClass4Send'");
    view = finder.findRequiredView(source, R.id.add_class_choose_class4_send, "field 'addClassChooseClass4Send'");
    target.addClassChooseClass4Send = finder.castView(view, R.id.add_class_choose_class4_send, "field 'addClassChooseClass4Send'");
  }

  /**
   * Clears exactly the fields set in bind, so the target must not touch them after this call.
   */
  @Override public void unbind(T target) {
    target.allRbChooseClass4Send = null;
    target.recycler = null;
    target.totalClassNumChooseClass4Send = null;
    target.allRlChooseClass4Send = null;
    target.addClassChooseClass4Send = null;
  }
}
