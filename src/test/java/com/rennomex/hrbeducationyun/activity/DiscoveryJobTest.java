/*
 * Drives the discovery screens end to end under Robolectric against a local backend: knowledge
 * points, tips (their comments, praises, reports, posting and editing), talks with audio, and the
 * discovery search. Each test logs in as a teacher or parent account, starts a screen through
 * drawnFirst or follows the one the previous screen started, then polls the main looper through
 * AppRun.until until the expected texts or toasts appear. The Backend handle set before each test
 * is read by held and backend.list, so tests check both what the screens show and which rows the
 * screens' calls left in the backend.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.widget.player.MusicPlayer;
import com.rennomex.hrbeducationyun.widget.player.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

/** Discovery search, knowledge points, tips (妙招: read, comment, praise, report, post, edit), talks (一席话). */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

    /**
     * Assigned before every test from AppRun.backend(); held and the list-size assertions read the
     * stored rows through it.
     */
    private Backend backend;

    @Before
    public void backend() {
        backend = AppRun.backend();
    }

    /** Logs in and starts a declared screen as the host does (no Discovery tab opens it). */
    private static <T extends Activity> T start(String username, Class<T> screen) throws Exception {
        // The returned home screen is not used: only the logged-in state matters, because the
        // requested screen is then built directly rather than reached from the home screen.
        AppRun.loginAs(username);
        // No intent is given, so the screen starts without extras; only screens that need none can
        // be started this way.
        return drawnFirst(Robolectric.buildActivity(screen));
    }

    /** The screen the other one starts next (as AppRun.next), drawn before its answers come in. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // A one-element array lets the lambda passed to until store the intent it found, since a
        // lambda may only capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each call to getNextStartedActivity consumes the intent it returns, so intents naming
        // other screens are dropped while polling; the wait ends only on an intent whose component
        // is the wanted class.
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        // The found intent is handed to the new screen so it sees the extras its caller set, such
        // as knowId or miaozhaoId.
        return drawnFirst(Robolectric.buildActivity(screen, started[0]));
    }

    /**
     * Starts the screen and lays it out before the main thread takes the answers to the calls it made,
     * as a device draws its first frame long before the backend answers (under Robolectric's paused
     * looper the frame would otherwise come after them, before the list headers the answers fill exist).
     */
    private static <T extends Activity> T drawnFirst(ActivityController<T> controller) {
        // The whole lifecycle up to resume runs before the decor view is measured, so the layout
        // below happens on a fully created screen but before visible() attaches its window.
        controller.create().start().postCreate(null).resume();
        View root = controller.get().getWindow().getDecorView();
        // A 720 by 6000 exact size gives the lists room to bind their rows, so text searches later
        // see items a phone-sized window would leave off screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        // The window is made visible and given focus only after the layout above.
        return controller.visible().windowFocusChanged(true).get();
    }

    /** The texts a view shows (laid out as on a tall screen), once they hold the expected one. */
    private static String shown(View view, String expected) throws Exception {
        // On a timeout the AssertionError from until is replaced by one that lists the texts the
        // view did show and the latest toast, which is where screens report a failed call.
        try {
            until(() -> {
                // Measure and layout are repeated on every poll because rows added by a late
                // answer only become child views after a new layout pass.
                view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 720, 6000);
                return texts(view).contains(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + expected + "\" in:\n" + texts(view) + "toast: " + ShadowToast.getTextOfLatestToast());
        }
        return texts(view);
    }

    /** The row of a screen's pull list (header first where it has one) that shows the text. */
    private static View row(Activity screen, String text) throws Exception {
        // The pull list wraps the real RecyclerView: the outer view has id recycler and the rows
        // live in the inner recyclerView.
        RecyclerView list = screen.findViewById(R.id.recycler).findViewById(R.id.recyclerView);
        shown(list, text);
        // Searching from the last child back returns the lowest matching row; when the header
        // repeats a tip's text (its hot tips), the tip's own row below it is returned, while a
        // text only the header has, such as 妙招(3), returns the header.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the view and waits for the toast the screen shows. */
    private static void tap(View view, String toast) throws Exception {
        // Clearing the toasts first keeps one left over from an earlier tap with the same text
        // from ending the wait at once.
        ShadowToast.reset();
        view.performClick();
        // The toast must equal the given text exactly; one that only contains it keeps the wait
        // going until until fails.
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the item of the popup menu that is showing (the title bar's "more" / "反馈" menus); gives all its items. */
    private static String menu(String title) throws Exception {
        // Idling first lets the popup that the preceding click posted reach the window manager
        // before its windows are listed.
        shadowOf(Looper.getMainLooper()).idle();
        // Every view added to a window of the application is scanned, and the first ListView found
        // in each window is taken as that window's menu.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            ListView items = find(window, ListView.class);
            for (int i = 0; items != null && i < items.getChildCount(); i++) {
                if (texts(items.getChildAt(i)).contains(title)) {
                    // Blank lines are squeezed to single newlines, so a menu of 举报 and 分享 gives
                    // "举报\n分享\n"; the texts are taken before the item is clicked.
                    String all = texts(items).replaceAll("\n+", "\n");
                    // The item's view, position and id are passed as a real tap would deliver them
                    // to the menu's listener.
                    items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                    return all;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search: the view itself is tested first, then each child in order, and the first
     * match wins; null when none. The instanceof test in the loop condition ends the loop at once
     * for a plain View.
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

    /** The text of the system share sheet that ShareUtils opened. */
    private static String shared() {
        // The chooser is taken from the activities the application started, and it is consumed, so
        // each call checks exactly one share.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent wrapped in the chooser carries the shared text, which these tests
        // expect as a title, an author or source, and a link, one per line.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The rows of a stand-in list whose field has that value. */
    private ArrayList<JsonObject> held(String list, String field, String value) {
        // Every row of the named list must have the field: Gson's get gives null for a missing one
        // and getAsString on it throws. For example held("discoveryComments", "targetId", "m1")
        // gives the comments on tip m1, two before the reply below and three after.
        ArrayList<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.list(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The view under root that shows exactly this text. */
    private static View withText(View root, String text) {
        // Matches the whole text exactly, unlike texts().contains, so a dialog's 继续 button can be
        // found without knowing its id.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The whole text is set in one step, so the box's text watchers see one change rather than one
     * per key.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void searchShowsTheThreeGroupsEachOpeningItsDetails() throws Exception {
        // A parent account, so only points, tips and talks open to parents may show up in the
        // results.
        SearchFoundAct search = start("13800000004", SearchFoundAct.class);
        type(search, R.id.edit_search, "孩子");
        View results = search.findViewById(R.id.search_found_scrollView);
        String found = shown(results, "陪伴是最好的教育");
        // the parent's points, tips on them and talks, each group with its header
        assertTrue(found, found.startsWith("知识点\n如何培养孩子的阅读习惯\n每天固定的亲子阅读时间，比一次读很多更重要。\n"
                + "妙招\n陈老师\n2026-03-05\n读完一本书后让孩子讲给家人听，复述能加深理解。\n"
                + "刘妈妈\n2026-03-04\n把书放在孩子够得着的地方，客厅里也放一个小书架。\n"
                + "王老师\n2026-03-03\n每天睡前陪孩子读二十分钟绘本，坚持一个月就能养成习惯。\n"
                + "陈爸爸\n2026-02-26\n先让孩子自己检查作业，家长只看做题的思路。\n"
                + "一席话\n陪伴是最好的教育\n陪伴孩子，高质量的陪伴胜过长时间的看管。\n"));
        // a teachers-only point and its tip stay out
        assertFalse(found.contains("课堂提问") || found.contains("提问后至少等三秒"));

        // Each row holds the result list's id, the position tapped, the screen it must open, the
        // intent extra and the id that extra must carry; for tips, position 2 is the third row,
        // 王老师's tip, expected to carry m1.
        Object[][] groups = {{R.id.faxian_search_lv_zhishi, 0, KnowledgeDetailsAct.class, "knowId", "k1"},
                {R.id.faxian_search_lv_miaozhao, 2, MiaoZhaoDetailsAct.class, "miaozhaoId", "m1"},
                {R.id.faxian_search_lv_yixihua, 0, YixihuaDetailAct.class, "yixihuaId", "y3"}};
        for (Object[] g : groups) {
            ListView list = search.findViewById((Integer) g[0]);
            int at = (Integer) g[1];
            list.performItemClick(list.getChildAt(at), at, at);
            // The intent is consumed here, so each round of the loop checks only the screen its
            // own tap started.
            Intent opened = shadowOf(search).getNextStartedActivity();
            assertEquals(((Class<?>) g[2]).getName(), opened.getComponent().getClassName());
            assertEquals(g[4], opened.getStringExtra((String) g[3]));
        }

        // an emptied box sends nothing and hides the groups
        type(search, R.id.edit_search, "");
        for (int id : new int[]{R.id.search_zhishi_tv, R.id.search_miaozhao_tv, R.id.search_yixihua_tv}) {
            assertEquals(View.GONE, search.findViewById(id).getVisibility());
        }

        // nothing matches: the empty state instead of the groups
        type(search, R.id.edit_search, "火星");
        // The search answer arrives later than the text change, so the empty state is waited for
        // before the scroll view with the groups is checked as gone.
        until(() -> search.findViewById(R.id.empty_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void knowledgePointShowsItsBodyAndTipsAndShares() throws Exception {
        // A teacher account: the list holds the points for staff and for everyone, so the
        // parents-only point must be missing.
        KnowledgeListAct list = start("13800000001", KnowledgeListAct.class);
        // a teacher's points: for staff and for everyone, not the parents' one
        assertEquals("2026-03-02\n课堂提问的五个技巧\n好的提问让每个学生都参与思考。\n\n"
                        + "如何培养孩子的阅读习惯\n每天固定的亲子阅读时间，比一次读很多更重要。\n",
                shown(list.findViewById(R.id.recycler), "如何培养孩子的阅读习惯"));
        row(list, "如何培养孩子的阅读习惯").performClick();

        KnowledgeDetailsAct details = open(list, KnowledgeDetailsAct.class);
        // the point with its hot tips and the tips' count come in two answers
        row(details, "来源：哈尔滨市教育局");
        // The point and its tips' count come in separate answers, so the source line and then the
        // count are waited for before the header is read.
        View header = row(details, "妙招(3)");
        String top = texts(header);
        assertTrue(top, top.contains("如何培养孩子的阅读习惯\n来源：哈尔滨市教育局\n发布时间：2026-03-02\n最热妙招\n陈老师\n"));
        assertTrue(top, top.endsWith("查看更多妙招\n妙招(3)\n"));
        // the HTML body, in the header's web view
        WebView body = find(header.findViewById(R.id.content_knowledge_detail_header), WebView.class);
        // The body is HTML loaded with loadDataWithBaseURL into a WebView built inside
        // content_knowledge_detail_header, which find digs out.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<li>睡前二十分钟</li>"));
        // hottest first in the header block, all the point's tips newest first below it
        assertTrue(top.indexOf("读完一本书后") < top.indexOf("每天睡前") && top.indexOf("每天睡前") < top.indexOf("把书放在"));
        // The header is the list's first child, so dropping its text from the start of the whole
        // list's text leaves just the tip rows.
        String all = texts(details.findViewById(R.id.recycler)).substring(texts(header).length());
        // Newest first means 读完一本书后 (2026-03-05), then 把书放在 (2026-03-04), then 每天睡前 (2026-03-03),
        // the dates the search test shows for these tips.
        assertTrue(all, all.indexOf("读完一本书后") < all.indexOf("把书放在") && all.indexOf("把书放在") < all.indexOf("每天睡前"));

        header.findViewById(R.id.bt_more_miaozhao_knowledge_detail_header).performClick();
        MoreHotMiaoZhaoListAct more = next(details, MoreHotMiaoZhaoListAct.class);
        String hot = shown(more.findViewById(R.id.recycler), "把书放在孩子够得着的地方");
        assertTrue(hot, hot.indexOf("读完一本书后") < hot.indexOf("每天睡前") && hot.indexOf("每天睡前") < hot.indexOf("把书放在"));
        // pulled to refresh, a row tapped before the answer opens nothing; the answer fills the list again
        AppRun.tapFirstRowWhileRefreshing(more);
        shown(more.findViewById(R.id.recycler), "把书放在孩子够得着的地方");

        // The title bar's right button shares the point: its title, its source and its page link.
        details.findViewById(R.id.title_right).performClick();
        assertEquals("如何培养孩子的阅读习惯\n哈尔滨市教育局\nhttp://127.0.0.1:18089/files/knowledge.html?id=k1", shared());
    }

    @Test
    public void knowledgePointPulledToRefreshShowsItsBodyOnce() throws Exception {
        KnowledgeListAct list = start("13800000001", KnowledgeListAct.class);
        row(list, "如何培养孩子的阅读习惯").performClick();
        KnowledgeDetailsAct details = open(list, KnowledgeDetailsAct.class);
        row(details, "来源：哈尔滨市教育局");
        ((com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView) details.findViewById(R.id.recycler)).onRefresh();
        View header = row(details, "最热妙招");
        // The refresh must be over, so every answer it asked for has landed, before the web views
        // are counted.
        until(() -> !((android.support.v4.widget.SwipeRefreshLayout) details.findViewById(R.id.swipeRefresh)).isRefreshing());
        ViewGroup content = header.findViewById(R.id.content_knowledge_detail_header);
        // A single child proves the refresh replaced the body rather than adding a second web view
        // beside the first.
        assertEquals(1, content.getChildCount());
        WebView body = (WebView) content.getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<li>睡前二十分钟</li>"));
    }

    @Test
    public void tipDetailsCommentsAndPraisesChangeTheCounts() throws Exception {
        // a parent opens a tip of a knowledge point
        KnowledgeListAct list = start("13800000004", KnowledgeListAct.class);
        row(list, "如何培养孩子的阅读习惯").performClick();
        KnowledgeDetailsAct point = open(list, KnowledgeDetailsAct.class);
        // the tips' own rows (the header's hot tips show the same text)
        row(point, "妙招(3)");
        row(point, "每天睡前陪孩子读二十分钟绘本").performClick();
        // The tapped row is the tip's own, not the header's copy, because row returns the lowest
        // match.
        MiaoZhaoDetailsAct tip = open(point, MiaoZhaoDetailsAct.class);

        View header = row(tip, "评论(2)");
        assertTrue(texts(header), texts(header).startsWith("王老师\n发布时间：2026-03-03 21:10\n"
                + "每天睡前陪孩子读二十分钟绘本，坚持一个月就能养成习惯。\n如何培养孩子的阅读习惯\n"));
        android.widget.TextView praises = header.findViewById(R.id.praise_num_miaozhao_detalis_header);
        // The count next to the praise button, which the taps below move between 2 and 1.
        assertEquals("2", praises.getText().toString());
        // comments newest first; the reply quotes the comment it answers
        String comments = texts(tip.findViewById(R.id.recycler)).substring(texts(header).length());
        assertTrue(comments, comments.startsWith("0\n刘妈妈\n2026-03-04 09:15\n坚持最重要。\n张家长:这个方法很好，我们家也在试。\n"
                + "1\n张家长\n2026-03-04 08:00\n这个方法很好，我们家也在试。\n"));

        // the parent had praised the tip: the first tap takes the praise back, the next one gives it again
        tap(header.findViewById(R.id.praise_miaozhao_detalis_header), "已取消赞");
        assertEquals("1", praises.getText().toString());
        // u4 is the logged-in parent, the same id the report below is stored under; after taking
        // the praise back no praise of tip m1 by u4 is left.
        assertTrue(held("discoveryPraises", "targetId", "m1").stream().noneMatch(p -> p.get("userId").getAsString().equals("u4")));
        Thread.sleep(1600);
        tap(header.findViewById(R.id.praise_miaozhao_detalis_header), "点赞成功");
        assertEquals("2", praises.getText().toString());

        // praise of a comment
        View reply = row(tip, "坚持最重要。");
        tap(reply.findViewById(R.id.praise_yixihua_comment_item), "点赞成功");
        assertEquals("1", ((android.widget.TextView) reply.findViewById(R.id.praise_num_yixihua_comment_item)).getText().toString());
        // The comment's praise is stored against mc2, the id the backend holds for 刘妈妈's comment,
        // with type 02.
        assertEquals("02", held("discoveryPraises", "targetId", "mc2").get(0).get("type").getAsString());

        // an empty comment is not sent
        tap(tip.findViewById(R.id.bt_submit_miao_zhao_detail), "内容不能为空");
        // The unchanged count of two proves the empty comment never reached the backend.
        assertEquals(2, held("discoveryComments", "targetId", "m1").size());

        // a reply to 刘妈妈's comment comes first in the list, and the count goes up
        row(tip, "坚持最重要。").performClick();
        assertEquals("回复刘妈妈：", ((EditText) tip.findViewById(R.id.et_submit_miao_zhao_detail)).getHint().toString());
        type(tip, R.id.et_submit_miao_zhao_detail, "谢谢，我们也在坚持");
        tap(tip.findViewById(R.id.bt_submit_miao_zhao_detail), "评论成功");
        // Waiting for 评论(3) covers the reload after the reply; the new reply then follows the
        // count and quotes the comment it answers.
        String after = shown(tip.findViewById(R.id.recycler), "评论(3)");
        assertTrue(after, after.contains("评论(3)\n0\n张家长\n"));
        assertTrue(after, after.contains("谢谢，我们也在坚持\n刘妈妈:坚持最重要。\n"));
        assertEquals(3, held("discoveryComments", "targetId", "m1").size());
    }

    @Test
    public void tipIsReportedWithAReasonAndShared() throws Exception {
        SearchFoundAct search = start("13800000004", SearchFoundAct.class);
        type(search, R.id.edit_search, "绘本");
        shown(search.findViewById(R.id.search_found_scrollView), "每天睡前陪孩子读二十分钟绘本");
        ListView tips = search.findViewById(R.id.faxian_search_lv_miaozhao);
        // The first tip found for 绘本 is the one with id m1, as the shared link below confirms.
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        MiaoZhaoDetailsAct tip = open(search, MiaoZhaoDetailsAct.class);
        row(tip, "评论(2)");

        // not the parent's own tip: report and share, no edit
        tip.findViewById(R.id.title_right).performClick();
        assertEquals("举报\n分享\n", menu("分享"));
        // shared() consumes the chooser that the 分享 item started.
        assertEquals("如何培养孩子的阅读习惯\n王老师\nhttp://127.0.0.1:18089/files/miaozhao.html?id=m1", shared());
        tip.findViewById(R.id.title_right).performClick();
        // The menu is opened again for its second item.
        menu("举报");
        MiaoZhaoReportAct report = next(tip, MiaoZhaoReportAct.class);
        shown(report.findViewById(R.id.recycler), "其他");

        // no reason ticked: nothing is sent
        tap(report.findViewById(R.id.title_right), "请选择举报类型");
        // With no reason ticked nothing is stored.
        assertEquals(0, backend.list("miaozhaoReports").size());

        // Ticking 不实信息 is what makes the stored reportIds equal ["r3"].
        row(report, "不实信息").performClick();
        tap(report.findViewById(R.id.title_right), "举报成功，我们会尽快处理");
        // After a successful report the report screen finishes itself.
        assertTrue(report.isFinishing());
        JsonObject held = held("miaozhaoReports", "miaozhaoId", "m1").get(0);
        assertEquals("u4", held.get("userId").getAsString());
        assertEquals("[\"r3\"]", held.get("reportIds").toString());
    }

    @Test
    public void teacherPostsATipWithAPhotoAndEditsIt() throws Exception {
        KnowledgeListAct list = start("13800000001", KnowledgeListAct.class);
        row(list, "如何培养孩子的阅读习惯").performClick();
        KnowledgeDetailsAct point = open(list, KnowledgeDetailsAct.class);
        row(point, "妙招(3)");
        point.findViewById(R.id.add_miaozhao_knowledge_detail).performClick();
        AddMiaoZhaoAct add = open(point, AddMiaoZhaoAct.class);

        // under five characters: not sent
        type(add, R.id.et_add_miao_zhao, "多读书");
        tap(add.findViewById(R.id.title_right), "妙招不能少于5个字");
        // Still six tips: the short text was stopped before any call went out.
        assertEquals(6, backend.list("miaozhao").size());

        // a photo of the device's pictures, through the picker
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "reading.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.nio.file.Files.readAllBytes(new File("stubs/backend/files/tip-2.png").toPath()));
        }
        // Reading storage is granted before the grid's first cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((android.widget.GridView) add.findViewById(R.id.imgs_add_miao_zhao)).performItemClick(null, 0, 0);
        // The picker is started for a result; taking its intent lets the test answer it below.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        // The chosen paths come back under select_result, one photo here.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));

        type(add, R.id.et_add_miao_zhao, "和孩子一起去图书馆借书，每周一次。");
        tap(add.findViewById(R.id.title_right), "发布成功");
        assertTrue(add.isFinishing());
        JsonObject posted = held("miaozhao", "content", "和孩子一起去图书馆借书，每周一次。").get(0);
        assertEquals("u1", posted.get("userId").getAsString());
        assertEquals("k1", posted.get("knowId").getAsString());
        // One image stored with the tip, from the one photo picked.
        assertEquals(1, posted.getAsJsonArray("images").size());

        // back on the point, the new tip comes first in its list, by its author
        shadowOf(point).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        String tips = shown(point.findViewById(R.id.recycler), "妙招(4)");
        assertTrue(tips, tips.contains("妙招(4)\n王老师\n"));
        // Positions are compared only from the count header on, so the header's hot tips ahead of
        // it don't count.
        assertTrue(tips, tips.substring(tips.indexOf("妙招(4)")).indexOf("和孩子一起去图书馆借书") < tips.substring(tips.indexOf("妙招(4)")).indexOf("读完一本书后"));

        // the author edits it from its details (the menu has 编辑 for the own tip)
        row(point, "和孩子一起去图书馆借书").performClick();
        MiaoZhaoDetailsAct tip = open(point, MiaoZhaoDetailsAct.class);
        row(tip, "评论(0)");
        tip.findViewById(R.id.title_right).performClick();
        assertEquals("编辑\n举报\n分享\n", menu("编辑"));
        AddMiaoZhaoAct edit = open(tip, AddMiaoZhaoAct.class);
        assertTrue(texts(edit.getWindow().getDecorView()).contains("编辑妙招"));
        type(edit, R.id.et_add_miao_zhao, "和孩子一起去图书馆借书，每周六上午。");
        tap(edit.findViewById(R.id.title_right), "修改成功");
        shadowOf(tip).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        shown(tip.findViewById(R.id.recycler), "每周六上午");
        // posted was read before the edit and not fetched again, so this holds only if the edit
        // changed that same stored row.
        assertEquals("和孩子一起去图书馆借书，每周六上午。", posted.get("content").getAsString());
        // The edit keeps the tip's one photo.
        assertEquals(1, posted.getAsJsonArray("images").size());
    }

    @Test
    public void talkPlaysSeeksPausesAndTakesCommentsAndPraises() throws Exception {
        YixihuaListAct talks = start("13800000004", YixihuaListAct.class);
        String list = shown(talks.findViewById(R.id.recycler), "陪伴是最好的教育");
        // A parent sees the talks for everyone and for parents but not the teachers-only one.
        assertTrue(list, list.contains("家校沟通的艺术") && !list.contains("教师的职业成长"));
        row(talks, "家校沟通的艺术").performClick();
        YixihuaDetailAct talk = open(talks, YixihuaDetailAct.class);
        // the talk and its comment count come in two answers
        row(talk, "来源：哈尔滨教育云");
        View header = row(talk, "评论(2)");
        assertTrue(texts(header), texts(header).contains("家校沟通的艺术\n"));
        assertTrue(texts(header), texts(header).contains("/00:01"));
        assertTrue(texts(header), texts(header).contains("来源：哈尔滨教育云"));

        // the screen started the player service; the host creates it
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
                shadowOf(talk).getNextStartedService()).create();
        String audio = "http://127.0.0.1:18089/files/talk-1.wav";
        // ShadowMediaPlayer is told the audio's duration, 1000 ms, with no preparation delay, so
        // the player can prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) talk.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected mobile network makes the screen ask before streaming.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        // on mobile data the screen asks first
        View play = header.findViewById(R.id.play_yixihua_detail_header);
        play.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("您正在使用2G/3G/4G网络"));
        withText(dialog, "继续").performClick();
        MusicPlayer player = MusicPlayer.getPlayer();
        until(player::isPlaying);
        assertEquals(audio, player.getSong().getPath());
        // The duration is the 1000 ms registered for the audio above.
        assertEquals(1000, player.getDuration());

        // dragging the bar to the middle plays from there; the button pauses
        SeekBar bar = header.findViewById(R.id.seekBar_yixihua_detail_header);
        // setProgress alone does not seek; the screen seeks on onStopTrackingTouch, so it is
        // called by hand. Half the bar on a 1000 ms track means playing from at least 500 ms.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        until(() -> player.isPlaying() && player.getCurrentPosition() >= 500);
        // The same button pauses a talk that is playing.
        play.performClick();
        until(() -> !player.isPlaying());

        // an empty comment is not sent; a comment comes first and the count goes up
        tap(talk.findViewById(R.id.bt_submit_yixihua_detail), "内容不能为空");
        type(talk, R.id.et_submit_yixihua_detail, "讲得真好，受益匪浅");
        tap(talk.findViewById(R.id.bt_submit_yixihua_detail), "评论成功");
        String comments = shown(talk.findViewById(R.id.recycler), "评论(3)");
        // The new comment is the first row after the count header.
        assertTrue(comments, comments.contains("评论(3)\n0\n张家长\n"));
        assertEquals(3, held("discoveryComments", "targetId", "y1").size());

        // praise of a comment, and taking back the parent's own earlier praise
        View reply = row(talk, "谢谢家长的支持。");
        tap(reply.findViewById(R.id.praise_yixihua_comment_item), "点赞成功");
        assertEquals("1", ((android.widget.TextView) reply.findViewById(R.id.praise_num_yixihua_comment_item)).getText().toString());
        View first = row(talk, "听完很受启发");
        // 听完很受启发 was praised earlier by this parent, so the tap takes it back, the count drops to
        // 0 and no praise of yc1 is left.
        tap(first.findViewById(R.id.praise_yixihua_comment_item), "已取消赞");
        assertEquals("0", ((android.widget.TextView) first.findViewById(R.id.praise_num_yixihua_comment_item)).getText().toString());
        assertEquals(0, held("discoveryPraises", "targetId", "yc1").size());
        // The service the test built is destroyed at the end of the test.
        service.destroy();
    }

    @Test
    public void talkOnMobileDataPlaysAgainAfterPauseAndDrag() throws Exception {
        YixihuaListAct talks = start("13800000004", YixihuaListAct.class);
        shown(talks.findViewById(R.id.recycler), "家校沟通的艺术");
        row(talks, "家校沟通的艺术").performClick();
        YixihuaDetailAct talk = open(talks, YixihuaDetailAct.class);
        row(talk, "来源：哈尔滨教育云");
        View header = row(talk, "评论(2)");
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
                shadowOf(talk).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18089/files/talk-1.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) talk.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        MusicPlayer player = MusicPlayer.getPlayer();

        // play (accepting the mobile-data dialog), pause, drag the bar, play again and accept again
        View play = header.findViewById(R.id.play_yixihua_detail_header);
        play.performClick();
        // The first play is accepted in the mobile-data dialog.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        until(player::isPlaying);
        play.performClick();
        until(() -> !player.isPlaying());
        SeekBar bar = header.findViewById(R.id.seekBar_yixihua_detail_header);
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // After the pause and the drag a new play asks on mobile data once again, which the dialog
        // text below confirms.
        play.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("您正在使用2G/3G/4G网络"));
        withText(dialog, "继续").performClick();
        until(player::isPlaying);
        service.destroy();
    }

    @Test
    public void talkFeedbackNeedsItsFieldsAndIsKept() throws Exception {
        // A teacher account, so the list shows talks for staff and for everyone.
        YixihuaListAct talks = start("13800000001", YixihuaListAct.class);
        // a teacher's talks: for staff and for everyone, not the parents' one
        String list = shown(talks.findViewById(R.id.recycler), "教师的职业成长");
        assertTrue(list, list.contains("家校沟通的艺术") && !list.contains("陪伴是最好的教育"));

        // The title bar's right button opens the feedback menu with 我要讲 and 我想听.
        talks.findViewById(R.id.title_right).performClick();
        menu("我要讲");
        YixihuaFbSendAct send = next(talks, YixihuaFbSendAct.class);
        type(send, R.id.name_yixihua_fb_send, "王老师");
        type(send, R.id.content_yixihua_fb_send, "我想讲讲班级图书角");
        // The phone number is still empty, so nothing is kept.
        tap(send.findViewById(R.id.title_right), "请将信息填写完整");
        assertEquals(0, backend.list("yixihuaFeedback").size());
        type(send, R.id.tel_yixihua_fb_send, "13800000001");
        tap(send.findViewById(R.id.title_right), "提交成功，感谢您的反馈");
        assertTrue(send.isFinishing());
        // Both feedback forms store rows in one list; kind tells them apart, send for 我要讲 and
        // listen for 我想听.
        JsonObject kept = held("yixihuaFeedback", "kind", "send").get(0);
        assertEquals("u1", kept.get("userId").getAsString());
        assertEquals("王老师|13800000001|我想讲讲班级图书角", kept.get("usernick").getAsString() + "|"
                + kept.get("mobile").getAsString() + "|" + kept.get("content").getAsString());

        talks.findViewById(R.id.title_right).performClick();
        menu("我想听");
        YixihuaFbListenAct listen = next(talks, YixihuaFbListenAct.class);
        tap(listen.findViewById(R.id.title_right), "请输入内容！");
        // Still one row: the empty listen form sent nothing.
        assertEquals(1, backend.list("yixihuaFeedback").size());
        type(listen, R.id.content_yixihua_fb_listen, "想听听青春期的亲子沟通");
        tap(listen.findViewById(R.id.title_right), "提交成功，感谢您的反馈");
        assertEquals("想听听青春期的亲子沟通", held("yixihuaFeedback", "kind", "listen").get(0).get("content").getAsString());
    }
}
