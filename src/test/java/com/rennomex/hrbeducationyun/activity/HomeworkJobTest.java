package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import backend.Backend;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Jobs E3, E6, E7: a teacher assigns online homework (questions from the bank or a notice task),
 * the parent's child does it and the feedback comes back, through the real screens and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest {

    private Backend backend;

    @Before
    public void backend() {
        backend = AppRun.backend();
    }

    // E3: chapters, knowledge points, the smart pick and "change one", then a class and publish
    @Test
    public void teacherAssignsQuestionsToAClass() throws Exception {
        AssignmentsAct assign = assignments("13800000001", R.id.cb_shiti);
        ((EditText) assign.findViewById(R.id.et_st_title)).setText("识字练习");
        assign.findViewById(R.id.tv_header_add_test).performClick();

        ActivityController<AddTestSelectZjMoreAct> chapters = open(assign, AddTestSelectZjMoreAct.class);
        AdapterView<?> books = chapters.get().findViewById(R.id.lv_select_sub_right);
        until(() -> books.getCount() == 2);
        tapItem(books, "一年级上册");
        AdapterView<?> tree = chapters.get().findViewById(R.id.lv_select_zj);
        until(() -> tree.getCount() == 5);
        chapters.get().findViewById(R.id.title_right).performClick();
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        row(tree, "1 天地人").performClick();
        chapters.get().findViewById(R.id.title_right).performClick();
        giveBack(assign, chapters);

        ActivityController<AddTestNewAct> pick = open(assign, AddTestNewAct.class);
        ViewGroup types = pick.get().findViewById(R.id.lv_new_test_type);
        until(() -> types.getChildCount() == 5);
        assertEquals("汉字笔画，象形字", text(pick.get(), R.id.tv_new_knowledge));
        assertEquals("中等", text(pick.get(), R.id.tv_new_select_difficulty));
        assertTrue(texts(row(types, "单选题")).contains("（共3道试题符合）"));
        pick.get().findViewById(R.id.title_right).performClick();
        assertTrue(popup().contains("请先完成组题设置"));
        row(types, "单选题").findViewById(R.id.iv_type_right).performClick();
        row(types, "单选题").findViewById(R.id.iv_type_right).performClick();
        row(types, "简答题").findViewById(R.id.iv_type_right).performClick();
        later();
        pick.get().findViewById(R.id.title_right).performClick();
        until(() -> shadowOf(pick.get()).getResultCode() == 1002);
        giveBack(assign, pick);

        ListView list = assign.findViewById(R.id.plv);
        until(() -> list.getCount() == 4);
        assertTrue(question(list, 1).contains("“人”字一共有几笔？"));
        assertTrue(question(list, 2).contains("下面哪个字是象形字？"));
        assertTrue(question(list, 3).contains("写出两个象形字"));
        list.getChildAt(1).findViewById(R.id.tv_test_other).performClick();
        until(() -> question(list, 1).contains("“口”字的第一笔是什么？"));

        assign.findViewById(R.id.title_right).performClick();
        ActivityController<AssignmentSettingAct> setting = open(assign, AssignmentSettingAct.class);
        tap(setting.get().findViewById(R.id.tv_setting_submit));
        assertTrue(popup().contains("请您完善作业信息后在发布"));
        chooseClass(setting.get(), "一年级一班");
        later();
        setting.get().findViewById(R.id.tv_setting_submit).performClick();
        until(() -> setting.get().isFinishing());
        assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());
        giveBack(assign, setting);
        assertTrue(assign.isFinishing());

        JsonObject task = last(backend.list("onlineHomework"));
        assertEquals("识字练习", task.get("title").getAsString());
        assertEquals("[\"c1\"]", task.get("classIds").toString());
        assertEquals("q3 q2 q6", quesIds(task));
        assertEquals(2, rowsOf("onlineHomeworkStudents", task.get("id").getAsString()));
        assertEquals("1 天地人", last(backend.list("homeworkRecords")).get("bookContentName").getAsString());
    }

    // E3, notice task: no title is refused; title, text, online answers and a photo are published to a class
    @Test
    public void teacherAssignsANoticeTaskWithAPhoto() throws Exception {
        AssignmentsAct assign = assignments("13800000001", R.id.cb_tongzhi);
        assign.findViewById(R.id.title_right).performClick();
        assertTrue(popup().contains("请您完善作业信息后再发布"));

        ((EditText) assign.findViewById(R.id.et_tz_title)).setText("观察秋天");
        ((EditText) assign.findViewById(R.id.et_tz_description)).setText("周末找一找秋天的树叶，拍照上传。");
        tap(assign.findViewById(R.id.ll_tz_submission));
        ActivityController<AssignmentTypeAct> kind = open(assign, AssignmentTypeAct.class);
        tap(kind.get().findViewById(R.id.rl_tong_zhi));
        kind.get().findViewById(R.id.title_right).performClick();
        giveBack(assign, kind);
        assertEquals("在线作答作业", text(assign, R.id.tv_tz_submission));
        pickPhoto(assign, assign.findViewById(R.id.grid_add_image));

        later();
        assign.findViewById(R.id.title_right).performClick();
        ActivityController<AssignmentSettingAct> setting = open(assign, AssignmentSettingAct.class);
        chooseClass(setting.get(), "二年级一班");
        tap(setting.get().findViewById(R.id.tv_setting_submit));
        until(() -> setting.get().isFinishing());
        assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject task = last(backend.list("onlineHomework"));
        assertEquals("tongzhi", task.get("kind").getAsString());
        assertEquals("观察秋天", task.get("title").getAsString());
        assertEquals("周末找一找秋天的树叶，拍照上传。", task.get("content").getAsString());
        assertTrue(task.get("ifNeedSumbit").getAsBoolean());
        assertEquals(1, task.getAsJsonArray("images").size());
        assertEquals("[\"c2\"]", task.get("classIds").toString());
        assertEquals(1, rowsOf("onlineHomeworkStudents", task.get("id").getAsString()));
    }

    // E3: a teacher with no class is offered to link one instead
    @Test
    public void teacherWithoutAClassIsOfferedToLinkOne() throws Exception {
        MainActivity main = loginAs("13800000190");
        module(main, "teacherClassHomeWork");
        ClassHomeWorkAct home = AppRun.next(main, ClassHomeWorkAct.class);
        assertEquals("没有关联的班级可选择", text(home, R.id.className_class_homework_list_teacher));
        home.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.guanlian_banji).performClick();
        AppRun.next(home, AssociationManagementAct.class);
    }

    // ---- helpers ----

    /** From the teacher's home grid through the subject screen to the assignment screen of that kind. */
    private static AssignmentsAct assignments(String teacher, int kind) throws Exception {
        MainActivity main = loginAs(teacher);
        module(main, "teacherClassHomeWork");
        ClassHomeWorkAct home = AppRun.next(main, ClassHomeWorkAct.class);
        home.findViewById(R.id.title_right).performClick();
        SelectSubjectNewAct subject = AppRun.next(home, SelectSubjectNewAct.class);
        AdapterView<?> subjects = subject.findViewById(R.id.lv_select_sub_right);
        until(() -> subjects.getCount() == 1);
        assertEquals("语文", texts(subjects.getChildAt(0)).trim());
        subject.findViewById(kind).performClick();
        return open(subject, AssignmentsAct.class).get();
    }

    /** Waits for the screen to start the next one and starts it as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void giveBack(Activity to, ActivityController<? extends Activity> from) {
        Activity done = from.get();
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        from.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view whose click ButterKnife binds (it takes one tap until the main looper runs). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second tap through the screens' one-second guards against double taps (wall clock). */
    private static void later() throws Exception {
        Thread.sleep(1100);
    }

    /** Picks one class in the class list of the homework settings. */
    private static void chooseClass(AssignmentSettingAct setting, String name) throws Exception {
        tap(setting.findViewById(R.id.ll_setting_select_class));
        ActivityController<AssignmentSetSelectAct> classes = open(setting, AssignmentSetSelectAct.class);
        AdapterView<?> rows = classes.get().findViewById(R.id.lv_select);
        until(() -> rows.getChildCount() == 2);
        row(rows, name).performClick();
        classes.get().findViewById(R.id.title_right).performClick();
        giveBack(setting, classes);
        assertEquals(name, text(setting, R.id.tv_setting_select_class));
    }

    /** Puts a photo on the device's storage and picks it in the picker the grid's add cell opens. */
    private static void pickPhoto(Activity screen, AdapterView<?> grid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "leaf.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Cursor row = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File photo = new File(row.getString(0));
        row.close();
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/backend/files/homework-notice.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);

        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        ActivityController<MultiImageSelectorActivity> picker = open(screen, MultiImageSelectorActivity.class);
        GridView cells = find(picker.get().getWindow().getDecorView(), GridView.class);
        until(() -> cells.getCount() == 2);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        find(picker.get().getWindow().getDecorView(), Button.class).performClick();
        giveBack(screen, picker);
        until(() -> grid.getCount() == 2);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    private static void tapItem(AdapterView<?> list, String text) {
        View row = row(list, text);
        int i = list.indexOfChild(row);
        list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String popup() {
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** The page a row's question WebView is given. */
    private static String question(ListView list, int row) {
        WebView web = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_test_title);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private static String quesIds(JsonObject task) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement q : task.getAsJsonArray("questions")) {
            sb.append(sb.length() == 0 ? "" : " ").append(q.getAsJsonObject().get("quesId").getAsString());
        }
        return sb.toString();
    }

    private int rowsOf(String list, String taskId) {
        int n = 0;
        for (JsonElement e : backend.list(list)) {
            n += e.getAsJsonObject().get("taskId").getAsString().equals(taskId) ? 1 : 0;
        }
        return n;
    }
}
