/*
 * Robolectric tests drive the app's "me" tab end to end against a local backend, checking both
 * what the screens show and what the backend's lists hold afterwards. Each test logs in through
 * AppRun, opens the tab with meTab, and walks into child screens by clicking and then taking the
 * started screen with next. Most steps are asynchronous, so a click is followed by polling with
 * until for the expected text or toast rather than by a direct assertion. Results pass back to a
 * parent screen only through giveBack, and a test that seeds or prunes backend lists must do so
 * before it logs in.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.text;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.service.UpdateService;
import com.rennomex.hrbeducationyun.utils.SpfUpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import backend.Backend;

/** From the "me" tab: my zone and my lists, my profile, settings and the app update. */
@RunWith(RobolectricTestRunner.class)
public class MyJobTest {

    /**
     * Backend whose named lists ("users", "miaozhao", "appVersions", ...) the tests read and edit
     * directly as JSON arrays.
     */
    private Backend backend;

    @Before
    public void backend() {
        // Runs before each test, so every test method works on the backend AppRun hands back at
        // that time.
        backend = AppRun.backend();
    }

    /** Logs in and opens the "me" tab (我的); gives its view once the zone has come in. */
    private static View meTab(MainActivity main, String nick) throws Exception {
        // The fragment tagged "tab3" and its view appear only after the click is processed, so
        // both are polled for before the view is read.
        main.findViewById(R.id.main_tab_wode).performClick();
        until(() -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // Waiting for the expected nickname is what tells callers the zone's answer has arrived; a
        // stale or different nickname keeps the wait polling.
        until(() -> nick.equals(((TextView) tab.findViewById(R.id.name_my_fragment)).getText().toString()));
        return tab;
    }

    /** The value a row of the tab shows ("" when the row hides it). */
    private static String value(View tab, int row) {
        TextView content = tab.findViewById(row).findViewById(R.id.content_text_set);
        // Rows hide their number instead of showing zero, so a hidden content view maps to "",
        // which the zero-count test relies on.
        return content.getVisibility() == View.VISIBLE ? content.getText().toString() : "";
    }

    /** A list screen's rows, once they show the expected text. */
    private static RecyclerView rows(Activity screen, String expected) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler).findViewById(R.id.recyclerView);
        until(() -> {
            // Robolectric runs no layout pass, so the list is measured and laid out by hand on
            // each poll; without it no rows are bound and texts or getChildAt would find nothing.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 6000);
            return texts(list).contains(expected);
        });
        return list;
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Pops the next recorded start from the shadow's queue, so each call consumes one start;
        // if nothing was started the null intent fails the test with an exception.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void giveBack(Activity to, Activity done) {
        // Robolectric does not route setResult back by itself; this passes the child's starting
        // intent, result code and result data to the parent's onActivityResult.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static void tap(View view, String toast) throws Exception {
        // Cleared first so a toast left over from an earlier step cannot satisfy the wait, which
        // compares only the latest toast's text.
        ShadowToast.reset();
        view.performClick();
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject user(String id) {
        // Linear search by id over the backend's users, used to confirm what a screen actually
        // saved; an unknown id fails with an AssertionError.
        for (JsonElement e : backend.list("users")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    private static JsonObject row(String json) {
        // Parses one JSON object literal so it can be appended to a backend list.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void zoneCountsMyTipsPraisesAndCommentsAndEachListOpensItsDetails() throws Exception {
        // a tip and a comment of 王老师 (u1) besides the seed's: tip m1, comments mc3 and yc2, praises of m3 and mc1
        backend.list("miaozhao").add(row("{\"id\":\"m2401\",\"knowId\":\"k2\",\"userId\":\"u1\",\"content\":\"提问后先让同桌讨论一分钟。\","
                + "\"images\":[],\"createdDate\":\"2026-03-07 10:00\"}"));
        backend.list("discoveryComments").add(row("{\"id\":\"mc2401\",\"targetId\":\"m2\",\"userId\":\"u1\",\"content\":\"书架放低一点更好。\","
                + "\"citeId\":\"\",\"createdDate\":\"2026-03-07 11:00\"}"));
        MainActivity main = AppRun.loginAs("13800000001");
        View tab = meTab(main, "王老师");
        // points: 2 tips (20), 3 comments (15), 2 praises given (4), 2 praises received on m1 (2)
        assertEquals("41", value(tab, R.id.my_point_layout_my_fragment));
        // With 41 points the level row shows Lv.2, and the badge is checked through the drawable
        // resource id the ImageView was created from.
        assertEquals("Lv.2", value(tab, R.id.my_level_layout_my_fragment));
        assertEquals(R.drawable.lv2, shadowOf(((ImageView) tab.findViewById(R.id.num_my_fragment)).getDrawable()).getCreatedFromResId());
        // Two tips are the seed's m1 plus the added m2401; the three comments are the seed's mc3
        // and yc2 plus the added mc2401.
        assertEquals("2", value(tab, R.id.miaozhao_layout_my_fragment));
        assertEquals("1", value(tab, R.id.praise_layout_my_fragment));
        assertEquals("3", value(tab, R.id.comment_layout_my_fragment));

        // 我的妙招: mine, newest first, each opening its details
        tab.findViewById(R.id.miaozhao_layout_my_fragment).performClick();
        MyMiaoZhaoAct mine = next(main, MyMiaoZhaoAct.class);
        // Waits on the text of the older tip m1, which ends up in the second row because the added
        // tip is newer.
        RecyclerView list = rows(mine, "每天睡前陪孩子读二十分钟绘本");
        assertEquals("我的妙招", text(mine, R.id.title_text));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("提问后先让同桌讨论一分钟。"));
        list.getChildAt(1).performClick();
        // Row 1 opening m1 through the "miaozhaoId" extra confirms the newest-first order.
        assertEquals("m1", started(mine, MiaoZhaoDetailsAct.class).getStringExtra("miaozhaoId"));
        // pulled to refresh, a row tapped before the answer opens nothing; the answer fills the list again
        AppRun.tapFirstRowWhileRefreshing(mine);
        rows(mine, "每天睡前陪孩子读二十分钟绘本");

        // 我的点赞: the tips I praised
        tab.findViewById(R.id.praise_layout_my_fragment).performClick();
        // The same screen class serves the praised list; only its title and rows tell the two
        // lists apart.
        MyMiaoZhaoAct praised = next(main, MyMiaoZhaoAct.class);
        list = rows(praised, "读完一本书后让孩子讲给家人听");
        assertEquals("我的点赞", text(praised, R.id.title_text));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("陈老师"));

        // 我的评论: newest first, quoting the tip or talk, opening the one commented on
        tab.findViewById(R.id.comment_layout_my_fragment).performClick();
        MyCommentListAct comments = next(main, MyCommentListAct.class);
        list = rows(comments, "谢谢家长的支持。");
        // Each row shows nickname, time, the comment, then the content of the tip or the title of
        // the talk it answers, in newest-first order.
        assertEquals("王老师\n2026-03-07 11:00\n书架放低一点更好。\n把书放在孩子够得着的地方，客厅里也放一个小书架。\n"
                + "王老师\n2026-03-06 07:30\n复述也能练表达。\n读完一本书后让孩子讲给家人听，复述能加深理解。\n"
                + "王老师\n2026-03-02 21:00\n谢谢家长的支持。\n家校沟通的艺术\n", texts(list));
        list.getChildAt(0).performClick();
        // A comment on a tip opens the tip's details, while the comment on talk y1 in row 2 opens
        // the talk screen with "yixihuaId".
        assertEquals("m2", started(comments, MiaoZhaoDetailsAct.class).getStringExtra("miaozhaoId"));
        list.getChildAt(2).performClick();
        assertEquals("y1", started(comments, YixihuaDetailAct.class).getStringExtra("yixihuaId"));
    }

