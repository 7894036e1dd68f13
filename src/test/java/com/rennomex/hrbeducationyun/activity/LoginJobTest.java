/*
 * Drives the login screen end to end under Robolectric: each test fills the username and password,
 * clicks the login button, then either follows the screens it opens to home and checks what was
 * stored, or waits for the error dialog. AppRun.backend() runs before every test so each one
 * starts from the backend it sets up.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in and load the account data, through the login screen and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void backend() {
        AppRun.backend();
    }

    /**
     * Builds the activity through create, start and resume so its views exist, fills both fields
     * and clicks; it returns at once, so callers must wait for the outcome themselves.
     */
    private static LoginAct loginWith(String username, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.denglu_name)).setText(username);
        ((EditText) login.findViewById(R.id.denglu_password)).setText(password);
        login.findViewById(R.id.denglu_button).performClick();
        return login;
    }

    @Test
    public void rightPasswordLoadsTheAccountAndOpensHome() throws Exception {
        LoginAct login = loginWith("13800000002", "123456");

        // A successful login passes through the data-preparation screen before reaching home, and
        // each screen is reached from the one before it.
        PrepareDataNewAct prepare = next(login, PrepareDataNewAct.class);
        MainActivity main = next(prepare, MainActivity.class);

        assertTrue(Spf4RefreshUtils.getJwt(main).startsWith("Bearer "));
        // Loading the account fills the local database: two user rows, one class row and no child
        // rows for this account.
        assertEquals(2, new UserNewDao().queryAll().size());
        assertEquals(1, new ClassNewDao().queryAll().size());
        assertEquals(0, new ChildrenNewDao().queryAll().size());
    }

    @Test
    public void wrongPasswordShowsTheDialogAndStays() throws Exception {
        LoginAct login = loginWith("13800000002", "wrong");

        // The dialog appears only after the backend answers, so the wait polls until the latest
        // dialog is showing and its views hold the wrong-credentials message.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您输入的帐户或密码不正确"));
        // Null means the failed login started no activity, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
