/*
 * Copies nine views from an inflated layout into the matching package-visible fields of a
 * MainFragment, and later clears them. ButterKnife.bind calls bind once the layout is inflated,
 * and ButterKnife.unbind calls unbind when the view is destroyed, so the fragment's view fields
 * are usable only between those two calls.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.GrapeGridviewFirst;

/**
 * The type parameter lets the same binder fill fields of MainFragment or of any subclass, since it
 * writes only fields declared on MainFragment.
 */
public class MainFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView looks up the id in source and fails naming the
    // quoted field if the layout lacks it, then castView checks that the view has the field's
    // type, such as RelativeLayout here.
    view = finder.findRequiredView(source, R.id.rel_saomiao, "field 'relSaomiao'");
    target.relSaomiao = (RelativeLayout) finder.castView(view, R.id.rel_saomiao, "field 'relSaomiao'");
    view = finder.findRequiredView(source, R.id.schoolNick, "field 'schoolNick'");
    target.schoolNick = (TextView) finder.castView(view, R.id.schoolNick, "field 'schoolNick'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.schoolNick_img, "field 'schoolNick_img'");
    target.schoolNick_img = (ImageView) finder.castView(view, R.id.schoolNick_img, "field 'schoolNick_img'");
    view = finder.findRequiredView(source, R.id.shouye_change_frame, "field 'shouye_change_frame'");
    target.shouye_change_frame = (FrameLayout) finder.castView(view, R.id.shouye_change_frame, "field 'shouye_change_frame'");
    view = finder.findRequiredView(source, R.id.shouye_change_lv, "field 'shouye_change_lv'");
    target.shouye_change_lv = (ConstraintHeightListView) finder.castView(view, R.id.shouye_change_lv, "field 'shouye_change_lv'");
    view = finder.findRequiredView(source, R.id.banner_first_fragment, "field 'banner_first_fragment'");
    target.banner_first_fragment = (BGABanner) finder.castView(view, R.id.banner_first_fragment, "field 'banner_first_fragment'");
    view = finder.findRequiredView(source, R.id.img_banner_first, "field 'img_banner_first'");
    target.img_banner_first = (ImageView) finder.castView(view, R.id.img_banner_first, "field 'img_banner_first'");
    view = finder.findRequiredView(source, R.id.model_first_fragment, "field 'model_first_fragment'");
    target.model_first_fragment = (GrapeGridviewFirst) finder.castView(view, R.id.model_first_fragment, "field 'model_first_fragment'");
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to views that belong to a destroyed
   * view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.relSaomiao = null;
    target.schoolNick = null;
    target.name = null;
    target.schoolNick_img = null;
    target.shouye_change_frame = null;
    target.shouye_change_lv = null;
    target.banner_first_fragment = null;
    target.img_banner_first = null;
    target.model_first_fragment = null;
  }
}
