/*
 * Drives the school, education-bureau and class notice screens end to end under Robolectric. Each
 * test logs in with AppRun.loginAs, opens a module from MainActivity, then moves from screen to
 * screen by clicking real views, picking up each started activity with open and handing results
 * back with giveBack. Answers that arrive later are awaited with until over the texts of rows,
 * dialogs or decor views, so assertions run only after the awaited text appears. Several tests
 * switch accounts partway through by calling loginAs again, and each later step depends on what
 * the earlier steps sent, read or deleted. The private helpers at the end find views by type or
 * text, tap rows and dialog buttons, count unread dots, work popup menus and drive the photo
 * picker.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * School, education-bureau and class notices — read, search, send, track, delete —
 * through the real screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @Before
    public void backend() {
        AppRun.backend();
    }

    // A teacher reads and searches the school notices sent to them
    @Test
    public void schoolNoticesListOpenMarkReadAndSearch() throws Exception {
        // The teacher account; its school list must show the exam and safety notices but not the
        // sports-day poster, which the admin account sees in a later test.
        MainActivity main = loginAs("13800000001");
        module(main, "schoolNotice");
        // The controller is kept, not only its activity, because the list is later paused and
        // resumed to make it show read state again.
        ActivityController<SchoolNoticeAct> list = open(main, SchoolNoticeAct.class);
        RecyclerView rows = rowsOf(list.get());
        // Rows fill in only after the answer arrives, so the other text and dot checks run only
        // once this first title has shown.
        until(() -> texts(rows).contains("安全教育周"));
        assertTrue(texts(rows).contains("期中考试安排"));
        assertFalse(texts(rows).contains("运动会海报"));
        // Two rows have their notice_img_item dot visible. unreadDots counts only attached child
        // views, that is the rows currently laid out.
        assertEquals(2, unreadDots(rows));

        tapRow(rows, "期中考试安排");
        // Tapping the row starts the details screen from the list; open takes that started
        // activity and returns its controller.
        InformTheDetailsAct details = open(list.get(), InformTheDetailsAct.class).get();
        until(() -> texts(details.getWindow().getDecorView()).contains("期中考试安排.pdf"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("李校长"));

        // the photo opens the image pager, the document the online preview on the host the code names
        AdapterView<?> grid = details.findViewById(R.id.inform_item_grid);
        // Clicks grid cell 0, passing position 0 and id 0, which should start the image pager with
        // the photo's address as the first entry of image_urls.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent from the queue, so the pager intent is read
        // here, before the document click below starts another screen.
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/files/notice-photo.png", pager.getStringArrayExtra("image_urls")[0]);
        details.findViewById(R.id.inform_fujian_img).performClick();
        WorkDetailWwwAct preview = open(details, WorkDetailWwwAct.class).get();
        // The preview screen fills its WebView through loadDataWithBaseURL, and the shadow keeps
        // the last data passed. The document address must appear inside the preview address built
        // by the screen.
        String html = shadowOf((WebView) preview.findViewById(R.id.wb_yuedu)).getLastLoadDataWithBaseURL().data;
        // The page is given as the assertion message, so a failure prints it. The ampersands
        // appear as &amp; because they are escaped inside the HTML.
        assertTrue(html, html.contains("https://ow365.cn/?ssl=1&amp;i=OW365_APP_ID&amp;n=0&amp;furl="
                + "https://res.schoolcloud.example/res/downloadRemote?dfile=http://127.0.0.1:18089/files/notice-doc.pdf"));

        // back on the list the notice read is no longer marked unread
        list.pause().resume();
        // After pause and resume, the count drops from 2 to 1 because exactly one of the two
        // unread notices was opened above.
        until(() -> unreadDots(rows) == 1);

        // The search icon opens SearchSchoolNoticeAct from the list; its rows also sit under
        // R.id.recyclerView, so rowsOf works on it too.
        list.get().findViewById(R.id.search_school_notice).performClick();
        SearchSchoolNoticeAct search = open(list.get(), SearchSchoolNoticeAct.class).get();
        RecyclerView found = rowsOf(search);
        // blanks are no keyword: nothing is asked
        type(search.findViewById(R.id.edit_search_notice_new), "  ");
        // Two spaces count as no keyword, so no request is made and no row containing 通知 appears.
        assertFalse(texts(found).contains("通知"));
        // type waits 300 ms after setting the text, so the delayed search fires with the keyword
        // 安全.
        type(search.findViewById(R.id.edit_search_notice_new), "安全");
        until(() -> texts(found).contains("安全教育周"));
        // Only titles that match the keyword come back, so the exam notice found in the full list
        // is missing here.
        assertFalse(texts(found).contains("期中考试安排"));
        // pulled to refresh, a row tapped before the answer opens nothing; the answer fills the list again
        AppRun.tapFirstRowWhileRefreshing(search);
        // Refreshing reloads the same answer, so the matching row shows again once it arrives.
        until(() -> texts(found).contains("安全教育周"));
    }

    // The other attachments — a video asks first off Wi-Fi, audio plays in the audio player,
    // a single image opens the image pager
    @Test
    public void schoolNoticeAttachmentsOpenTheirPlayers() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "schoolNotice");
        ActivityController<SchoolNoticeAct> list = open(main, SchoolNoticeAct.class);
        RecyclerView rows = rowsOf(list.get());
        // The video notice is the one this test needs first; waiting for it also ensures the audio
        // notice tapped later has loaded.
        until(() -> texts(rows).contains("教研活动录像"));

        tapRow(rows, "教研活动录像");
        InformTheDetailsAct video = open(list.get(), InformTheDetailsAct.class).get();
        // The attachment name shows only after the details answer, so the attachment icon is
        // clicked only after it appears.
        until(() -> texts(video.getWindow().getDecorView()).contains("公开课.mp4"));
        video.findViewById(R.id.inform_fujian_img).performClick();
        // The click shows the non-Wi-Fi traffic warning instead of starting the player at once;
        // the player opens only after 继续 is tapped.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您将要在非wifi环境下播放视频，这将使用大量流量。"));
        tapText(dialog(), "继续");
        VideoPlayerAct player = open(video, VideoPlayerAct.class).get();
        // The player receives the video address in the videoUrl extra, and the audio player below
        // receives it in audioUrl.
        assertEquals("http://127.0.0.1:18089/files/notice-video.mp4", player.getIntent().getStringExtra("videoUrl"));

        // The same list is still open under the details screens, so its rows can be tapped again
        // without reopening it.
        tapRow(rows, "安全教育周");
        InformTheDetailsAct audio = open(list.get(), InformTheDetailsAct.class).get();
        until(() -> texts(audio.getWindow().getDecorView()).contains("广播稿.wav"));
        audio.findViewById(R.id.inform_fujian_img).performClick();
        MedioPlayerAct medio = open(audio, MedioPlayerAct.class).get();
        assertEquals("http://127.0.0.1:18089/files/notice-audio.wav", medio.getIntent().getStringExtra("audioUrl"));

        // Switches to the admin account, whose list includes the poster notice with a single image
        // attachment.
        main = loginAs("13800000002");
        module(main, "schoolNotice");
        SchoolNoticeAct admin = open(main, SchoolNoticeAct.class).get();
        RecyclerView adminRows = rowsOf(admin);
        until(() -> texts(adminRows).contains("运动会海报"));
        tapRow(adminRows, "运动会海报");
        InformTheDetailsAct image = open(admin, InformTheDetailsAct.class).get();
        until(() -> texts(image.getWindow().getDecorView()).contains("海报.png"));
        image.findViewById(R.id.inform_fujian_img).performClick();
        ImagePagerActivity pager = open(image, ImagePagerActivity.class).get();
        // A single image gives the indicator 1/1: position 1 of a list holding one address.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.image_pager_indicator)).getText().toString());
    }

    // The admin sends a notice with a photo to a teacher; it reaches the teacher's list and the
    // sent list's unread count goes down when the teacher reads it
    @Test
    public void sentSchoolNoticeReachesTheRecipientAndIsTracked() throws Exception {
        MainActivity main = loginAs("13800000002");
        module(main, "schoolNotice");
        SchoolNoticeAct list = open(main, SchoolNoticeAct.class).get();
        // Menu id 1 opens the send screen, 2 the sent list and 3 group management, as used
        // throughout these tests.
        menu(list, 1);
        SendSchoolNoticeAct send = open(list, SendSchoolNoticeAct.class).get();
        send.findViewById(R.id.add_person_schoolnotice_new).performClick();
        ActivityController<AddTheRecipientAct> recipients = open(send, AddTheRecipientAct.class);
        RecyclerView teachers = recipients.get().findViewById(R.id.rv_address_list_new_schoolnotice);
        // lastRowShown scrolls to the last row first, because 王老师 is not among the rows laid out
        // when the list opens.
        until(() -> lastRowShown(teachers).contains("王老师"));
        tapRow(teachers, "王老师");
        recipients.get().findViewById(R.id.add_group_bt).performClick();
        // The chosen teacher comes back to the send screen, which then shows the name in its
        // receiver field.
        giveBack(send, recipients);
        assertEquals("王老师", text(send, R.id.tv_receiver_noticeschool_name));
        ((TextView) send.findViewById(R.id.title_sendMsg_et_notice)).setText("教师节表彰");
        ((TextView) send.findViewById(R.id.content_sendMsg_et_notice)).setText("请各位老师下午到会议室参加表彰会。");
        // Adds one photo, so the teacher later sees a grid with one cell.
        pickPhoto(send, send.findViewById(R.id.imgs_add_schoolnotice));
        send.findViewById(R.id.title_right).performClick();
        // Sending is asynchronous; the screen finishes only after success, and then the 发送成功 toast
        // is the latest one.
        until(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        menu(list, 2);
        IssuedNoticeAct issued = open(list, IssuedNoticeAct.class).get();
        RecyclerView sent = rowsOf(issued);
        until(() -> texts(sent).contains("教师节表彰"));
        // One recipient, none read yet. The expected text keeps the comma, the space and the
        // newline exactly as the row joins them.
        assertTrue(texts(sent).contains("已发至1人, \n未读人数1人"));

        // The teacher logs in and opens the notice, which marks it read for the admin's count.
        main = loginAs("13800000001");
        module(main, "schoolNotice");
        SchoolNoticeAct inbox = open(main, SchoolNoticeAct.class).get();
        RecyclerView rows = rowsOf(inbox);
        until(() -> texts(rows).contains("教师节表彰"));
        tapRow(rows, "教师节表彰");
        InformTheDetailsAct details = open(inbox, InformTheDetailsAct.class).get();
        until(() -> texts(details.getWindow().getDecorView()).contains("请各位老师下午到会议室参加表彰会。"));
        // One grid cell, the photo added by the admin, so the photo went through with the notice.
        assertEquals(1, ((AdapterView<?>) details.findViewById(R.id.inform_item_grid)).getCount());

        main = loginAs("13800000002");
        module(main, "schoolNotice");
        list = open(main, SchoolNoticeAct.class).get();
        menu(list, 2);
        issued = open(list, IssuedNoticeAct.class).get();
        // rel_issused_notice opens the search over the admin's sent notices.
        issued.findViewById(R.id.rel_issused_notice).performClick();
        SearchIssuedSchoolNoticeAct search = open(issued, SearchIssuedSchoolNoticeAct.class).get();
        type(search.findViewById(R.id.issued_edit_search_notice_new), "表彰");
        RecyclerView found = rowsOf(search);
        until(() -> texts(found).contains("教师节表彰"));
        // After the teacher read it, the unread count is 0. The seeded safety notice does not
        // match 表彰 and is absent.
        assertTrue(texts(found).contains("未读人数0人"));
        assertFalse(texts(found).contains("安全教育周"));
    }

    // The screen's own checks — no recipient, a one-letter title — show its message and send nothing
    @Test
    public void schoolNoticeWithoutRecipientOrTitleIsNotSent() throws Exception {
        MainActivity main = loginAs("13800000002");
        module(main, "schoolNotice");
        SchoolNoticeAct list = open(main, SchoolNoticeAct.class).get();
        menu(list, 1);
        SendSchoolNoticeAct send = open(list, SendSchoolNoticeAct.class).get();
        ((TextView) send.findViewById(R.id.title_sendMsg_et_notice)).setText("周");
        ((TextView) send.findViewById(R.id.content_sendMsg_et_notice)).setText("周五下午开会");
        send.findViewById(R.id.title_right).performClick();
        // The recipient check runs before the title check: the one-letter title is not reported
        // while no recipient is set.
        assertEquals("请添加收件人", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.add_person_schoolnotice_new).performClick();
        ActivityController<AddTheRecipientAct> recipients = open(send, AddTheRecipientAct.class);
        RecyclerView teachers = recipients.get().findViewById(R.id.rv_address_list_new_schoolnotice);
        until(() -> lastRowShown(teachers).contains("王老师"));
        tapRow(teachers, "王老师");
        recipients.get().findViewById(R.id.add_group_bt).performClick();
        giveBack(send, recipients);
        send.findViewById(R.id.title_right).performClick();
        // With a recipient set, a one-character title fails the 2 to 36 character rule and the
        // screen stays open.
        assertEquals("通知标题为2-36个字", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        menu(list, 2);
        IssuedNoticeAct issued = open(list, IssuedNoticeAct.class).get();
        // Waits until either seeded sent notice shows, so the absence check below runs on a loaded
        // list and not on an empty one.
        until(() -> texts(rowsOf(issued)).contains("运动会海报") || texts(rowsOf(issued)).contains("期中考试安排"));
        assertFalse(texts(rowsOf(issued)).contains("周五下午开会"));
    }

    // Groups — create one with members, see and change it, send a notice to it, delete it
    @Test
    public void groupsAreCreatedChangedUsedAndDeleted() throws Exception {
        MainActivity main = loginAs("13800000002");
        module(main, "schoolNotice");
        SchoolNoticeAct list = open(main, SchoolNoticeAct.class).get();
        menu(list, 3);
        ActivityController<GroupManagementAct> groups = open(list, GroupManagementAct.class);
        AdapterView<?> groupRows = groups.get().findViewById(R.id.group_manag_lv);
        // The admin starts with one group, so a count of 2 later means the new group was saved.
        until(() -> groupRows.getCount() == 1);

        groups.get().findViewById(R.id.title_right).performClick();
        AddGroupSchoolNoticeAct add = open(groups.get(), AddGroupSchoolNoticeAct.class).get();
        ((TextView) add.findViewById(R.id.add_group_groupnick_ed)).setText("毕业班");
        ((TextView) add.findViewById(R.id.eadd_group_jieshao_ed)).setText("毕业班任课老师");
        add.findViewById(R.id.title_right).performClick();
        // Saving a group with a name but no members is refused with this toast.
        assertEquals("请添加分组成员", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.edit_group_add_add_tv).performClick();
        ActivityController<AddSchoolNoticeContactAct> members = open(add, AddSchoolNoticeContactAct.class);
        RecyclerView teachers = members.get().findViewById(R.id.rv_address_list_new_schoolnotice);
        // Here plain texts is enough: 陈老师 is among the rows laid out when the contact list opens.
        until(() -> texts(teachers).contains("陈老师"));
        tapRow(teachers, "陈老师");
        members.get().findViewById(R.id.add_group_bt).performClick();
        giveBack(add, members);
        add.findViewById(R.id.title_right).performClick();
        // Saving finishes the add screen; the toast is checked only after that.
        until(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        groups.pause().resume();
        // Waits for both two groups and the new name, since the count can change before the rows
        // are bound.
        until(() -> groupRows.getCount() == 2 && texts(groups.get().getWindow().getDecorView()).contains("毕业班"));
        // The two groups come in no fixed order, so the row is chosen by text: if row 0 holds 毕业班
        // then at is 0, otherwise 1.
        int at = texts(groupRows.getChildAt(0)).contains("毕业班") ? 0 : 1;
        groupRows.performItemClick(groupRows.getChildAt(at), at, at);
        EditGroupManagmementAct edit = open(groups.get(), EditGroupManagmementAct.class).get();
        until(() -> texts(edit.findViewById(R.id.edit_group_lv)).contains("陈老师"));
        // title_right is clicked once before the name is changed and again after it; the screen
        // finishes only after the second click.
        edit.findViewById(R.id.title_right).performClick();
        ((TextView) edit.findViewById(R.id.edit_group_nick_tv)).setText("毕业班老师");
        edit.findViewById(R.id.title_right).performClick();
        until(edit::isFinishing);

        // the group is offered as recipients of a notice
        menu(list, 1);
        SendSchoolNoticeAct send = open(list, SendSchoolNoticeAct.class).get();
        send.findViewById(R.id.add_person_schoolnotice_new).performClick();
        ActivityController<AddTheRecipientAct> recipients = open(send, AddTheRecipientAct.class);
        ((android.widget.RadioButton) recipients.get().findViewById(R.id.schoolnotice_button22)).setChecked(true);
        // groupfragment_lv is the group list that shows once the group radio button is checked.
        AdapterView<?> pick = recipients.get().findViewById(R.id.groupfragment_lv);
        until(() -> texts(pick).contains("毕业班老师"));
        // Same choice by text as above; the renamed group may be row 0 or row 1.
        int g = texts(pick.getChildAt(0)).contains("毕业班老师") ? 0 : 1;
        pick.performItemClick(pick.getChildAt(g), g, g);
        // This button confirms the chosen group, so the group name appears as the receiver.
        recipients.get().findViewById(R.id.bt_school_notice_choosenum_group).performClick();
        giveBack(send, recipients);
        assertEquals("毕业班老师", text(send, R.id.tv_receiver_noticeschool_name));
        ((TextView) send.findViewById(R.id.title_sendMsg_et_notice)).setText("毕业班会议");
        ((TextView) send.findViewById(R.id.content_sendMsg_et_notice)).setText("周四开毕业班会议。");
        send.findViewById(R.id.title_right).performClick();
        // Only the group's members receive the notice; the member account checks this at the end.
        until(send::isFinishing);

        groups.pause().resume();
        until(() -> texts(groupRows).contains("毕业班老师"));
        at = texts(groupRows.getChildAt(0)).contains("毕业班老师") ? 0 : 1;
        // The long-click listener is called directly with the row view and its position, which
        // opens the delete dialog.
        groupRows.getOnItemLongClickListener().onItemLongClick(groupRows, groupRows.getChildAt(at), at, at);
        tapText(dialog(), "删除");
        // Back to one group, the one that existed at the start.
        until(() -> groupRows.getCount() == 1);
        assertFalse(texts(groupRows).contains("毕业班老师"));

        // The group member still sees the notice sent to the group after the group was deleted.
        main = loginAs("13800000010");
        module(main, "schoolNotice");
        SchoolNoticeAct inbox = open(main, SchoolNoticeAct.class).get();
        until(() -> texts(rowsOf(inbox)).contains("毕业班会议"));
    }

    // A school admin whose school may read bureau notices lists, opens and searches them
    @Test
    public void educationNoticesListOpenMarkReadAndSearch() throws Exception {
        // The admin account's school has bureau access, unlike the account in the next test.
        MainActivity main = loginAs("13800000002");
        module(main, "educationNotice");
        ActivityController<EducationNoticeListAct> list = open(main, EducationNoticeListAct.class);
        RecyclerView rows = rowsOf(list.get());
        until(() -> texts(rows).contains("关于做好春季开学工作的通知"));
        assertTrue(texts(rows).contains("哈尔滨市教育局"));
        // Two bureau notices are unread at the start; opening one leaves one dot.
        assertEquals(2, unreadDots(rows));

        tapRow(rows, "关于做好春季开学工作的通知");
        InformTheDetails4EduAct details = open(list.get(), InformTheDetails4EduAct.class).get();
        until(() -> texts(details.getWindow().getDecorView()).contains("开学工作要求.pdf"));
        // The notice body is the first WebView in the view tree, found depth-first by type.
        WebView body = find(details.getWindow().getDecorView(), WebView.class);
        // The body is loaded as HTML, so the <b> markup reaches the WebView instead of being shown
        // as text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>春季开学</b>"));
        details.findViewById(R.id.inform_fujian_img_edu).performClick();
        WorkDetailWwwAct preview = open(details, WorkDetailWwwAct.class).get();
        // The bureau preview wraps the document address in a different download host than school
        // notices use.
        assertTrue(shadowOf((WebView) preview.findViewById(R.id.wb_yuedu)).getLastLoadDataWithBaseURL().data
                .contains("furl=https://res.notice-files.example/res/downloadRemote?dfile=http://127.0.0.1:18089/files/notice-doc.pdf"));

        list.pause().resume();
        until(() -> unreadDots(rows) == 1);

        // On this list title_right opens the search screen, not a popup menu.
        list.get().findViewById(R.id.title_right).performClick();
        SearchEducationNoticeListAct search = open(list.get(), SearchEducationNoticeListAct.class).get();
        type(search.findViewById(R.id.edit_search_education_notice_search), "培训");
        RecyclerView found = rowsOf(search);
        until(() -> texts(found).contains("教师培训视频"));
        assertFalse(texts(found).contains("关于做好春季开学工作的通知"));
        // pulled to refresh, a row tapped before the answer opens nothing; the answer fills the list again
        AppRun.tapFirstRowWhileRefreshing(search);
        until(() -> texts(found).contains("教师培训视频"));
        // A video notice found by search opens the general details screen, not
        // InformTheDetails4EduAct.
        tapRow(found, "教师培训视频");
        InformTheDetailsAct edu = open(search, InformTheDetailsAct.class).get();
        until(() -> texts(edu.getWindow().getDecorView()).contains("培训.mp4"));
    }

    // A school admin whose school lacks the permission is refused with the server's message
    @Test
    public void educationNoticesRefusedWithoutThePermission() throws Exception {
        MainActivity main = loginAs("13800000030");
        module(main, "educationNotice");
        // The module refuses with the server's message as a toast instead of opening the list.
        until(() -> "暂无教育局通知权限".equals(ShadowToast.getTextOfLatestToast()));
        // No intent was queued on MainActivity, so no bureau screen was started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // The parent reads the class notices of their child; the teacher then sees it read
    @Test
    public void parentReadsClassNoticeAndTheTeacherSeesItRead() throws Exception {
        MainActivity main = loginAs("13800000004");
        module(main, "classNotice");
        ClassNoticeList4ParentAct list = open(main, ClassNoticeList4ParentAct.class).get();
        RecyclerView rows = rowsOf(list);
        until(() -> texts(rows).contains("春游通知"));
        assertTrue(texts(rows).contains("数学作业说明"));
        // The sender is shown as class, role and name in one text.
        assertTrue(texts(rows).contains("一年级一班-教师 王老师"));
        // 家长会通知 belongs to a different class, so this parent does not see it.
        assertFalse(texts(rows).contains("家长会通知"));

        tapRow(rows, "春游通知");
        InformTheDetailsAct details = open(list, InformTheDetailsAct.class).get();
        until(() -> texts(details.getWindow().getDecorView()).contains("本周五春游，请家长为孩子准备午餐。"));
        details.findViewById(R.id.inform_fujian_img).performClick();
        // This notice's attachment opens the audio player; the test only checks that the screen
        // starts.
        open(details, MedioPlayerAct.class);

        // a class-notice card of class moments opens the notice at once
        ClassNoticeList4ParentAct card = Robolectric.buildActivity(ClassNoticeList4ParentAct.class,
                new Intent(main, ClassNoticeList4ParentAct.class).putExtra("mSourceId", "cn2")).setup().get();
        // Started with mSourceId cn2, the parent list opens the details of that notice directly,
        // with no row tapped.
        InformTheDetailsAct shared = open(card, InformTheDetailsAct.class).get();
        until(() -> texts(shared.getWindow().getDecorView()).contains("作业说明.pdf"));

        main = loginAs("13800000001");
        module(main, "classNotice");
        ClassNoticeList4TeacherAct teacher = open(main, ClassNoticeList4TeacherAct.class).get();
        teacher.findViewById(R.id.title_right).performClick();
        ClassNoticeList4TeacherBeenSentAct sent = open(teacher, ClassNoticeList4TeacherBeenSentAct.class).get();
        RecyclerView sentRows = rowsOf(sent);
        until(() -> texts(sentRows).contains("春游通知"));
        tapRow(sentRows, "春游通知");
        InformTheDetailsAct tracked = open(sent, InformTheDetailsAct.class).get();
        // Two recipients, and after the parent read it, none unread.
        assertTrue(texts(tracked.getWindow().getDecorView()).contains("已发至2人, \n未读人数0人"));
    }

    // The teacher sends a class notice with a photo; it shows in the class list, the sent list
    // with who has not read it, and the parent's list; then the teacher deletes it
    @Test
    public void teacherSendsTracksAndDeletesClassNotices() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "classNotice");
        ClassNoticeList4TeacherAct list = open(main, ClassNoticeList4TeacherAct.class).get();
        RecyclerView rows = rowsOf(list);
        until(() -> texts(rows).contains("数学作业说明"));
        // The teacher's class list shows the current class name above the rows.
        assertEquals("一年级一班", text(list, R.id.className_class_notice_list_teacher));

        list.findViewById(R.id.send_class_notice_list_teacher).performClick();
        ActivityController<SendClassNoticeAct> send = open(list, SendClassNoticeAct.class);
        send.get().findViewById(R.id.add_send_class_notice).performClick();
        // The class picker is opened from the send screen and must be returned with giveBack to
        // set the class.
        ActivityController<ChooseClass4SendClassMomentsAct> classes = open(send.get(), ChooseClass4SendClassMomentsAct.class);
        RecyclerView classRows = rowsOf(classes.get());
        until(() -> texts(classRows).contains("一年级一班"));
        tapRow(classRows, "一年级一班");
        classes.get().findViewById(R.id.add_class_choose_class4_send).performClick();
        giveBack(send.get(), classes);
        assertEquals("一年级一班", text(send.get(), R.id.classNick_send_class_notice));
        ((TextView) send.get().findViewById(R.id.title_send_class_notice)).setText("运动会报名");
        ((TextView) send.get().findViewById(R.id.content_send_class_notice)).setText("请家长帮孩子报名运动会项目。");
        pickPhoto(send.get(), send.get().findViewById(R.id.imgs_send_class_notice));
        send.get().findViewById(R.id.title_right).performClick();
        // The send screen finishes only after a successful send; the latest toast is then 发送成功.
        until(send.get()::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Returning to the list lets it reload, so the new notice appears among its rows.
        giveBack(list, send);
        until(() -> texts(rows).contains("运动会报名"));

        list.findViewById(R.id.title_right).performClick();
        ActivityController<ClassNoticeList4TeacherBeenSentAct> sent = open(list, ClassNoticeList4TeacherBeenSentAct.class);
        RecyclerView sentRows = rowsOf(sent.get());
        until(() -> texts(sentRows).contains("运动会报名"));
        // The sent list names the parents who have not read it yet, joined by commas.
        assertTrue(texts(sentRows).contains("未接收名单：张小明,刘小红"));

        MainActivity parent = loginAs("13800000004");
        module(parent, "classNotice");
        ClassNoticeList4ParentAct inbox = open(parent, ClassNoticeList4ParentAct.class).get();
        // The parent of the class receives the new notice.
        until(() -> texts(rowsOf(inbox)).contains("运动会报名"));

        main = loginAs("13800000001");
        module(main, "classNotice");
        ClassNoticeList4TeacherAct list2 = open(main, ClassNoticeList4TeacherAct.class).get();
        list2.findViewById(R.id.title_right).performClick();
        ActivityController<ClassNoticeList4TeacherBeenSentAct> sent2 = open(list2, ClassNoticeList4TeacherBeenSentAct.class);
        RecyclerView again = rowsOf(sent2.get());
        // Waits for the delete entry to become visible as well, so the click below never hits a
        // hidden button.
        until(() -> texts(again).contains("运动会报名") && sent2.get().findViewById(R.id.title_right).getVisibility() == View.VISIBLE);
        sent2.get().findViewById(R.id.title_right).performClick();
        ActivityController<ClassNoticeList4TeacherDeleteAct> delete = open(sent2.get(), ClassNoticeList4TeacherDeleteAct.class);
        RecyclerView deleteRows = rowsOf(delete.get());
        until(() -> texts(deleteRows).contains("运动会报名") && texts(deleteRows).contains("春游通知"));
        // Tapping a row on the delete screen ticks it; two notices are ticked before the delete.
        tapRow(deleteRows, "运动会报名");
        tapRow(deleteRows, "春游通知");
        delete.get().findViewById(R.id.delete_class_notice_list_teacher).performClick();
        // The confirmation dialog's 删除 button makes the delete request.
        tapText(dialog(), "删除");
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // nothing the teacher sent to the class is left: the screen shows its empty text
        until(() -> delete.get().findViewById(R.id.empty_class_notice_list_teacher_been_sent).getVisibility() == View.VISIBLE);
        giveBack(sent2.get(), delete);
        // The sent list shows the same empty view after the delete screen hands back.
        until(() -> sent2.get().findViewById(R.id.empty_class_notice_list_teacher_been_sent).getVisibility() == View.VISIBLE);

        // Reopens the module with the same MainActivity; the teacher's login still holds.
        module(main, "classNotice");
        ClassNoticeList4TeacherAct after = open(main, ClassNoticeList4TeacherAct.class).get();
        until(() -> texts(rowsOf(after)).contains("数学作业说明"));
        // The deleted notices are gone from the class list, while the other teacher's notice
        // stays.
        assertFalse(texts(rowsOf(after)).contains("运动会报名"));
        assertFalse(texts(rowsOf(after)).contains("春游通知"));
    }

    // Notices ticked in one class are not deleted along with those ticked after switching class
    @Test
    public void deletingAfterAClassSwitchKeepsTheOtherClassesNotices() throws Exception {
        ClassNoticeList4TeacherDeleteAct delete = deleteScreen();
        RecyclerView rows = rowsOf(delete);
        until(() -> texts(rows).contains("春游通知"));
        tapRow(rows, "春游通知");
        // The drop-down arrow opens the class list used to switch classes.
        delete.findViewById(R.id.draw_down_class_notice_list_teacher_been_sent).performClick();
        ListView classes = delete.findViewById(R.id.drop_list_class_notice_list_teacher_been_sent);
        // Position 1 selects the second class; the view is null because the click listener only
        // needs the position.
        classes.performItemClick(null, 1, 1);
        // Waits until the rows belong to the other class, meaning the first class's notice has
        // gone.
        until(() -> texts(rows).contains("家长会通知") && !texts(rows).contains("春游通知"));
        tapRow(rows, "家长会通知");
        delete.findViewById(R.id.delete_class_notice_list_teacher).performClick();
        tapText(dialog(), "删除");
        // Only the notice ticked after the switch is deleted.
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        delete.findViewById(R.id.draw_down_class_notice_list_teacher_been_sent).performClick();
        classes.performItemClick(null, 0, 0);
        // Switching back to the first class still lists 春游通知, so its earlier tick was not carried
        // into the delete.
        until(() -> texts(rows).contains("春游通知"));
    }

    // Ticking a notice's own check box selects it for deletion
    @Test
    public void tickingTheCheckBoxSelectsTheNoticeForDeletion() throws Exception {
        ClassNoticeList4TeacherDeleteAct delete = deleteScreen();
        RecyclerView rows = rowsOf(delete);
        until(() -> texts(rows).contains("春游通知"));
        // Only laid-out rows are searched; the row's own check box is clicked instead of the row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("春游通知")) {
                rows.getChildAt(i).findViewById(R.id.class_notice_delete).performClick();
            }
        }
        delete.findViewById(R.id.delete_class_notice_list_teacher).performClick();
        // The dialog asks to confirm deleting the ticked class notices.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否删除选中班级通知"));
        tapText(dialog(), "删除");
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The only sent notice is deleted, so the empty view shows.
        until(() -> delete.findViewById(R.id.empty_class_notice_list_teacher_been_sent).getVisibility() == View.VISIBLE);
    }

    // The send screen's checks — no class, a one-letter title — show its message and send nothing
    @Test
    public void classNoticeWithoutClassOrTitleIsNotSent() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "classNotice");
        ClassNoticeList4TeacherAct list = open(main, ClassNoticeList4TeacherAct.class).get();
        list.findViewById(R.id.send_class_notice_list_teacher).performClick();
        SendClassNoticeAct send = open(list, SendClassNoticeAct.class).get();
        ((TextView) send.findViewById(R.id.title_send_class_notice)).setText("春");
        ((TextView) send.findViewById(R.id.content_send_class_notice)).setText("春季家长会");
        send.findViewById(R.id.title_right).performClick();
        // The class check runs before the title check: the one-character title is not reported
        // yet.
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.add_send_class_notice).performClick();
        ActivityController<ChooseClass4SendClassMomentsAct> classes = open(send, ChooseClass4SendClassMomentsAct.class);
        until(() -> texts(rowsOf(classes.get())).contains("二年级一班"));
        tapRow(rowsOf(classes.get()), "二年级一班");
        classes.get().findViewById(R.id.add_class_choose_class4_send).performClick();
        giveBack(send, classes);
        send.findViewById(R.id.title_right).performClick();
        // With a class chosen, the one-character title fails the at-least-two-characters rule and
        // the screen stays open.
        assertEquals("标题或内容不能少于2个字", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    // ---- helpers ----

    /** The teacher's delete screen of the class notices sent (班级通知 → 已发通知 → 删除). */
    private static ClassNoticeList4TeacherDeleteAct deleteScreen() throws Exception {
        // Logs in as the teacher and goes 班级通知 → 已发通知 → 删除, returning the delete screen's
        // activity.
        MainActivity main = loginAs("13800000001");
        module(main, "classNotice");
        ClassNoticeList4TeacherAct list = open(main, ClassNoticeList4TeacherAct.class).get();
        list.findViewById(R.id.title_right).performClick();
        ClassNoticeList4TeacherBeenSentAct sent = open(list, ClassNoticeList4TeacherBeenSentAct.class).get();
        // title_right becomes visible only once the sent list has loaded, so the test waits before
        // clicking it.
        until(() -> sent.findViewById(R.id.title_right).getVisibility() == View.VISIBLE);
        sent.findViewById(R.id.title_right).performClick();
        return open(sent, ClassNoticeList4TeacherDeleteAct.class).get();
    }

    /** Taps an item of the title bar's menu (SchoolNoticeAct's 发通知 / 已发通知 / 分组管理). */
    private static void menu(Activity screen, int itemId) {
        screen.findViewById(R.id.title_right).performClick();
        // The popup shown by the title click is read back from ShadowPopupMenu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the item found by id, skipping the on-screen
        // tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /**
     * The user picks the photo put on the device's storage in the photo picker the screen opens
     * from the add cell of its photo grid.
     */
    private static void pickPhoto(Activity screen, AdapterView<?> grid) throws Exception {
        // The photo is put on the device before the picker opens, so the picker's list includes
        // it.
        AppRun.putPhoto("notice.png", "notice-photo.png");

        // The add cell is the last one: an empty grid has count 1, so add is 0.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        ActivityController<MultiImageSelectorActivity> picker = open(screen, MultiImageSelectorActivity.class);
        GridView cells = find(picker.get().getWindow().getDecorView(), GridView.class);
        // Waits for two picker cells and taps the second, index 1, the photo put above.
        until(() -> cells.getCount() == 2);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        // The first Button in the picker's view tree confirms the choice.
        find(picker.get().getWindow().getDecorView(), Button.class).performClick();
        giveBack(screen, picker);
        // One photo plus the add cell gives a count of 2 in the screen's grid.
        until(() -> grid.getCount() == 2);
    }

    private static Dialog dialog() {
        // Returns the dialog shown most recently, so it is called only after the click that shows
        // the dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void tapText(Dialog dialog, String text) {
        // Ignores the result; a missing button shows up in the assertions that follow.
        tapText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first and clicks the first TextView whose whole text equals text. If
     * performClick returns false, the search goes on through later siblings.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the view itself and then its children depth-first, in order; it returns the first
     * view of the type, or null if there is none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a search box: its answer waits for a pause in typing (debounce). */
    private static void type(View box, String text) {
        ((TextView) box).setText(text);
        // The search waits for a pause in typing, so the main looper is advanced 300 ms to fire
        // it; without this no request would be made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static RecyclerView rowsOf(Activity activity) {
        // Every list screen used here keeps its rows under the same id, R.id.recyclerView.
        return activity.findViewById(R.id.recyclerView);
    }

    /** The rows' texts after scrolling to the end (the teachers' list is longer than the screen). */
    private static String lastRowShown(RecyclerView rows) {
        // The guard avoids scrolling to position -1 when there is no adapter or the list is empty.
        if (rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        }
        return texts(rows);
    }

    /**
     * Only laid-out children are searched, and the first row containing the text is clicked.
     */
    private static void tapRow(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test with the texts actually shown, so a missing row is easy to tell apart
        // from a wrong click.
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /**
     * A row without a notice_img_item view counts 0; a row whose dot is hidden also counts 0.
     */
    private static int unreadDots(ViewGroup rows) {
        int n = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View dot = rows.getChildAt(i).findViewById(R.id.notice_img_item);
            n += dot != null && dot.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }
}
