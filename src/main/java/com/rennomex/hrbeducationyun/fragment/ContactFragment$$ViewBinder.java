/*
 * Binds the three title-bar views of ContactFragment from the inflated layout into its
 * package-visible fields, and clears them again. bind looks up each id and casts it to the field's
 * declared type; unbind sets the same three fields back to null so the fragment stops holding
 * views once its view is torn down.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ContactFragment$$ViewBinder<T extends com.rennomex.hrbeducationyun.fragment.ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_RelativeLayout, "field 'titleRelativeLayout'");
    target.titleRelativeLayout = finder.castView(view, R.id.title_RelativeLayout, "field 'titleRelativeLayout'");
  }

  @Override public void unbind(T target) {
    target.titleLeft = null;
    target.titleText = null;
    target.titleRelativeLayout = null;
  }
}
