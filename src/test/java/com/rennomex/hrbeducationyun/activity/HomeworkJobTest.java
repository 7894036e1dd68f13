/*
 * Drives the homework screens end to end under Robolectric, by clicking real views and reading
 * back both what the screens show and what the Backend has stored. Each test logs in through
 * AppRun, clicks the view that should start the next screen, and takes that screen with `open` or
 * `AppRun.next`. It waits on asynchronous loads with `until`, then returns the screen's result to
 * its caller with `giveBack`, so screens are driven strictly in the order the app starts them. The
 * `backend` field is fetched again before every test and is read by the lookup helpers `student`,
 * `answer` and `rowsOf`. Two timing helpers exist: `tap` drains the main looper and `later` waits
 * out one-second tap guards.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.giveBack;
import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.open;
import static com.rennomex.hrbeducationyun.AppRun.text;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Backend;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * A teacher assigns online homework (questions from the bank or a notice task),
 * the parent's child does it and the feedback comes back, through the real screens and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest {

    /**
     * Instance field rather than static because `student`, `answer` and `rowsOf` read it; it holds
     * whatever `AppRun.backend()` returned for the current test.
     */
    private Backend backend;

    /**
     * Runs before every test, so each test reads the Backend as it stands for that run rather than
     * one kept from an earlier test.
     */
    @Before
    public void backend() {
        backend = AppRun.backend();
    }

    // Chapters, knowledge points, the smart pick and "change one", then a class and publish
    @Test
    public void teacherAssignsQuestionsToAClass() throws Exception {
        // The kind argument is the checkbox id that picks question-bank homework here, and notice
        // homework in the notice tests.
        AssignmentsAct assign = assignments("13800000001", R.id.cb_shiti);
        ((EditText) assign.findViewById(R.id.et_st_title)).setText("识字练习");
        assign.findViewById(R.id.tv_header_add_test).performClick();

        ActivityController<AddTestSelectZjMoreAct> chapters = open(assign, AddTestSelectZjMoreAct.class);
        AdapterView<?> books = chapters.get().findViewById(R.id.lv_select_sub_right);
        // Two books are expected for the teacher's subject; the chapter tree only fills once one
        // of them is tapped.
        until(() -> books.getCount() == 2);
        tapItem(books, "一年级上册");
        AdapterView<?> tree = chapters.get().findViewById(R.id.lv_select_zj);
        until(() -> tree.getCount() == 5);
        // Confirming before any chapter is ticked must be refused, and it is checked through the
        // latest toast.
        chapters.get().findViewById(R.id.title_right).performClick();
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        row(tree, "1 天地人").performClick();
        chapters.get().findViewById(R.id.title_right).performClick();
        // Returns the chosen chapter to the assignment screen; the chapter name resurfaces later
        // as `bookContentName` in homeworkRecords.
        giveBack(assign, chapters);

        ActivityController<AddTestNewAct> pick = open(assign, AddTestNewAct.class);
        ViewGroup types = pick.get().findViewById(R.id.lv_new_test_type);
        // At the default difficulty 中等, five question types match the chapter, and 单选题 reports 3
        // matching questions.
        until(() -> types.getChildCount() == 5);
        assertEquals("汉字笔画，象形字", text(pick.get(), R.id.tv_new_knowledge));
        assertEquals("中等", text(pick.get(), R.id.tv_new_select_difficulty));
        assertTrue(texts(row(types, "单选题")).contains("（共3道试题符合）"));
        // Switching to 容易 narrows the list to one type with a single matching question; switching
        // back must restore all five.
        difficulty(pick.get(), "容易");
        until(() -> types.getChildCount() == 1);
        assertTrue(texts(row(types, "单选题")).contains("（共1道试题符合）"));
        // `difficulty` already tapped the difficulty row, so a second tap inside one second would
        // be swallowed by the screen's guard.
        later();
        difficulty(pick.get(), "中等");
        until(() -> types.getChildCount() == 5);
        pick.get().findViewById(R.id.title_right).performClick();
        // Confirming with no question count set is refused through a popup, not a toast.
        assertTrue(popup().contains("请先完成组题设置"));
        // Two taps on 单选题's arrow and one on 简答题's ask for 2 + 1 = 3 questions, and three rows of
        // questions come back to the list.
        row(types, "单选题").findViewById(R.id.iv_type_right).performClick();
        row(types, "单选题").findViewById(R.id.iv_type_right).performClick();
        row(types, "简答题").findViewById(R.id.iv_type_right).performClick();
        later();
        pick.get().findViewById(R.id.title_right).performClick();
        // Result code 1002 is how the pick screen signals success; the wait is needed because the
        // confirm finishes asynchronously.
        until(() -> shadowOf(pick.get()).getResultCode() == 1002);
        giveBack(assign, pick);

        ListView list = assign.findViewById(R.id.plv);
        // Four rows are expected, with questions read from rows 1 to 3; row 0 is not checked as a
        // question.
        until(() -> list.getCount() == 4);
        assertTrue(question(list, 1).contains("“人”字一共有几笔？"));
        assertTrue(question(list, 2).contains("下面哪个字是象形字？"));
        assertTrue(question(list, 3).contains("写出两个象形字"));
        // 换一题 on row 1 swaps its question for another from the bank, which is why the stored ids
        // end up as q3 q2 q6 and not in the order first shown.
        list.getChildAt(1).findViewById(R.id.tv_test_other).performClick();
        until(() -> question(list, 1).contains("“口”字的第一笔是什么？"));

        assign.findViewById(R.id.title_right).performClick();
        ActivityController<AssignmentSettingAct> setting = open(assign, AssignmentSettingAct.class);
        // Submitting before a class is chosen is refused through a popup; `tap` is used because
        // this click is bound through ButterKnife.
        tap(setting.get().findViewById(R.id.tv_setting_submit));
        assertTrue(popup().contains("请您完善作业信息后在发布"));
        chooseClass(setting.get(), "一年级一班");
        // Waits out the tap guard, because the submit button was pressed just before.
        later();
        setting.get().findViewById(R.id.tv_setting_submit).performClick();
        until(() -> setting.get().isFinishing());
        assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());
        giveBack(assign, setting);
        // The settings screen's result also closes the assignment screen, so the whole flow ends
        // after a publish.
        assertTrue(assign.isFinishing());

        // The newly published task is taken as the last row of onlineHomework, which assumes rows
        // are appended in publish order.
        JsonObject task = last(backend.list("onlineHomework"));
        assertEquals("识字练习", task.get("title").getAsString());
        assertEquals("[\"c1\"]", task.get("classIds").toString());
        assertEquals("q3 q2 q6", quesIds(task));
        // One row per student of the chosen class is created for the task; 一年级一班 is expected to
        // yield two.
        assertEquals(2, rowsOf("onlineHomeworkStudents", task.get("id").getAsString()));
        assertEquals("1 天地人", last(backend.list("homeworkRecords")).get("bookContentName").getAsString());
    }

    // Notice task: no title is refused; title, text, online answers and a photo are published to a class
    @Test
    public void teacherAssignsANoticeTaskWithAPhoto() throws Exception {
        // Notice kind: the form uses the `et_tz_*` fields instead of the question list.
        AssignmentsAct assign = assignments("13800000001", R.id.cb_tongzhi);
        // Publishing with an empty title is refused before the settings screen ever opens.
        assign.findViewById(R.id.title_right).performClick();
        assertTrue(popup().contains("请您完善作业信息后再发布"));

        ((EditText) assign.findViewById(R.id.et_tz_title)).setText("观察秋天");
        ((EditText) assign.findViewById(R.id.et_tz_description)).setText("周末找一找秋天的树叶，拍照上传。");
        // The submission row opens a type chooser, and choosing rl_tong_zhi sets both the label
        // checked below and `ifNeedSumbit` to true on the stored task.
        tap(assign.findViewById(R.id.ll_tz_submission));
        ActivityController<AssignmentTypeAct> kind = open(assign, AssignmentTypeAct.class);
        tap(kind.get().findViewById(R.id.rl_tong_zhi));
        kind.get().findViewById(R.id.title_right).performClick();
        giveBack(assign, kind);
        assertEquals("在线作答作业", text(assign, R.id.tv_tz_submission));
        // Adds exactly one photo, which is why the stored task carries one image.
        pickPhoto(assign, assign.findViewById(R.id.grid_add_image));

        // The title bar's right button was already pressed in this test, so the guard must lapse
        // first.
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
        // 二年级一班 is expected to hold one student, hence a single student row.
        assertEquals(1, rowsOf("onlineHomeworkStudents", task.get("id").getAsString()));
    }

    // Notice task: a photo unticked again in the picker is not uploaded with the task
    @Test
    public void photoUntickedInThePickerIsNotSent() throws Exception {
        AssignmentsAct assign = assignments("13800000001", R.id.cb_tongzhi);
        ((EditText) assign.findViewById(R.id.et_tz_title)).setText("观察秋天");
        ((EditText) assign.findViewById(R.id.et_tz_description)).setText("周末找一找秋天的树叶。");
        AdapterView<?> grid = assign.findViewById(R.id.grid_add_image);
        pickPhoto(assign, grid);
        // After one photo is added, position 1 is the last cell, which is the add cell again (see
        // `pickPhoto`), so this reopens the picker.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ActivityController<MultiImageSelectorActivity> picker = open(assign, MultiImageSelectorActivity.class);
        GridView cells = find(picker.get().getWindow().getDecorView(), GridView.class);
        // This time the picker lists three cells, against two on the first pick.
        until(() -> cells.getCount() == 3);
        // Tapping cell 1 here is expected to untick the photo; the grid falling back to one cell
        // (only the add cell) confirms that.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        find(picker.get().getWindow().getDecorView(), Button.class).performClick();
        giveBack(assign, picker);
        until(() -> grid.getCount() == 1);

        assign.findViewById(R.id.title_right).performClick();
        ActivityController<AssignmentSettingAct> setting = open(assign, AssignmentSettingAct.class);
        chooseClass(setting.get(), "二年级一班");
        tap(setting.get().findViewById(R.id.tv_setting_submit));
        until(() -> setting.get().isFinishing());
        JsonObject task = last(backend.list("onlineHomework"));
        assertEquals("观察秋天", task.get("title").getAsString());
        // The unticked photo must not reach the stored task, so `images` is empty instead of
        // holding one entry.
        assertEquals(0, task.getAsJsonArray("images").size());
    }

    // A custom release time, reopened and confirmed as it is, stays the chosen time
    @Test
    public void reopenedCustomReleaseTimeIsKept() throws Exception {
        AssignmentsAct assign = assignments("13800000001", R.id.cb_tongzhi);
        ((EditText) assign.findViewById(R.id.et_tz_title)).setText("观察秋天");
        ((EditText) assign.findViewById(R.id.et_tz_description)).setText("周末找一找秋天的树叶。");
        assign.findViewById(R.id.title_right).performClick();
        ActivityController<AssignmentSettingAct> setting = open(assign, AssignmentSettingAct.class);

        // The release time list offers two rows, and 自定义时间 opens the date wheels.
        ActivityController<AssignmentSetSelectAct> times = releaseTime(setting.get());
        AdapterView<?> rows = times.get().findViewById(R.id.lv_select);
        row(rows, "自定义时间").findViewById(R.id.ll_set_select).performClick();
        WheelView year = times.get().findViewById(R.id.frame_date_year);
        // Wheel index 1 on the year wheel is expected to be next year; for example, run in year Y,
        // the chosen text must start with Y+1.
        year.setCurrentItem(1);
        tap(times.get().findViewById(R.id.frame_date_sure));
        times.get().findViewById(R.id.title_right).performClick();
        giveBack(setting.get(), times);
        String chosen = text(setting.get(), R.id.tv_setting_release_time);
        assertTrue(chosen, chosen.startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));

        // Waits out the guard, because the release time row was tapped a moment before.
        later();
        times = releaseTime(setting.get());
        // When the list is reopened, the custom row must show the time already chosen, and
        // confirming without touching the wheels must keep it unchanged.
        assertTrue(texts(row(times.get().findViewById(R.id.lv_select), "自定义时间")).contains(chosen));
        times.get().findViewById(R.id.title_right).performClick();
        giveBack(setting.get(), times);
        assertEquals(chosen, text(setting.get(), R.id.tv_setting_release_time));
    }

    // A teacher with no class is offered to link one instead
    @Test
    public void teacherWithoutAClassIsOfferedToLinkOne() throws Exception {
        // This teacher account has no linked class, so the home screen shows a placeholder in
        // place of a class name.
        MainActivity main = loginAs("13800000190");
        module(main, "teacherClassHomeWork");
        ClassHomeWorkAct home = AppRun.next(main, ClassHomeWorkAct.class);
        assertEquals("没有关联的班级可选择", text(home, R.id.className_class_homework_list_teacher));
        home.findViewById(R.id.title_right).performClick();
        // The add button opens a dialog instead of the subject screen, and its 关联班级 entry leads to
        // AssociationManagementAct.
        ShadowDialog.getLatestDialog().findViewById(R.id.guanlian_banji).performClick();
        // Reaching this screen is the whole check; the returned activity is not used.
        AppRun.next(home, AssociationManagementAct.class);
    }

    // A right and a wrong choice, a written answer with a photo and a recording, then the answer card submits
    @Test
    @Config(shadows = ShadowMicrophone.class)
    public void parentDoesTheHomeworkAndSubmitsIt() throws Exception {
        // The parent's list holds three tasks; an unfinished one shows 去完成.
        OnlineWorkActParentNewAct tasks = tasks("13800000004");
        ViewGroup rows = tasks.findViewById(R.id.recyclerView);
        assertTrue(texts(row(rows, "第一单元练习")).contains("去完成"));
        row(rows, "第一单元练习").performClick();
        ActivityController<OnLineWorkScanActNew> work = open(tasks, OnLineWorkScanActNew.class);
        ViewPager pages = work.get().findViewById(R.id.onlinework_viewPager);
        // Four pages are expected, and opening the task marks the student's row as received before
        // anything is answered.
        until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertTrue(student("hw40", "st1").get("received").getAsBoolean());

        // B on question q1 is the right choice (stored with score 5), and C on q2 is wrong (stored
        // with score 0).
        tapText(page(pages, 0), "B");
        next(work.get(), pages, 1);
        tapText(page(pages, 1), "C");
        next(work.get(), pages, 2);
        View written = page(pages, 2);
        ((EditText) written.findViewById(R.id.edt_answer)).setText("日像太阳，月像月亮。");
        // The photo must be on storage before the picker opens, since `pick` expects exactly two
        // cells.
        AppRun.putPhoto("leaf.png", "homework-notice.png");
        written.findViewById(R.id.tv_take_photo).performClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照 / 相册");
        pick(work.get());
        // Adds the audio answer to the same written page, so q6 ends with one image and one
        // recording.
        record(work.get(), written);
        next(work.get(), pages, 3);
        // The last page shows an attachment named 象形字的故事.html.
        assertTrue(texts(page(pages, 3)).contains("象形字的故事.html"));

        // On the last page the same next button opens the answer card instead of moving to another
        // page.
        work.get().findViewById(R.id.tv_next_work).performClick();
        ActivityController<OnlineWorkSpecialAct> card = open(work.get(), OnlineWorkSpecialAct.class);
        // The card's title counts all four questions once it has loaded.
        until(() -> text(card.get(), R.id.title_text).equals("试题目录 (4)题"));
        card.get().findViewById(R.id.tv_submit).performClick();
        // Submitting asks for confirmation in a dialog, and only 确定 sends the answers.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> card.get().isFinishing());
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        giveBack(work.get(), card);
        // The card's result closes the work screen as well.
        assertTrue(work.get().isFinishing());
        giveBack(tasks, work);
        // After returning, the task's label changes to 教师批阅中, and tapping it only shows the
        // R.string.load_piyue toast.
        until(() -> texts(row(rows, "第一单元练习")).contains("教师批阅中"));
        row(rows, "第一单元练习").performClick();
        assertEquals(tasks.getString(R.string.load_piyue), ShadowToast.getTextOfLatestToast());

        assertTrue(student("hw40", "st1").get("submitted").getAsBoolean());
        JsonObject right = answer("hw40", "st1", "q1");
        assertEquals("B 5", right.get("answerOfMy").getAsString() + " " + right.get("score").getAsInt());
        JsonObject wrong = answer("hw40", "st1", "q2");
        assertEquals("C 0", wrong.get("answerOfMy").getAsString() + " " + wrong.get("score").getAsInt());
        JsonObject text = answer("hw40", "st1", "q6");
        assertEquals("日像太阳，月像月亮。", text.get("answerText").getAsString());
        assertEquals(1, text.getAsJsonArray("images").size());
        assertEquals(1, text.getAsJsonArray("audioAnswers").size());
        assertTrue(text.getAsJsonArray("audioAnswers").get(0).getAsString().endsWith(".aac"));
        // Only the choice questions are scored on submit; the written answer is stored with a null
        // score, awaiting marking.
        assertTrue(text.get("score").isJsonNull());
    }

    // A marked task's scores per question, the teacher's comment, the results per knowledge point and the review
    @Test
    public void parentSeesTheFeedbackOfAMarkedTask() throws Exception {
        OnlineWorkActParentNewAct tasks = tasks("13800000004");
        RecyclerView rows = tasks.findViewById(R.id.recyclerView);
        // Scrolls so that the third task's row is bound; `row` only searches child views that
        // currently exist.
        rows.scrollToPosition(2);
        until(() -> texts(rows).contains("笔画和拼音练习"));
        // The list itself shows the marked task's score rate.
        assertTrue(texts(row(rows, "笔画和拼音练习")).contains("得分率:66.7%"));
        row(rows, "笔画和拼音练习").performClick();
        SeeHomeWorkAct see = AppRun.next(tasks, SeeHomeWorkAct.class);
        ViewGroup scores = see.findViewById(R.id.lv_data);
        until(() -> texts(scores).contains("第3题"));
        assertEquals("作业评价:书写工整，继续保持", text(see, R.id.see_item_pingjia));
        // The score rows group the questions: one row lists 第1题 and 第2题, another lists 第3题.
        assertTrue(texts(scores).contains("第1题\n得分：5分\n第2题\n得分：0分\n"));
        assertTrue(texts(scores).contains("第3题\n得分：5分\n"));

        see.findViewById(R.id.rb_seehomework_know).performClick();
        // The knowledge tab loads asynchronously; its total of 10分 is the sum 5 + 0 + 5 of the
        // per-question scores above.
        until(() -> text(see, R.id.tv_work_score).equals("10分"));
        assertEquals("66.7% ", text(see, R.id.tv_work_score_rate));
        // A point at 100.0% is listed only among the results, while the 0.0% point 单韵母 also
        // appears in the warning list with 严重警告.
        assertEquals("汉字笔画\n100.0%\n单韵母\n0.0%\n", texts(see.findViewById(R.id.lv_konw_true)));
        assertEquals("单韵母\n严重警告\n", texts(see.findViewById(R.id.lv_konw_jing)));

        // Tapping the first question of the first score row opens the review mode of the same work
        // screen.
        AdapterView<?> first = ((ViewGroup) scores.getChildAt(0)).findViewById(R.id.see_item_lv);
        first.performItemClick(first.getChildAt(0), 0, 0);
        OnLineWorkScanActNew review = AppRun.next(see, OnLineWorkScanActNew.class);
        ViewPager pages = review.findViewById(R.id.onlinework_viewPager);
        until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // The title 作业详情 marks review mode, and each page shows the stored answer with its score.
        assertEquals("作业详情", text(review, R.id.title_text));
        assertTrue(texts(page(pages, 0)).contains("您的答案：A\n得分：5分"));
        assertTrue(texts(page(pages, 1)).contains("您的答案：B\n得分：0分"));
    }

    // ---- helpers ----

    /** From the teacher's home grid through the subject screen to the assignment screen of that kind. */
    private static AssignmentsAct assignments(String teacher, int kind) throws Exception {
        // Shared entry for the assignment tests: the subject list must hold exactly one subject,
        // 语文, before the kind checkbox is tapped.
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

    /** Taps a view whose click ButterKnife binds (it takes one tap until the main looper runs). */
    private static void tap(View view) {
        // Clicks bound through ButterKnife take effect once the main looper runs; without idling,
        // the next `open` would find nothing started.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second tap through the screens' one-second guards against double taps (wall clock). */
    private static void later() throws Exception {
        // Uses 1100 ms so the sleep clearly exceeds a one-second guard; it is real wall-clock
        // time, so every call slows the test.
        Thread.sleep(1100);
    }

    /** The parent's class homework list (module 班级作业) of their first child. */
    private static OnlineWorkActParentNewAct tasks(String parent) throws Exception {
        MainActivity main = loginAs(parent);
        module(main, "homeworkNotice");
        OnlineWorkActParentNewAct tasks = AppRun.next(main, OnlineWorkActParentNewAct.class);
        RecyclerView rows = tasks.findViewById(R.id.recyclerView);
        // Waits for all three of the parent's tasks so that later row lookups do not run against a
        // half-filled list.
        until(() -> rows.getAdapter().getItemCount() == 3);
        return tasks;
    }

    /**
     * Reads the view of the fragment the adapter returns for position i; the cast holds only while
     * the pager uses a FragmentPagerAdapter.
     */
    private static View page(ViewPager pages, int i) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
    }

    /** "下一题": the page's answer is sent first, then the next page shows. */
    private static void next(Activity work, ViewPager pages, int page) throws Exception {
        // Waits for the pager to reach the given index, so a page that stays put, for example
        // because the answer failed to send, times out.
        work.findViewById(R.id.tv_next_work).performClick();
        until(() -> pages.getCurrentItem() == page);
    }

    /**
     * 录音作答: submitting with nothing recorded is refused; a press held for more than a second
     * records (MediaRecorder on Robolectric's shadow), and submitting uploads it and hands its
     * address back to the answer page.
     */
    private static void record(Activity work, View page) throws Exception {
        // The same take-photo button opens a popup, and its 语音 entry starts RecordingsAct in place
        // of the picker.
        page.findViewById(R.id.tv_take_photo).performClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "语音");
        ActivityController<RecordingsAct> rec = open(work, RecordingsAct.class);
        rec.get().findViewById(R.id.title_right).performClick();
        assertEquals("您尚未录制语音作答", ShadowToast.getTextOfLatestToast());

        View button = rec.get().findViewById(R.id.iv_record);
        // Press at event time 0 and release at 1000 ms, with the wait in between until the timer
        // shows a value starting with "1", so the recording lasts over a second.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        until(() -> text(rec.get(), R.id.tv_record_time).startsWith("1"));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        rec.get().findViewById(R.id.title_right).performClick();
        until(() -> rec.get().isFinishing());
        giveBack(work, rec);
    }

    /** Picks a difficulty in the smart pick's difficulty list (AddTestSelectNewAct). */
    private static void difficulty(AddTestNewAct pick, String name) throws Exception {
        // The difficulty list always holds three levels; the check at the end confirms the choice
        // came back to the pick screen.
        tap(pick.findViewById(R.id.rl_new_select_difficulty));
        ActivityController<AddTestSelectNewAct> levels = open(pick, AddTestSelectNewAct.class);
        AdapterView<?> rows = levels.get().findViewById(R.id.lv_select_new);
        until(() -> rows.getChildCount() == 3);
        tapItem(rows, name);
        levels.get().findViewById(R.id.title_right).performClick();
        giveBack(pick, levels);
        assertEquals(name, text(pick, R.id.tv_new_select_difficulty));
    }

    /** Opens the release time list (作业发布时间) of the homework settings. */
    private static ActivityController<AssignmentSetSelectAct> releaseTime(AssignmentSettingAct setting) throws Exception {
        // Both the release time list and the class list reuse AssignmentSetSelectAct, each with
        // two rows.
        tap(setting.findViewById(R.id.ll_setting_release_time));
        ActivityController<AssignmentSetSelectAct> times = open(setting, AssignmentSetSelectAct.class);
        AdapterView<?> rows = times.get().findViewById(R.id.lv_select);
        until(() -> rows.getChildCount() == 2);
        return times;
    }

    /** Picks one class in the class list of the homework settings. */
    private static void chooseClass(AssignmentSettingAct setting, String name) throws Exception {
        // Expects two classes to choose from and confirms that the chosen name shows on the
        // settings screen.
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
        AppRun.putPhoto("leaf.png", "homework-notice.png");
        // The add cell is the last one; for example, an empty grid has count 1 and add index 0,
        // and after the pick the count is 2.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        pick(screen);
        until(() -> grid.getCount() == 2);
    }

    /** Ticks the photo on the device's storage in the picker the screen has opened. */
    private static void pick(Activity screen) throws Exception {
        // The picker is expected to list two cells, with the photo at cell 1; its first Button in
        // the view tree confirms the selection.
        ActivityController<MultiImageSelectorActivity> picker = open(screen, MultiImageSelectorActivity.class);
        GridView cells = find(picker.get().getWindow().getDecorView(), GridView.class);
        until(() -> cells.getCount() == 2);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        find(picker.get().getWindow().getDecorView(), Button.class).performClick();
        giveBack(screen, picker);
    }

    /**
     * Depth-first search in pre-order, returning the first view of the type or null; callers use
     * the result directly, so a miss surfaces as a NullPointerException.
     */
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

    /**
     * Searches only direct children, which means rows that are currently bound, and matches by
     * substring, so the first row whose text contains the given text wins.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /**
     * The position passed is the first visible position plus the child index, while the id passed
     * is the child index itself.
     */
    private static void tapItem(AdapterView<?> list, String text) {
        View row = row(list, text);
        int i = list.indexOfChild(row);
        list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
    }

    /**
     * Text of the latest popup window shown by the application, used for the refusals that do not
     * appear as toasts.
     */
    private static String popup() {
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** The page a row's question WebView is given. */
    private static String question(ListView list, int row) {
        // Builds a fresh row through the adapter with no recycled view, then reads the HTML last
        // handed to the row's WebView through loadDataWithBaseURL.
        WebView web = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_test_title);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Needs the whole text to match exactly and clicks the first match depth-first; it returns
     * false when nothing matches, and the callers ignore that result.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the record for one student and one task, and fails the test if there is none.
     */
    private JsonObject student(String taskId, String studentId) {
        for (JsonElement e : backend.list("onlineHomeworkStudents")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("taskId").getAsString().equals(taskId) && o.get("studentId").getAsString().equals(studentId)) {
                return o;
            }
        }
        throw new AssertionError("no row of " + studentId + " for " + taskId);
    }

    /**
     * Finds the stored answer for one task, student and question, and fails the test with a
     * message if there is none.
     */
    private JsonObject answer(String taskId, String studentId, String quesId) {
        for (JsonElement e : backend.list("onlineHomeworkAnswers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("taskId").getAsString().equals(taskId) && o.get("studentId").getAsString().equals(studentId)
                    && o.get("quesId").getAsString().equals(quesId)) {
                return o;
            }
        }
        throw new AssertionError("no answer of " + studentId + " to " + quesId);
    }

    /**
     * An empty array throws, because index -1 is out of range.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /**
     * Joins the ids in stored order with single spaces, for example "q3 q2 q6", so the order
     * itself is asserted.
     */
    private static String quesIds(JsonObject task) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement q : task.getAsJsonArray("questions")) {
            sb.append(sb.length() == 0 ? "" : " ").append(q.getAsJsonObject().get("quesId").getAsString());
        }
        return sb.toString();
    }

    /**
     * Counts the rows of the named list whose taskId matches, such as the student rows created
     * when a task is published.
     */
    private int rowsOf(String list, String taskId) {
        int n = 0;
        for (JsonElement e : backend.list(list)) {
            n += e.getAsJsonObject().get("taskId").getAsString().equals(taskId) ? 1 : 0;
        }
        return n;
    }
}
