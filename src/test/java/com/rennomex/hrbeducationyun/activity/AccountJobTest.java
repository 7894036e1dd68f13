/*
 * Exercises the account journeys end to end under Robolectric. Each test gets its backend in
 * @Before, drives real activities by clicking views and typing into fields, and follows screen
 * changes with AppRun.next. It then checks both the UI (dialogs, toasts, texts) and the records in
 * the backend's lists. The helpers at the bottom type, tap by visible text, wait for dialogs, read
 * sent SMS codes from the smsCodes list, and build picture files for the QR scan flow. Tests that
 * start the SMS button's countdown stop it at the end, so no timer thread runs on into the next
 * test.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The launcher (guide, splash ad), register, reset and change the password,
 * switch identity, refresh and log out, confirm a PC login by scanning its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * The URL the ad screen must open in WwwNoCloseAct's web view. It is compared with the last
     * URL the WebView shadow loaded.
     */
    private static final String AD_LINK = "http://127.0.0.1:18089/files/ad-page.html";
    /**
     * Kept so that tests can read and edit the backend's lists (users, smsCodes, splashAds,
     * schools, pcLogins) directly.
     */
    private Backend backend;

    /**
     * Runs before every test and stores the backend that AppRun.backend returns. The checks and
     * edits that follow all go through this field.
     */
    @Before
    public void backend() {
        backend = AppRun.backend();
    }


    @Test
    public void firstStartShowsTheGuideOnceThenLogin() throws Exception {
        GuideActivity guide = next(Robolectric.buildActivity(SplashAct.class).setup().get(), GuideActivity.class);
        BGABanner banner = guide.findViewById(R.id.banner_guide_foreground);
        // Moves to the last guide page before tapping enter, as a user would.
        banner.setCurrentItem(banner.getItemCount() - 1);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        next(guide, LoginAct.class);
        // The guide finishes itself once it hands over to login.
        assertTrue(guide.isFinishing());

        // A second launch goes straight to LoginAct, which shows the guide appears only on the
        // first run.
        next(Robolectric.buildActivity(SplashAct.class).setup().get(), LoginAct.class);
    }

    @Test
    public void loggedInStartShowsTheAdCountsDownToHomeAndOpensTheAdLink() throws Exception {
        loginAs("13800000001");
        // After a login, marking the first run as done makes the splash choose the ad screen
        // instead of the guide or the login.
        SpfUpdateUtils.putIsFirst(app(), false);

        AdvertisingPagesAct ad = next(Robolectric.buildActivity(SplashAct.class).setup().get(), AdvertisingPagesAct.class);
        // After one second of the countdown no screen has started. After two more seconds, three
        // in all, the ad screen opens MainActivity and its counter reads 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(ad, MainActivity.class);
        assertEquals("0", ((TextView) ad.findViewById(R.id.time)).getText().toString());

        // A new launch that taps the ad instead of waiting.
        ad = next(Robolectric.buildActivity(SplashAct.class).setup().get(), AdvertisingPagesAct.class);
        ad.findViewById(R.id.ad_page).performClick();
        WwwNoCloseAct web = next(ad, WwwNoCloseAct.class);
        assertEquals(AD_LINK, shadowOf((WebView) web.findViewById(R.id.www_webview)).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("哈尔滨市教育云"));

        // 没有广告时直接进主界面
        backend.list("splashAds").remove(0);
        next(Robolectric.buildActivity(SplashAct.class).setup().get(), MainActivity.class);
    }

    @Test
    public void settingsReplayTheGuide() throws Exception {
        MySetAct set = mySet(loginAs("13800000004"));
        // Marks the first run as done before the replay, so the guide opened from settings is not
        // the first-run guide.
        SpfUpdateUtils.putIsFirst(app(), false);
        set.findViewById(R.id.guide_layout_my_fragment).performClick();
        GuideActivity guide = next(set, GuideActivity.class);
        // The extra "set" tells the guide it was opened from settings. The guide has three banner
        // pages.
        assertTrue(guide.getIntent().getBooleanExtra("set", false));
        assertEquals(3, ((BGABanner) guide.findViewById(R.id.banner_guide_foreground)).getItemCount());
    }


    @Test
    public void registerWithTheSmsCodeLogsInAndAsksToLinkASchool() throws Exception {
        SignInActivity sign = signIn();
        // Opens the agreement screen and idles. The test then goes on filling the form on the
        // sign-in screen, which stays its target.
        sign.findViewById(R.id.tv_i_agreement).performClick();
        next(sign, AgreementAct.class);
        idle();

        type(sign, R.id.sign_phoneNum, "13900000009");
        // Asking for a code makes the backend add an entry to smsCodes. smsCode waits for that
        // entry and returns its code.
        sign.findViewById(R.id.btn_sign_authCode).performClick();
        type(sign, R.id.sign_authCode, smsCode("13900000009"));
        type(sign, R.id.sign_password, "abc123");
        type(sign, R.id.edt_real_name, "孙新生");
        type(sign, R.id.edt_passport, "230102199001011234");
        // Lets the main-thread work queued by typing and by the code request run before the form
        // is submitted.
        idle();
        sign.findViewById(R.id.btn_submit_info).performClick();

        PerfectInfoNewAct perfect = next(sign, PerfectInfoNewAct.class);
        JsonObject user = user("13900000009");
        assertEquals("孙新生", user.get("nickname").getAsString());
        // A new account has no identities, which is why registration leads to PerfectInfoNewAct to
        // link a school.
        assertEquals(0, user.getAsJsonArray("identities").size());
        assertEquals("13900000009", Spf4RefreshUtils.getUsername(perfect));
        // The stored token starts with the 7-character prefix "Bearer ", so it is kept ready to
        // use as an Authorization header value.
        assertEquals("Bearer ", Spf4RefreshUtils.getJwt(perfect).substring(0, 7));
        sign.stopCallTimer(); // as onStop does: no countdown thread runs on into the next test
    }

    @Test
    public void registerMistakesShowTheScreensMessage() throws Exception {
        SignInActivity sign = signIn();
        // 没填手机号：不发验证码
        sign.findViewById(R.id.btn_sign_authCode).performClick();
        idle();
        // With no phone number typed, no code request reaches the backend, so smsCodes stays
        // empty.
        assertEquals(0, backend.list("smsCodes").size());

        // 已注册的手机号
        type(sign, R.id.sign_phoneNum, "13800000001");
        sign.findViewById(R.id.btn_sign_authCode).performClick();
        dialogSays("您所填写的手机号已被注册");

        // 没填验证码：不提交
        int users = backend.list("users").size();
        type(sign, R.id.sign_phoneNum, "13900000008");
        type(sign, R.id.sign_password, "abc123");
        type(sign, R.id.edt_real_name, "孙新生");
        type(sign, R.id.edt_passport, "230102199001011234");
        // Clears the dialog record, so dialogSays cannot match the dialog from the step before.
        ShadowDialog.reset();
        sign.findViewById(R.id.btn_submit_info).performClick();
        dialogSays("您填写的注册信息错误");

        // 验证码不对
        sign.findViewById(R.id.btn_sign_authCode).performClick();
        // Types a code that surely differs from the one sent: if the real code happens to be
        // 000000, 111111 is typed instead.
        type(sign, R.id.sign_authCode, "000000".equals(smsCode("13900000008")) ? "111111" : "000000");
        ShadowDialog.reset();
        // Lets the code request finish before submitting, so the only thing wrong with the form is
        // the code.
        idle();
        sign.findViewById(R.id.btn_submit_info).performClick();
        dialogSays("您填写的注册信息错误");
        // Neither rejected submit created a user or started a screen.
        assertEquals(users, backend.list("users").size());
        assertNull(shadowOf(sign).getNextStartedActivity());
        sign.stopCallTimer();
    }


    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Built directly, because only the link from login to the reset screen is under test here.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.forget_pwd_sing_in).performClick();
        ForgetPwdNewAct forget = next(login, ForgetPwdNewAct.class);
        type(forget, R.id.phoneNum_forget_pwd, "13800000001");
        forget.findViewById(R.id.authCode_btn_forget_pwd).performClick();
        type(forget, R.id.authCode_forget_pwd, smsCode("13800000001"));
        type(forget, R.id.denglu_password, "abc789");
        idle();
        forget.findViewById(R.id.btn_save_forget_pwd).performClick();
        // The reset screen finishes after a successful save, and by then the backend holds the new
        // password.
        until(forget::isFinishing);
        assertEquals("abc789", user("13800000001").get("password").getAsString());

        // The old password now brings the wrong-credentials dialog, and the new one gets through
        // to PrepareDataNewAct.
        login(login, "13800000001", "123456");
        dialogSays("您输入的帐户或密码不正确");
        login(login, "13800000001", "abc789");
        next(login, PrepareDataNewAct.class);
        forget.stopCallTimer();
    }

    @Test
    public void resetMistakesShowTheScreensMessage() throws Exception {
        ForgetPwdNewAct forget = Robolectric.buildActivity(ForgetPwdNewAct.class).setup().get();
        type(forget, R.id.phoneNum_forget_pwd, "13900000007");
        forget.findViewById(R.id.authCode_btn_forget_pwd).performClick();
        // A number with no account gets an error dialog, and no code is stored.
        dialogSays("您所填写的手机号有误");
        assertEquals(0, backend.list("smsCodes").size());

        // 没填验证码：不提交
        type(forget, R.id.phoneNum_forget_pwd, "13800000001");
        type(forget, R.id.denglu_password, "abc789");
        ShadowDialog.reset();
        idle();
        // Submitting without a code is refused locally with the reset form's error dialog.
        forget.findViewById(R.id.btn_save_forget_pwd).performClick();
        dialogSays("您填写的找回密码信息错误");

        // 验证码不对
        forget.findViewById(R.id.authCode_btn_forget_pwd).performClick();
        // A real code is requested first, so the mismatch is the only fault in the form.
        String code = smsCode("13800000001");
        type(forget, R.id.authCode_forget_pwd, "000000".equals(code) ? "111111" : "000000");
        ShadowDialog.reset();
        idle();
        forget.findViewById(R.id.btn_save_forget_pwd).performClick();
        dialogSays("您填写的找回密码信息错误");
        // The password is unchanged, and the form stays open for another try.
        assertEquals("123456", user("13800000001").get("password").getAsString());
        assertFalse(forget.isFinishing());
        forget.stopCallTimer();
    }

    @Test
    public void passwordIsChangedFromTheSettings() throws Exception {
        MySetAct set = mySet(loginAs("13800000001"));
        set.findViewById(R.id.change_pwd_account).performClick();
        // The change-password row first shows a dialog that asks for the current password. Its
        // first EditText is filled, and the confirm text is tapped.
        Dialog check = ShadowDialog.getLatestDialog();
        first(check.getWindow().getDecorView(), EditText.class).setText("123456");
        tap(check.getWindow().getDecorView(), "确定");

        SetChangePasswordAct change = next(set, SetChangePasswordAct.class);
        type(change, R.id.change_newpassword, "654321");
        type(change, R.id.change_twopassword, "654321");
        change.findViewById(R.id.title_right).performClick();
        // A successful change sends the user back to LoginAct with a toast, so the next login must
        // use the new password.
        LoginAct login = next(change, LoginAct.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", user("13800000001").get("password").getAsString());

        login(login, "13800000001", "654321");
        next(login, PrepareDataNewAct.class);
    }

    @Test
    public void changeMistakesShowTheScreensMessage() throws Exception {
        MySetAct set = mySet(loginAs("13800000001"));
        set.findViewById(R.id.change_pwd_account).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        EditText old = first(check.getWindow().getDecorView(), EditText.class);
        old.setText("111111");
        tap(check.getWindow().getDecorView(), "确定");
        // A wrong old password shows a toast, keeps the dialog open and starts no screen.
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());
        assertNull(shadowOf(set).getNextStartedActivity());

        old.setText("123456");
        tap(check.getWindow().getDecorView(), "确定");
        SetChangePasswordAct change = next(set, SetChangePasswordAct.class);
        type(change, R.id.change_newpassword, "654321");
        type(change, R.id.change_twopassword, "654322");
        change.findViewById(R.id.title_right).performClick();
        // Entries that do not match, and a 4-character password, are both rejected locally with
        // toasts. The new password must be 6 to 16 characters long.
        assertEquals(app().getString(R.string.input_not_same), ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_newpassword, "6543");
        type(change, R.id.change_twopassword, "6543");
        change.findViewById(R.id.title_right).performClick();
        assertEquals("密码在6-16个字符", ShadowToast.getTextOfLatestToast());
        // Idling lets any request that was sent finish before the stored password is checked to be
        // unchanged.
        idle();
        assertEquals("123456", user("13800000001").get("password").getAsString());
        assertNull(shadowOf(change).getNextStartedActivity());
    }


    @Test
    public void schoolAdminSwitchesToTheOtherIdentity() throws Exception {
        MainActivity main = loginAs("13800000002");
        TextView name = main.findViewById(R.id.name);
        TextView school = main.findViewById(R.id.schoolNick);
        View frame = main.findViewById(R.id.shouye_change_frame);
        // The greeting and the school line show the identity currently chosen.
        assertEquals("李校长校管 , 您好", name.getText().toString());
        assertEquals("哈尔滨市第一中学", school.getText().toString());

        // 打开下拉框又点空白处：收起，身份不变
        main.findViewById(R.id.schoolNick_img).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        frame.performClick();
        assertEquals(View.GONE, frame.getVisibility());
        // Dismissing the drop-down leaves the saved role as the school admin's.
        assertEquals("ROLE_SCH_ADMIN", Spf4RefreshUtils.getRoleId(main));

        main.findViewById(R.id.schoolNick_img).performClick();
        ListView identities = main.findViewById(R.id.shouye_change_lv);
        // Row 1 of the identity list is the teacher identity. Its JWT is read before the click so
        // it can be compared afterwards.
        UserNewRespModel teacher = (UserNewRespModel) identities.getItemAtPosition(1);
        // performItemClick with a null view still runs the list's item listener for position 1, as
        // a tap would.
        identities.performItemClick(null, 1, 1);

        assertEquals("李校长教师 , 您好", name.getText().toString());
        assertEquals("哈尔滨市第一中学", school.getText().toString());
        assertEquals(View.GONE, frame.getVisibility());
        // Switching replaces the saved token, role and school, and rebuilds the home grid from the
        // teacher's module id array.
        assertEquals("Bearer " + teacher.getJwt(), Spf4RefreshUtils.getJwt(main));
        assertEquals("ROLE_TEACHER", Spf4RefreshUtils.getRoleId(main));
        assertEquals("s1", Spf4RefreshUtils.getSchoolId(main));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.shouye_model_id_teacher)),
                moduleIds(main));
    }


    @Test
    public void refreshReloadsTheAccountData() throws Exception {
        MainActivity main = loginAs("13800000001");
        // Renames the first school in the backend. The refreshed home screen can show the new name
        // only if the data was really reloaded.
        backend.list("schools").get(0).getAsJsonObject().addProperty("name", "哈尔滨市第一中学南校区");
        MySetAct set = mySet(main);
        set.findViewById(R.id.refresh_my_set).performClick();

        PrepareDataNewAct prepare = next(set, PrepareDataNewAct.class);
        // isRefresh marks PrepareDataNewAct as started by a refresh rather than by a login.
        assertTrue(prepare.getIntent().getBooleanExtra("isRefresh", false));
        MainActivity again = next(prepare, MainActivity.class);
        until(() -> true);
        assertEquals("哈尔滨市第一中学南校区", ((TextView) again.findViewById(R.id.schoolNick)).getText().toString());
        // The old MainActivity is finished, so only the reloaded one remains.
        assertTrue(main.isFinishing());
    }

    @Test
    public void quitAsksThenSignsOutAndClearsEverything() throws Exception {
        MainActivity main = loginAs("13800000004");
        MySetAct set = mySet(main);
        // Push tags are set once the user is logged in, and logging out must clear them.
        assertFalse(pushTags().isEmpty());

        // 取消：什么也不清
        set.findViewById(R.id.quit_my_set).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.quxiao).performClick();
        assertFalse(quit.isShowing());
        // Cancelling leaves the saved token in place.
        assertFalse(Spf4RefreshUtils.getJwt(set).isEmpty());

        set.findViewById(R.id.quit_my_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit).performClick();
        next(set, LoginAct.class);
        // The clearing of the tags is waited for rather than asserted at once.
        until(() -> pushTags().isEmpty());
        assertEquals("", Spf4RefreshUtils.getJwt(set));
        assertEquals("", Spf4RefreshUtils.getUsername(set));
        // The local identity table is emptied as well.
        assertEquals(0, new UserNewDao().queryAll().size());
        assertTrue(main.isFinishing());
    }


    @Test
    public void scanningThePcCodeConfirmsTheLogin() throws Exception {
        MainActivity main = loginAs("13800000001");
        // Scans a picture of a QR code that holds a code found in the backend's pcLogins.
        ResultsAct results = scan(main, qrPicture("HRBEDU-PC-LOGIN-7f3a9c"));
        assertEquals("即将在电脑上登录“哈尔滨市教育云”", ((TextView) results.findViewById(R.id.tv_result)).getText().toString());
        results.findViewById(R.id.result_bt).performClick();
        until(results::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // ResultsAct finishes with result code 1001 after a confirmed login, and the backend
        // records u1 as the user who confirmed it.
        assertEquals(1001, shadowOf(results).getResultCode());
        assertEquals("u1", pcLogin("HRBEDU-PC-LOGIN-7f3a9c").get("confirmedBy").getAsString());

        // 已用过的码
        results = scan(main, qrPicture("HRBEDU-PC-LOGIN-2b8e41"));
        results.findViewById(R.id.result_bt).performClick();
        until(results::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The backend already shows this code as confirmed by u4, so confirming fails and
        // confirmedBy stays unchanged.
        assertEquals("u4", pcLogin("HRBEDU-PC-LOGIN-2b8e41").get("confirmedBy").getAsString());

        // 图里没有二维码：不能确认
        results = scan(main, picture(new int[64 * 64], 64));
        assertEquals("扫码失败，请重新扫描", ((TextView) results.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.GONE, results.findViewById(R.id.result_bt).getVisibility());
    }

    // helpers -----------------------------------------------------------------------------------

    private static Context app() {
        // The Robolectric application, used for preferences, resources and the cache directory.
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs everything now due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void login(LoginAct login, String username, String password) {
        type(login, R.id.denglu_name, username);
        type(login, R.id.denglu_password, password);
        // Resets dialogs before clicking, so a later dialogSays matches only the dialog this login
        // raises.
        ShadowDialog.reset();
        login.findViewById(R.id.denglu_button).performClick();
    }

    private static SignInActivity signIn() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.denglu_sign_in).performClick();
        // The sign-up link on the login screen leads to SignInActivity.
        return next(login, SignInActivity.class);
    }

    /** The Me tab's settings row → MySetAct. */
    private static MySetAct mySet(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_wode).performClick();
        // The Me tab's fragment adds its views after the tab is chosen, and findViewById returns
        // null until then.
        until(() -> main.findViewById(R.id.setting_layout_my_fragment) != null);
        main.findViewById(R.id.setting_layout_my_fragment).performClick();
        return next(main, MySetAct.class);
    }

    /** The code the stand-in "sent" to the phone (it also prints it). */
    private String smsCode(String mobile) throws Exception {
        // A one-element array lets the lambda store the code it finds.
        String[] code = new String[1];
        until(() -> {
            // Walks every entry for the mobile, and the last match wins. After a resend, the
            // newest code is returned.
            for (JsonElement e : backend.list("smsCodes")) {
                if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                    code[0] = e.getAsJsonObject().get("code").getAsString();
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private JsonObject user(String username) {
        return find("users", "username", username);
    }

    private JsonObject pcLogin(String qrcode) {
        return find("pcLogins", "qrcode", qrcode);
    }

    /**
     * Linear scan of a backend list that returns the first record whose field equals the value, or
     * null when none does.
     */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : backend.list(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void dialogSays(String message) throws Exception {
        // Waits until the latest dialog is showing and its texts contain the message, then
        // dismisses it so the next check starts clean. A dialog from an earlier step that is still
        // showing could also match, which is why callers reset ShadowDialog first.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void tap(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            // Clicks the first TextView, in depth-first order, whose text equals the given text
            // exactly. contentEquals compares the CharSequence directly. The test fails if nothing
            // matches.
            if (text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // The first match in parent-before-children order. It throws when there is no match.
        return all(root, type).get(0);
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Adds root before its children and walks the children in index order. Hidden views are
        // included too.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static List<String> moduleIds(MainActivity main) {
        // Reads the module ids of the home grid's items in position order, for comparing with a
        // resource array.
        AdapterView<?> grid = main.findViewById(R.id.model_first_fragment);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            ids.add(((AppModuleModel) grid.getItemAtPosition(i)).getModuleId());
        }
        return ids;
    }

    private java.util.Set<String> pushTags() {
        // The tags set is read from the application's private preferences. An empty set comes back
        // when nothing is stored.
        return app().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getStringSet("tags", new java.util.HashSet<>());
    }

    /** Home's scan button (the camera check goes through the camera shadow) → ScanAct → the picked picture → ResultsAct. */
    private ResultsAct scan(MainActivity main, File picture) throws Exception {
        main.findViewById(R.id.main_tab_shouye).performClick();
        idle();
        // Registers a camera with the shadow, so the camera check passes and ScanAct opens.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        main.findViewById(R.id.rel_saomiao).performClick();
        ScanAct scan = next(main, ScanAct.class);
        scan.findViewById(R.id.bt_scan_pick).performClick();
        // The pick button starts a GET_CONTENT request. The test answers it with the file's Uri,
        // as a gallery would.
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return next(scan, ResultsAct.class);
    }

    /** The QR picture of the code, made with ZXing as the PC shows it. */
    private File qrPicture(String code) throws Exception {
        // Encodes the code into a 240×240 matrix scaled to the picture's pixel size.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // matrix.get takes x and then y. Each dark module becomes opaque black and each
                // light one opaque white, stored row by row at index y*240+x.
                pixels[y * 240 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return picture(pixels, 240);
    }

    private File picture(int[] pixels, int size) throws Exception {
        // Written into the app's cache directory, which the app can read through the file Uri.
        File file = File.createTempFile("picked", ".png", app().getCacheDir());
        // TYPE_INT_RGB ignores the alpha byte, so 0 and 0xFF000000 both come out black.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // setRGB reads the array with a scan size equal to size, so pixels must hold size*size
        // values in row order.
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ImageIO.write(image, "png", file);
        return file;
    }
}
