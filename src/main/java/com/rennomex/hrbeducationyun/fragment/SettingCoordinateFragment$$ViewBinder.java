/*
 * Connects three view fields of the fragment to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

/**
 * The binder is generic over the fragment type, so it also serves subclasses. Each field is looked
 * up with findRequiredView, which fails with the given description if the id is absent, and then
 * cast to the field's declared type.
 */
public class SettingCoordinateFragment$$ViewBinder<T extends SettingCoordinateFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.set_coorclock_bt, "field 'bt'");
        target.bt = finder.castView(view, R.id.set_coorclock_bt, "field 'bt'");
        view = finder.findRequiredView(source, R.id.ll_set, "field 'll_set'");
        target.ll_set = finder.castView(view, R.id.ll_set, "field 'll_set'");
        view = finder.findRequiredView(source, R.id.frame_lin, "field 'frame_lin'");
        target.frame_lin = finder.castView(view, R.id.frame_lin, "field 'frame_lin'");
    }

    /**
     * Nulls the same three fields that bind set, so the fragment keeps no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.bt = null;
        target.ll_set = null;
        target.frame_lin = null;
    }
}
