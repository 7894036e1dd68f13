/*
 * Copies views from the inflated layout into the fragment's view fields, and clears them again
 * later. bind looks up each view by resource id through the finder, casts it to the field's type
 * and stores it on the target. unbind nulls the same eight fields, so the fragment stops holding
 * views once its view is gone. Each quoted field name is the description the finder reports when a
 * lookup or cast fails.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

/**
 * Generic over the fragment type, so the binder serves the fragment and any subclass of it.
 */
public class StudentMySignInFragmentNew$$ViewBinder<T extends StudentMySignInFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Every view here is required, so a layout lacking
        // any of these ids makes bind throw rather than leave a field null.
        View view;
        view = finder.findRequiredView(source, R.id.avatar_teacher_sign_in, "field 'avatarTeacherSignIn'");
        target.avatarTeacherSignIn = finder.castView(view, R.id.avatar_teacher_sign_in, "field 'avatarTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.name_teacher_sign_in, "field 'nameTeacherSignIn'");
        target.nameTeacherSignIn = finder.castView(view, R.id.name_teacher_sign_in, "field 'nameTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.sign_in_num_teacher_sign_in, "field 'signInNumTeacherSignIn'");
        target.signInNumTeacherSignIn = finder.castView(view, R.id.sign_in_num_teacher_sign_in, "field 'signInNumTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.date_teacher_sign_in, "field 'dateTeacherSignIn'");
        target.dateTeacherSignIn = finder.castView(view, R.id.date_teacher_sign_in, "field 'dateTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.time_teacher_sign_in, "field 'timeTeacherSignIn'");
        target.timeTeacherSignIn = finder.castView(view, R.id.time_teacher_sign_in, "field 'timeTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.schoolNick_teacher_sign_in, "field 'schoolNickTeacherSignIn'");
        target.schoolNickTeacherSignIn = finder.castView(view, R.id.schoolNick_teacher_sign_in, "field 'schoolNickTeacherSignIn'");

        view = finder.findRequiredView(source, R.id.schoolAddress_teacher_sign_in, "field 'schoolAddressTeacherSignIn'");
        target.schoolAddressTeacherSignIn = finder.castView(view, R.id.schoolAddress_teacher_sign_in, "field 'schoolAddressTeacherSignIn'");

        // This is the button the fragment later gives its click listener, relabels and enables or
        // disables.
        view = finder.findRequiredView(source, R.id.bt_teacher_sign_in, "field 'btTeacherSignIn'");
        target.btTeacherSignIn = finder.castView(view, R.id.bt_teacher_sign_in, "field 'btTeacherSignIn'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields bind set; a field bound above but not cleared here would
        // keep its view alive after the view is destroyed.
        target.avatarTeacherSignIn = null;
        target.nameTeacherSignIn = null;
        target.signInNumTeacherSignIn = null;
        target.dateTeacherSignIn = null;
        target.timeTeacherSignIn = null;
        target.schoolNickTeacherSignIn = null;
        target.schoolAddressTeacherSignIn = null;
        target.btTeacherSignIn = null;
    }
}
