/*
 * Attaches the views of SearchContactNewAct's layout to its seven @Bind fields. bind looks up each
 * view by resource id in the given source, casts it to the field's widget type and stores it on
 * the target. unbind clears the same seven fields. The activity calls ButterKnife.bind(this) right
 * after setContentView, so every id must exist in that layout.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

/**
 * T is the activity, or a subclass of it, whose package-visible fields are written directly.
 */
public class SearchContactNewAct$$ViewBinder<T extends SearchContactNewAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and castView throws if the
        // view has another type. The quoted string names the field in that error, and the first
        // failure stops the remaining bindings.
        view = finder.findRequiredView(source, R.id.edit_search_contact_new, "field 'editSearchContactNew'");
        target.editSearchContactNew = (EditText) finder.castView(view, R.id.edit_search_contact_new, "field 'editSearchContactNew'");
        view = finder.findRequiredView(source, R.id.cancel_search_contact_new, "field 'cancelSearchContactNew'");
        target.cancelSearchContactNew = (Button) finder.castView(view, R.id.cancel_search_contact_new, "field 'cancelSearchContactNew'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (PullRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.empty_search_contact_new, "field 'emptySearchContactNew'");
        target.emptySearchContactNew = (TextView) finder.castView(view, R.id.empty_search_contact_new, "field 'emptySearchContactNew'");
        view = finder.findRequiredView(source, R.id.clean_search_contact_new, "field 'cleanSearchContactNew'");
        target.cleanSearchContactNew = (ImageButton) finder.castView(view, R.id.clean_search_contact_new, "field 'cleanSearchContactNew'");
        view = finder.findRequiredView(source, R.id.hint_contact_search_contact_new, "field 'hintContactSearchContactNew'");
        target.hintContactSearchContactNew = (TextView) finder.castView(view, R.id.hint_contact_search_contact_new, "field 'hintContactSearchContactNew'");
        view = finder.findRequiredView(source, R.id.hint_search_contact_new, "field 'hintSearchContactNew'");
        target.hintSearchContactNew = (TextView) finder.castView(view, R.id.hint_search_contact_new, "field 'hintSearchContactNew'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind so the target stops holding the views. After this, the
        // activity's null checks on recycler take their skip branch.
        target.editSearchContactNew = null;
        target.cancelSearchContactNew = null;
        target.recycler = null;
        target.emptySearchContactNew = null;
        target.cleanSearchContactNew = null;
        target.hintContactSearchContactNew = null;
        target.hintSearchContactNew = null;
    }
}
