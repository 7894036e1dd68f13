/*
 * Drives the class-moments feed end to end under Robolectric against the local Backend. Each test
 * logs in through AppRun, opens the feed module and waits for rows. It then acts on rows, popups,
 * dialogs and child screens, and checks what the feed shows after each server round trip. The
 * helpers read Robolectric's record of the latest popup, dialog and toast, so each read must come
 * right after the action that produces it. Child screens are reached with AppRun.next, and their
 * results are handed back by hand with back before the caller reads them.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import backend.Backend;

/** Class moments — browse, filter, praise, comment, delete, post. */
@RunWith(RobolectricTestRunner.class)
public class ClassMomentsJobTest {

    private Backend backend;

    @Before
    public void backend() {
        // Every test expects the same starting feed of seven moments, and it relies on this
        // running before each one.
        backend = AppRun.backend();
    }

    private static ClassMomentsAct open(String username) throws Exception {
        MainActivity main = AppRun.loginAs(username);
        AppRun.module(main, "classMoments");
        ClassMomentsAct feed = next(main, ClassMomentsAct.class);
        // The adapter stays empty while the first request is in flight, so this waits for any row
        // and leaves the exact count to the caller.
        until(() -> list(feed).getAdapter().getItemCount() > 0);
        return feed;
    }

    private static RecyclerView list(ClassMomentsAct feed) {
        return feed.findViewById(R.id.recyclerView);
    }

