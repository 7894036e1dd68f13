/*
 * Exercises the course screens end to end under Robolectric against the in-process Backend,
 * logging in by phone number through AppRun and moving between screens with real clicks. Every
 * network answer arrives asynchronously, so each step waits with AppRun.until before checking
 * text, visibility or toasts. The helpers at, cards and shows read a RecyclerView by scrolling to
 * each position and forcing a layout pass, so rows off screen exist when read. tap finds a view by
 * its exact text and climbs to the nearest clickable ancestor. courses and school hold the
 * Backend's monitor while the first layout runs, and rating reads the Backend's stored JSON
 * directly to check what was saved.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.videoplayer.NiceVideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

/**
 * The course catalogue tab and its search, watching and rating a course (with the
 * licence rule for parents), sharing a course to class moments and the school-based courses,
 * through the real screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobTest {

    /**
     * Built from Backend.PORT, so it matches the URL the player receives for the second lesson.
     * Tests register it with ShadowMediaPlayer before tapping that lesson, so the shadow player
     * knows a 300000 ms duration and can reach the playing state.
     */
    private static final String LESSON_2 = "http://127.0.0.1:" + Backend.PORT + "/files/course-lesson-2.mp4";

    @Before
    public void backend() {
        // Runs before every test, so each test starts against the Backend that AppRun.backend()
        // sets up.
        AppRun.backend();
    }

    // The synced, topic and famous-teacher sections with their filter rows and sorts
    @Test
    public void catalogueSectionsFilterAndSort() throws Exception {
        // User 13800000001 lands on the synced section, which is where the tab opens by default.
        MainActivity main = loginAs("13800000001");
        RecyclerView list = courses(main);
        // Default order of the synced section; the same two titles appear later in the reverse
        // order after a sort.
        shows(list, "认识数字|十以内加法|");
        // Position 0 is always the header row with the filter rows, not a course card, so its
        // filter views are looked up there.
        assertTrue(texts(at(list, 0).findViewById(R.id.lin_lin1)).contains("初中"));
        // The sort option sits inside the header's ll_tongbu block, so tap is limited to that
        // block to avoid matching the same text elsewhere.
        tap(at(list, 0).findViewById(R.id.ll_tongbu), "学习最多");
        shows(list, "十以内加法|认识数字|");
        // The subject filter narrows the synced list from two cards to one.
        tap(at(list, 0).findViewById(R.id.lin_lin2), "语文");
        shows(list, "拼音入门|");
        assertTrue(texts(at(list, 0).findViewById(R.id.lin_lin3)).contains("部编版"));

        // The section switch lives in the tab fragment's own view, outside the list; the same
        // RecyclerView reloads with the topic courses.
        main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.tv_zhuanti).performClick();
        shows(list, "防溺水安全课|");
        tap(at(list, 0).findViewById(R.id.lin_lin7), "交通安全");
        shows(list, "交通安全课|");
        tap(at(list, 0).findViewById(R.id.lin_lin5), "传统文化");
        shows(list, "二十四节气|");

        // The famous-teacher section replaces the list contents again, with its own filter rows
        // (lin_lin8, lin_lin9, lin_lin13).
        main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.tv_mingshi).performClick();
        shows(list, "名师讲分数|名师讲古诗|");
        // Stage and subject filters combine: 小学 plus 语文 leaves one card.
        tap(at(list, 0).findViewById(R.id.lin_lin8), "小学");
        tap(at(list, 0).findViewById(R.id.lin_lin9), "语文");
        shows(list, "名师讲古诗|");
        // Choosing a different stage replaces the earlier stage choice, and the list reloads with
        // a single card.
        tap(at(list, 0).findViewById(R.id.lin_lin8), "初中");
        shows(list, "名师讲方程|");
        tap(at(list, 0).findViewById(R.id.lin_lin13), "道里区");
        shows(list, "道里名师识字课|");
        // The lin_check toggle in the header narrows the list until no card matches, so the
        // header's empty_list_tv becomes visible.
        at(list, 0).findViewById(R.id.lin_check).performClick();
        until(() -> at(list, 0).findViewById(R.id.empty_list_tv).getVisibility() == View.VISIBLE);
        // cards skips rows without a kc_item_title, so a list that has only the header gives the
        // empty string.
        assertEquals("", cards(list));
    }

    // The search by keyword in each section, with its history; an empty keyword asks nothing
    @Test
    public void searchCoursesKeepsHistory() throws Exception {
        MainActivity main = loginAs("13800000001");
        courses(main);
        // The search icon sits in the tab fragment's view and starts SearchCourseAct, which next
        // picks up.
        main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.search_kecheng_img).performClick();
        SearchCourseAct search = next(main, SearchCourseAct.class);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText keyword = search.findViewById(R.id.edit_search);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> true);
        // The result list never appears for an empty keyword, because no search is sent.
        assertEquals(View.GONE, search.findViewById(R.id.search_result_list).getVisibility());

        keyword.setText("数");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword 数 matches two synced courses, in this order.
        shows(found, "认识数字|有理数|");
        search.findViewById(R.id.tv_mingshi).performClick();
        shows(found, "名师讲分数|");
        // No topic course matches the keyword, so the screen shows its empty_hot_tv instead of
        // cards.
        search.findViewById(R.id.tv_zhuanti).performClick();
        until(() -> search.findViewById(R.id.empty_hot_tv).getVisibility() == View.VISIBLE);

        // Closing and reopening the search checks that the keyword was kept; texts puts one line
        // per text view, so a single history entry reads as the keyword followed by one newline.
        search.finish();
        main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.search_kecheng_img).performClick();
        SearchCourseAct again = next(main, SearchCourseAct.class);
        assertEquals("数\n", texts(again.findViewById(R.id.lv_history_record)));
        ListView history = again.findViewById(R.id.lv_history_record);
        // Tapping a history entry runs that keyword's search again and gives the same two cards.
        history.performItemClick(history.getChildAt(0), 0, 0);
        shows(again.findViewById(R.id.recyclerView), "认识数字|有理数|");
    }

    // A course's details, a lesson played from the stand-in, a rating stored and shown in the list
    @Test
    public void watchALessonAndRateTheCourse() throws Exception {
        MainActivity main = loginAs("13800000001");
        RecyclerView list = courses(main);
        shows(list, "认识数字|十以内加法|");
        // Position 1 is the first course card (position 0 is the header). The course it opens has
        // the lesson 数字6到10.
        at(list, 1).performClick();
        CourseDetailsAct details = next(main, CourseDetailsAct.class);
        View page = details.getWindow().getDecorView();
        until(() -> texts(page).contains("数字6到10(05:00)"));
        assertTrue(texts(page).contains("分类:  小学-数学-人教版-一年级"));
        // The details page shows the average score and how many users rated it: 4.5 from 2 ratings
        // here.
        assertTrue(texts(page).contains("4.5     2 人评价"));
        details.findViewById(R.id.rel_kcstart).performClick();
        CourseVideoPlayerAct player = next(details, CourseVideoPlayerAct.class);
        // The player first shows a dialog, and playback starts only after its 继续 button is tapped;
        // the first lesson then loads.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        until(() -> player.videoUrl.endsWith("/files/course-lesson-1.mp4"));

        // Registered before the tap so the shadow media player can prepare the second lesson and
        // report it as playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON_2), new ShadowMediaPlayer.MediaInfo(300000, 0));
        tap(player.findViewById(R.id.lv_course), "数字6到10(05:00)");
        until(() -> player.mNiceVideoPlayer.isPlaying());
        assertEquals(LESSON_2, player.videoUrl);

        // Tapping the fourth star sends a 4-star rating; the count then goes from 2 to 3.
        player.findViewById(R.id.img_star4).performClick();
        until(() -> texts(player.findViewById(R.id.tv_course_pingjia)).equals("3 人已评价\n"));
        assertEquals("评价成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After rating, the stars are disabled, so a second rating cannot be sent from this
        // screen.
        assertFalse(player.findViewById(R.id.img_star5).isEnabled());
        // Confirms the Backend stored score 4 for user u1 on course kc1.
        assertEquals(4, rating("kc1", "u1"));

        // back through the details to the list, which reloads with the new score
        back(player, details);
        back(details, main);
        // The new average is (4.5 × 2 + 4) / 3 = 13 / 3 ≈ 4.33, which the card shows as 4.3分.
        until(() -> texts(at(list, 1)).contains("4.3分"));
        // the player's own onStop releases it
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    // A lesson tapped while offline only tells so; once back online a lesson tap plays it
    @Test
    public void lessonTappedOfflinePlaysOnceBackOnline() throws Exception {
        // Opens the first course card as the teacher, once the details list the second lesson.
        CourseDetailsAct details = course("13800000001", 1, "数字6到10(05:00)");
        details.findViewById(R.id.rel_kcstart).performClick();
        CourseVideoPlayerAct player = next(details, CourseVideoPlayerAct.class);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        until(() -> player.videoUrl.endsWith("/files/course-lesson-1.mp4"));

        // The current network info is kept so it can be restored after the offline step.
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the lesson tap must only show the network_fail toast, and
        // playback does not change.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(player.findViewById(R.id.lv_course), "数字6到10(05:00)");
        assertEquals(player.getString(R.string.network_fail), String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Restoring the saved network info brings the player back online for the second tap.
        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON_2), new ShadowMediaPlayer.MediaInfo(300000, 0));
        tap(player.findViewById(R.id.lv_course), "数字6到10(05:00)");
        until(() -> player.mNiceVideoPlayer.isPlaying());
        assertEquals(LESSON_2, player.videoUrl);
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    // A parent may not watch or rate a licensed course
    @Test
    public void parentGetsNoLicensedCourse() throws Exception {
        // Parent 13800000004 opens position 2, the second card, whose lessons include 凑十法; that
        // course is kc2.
        CourseDetailsAct details = course("13800000004", 2, "凑十法(07:00)");
        // The share action in the title bar is hidden from the parent.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.title_right).getVisibility());
        details.findViewById(R.id.rel_kcstart).performClick();
        CourseVideoPlayerAct player = next(details, CourseVideoPlayerAct.class);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        // Waits only for some lesson URL to be set, since which lesson the parent gets first is
        // not checked here.
        until(() -> !player.videoUrl.isEmpty());
        // The stars are disabled, so the parent cannot rate this course.
        assertFalse(player.findViewById(R.id.img_star1).isEnabled());

        tap(player.findViewById(R.id.lv_course), "凑十法(07:00)");
        until(() -> true);
        // The lesson tap gives the licence toast instead of playing it.
        assertEquals("本课程为授权课程，暂无观看权限，请联系学校管理员授权后再观看",
                String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(player.mNiceVideoPlayer.isPlaying());
        // -1 from rating means no score from u4 is stored for kc2.
        assertEquals(-1, rating("kc2", "u4"));
    }

    // A teacher shares a course to a class's moments; the card opens the course, licence and all
    @Test
    public void shareACourseToClassMoments() throws Exception {
        CourseDetailsAct details = course("13800000001", 2, "凑十法(07:00)");
        // The teacher sees the share action, which opens the screen for sharing to class moments
        // with the course title filled in.
        details.findViewById(R.id.title_right).performClick();
        SendCourseToClassMomentsAct send = next(details, SendCourseToClassMomentsAct.class);
        assertEquals("十以内加法", ((TextView) send.findViewById(R.id.fx_title)).getText().toString());

        send.findViewById(R.id.title_right).performClick();
        // Sending before choosing a class only gives this toast.
        assertEquals("请选择班级", String.valueOf(ShadowToast.getTextOfLatestToast()));
        send.findViewById(R.id.fx_add_class).performClick();
        ChooseClass4SendClassMomentsAct choose = next(send, ChooseClass4SendClassMomentsAct.class);
        RecyclerView classes = choose.findViewById(R.id.recyclerView);
        until(() -> texts(classes).contains("一年级一班"));
        tap(classes, "一年级一班");
        // Confirms the chosen class; back then delivers the choice to the share screen.
        choose.findViewById(R.id.add_class_choose_class4_send).performClick();
        back(choose, send);
        ((EditText) send.findViewById(R.id.fx_content)).setText("好");
        // A one-character text is refused with the minimum-length toast, before anything is sent.
        send.findViewById(R.id.title_right).performClick();
        assertEquals("内容不能少于2个字", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Counts the stored moments before sending, so the check below sees exactly one new entry.
        int before = Backend.start().list("moments").size();
        ((EditText) send.findViewById(R.id.fx_content)).setText("推荐大家看看这节课");
        send.findViewById(R.id.title_right).performClick();
        // The share screen closes itself once the post succeeds.
        until(send::isFinishing);
        assertEquals("分享成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Backend.start().list("moments").size());

        // the parent of a child in that class sees the card; it opens the licensed course as licensed
        MainActivity parent = loginAs("13800000004");
        // The parent's class moments must show the new card, because the child is in the chosen
        // class.
        module(parent, "classMoments");
        ClassMomentsAct feed = next(parent, ClassMomentsAct.class);
        RecyclerView rows = feed.findViewById(R.id.recyclerView);
        until(() -> texts(rows).contains("十以内加法"));
        // Clicks the share card only in the row whose text holds the teacher's message, so other
        // moments are not opened.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("推荐大家看看这节课")) {
                rows.getChildAt(i).findViewById(R.id.ll_share_notify).performClick();
            }
        }
        CourseDetailsAct card = next(feed, CourseDetailsAct.class);
        assertEquals("kc2", card.getIntent().getStringExtra("lessonId"));
        // The card opens the details with lessonId kc2 and vips set to 1, the same course the
        // teacher shared.
        assertEquals(1, card.getIntent().getIntExtra("vips", 0));
        until(() -> texts(card.getWindow().getDecorView()).contains("凑十法(07:00)"));
    }

    // School-based courses by category, status and sort, with the licence badges, and their search
    @Test
    public void schoolBasedCoursesFilterAndSearch() throws Exception {
        MainActivity main = loginAs("13800000001");
        // Opens the school-based courses as the teacher, with the header laid out before the first
        // answer.
        SchoolbasedCurriculumAct school = school(main);
        RecyclerView list = school.findViewById(R.id.recyclerView);
        shows(list, "乐高机器人|趣味科学实验|");
        // Position 1, the first card, shows the accredit_course badge for the teacher; position 2
        // shows no badge.
        assertEquals(R.drawable.accredit_course, badge(at(list, 1)));
        assertEquals(View.GONE, at(list, 2).findViewById(R.id.course_accredit).getVisibility());
        // The teacher's header has no lin_check toggle; only the parent gets it.
        assertEquals(View.GONE, at(list, 0).findViewById(R.id.lin_check).getVisibility());
        // The sort is tapped within the header row, and the two cards swap places.
        tap(at(list, 0), "评分最高");
        shows(list, "趣味科学实验|乐高机器人|");
        // Category filter 编程 leaves one card.
        tap(at(list, 0).findViewById(R.id.lin_lin9), "编程");
        shows(list, "Scratch编程|");
        // 已授权 leaves no card; the wait checks both the empty titles and the visible empty_list_tv.
        tap(at(list, 0), "已授权");
        until(() -> cards(list).isEmpty() && at(list, 0).findViewById(R.id.empty_list_tv).getVisibility() == View.VISIBLE);
        tap(at(list, 0), "未授权");
        shows(list, "Scratch编程|");
        // 不限 clears the status filter before the category changes to 艺术.
        tap(at(list, 0), "不限");
        tap(at(list, 0).findViewById(R.id.lin_lin8), "艺术");
        shows(list, "硬笔书法|");

        school.findViewById(R.id.title_right).performClick();
        SearchCourseXiaoBenAct search = next(school, SearchCourseXiaoBenAct.class);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText keyword = search.findViewById(R.id.edit_search);
        // An empty keyword leaves the adapter with no items.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> true);
        assertEquals(0, found.getAdapter().getItemCount());
        keyword.setText("机器人");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(found, "乐高机器人|");
        // Search results carry the same licence badge as the list.
        assertEquals(R.drawable.accredit_course, badge(at(found, 0)));
        at(found, 0).performClick();
        CourseDetailsAct details = next(search, CourseDetailsAct.class);
        until(() -> texts(details.getWindow().getDecorView()).contains("分类:  科技-机器人"));
        // The share action stays hidden on a school-based course's details.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.title_right).getVisibility());
    }

    // A parent sees which licensed courses are granted to the child and may keep only those
    @Test
    public void parentFiltersSchoolCoursesGrantedToTheChild() throws Exception {
        MainActivity main = loginAs("13800000004");
        SchoolbasedCurriculumAct school = school(main);
        RecyclerView list = school.findViewById(R.id.recyclerView);
        shows(list, "乐高机器人|趣味科学实验|");
        // The parent sees the accredited drawable, not accredit_course, for the same course.
        assertEquals(R.drawable.accredited, badge(at(list, 1)));
        // For the parent the header shows lin_check, and turning it on keeps only the courses
        // granted to the child.
        at(list, 0).findViewById(R.id.lin_check).performClick();
        shows(list, "乐高机器人|");
    }

    /*
     * The course lists fill their header (filter rows, sorts) from the first answer, and the header
     * is built by the first layout. On a device that frame comes long before the backend answers;
     * here the stand-in is held (its routes run under its lock) until the screen has laid out once.
     */

    /** Opens the courses tab; its list (header, then course cards). */
    private static RecyclerView courses(MainActivity main) throws Exception {
        // Holding the Backend's monitor keeps its routes from answering until the tab's list has
        // been laid out once.
        synchronized (Backend.start()) {
            main.findViewById(R.id.main_tab_kecheng).performClick();
            // The fragment and its view are created after the tab click, so both are waited for
            // before looking up the list.
            until(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null
                    && main.getSupportFragmentManager().findFragmentByTag("tab1").getView() != null);
            RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.recyclerView);
            // Lays out position 0, the header, while the lock is still held, so the header exists
            // before any answer fills it.
            at(list, 0);
            return list;
        }
    }

    /** Opens the school-based courses from the home grid. */
    private static SchoolbasedCurriculumAct school(MainActivity main) throws Exception {
        synchronized (Backend.start()) {
            // Same pattern for the home-grid module: the screen starts and its header is laid out
            // before the Backend may answer.
            module(main, "schoolBasedCurriculum");
            SchoolbasedCurriculumAct school = next(main, SchoolbasedCurriculumAct.class);
            at(school.findViewById(R.id.recyclerView), 0);
            return school;
        }
    }

    /** Waits until the list shows these course titles, in this order ("a|b|"). */
    private static void shows(RecyclerView list, String titles) throws Exception {
        try {
            until(() -> cards(list).equals(titles));
        } catch (AssertionError e) {
            // Rebuilds the failure so it shows what the list actually held, reading the titles
            // again at failure time.
            throw new AssertionError("expected " + titles + " but the list shows " + cards(list));
        }
    }

    /** The course titles of a list, in order ("a|b|"), each row scrolled into view in turn. */
    private static String cards(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Walks the adapter's item count rather than the attached children, scrolling each
        // position into view, so cards below the screen are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View title = at(list, i).findViewById(R.id.kc_item_title);
            // The header and empty-state rows have no kc_item_title and are left out, so only
            // course cards count.
            if (title != null) {
                sb.append(((TextView) title).getText()).append('|');
            }
        }
        return sb.toString();
    }

    /** The list's row at that position, scrolled into view and laid out. */
    private static View at(RecyclerView list, int position) {
        // Scrolling alone does not attach the row; a direct measure and layout at the list's
        // current size applies the scroll at once, so findViewByPosition can return the row.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the text as the user does: the nearest view around it that takes clicks. */
    private static void tap(View root, String text) throws Exception {
        // A one-element array carries the found view out of the lambda, which can only capture
        // effectively final variables.
        View[] found = new View[1];
        until(() -> (found[0] = find(root, text)) != null);
        View v = found[0];
        // Climbs until a view with click listeners, or until the parent is no longer a View (the
        // window root); in that last case the top view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; the first match in
     * child order wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static int badge(View row) {
        // Asserts that the badge is visible before reading which drawable resource it was created
        // from.
        ImageView badge = row.findViewById(R.id.course_accredit);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    /** Logs in and opens the course at that row of the synced list, once its details show the lesson. */
    private static CourseDetailsAct course(String username, int row, String lesson) throws Exception {
        MainActivity main = loginAs(username);
        RecyclerView list = courses(main);
        // Waits for the default synced order, so row 1 and row 2 point at known courses.
        shows(list, "认识数字|十以内加法|");
        at(list, row).performClick();
        CourseDetailsAct details = next(main, CourseDetailsAct.class);
        until(() -> texts(details.getWindow().getDecorView()).contains(lesson));
        return details;
    }

    /** Hands the screen's result back to its caller, as closing it does. */
    private static void back(Activity child, Activity caller) {
        // Feeds the child's result code and result intent into the caller's onActivityResult, as
        // finishing the child would on a device.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The stars the user gave the course in the stand-in, or -1. */
    private static int rating(String courseId, String userId) {
        // Scans every stored course and then its ratings array; -1 when the course is missing or
        // the user has no rating on it.
        for (JsonElement c : Backend.start().list("courses")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(courseId)) {
                for (JsonElement r : c.getAsJsonObject().getAsJsonArray("ratings")) {
                    JsonObject o = r.getAsJsonObject();
                    if (o.get("userId").getAsString().equals(userId)) {
                        return o.get("score").getAsInt();
                    }
                }
            }
        }
        return -1;
    }
}
