/*
 * Puts the views of a KeChengFragment layout into the fragment's fields and clears them again.
 * bind finds each view by its resource id inside source, casts it to the field's type and assigns
 * it. unbind sets the same eight fields to null, so it belongs after bind, once the fragment's
 * view is gone.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class KeChengFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.KeChengFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails with the quoted field
    // description when source has no view with that id, so each listed id must exist in the
    // inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.search_kecheng_img, "field 'search_kecheng_img'");
    // castView fails with the same description when the found view is not of the field's declared
    // type, so the layout's widget type and the field type must match.
    target.search_kecheng_img = finder.castView(view, R.id.search_kecheng_img, "field 'search_kecheng_img'");
    view = finder.findRequiredView(source, R.id.tv_tongbu, "field 'tv_tongbu'");
    target.tv_tongbu = finder.castView(view, R.id.tv_tongbu, "field 'tv_tongbu'");
    view = finder.findRequiredView(source, R.id.tv_zhuanti, "field 'tv_zhuanti'");
    target.tv_zhuanti = finder.castView(view, R.id.tv_zhuanti, "field 'tv_zhuanti'");
    view = finder.findRequiredView(source, R.id.tv_mingshi, "field 'tv_mingshi'");
    target.tv_mingshi = finder.castView(view, R.id.tv_mingshi, "field 'tv_mingshi'");
    view = finder.findRequiredView(source, R.id.img_tongbu, "field 'img_tongbu'");
    target.img_tongbu = finder.castView(view, R.id.img_tongbu, "field 'img_tongbu'");
    view = finder.findRequiredView(source, R.id.img_zhuanti, "field 'img_zhuanti'");
    target.img_zhuanti = finder.castView(view, R.id.img_zhuanti, "field 'img_zhuanti'");
    view = finder.findRequiredView(source, R.id.img_mingshi, "field 'img_mingshi'");
    target.img_mingshi = finder.castView(view, R.id.img_mingshi, "field 'img_mingshi'");
    view = finder.findRequiredView(source, com.rennomex.hrbeducationyun.R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, com.rennomex.hrbeducationyun.R.id.recycler, "field 'recycler'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all eight references keeps the fragment from holding a destroyed view hierarchy; any
    // field read after this returns null until bind runs again.
    target.search_kecheng_img = null;
    target.tv_tongbu = null;
    target.tv_zhuanti = null;
    target.tv_mingshi = null;
    target.img_tongbu = null;
    target.img_zhuanti = null;
    target.img_mingshi = null;
    target.recycler = null;
  }
}
