/*
 * Connects the activity's view fields to its layout and later releases them. bind looks up each of
 * nine views by resource id in the given source and casts it to the field's widget type. unbind
 * sets the same nine fields back to null so the activity no longer holds the views. bind has to
 * run before the activity reads any of these fields.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class AddGunaLianInforAct$$ViewBinder<T extends AddGunaLianInforAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with the quoted field description, when the id is not
    // in the inflated layout, so a missing view shows up here and not as a later null.
    view = finder.findRequiredView(source, R.id.frame_guanlianteacher, "field 'frame'");
    // castView checks the found view against the field's type and uses the same description in its
    // error message if the widget type in the layout differs.
    target.frame = (FrameLayout) finder.castView(view, R.id.frame_guanlianteacher, "field 'frame'");
    view = finder.findRequiredView(source, R.id.lv_guanlianteacher, "field 'lv_guanlianteacher'");
    target.lv_guanlianteacher = (ListView) finder.castView(view, R.id.lv_guanlianteacher, "field 'lv_guanlianteacher'");
    view = finder.findRequiredView(source, R.id.rel_guanlianteacher, "field 'relGuanlianteacher'");
    target.relGuanlianteacher = (RelativeLayout) finder.castView(view, R.id.rel_guanlianteacher, "field 'relGuanlianteacher'");
    view = finder.findRequiredView(source, R.id.tv_classname_homeparent, "field 'classname'");
    target.classname = (TextView) finder.castView(view, R.id.tv_classname_homeparent, "field 'classname'");
    view = finder.findRequiredView(source, R.id.bt_guanlianteacher, "field 'btGuanLian'");
    target.btGuanLian = (Button) finder.castView(view, R.id.bt_guanlianteacher, "field 'btGuanLian'");
    view = finder.findRequiredView(source, R.id.select_classgrid, "field 'select_classgrid'");
    target.select_classgrid = (GridView) finder.castView(view, R.id.select_classgrid, "field 'select_classgrid'");
    view = finder.findRequiredView(source, R.id.tv_select_class_null, "field 'tvSelectClassNull'");
    target.tvSelectClassNull = (TextView) finder.castView(view, R.id.tv_select_class_null, "field 'tvSelectClassNull'");
    view = finder.findRequiredView(source, R.id.ll_select_class_info, "field 'llSelectClassInfo'");
    target.llSelectClassInfo = (LinearLayout) finder.castView(view, R.id.ll_select_class_info, "field 'llSelectClassInfo'");
    view = finder.findRequiredView(source, R.id.img_class_null, "field 'imgClassNull'");
    target.imgClassNull = (ImageView) finder.castView(view, R.id.img_class_null, "field 'imgClassNull'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them; after this, any access to them yields
    // null until bind runs again.
    target.frame = null;
    target.lv_guanlianteacher = null;
    target.relGuanlianteacher = null;
    target.classname = null;
    target.btGuanLian = null;
    target.select_classgrid = null;
    target.tvSelectClassNull = null;
    target.llSelectClassInfo = null;
    target.imgClassNull = null;
  }
}
