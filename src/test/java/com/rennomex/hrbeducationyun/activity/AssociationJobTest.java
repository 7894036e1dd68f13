/*
 * Exercises linking accounts to schools, classes and children, and the admin's review of link
 * requests. It drives the app's activities and fragments under Robolectric against a backend set
 * up before each test. Tests read a screen through shown, which joins the texts of its visible
 * views one per line, and act through tap, which clicks a text the way a user would and turns taps
 * inside lists into item clicks. Screens started for a result are answered by hand with
 * receiveResult, because the tests step from screen to screen themselves. settle is used where a
 * test checks that nothing arrives.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment1;
import com.rennomex.hrbeducationyun.fragment.association.AssociatedFragment;
import com.rennomex.hrbeducationyun.fragment.association.InReviewFragment;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment2;
import com.rennomex.hrbeducationyun.fragment.NewAdmGuanLianFragment3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Linking an account to a school, a class or a child, and reviewing the requests. */
@RunWith(RobolectricTestRunner.class)
public class AssociationJobTest {

    @Before
    public void backend() {
        // The backend is set up for each test but not kept, since these tests check through the
        // screens and the local database.
        AppRun.backend();
    }

    @Test
    public void teacherAppliesToASchoolAndTheAdminAllowsIt() throws Exception {
        PerfectInfoNewAct perfect = loginUnlinked("13800000005");
        perfect.findViewById(R.id.bt_perfect_teacher).performClick();
        RelationSchoolNewAct search = next(perfect, RelationSchoolNewAct.class);
        ((EditText) search.findViewById(R.id.search_content)).setText("第一");
        search.findViewById(R.id.title_right).performClick();
        // The result list fills in after the search request, so the test waits for the school
        // before tapping it.
        until(() -> shown(search.findViewById(R.id.recycler)).contains("哈尔滨市第一中学"));
        tap(search.findViewById(R.id.recycler), "哈尔滨市第一中学");
        TeaPerfectInfoNewAct form = next(search, TeaPerfectInfoNewAct.class);
        ((EditText) form.findViewById(R.id.edt_remarks_info)).setText("教三年级英语");
        form.findViewById(R.id.btn_submit_info).performClick();
        TeaPerfectSucessAct done = next(form, TeaPerfectSucessAct.class);
        assertTrue(shown(done.getWindow().getDecorView()).contains("请等待学校管理员审核"));

        MainActivity admin = loginAs("13800000002");
        module(admin, "relationshipManagement");
        NewAdmGuanLianAct review = next(admin, NewAdmGuanLianAct.class);
        View pending = fragment(review, NewAdmGuanLianFragment1.class).getView();
        // A pending row puts applicant, phone and remarks on separate lines, so this matches the
        // whole request just sent.
        until(() -> shown(pending).contains("申请人：新用户\n手机号码：13800000005\n教三年级英语"));
        // Taps the review button in the same row as the new applicant, not the one in another row.
        tap(pending, "申请人：新用户", "审核");
        tap(dialog(), "允许进入");
        // The new applicant leaves the pending list while the other pending request stays.
        until(() -> !shown(pending).contains("新用户") && shown(pending).contains("周老师"));
        review.findViewById(R.id.adm_2).performClick();
        View passed = fragment(review, NewAdmGuanLianFragment2.class).getView();
        until(() -> shown(passed).contains("申请人：新用户"));

        // Logging in again as the applicant loads the new identity into the local table: a teacher
        // at school s1.
        loginAs("13800000005");
        UserNewRespModel identity = new UserNewDao().queryAll().get(0);
        assertEquals("s1", identity.schoolId);
        assertEquals("ROLE_TEACHER", identity.roleId);
    }

