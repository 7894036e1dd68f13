/*
 * Binds the name label, the choice grid and the submit button of SelectAssociationIdentity, and
 * sends submit clicks to its onViewClicked handler.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennomex.hrbeducationyun.R;

public class SelectAssociationIdentity$$ViewBinder<T extends SelectAssociationIdentity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_name, "field 'selectName'");
    target.selectName = (TextView) finder.castView(view, R.id.select_name, "field 'selectName'");
    view = finder.findRequiredView(source, R.id.select_grid, "field 'selectGrid'");
    target.selectGrid = (GridView) finder.castView(view, R.id.select_grid, "field 'selectGrid'");
    view = finder.findRequiredView(source, R.id.select_submit, "field 'selectSubmit' and method 'onViewClicked'");
    target.selectSubmit = (TextView) finder.castView(view, R.id.select_submit, "field 'selectSubmit'");
    // The debouncing listener lets only the first of several rapid taps through to onViewClicked,
    // so one submit does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the three view fields only; the click listener stays set on the submit view itself.
   */
  @Override public void unbind(T target) {
    target.selectName = null;
    target.selectGrid = null;
    target.selectSubmit = null;
  }
}
