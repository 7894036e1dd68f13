/*
 * Connects a MyFragment to five views of its inflated layout and later releases them. bind looks
 * up each id under source, casts the view to the field's type and stores it on the target. unbind
 * sets the same five fields back to null.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is absent, so every one
    // of these ids must exist under source.
    view = finder.findRequiredView(source, R.id.face_my_fragment, "field 'faceMyFragment'");
    target.faceMyFragment = finder.castView(view, R.id.face_my_fragment, "field 'faceMyFragment'");
    view = finder.findRequiredView(source, R.id.name_my_fragment, "field 'nameMyFragment'");
    target.nameMyFragment = finder.castView(view, R.id.name_my_fragment, "field 'nameMyFragment'");
    view = finder.findRequiredView(source, R.id.city_my_fragment, "field 'cityMyFragment'");
    target.cityMyFragment = finder.castView(view, R.id.city_my_fragment, "field 'cityMyFragment'");
    view = finder.findRequiredView(source, R.id.num_my_fragment, "field 'numMyFragment'");
    target.numMyFragment = finder.castView(view, R.id.num_my_fragment, "field 'numMyFragment'");
    view = finder.findRequiredView(source, R.id.my_fragment, "field 'my_fragment_rel'");
    target.my_fragment_rel = finder.castView(view, R.id.my_fragment, "field 'my_fragment_rel'");
  }

  /**
   * This clears the target's references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.faceMyFragment = null;
    target.nameMyFragment = null;
    target.cityMyFragment = null;
    target.numMyFragment = null;
    target.my_fragment_rel = null;
  }
}
