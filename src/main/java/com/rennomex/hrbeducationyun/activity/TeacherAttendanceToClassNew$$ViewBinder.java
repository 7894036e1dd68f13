/*
 * Copies view references out of the inflated layout into the activity's bound fields, then clears
 * them again. bind looks up each view by its resource id through the Finder and casts it to the
 * field's declared type. unbind sets the same eleven fields back to null, so the activity no
 * longer holds the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;

/**
 * The type parameter lets one binder fill any subclass of the activity, because it only touches
 * fields declared on TeacherAttendanceToClassNew.
 */
public class TeacherAttendanceToClassNew$$ViewBinder<T extends TeacherAttendanceToClassNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup. Each required lookup reports the quoted
        // field description if source has no view with that id, which makes a layout mismatch name
        // the field involved.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_classname_attteacher, "field 'tvClassnameAttteacher'");
        target.tvClassnameAttteacher = (TextView) finder.castView(view, R.id.tv_classname_attteacher, "field 'tvClassnameAttteacher'");
        view = (View) finder.findRequiredView(source, R.id.rel_attteacher, "field 'relAttteacher'");
        target.relAttteacher = (RelativeLayout) finder.castView(view, R.id.rel_attteacher, "field 'relAttteacher'");
        // viewList stays a plain View, so its reference is assigned without the cast step that the
        // other fields go through.
        view = (View) finder.findRequiredView(source, R.id.view_list, "field 'viewList'");
        target.viewList = view;
        view = (View) finder.findRequiredView(source, R.id.gridview_att_teacher, "field 'gridviewAttTeacher'");
        target.gridviewAttTeacher = (GridView) finder.castView(view, R.id.gridview_att_teacher, "field 'gridviewAttTeacher'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty_classatt, "field 'tvEmptyClassatt'");
        target.tvEmptyClassatt = (TextView) finder.castView(view, R.id.tv_empty_classatt, "field 'tvEmptyClassatt'");
        view = (View) finder.findRequiredView(source, R.id.lv_attteacher, "field 'lvAttteacher'");
        target.lvAttteacher = (ConstraintHeightListView) finder.castView(view, R.id.lv_attteacher, "field 'lvAttteacher'");
        view = (View) finder.findRequiredView(source, R.id.frame_attteacher, "field 'frameAttteacher'");
        target.frameAttteacher = (FrameLayout) finder.castView(view, R.id.frame_attteacher, "field 'frameAttteacher'");
        view = (View) finder.findRequiredView(source, R.id.bt_teacher_att, "field 'btTeacherAtt'");
        target.btTeacherAtt = (Button) finder.castView(view, R.id.bt_teacher_att, "field 'btTeacherAtt'");
        // The last three descriptions keep underscores because each one repeats its field name
        // exactly as declared in the activity.
        view = (View) finder.findRequiredView(source, R.id.cb_teacher_att, "field 'cb_teacher_att'");
        target.cb_teacher_att = (CheckBox) finder.castView(view, R.id.cb_teacher_att, "field 'cb_teacher_att'");
        view = (View) finder.findRequiredView(source, R.id.tv_all_att, "field 'tv_all_att'");
        target.tv_all_att = (TextView) finder.castView(view, R.id.tv_all_att, "field 'tv_all_att'");
        view = (View) finder.findRequiredView(source, R.id.lin_att, "field 'lin_att'");
        target.lin_att = (LinearLayout) finder.castView(view, R.id.lin_att, "field 'lin_att'");
    }

    /**
     * unbind must receive the target that bind filled. Afterwards any access to these fields from
     * the activity sees null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvClassnameAttteacher = null;
        target.relAttteacher = null;
        target.viewList = null;
        target.gridviewAttTeacher = null;
        target.tvEmptyClassatt = null;
        target.lvAttteacher = null;
        target.frameAttteacher = null;
        target.btTeacherAtt = null;
        target.cb_teacher_att = null;
        target.tv_all_att = null;
        target.lin_att = null;
    }
}
