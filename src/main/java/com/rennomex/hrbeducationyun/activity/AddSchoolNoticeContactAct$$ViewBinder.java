/*
 * Looks up each of the eight views that AddSchoolNoticeContactAct declares with @Bind, by resource
 * id inside source, and stores it in the matching activity field after casting it to the field's
 * widget type. unbind clears the same eight fields to null. bind has to run before the activity
 * touches any of these fields. After unbind, any later use of them finds null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBarTmp;

/**
 * ButterKnife.bind(activity) uses this binder for AddSchoolNoticeContactAct and for any subclass
 * of it, which is what the bound on T allows.
 */
public class AddSchoolNoticeContactAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.AddSchoolNoticeContactAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each lookup result is cast and stored straight
    // away, before the next lookup overwrites it.
    View view;
    // findRequiredView does not return null for a missing id; it raises an error that names the
    // quoted field. castView uses the same description when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.indexBar_address_list_new_schoolnotice, "field 'indexBarAddressListNew'");
    target.indexBarAddressListNew = finder.<IndexBarTmp>castView(view, R.id.indexBar_address_list_new_schoolnotice, "field 'indexBarAddressListNew'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint_address_list_new_schoolnotice, "field 'tvSideBarHintAddressListNew'");
    target.tvSideBarHintAddressListNew = finder.<TextView>castView(view, R.id.tvSideBarHint_address_list_new_schoolnotice, "field 'tvSideBarHintAddressListNew'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    target.shcoolnotice_contant_num = finder.<TextView>castView(view, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_contant_checkBox, "field 'shcoolnotice_contant_checkBox'");
    target.shcoolnotice_contant_checkBox = finder.<CheckBox>castView(view, R.id.shcoolnotice_contant_checkBox, "field 'shcoolnotice_contant_checkBox'");
    view = finder.findRequiredView(source, R.id.rv_address_list_new_schoolnotice, "field 'rvAddressListNew'");
    target.rvAddressListNew = finder.<RecyclerView>castView(view, R.id.rv_address_list_new_schoolnotice, "field 'rvAddressListNew'");
    view = finder.findRequiredView(source, R.id.add_group_bt, "field 'add_group_bt'");
    target.add_group_bt = finder.<Button>castView(view, R.id.add_group_bt, "field 'add_group_bt'");
    view = finder.findRequiredView(source, R.id.rel_schoolnotice, "field 'rel_schoolnotice'");
    target.rel_schoolnotice = finder.<RelativeLayout>castView(view, R.id.rel_schoolnotice, "field 'rel_schoolnotice'");
    view = finder.findRequiredView(source, R.id.refreshLayout_address_list_new_schoolnotice, "field 'refreshLayoutAddressListNew'");
    target.refreshLayoutAddressListNew = finder.<SwipeRefreshLayout>castView(view, R.id.refreshLayout_address_list_new_schoolnotice, "field 'refreshLayoutAddressListNew'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding these views.
   */
  @Override
  public void unbind(T target) {
    target.indexBarAddressListNew = null;
    target.tvSideBarHintAddressListNew = null;
    target.shcoolnotice_contant_num = null;
    target.shcoolnotice_contant_checkBox = null;
    target.rvAddressListNew = null;
    target.add_group_bt = null;
    target.rel_schoolnotice = null;
    target.refreshLayoutAddressListNew = null;
  }
}
