/*
 * Connects MedioPlayerAct's annotated fields and click handler to its layout. bind looks up each
 * view by id, failing if any is absent, and casts it into the matching target field. It also
 * attaches debouncing click listeners that call onViewClicked. unbind sets the fields back to
 * null.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;

public class MedioPlayerAct$$ViewBinder<T extends MedioPlayerAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.video_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.img_aud, "field 'imgAud'");
    target.imgAud = finder.castView(view, R.id.img_aud, "field 'imgAud'");
    view = finder.findRequiredView(source, R.id.seek_aud, "field 'seekAud'");
    target.seekAud = finder.castView(view, R.id.seek_aud, "field 'seekAud'");
    view = finder.findRequiredView(source, R.id.tv_aud_cur, "field 'tvAudCur'");
    target.tvAudCur = finder.castView(view, R.id.tv_aud_cur, "field 'tvAudCur'");
    view = finder.findRequiredView(source, R.id.tv_aud_total, "field 'tvAudTotal'");
    target.tvAudTotal = finder.castView(view, R.id.tv_aud_total, "field 'tvAudTotal'");
    view = finder.findRequiredView(source, R.id.img_aud_zhen, "field 'imgAudZhen'");
    target.imgAudZhen = finder.castView(view, R.id.img_aud_zhen, "field 'imgAudZhen'");
    // img_aud_play is both stored in a field and wired to onViewClicked, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.img_aud_play, "field 'imgAudPlay' and method 'onViewClicked'");
    target.imgAudPlay = finder.castView(view, R.id.img_aud_play, "field 'imgAudPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_aud_title_left is only wired for clicks and has no field on the target.
    view = finder.findRequiredView(source, R.id.tv_aud_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mNiceVideoPlayer = null;
    target.imgAud = null;
    target.seekAud = null;
    target.tvAudCur = null;
    target.tvAudTotal = null;
    target.imgAudZhen = null;
    target.imgAudPlay = null;
  }
}