    @Test
    public void adminRejectsARequestAndSearchesTheHandledOnes() throws Exception {
        MainActivity admin = loginAs("13800000002");
        module(admin, "relationshipManagement");
        NewAdmGuanLianAct review = next(admin, NewAdmGuanLianAct.class);
        View pending = fragment(review, NewAdmGuanLianFragment1.class).getView();
        until(() -> shown(pending).contains("申请人：周老师\n手机号码：13800000020\n申请担任三年级数学老师"));
        tap(pending, "申请人：周老师", "审核");
        tap(dialog(), "拒绝申请");
        // Once this request is rejected, the pending list shows its empty text.
        until(() -> shown(pending).contains("暂无申请"));
        review.findViewById(R.id.adm_3).performClick();
        View rejected = fragment(review, NewAdmGuanLianFragment3.class).getView();
        until(() -> shown(rejected).contains("申请人：周老师") && shown(rejected).contains("申请人：吴老师"));

        review.findViewById(R.id.title_right).performClick();
        NewAdmSearchAct search = next(review, NewAdmSearchAct.class);
        View found = search.findViewById(R.id.recycler);
        EditText keywords = (EditText) search.findViewById(R.id.edit_new_adm_search);
        keywords.setText("   ");
        // A blank keyword yields no results. 500 ms of looper time lets any delayed search run,
        // and settle gives a reply time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertFalse(shown(found).contains("申请人"));
        keywords.setText("13800000021");
        // Moves the main looper clock 300 ms forward, so a delayed search for the typed number can
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(() -> shown(found).contains("申请人：吴老师"));
        assertFalse(shown(found).contains("周老师"));
    }

    @Test
    public void emptySchoolSearchSendsNothingAndAClosedSchoolOpensNoGuanLian() throws Exception {
        PerfectInfoNewAct perfect = loginUnlinked("13800000005");
        perfect.findViewById(R.id.bt_perfect_teacher).performClick();
        RelationSchoolNewAct search = next(perfect, RelationSchoolNewAct.class);
        EditText keywords = (EditText) search.findViewById(R.id.search_content);
        keywords.setText("  ");
        search.findViewById(R.id.title_right).performClick();
        // The check is that no results arrive, which until cannot wait for, so settle is used
        // instead.
        settle();
        assertFalse(shown(search.getWindow().getDecorView()).contains("哈尔滨"));

        keywords.setText("第九");
        search.findViewById(R.id.title_right).performClick();
        // This school opens NoGuanLian instead of a link form.
        NoGuanLian closed = school(search, "哈尔滨市第九中学", NoGuanLian.class);
        assertTrue(shown(closed.getWindow().getDecorView()).contains("哈尔滨市第九中学"));
    }

