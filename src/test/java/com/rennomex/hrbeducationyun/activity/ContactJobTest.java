package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.texts;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.fragment.ContactFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** Find and call a contact — teacher and parent lists, search, profile and call. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

    private MainActivity main;

    @Before
    public void backend() {
        AppRun.backend();
    }

    /** The tab's ContactFragment is one per process; the next test's home screen adds it again. */
    @After
    public void releaseTheTab() {
        if (main != null) {
            main.getSupportFragmentManager().beginTransaction().remove(ContactFragment.getInstance()).commitNowAllowingStateLoss();
        }
    }

    /** Logs in and opens the contact tab (通讯录) of the home screen. */
    private MainActivity contactTab(String username) throws Exception {
        main = AppRun.loginAs(username);
        main.findViewById(R.id.main_tab_tongxunlu).performClick();
        until(() -> main.findViewById(R.id.teacher_contact_fragment_new) != null);
        return main;
    }

    /** The rows the list shows, once it shows one with that text. */
    private static String rows(Activity screen, int listId, String expected) throws Exception {
        View list = screen.findViewById(listId);
        until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2000);
            return texts(list).contains(expected);
        });
        return texts(list);
    }

    /** Types into the search box; the screen waits 150 ms after the last key before it asks. */
    private static String search(SearchContactNewAct screen, String keyword, int shownId, String expected) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_search_contact_new)).setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return rows(screen, shownId, expected);
    }

    @Test
    public void teacherFindsAndCallsAContact() throws Exception {
        contactTab("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.parent_contact_fragment_new).getVisibility());

        // 教师通讯录: every teacher of the school, grouped by the letter of the name
        main.findViewById(R.id.teacher_contact_fragment_new).performClick();
        ContactListAct teachers = next(main, ContactListAct.class);
        String shown = rows(teachers, R.id.rv_address_list_new, "王老师");
        assertEquals("陈老师\n一年级一班 英语\n李校长\n一年级一班 数学\n孙老师\n二年级一班 班主任 数学\n"
                + "王老师\n一年级一班 班主任 语文，二年级一班 语文\n", shown);
        assertEquals("共4人", texts(teachers.findViewById(R.id.teacher_num_address_list_new)).trim());

        // 家长通讯录: the parents of the first class, then of the other class picked in the drop list
        main.findViewById(R.id.parent_contact_fragment_new).performClick();
        ContactListAct parents = next(main, ContactListAct.class);
        assertEquals("刘小红的母亲\n刘妈妈\n刘小红的外婆\n孙家长\n张小明的父亲\n张家长\n",
                rows(parents, R.id.rv_address_list_new, "刘妈妈").replace("一年级一班\n", ""));
        parents.findViewById(R.id.draw_down_address_list_new).performClick();
        ListView classes = parents.findViewById(R.id.drop_list_address_list_new);
        classes.performItemClick(null, 1, 1);
        assertEquals("陈小刚的父亲\n陈爸爸\n陈小刚的外婆\n孙家长\n", rows(parents, R.id.rv_address_list_new, "陈爸爸"));

        // search by name, then by phone number, and open the profile
        main.findViewById(R.id.search_contact_fragment).performClick();
        SearchContactNewAct search = next(main, SearchContactNewAct.class);
        assertEquals("孙老师\n二年级一班 班主任 数学\n孙家长\n陈小刚的外婆\n", search(search, "孙", R.id.recycler, "孙老师"));
        assertEquals("刘妈妈\n刘小红的母亲\n", search(search, "13800000012", R.id.recycler, "刘妈妈"));
        RecyclerView results = search.findViewById(R.id.recycler).findViewById(R.id.recyclerView);
        results.getChildAt(0).performClick();
        ProfileAct profile = next(search, ProfileAct.class);
        until(() -> texts(profile.findViewById(R.id.tags_profile_act)).contains("刘小红的母亲"));
        assertTrue(texts(profile.getWindow().getDecorView()).contains("13800000012"));

        // the call: confirm in the dialog, and the phone dials the number
        profile.findViewById(R.id.call_bt_profile_act).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("13800000012"));
        dialog.findViewById(R.id.queren).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000012", call.getDataString());
    }

    @Test
    public void parentSeesTheChildsTeachersAndNoParentList() throws Exception {
        // from the home module 通讯录 this time: ContactAct hosts the same screen, with a back arrow
        MainActivity home = AppRun.loginAs("13800000004");
        AppRun.module(home, "contact");
        ContactAct contacts = next(home, ContactAct.class);
        until(() -> contacts.findViewById(R.id.teacher_contact_fragment_new) != null);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.title_left).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.parent_contact_fragment_new).getVisibility());

        contacts.findViewById(R.id.teacher_contact_fragment_new).performClick();
        ContactListAct teachers = next(contacts, ContactListAct.class);
        assertEquals("一年级一班 - 张小明", texts(teachers.findViewById(R.id.classNick_address_list_new)).trim());
        assertEquals("陈老师\n英语\n李校长\n数学\n王老师\n班主任 语文\n",
                rows(teachers, R.id.rv_address_list_new, "王老师"));
    }

    @Test
    public void blankSearchSendsNothingAndNoMatchShowsTheEmptyState() throws Exception {
        contactTab("13800000001");
        main.findViewById(R.id.search_contact_fragment).performClick();
        SearchContactNewAct search = next(main, SearchContactNewAct.class);
        // only spaces: no search goes out, the hint stays and no result (not even "none") comes back
        search(search, "   ", R.id.hint_search_contact_new, "输入姓名或云校号搜索联系人");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.hint_search_contact_new).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.empty_search_contact_new).getVisibility());

        // 赵主任 is no teacher and no parent of the teacher's classes: not one of the teacher's contacts
        search(search, "赵", R.id.empty_search_contact_new, "没有找到相关联系人");
        until(() -> search.findViewById(R.id.empty_search_contact_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void aSearchThatFailedLeavesTheNextOneWorking() throws Exception {
        contactTab("13800000001");
        main.findViewById(R.id.search_contact_fragment).performClick();
        SearchContactNewAct search = next(main, SearchContactNewAct.class);
        // the stand-in is down for the first search: it fails and tells so
        AppRun.standInDown();
        ((EditText) search.findViewById(R.id.edit_search_contact_new)).setText("孙");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        until(() -> ShadowToast.getLatestToast() != null);
        Backend.start();
        assertEquals("刘妈妈\n刘小红的母亲\n", search(search, "13800000012", R.id.recycler, "刘妈妈"));
    }

    @Test
    public void theSecondOpenOfAListIsServedFromTheCache() throws Exception {
        contactTab("13800000001");
        main.findViewById(R.id.teacher_contact_fragment_new).performClick();
        rows(next(main, ContactListAct.class), R.id.rv_address_list_new, "王老师");

        // the stand-in forgets every login: a call with this token would now get 401 and the login screen
        Backend.start().reset();
        main.findViewById(R.id.teacher_contact_fragment_new).performClick();
        ContactListAct again = next(main, ContactListAct.class);
        assertTrue(rows(again, R.id.rv_address_list_new, "王老师").contains("陈老师"));
        assertEquals("共4人", texts(again.findViewById(R.id.teacher_num_address_list_new)).trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
