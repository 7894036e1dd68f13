/*
 * Wires the views of ErrorFilterAct's layout into that activity's fields and routes clicks to its
 * single click handler. bind looks up each id in the source and casts the view into the matching
 * field on the target. For the three checkboxes, the submit button and the select-all text it also
 * attaches a debounced listener that forwards to onViewClicked. unbind nulls the same fields so
 * the activity no longer holds the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;

public class ErrorFilterAct$$ViewBinder<T extends ErrorFilterAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the handler, so the error raised when
        // the id is absent in the layout points at what needed it.
        view = finder.findRequiredView(source, R.id.rb_time_week, "field 'rbTimeWeek' and method 'onViewClicked'");
        target.rbTimeWeek = finder.castView(view, R.id.rb_time_week, "field 'rbTimeWeek'");
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_time_term, "field 'rbTimeTerm' and method 'onViewClicked'");
        target.rbTimeTerm = finder.castView(view, R.id.rb_time_term, "field 'rbTimeTerm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_time_year, "field 'rbTimeYear' and method 'onViewClicked'");
        target.rbTimeYear = finder.castView(view, R.id.rb_time_year, "field 'rbTimeYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both grids are bound as fields only, with no click listener here; their item clicks are
        // set up by the activity once data has loaded.
        view = finder.findRequiredView(source, R.id.gridview_regular_item, "field 'gridviewRegularItem'");
        target.gridviewRegularItem = finder.castView(view, R.id.gridview_regular_item, "field 'gridviewRegularItem'");
        view = finder.findRequiredView(source, R.id.gridview_unregular_item, "field 'gridviewUnregularItem'");
        target.gridviewUnregularItem = finder.castView(view, R.id.gridview_unregular_item, "field 'gridviewUnregularItem'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.rbTimeWeek = null;
        target.rbTimeTerm = null;
        target.rbTimeYear = null;
        target.gridviewRegularItem = null;
        target.gridviewUnregularItem = null;
        target.btSubmit = null;
        target.tvSelectAll = null;
    }
}
