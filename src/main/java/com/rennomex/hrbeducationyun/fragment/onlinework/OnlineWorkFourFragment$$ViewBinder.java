/*
 * Binds five views of the fill-in answer layout onto the package-visible fields of
 * OnlineWorkFourFragment, and clears them again. bind looks up each id with findRequiredView and
 * checks its type with castView. unbind nulls the same five fields so the fragment stops holding
 * the old view hierarchy.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class OnlineWorkFourFragment$$ViewBinder<T extends OnlineWorkFourFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    target.tvOnlineworkTitle = (TextView) finder.castView(view, R.id.tv_onlinework_title, "field 'tvOnlineworkTitle'");
    view = (View) finder.findRequiredView(source, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    target.gridOnlineworkImage = (GrapeGridview) finder.castView(view, R.id.grid_onlinework_image, "field 'gridOnlineworkImage'");
    view = (View) finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // lineOne is declared as a plain View, so it is stored without a castView check.
    target.lineOne = view;
    view = (View) finder.findRequiredView(source, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    target.tvFillAnswer = (TextView) finder.castView(view, R.id.tv_fill_answer, "field 'tvFillAnswer'");
    view = (View) finder.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer'");
    target.edtAnswer = (TextView) finder.castView(view, R.id.edt_answer, "field 'edtAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvOnlineworkTitle = null;
    target.gridOnlineworkImage = null;
    target.lineOne = null;
    target.tvFillAnswer = null;
    target.edtAnswer = null;
  }
}
