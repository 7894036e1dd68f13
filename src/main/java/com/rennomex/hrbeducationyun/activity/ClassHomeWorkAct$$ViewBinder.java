/*
 * Binds the activity's eight annotated view fields to the views in its layout, and releases them
 * again. bind looks up each view id in the given source and casts it to the type of the field it
 * fills. unbind sets the same fields back to null, so the two methods must stay in step when a
 * field is added or removed.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 班级作业
 *
 */

public class ClassHomeWorkAct$$ViewBinder<T extends ClassHomeWorkAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView and then cast with castView, so binding fails when
     * an id is missing or holds a view of another type. The quoted text names the field, so such a
     * failure says which field could not be bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_sign_in_teacher_classhome, "field 'myclasshomeTeacherclasshome'");
        target.myclasshomeTeacherclasshome = finder.castView(view, R.id.my_sign_in_teacher_classhome, "field 'myclasshomeTeacherclasshome'");
        view = finder.findRequiredView(source, R.id.history_teacher_classhome, "field 'historyTeacherclasshome'");
        target.historyTeacherclasshome = finder.castView(view, R.id.history_teacher_classhome, "field 'historyTeacherclasshome'");
        view = finder.findRequiredView(source, R.id.segmentedgroup_teacher_classhome, "field 'segmentedgroupTeacherclasshome'");
        target.segmentedgroupTeacherclasshome = finder.castView(view, R.id.segmentedgroup_teacher_classhome, "field 'segmentedgroupTeacherclasshome'");
        view = finder.findRequiredView(source, R.id.fl_content_teacher_classhome, "field 'flContentTeacherclasshome'");
        target.flContentTeacherclasshome = finder.castView(view, R.id.fl_content_teacher_classhome, "field 'flContentTeacherclasshome'");
        view = finder.findRequiredView(source, R.id.draw_down_class_homework_list_teacher, "field 'drawDownClasshomeworkListTeacher'");
        target.drawDownClasshomeworkListTeacher = finder.castView(view, R.id.draw_down_class_homework_list_teacher, "field 'drawDownClasshomeworkListTeacher'");
        view = finder.findRequiredView(source, R.id.className_class_homework_list_teacher, "field 'classNameClasshomeworkListTeacher'");
        target.classNameClasshomeworkListTeacher = finder.castView(view, R.id.className_class_homework_list_teacher, "field 'classNameClasshomeworkListTeacher'");
        // The field name here keeps the underscore spelling used in the activity, so it must match
        // that declaration exactly.
        view = finder.findRequiredView(source, R.id.drop_list_class_homework_list_teacher, "field 'drop_list_class_homework_list_teacher'");
        target.drop_list_class_homework_list_teacher = finder.castView(view, R.id.drop_list_class_homework_list_teacher, "field 'drop_list_class_homework_list_teacher'");
        view = finder.findRequiredView(source, R.id.drop_list_frame_class_homework_list_teacher, "field 'dropListFrameClasshomeworkListTeacher'");
        target.dropListFrameClasshomeworkListTeacher = finder.castView(view, R.id.drop_list_frame_class_homework_list_teacher, "field 'dropListFrameClasshomeworkListTeacher'");
    }

    /**
     * Clears every field that bind filled, so the target keeps no reference to views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.myclasshomeTeacherclasshome = null;
        target.historyTeacherclasshome = null;
        target.segmentedgroupTeacherclasshome = null;
        target.flContentTeacherclasshome = null;
        target.drawDownClasshomeworkListTeacher = null;
        target.classNameClasshomeworkListTeacher = null;
        target.drop_list_class_homework_list_teacher = null;
        target.dropListFrameClasshomeworkListTeacher = null;
    }
}
