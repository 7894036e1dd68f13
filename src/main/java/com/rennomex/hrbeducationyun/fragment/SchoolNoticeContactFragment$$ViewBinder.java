/*
 * Copies the eight views that SchoolNoticeContactFragment marks with @Bind out of the inflated
 * layout into its fields, and later clears them. ButterKnife.bind(this, view) in the fragment's
 * onCreateView reaches bind, and ButterKnife.unbind(this) in onDestroyView reaches unbind. Each
 * field is found by id, then cast to the field's declared type.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class SchoolNoticeContactFragment$$ViewBinder<T extends SchoolNoticeContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the layout, so a missing view shows
    // up when the view is created rather than on first use. The quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.indexBar_address_list_new_schoolnotice, "field 'indexBarAddressListNew'");
    // castView converts the found view to the field's type, here IndexBarTmp; a view of the wrong
    // class in the layout fails at this point.
    target.indexBarAddressListNew = finder.castView(view, R.id.indexBar_address_list_new_schoolnotice, "field 'indexBarAddressListNew'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint_address_list_new_schoolnotice, "field 'tvSideBarHintAddressListNew'");
    target.tvSideBarHintAddressListNew = finder.castView(view, R.id.tvSideBarHint_address_list_new_schoolnotice, "field 'tvSideBarHintAddressListNew'");
    view = finder.findRequiredView(source, R.id.add_group_bt, "field 'add_group_bt'");
    target.add_group_bt = finder.castView(view, R.id.add_group_bt, "field 'add_group_bt'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    target.shcoolnotice_contant_num = finder.castView(view, R.id.shcoolnotice_contant_num, "field 'shcoolnotice_contant_num'");
    view = finder.findRequiredView(source, R.id.shcoolnotice_contant_checkBox, "field 'shcoolnotice_contant_checkBox'");
    target.shcoolnotice_contant_checkBox = finder.castView(view, R.id.shcoolnotice_contant_checkBox, "field 'shcoolnotice_contant_checkBox'");
    view = finder.findRequiredView(source, R.id.rel_schoolnotice, "field 'rel_schoolnotice'");
    target.rel_schoolnotice = finder.castView(view, R.id.rel_schoolnotice, "field 'rel_schoolnotice'");
    // The RecyclerView must be bound before the fragment's initView runs, because initView sets
    // its layout manager and adapter right away.
    view = finder.findRequiredView(source, R.id.rv_address_list_new_schoolnotice, "field 'rvAddressListNew'");
    target.rvAddressListNew = finder.castView(view, R.id.rv_address_list_new_schoolnotice, "field 'rvAddressListNew'");
    view = finder.findRequiredView(source, R.id.refreshLayout_address_list_new_schoolnotice, "field 'refreshLayoutAddressListNew'");
    target.refreshLayoutAddressListNew = finder.castView(view, R.id.refreshLayout_address_list_new_schoolnotice, "field 'refreshLayoutAddressListNew'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls each field that bind set, so the fragment holds no views once its view is
    // destroyed; any code that runs after this sees null fields.
    target.indexBarAddressListNew = null;
    target.tvSideBarHintAddressListNew = null;
    target.add_group_bt = null;
    target.shcoolnotice_contant_num = null;
    target.shcoolnotice_contant_checkBox = null;
    target.rel_schoolnotice = null;
    target.rvAddressListNew = null;
    target.refreshLayoutAddressListNew = null;
  }
}
