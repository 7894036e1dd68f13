package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

public class ReadhomeworkFragment$$ViewBinder<T extends ReadhomeworkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rel_change_time, "field 'rel_change_time'");
        target.rel_change_time = (RelativeLayout) finder.castView(view, R.id.rel_change_time, "field 'rel_change_time'");
        view = finder.findRequiredView(source, R.id.tv_change_list_check, "field 'tv_change_list_check'");
        target.tv_change_list_check = (TextView) finder.castView(view, R.id.tv_change_list_check, "field 'tv_change_list_check'");
        view = finder.findRequiredView(source, R.id.farmae_date, "field 'farmae_date'");
        target.farmae_date = (LinearLayout) finder.castView(view, R.id.farmae_date, "field 'farmae_date'");
        view = finder.findRequiredView(source, R.id.ll_date, "field 'll_date'");
        target.ll_date = (LinearLayout) finder.castView(view, R.id.ll_date, "field 'll_date'");
        view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_work_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
        target.empty_tv = (TextView) finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
        view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tv_work_name'");
        target.tv_work_name = (TextView) finder.castView(view, R.id.tv_work_name, "field 'tv_work_name'");
        view = finder.findRequiredView(source, R.id.home_read_num, "field 'home_read_num'");
        target.home_read_num = (TextView) finder.castView(view, R.id.home_read_num, "field 'home_read_num'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    }

    @Override
    public void unbind(T target) {
        target.rel_change_time = null;
        target.tv_change_list_check = null;
        target.farmae_date = null;
        target.ll_date = null;
        target.tv_time = null;
        target.empty_tv = null;
        target.tv_work_name = null;
        target.home_read_num = null;
        target.recycler = null;

    }
}