    @Test
    public void aUserWithNoActivityHasLevelOneAndNoCounts() throws Exception {
        // A user with no seeded tips, comments or praises.
        View tab = meTab(AppRun.loginAs("13800000003"), "赵主任");
        assertEquals("Lv.1", value(tab, R.id.my_level_layout_my_fragment));
        assertEquals(R.drawable.lv1, shadowOf(((ImageView) tab.findViewById(R.id.num_my_fragment)).getDrawable()).getCreatedFromResId());
        // a count of 0 shows no number
        for (int row : new int[]{R.id.my_point_layout_my_fragment, R.id.miaozhao_layout_my_fragment,
                R.id.praise_layout_my_fragment, R.id.comment_layout_my_fragment}) {
            assertEquals("", value(tab, row));
        }
    }

    @Test
    public void nicknameChangeShowsOnTheTabAndStaysAfterANewLogin() throws Exception {
        MainActivity main = AppRun.loginAs("13800000001");
        View tab = meTab(main, "王老师");
        tab.findViewById(R.id.my_fragment).performClick();
        MyBasicInformationAct info = next(main, MyBasicInformationAct.class);
        // The profile fills its fields after a request, so it waits on the nickname before reading
        // birthday and gender.
        until(() -> text(info, R.id.tv_nick_basic_info).equals("王老师"));
        assertEquals("1988-05-12", text(info, R.id.tv_birthday_basic_info));
        assertEquals("女", text(info, R.id.tv_gender_basic_info));

        info.findViewById(R.id.layout_nick_basic_info).performClick();
        MyNameAct name = next(info, MyNameAct.class);
        assertEquals("王老师", ((EditText) name.findViewById(R.id.my_name)).getText().toString());
        // a character the screen rejects: its message, nothing sent
        ((EditText) name.findViewById(R.id.my_name)).setText("王老师!");
        tap(name.findViewById(R.id.title_right), "不能包含非法字符");
        // After the rejection the screen stays open, and the backend still holding the old
        // nickname shows nothing was sent.
        assertFalse(name.isFinishing());
        assertEquals("王老师", user("u1").get("nickname").getAsString());

        ((EditText) name.findViewById(R.id.my_name)).setText("王小美");
        tap(name.findViewById(R.id.title_right), "昵称修改成功");
        // A successful save closes the screen; the nickname appears on the profile only once its
        // result is handed back.
        assertTrue(name.isFinishing());
        giveBack(info, name);
        assertEquals("王小美", text(info, R.id.tv_nick_basic_info));
        assertEquals("王小美", user("u1").get("nickname").getAsString());

        // back on the tab: shown again it asks for the zone anew
        main.findViewById(R.id.main_tab_shouye).performClick();
        meTab(main, "王小美");
        // and after logging in again
        meTab(AppRun.loginAs("13800000001"), "王小美");
    }

