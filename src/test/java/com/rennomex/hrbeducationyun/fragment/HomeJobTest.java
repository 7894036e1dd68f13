/*
 * Drives MainActivity's home screen through the AppRun helpers. For each account it checks that
 * the module grid lists the role's names in the order of the role's string array, then taps every
 * module and checks which screen opens. Further tests cover four areas: the banner and its link,
 * the network and session checks made before a module opens, the unread badge going up and
 * clearing, and the exact page URLs, JWT included, that the web modules load. The tests read the
 * session and role that login stored through Spf4RefreshUtils and SpfUtils, and the module rows
 * through AppModuleDao.
 */
package com.rennomex.hrbeducationyun.fragment;

import static com.rennomex.hrbeducationyun.AppRun.loginAs;
import static com.rennomex.hrbeducationyun.AppRun.module;
import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.AchievementAct;
import com.rennomex.hrbeducationyun.activity.ClassHomeWorkAct;
import com.rennomex.hrbeducationyun.activity.ClassMomentsAct;
import com.rennomex.hrbeducationyun.activity.ClassNoticeList4ParentAct;
import com.rennomex.hrbeducationyun.activity.ClassNoticeList4TeacherAct;
import com.rennomex.hrbeducationyun.activity.ContactAct;
import com.rennomex.hrbeducationyun.activity.EducationNoticeListAct;
import com.rennomex.hrbeducationyun.activity.HomeWorkActParentNew;
import com.rennomex.hrbeducationyun.activity.HomeWorkActTeacherNew;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.MainActivity;
import com.rennomex.hrbeducationyun.activity.NewAdmGuanLianAct;
import com.rennomex.hrbeducationyun.activity.NewTeaGuanLianAct;
import com.rennomex.hrbeducationyun.activity.OnlineWorkActParentNewAct;
import com.rennomex.hrbeducationyun.activity.SchoolNoticeAct;
import com.rennomex.hrbeducationyun.activity.SchoolbasedCurriculumAct;
import com.rennomex.hrbeducationyun.activity.SettingAttendanceAct;
import com.rennomex.hrbeducationyun.activity.StudentAttendanceNew;
import com.rennomex.hrbeducationyun.activity.TeacherAttendanceToClassNew;
import com.rennomex.hrbeducationyun.activity.TeacherSignInAct;
import com.rennomex.hrbeducationyun.activity.Www2Act;
import com.rennomex.hrbeducationyun.activity.WwwAct;
import com.rennomex.hrbeducationyun.activity.WwwNoCloseAct;
import com.rennomex.hrbeducationyun.db.dao.AppModuleDao;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The home banner, the module grid of each role and the web modules (MainFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Base that every web-module URL in webModulesLoadTheirPagesWithTheIdentityJwt must start
     * with.
     */
    private static final String PLATFORM = "http://api.school-platform.example/";
    /**
     * Base the banner's link is expected to be resolved against, which differs from PLATFORM.
     */
    private static final String STAND_IN = "http://127.0.0.1:18089/";

    /**
     * Runs before every test, so each one begins right after a fresh AppRun.backend() call.
     */
    @Before
    public void backend() {
        AppRun.backend();
    }

    /** The screen each module opens (teacher side where the role decides). */
    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("webSite", Www2Act.class);
        SCREENS.put("contact", ContactAct.class);
        SCREENS.put("schoolNotice", SchoolNoticeAct.class);
        SCREENS.put("classNotice", ClassNoticeList4TeacherAct.class);
        SCREENS.put("classMoments", ClassMomentsAct.class);
        SCREENS.put("educationNotice", EducationNoticeListAct.class);
        SCREENS.put("attendanceToStudent", StudentAttendanceNew.class);
        SCREENS.put("teacherAttendance", TeacherSignInAct.class);
        SCREENS.put("attendanceSetting", SettingAttendanceAct.class);
        SCREENS.put("chengjidan", AchievementAct.class);
        SCREENS.put("homeworkNotice", OnlineWorkActParentNewAct.class);
        SCREENS.put("chenjian", WwwNoCloseAct.class);
        SCREENS.put("smallTasks", HomeWorkActParentNew.class);
        SCREENS.put("homework", HomeWorkActTeacherNew.class);
        SCREENS.put("kaoqindaoban", TeacherAttendanceToClassNew.class);
        SCREENS.put("schoolBasedCurriculum", SchoolbasedCurriculumAct.class);
        SCREENS.put("teacherClassHomeWork", ClassHomeWorkAct.class);
        SCREENS.put("homeSchoolThroughTrain", WwwAct.class);
        SCREENS.put("commendation", WwwNoCloseAct.class);
        SCREENS.put("teacherRelatedDisciplines", NewTeaGuanLianAct.class);
        SCREENS.put("relationshipManagement", NewAdmGuanLianAct.class);
    }

    /**
     * Reads the module names in adapter order. The test compares them as an array against the
     * role's resource, so both the order and the count have to match.
     */
    private static String[] gridNames(MainActivity main) {
        AdapterView<?> grid = main.findViewById(R.id.model_first_fragment);
        String[] names = new String[grid.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((AppModuleModel) grid.getItemAtPosition(i)).getModuleName();
        }
        return names;
    }

    /**
     * The last URL the screen's www_webview was asked to load, as recorded by Robolectric's
     * WebView shadow.
     */
    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.www_webview)).getLastLoadedUrl();
    }

    private static String jwt(Context context) {
        // Strips the "Bearer " prefix from the stored value, so "Bearer abc" gives "abc", which is
        // the form the web URLs carry after jwt=.
        return Spf4RefreshUtils.getJwt(context).substring("Bearer ".length());
    }

    @Test
    public void eachRoleSeesItsModulesAndEachOpensItsScreen() throws Exception {
        // Each entry pairs a login phone number with the string array naming that account's grid
        // modules in order.
        Object[][] roles = {
                {"13800000001", R.array.shouye_model_name_teacher},
                {"13800000002", R.array.shouye_model_name_admin},
                {"13800000003", R.array.shouye_model_name_edu_admin},
                {"13800000004", R.array.shouye_model_name_parent},
                {"13800001401", R.array.shouye_model_name_teacher_youeryuan},
                {"13800001402", R.array.shouye_model_name_parent_youeryuan}};
        for (Object[] role : roles) {
            // Called again for every role, so each login starts from the same state that
            // AppRun.backend() sets up.
            AppRun.backend();
            MainActivity main = loginAs((String) role[0]);
            // The phone number is the assertion message, so a mismatch names the account whose
            // grid is wrong.
            assertArrayEquals((String) role[0], main.getResources().getStringArray((Integer) role[1]), gridNames(main));

            AdapterView<?> grid = main.findViewById(R.id.model_first_fragment);
            for (int i = 0; i < grid.getCount(); i++) {
                String id = ((AppModuleModel) grid.getItemAtPosition(i)).getModuleId();
                // Taps the module by its id, then expects the mapped screen to be the one started.
                module(main, id);
                Class<? extends Activity> screen = SCREENS.get(id);
                // The same classNotice module opens a different list for a parent. The role flag
                // is read from what login stored through SpfUtils.
                if (id.equals("classNotice") && SpfUtils.isParents(main)) {
                    screen = ClassNoticeList4ParentAct.class;
                }
                next(main, screen);
            }
        }
    }

    @Test
    public void bannerShowsTheSchoolAdsAndATapOpensItsLink() throws Exception {
        MainActivity main = loginAs("13800000001");
        BGABanner banner = main.findViewById(R.id.banner_first_fragment);
        // The banner fills in after login rather than at once, so the test waits for it. Once it
        // is shown, the fallback image must be hidden and both of the school's ads present.
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.img_banner_first).getVisibility());
        assertEquals(2, banner.getItemCount());

        // Clicking the page on show should open WwwAct with that ad's link.
        banner.getItemView(banner.getCurrentItem()).performClick();

        WwwAct web = next(main, WwwAct.class);
        assertEquals(STAND_IN + "files/banner-1.html", loadedUrl(web));
    }

    @Test
    public void moduleTapChecksTheNetworkAndTheLogin() throws Exception {
        MainActivity main = loginAs("13800000001");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        module(main, "classMoments");
        assertEquals(main.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        // With no active network the tap stops at the toast, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Wiping the stored session makes the same tap go to LoginAct instead of the module
        // screen.
        Spf4RefreshUtils.clearAll(main);
        module(main, "classMoments");
        next(main, LoginAct.class);
    }

    @Test
    public void unreadBadgeShowsOnRefreshAndClearsWhenOpened() throws Exception {
        MainActivity main = loginAs("13800000004");
        AppModuleDao dao = new AppModuleDao();
        // The badge count is read from the local module row for the parent role in school s1, so
        // setting it there is enough for refreshMessage to show it.
        AppModuleModel notices = dao.queryByModuleIdAndRoleIdAndSchoolId("classNotice", "ROLE_PARENTS", "s1");
        notices.setUnRead(2);
        dao.update(notices);

        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.refreshMessage();
        // The condition is already true, so this step relies only on what until does before it
        // checks.
        until(() -> true);
        AdapterView<?> grid = main.findViewById(R.id.model_first_fragment);
        // Child 0 is the badge checked, so this test needs classNotice to be the first item in the
        // parent grid.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.shouye_model_item_unread).getVisibility());

        module(main, "classNotice");
        next(main, ClassNoticeList4ParentAct.class);
        // Opening the module writes 0 back to the same row. After the next refresh the badge
        // becomes INVISIBLE, not GONE.
        assertEquals(0, dao.queryByModuleIdAndRoleIdAndSchoolId("classNotice", "ROLE_PARENTS", "s1").getUnRead());
        home.refreshMessage();
        until(() -> true);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.shouye_model_item_unread).getVisibility());
    }

    @Test
    public void webModulesLoadTheirPagesWithTheIdentityJwt() throws Exception {
        MainActivity parent = loginAs("13800000004");
        String jwt = jwt(parent);
        module(parent, "webSite");
        // The school website page carries the school id and the device, but no JWT.
        assertEquals(PLATFORM + "api_app_yw/redirect/schoolwebsite/s1?device=android",
                loadedUrl(next(parent, Www2Act.class)));
        module(parent, "homeSchoolThroughTrain");
        assertEquals(PLATFORM + "api_app_yw/h5/par/principalmailbox/index.html?jwt=" + jwt,
                loadedUrl(next(parent, WwwAct.class)));
        module(parent, "commendation");
        assertEquals(PLATFORM + "api_app_yx/h5VueApps/certificate/dist/index.html?jwt=" + jwt,
                loadedUrl(next(parent, WwwNoCloseAct.class)));

        // A different role gets a different commendation page from the parent's, each with its own
        // JWT.
        MainActivity teacher = loginAs("13800001401");
        jwt = jwt(teacher);
        module(teacher, "commendation");
        assertEquals(PLATFORM + "api_app_yx/h5VueApps/teaCertifcate/dist/index.html?jwt=" + jwt,
                loadedUrl(next(teacher, WwwNoCloseAct.class)));
        module(teacher, "chenjian");
        assertEquals(PLATFORM + "api_app_yw/h5/stu/attendance/index.html?jwt=" + jwt,
                loadedUrl(next(teacher, WwwNoCloseAct.class)));
    }

    @Test
    public void morningCheckIsRefusedWhenTheSchoolHasItOff() throws Exception {
        // This account's school has morning check switched off. The tap must end with that toast
        // and start no screen.
        MainActivity main = loginAs("13800001403");
        module(main, "chenjian");
        until(() -> "贵校暂未开通此功能".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
