/*
 * Copies eight views of the profile layout into ProfileAct's fields on bind, and nulls the same
 * eight fields on unbind. Each view is found with findRequiredView and then cast to the field's
 * declared type. A missing id or a view of the wrong class therefore stops binding with an error
 * that names the field.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

public class ProfileAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.ProfileAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view variable is reused for each lookup; only the cast result is kept in the target.
        view = finder.findRequiredView(source, R.id.avatar_profile_act, "field 'avatarProfileAct'");
        target.avatarProfileAct = finder.castView(view, R.id.avatar_profile_act, "field 'avatarProfileAct'");
        view = finder.findRequiredView(source, R.id.name_profile_act, "field 'nameProfileAct'");
        target.nameProfileAct = finder.castView(view, R.id.name_profile_act, "field 'nameProfileAct'");
        view = finder.findRequiredView(source, R.id.duties_profile_act, "field 'dutiesProfileAct'");
        target.dutiesProfileAct = finder.castView(view, R.id.duties_profile_act, "field 'dutiesProfileAct'");
        view = finder.findRequiredView(source, R.id.username_profile_act, "field 'usernameProfileAct'");
        target.usernameProfileAct = finder.castView(view, R.id.username_profile_act, "field 'usernameProfileAct'");
        // The id and the field keep the spellings schoolname_profiel_act and schoolnameProfielAct,
        // and these must match the layout and ProfileAct exactly.
        view = finder.findRequiredView(source, R.id.schoolname_profiel_act, "field 'schoolnameProfielAct'");
        target.schoolnameProfielAct = finder.castView(view, R.id.schoolname_profiel_act, "field 'schoolnameProfielAct'");
        view = finder.findRequiredView(source, R.id.tags_profile_act, "field 'tagsProfileAct'");
        target.tagsProfileAct = finder.castView(view, R.id.tags_profile_act, "field 'tagsProfileAct'");
        view = finder.findRequiredView(source, R.id.send_bt_profile_act, "field 'sendBtProfileAct'");
        target.sendBtProfileAct = finder.castView(view, R.id.send_bt_profile_act, "field 'sendBtProfileAct'");
        view = finder.findRequiredView(source, R.id.call_bt_profile_act, "field 'callBtProfileAct'");
        target.callBtProfileAct = finder.castView(view, R.id.call_bt_profile_act, "field 'callBtProfileAct'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the views be released once the target is done with them;
        // bind must be called again before the fields are used.
        target.avatarProfileAct = null;
        target.nameProfileAct = null;
        target.dutiesProfileAct = null;
        target.usernameProfileAct = null;
        target.schoolnameProfielAct = null;
        target.tagsProfileAct = null;
        target.sendBtProfileAct = null;
        target.callBtProfileAct = null;
    }
}