    /** The feed's row at that position, scrolled into view. */
    private static View row(ClassMomentsAct feed, int position) throws Exception {
        RecyclerView list = list(feed);
        list.scrollToPosition(position);
        // findViewByPosition returns null for a row the layout manager has not laid out yet, so
        // the scroll is followed by a wait until the row exists.
        until(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the row's 赞/评论 menu and taps its item (0 赞 or 取消, 2 评论). */
    private static void menu(ClassMomentsAct feed, int position, int item) throws Exception {
        row(feed, position).findViewById(R.id.menu_class_moments_item).performClick();
        // The content view is cast to a ViewGroup and its children are picked by index, so the
        // popup's item order is part of what the tests depend on.
        ViewGroup bar = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        bar.getChildAt(item).performClick();
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null", so an assertion fails
        // with a readable mismatch instead of a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the first text of that value under root (a row, a dialog or a list item). */
    private static boolean tap(View root, String text) {
        // This is a depth-first search that stops at the first TextView whose whole text equals
        // the target, and buttons match too because they extend TextView. A false result means no
        // exact match exists, which the callers assert on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity caller, Activity child) {
        // The child's own starting intent is passed together with its result code and data, so the
        // caller's onActivityResult runs as if the child had returned. Call this only after the
        // child has set its result.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * This calls onRefresh directly instead of simulating a pull. The tests use it to reload from
     * the server and prove a change was stored, not just drawn on the row.
     */
    private static void pull(ClassMomentsAct feed) {
        ((PullRecyclerView) feed.findViewById(R.id.recycler)).onRefresh();
    }

    @Test
    public void teacherPraisesCommentsAndDeletesInTheFeed() throws Exception {
        ClassMomentsAct feed = open("13800000001");
        assertEquals(7, list(feed).getAdapter().getItemCount());
        String first = texts(row(feed, 0));
        // The seeded first moment has two praisers, so its praise line ends in a newline right
        // after the second name, which proves no third name is there yet.
        assertTrue(first, first.contains("今天的升旗仪式，同学们表现很棒！") && first.contains("♥ 李校长，张家长\n")
                && first.contains("王老师回复张家长：谢谢家长的支持"));

        // Praising appends the logged-in teacher, and the wait checks all three names in order.
        menu(feed, 0, 0);
        until(() -> texts(row(feed, 0)).contains("♥ 李校长，张家长，王老师"));
        // Item 2 reveals the comment bar (circleEt and sendIv) that the next lines fill and send.
        menu(feed, 0, 2);
        ((EditText) feed.findViewById(R.id.circleEt)).setText("周五记得带红领巾");
        feed.findViewById(R.id.sendIv).performClick();
        until(() -> texts(row(feed, 0)).contains("王老师：周五记得带红领巾"));
        assertEquals("添加评论成功", toast());
        // Seeing both the praise and the comment again after the reload shows the server stored
        // them.
        pull(feed);
        until(() -> texts(row(feed, 0)).contains("♥ 李校长，张家长，王老师") && texts(row(feed, 0)).contains("王老师：周五记得带红领巾"));

        // Tapping item 0 again now cancels the praise, which brings the line back to the two
        // seeded names.
        menu(feed, 0, 0);
        until(() -> texts(row(feed, 0)).contains("♥ 李校长，张家长\n"));
        ((ViewGroup) row(feed, 0).findViewById(R.id.comment_list_class_moments_item)).getChildAt(2).performLongClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        until(() -> !texts(row(feed, 0)).contains("周五记得带红领巾"));
        // Deleting the whole moment drops the count from seven to six. The reload then confirms
        // that a different moment now leads the list.
        row(feed, 0).findViewById(R.id.delete_class_moments_item).performClick();
        until(() -> list(feed).getAdapter().getItemCount() == 6);
        assertEquals("删除成功", toast());

        pull(feed);
        until(() -> texts(row(feed, 0)).contains("二年级一班的春游照片"));
        assertEquals(6, list(feed).getAdapter().getItemCount());
    }

    @Test
    public void parentFiltersByChildAndCannotPostOrDelete() throws Exception {
        ClassMomentsAct feed = open("13800000040");
        // A parent starts on the all-children filter with all seven moments, and the post button
        // title_right is invisible.
        assertEquals("全选", ((TextView) feed.findViewById(R.id.classNick_class_moments)).getText().toString());
        assertEquals(7, list(feed).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, feed.findViewById(R.id.title_right).getVisibility());

        feed.findViewById(R.id.draw_down_class_moments).performClick();
        ListView children = feed.findViewById(R.id.drop_list_class_moments);
        // The drop list fills only after the click, so the loop waits for its three entries before
        // matching by text. performItemClick passes the index as both position and id.
        until(() -> children.getChildCount() == 3);
        for (int i = 0; i < children.getChildCount(); i++) {
            if (texts(children.getChildAt(i)).contains("陈小刚")) {
                children.performItemClick(children.getChildAt(i), i, i);
            }
        }
        // Filtering to one child leaves two moments, and the delete control stays invisible on a
        // parent's row.
        until(() -> list(feed).getAdapter().getItemCount() == 2);
        assertEquals("陈小刚", ((TextView) feed.findViewById(R.id.classNick_class_moments)).getText().toString());
        assertTrue(texts(row(feed, 0)).contains("二年级一班的春游照片"));
        assertTrue(texts(row(feed, 1)).contains("家庭作业：背诵古诗两首"));
        assertEquals(View.INVISIBLE, row(feed, 0).findViewById(R.id.delete_class_moments_item).getVisibility());
    }

    @Test
    public void imagesAndSharedCardsOpenTheirScreens() throws Exception {
        ClassMomentsAct feed = open("13800000040");
        ViewGroup images = row(feed, 0).findViewById(R.id.imgs_class_moments_item);
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        ImagePagerActivity pager = next(feed, ImagePagerActivity.class);
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.image_pager_indicator)).getText().toString());
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/files/moment-1.png", pager.getIntent().getStringArrayExtra("image_urls")[0]);

        // The two lists match by index. Rows 3 to 6 hold shared cards, and each card's screen gets
        // its id under mSourceId, except the course screen (i == 3), which reads lessonId.
        List<Class<? extends Activity>> screens = Arrays.asList(ClassNoticeList4ParentAct.class,
                OnlineWorkActParentNewAct.class, HomeWorkActParentNew.class, CourseDetailsAct.class);
        String[] ids = {"cn40", "hw40", "hh40", "kc1"};
        for (int i = 0; i < 4; i++) {
            row(feed, 3 + i).findViewById(R.id.ll_share_notify).performClick();
            Activity screen = next(feed, screens.get(i));
            assertEquals(ids[i], screen.getIntent().getStringExtra(i == 3 ? "lessonId" : "mSourceId"));
        }
    }

    @Test
    public void teacherPostsTextAndPhotoToAClass() throws Exception {
        ClassMomentsAct feed = open("13800000001");
        feed.findViewById(R.id.title_right).performClick();
        SendClassMomentsAct send = next(feed, SendClassMomentsAct.class);
        ((EditText) send.findViewById(R.id.content_send_class_moments)).setText("春天来了，一起去植树");
        chooseClass(send, "一年级一班");

        // After this the picker grid is expected to hold two cells, and the test selects cell 1.
        AppRun.putPhoto("tree.png", "moment-3.png");
        GridView grid = send.findViewById(R.id.imgs_send_class_moments);
        // Position 0 opens the picker while no photo is chosen. Afterwards the grid counts two
        // cells, one more than the photos.
        grid.performItemClick(null, 0, 0);
        MultiImageSelectorActivity picker = next(send, MultiImageSelectorActivity.class);
        // The picker's grid is reached by layout position (the second child of the first child of
        // the content view), so a layout change in the picker breaks this line.
        GridView cells = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        until(() -> cells.getAdapter().getCount() == 2);
        cells.performItemClick(null, 1, 1);
        // The button text counts the selection against a limit of 15. If the pick did not
        // register, the text differs, tap returns false and the assert fails.
        assertTrue(tap(picker.getWindow().getDecorView(), "完成(1/15)"));
        back(send, picker);
        assertEquals(2, grid.getAdapter().getCount());

        send.findViewById(R.id.title_right).performClick();
        // A successful post finishes the send screen. Its result is then handed to the feed, which
        // shows the new moment first and counts eight.
        until(send::isFinishing);
        assertEquals("发布成功", toast());
        back(feed, send);
        until(() -> texts(row(feed, 0)).contains("春天来了，一起去植树"));
        assertEquals(8, list(feed).getAdapter().getItemCount());

        // A parent account then views the post. The uploaded URL is checked only by its prefix and
        // a fixed ending, because the server names the stored file.
        ClassMomentsAct parentFeed = open("13800000004");
        View post = row(parentFeed, 0);
        assertTrue(texts(post).contains("春天来了，一起去植树"));
        ((ViewGroup) ((ViewGroup) post.findViewById(R.id.imgs_class_moments_item)).getChildAt(0)).getChildAt(0).performClick();
        String uploaded = next(parentFeed, ImagePagerActivity.class).getIntent().getStringArrayExtra("image_urls")[0];
        assertTrue(uploaded, uploaded.startsWith("http://127.0.0.1:" + Backend.PORT + "/files/") && uploaded.endsWith("0pp.png"));
    }

    /**
     * Only rows already laid out are searched, and every one whose text contains nick is clicked.
     * The confirm button and back then return the choice, and the send screen's class field must
     * equal nick.
     */
    private static void chooseClass(SendClassMomentsAct send, String nick) throws Exception {
        send.findViewById(R.id.add_class_send_class_moments).performClick();
        ChooseClass4SendClassMomentsAct choose = next(send, ChooseClass4SendClassMomentsAct.class);
        RecyclerView classes = choose.findViewById(R.id.recyclerView);
        until(() -> classes.getChildCount() > 0);
        for (int i = 0; i < classes.getChildCount(); i++) {
            if (texts(classes.getChildAt(i)).contains(nick)) {
                classes.getChildAt(i).performClick();
            }
        }
        choose.findViewById(R.id.add_class_choose_class4_send).performClick();
        back(send, choose);
        assertEquals(nick, ((TextView) send.findViewById(R.id.classNick_send_class_moments)).getText().toString());
    }

    @Test
    public void emptyCommentAndPostsWithoutClassOrTextSendNothing() throws Exception {
        ClassMomentsAct feed = open("13800000001");
        menu(feed, 0, 2);
        feed.findViewById(R.id.sendIv).performClick();
        assertEquals("评论内容不能为空...", toast());

        feed.findViewById(R.id.title_right).performClick();
        SendClassMomentsAct send = next(feed, SendClassMomentsAct.class);
        ((EditText) send.findViewById(R.id.content_send_class_moments)).setText("春天来了");
        send.findViewById(R.id.title_right).performClick();
        assertEquals("请选择班级", toast());
        chooseClass(send, "二年级一班");
        ((EditText) send.findViewById(R.id.content_send_class_moments)).setText(" ");
        send.findViewById(R.id.title_right).performClick();
        assertEquals("内容不能少于2个字", toast());
        assertFalse(send.isFinishing());

        // The reload proves nothing reached the server: there are still seven moments, and the
        // first one still has its two seeded comments.
        pull(feed);
        until(() -> list(feed).getAdapter().getItemCount() > 0);
        assertEquals(7, list(feed).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) row(feed, 0).findViewById(R.id.comment_list_class_moments_item)).getChildCount());
    }
}
