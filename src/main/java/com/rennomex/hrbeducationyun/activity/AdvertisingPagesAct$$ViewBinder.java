/*
 * Generated view binding for the ad splash screen: bind looks up the skip area, the ad image and
 * the countdown text by id and casts each into its target field; unbind clears all three.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class AdvertisingPagesAct$$ViewBinder<T extends AdvertisingPagesAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes binding fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.tiaoguo_lin, "field 'tiaoguo_lin'");
    target.tiaoguo_lin = finder.castView(view, R.id.tiaoguo_lin, "field 'tiaoguo_lin'");
    view = finder.findRequiredView(source, R.id.ad_page, "field 'ad_page'");
    target.ad_page = finder.castView(view, R.id.ad_page, "field 'ad_page'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.tiaoguo_lin = null;
    target.ad_page = null;
    target.time = null;
  }
}
