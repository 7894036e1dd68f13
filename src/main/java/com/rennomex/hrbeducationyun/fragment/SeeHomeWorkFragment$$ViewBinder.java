/*
 * Wires three views of SeeHomeWorkFragment: bind looks up each id in the source view, casts it to
 * the field's type and stores it on the target, and unbind clears those three fields again.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

public class SeeHomeWorkFragment$$ViewBinder<T extends SeeHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id, and the quoted field name is used in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_item_title, "field 'seeItemTitle'");
    target.seeItemTitle = finder.castView(view, R.id.see_item_title, "field 'seeItemTitle'");
    view = finder.findRequiredView(source, R.id.see_item_pingjia, "field 'seeItemPingjia'");
    target.seeItemPingjia = finder.castView(view, R.id.see_item_pingjia, "field 'seeItemPingjia'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lv_data'");
    target.lv_data = finder.castView(view, R.id.lv_data, "field 'lv_data'");
  }

  @Override public void unbind(T target) {
    target.seeItemTitle = null;
    target.seeItemPingjia = null;
    target.lv_data = null;
  }
}