    @Test
    public void cancelledRemovalsKeepTheSchoolAndTheChild() throws Exception {
        MainActivity teacher = loginAs("13800000001");
        AssociationManagementAct schools = myRow(teacher, R.id.renjiao_layout_my_fragment, AssociationManagementAct.class);
        View linked = fragment(schools, AssociatedFragment.class).getView();
        until(() -> shown(linked).contains("哈尔滨市第一中学"));
        tap(linked, "哈尔滨市第一中学", "取消关联");
        tap(dialog(), "取消");
        // Cancelling the removal dialog keeps the school listed, and no success toast appears.
        settle();
        assertTrue(shown(linked).contains("哈尔滨市第一中学"));
        assertNotEquals("删除成功", ShadowToast.getTextOfLatestToast());

        MainActivity parent = loginAs("13800000004");
        MyChildAct children = myRow(parent, R.id.mychild_layout_my_fragment, MyChildAct.class);
        until(() -> shown(children.findViewById(R.id.my_child_grid)).contains("张小明"));
        tap(children.findViewById(R.id.my_child_grid), "张小明");
        ChildinfoAct info = next(children, ChildinfoAct.class);
        info.findViewById(R.id.title_right).performClick();
        tap(dialog(), "取消");
        settle();
        assertFalse(info.isFinishing());
        assertNotEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentLinksAChildByItsCode() throws Exception {
        MainActivity main = loginAs("13800000004");
        MyChildAct children = myRow(main, R.id.mychild_layout_my_fragment, MyChildAct.class);
        until(() -> shown(children.findViewById(R.id.my_child_grid)).contains("张小明"));
        children.findViewById(R.id.title_right).performClick();
        RelationSchoolNewAct search = next(children, RelationSchoolNewAct.class);
        EditText keywords = (EditText) search.findViewById(R.id.search_content);
        keywords.setText("第三");
        // The keyboard's search action starts the search, as the title button does.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ParPerfectInfoNewAct form = school(search, "哈尔滨市第三中学", ParPerfectInfoNewAct.class);
        // The form exposes its by-code fragment as a field, and its view holds that fragment's
        // fields.
        View byCode = form.parRelationCodeFragment.getView();
        pickRelation(form, byCode, "妈妈");
        ((EditText) byCode.findViewById(R.id.edt_code_num)).setText("386520");
        byCode.findViewById(R.id.btn_submit_info).performClick();
        next(form, ParPerfectSucessAct.class);

        // A fresh login reloads the children table, which now lists the new child after the
        // existing one.
        loginAs("13800000004");
        assertEquals("[张小明, 孙小亮]", childNames());
    }

    @Test
    public void newParentLinksAChildByHand() throws Exception {
        ParPerfectInfoNewAct form = childForm("13800000022");
        // associat_shenhe switches the form to the by-hand fragment.
        form.findViewById(R.id.associat_shenhe).performClick();
        View byHand = form.parRelationHandFragment.getView();
        ((EditText) byHand.findViewById(R.id.edt_real_name)).setText("钱家长");
        pickRelation(form, byHand, "爸爸");
        ((EditText) byHand.findViewById(R.id.edt_code_num)).setText("230103201502020021");
        ((EditText) byHand.findViewById(R.id.edt_child_name)).setText("钱小雨");
        byHand.findViewById(R.id.btn_submit_info).performClick();
        next(form, ParPerfectSucessAct.class);

        loginAs("13800000022");
        assertEquals("[钱小雨]", childNames());
    }

    @Test
    public void childFormMistakesShowTheScreensMessage() throws Exception {
        ParPerfectInfoNewAct form = childForm("13800000022");
        form.findViewById(R.id.associat_shenhe).performClick();
        View byHand = form.parRelationHandFragment.getView();
        // Submitting the empty form fails first on the missing parent name.
        byHand.findViewById(R.id.btn_submit_info).performClick();
        assertTrue(shown(dialog()).contains("您还未输入家长姓名信息"));
        tap(dialog(), "知道了");
        ((EditText) byHand.findViewById(R.id.edt_real_name)).setText("钱家长");
        pickRelation(form, byHand, "爸爸");
        ((EditText) byHand.findViewById(R.id.edt_child_name)).setText("钱小雨");
        // With edt_code_num left empty, the form is still rejected, with a different message.
        byHand.findViewById(R.id.btn_submit_info).performClick();
        assertTrue(shown(dialog()).contains("您所填写的孩子关联信息错误"));
        tap(dialog(), "知道了");

        // associat_yiguanlian switches back to the by-code fragment, whose fields are filled
        // afresh.
        form.findViewById(R.id.associat_yiguanlian).performClick();
        View byCode = form.parRelationCodeFragment.getView();
        ((EditText) byCode.findViewById(R.id.edt_real_name)).setText("钱家长");
        pickRelation(form, byCode, "爸爸");
        ((EditText) byCode.findViewById(R.id.edt_code_num)).setText("111111");
        byCode.findViewById(R.id.btn_submit_info).performClick();
        // The wrong-code dialog comes later, so it is waited for, and no next screen has started.
        until(() -> dialog() != null && shown(dialog()).contains("验证码错误"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void teacherWithdrawsAPendingRequest() throws Exception {
        MainActivity main = loginAs("13800000001");
        AssociationManagementAct schools = myRow(main, R.id.my_glgl_layout_my_fragment, AssociationManagementAct.class);
        View linked = fragment(schools, AssociatedFragment.class).getView();
        until(() -> shown(linked).contains("哈尔滨市第一中学"));
        // Switches to the in-review tab and idles, so its fragment is attached before its view is
        // read.
        schools.findViewById(R.id.associat_shenhe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pending = fragment(schools, InReviewFragment.class).getView();
        until(() -> shown(pending).contains("哈尔滨市第三中学"));
        tap(pending, "哈尔滨市第三中学", "取消申请");
        tap(dialog(), "撤回申请");
        // Withdrawing the only pending request leaves the empty text and a success toast.
        until(() -> shown(pending).contains("没有审核中的申请"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(pending).contains("哈尔滨市第三中学"));
    }

    @Test
    public void parentUnlinksAChild() throws Exception {
        MainActivity main = loginAs("13800000004");
        MyChildAct children = myRow(main, R.id.mychild_layout_my_fragment, MyChildAct.class);
        // A child's card lists name, relation, school and class, each on its own line.
        until(() -> shown(children.findViewById(R.id.my_child_grid)).contains("张小明\n父亲\n"));
        assertTrue(shown(children.findViewById(R.id.my_child_grid)).contains("哈尔滨市第一中学\n一年级一班\n"));
        tap(children.findViewById(R.id.my_child_grid), "张小明");
        ChildinfoAct info = next(children, ChildinfoAct.class);
        until(() -> shown(info.getWindow().getDecorView()).contains("一年级一班"));
        info.findViewById(R.id.title_right).performClick();
        // The dialog's confirm button uses the app's ok string.
        tap(dialog(), info.getString(R.string.ok));
        until(info::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Reopening the list from the same main screen shows the empty text.
        MyChildAct again = myRow(main, R.id.mychild_layout_my_fragment, MyChildAct.class);
        until(() -> shown(again.getWindow().getDecorView()).contains("还没有关联的孩子"));
    }

    @Test
    public void teacherChangesTheClassesOfASubjectAndReloads() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "teacherRelatedDisciplines");
        NewTeaGuanLianAct subjects = next(main, NewTeaGuanLianAct.class);
        View list = subjects.findViewById(R.id.lv_new_tea_guan_lian);
        // A subject row shows phase and subject, then its classes joined by "; ".
        until(() -> shown(list).contains("小学 - 语文\n一年级一班; 二年级一班"));
        tap(list, "小学 - 语文");
        NewTeaGuanLianSetAct set = next(subjects, NewTeaGuanLianSetAct.class);
        // pickClass toggles a class, so tapping one that is already chosen removes it and leaves
        // only the first.
        pickClass(set, "二年级一班");
        assertEquals("一年级一班", ((TextView) set.findViewById(R.id.tv_select_class)).getText().toString());
        set.findViewById(R.id.btn_submit_info).performClick();
        until(() -> dialog() != null && shown(dialog()).contains("您关联班级成功，请进入我的-刷新数据"));
        // Choosing to refresh now leads through PrepareDataNewAct back to MainActivity, which
        // reloads the class table.
        tap(dialog(), "马上刷新");

        next(next(set, PrepareDataNewAct.class), MainActivity.class);
        assertEquals("[一年级一班]", classNames());
    }

    @Test
    public void teacherAddsASubjectAndDeletesIt() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "teacherRelatedDisciplines");
        NewTeaGuanLianAct subjects = next(main, NewTeaGuanLianAct.class);
        View list = subjects.findViewById(R.id.lv_new_tea_guan_lian);
        NewTeaGuanLianSetAct add = addWithPicker(subjects);
        // The subject picker is a popup window. Its confirm button takes the default choice, shown
        // afterwards as the primary-school maths subject.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_subject_sure).performClick();
        pickClass(add, "二年级一班");
        submit(subjects, add);
        until(() -> shown(list).contains("小学 - 数学\n二年级一班"));

        tap(list, "小学 - 数学");
        NewTeaGuanLianSetAct edit = next(subjects, NewTeaGuanLianSetAct.class);
        edit.findViewById(R.id.title_right).performClick();
        tap(dialog(), "删除");
        // Choosing to refresh later finishes the edit screen. Its result is handed back so the
        // list reloads without the deleted subject.
        until(() -> dialog() != null && shown(dialog()).contains("您的关联班级信息发生变化"));
        tap(dialog(), "一会刷新");
        handBack(subjects, edit);
        until(() -> !shown(list).contains("小学 - 数学"));
        assertTrue(shown(list).contains("小学 - 语文"));
    }

    @Test
    public void aPhaseTappedThenCancelledLeavesTheConfirmedSubject() throws Exception {
        MainActivity main = loginAs("13800000001");
        module(main, "teacherRelatedDisciplines");
        NewTeaGuanLianAct subjects = next(main, NewTeaGuanLianAct.class);
        View list = subjects.findViewById(R.id.lv_new_tea_guan_lian);
        NewTeaGuanLianSetAct add = addWithPicker(subjects);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_subject_sure).performClick();
        add.findViewById(R.id.layout_select_subject).performClick();
        // Tapping another phase reloads the popup's subject list. Cancelling must keep the subject
        // that was already confirmed.
        tap(pop.findViewById(R.id.lv_phase), "初中");
        until(() -> shown(pop).contains("物理"));
        pop.findViewById(R.id.tv_subject_cancel).performClick();
        assertEquals("小学 - 数学", ((TextView) add.findViewById(R.id.tv_select_subject)).getText().toString());
        pickClass(add, "二年级一班");
        submit(subjects, add);
        until(() -> shown(list).contains("小学 - 数学\n二年级一班"));
    }

    @Test
    public void childrenResumedOfflineKeepNoStaleRowToTap() throws Exception {
        MainActivity main = loginAs("13800000004");
        main.findViewById(R.id.main_tab_wode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mychild_layout_my_fragment).performClick();
        // AppRun.open returns the controller, so the test can pause and resume the activity
        // itself.
        ActivityController<MyChildAct> children = AppRun.open(main, MyChildAct.class);
        View grid = children.get().findViewById(R.id.my_child_grid);
        until(() -> shown(grid).contains("张小明"));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the shadowed connectivity manager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Resuming offline shows the network-failure toast and must clear the grid, so no old
        // child row is left to tap.
        children.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(grid).contains("张小明"));
    }

    /** In the class picker of the set screen, taps the class (choose or unchoose) and confirms. */
    /** Opens the add form from the subject list, and its subject picker once the picker has loaded. */
    private static NewTeaGuanLianSetAct addWithPicker(NewTeaGuanLianAct subjects) throws Exception {
        subjects.findViewById(R.id.title_right).performClick();
        NewTeaGuanLianSetAct add = next(subjects, NewTeaGuanLianSetAct.class);
        add.findViewById(R.id.layout_select_subject).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits for both phases and the maths subject, since the popup's lists fill in after their
        // loads.
        until(() -> shown(pop.findViewById(R.id.lv_phase)).contains("小学\n初中") && shown(pop).contains("数学"));
        return add;
    }

    /** Sends the form, answers its success dialog and hands the result back to the subject list. */
    private static void submit(NewTeaGuanLianAct subjects, NewTeaGuanLianSetAct add) throws Exception {
        add.findViewById(R.id.btn_submit_info).performClick();
        until(() -> dialog() != null && shown(dialog()).contains("您关联班级成功"));
        tap(dialog(), "一会刷新");
        // The add screen has finished by now, so its result can be passed back to the subject
        // list.
        handBack(subjects, add);
    }

    private static void pickClass(NewTeaGuanLianSetAct set, String className) throws Exception {
        set.findViewById(R.id.layout_select_class).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits for the class in the popup's grid before tapping it. btn_class_add confirms the
        // choice.
        until(() -> shown(pop.findViewById(R.id.grid_class)).contains(className));
        tap(pop.findViewById(R.id.grid_class), className);
        pop.findViewById(R.id.btn_class_add).performClick();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void handBack(android.app.Activity to, android.app.Activity finished) {
        // Only a finished screen holds its final result, so the finish is checked first.
        assertTrue(finished.isFinishing());
        // Passes the finished screen's own starting intent, result code and result data back to
        // the screen that started it.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static String classNames() {
        List<String> names = new ArrayList<>();
        for (ClassNewRespModel c : new ClassNewDao().queryAll()) {
            // Class names come from the local class table in query order and are joined as a list
            // string such as "[a, b]".
            names.add(c.getClassNick());
        }
        return names.toString();
    }

    /** From the login of a user linked to no school, as a parent, to the form of the school 哈尔滨市第三中学. */
    private static ParPerfectInfoNewAct childForm(String username) throws Exception {
        PerfectInfoNewAct perfect = loginUnlinked(username);
        perfect.findViewById(R.id.bt_perfect_parent).performClick();
        RelationSchoolNewAct search = next(perfect, RelationSchoolNewAct.class);
        ((EditText) search.findViewById(R.id.search_content)).setText("第三");
        search.findViewById(R.id.title_right).performClick();
        // The parent button and a search for the school lead to the school's parent form.
        return school(search, "哈尔滨市第三中学", ParPerfectInfoNewAct.class);
    }

    /** Waits for the school in the search results, taps it and returns the screen it opens. */
    private static <T extends android.app.Activity> T school(RelationSchoolNewAct search, String name, Class<T> next)
            throws Exception {
        // The result list fills in after the search request, so the school's row is waited for.
        until(() -> shown(search.findViewById(R.id.recycler)).contains(name));
        tap(search.findViewById(R.id.recycler), name);
        return next(search, next);
    }

    /** Picks the relation in SelectAssociationIdentity and hands its answer back to the form. */
    private static void pickRelation(ParPerfectInfoNewAct form, View fragment, String relation) {
        fragment.findViewById(R.id.tv_select_relation).performClick();
        // The relation picker was started for a result. It is built from that same intent,
        // answered, and its result is handed back to the form.
        Intent picking = shadowOf(form).getNextStartedActivity();
        SelectAssociationIdentity pick = Robolectric.buildActivity(SelectAssociationIdentity.class, picking).setup().get();
        tap(pick.findViewById(R.id.select_grid), relation);
        pick.findViewById(R.id.select_submit).performClick();
        shadowOf(form).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Lets the form apply the returned relation before the test reads the fragment again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "me" tab and taps its row. */
    private static <T extends android.app.Activity> T myRow(MainActivity main, int row, Class<T> type) throws Exception {
        main.findViewById(R.id.main_tab_wode).performClick();
        // Idles so the Me tab's views exist before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return next(main, type);
    }

    private static String childNames() {
        List<String> names = new ArrayList<>();
        for (ChildrenNewRespModel child : new ChildrenNewDao().queryAll()) {
            // Child names from the local table in query order, as a list string for comparison.
            names.add(child.getStudentName());
        }
        return names.toString();
    }

    /** Logs in as a user linked to no school and follows the dialog's "去关联" to PerfectInfoNewAct. */
    private static PerfectInfoNewAct loginUnlinked(String username) throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.denglu_name)).setText(username);
        ((EditText) login.findViewById(R.id.denglu_password)).setText("123456");
        login.findViewById(R.id.denglu_button).performClick();
        // A user with no school gets a dialog instead of the home screen, and its link button
        // leads to PerfectInfoNewAct.
        until(() -> dialog() != null && shown(dialog()).contains("您不是哈尔滨市教育局的用户"));
        tap(dialog(), "去关联");
        return next(login, PerfectInfoNewAct.class);
    }

