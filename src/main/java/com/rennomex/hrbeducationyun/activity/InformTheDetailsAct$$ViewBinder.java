/*
 * Connects fourteen views of the inflated notice-detail layout to the matching fields of an
 * InformTheDetailsAct, and later clears them. bind looks up each view by its resource id through
 * the finder, then casts it to the type of the field it is stored in. unbind sets the same fields
 * back to null, so the target no longer holds the views. The two methods must stay in step: every
 * field that bind fills is also cleared in unbind, and a field added to one belongs in the other.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class InformTheDetailsAct$$ViewBinder<T extends InformTheDetailsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is where the views are searched for; when an activity binds itself it is both target
   * and source. findRequiredView fails at once, with the given description in its message, if the
   * id is not in the layout. Each castView infers its result type from the field it is assigned
   * to, so a layout view of a different class fails here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.issued_num_details, "field 'issued_num_details'");
    target.issued_num_details = finder.castView(view, R.id.issued_num_details, "field 'issued_num_details'");
    view = finder.findRequiredView(source, R.id.unread_num_details, "field 'unread_num_details'");
    target.unread_num_details = finder.castView(view, R.id.unread_num_details, "field 'unread_num_details'");
    view = finder.findRequiredView(source, R.id.issued_chakan_tv_details, "field 'issued_chakan_tv_details'");
    target.issued_chakan_tv_details = finder.castView(view, R.id.issued_chakan_tv_details, "field 'issued_chakan_tv_details'");
    view = finder.findRequiredView(source, R.id.issued_down_img_details, "field 'issued_down_img_details'");
    target.issued_down_img_details = finder.castView(view, R.id.issued_down_img_details, "field 'issued_down_img_details'");
    view = finder.findRequiredView(source, R.id.issued_unRed_name_details, "field 'issued_unRed_name_details'");
    target.issued_unRed_name_details = finder.castView(view, R.id.issued_unRed_name_details, "field 'issued_unRed_name_details'");
    view = finder.findRequiredView(source, R.id.notice_details_lin, "field 'notice_details_lin'");
    target.notice_details_lin = finder.castView(view, R.id.notice_details_lin, "field 'notice_details_lin'");
    view = finder.findRequiredView(source, R.id.inform_item_name, "field 'inform_item_name'");
    target.inform_item_name = finder.castView(view, R.id.inform_item_name, "field 'inform_item_name'");
    view = finder.findRequiredView(source, R.id.inform_item_time, "field 'inform_item_time'");
    target.inform_item_time = finder.castView(view, R.id.inform_item_time, "field 'inform_item_time'");
    view = finder.findRequiredView(source, R.id.inform_item_title, "field 'inform_item_title'");
    target.inform_item_title = finder.castView(view, R.id.inform_item_title, "field 'inform_item_title'");
    view = finder.findRequiredView(source, R.id.inform_fujian_img, "field 'inform_fujian_img'");
    target.inform_fujian_img = finder.castView(view, R.id.inform_fujian_img, "field 'inform_fujian_img'");
    view = finder.findRequiredView(source, R.id.inform_item_grid, "field 'inform_item_grid'");
    target.inform_item_grid = finder.castView(view, R.id.inform_item_grid, "field 'inform_item_grid'");
    // Here the description names the field informItemContent rather than the id
    // inform_item_content, because the text appears only in error messages about that field.
    view = finder.findRequiredView(source, R.id.inform_item_content, "field 'informItemContent'");
    target.informItemContent = finder.castView(view, R.id.inform_item_content, "field 'informItemContent'");
    view = finder.findRequiredView(source, R.id.tv_sendclass, "field 'tv_sendclass'");
    target.tv_sendclass = finder.castView(view, R.id.tv_sendclass, "field 'tv_sendclass'");
    view = finder.findRequiredView(source, R.id.lin_sendclass, "field 'lin_sendclass'");
    target.lin_sendclass = finder.castView(view, R.id.lin_sendclass, "field 'lin_sendclass'");
  }

  /**
   * Only drops the activity's references to the views. Nothing in this method changes the views
   * themselves or their listeners.
   */
  @Override public void unbind(T target) {
    target.issued_num_details = null;
    target.unread_num_details = null;
    target.issued_chakan_tv_details = null;
    target.issued_down_img_details = null;
    target.issued_unRed_name_details = null;
    target.notice_details_lin = null;
    target.inform_item_name = null;
    target.inform_item_time = null;
    target.inform_item_title = null;
    target.inform_fujian_img = null;
    target.inform_item_grid = null;
    target.informItemContent = null;
    target.tv_sendclass = null;
    target.lin_sendclass = null;
  }
}
