package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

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
        tap(setting.get().findViewById(R.id.ll_setting_select_class));
        ActivityController<AssignmentSetSelectAct> classes = open(setting.get(), AssignmentSetSelectAct.class);
        AdapterView<?> rows = classes.get().findViewById(R.id.lv_select);
        until(() -> rows.getChildCount() == 2);
        row(rows, "一年级一班").performClick();
        classes.get().findViewById(R.id.title_right).performClick();
        giveBack(setting.get(), classes);
        assertEquals("一年级一班", text(setting.get(), R.id.tv_setting_select_class));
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
