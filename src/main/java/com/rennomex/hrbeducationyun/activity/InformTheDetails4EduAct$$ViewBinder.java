/*
 * Copies the views of the notice-details layout into the matching fields of
 * InformTheDetails4EduAct, and later clears them. bind looks up each required view by resource id
 * in the given source and casts it to the field's declared type. unbind sets the same twelve
 * fields back to null. The two methods must stay in step, so every field assigned in bind is also
 * reset in unbind; the quoted field names serve only to label errors.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class InformTheDetails4EduAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.InformTheDetails4EduAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a layout missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.issued_num_details_edu, "field 'issued_num_details'");
    // castView converts the found View to the field's type through its generic return, so a layout
    // element of a different class makes this assignment fail.
    target.issued_num_details = finder.castView(view, R.id.issued_num_details_edu, "field 'issued_num_details'");
    view = finder.findRequiredView(source, R.id.unread_num_details_edu, "field 'unread_num_details'");
    target.unread_num_details = finder.castView(view, R.id.unread_num_details_edu, "field 'unread_num_details'");
    view = finder.findRequiredView(source, R.id.issued_chakan_tv_details_edu, "field 'issued_chakan_tv_details'");
    target.issued_chakan_tv_details = finder.castView(view, R.id.issued_chakan_tv_details_edu, "field 'issued_chakan_tv_details'");
    view = finder.findRequiredView(source, R.id.issued_down_img_details_edu, "field 'issued_down_img_details'");
    target.issued_down_img_details = finder.castView(view, R.id.issued_down_img_details_edu, "field 'issued_down_img_details'");
    view = finder.findRequiredView(source, R.id.issued_unRed_name_details_edu, "field 'issued_unRed_name_details'");
    target.issued_unRed_name_details = finder.castView(view, R.id.issued_unRed_name_details_edu, "field 'issued_unRed_name_details'");
    view = finder.findRequiredView(source, R.id.notice_details_lin_edu, "field 'notice_details_lin'");
    target.notice_details_lin = finder.castView(view, R.id.notice_details_lin_edu, "field 'notice_details_lin'");
    view = finder.findRequiredView(source, R.id.inform_item_name_edu, "field 'inform_item_name'");
    target.inform_item_name = finder.castView(view, R.id.inform_item_name_edu, "field 'inform_item_name'");
    view = finder.findRequiredView(source, R.id.inform_item_time_edu, "field 'inform_item_time'");
    target.inform_item_time = finder.castView(view, R.id.inform_item_time_edu, "field 'inform_item_time'");
    view = finder.findRequiredView(source, R.id.inform_item_title_edu, "field 'inform_item_title'");
    target.inform_item_title = finder.castView(view, R.id.inform_item_title_edu, "field 'inform_item_title'");
    view = finder.findRequiredView(source, R.id.inform_fujian_img_edu, "field 'inform_fujian_img'");
    target.inform_fujian_img = finder.castView(view, R.id.inform_fujian_img_edu, "field 'inform_fujian_img'");
    view = finder.findRequiredView(source, R.id.inform_item_grid_edu, "field 'inform_item_grid'");
    target.inform_item_grid = finder.castView(view, R.id.inform_item_grid_edu, "field 'inform_item_grid'");
    // The container is bound like the other views, but its content is a WebView that the activity
    // adds in code rather than through the layout.
    view = finder.findRequiredView(source, R.id.web_view_container_item_content_edu, "field 'webViewContainerItemContentEdu'");
    target.webViewContainerItemContentEdu = finder.castView(view, R.id.web_view_container_item_content_edu, "field 'webViewContainerItemContentEdu'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released after unbinding, and the target must not
    // use these fields afterwards.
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
    target.webViewContainerItemContentEdu = null;
  }
}
