/*
 * Wires the activity's seven annotated view fields to views in its inflated layout, and later
 * releases them. bind fetches each id through the ButterKnife finder and casts it to the field's
 * declared type; unbind sets the same fields back to null so the activity stops holding those
 * views after it is torn down.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class OnlineWorkActParentNewAct$$ViewBinder<T extends OnlineWorkActParentNewAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is fetched as a required view and then cast. A missing id or a view of the wrong
     * class fails right here, and the error names the field text passed as the last argument, so
     * layout and field types must stay in step.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
        target.emptyClassHomeListParent = (TextView) finder.castView(view, R.id.empty_class_home_list_parent, "field 'emptyClassHomeListParent'");
        view = finder.findRequiredView(source, R.id.rel_childatt, "field 'rel'");
        target.rel = (RelativeLayout) finder.castView(view, R.id.rel_childatt, "field 'rel'");
        view = finder.findRequiredView(source, R.id.tv_childname, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_childname, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.lv_child, "field 'lv'");
        target.lv = (ConstraintHeightListView) finder.castView(view, R.id.lv_child, "field 'lv'");
        view = finder.findRequiredView(source, R.id.frame_child, "field 'frame'");
        target.frame = (FrameLayout) finder.castView(view, R.id.frame_child, "field 'frame'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.img_online, "field 'img_online'");
        target.img_online = (ImageView) finder.castView(view, R.id.img_online, "field 'img_online'");
    }

    /**
     * Nulls exactly the seven fields assigned in bind; any field added to bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.emptyClassHomeListParent = null;
        target.rel = null;
        target.tv_name = null;
        target.lv = null;
        target.frame = null;
        target.recycler = null;
        target.img_online = null;
    }
}
