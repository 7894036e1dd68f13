/*
 * Binds the view with id video_player to the activity's mNiceVideoPlayer field, and clears that
 * field again on unbind.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayer;

public class VideoPlayerAct$$ViewBinder<T extends VideoPlayerAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the view is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.video_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.video_player, "field 'mNiceVideoPlayer'");
  }

  @Override public void unbind(T target) {
    target.mNiceVideoPlayer = null;
  }
}
