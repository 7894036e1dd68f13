/*
 * Binds the video activity's layout views to its fields and sends taps on the five star images to
 * the activity's click handler. unbind later clears those fields. bind must run after the
 * activity's content view is set, because every view is looked up with findRequiredView, which in
 * ButterKnife throws when the id is not found in the source. unbind only nulls the field
 * references and does not detach the click listeners from the views.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;

public class CourseVideoPlayerAct$$ViewBinder<T extends CourseVideoPlayerAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id, casts it to the field's declared type, and stores it on the target.
   * The quoted description is used only in the error message when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.nice_video_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.course_bottom_pre, "field 'tvCourseBottomPre'");
    target.tvCourseBottomPre = finder.castView(view, R.id.course_bottom_pre, "field 'tvCourseBottomPre'");
    view = finder.findRequiredView(source, R.id.tv_course_pingjia, "field 'tvCoursePingjia'");
    target.tvCoursePingjia = finder.castView(view, R.id.tv_course_pingjia, "field 'tvCoursePingjia'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.lv_course, "field 'lvCourse'");
    target.lvCourse = finder.castView(view, R.id.lv_course, "field 'lvCourse'");
    // This description names both the field and the handler method, because a missing star view
    // would break both the field binding and the click binding.
    view = finder.findRequiredView(source, R.id.img_star1, "field 'imgStar1' and method 'onViewClicked'");
    target.imgStar1 = finder.castView(view, R.id.img_star1, "field 'imgStar1'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been processed. A fast double tap on a star therefore submits one rating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five stars call the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star2, "field 'imgStar2' and method 'onViewClicked'");
    target.imgStar2 = finder.castView(view, R.id.img_star2, "field 'imgStar2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star3, "field 'imgStar3' and method 'onViewClicked'");
    target.imgStar3 = finder.castView(view, R.id.img_star3, "field 'imgStar3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star4, "field 'imgStar4' and method 'onViewClicked'");
    target.imgStar4 = finder.castView(view, R.id.img_star4, "field 'imgStar4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star5, "field 'imgStar5' and method 'onViewClicked'");
    target.imgStar5 = finder.castView(view, R.id.img_star5, "field 'imgStar5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the references so the activity no longer points at views after unbinding. The click
   * listeners stay set on the views.
   */
  @Override
  public void unbind(T target) {
    target.mNiceVideoPlayer = null;
    target.tvCourseBottomPre = null;
    target.tvCoursePingjia = null;
    target.tvCourseTitle = null;
    target.lvCourse = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.imgStar4 = null;
    target.imgStar5 = null;
  }
}