    /** Leaves time for an answer that should not come. */
    private static void settle() throws InterruptedException {
        // A real sleep gives background threads time to post, and idle then runs what they posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog's decor view only while it is showing, or null otherwise, so
        // callers can wait on dialog() != null.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first attached fragment of the type, in the manager's order. A missing one fails the
        // test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the visible views, one a line. */
    private static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden view hides its whole subtree, so nothing below it is added.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each TextView adds its text and a newline, so texts in a row read as lines: a name,
            // then a relation.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The visible text view of that text, under root. */
    private static View find(View root, String text) {
        // Depth-first search for an exact text among visible views. Hidden subtrees are skipped,
        // and null means no match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text as the user does: the nearest view that takes the click, or the list row. With
     * a second text, taps that one in the same list row as the first.
     */
    private static void tap(View root, String... texts) {
        View v = find(root, texts[0]);
        assertNotNull("no " + texts[0] + " in\n" + shown(root), v);
        if (texts.length > 1) {
            // Climbs from the first text's view to the view whose parent is the list, which is the
            // row. The second text is then looked for only inside that row.
            View row = v;
            while (!(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            v = find(row, texts[1]);
            assertNotNull("no " + texts[1] + " in\n" + shown(row), v);
        }
        // Walks upward from the found view. Inside an AdapterView it fires the item click with the
        // row's position and id. Otherwise it clicks the first view that has a click listener.
        while (true) {
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                // getPositionForView maps the row view to its adapter position.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            v = (View) p;
        }
        // Idles so the work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