    @Test
    public void profileTakesANewAvatarBirthdayAndGender() throws Exception {
        MainActivity main = AppRun.loginAs("13800000001");
        meTab(main, "王老师").findViewById(R.id.my_fragment).performClick();
        MyBasicInformationAct info = next(main, MyBasicInformationAct.class);
        until(() -> text(info, R.id.tv_gender_basic_info).equals("女"));

        info.findViewById(R.id.layout_gender_basic_info).performClick();
        ShadowToast.reset();
        // Item 0 of the gender dialog is picked; the toast is reset after the dialog opens so only
        // the save's toast counts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男", text(info, R.id.tv_gender_basic_info));
        assertEquals("男", user("u1").get("gender").getAsString());

        info.findViewById(R.id.layout_birthday_basic_info).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // it starts at the birthday shown
        assertEquals(1988, picker.getDatePicker().getYear());
        // DatePicker months are zero-based, so the picker starting at month index 4 shows the
        // fifth month; likewise index 0 set below is saved as month 01.
        assertEquals(4, picker.getDatePicker().getMonth());
        picker.updateDate(1990, 0, 2);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE), "生日修改成功");
        assertEquals("1990-01-02", text(info, R.id.tv_birthday_basic_info));
        assertEquals("1990-01-02", user("u1").get("birthday").getAsString());

        // a photo from the device's storage, picked in the photo picker, uploaded as the avatar
        File photo = AppRun.putPhoto("me.png", "tip-2.png");

        info.findViewById(R.id.layout_avatar_basic_info).performClick();
        me.nereo.multi_image_selector.MultiImageSelectorActivity selector =
                next(info, me.nereo.multi_image_selector.MultiImageSelectorActivity.class);
        // The photo selector's grid is found by walking its window's view tree rather than by an
        // id.
        GridView cells = find(selector.getWindow().getDecorView());
        until(() -> cells.getCount() == 2);
        // Picks the cell at position 1 of the two the grid shows.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        ShadowToast.reset();
        // Handing the selector's result back is what starts the upload; the toast was reset just
        // before so only the upload's message ends the wait.
        giveBack(info, selector);
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = user("u1").get("avatar").getAsString();
        // The saved avatar value is a path on the local server at Backend.PORT, and fetching it
        // must yield exactly the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read("http://127.0.0.1:" + Backend.PORT + "/" + avatar));
    }

    private static GridView find(View view) {
        // Depth-first search that returns the first GridView found, or null when the tree holds
        // none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            GridView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] read(String url) throws Exception {
        // The stream is closed by try-with-resources whether or not reading succeeds.
        try (InputStream in = new URL(url).openStream()) {
            return bytes(in);
        }
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // A blocking read returns -1 at the end of the stream, which ends the loop; each chunk is
        // copied only up to the n bytes actually read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Settings → 检查更新 as the user reaches it. */
    private static UpdateAct updateScreen() throws Exception {
        // Each call logs in afresh, so any backend edits a test makes beforehand are seen by the
        // version check.
        MainActivity main = AppRun.loginAs("13800000001");
        meTab(main, "王老师").findViewById(R.id.setting_layout_my_fragment).performClick();
        MySetAct set = next(main, MySetAct.class);
        set.findViewById(R.id.update_my_set).performClick();
        return next(set, UpdateAct.class);
    }

    @Test
    public void updateIsFoundDownloadedAndHandedToTheInstaller() throws Exception {
        UpdateAct update = updateScreen();
        // The version panel becomes visible only once the check finds a newer version.
        until(() -> update.findViewById(R.id.lin_update).getVisibility() == View.VISIBLE);
        assertEquals("最新版本：1.1", text(update, R.id.versionNum_update));
        assertEquals("1. 新增我的空间等级徽章\n2. 修复若干问题", text(update, R.id.info_update));

        tap(update.findViewById(R.id.down_update), "正在后台下载新版本");
        // The service start is only recorded by Robolectric, so the test takes its intent and runs
        // the service itself below.
        Intent service = shadowOf(update).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The update flag is set while the download runs and must be cleared once it ends.
        assertTrue(SpfUpdateUtils.isOpen(update));
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // The install screen is started from the application context, so that shadow is polled;
        // the one-slot array lets the lambda store the intent it found.
        until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is handed over as a content URI under the app's file-provider authority with
        // read permission granted, not as a file path.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.rennomex.hrbeducationyun.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider hands the installer the downloaded package: the stand-in's file
        byte[] apk = Files.readAllBytes(Paths.get("stubs/backend/files/hrbEduApp-1.1.apk"));
        // Querying the provider gives the name and size the installer would see, which must match
        // the served package file.
        try (Cursor file = update.getContentResolver().query(install[0].getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals("hrbEduApp.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The downloaded package is stored in the app's external files "Download" directory under
        // the fixed name hrbEduApp.apk.
        assertArrayEquals(apk, Files.readAllBytes(new File(update.getExternalFilesDir("Download"), "hrbEduApp.apk").toPath()));
        until(() -> !SpfUpdateUtils.isOpen(update));
    }

    @Test
    public void settingsSayWhenThereIsNoNewerVersionClearTheCacheAndOpenTheirScreens() throws Exception {
        // the stand-in has no version above the app's (versionCode 1)
        for (Iterator<JsonElement> it = backend.list("appVersions").iterator(); it.hasNext(); ) {
            // Removing through the iterator avoids a concurrent-modification failure while
            // dropping every version whose versionCode is above 1.
            if (it.next().getAsJsonObject().get("versionCode").getAsInt() > 1) {
                it.remove();
            }
        }
        UpdateAct update = updateScreen();
        // With no newer version the screen shows its message and keeps the version panel hidden.
        until(() -> text(update, R.id.msg_update).equals("当前版本1.0\n已是最新版本"));
        assertEquals(View.GONE, update.findViewById(R.id.lin_update).getVisibility());
        // without a network the download button only says so
        ConnectivityManager cm = (ConnectivityManager) update.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection, so the download button shows
        // its message and starts no service.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(update.findViewById(R.id.down_update), "网络连接失败，请检查网络设置");
        assertNull(shadowOf(update).getNextStartedService());

        // 通用设置: the cache's size, cleared
        MySetAct set = Robolectric.buildActivity(MySetAct.class).setup().get();
        File cached = new File(set.getExternalCacheDir(), "img/cover.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 2048 zero bytes into the external cache, which the cache screen reports as
            // 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        set.findViewById(R.id.common_my_set).performClick();
        TongYongAct common = next(set, TongYongAct.class);
        assertEquals("2.00KB", text(common, R.id.size_tongyong));
        common.findViewById(R.id.qingchu).performClick();
        // The confirmation dialog has its own qingchu button; tapping it deletes the cache, after
        // which the size reads 0.00B and the file is gone.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.qingchu), "清除成功！");
        assertEquals("0.00B", text(common, R.id.size_tongyong));
        assertFalse(cached.exists());

        set.findViewById(R.id.remind_my_set).performClick();
        // Only checks that the reminder row starts the reminder settings screen.
        next(set, RemindSetAct.class);
    }
}
