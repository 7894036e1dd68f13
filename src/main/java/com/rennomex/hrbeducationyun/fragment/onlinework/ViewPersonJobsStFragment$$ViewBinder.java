/*
 * Connects the fragment's layout to its fields. bind looks up three required views in the source
 * and casts each into the matching field of the target. It also attaches a click listener to the
 * answer view that calls the target's onViewClicked. unbind clears the three fields again.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class ViewPersonJobsStFragment$$ViewBinder<T extends ViewPersonJobsStFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so a layout missing any of these ids stops binding at that view.
        view = (View) finder.findRequiredView(source, R.id.tv_view_person_jobs_name, "field 'tvViewPersonJobsName'");

        target.tvViewPersonJobsName = (TextView) finder.castView(view, R.id.tv_view_person_jobs_name, "field 'tvViewPersonJobsName'");

        view = (View) finder.findRequiredView(source, R.id.wb_view_person_jobs_shiti, "field 'wbViewPersonJobsShiti'");

        target.wbViewPersonJobsShiti = (WebView) finder.castView(view, R.id.wb_view_person_jobs_shiti, "field 'wbViewPersonJobsShiti'");

        view = (View) finder.findRequiredView(source, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");

        target.tvScoreViewPersonJobs = (TextView) finder.castView(view, R.id.tv_score_view_person_jobs, "field 'tvScoreViewPersonJobs'");

        // The answer view gets only a listener and no field, so unbind has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.answered_view_person_jobs, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(

                    View view) {

                target.onViewClicked();

            }

        });

    }

    @Override
    public void unbind(T target) {

        target.tvViewPersonJobsName = null;

        target.wbViewPersonJobsShiti = null;

        target.tvScoreViewPersonJobs = null;

    }

}
