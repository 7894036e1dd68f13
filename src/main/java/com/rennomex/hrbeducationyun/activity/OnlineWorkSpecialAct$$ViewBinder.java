/*
 * Wires the activity's bound fields to views in its inflated layout and later clears them. bind
 * looks up each view by resource id in source through the Finder, casts it to the field's declared
 * type and stores it on the target. unbind sets the same nineteen fields back to null. bind must
 * run after the layout is set and before any field is read, and every id listed here must exist in
 * that layout.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class OnlineWorkSpecialAct$$ViewBinder<T extends OnlineWorkSpecialAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // only names the field in that error. castView then converts the found View to the type of the
    // field being assigned.
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tvWorkName'");
    target.tvWorkName = finder.castView(view, R.id.tv_work_name, "field 'tvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.item_gridview_style, "field 'itemGridviewStyle'");
    target.itemGridviewStyle = finder.castView(view, R.id.item_gridview_style, "field 'itemGridviewStyle'");
    view = finder.findRequiredView(source, R.id.tv_item_style_first, "field 'tvItemStyleFirst'");
    target.tvItemStyleFirst = finder.castView(view, R.id.tv_item_style_first, "field 'tvItemStyleFirst'");
    view = finder.findRequiredView(source, R.id.item_gridview_style_first, "field 'itemGridviewStyleFirst'");
    target.itemGridviewStyleFirst = finder.castView(view, R.id.item_gridview_style_first, "field 'itemGridviewStyleFirst'");
    // The three section containers are bound so the activity can hide whole sections, not just
    // their grids.
    view = finder.findRequiredView(source, R.id.layout_first, "field 'layoutFirst'");
    target.layoutFirst = finder.castView(view, R.id.layout_first, "field 'layoutFirst'");
    view = finder.findRequiredView(source, R.id.tv_item_style_sec, "field 'tvItemStyleSec'");
    target.tvItemStyleSec = finder.castView(view, R.id.tv_item_style_sec, "field 'tvItemStyleSec'");
    view = finder.findRequiredView(source, R.id.item_gridview_style_sec, "field 'itemGridviewStyleSec'");
    target.itemGridviewStyleSec = finder.castView(view, R.id.item_gridview_style_sec, "field 'itemGridviewStyleSec'");
    view = finder.findRequiredView(source, R.id.layout_sec, "field 'layoutSec'");
    target.layoutSec = finder.castView(view, R.id.layout_sec, "field 'layoutSec'");
    view = finder.findRequiredView(source, R.id.tv_item_style_three, "field 'tvItemStyleThree'");
    target.tvItemStyleThree = finder.castView(view, R.id.tv_item_style_three, "field 'tvItemStyleThree'");
    view = finder.findRequiredView(source, R.id.item_gridview_style_three, "field 'itemGridviewStyleThree'");
    target.itemGridviewStyleThree = finder.castView(view, R.id.item_gridview_style_three, "field 'itemGridviewStyleThree'");
    view = finder.findRequiredView(source, R.id.layout_three, "field 'layoutThree'");
    target.layoutThree = finder.castView(view, R.id.layout_three, "field 'layoutThree'");
    view = finder.findRequiredView(source, R.id.tv_item_style_four, "field 'tvItemStyleFour'");
    target.tvItemStyleFour = finder.castView(view, R.id.tv_item_style_four, "field 'tvItemStyleFour'");
    view = finder.findRequiredView(source, R.id.item_gridview_style_four, "field 'itemGridviewStyleFour'");
    target.itemGridviewStyleFour = finder.castView(view, R.id.item_gridview_style_four, "field 'itemGridviewStyleFour'");
    view = finder.findRequiredView(source, R.id.layout_four, "field 'layoutFour'");
    target.layoutFour = finder.castView(view, R.id.layout_four, "field 'layoutFour'");
    // The three divider views are stored as plain View fields, so they are assigned directly
    // without a castView step.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    // root is the RelativeLayout that the activity keeps invisible until its answer data has
    // loaded.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.tvWorkName = null;
    target.tvSubmit = null;
    target.itemGridviewStyle = null;
    target.tvItemStyleFirst = null;
    target.itemGridviewStyleFirst = null;
    target.layoutFirst = null;
    target.tvItemStyleSec = null;
    target.itemGridviewStyleSec = null;
    target.layoutSec = null;
    target.tvItemStyleThree = null;
    target.itemGridviewStyleThree = null;
    target.layoutThree = null;
    target.tvItemStyleFour = null;
    target.itemGridviewStyleFour = null;
    target.layoutFour = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.root = null;
  }
}
