/*
 * Copies the fragment's layout views into SettingBasicFragment's package-visible fields, and later
 * clears them. bind walks a fixed list of view ids. It resolves each id through ButterKnife's
 * Finder and casts it to the declared type of its field. unbind sets the same fields back to null.
 * The fragment calls ButterKnife.bind right after inflating its layout and ButterKnife.unbind from
 * onDestroy, so these fields can only be used between those two calls.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

/**
 * Generic over T, so the same binder also serves any subclass of SettingBasicFragment. It assigns
 * the fields directly, so they must stay non-private in the fragment.
 */
public class SettingBasicFragment$$ViewBinder<T extends SettingBasicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each lookup result only until the next assignment stores it in the target.
    View view;
    // findRequiredView fails, using the quoted field text in its message, when source lacks the
    // id. A layout without any of these ids therefore stops binding at that id instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.base_school_name, "field 'base_school_name'");
    // castView casts the found View to the field's type, a TextView here. The description string
    // is only used to report a failed cast.
    target.base_school_name = finder.castView(view, R.id.base_school_name, "field 'base_school_name'");
    view = finder.findRequiredView(source, R.id.base_school_adress, "field 'base_school_adress'");
    target.base_school_adress = finder.castView(view, R.id.base_school_adress, "field 'base_school_adress'");
    view = finder.findRequiredView(source, R.id.sign_type, "field 'sign_type'");
    target.sign_type = finder.castView(view, R.id.sign_type, "field 'sign_type'");
    view = finder.findRequiredView(source, R.id.sign_num, "field 'sign_num'");
    target.sign_num = finder.castView(view, R.id.sign_num, "field 'sign_num'");
    view = finder.findRequiredView(source, R.id.sign_num1, "field 'sign_num1'");
    target.sign_num1 = finder.castView(view, R.id.sign_num1, "field 'sign_num1'");
    view = finder.findRequiredView(source, R.id.first_num, "field 'first_num'");
    target.first_num = finder.castView(view, R.id.first_num, "field 'first_num'");
    view = finder.findRequiredView(source, R.id.second_num, "field 'second_num'");
    target.second_num = finder.castView(view, R.id.second_num, "field 'second_num'");
    view = finder.findRequiredView(source, R.id.three_num, "field 'three_num'");
    target.three_num = finder.castView(view, R.id.three_num, "field 'three_num'");
    view = finder.findRequiredView(source, R.id.four_num, "field 'four_num'");
    target.four_num = finder.castView(view, R.id.four_num, "field 'four_num'");
    view = finder.findRequiredView(source, R.id.five_num, "field 'five_num'");
    target.five_num = finder.castView(view, R.id.five_num, "field 'five_num'");
    view = finder.findRequiredView(source, R.id.six_num, "field 'six_num'");
    target.six_num = finder.castView(view, R.id.six_num, "field 'six_num'");
    view = finder.findRequiredView(source, R.id.winter, "field 'winter'");
    target.winter = finder.castView(view, R.id.winter, "field 'winter'");
    view = finder.findRequiredView(source, R.id.winter_start_time, "field 'winter_start_time'");
    target.winter_start_time = finder.castView(view, R.id.winter_start_time, "field 'winter_start_time'");
    view = finder.findRequiredView(source, R.id.winter_end_time, "field 'winter_end_time'");
    target.winter_end_time = finder.castView(view, R.id.winter_end_time, "field 'winter_end_time'");
    view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
    target.hot = finder.castView(view, R.id.hot, "field 'hot'");
    view = finder.findRequiredView(source, R.id.hot_start_time, "field 'hot_start_time'");
    target.hot_start_time = finder.castView(view, R.id.hot_start_time, "field 'hot_start_time'");
    view = finder.findRequiredView(source, R.id.hot_end_time, "field 'hot_end_time'");
    target.hot_end_time = finder.castView(view, R.id.hot_end_time, "field 'hot_end_time'");
    view = finder.findRequiredView(source, R.id.work, "field 'work'");
    target.work = finder.castView(view, R.id.work, "field 'work'");
    view = finder.findRequiredView(source, R.id.work_set, "field 'work_set'");
    target.work_set = finder.castView(view, R.id.work_set, "field 'work_set'");
    // The six divider fields are plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.first_view, "field 'first_view'");
    target.first_view = view;
    view = finder.findRequiredView(source, R.id.second_view, "field 'second_view'");
    target.second_view = view;
    view = finder.findRequiredView(source, R.id.three_view, "field 'three_view'");
    target.three_view = view;
    view = finder.findRequiredView(source, R.id.four_view, "field 'four_view'");
    target.four_view = view;
    view = finder.findRequiredView(source, R.id.five_view, "field 'five_view'");
    target.five_view = view;
    view = finder.findRequiredView(source, R.id.six_view, "field 'six_view'");
    target.six_view = view;
    view = finder.findRequiredView(source, R.id.frame_lin, "field 'frame_lin'");
    target.frame_lin = finder.castView(view, R.id.frame_lin, "field 'frame_lin'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    // Ids and field names cross here. R.id.ll_num fills ll_num1 and R.id.ll_num1 fills ll_num,
    // matching the fragment's @Bind annotations. The fragment's ll_num therefore is the
    // R.id.ll_num1 container.
    view = finder.findRequiredView(source, R.id.ll_num, "field 'll_num1'");
    target.ll_num1 = finder.castView(view, R.id.ll_num, "field 'll_num1'");
    view = finder.findRequiredView(source, R.id.ll_num1, "field 'll_num'");
    target.ll_num = finder.castView(view, R.id.ll_num1, "field 'll_num'");
    view = finder.findRequiredView(source, R.id.set_clock_bt, "field 'set_clock_bt'");
    target.set_clock_bt = finder.castView(view, R.id.set_clock_bt, "field 'set_clock_bt'");
    view = finder.findRequiredView(source, R.id.tv_set_date, "field 'tv_set_date'");
    target.tv_set_date = finder.castView(view, R.id.tv_set_date, "field 'tv_set_date'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the fragment holds no view
   * references after onDestroy. A late callback that touches one of these fields then finds null.
   */
  @Override
  public void unbind(T target) {
    target.base_school_name = null;
    target.base_school_adress = null;
    target.sign_type = null;
    target.sign_num = null;
    target.sign_num1 = null;
    target.first_num = null;
    target.second_num = null;
    target.three_num = null;
    target.four_num = null;
    target.five_num = null;
    target.six_num = null;
    target.winter = null;
    target.winter_start_time = null;
    target.winter_end_time = null;
    target.hot = null;
    target.hot_start_time = null;
    target.hot_end_time = null;
    target.work = null;
    target.work_set = null;
    target.first_view = null;
    target.second_view = null;
    target.three_view = null;
    target.four_view = null;
    target.five_view = null;
    target.six_view = null;
    target.frame_lin = null;
    target.ll = null;
    target.ll_time = null;
    target.ll_num1 = null;
    target.ll_num = null;
    target.set_clock_bt = null;
    target.tv_set_date = null;
  }
}
