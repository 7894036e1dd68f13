/*
 * Connects RecordingsAct's view fields and row clicks to the inflated layout. bind finds each
 * required view by id, casts it to the field's type and stores it on the target. It also gives the
 * three recording rows a debounced click listener that forwards to the activity's single
 * onViewClicked handler. unbind clears the same nineteen fields. bind needs a source whose layout
 * is already set, because every lookup is required.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

/**
 * Works through ButterKnife.Finder, so the same code binds whichever source object the finder is
 * given.
 */
public class RecordingsAct$$ViewBinder<T extends RecordingsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a field null. The description string is only used to name the field in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_num, "field 'tvRecordNum'");
    target.tvRecordNum = finder.castView(view, R.id.tv_record_num, "field 'tvRecordNum'");
    view = finder.findRequiredView(source, R.id.tv_record_already_time1, "field 'tvRecordAlreadyTime1'");
    target.tvRecordAlreadyTime1 = finder.castView(view, R.id.tv_record_already_time1, "field 'tvRecordAlreadyTime1'");
    // The length bar is stored as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.view_record_already_length1, "field 'viewRecordAlreadyLength1'");
    target.viewRecordAlreadyLength1 = view;
    // The description names both the field and onViewClicked because this one lookup serves the
    // field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.rl_record_already1, "field 'rlRecordAlready1' and method 'onViewClicked'");
    target.rlRecordAlready1 = finder.castView(view, R.id.rl_record_already1, "field 'rlRecordAlready1'");
    // The debouncing listener collapses rapid repeated taps into one doClick, so one tap starts
    // playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three rows call the same method. onViewClicked tells them apart by switching on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record_already_time2, "field 'tvRecordAlreadyTime2'");
    target.tvRecordAlreadyTime2 = finder.castView(view, R.id.tv_record_already_time2, "field 'tvRecordAlreadyTime2'");
    view = finder.findRequiredView(source, R.id.view_record_already_length2, "field 'viewRecordAlreadyLength2'");
    target.viewRecordAlreadyLength2 = view;
    view = finder.findRequiredView(source, R.id.rl_record_already2, "field 'rlRecordAlready2' and method 'onViewClicked'");
    target.rlRecordAlready2 = finder.castView(view, R.id.rl_record_already2, "field 'rlRecordAlready2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record_already_time3, "field 'tvRecordAlreadyTime3'");
    target.tvRecordAlreadyTime3 = finder.castView(view, R.id.tv_record_already_time3, "field 'tvRecordAlreadyTime3'");
    view = finder.findRequiredView(source, R.id.view_record_already_length3, "field 'viewRecordAlreadyLength3'");
    target.viewRecordAlreadyLength3 = view;
    view = finder.findRequiredView(source, R.id.rl_record_already3, "field 'rlRecordAlready3' and method 'onViewClicked'");
    target.rlRecordAlready3 = finder.castView(view, R.id.rl_record_already3, "field 'rlRecordAlready3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored. Recording touches on ivRecord are wired by the activity
    // itself, not here.
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvRecordTime = finder.castView(view, R.id.tv_record_time, "field 'tvRecordTime'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    view = finder.findRequiredView(source, R.id.img_video_prepare1, "field 'imgVideoPrepare1'");
    target.imgVideoPrepare1 = finder.castView(view, R.id.img_video_prepare1, "field 'imgVideoPrepare1'");
    view = finder.findRequiredView(source, R.id.img_video_prepare2, "field 'imgVideoPrepare2'");
    target.imgVideoPrepare2 = finder.castView(view, R.id.img_video_prepare2, "field 'imgVideoPrepare2'");
    view = finder.findRequiredView(source, R.id.img_video_prepare3, "field 'imgVideoPrepare3'");
    target.imgVideoPrepare3 = finder.castView(view, R.id.img_video_prepare3, "field 'imgVideoPrepare3'");
    view = finder.findRequiredView(source, R.id.img_video_start1, "field 'imgVideoStart1'");
    target.imgVideoStart1 = finder.castView(view, R.id.img_video_start1, "field 'imgVideoStart1'");
    view = finder.findRequiredView(source, R.id.img_video_start2, "field 'imgVideoStart2'");
    target.imgVideoStart2 = finder.castView(view, R.id.img_video_start2, "field 'imgVideoStart2'");
    view = finder.findRequiredView(source, R.id.img_video_start3, "field 'imgVideoStart3'");
    target.imgVideoStart3 = finder.castView(view, R.id.img_video_start3, "field 'imgVideoStart3'");
    view = finder.findRequiredView(source, R.id.recording_seek, "field 'recordingSeek'");
    target.recordingSeek = finder.castView(view, R.id.recording_seek, "field 'recordingSeek'");
  }

  /**
   * Clears only the field references in the same set bind filled. Click listeners already attached
   * to the row views stay on those views.
   */
  @Override public void unbind(T target) {
    target.tvRecordNum = null;
    target.tvRecordAlreadyTime1 = null;
    target.viewRecordAlreadyLength1 = null;
    target.rlRecordAlready1 = null;
    target.tvRecordAlreadyTime2 = null;
    target.viewRecordAlreadyLength2 = null;
    target.rlRecordAlready2 = null;
    target.tvRecordAlreadyTime3 = null;
    target.viewRecordAlreadyLength3 = null;
    target.rlRecordAlready3 = null;
    target.tvRecordTime = null;
    target.ivRecord = null;
    target.imgVideoPrepare1 = null;
    target.imgVideoPrepare2 = null;
    target.imgVideoPrepare3 = null;
    target.imgVideoStart1 = null;
    target.imgVideoStart2 = null;
    target.imgVideoStart3 = null;
    target.recordingSeek = null;
  }
}
