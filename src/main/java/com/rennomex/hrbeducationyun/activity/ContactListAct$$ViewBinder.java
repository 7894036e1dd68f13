/*
 * Connects the eleven view fields of ContactListAct to the views in its layout and releases them
 * again. bind looks up each view by resource id, casts it to the field's type and assigns it to
 * the target. unbind sets the same fields back to null. bind has to run before the activity
 * touches any of these fields, which ContactListAct ensures by calling ButterKnife.bind right
 * after setContentView.
 */
package com.rennomex.hrbeducationyun.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBarTmp;

/**
 * The type parameter lets the same binder serve ContactListAct or any subclass of it, because each
 * field is assigned through the target reference.
 */
public class ContactListAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ContactListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup; each found view is cast and stored in
    // its field before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent from
    // the layout. The quoted field description is used only in that error message, so a layout
    // missing any of these ids stops binding at the first missing one.
    view = finder.findRequiredView(source, R.id.indexBar_address_list_new, "field 'indexBarAddressListNew'");
    // castView checks the found view against the field type and reports the same description if,
    // for example, the layout holds a plain View where an IndexBar is expected.
    target.indexBarAddressListNew = (IndexBar) finder.castView(view, R.id.indexBar_address_list_new, "field 'indexBarAddressListNew'");
    view = finder.findRequiredView(source, R.id.indexBar_address_list_tmp, "field 'indexBarAddressListTmp'");
    target.indexBarAddressListTmp = (IndexBarTmp) finder.castView(view, R.id.indexBar_address_list_tmp, "field 'indexBarAddressListTmp'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint_address_list_new, "field 'tvSideBarHintAddressListNew'");
    target.tvSideBarHintAddressListNew = (TextView) finder.castView(view, R.id.tvSideBarHint_address_list_new, "field 'tvSideBarHintAddressListNew'");
    view = finder.findRequiredView(source, R.id.rv_address_list_new, "field 'rvAddressListNew'");
    target.rvAddressListNew = (RecyclerView) finder.castView(view, R.id.rv_address_list_new, "field 'rvAddressListNew'");
    view = finder.findRequiredView(source, R.id.class_img_address_list_new, "field 'classImgAddressListNew'");
    target.classImgAddressListNew = (ImageView) finder.castView(view, R.id.class_img_address_list_new, "field 'classImgAddressListNew'");
    view = finder.findRequiredView(source, R.id.classNick_address_list_new, "field 'classNickAddressListNew'");
    target.classNickAddressListNew = (TextView) finder.castView(view, R.id.classNick_address_list_new, "field 'classNickAddressListNew'");
    view = finder.findRequiredView(source, R.id.draw_down_address_list_new, "field 'drawDownAddressListNew'");
    target.drawDownAddressListNew = (RelativeLayout) finder.castView(view, R.id.draw_down_address_list_new, "field 'drawDownAddressListNew'");
    view = finder.findRequiredView(source, R.id.teacher_num_address_list_new, "field 'teacherNumAddressListNew'");
    target.teacherNumAddressListNew = (TextView) finder.castView(view, R.id.teacher_num_address_list_new, "field 'teacherNumAddressListNew'");
    view = finder.findRequiredView(source, R.id.drop_list_address_list_new, "field 'dropListAddressListNew'");
    target.dropListAddressListNew = (ConstraintHeightListView) finder.castView(view, R.id.drop_list_address_list_new, "field 'dropListAddressListNew'");
    view = finder.findRequiredView(source, R.id.refreshLayout_address_list_new, "field 'refreshLayoutAddressListNew'");
    target.refreshLayoutAddressListNew = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout_address_list_new, "field 'refreshLayoutAddressListNew'");
    view = finder.findRequiredView(source, R.id.drop_list_frame_address_list_new, "field 'dropListFrameAddressListNew'");
    target.dropListFrameAddressListNew = (FrameLayout) finder.castView(view, R.id.drop_list_frame_address_list_new, "field 'dropListFrameAddressListNew'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding references to the layout's
   * views once unbinding is requested. Any later use of these fields will then hit null.
   */
  @Override
  public void unbind(T target) {
    target.indexBarAddressListNew = null;
    target.indexBarAddressListTmp = null;
    target.tvSideBarHintAddressListNew = null;
    target.rvAddressListNew = null;
    target.classImgAddressListNew = null;
    target.classNickAddressListNew = null;
    target.drawDownAddressListNew = null;
    target.teacherNumAddressListNew = null;
    target.dropListAddressListNew = null;
    target.refreshLayoutAddressListNew = null;
    target.dropListFrameAddressListNew = null;
  }
}
