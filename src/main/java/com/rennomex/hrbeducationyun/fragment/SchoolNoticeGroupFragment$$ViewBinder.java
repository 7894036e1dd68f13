/*
 * Copies the six views that SchoolNoticeGroupFragment marks with @Bind from its inflated layout
 * into its fields, and clears them again in unbind. Each id is looked up as required, then cast to
 * the field's declared type. A missing id or a wrong view class fails during binding.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class SchoolNoticeGroupFragment$$ViewBinder<T extends SchoolNoticeGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the failure message when this id is not found.
    view = finder.findRequiredView(source, R.id.bt_school_notice_choosenum_group, "field 'bt_school_notice_choosenum_group'");
    target.bt_school_notice_choosenum_group = finder.castView(view, R.id.bt_school_notice_choosenum_group, "field 'bt_school_notice_choosenum_group'");
    view = finder.findRequiredView(source, R.id.rel_schoolnotice_group, "field 'rel_schoolnotice_group'");
    target.rel_schoolnotice_group = finder.castView(view, R.id.rel_schoolnotice_group, "field 'rel_schoolnotice_group'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_group_checkBox, "field 'shcoolnotice_group_checkBox'");
    target.shcoolnotice_group_checkBox = finder.castView(view, R.id.shcoolnotice_group_checkBox, "field 'shcoolnotice_group_checkBox'");
    view = finder.findRequiredView(source, R.id.empty_group_notice_tv, "field 'empty_group_notice_tv'");
    target.empty_group_notice_tv = finder.castView(view, R.id.empty_group_notice_tv, "field 'empty_group_notice_tv'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    target.shcoolnotice_contant_num = finder.castView(view, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    // groupfragment_lv is bound here before the fragment's initView sets its item click listener.
    view = finder.findRequiredView(source, R.id.groupfragment_lv, "field 'groupfragment_lv'");
    target.groupfragment_lv = finder.castView(view, R.id.groupfragment_lv, "field 'groupfragment_lv'");
  }

  @Override
  public void unbind(T target) {
    // The fragment calls unbind from onDestroy, so these fields stay set until the fragment itself
    // is destroyed.
    target.bt_school_notice_choosenum_group = null;
    target.rel_schoolnotice_group = null;
    target.shcoolnotice_group_checkBox = null;
    target.empty_group_notice_tv = null;
    target.shcoolnotice_contant_num = null;
    target.groupfragment_lv = null;
  }
}
