/*
 * Robolectric tests that drive the homework screens as a user would and then check both the
 * widgets and the JSON lists held by the backend that AppRun hands out. Each test logs in with
 * AppRun.loginAs and opens a module. It follows each started activity with AppRun.next or open,
 * and hands a finished screen's result back to its caller with giveBack. Asynchronous work is
 * waited on with until, and the main looper is idled after clicks. The static helpers below search
 * view trees for rows, texts and popups. The instance helpers find, rowOf and answer read the
 * backend field, which is refreshed before every test.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.giveBack;
import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.open;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.fragment.JobanalysisFragment;
import com.rennomex.hrbeducationyun.fragment.ReadhomeworkFragment;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Backend;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Home homework posted and deleted by a kindergarten teacher and received
 * by a parent; online homework checked and marked (and the parent's feedback then), the monthly
 * analysis, and a child's grade reports, through the real screens and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCheckJobTest {

    /**
     * Read by find, rowOf and answer, which is why those three helpers are instance methods while
     * the view helpers are static.
     */
    private Backend backend;

    /**
     * Runs before each test, so every test reads the backend AppRun gives out at that moment
     * rather than one kept from an earlier test.
     */
    @Before
    public void backend() {
        backend = AppRun.backend();
    }

    // No class and too short a text are refused; text, a photo and a class are posted; the new row is deleted
    @Test
    public void teacherPostsHomeHomeworkAndDeletesIt() throws Exception {
        // The teacher account logged in here posts to class c1401, as the classId check further
        // down confirms.
        MainActivity main = loginAs("13800001401");
        module(main, "homework");
        HomeWorkActTeacherNew list = AppRun.next(main, HomeWorkActTeacherNew.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Reads the rows only after both are laid out; an earlier read could find an empty
        // RecyclerView and fail the text checks.
        until(() -> rows.getChildCount() == 2);
        assertEquals("小班一班", text(list, R.id.tv_classname_hometeacher));
        assertTrue(texts(row(rows, "几把椅子")).contains("周小宝"));

        list.findViewById(R.id.title_right).performClick();
        ActivityController<SendClassMomentsAct> send = open(list, SendClassMomentsAct.class);
        assertEquals("布置作业", text(send.get(), R.id.title_text));
        ((EditText) send.get().findViewById(R.id.content_send_class_moments)).setText("和孩子一起读一本绘本");
        // The first submit has text but no class chosen, and it is refused with the class toast.
        send.get().findViewById(R.id.title_right).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        chooseClass(send.get(), "小班一班");
        ((EditText) send.get().findViewById(R.id.content_send_class_moments)).setText(" 读 ");
        send.get().findViewById(R.id.title_right).performClick();
        assertEquals("内容不能少于2个字", ShadowToast.getTextOfLatestToast());
        // The list still holds 3 rows, so neither refused submit stored anything.
        assertEquals(3, backend.list("homeHomework").size());

        ((EditText) send.get().findViewById(R.id.content_send_class_moments)).setText("和孩子一起读一本绘本");
        // Adds one image, which the images array of the stored row must later contain.
        pickPhoto(send.get(), send.get().findViewById(R.id.imgs_send_class_moments));
        send.get().findViewById(R.id.title_right).performClick();
        // The compose screen finishes itself on success; only then is its result handed to the
        // list by giveBack.
        until(() -> send.get().isFinishing());
        assertEquals("作业布置成功", ShadowToast.getTextOfLatestToast());
        giveBack(list, send);
        // The new homework must come first: the adapter count reaches 3 and child 0 carries the
        // posted text.
        until(() -> rows.getAdapter().getItemCount() == 3 && texts(rows.getChildAt(0)).contains("和孩子一起读一本绘本"));
        JsonObject posted = rowOf("homeHomework", "content", "和孩子一起读一本绘本");
        assertEquals("c1401", posted.get("classId").getAsString());
        assertEquals(1, posted.getAsJsonArray("images").size());
        // Posting also creates a moments row linked by sourceId to the homework id, with a title
        // made of a prefix and the content.
        assertEquals("家庭作业：和孩子一起读一本绘本", rowOf("moments", "sourceId", posted.get("id").getAsString()).get("title").getAsString());

        // Deletes through the delete control of the first row, which is the row just posted.
        rows.getChildAt(0).findViewById(R.id.tv_del_homework).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> rows.getAdapter().getItemCount() == 2);
        assertFalse(texts(rows).contains("和孩子一起读一本绘本"));
        // Deleting removes both the homework and its linked moment from the backend, not just the
        // row on screen.
        assertNull(find("homeHomework", "content", "和孩子一起读一本绘本"));
        assertNull(find("moments", "sourceId", posted.get("id").getAsString()));
    }

    // The child's class homework, one already received; 收到 is stored and shows after reopening
    @Test
    public void parentMarksASmallTaskReceived() throws Exception {
        MainActivity main = loginAs("13800001402");
        HomeWorkActParentNew tasks = smallTasks(main);
        RecyclerView rows = tasks.findViewById(R.id.recyclerView);
        assertEquals("周小宝", text(tasks, R.id.tv_classname_homeparent));
        // An enabled bt_shoudao means the task is not yet confirmed as received; the task with the
        // other text was received earlier, so its button is disabled.
        Button today = row(rows, "几把椅子").findViewById(R.id.bt_shoudao);
        assertTrue(today.isEnabled());
        assertFalse(row(rows, "一片树叶").findViewById(R.id.bt_shoudao).isEnabled());

        today.performClick();
        // The button is disabled at once, before the backend has stored anything.
        assertFalse(today.isEnabled());
        // Compares the whole JSON array as a string, so exactly one student id must be stored,
        // with no duplicate.
        until(() -> rowOf("homeHomework", "id", "hh41").getAsJsonArray("receivedBy").toString().equals("[\"st1401\"]"));
        // the row bound again (as when it scrolls back into view) keeps the received look
        until(() -> {
            // Rebinding every row and idling the looper inside the wait repeats until the rebound
            // row still shows the received state.
            rows.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            return !row(rows, "几把椅子").findViewById(R.id.bt_shoudao).isEnabled();
        });

        // A fresh screen from the same module reads the state from the backend, not from the old
        // adapter.
        RecyclerView rows2 = smallTasks(main).findViewById(R.id.recyclerView);
        assertFalse(row(rows2, "几把椅子").findViewById(R.id.bt_shoudao).isEnabled());
    }

    // A 收到 that could not be sent leaves the task to confirm
    @Test
    public void aReceiptThatFailedLeavesTheTaskToConfirm() throws Exception {
        RecyclerView rows = smallTasks(loginAs("13800001402")).findViewById(R.id.recyclerView);
        // After AppRun.standInDown() the receipt request fails, and the button must turn enabled
        // again so the parent can retry.
        AppRun.standInDown();
        row(rows, "几把椅子").findViewById(R.id.bt_shoudao).performClick();
        until(() -> row(rows, "几把椅子").findViewById(R.id.bt_shoudao).isEnabled());
    }

    // A submitted task's list, leaving with a question unmarked is asked about, a fill-in marked with a wrong point, the parent's feedback
    @Test
    public void teacherMarksASubmissionAndTheParentSeesIt() throws Exception {
        ClassHomeWorkAct home = classHomework();
        ReadhomeworkFragment read = fragment(home, ReadhomeworkFragment.class);
        // Waits for the first refresh of the current month so that it cannot overwrite the list of
        // the month picked next.
        loaded(read.getView());
        // Ten days back may fall in the previous month; pickMonth uses only its year and month.
        pickMonth(read.getView(), read.getView().findViewById(R.id.rel_change_time), daysAgo(10));
        RecyclerView tasks = read.getView().findViewById(R.id.recyclerView);
        View hw41 = show(tasks, "笔画和拼音练习");
        // The card shows 2 of 2 submitted and 1 of 2 marked, which is why it reads 待批阅 and the
        // month counts one unmarked homework.
        assertTrue(texts(hw41).contains("待批阅") && texts(hw41).contains("提交：\n2/2\n批阅：\n1/2"));
        assertEquals("1个作业未批阅", text(read.getView(), R.id.home_read_num));

        hw41.performClick();
        ActivityController<CheckHomeworkNoReslhAct> check = open(home, CheckHomeworkNoReslhAct.class);
        ListView submitted = check.get().findViewById(R.id.Lv1);
        // Lv1 lists the students who submitted; the wait covers the asynchronous load of its
        // adapter.
        until(() -> submitted.getAdapter() != null && submitted.getAdapter().getCount() == 2);
        assertEquals("未完成批阅", text(check.get(), R.id.check_homeworkpoint_tv));
        assertTrue(item(submitted, 0).contains("张小明") && item(submitted, 0).contains("已批阅\n10"));
        assertTrue(item(submitted, 1).contains("刘小红") && item(submitted, 1).contains("未批阅\n—"));

        // Position 1 is the second submission, the one not yet marked, so its score shows as "-".
        submitted.performItemClick(null, 1, 1);
        ActivityController<ViewPersonJobsInfoAct> info = open(check.get(), ViewPersonJobsInfoAct.class);
        assertEquals("-", text(info.get(), R.id.tv_view_jobs_info_score));
        GridView numbers = info.get().findViewById(R.id.gv_view_jobs_info);
        until(() -> numbers.getCount() == 3);
        // Taps the third of the three question numbers; the pager below must open on index 2.
        numbers.performItemClick(null, 2, 2);
        ActivityController<ViewPersonJobsAct> jobs = open(info.get(), ViewPersonJobsAct.class);
        ViewPager pages = jobs.get().findViewById(R.id.jobs_viewPager);
        assertEquals(2, pages.getCurrentItem());
        View fillIn = page(pages, 2);
        assertEquals("填空题", text(fillIn, R.id.tv_view_person_jobs_name));

        // Leaving with a question unmarked opens a popup, and 继续批阅 keeps the marking screen open.
        jobs.get().findViewById(R.id.title_left).performClick();
        assertTrue(popup().contains("您还有试题未批阅，是否退出本次作业批阅"));
        tapText(popupView(), "继续批阅");
        assertFalse(jobs.get().isFinishing());

        fillIn.findViewById(R.id.answered_view_person_jobs).performClick();
        View answer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(answer).contains("竖"));
        // Giving 3 points to the fill-in opens the popup that asks for the wrong knowledge point.
        answer.findViewById(R.id.rb_score_3).performClick();
        assertTrue(popup().contains("请为此题标记错误的知识点"));
        ListView points = popupView().findViewById(R.id.pop_lv);
        assertEquals("汉字笔画\n", texts(points.getAdapter().getView(0, null, points)));
        // Selects the only listed point and idles the looper so the selection takes effect before
        // 确定 is tapped.
        points.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tapText(popupView(), "确定");
        // Once the point is confirmed, the mark is saved (toast 批阅成功) and the screen asks whether
        // the student is finished; 完成 closes it.
        until(() -> popup().contains("您是否完成该学生批阅"));
        assertEquals("批阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("得分：3分", text(fillIn, R.id.tv_score_view_person_jobs));
        tapText(popupView(), "完成");
        assertTrue(jobs.get().isFinishing());
        giveBack(info.get(), jobs);
        info.get().findViewById(R.id.title_left).performClick();
        giveBack(check.get(), info);
        // The second student now shows 13, and the average becomes (10 + 13) / 2 = 11.5, which
        // replaces 未完成批阅.
        until(() -> item(submitted, 1).contains("已批阅\n13"));
        until(() -> "11.5分".equals(text(check.get(), R.id.check_homeworkpoint_tv)));
        // back on the list: the month has nothing left to mark
        check.get().findViewById(R.id.title_left).performClick();
        giveBack(home, check);
        // Back on the list, the month no longer counts any unmarked homework.
        until(() -> "0个作业未批阅".equals(text(read.getView(), R.id.home_read_num)));

        JsonObject marked = answer("hw41", "st2", "q5");
        assertEquals(3, marked.get("score").getAsInt());
        // The stored answer keeps the 3 points and the id of the point chosen in the popup, as a
        // one-element JSON array.
        assertEquals("[501]", marked.get("wrongKnowIds").toString());

        MainActivity parent = loginAs("13800000012");
        module(parent, "homeworkNotice");
        OnlineWorkActParentNewAct list = AppRun.next(parent, OnlineWorkActParentNewAct.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> rows.getAdapter().getItemCount() == 3);
        // Scrolls to the third item so that its row is laid out before its texts are read.
        rows.scrollToPosition(2);
        until(() -> texts(rows).contains("笔画和拼音练习"));
        assertTrue(texts(row(rows, "笔画和拼音练习")).contains("得分率:86.7%"));
        row(rows, "笔画和拼音练习").performClick();
        SeeHomeWorkAct see = AppRun.next(list, SeeHomeWorkAct.class);
        ViewGroup scores = see.findViewById(R.id.lv_data);
        until(() -> texts(scores).contains("第3题"));
        // The parent's detail screen shows the score the teacher just gave for the third question.
        assertTrue(texts(scores).contains("第3题\n得分：3分\n"));
    }

    // An untouched assignment is withdrawn; the unmarked filter; an answered one can't be withdrawn
    @Test
    public void teacherWithdrawsAndFiltersAssignments() throws Exception {
        ClassHomeWorkAct home = classHomework();
        ReadhomeworkFragment read = fragment(home, ReadhomeworkFragment.class);
        View root = read.getView();
        RecyclerView tasks = root.findViewById(R.id.recyclerView);
        loaded(root);
        // Two days back selects the month that holds the untouched assignment 第一单元练习.
        pickMonth(root, root.findViewById(R.id.rel_change_time), daysAgo(2));
        show(tasks, "第一单元练习").performClick();
        // The count is taken before withdrawing, so the check after the withdrawal expects exactly
        // one row fewer.
        int count = tasks.getAdapter().getItemCount();
        ActivityController<CheckHomeworkNoReslhAct> check = open(home, CheckHomeworkNoReslhAct.class);
        // Lv2 lists the students who have not submitted, with their count of missed homework this
        // month.
        ListView missing = check.get().findViewById(R.id.Lv2);
        until(() -> missing.getAdapter() != null && missing.getAdapter().getCount() == 2);
        assertTrue(item(missing, 0).contains("张小明") && item(missing, 0).contains("本月未交作业次数：\n1次\n未交"));
        check.get().findViewById(R.id.title_right).performClick();
        ActivityController<ViewJobsAct> work = open(check.get(), ViewJobsAct.class);
        ViewPager pages = work.get().findViewById(R.id.jobs_viewPager);
        until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertEquals("第一单元练习", text(work.get(), R.id.tv_jobs_name));
        work.get().findViewById(R.id.title_right).performClick();
        assertTrue(popup().contains("您是否要撤回此次作业"));
        // Confirming the withdrawal finishes ViewJobsAct, and once its result is handed back the
        // check screen must finish too.
        tapText(popupView(), "确定撤回");
        until(() -> work.get().isFinishing());
        giveBack(check.get(), work);
        assertTrue(check.get().isFinishing());
        giveBack(home, check);
        until(() -> tasks.getAdapter().getItemCount() == count - 1);
        // The withdrawn assignment is gone from the backend, not only from the list.
        assertNull(find("onlineHomework", "id", "hw40"));

        pickMonth(root, root.findViewById(R.id.rel_change_time), daysAgo(10));
        show(tasks, "笔画和拼音练习");
        // Toggling the filter leaves only unmarked assignments, and the control then offers 显示全部
        // to undo it.
        root.findViewById(R.id.tv_change_list_check).performClick();
        until(() -> tasks.getAdapter().getItemCount() == 1);
        assertEquals("显示全部", text(root, R.id.tv_change_list_check));
        show(tasks, "笔画和拼音练习").performClick();
        ActivityController<CheckHomeworkNoReslhAct> check2 = open(home, CheckHomeworkNoReslhAct.class);
        check2.get().findViewById(R.id.title_right).performClick();
        ActivityController<ViewJobsAct> work2 = open(check2.get(), ViewJobsAct.class);
        ViewPager pages2 = work2.get().findViewById(R.id.jobs_viewPager);
        until(() -> pages2.getAdapter() != null && pages2.getAdapter().getCount() == 3);
        work2.get().findViewById(R.id.title_right).performClick();
        tapText(popupView(), "确定撤回");
        // The backend refuses to withdraw an assignment that students have begun, so the screen
        // stays open and classIds keeps its one class.
        until(() -> popup().contains("本次作业学生已开始作答无法撤回"));
        assertFalse(work2.get().isFinishing());
        assertEquals("[\"c1\"]", rowOf("onlineHomework", "id", "hw41").get("classIds").toString());
    }

    // A list that could not be loaded stops its spinner and tells so
    @Test
    public void aMonthThatFailedToLoadStopsTheSpinner() throws Exception {
        ClassHomeWorkAct home = classHomework();
        View root = fragment(home, ReadhomeworkFragment.class).getView();
        // The first refresh must end before the backend goes down, so that the failure hits the
        // picked month.
        loaded(root);
        AppRun.standInDown();
        // Clears earlier toasts, so the non-null check below can only pass on a toast shown for
        // the failed load.
        ShadowToast.reset();
        pickMonth(root, root.findViewById(R.id.rel_change_time), daysAgo(10));
        // Passes only if the spinner stops even though the load failed.
        loaded(root);
        assertNotNull(ShadowToast.getLatestToast());
    }

    // A month with no homework, then November in 二年级一班: mastery, wrong questions with explanation and details, late work
    @Test
    public void monthlyAnalysisShowsTheStoredResults() throws Exception {
        ClassHomeWorkAct home = classHomework();
        // Switches to class c2; its name in the title shows the switch took effect.
        pickClass(home, "c2");
        assertEquals("二年级一班", text(home, R.id.className_class_homework_list_teacher));
        // This tab shows JobanalysisFragment; the fragment is looked up after the click.
        home.findViewById(R.id.history_teacher_classhome).performClick();
        JobanalysisFragment analysis = fragment(home, JobanalysisFragment.class);
        View root = analysis.getView();
        ListView list = root.findViewById(R.id.job_lv);
        // The filter and summary controls sit in the list's header view, reached as position 0 of
        // the HeaderViewListAdapter.
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        until(() -> header.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertEquals("本月暂无作业", text(header, R.id.empty_tv));

        Calendar november = Calendar.getInstance();
        november.set(2026, Calendar.NOVEMBER, 15);
        // Picks a fixed month that holds two assignments, so the expected points and rates do not
        // depend on today's date.
        pickMonth(root, header.findViewById(R.id.rel_job_change_time), november);
        until(() -> "2".equals(text(header, R.id.tv_job_num)));
        assertEquals("2026-11", text(header, R.id.tv_job_time));
        assertEquals("汉字笔画,象形字", text(header, R.id.tv_job_zhishidian));
        // shown keeps only visible texts, each followed by a newline, so texts in hidden sections
        // of the row do not appear.
        assertEquals("汉字笔画\n掌握度：50.00%\n警告\n", shown(row(list, 0), R.id.view_1));
        assertEquals("象形字\n掌握度：60.00%\n良好\n", shown(row(list, 1), R.id.view_1));

        // The wrong-question header switches the rows to section view_2; the wait covers both the
        // row count and the visibility.
        header.findViewById(R.id.rel_job_cuoti_header).performClick();
        until(() -> rows(list) == 2 && row(list, 0).findViewById(R.id.view_2).getVisibility() == View.VISIBLE);
        assertTrue(texts(row(list, 0)).contains("题型: 单选题  难度: 中等\n班级错误率: 100.00%\n重点警告"));
        assertTrue(texts(row(list, 1)).contains("题型: 简答题  难度: 中等"));
        WebView question = row(list, 0).findViewById(R.id.web_title);
        // The question is loaded as HTML through loadDataWithBaseURL, so its text is read from the
        // shadow WebView.
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("“人”字一共有几笔？"));

        View wrong = row(list, 0);
        wrong.findViewById(R.id.tv_jiexi).performClick();
        // The explanation screen is only started here; the test builds it from the recorded intent
        // to read what it loads.
        Intent explain = shadowOf(home).getNextStartedActivity();
        assertEquals(JiexiDialogAct.class.getName(), explain.getComponent().getClassName());
        JiexiDialogAct jiexi = Robolectric.buildActivity(JiexiDialogAct.class, explain).setup().get();
        String explained = shadowOf((WebView) jiexi.findViewById(R.id.analysis_pop_analysis)).getLastLoadDataWithBaseURL().data;
        assertTrue(explained.contains("【答案】  B") && explained.contains("【考核知识点】  汉字笔画"));
        wrong.findViewById(R.id.tv_cuowuxiangqing).performClick();
        ErrorDetailsAct details = AppRun.next(home, ErrorDetailsAct.class);
        WebView answers = details.findViewById(R.id.web_error_details);
        until(() -> shadowOf(answers).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(answers).getLastLoadDataWithBaseURL().data.contains("<b>陈小刚</b>：A"));

        // The late-work header switches the list to one row per student who missed homework, in
        // section view_3.
        header.findViewById(R.id.rel_job_yuqi_header).performClick();
        until(() -> rows(list) == 1 && row(list, 0).findViewById(R.id.view_3).getVisibility() == View.VISIBLE);
        assertEquals("陈小刚\n未交作业次数: 1\n", shown(row(list, 0), R.id.view_3));
    }

    // Leaving the analysis tab for the homework tab and coming back shows the month's points once
    @Test
    public void analysisShownAgainListsEachPointOnce() throws Exception {
        ClassHomeWorkAct home = classHomework();
        pickClass(home, "c2");
        home.findViewById(R.id.history_teacher_classhome).performClick();
        JobanalysisFragment analysis = fragment(home, JobanalysisFragment.class);
        View root = analysis.getView();
        ListView list = root.findViewById(R.id.job_lv);
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        Calendar november = Calendar.getInstance();
        november.set(2026, Calendar.NOVEMBER, 15);
        pickMonth(root, header.findViewById(R.id.rel_job_change_time), november);
        until(() -> "汉字笔画,象形字".equals(text(header, R.id.tv_job_zhishidian)));
        assertEquals(2, rows(list));

        // Switching to the homework tab and back reloads the analysis; the row count must stay 2
        // rather than grow.
        home.findViewById(R.id.my_sign_in_teacher_classhome).performClick();
        home.findViewById(R.id.history_teacher_classhome).performClick();
        until(() -> "汉字笔画,象形字".equals(text(header, R.id.tv_job_zhishidian)));
        assertEquals(2, rows(list));
        assertEquals("汉字笔画\n掌握度：50.00%\n警告\n", shown(row(list, 0), R.id.view_1));
        assertEquals("象形字\n掌握度：60.00%\n良好\n", shown(row(list, 1), R.id.view_1));
    }

    // The child's reports; submit waits for a subject; this term's 语文 narrows the list; a report opens its H5 analysis
    @Test
    public void parentFiltersTheGradeReportsAndOpensOne() throws Exception {
        AchievementAct reports = gradeReports();
        RecyclerView rows = reports.findViewById(R.id.recyclerView);
        // The row shows the subject's first character, the name, the date three days back as
        // formatted by date, and the score.
        assertEquals("语\n第二单元测验\n考试时间：" + date(daysAgo(3)) + "\n92\n", texts(rows.getChildAt(0)));
        assertEquals(View.VISIBLE, reports.findViewById(R.id.title_right).getVisibility());

        reports.findViewById(R.id.title_right).performClick();
        ActivityController<ErrorFilterAct> filter = open(reports, ErrorFilterAct.class);
        GridView regular = filter.get().findViewById(R.id.gridview_regular_item);
        until(() -> regular.getAdapter() != null && regular.getCount() == 3);
        assertEquals(1, ((GridView) filter.get().findViewById(R.id.gridview_unregular_item)).getCount());
        Button submit = filter.get().findViewById(R.id.bt_submit);
        // Submit starts disabled until a subject is chosen.
        assertFalse(submit.isEnabled());
        tap(filter.get().findViewById(R.id.rb_time_term));
        // Tapping it anyway with only the term chosen must not close the filter.
        tap(submit);
        assertFalse(filter.get().isFinishing());
        // Choosing the first regular subject enables submit, and tapping it closes the filter with
        // its result.
        regular.performItemClick(null, 0, 0);
        assertTrue(submit.isEnabled());
        tap(submit);
        assertTrue(filter.get().isFinishing());
        giveBack(reports, filter);
        // The filter keeps this term's two 语文 tests and drops the one named 期中考试.
        until(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows).contains("第二单元测验") && texts(rows).contains("第一单元测验"));
        assertFalse(texts(rows).contains("期中考试"));

        rows.getChildAt(0).performClick();
        WwwNoCloseAct web = AppRun.next(reports, WwwNoCloseAct.class);
        // The stored token carries a "Bearer " prefix; the report URL must carry the token without
        // it.
        String jwt = Spf4RefreshUtils.getJwt(reports).substring("Bearer ".length());
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/files/exam-report.html?reportId=er1&token=" + jwt,
                shadowOf((WebView) web.findViewById(R.id.www_webview)).getLastLoadedUrl());
    }

    // Narrowed to this year's 科学, its only exam shows no trend arrow, though its row showed 语文's up arrow before
    @Test
    public void narrowedReportShowsNoStaleTrend() throws Exception {
        AchievementAct reports = gradeReports();
        RecyclerView rows = reports.findViewById(R.id.recyclerView);
        // Before filtering, this row shows a trend arrow.
        assertNotNull(((ImageView) row(rows, "第二单元测验").findViewById(R.id.updown_chengji)).getDrawable());

        reports.findViewById(R.id.title_right).performClick();
        ActivityController<ErrorFilterAct> filter = open(reports, ErrorFilterAct.class);
        GridView unregular = filter.get().findViewById(R.id.gridview_unregular_item);
        until(() -> unregular.getAdapter() != null && unregular.getCount() == 1);
        tap(filter.get().findViewById(R.id.rb_time_year));
        // Picks the only unregular subject with this year's range, which leaves one exam.
        unregular.performItemClick(null, 0, 0);
        tap(filter.get().findViewById(R.id.bt_submit));
        giveBack(reports, filter);
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("科\n上学期期末考试"));
        // The row that showed an arrow before is bound to the new exam and must have no drawable
        // left over.
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.updown_chengji)).getDrawable());
    }

    // ---- helpers ----

    /** The teacher 13800000001's class homework (module 班级作业), on the first class 一年级一班. */
    private static ClassHomeWorkAct classHomework() throws Exception {
        // Logs in as a teacher and opens the class homework module; the assert makes every caller
        // start on the first class.
        MainActivity main = loginAs("13800000001");
        module(main, "teacherClassHomeWork");
        ClassHomeWorkAct home = AppRun.next(main, ClassHomeWorkAct.class);
        assertEquals("一年级一班", text(home, R.id.className_class_homework_list_teacher));
        return home;
    }

    /** The parent's class homework (module smallTasks), once both of its tasks show. */
    private static HomeWorkActParentNew smallTasks(MainActivity main) throws Exception {
        // May be called twice with the same MainActivity; each call opens a new screen and waits
        // for both tasks.
        module(main, "smallTasks");
        HomeWorkActParentNew tasks = AppRun.next(main, HomeWorkActParentNew.class);
        RecyclerView rows = tasks.findViewById(R.id.recyclerView);
        until(() -> rows.getChildCount() == 2);
        return tasks;
    }

    /** Picks the class with that id in the screen's class drop-down. */
    private static void pickClass(ClassHomeWorkAct home, String classId) {
        // Opens the drop-down, then clicks each item whose ClassNewRespModel id matches; with no
        // match nothing is clicked.
        home.findViewById(R.id.draw_down_class_homework_list_teacher).performClick();
        AdapterView<?> classes = home.findViewById(R.id.drop_list_class_homework_list_teacher);
        for (int i = 0; i < classes.getCount(); i++) {
            if (((ClassNewRespModel) classes.getItemAtPosition(i)).getClassId().equals(classId)) {
                classes.performItemClick(null, i, i);
            }
        }
        // Idles the looper so the class change and the fragments it replaces are in place before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parent 13800000004's grade reports (module 成绩单), once all six of the child's reports show. */
    private static AchievementAct gradeReports() throws Exception {
        // Waits until all six reports are loaded, so the callers can count rows after filtering.
        MainActivity main = loginAs("13800000004");
        module(main, "chengjidan");
        AchievementAct reports = AppRun.next(main, AchievementAct.class);
        RecyclerView rows = reports.findViewById(R.id.recyclerView);
        until(() -> rows.getAdapter().getItemCount() == 6);
        return reports;
    }

    /** The screen's fragment of that type (a class change replaces them). */
    private static <F extends Fragment> F fragment(ClassHomeWorkAct home, Class<F> type) {
        // Keeps the last fragment of the type in the manager's list, not the first; returns null
        // when there is none.
        F found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /**
     * Calendar.add moves month and year when needed, so ten days back from the 3rd lands in the
     * previous month.
     */
    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; month index 2 (March) prints as "03".
     */
    private static String date(Calendar c) {
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Waits for the list's refresh (the current month's, at the start) to finish before another one. */
    private static void loaded(View root) throws Exception {
        // Polls the SwipeRefreshLayout until it stops refreshing, whether the load succeeded or
        // failed.
        until(() -> !((SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    /** Opens the month picker, turns its wheels to the month of the day and confirms. */
    private static void pickMonth(View root, View opener, Calendar day) {
        // The year wheel's index is the year minus 2018, so a year eight after 2018 is index 8;
        // the month wheel uses the zero-based Calendar.MONTH directly.
        opener.performClick();
        ((WheelView) root.findViewById(R.id.year_homework)).setCurrentItem(day.get(Calendar.YEAR) - 2018);
        ((WheelView) root.findViewById(R.id.month_homework)).setCurrentItem(day.get(Calendar.MONTH));
        root.findViewById(R.id.set_homework).performClick();
        // Idles the looper so the confirmed month's load is under way before the caller waits on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view whose click ButterKnife binds (it takes one tap until the main looper runs). */
    private static void tap(View view) {
        // Idles after the click so the handler bound by ButterKnife runs before the caller checks
        // the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseClass(SendClassMomentsAct send, String nick) throws Exception {
        send.findViewById(R.id.add_class_send_class_moments).performClick();
        ActivityController<ChooseClass4SendClassMomentsAct> choose = open(send, ChooseClass4SendClassMomentsAct.class);
        RecyclerView classes = choose.get().findViewById(R.id.recyclerView);
        // The chooser is expected to offer exactly one class; the click on the row and the confirm
        // button set it on the compose screen.
        until(() -> classes.getChildCount() == 1);
        row(classes, nick).performClick();
        choose.get().findViewById(R.id.add_class_choose_class4_send).performClick();
        giveBack(send, choose);
        // Checks that the compose screen got the chosen class back.
        assertEquals(nick, text(send, R.id.classNick_send_class_moments));
    }

    /** Puts a photo on the device's storage and picks it in the picker the grid's add cell opens. */
    private static void pickPhoto(Activity screen, AdapterView<?> grid) throws Exception {
        AppRun.putPhoto("book.png", "homework-notice.png");

        // Position 0 of the grid opens the picker.
        grid.performItemClick(null, 0, 0);
        ActivityController<MultiImageSelectorActivity> picker = open(screen, MultiImageSelectorActivity.class);
        GridView cells = find(picker.get().getWindow().getDecorView(), GridView.class);
        // Waits for the picker's grid to hold two cells, then selects the cell at position 1.
        until(() -> cells.getCount() == 2);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        // Confirms with the first Button found in the picker's window, searching depth first.
        find(picker.get().getWindow().getDecorView(), Button.class).performClick();
        giveBack(screen, picker);
        // The compose grid grows to two cells once the picked photo is returned.
        until(() -> grid.getCount() == 2);
    }

    /**
     * Searches depth first, the view itself first, and returns the first view of the type, or null
     * when there is none.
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

    /** Scrolls the list row by row until a row shows the text. */
    private static View show(RecyclerView rows, String text) throws Exception {
        // Waits until items exist, then scrolls to each position in turn, because only laid-out
        // children can be searched.
        until(() -> rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // A wait whose condition is already true, so one round of until runs before the
            // children are read.
            until(() -> true);
            for (int j = 0; j < rows.getChildCount(); j++) {
                if (texts(rows.getChildAt(j)).contains(text)) {
                    return rows.getChildAt(j);
                }
            }
        }
        // The failure message lists the visible texts, showing what was on screen instead.
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /**
     * Searches only the laid-out children, and matches on a substring of all a row's texts, so the
     * first row containing the text wins.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** A row of the analysis list (below its header), as its adapter draws it. */
    private static View row(ListView list, int i) {
        // Uses the wrapped adapter, so index 0 is the first data row rather than the header; each
        // call builds a fresh view with no convertView.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return rows.getView(i, null, list);
    }

    private static int rows(ListView list) {
        // Counts only data rows; the header is not included.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The texts of the visible views under one section of a row. */
    private static String shown(View row, int section) {
        return visibleTexts(row.findViewById(section));
    }

    private static String visibleTexts(View view) {
        // A view that is not visible, along with everything under it, contributes an empty string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            // Each visible TextView adds its text and a newline, which is why expected strings
            // such as "陈小刚\n未交作业次数: 1\n" end in a newline.
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String item(ListView list, int i) {
        // Builds a fresh item view from the adapter, so rows outside the visible area can be read.
        return texts(list.getAdapter().getView(i, null, list));
    }

    private static View page(ViewPager pages, int i) {
        // Returns the view of the fragment the pager adapter gives for that position.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View popupView() {
        // The popup last shown by the application, as tracked by the Robolectric shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popup() {
        return texts(popupView());
    }

    /**
     * Matches the whole text exactly, searching depth first, and returns performClick's result; it
     * returns false when no view carries the text.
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

    private JsonObject find(String list, String field, String value) {
        // Skips rows that lack the field, compares it as a string, and returns the first match or
        // null.
        for (JsonElement e : backend.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject rowOf(String list, String field, String value) {
        // Like find, but a missing row fails the test with a message naming the list, field and
        // value.
        JsonObject o = find(list, field, value);
        if (o == null) {
            throw new AssertionError("no " + list + " row with " + field + " " + value);
        }
        return o;
    }

    private JsonObject answer(String taskId, String studentId, String quesId) {
        // Each answer row is expected to carry taskId, studentId and quesId; the first row
        // matching all three is returned.
        for (JsonElement e : backend.list("onlineHomeworkAnswers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("taskId").getAsString().equals(taskId) && o.get("studentId").getAsString().equals(studentId)
                    && o.get("quesId").getAsString().equals(quesId)) {
                return o;
            }
        }
        throw new AssertionError("no answer of " + studentId + " to " + quesId);
    }
}
