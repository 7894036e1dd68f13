/*
 * Drives the attendance screens end to end under Robolectric, against the in-JVM Backend, by
 * clicking real views and reading back what they show. Each test starts from the Backend's seed
 * and an empty local database, with the settings tabs' static instances cleared, fine location
 * granted and both location providers on. clockAt must run before a screen opens, because it
 * shifts the default time zone that both the app and the Backend read, and realClock restores it
 * after each test. Some tests edit the Backend's JSON lists directly before or while a screen is
 * open. Device locations go straight to the check-in fragment rather than through the location
 * client.
 */
package com.rennomex.hrbeducationyun.activity;

import static com.rennomex.hrbeducationyun.AppRun.next;
import static com.rennomex.hrbeducationyun.AppRun.text;
import static com.rennomex.hrbeducationyun.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.amap.api.maps2d.model.LatLng;
import com.rennomex.hrbeducationyun.AppRun;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.AttendanceCheckClassIdRespModel;
import com.rennomex.hrbeducationyun.fragment.MySignInFragment;
import com.rennomex.hrbeducationyun.fragment.SettingBasicFragment;
import com.rennomex.hrbeducationyun.fragment.SettingCoordinateFragment;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.widget.PeriodListView;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * A teacher's check-in with location and its history, a child's arrival and
 * departure, the class roll call and the attendance settings, through the real screens and the
 * backend stand-in. The school point of the seed is 45.7731 N, 126.6769 E, radius 500 m, with the
 * periods 07:00 - 09:00 and 16:00 - 18:00.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {
    /**
     * Captured once at class load, before any test shifts the default zone; it is both the zone
     * realClock restores and the base offset clockAt measures from.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * The seed's school point, used as the base for every simulated location; offsets of 0.002 in
     * longitude and 0.01 in latitude put the device inside or outside the seed's radius.
     */
    private static final double SCHOOL_LAT = 45.7731;
    private static final double SCHOOL_LNG = 126.6769;

    @Before
    public void backend() throws Exception {
        // Resets the Backend and clears the local database first, so the logins below start from
        // seed data.
        AppRun.backend();
        // a new process: the settings screen keeps one instance of each of its tabs per process
        for (Class<?> tab : new Class<?>[]{SettingBasicFragment.class, SettingCoordinateFragment.class}) {
            // getDeclaredField throws if a tab has no field of this name, which fails the test in
            // setup.
            Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulls the static field, so the next settings screen builds fresh tabs instead of
            // reusing ones left by an earlier test in this JVM.
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted on each run because the check-in screen needs fine location before it asks for a
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Every test starts with both providers on; the GPS-off test turns them off itself.
        gps(true);
    }

    @After
    public void realClock() throws Exception {
        // Runs after failing tests as well, so one test's shifted clock never reaches the next.
        zone(ZONE);
    }

    /**
     * The app reads the time of day through Calendar and SimpleDateFormat in the default time zone
     * (the stand-in, in the same JVM, too): a zone that puts today's clock at hour:minute fixes it.
     */
    private static void clockAt(int hour, int minute) throws Exception {
        // Worked example: if ZONE's local time is 14:30 (msOfDay 52,200,000) and the target is
        // 08:10 (29,400,000 ms), the new offset is zoneOffset minus 22,800,000 ms, so local time
        // reads 08:10 on the same calendar day as ZONE.
        long now = System.currentTimeMillis();
        int zoneOffset = ZONE.getOffset(now);
        // floorMod keeps the value in [0, 86,400,000) even when now plus the offset would give a
        // negative remainder.
        long msOfDay = Math.floorMod(now + zoneOffset, 24L * 3600 * 1000);
        // SimpleTimeZone has no daylight saving here, so the offset holds for the whole test while
        // the clock keeps running from the chosen minute.
        zone(new SimpleTimeZone(zoneOffset + (int) ((hour * 60 + minute) * 60000L - msOfDay), "test"));
    }

    /** The default zone, and TimeUtils' shared formats, which keep the zone they were made in. */
    private static void zone(TimeZone zone) throws IllegalAccessException {
        // Only the default changes for new Calendar and SimpleDateFormat objects; formats that
        // already exist keep their own zone, hence the loop below.
        TimeZone.setDefault(zone);
        // getFields returns only public fields, so a SimpleDateFormat in TimeUtils that is not
        // public keeps the previous zone.
        for (Field format : TimeUtils.class.getFields()) {
            if (format.getType() == SimpleDateFormat.class) {
                ((SimpleDateFormat) format.get(null)).setTimeZone(zone);
            }
        }
    }

    private static String today() {
        // Formats in the current default zone, so after clockAt it gives the same date the app
        // writes into its records and file paths.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched together, so whichever one the app checks sees the same
        // state.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Logs in, taps the home module and returns the screen it opens. */
    private static <T extends Activity> T open(String username, String moduleId, Class<T> type) throws Exception {
        MainActivity main = AppRun.loginAs(username);
        AppRun.module(main, moduleId);
        // Waits on the home screen for the module's screen to be started, then builds it as the
        // system would.
        return next(main, type);
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Returns the first attached fragment of the type; with none, it throws an AssertionError
        // naming the type instead of returning null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts a view shows (visible and not empty), laid out as on a phone. */
    private static String shown(View view) {
        // Width 720 exactly and height up to 4000, so adapter-backed lists get enough room to lay
        // out their rows before the texts are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Layout is what creates the rows of a RecyclerView or GridView; without it the recursion
        // below would find no children and return an empty string.
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return visible(view);
    }

    private static String visible(View view) {
        // A hidden or gone view drops its whole subtree, even when its children are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(visible(((ViewGroup) view).getChildAt(i)));
            }
            return sb.toString();
        }
        // Only non-empty TextViews count, each followed by a newline: rows "07:00 - 09:00" and
        // "未打卡" give "07:00 - 09:00\n未打卡\n", and an empty value field is left out entirely.
        return view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
    }

    /**
     * The device's fix, handed to the check-in screen as AMap's location client hands it to its
     * listener. The client gives no fix on this JVM (see README): it counts a GPS fix without
     * satellites from the GpsStatus API as mock, and Robolectric's location-manager shadow refuses
     * that API above API 30; its network fix needs AMap's servers.
     */
    private static void fix(MySignInFragment screen, double lat, double lng) {
        // Only the provider, latitude and longitude are set on the location.
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Calls the fragment's listener synchronously, so the position is in place before the next
        // line taps the button.
        screen.onLocationChanged(location);
    }

    /** Taps the view that shows exactly this text. */
    private static void tap(View root, String label) {
        // The search is depth first in child order and takes the first match, hidden views
        // included.
        View found = find(root, label);
        if (found == null) {
            // The message lists the visible texts, so a failing tap shows what the view did hold.
            throw new AssertionError("no " + label + " in " + visible(root));
        }
        found.performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares characters, so a styled CharSequence matches a plain label with
        // the same text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition means a plain View skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialog() {
        // Takes the decor view of the most recently shown dialog, so findViewById and visible can
        // search the whole dialog window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }


    @Test
    public void teacherChecksInAtSchoolAndSeesTheDayAndTheMonth() throws Exception {
        // 08:10 falls inside the first period, 07:00 - 09:00, so the check-in is recorded there as
        // 已打卡 08:10.
        clockAt(8, 10);
        TeacherSignInAct screen = open("13800000001", "teacherAttendance", TeacherSignInAct.class);
        MySignInFragment mine = fragment(screen, MySignInFragment.class);
        // Waits until the count has come back from the Backend before reading the day's list.
        until(() -> text(screen, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));
        Button button = screen.findViewById(R.id.bt_teacher_sign_in);
        assertEquals("今日打卡记录\n07:00 - 09:00\n未打卡\n16:00 - 18:00\n未打卡\n", shown(screen.findViewById(R.id.list_teacher_sign_in)));

        // about 150 m east of the school point: inside the 500 m
        fix(mine, SCHOOL_LAT, SCHOOL_LNG + 0.002);
        // The button is enabled whether or not the position is in range; the range is only checked
        // when it is tapped.
        assertTrue(button.isEnabled());
        button.performClick();
        until(() -> text(screen, R.id.sign_in_num_teacher_sign_in).equals("今日已签到1次"));
        until(() -> shown(screen.findViewById(R.id.list_teacher_sign_in)).contains("已打卡 08:10"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // Once the current period has a check-in, the button turns off.
        assertFalse(button.isEnabled());
        // this device's marker of the day: one file, the teacher's
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "hrbedu/file/" + today()).list().length);

        // history: this month again, with today's check-in counted and listed first
        screen.findViewById(R.id.cb_history_teacher_signin).performClick();
        // Group 1 is the month's check-ins and group 2 its anomalies.
        Pattern counts = Pattern.compile("本月签到(\\d+)次，异常(\\d+)次");
        until(() -> counts.matcher(text(screen, R.id.num_history_sign_in)).matches());
        // Read again because the matcher inside the wait was discarded, and matches() has to run
        // before group() can be used.
        Matcher before = counts.matcher(text(screen, R.id.num_history_sign_in));
        assertTrue(before.matches());
        // Opens the month picker; picking its first entry reloads the month, which now includes
        // today's check-in.
        screen.findViewById(R.id.change_history_sign_in).performClick();
        ((AdapterView<?>) screen.findViewById(R.id.drop_list_teacher_sign_in)).performItemClick(null, 0, 0);
        // Worked example: a month shown as 本月签到3次，异常1次 must become 本月签到4次，异常1次, one more check-in
        // and the same anomaly count.
        String after = "本月签到" + (Integer.parseInt(before.group(1)) + 1) + "次，异常" + before.group(2) + "次";
        until(() -> text(screen, R.id.num_history_sign_in).equals(after));
        // Rows are listed newest first, so today's date leads once the reload is in.
        until(() -> shown(screen.findViewById(R.id.recycler)).startsWith(today()));
        // Today's row shows the first period checked in at 08:10 and the second still open.
        assertTrue(shown(screen.findViewById(R.id.recycler)).contains("\n07:00 - 09:00\n已打卡 08:10\n16:00 - 18:00\n未打卡\n"));
    }

    @Test
    public void aDayShowsBothFixedTimesAfterTheSchoolLeftPeriods() throws Exception {
        clockAt(8, 10);
        // one period a day, and a check-in today
        JsonObject settings = Backend.start().list("attendanceSettings").get(0).getAsJsonObject();
        // Edited in place on the Backend's own list object; the screen opened next is expected to
        // load one period a day.
        settings.addProperty("times", "1");
        JsonObject checkIn = new JsonObject();
        // The userId and schoolId are the seed's ids, so the record counts as this teacher's
        // check-in today.
        checkIn.addProperty("userId", "u1");
        checkIn.addProperty("schoolId", "s1");
        checkIn.addProperty("date", today());
        // Stored with seconds; the list later shows it as 07:52.
        checkIn.addProperty("time", "07:52:10");
        Backend.start().list("teacherCheckins").add(checkIn);
        TeacherSignInAct screen = open("13800000001", "teacherAttendance", TeacherSignInAct.class);
        screen.findViewById(R.id.cb_history_teacher_signin).performClick();
        until(() -> shown(screen.findViewById(R.id.recycler)).startsWith(today()));

        // the school goes over to two fixed times; the month shown again lists both
        settings.addProperty("type", 0);
        settings.addProperty("times", "2");
        settings.addProperty("clock1", "07:30");
        settings.addProperty("clock2", "17:00");
        screen.findViewById(R.id.change_history_sign_in).performClick();
        ((AdapterView<?>) screen.findViewById(R.id.drop_list_teacher_sign_in)).performItemClick(null, 0, 0);
        // Waits for the recorded 07:52 first, then expects the second fixed time, 17:00, to be
        // listed even though it has no check-in.
        until(() -> shown(screen.findViewById(R.id.recycler)).contains("\n07:52\n"));
        // Passing the shown text as the message prints the whole list if 17:00 is missing.
        assertTrue(shown(screen.findViewById(R.id.recycler)), shown(screen.findViewById(R.id.recycler)).contains("\n17:00\n"));
    }

    @Test
    public void checkInIsRefusedOutsideTheRangeOnAnotherAccountsDeviceAndWithoutGps() throws Exception {
        clockAt(8, 10);
        // another account has checked in on this device today
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hrbedu/file/" + today() + "/other").mkdirs());
        // Logs in only after the other account's folder exists under today's date.
        MainActivity main = AppRun.loginAs("13800000001");
        AppRun.module(main, "teacherAttendance");
        TeacherSignInAct screen = next(main, TeacherSignInAct.class);
        MySignInFragment mine = fragment(screen, MySignInFragment.class);
        until(() -> text(screen, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));
        Button button = screen.findViewById(R.id.bt_teacher_sign_in);

        // about 1.1 km north of the school point
        fix(mine, SCHOOL_LAT + 0.01, SCHOOL_LNG);
        // The button stays enabled out of range; the refusal comes as a toast when it is tapped.
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("您的位置不在打卡范围内", ShadowToast.getTextOfLatestToast());

        // at school, but this device carries another account's marker today
        fix(mine, SCHOOL_LAT, SCHOOL_LNG);
        // Now in range, the tap is refused because today's folder already holds another entry,
        // named other.
        button.performClick();
        assertEquals("今天本设备已被其他账号签到，请使用本人手机签到", ShadowToast.getTextOfLatestToast());

        // nothing was sent: the screen opened again still counts none
        AppRun.module(main, "teacherAttendance");
        // A new screen reloads the count from the Backend, so 0 shows that neither tap sent a
        // check-in.
        TeacherSignInAct again = next(main, TeacherSignInAct.class);
        until(() -> text(again, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));

        // GPS off: the screen asks for it and leads to the location settings
        gps(false);
        AppRun.module(main, "teacherAttendance");
        TeacherSignInAct noGps = next(main, TeacherSignInAct.class);
        assertTrue(visible(dialog()).contains("请开启GPS"));
        // Taps the dialog's button by the app's own OK string, so the label matches the app's
        // resources.
        tap(dialog(), noGps.getString(R.string.ok));
        // The OK button leads to the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(noGps).getNextStartedActivity().getAction());
    }

    @Test
    public void checkInWaitsForTheDevicesPosition() throws Exception {
        clockAt(8, 10);
        MainActivity main = AppRun.loginAs("13800000001");
        AppRun.module(main, "teacherAttendance");
        TeacherSignInAct screen = next(main, TeacherSignInAct.class);
        MySignInFragment mine = fragment(screen, MySignInFragment.class);
        until(() -> text(screen, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));
        Button button = screen.findViewById(R.id.bt_teacher_sign_in);

        // tapped before the first fix: where the teacher is is not known yet, so nothing is sent
        assertTrue(button.isEnabled());
        // With no position yet, the tap gives the same out-of-range toast as a position far from
        // school.
        button.performClick();
        assertEquals("您的位置不在打卡范围内", ShadowToast.getTextOfLatestToast());
        AppRun.module(main, "teacherAttendance");
        TeacherSignInAct again = next(main, TeacherSignInAct.class);
        // Reopening shows 0, so the tap sent no check-in.
        until(() -> text(again, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));

        // once the fix at school arrives the check-in goes through
        fix(mine, SCHOOL_LAT, SCHOOL_LNG);
        button.performClick();
        until(() -> text(screen, R.id.sign_in_num_teacher_sign_in).equals("今日已签到1次"));
    }


    @Test
    public void parentRecordsTheChildsArrivalAndDepartureAndSeesTheMonth() throws Exception {
        // 07:20 is after seven, when the arrival button turns on.
        clockAt(7, 20);
        StudentAttendanceNew screen = open("13800000004", "attendanceToStudent", StudentAttendanceNew.class);
        Button button = screen.findViewById(R.id.bt_teacher_sign_in);
        // The class status text is filled only after the child's data has loaded, so a non-empty
        // value means the screen is ready.
        until(() -> !text(screen, R.id.daobanzhuangtai).isEmpty());
        assertEquals("张小明", text(screen, R.id.tv_name_studentatt));
        assertEquals("到校", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals("未到班", text(screen, R.id.daobanzhuangtai));

        button.performClick();
        // Only the minute is fixed; the seconds follow the running clock.
        until(() -> text(screen, R.id.daoxiao_time).startsWith(today() + " 07:20"));
        assertEquals("离校", button.getText().toString());

        // The same button now records the departure.
        button.performClick();
        until(() -> text(screen, R.id.lixiaoshijian).startsWith(today() + " 07:20"));
        // After both arrival and departure there is nothing left to record today.
        assertFalse(button.isEnabled());

        // the month's history: today first, then the seed's days
        screen.findViewById(R.id.rb_history_student).performClick();
        // Opening the month picker and choosing its first entry loads the current month.
        screen.findViewById(R.id.change_history_sign_in).performClick();
        ((AdapterView<?>) screen.findViewById(R.id.drop_list_teacher_sign_in)).performItemClick(null, 0, 0);
        until(() -> shown(screen.findViewById(R.id.recycler)).startsWith(today()));
        String day = shown(screen.findViewById(R.id.recycler));
        // (?s) lets .* cover the seed's later days across newlines; 星期. matches a one-character
        // weekday, and the empty arrival-in-class and morning-check values are dropped by visible,
        // so their labels stand side by side.
        assertTrue(day, day.matches("(?s)" + today() + " 星期.\n到校时间\n" + today() + " 07:20:\\d\\d\n到班时间\n晨检状态\n离校时间\n"
                + today() + " 07:20:\\d\\d\n.*"));
    }

    /** Lets the screen load, then lets answers still on their way come in for about a second. */
    private static void settle(Activity screen) throws Exception {
        // First waits for the screen's data to load.
        until(() -> !text(screen, R.id.daobanzhuangtai).isEmpty());
        // 50 rounds of idling the main looper and sleeping 20 ms, about a second, so answers from
        // io threads are posted and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anArrivalAnsweredAfterThePhoneTurnedShowsNothingMore() throws Exception {
        clockAt(7, 20);
        MainActivity main = AppRun.loginAs("13800000004");
        AppRun.module(main, "attendanceToStudent");
        ActivityController<StudentAttendanceNew> screen = AppRun.open(main, StudentAttendanceNew.class);
        settle(screen.get());
        // what a turn of the phone shows by itself
        ShadowToast.reset();
        screen.recreate();
        settle(screen.get());
        int turnAlone = ShadowToast.shownToastCount();

        ShadowToast.reset();
        // The tap is followed at once by a recreate, so the arrival answer arrives after the
        // original activity is gone.
        screen.get().findViewById(R.id.bt_teacher_sign_in).performClick();
        screen.recreate();
        settle(screen.get());
        // Equal counts mean the late answer adds no toast of its own.
        assertEquals(turnAlone, ShadowToast.shownToastCount());
    }

    @Test
    public void theArrivalButtonWaitsForSeven() throws Exception {
        // One minute before seven: the arrival button shows but stays off.
        clockAt(6, 59);
        MainActivity main = AppRun.loginAs("13800000004");
        AppRun.module(main, "attendanceToStudent");
        StudentAttendanceNew early = next(main, StudentAttendanceNew.class);
        Button button = early.findViewById(R.id.bt_teacher_sign_in);
        until(() -> !text(early, R.id.daobanzhuangtai).isEmpty());
        assertEquals("到校", button.getText().toString());
        assertFalse(button.isEnabled());

        // The clock is moved and a new screen opened, because the button's state is set when the
        // screen loads.
        clockAt(7, 0);
        AppRun.module(main, "attendanceToStudent");
        StudentAttendanceNew seven = next(main, StudentAttendanceNew.class);
        until(() -> !text(seven, R.id.daobanzhuangtai).isEmpty());
        // At exactly 07:00 the button is on.
        assertTrue(seven.findViewById(R.id.bt_teacher_sign_in).isEnabled());
    }


    @Test
    public void homeroomTeacherCallsTheRollAndTheParentSeesTheChildInClass() throws Exception {
        clockAt(8, 10);
        TeacherAttendanceToClassNew screen = open("13800000001", "kaoqindaoban", TeacherAttendanceToClassNew.class);
        GridView grid = screen.findViewById(R.id.gridview_att_teacher);
        // Waits until the adapter holds the seed's two pupils.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("一年级一班", text(screen, R.id.tv_classname_attteacher));
        assertEquals("张小明\n未到班\n刘小红\n未到班\n", shown(grid));
        Button save = screen.findViewById(R.id.bt_teacher_att);
        // With no pupil marked there is nothing to save.
        assertFalse(save.isEnabled());

        // Marks the first pupil as in class.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Called for its layout only, so the grid rebinds its rows before the save button is read.
        shown(grid);
        assertTrue(save.isEnabled());
        save.performClick();
        // Waits for the save's answer, then for the grid to reload it.
        until(() -> "考勤成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> shown(grid).equals("张小明\n已到班\n刘小红\n未到班\n"));

        // The parent's login goes to the same Backend, so the child's status reflects the
        // teacher's save.
        StudentAttendanceNew child = open("13800000004", "attendanceToStudent", StudentAttendanceNew.class);
        until(() -> text(child, R.id.daobanzhuangtai).equals("已到班"));
    }

    @Test
    public void selectAllMarksTheWholeClassIncludingPupilsBelowTheScreen() throws Exception {
        clockAt(8, 10);
        // a class of 42: more pupils than the grid shows at once
        for (int i = 3; i <= 42; i++) {
            JsonObject pupil = new JsonObject();
            pupil.addProperty("id", "st-roll" + i);
            pupil.addProperty("name", "学生" + i);
            pupil.addProperty("no", "20269" + i);
            pupil.addProperty("classId", "c1");
            // An empty guardian array, so none of the added pupils has a parent account.
            pupil.add("guardians", new JsonArray());
            Backend.start().list("students").add(pupil);
        }
        TeacherAttendanceToClassNew screen = open("13800000001", "kaoqindaoban", TeacherAttendanceToClassNew.class);
        GridView grid = screen.findViewById(R.id.gridview_att_teacher);
        // Waits until all 42 are in the adapter.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 42);
        // laid out as on a phone: only the first rows are drawn
        Runnable phone = () -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 900);
        };
        phone.run();
        // Shows that some pupils have no row view at all.
        assertTrue(grid.getChildCount() < 42);

        // Select all, then a relayout so the drawn rows reflect it.
        screen.findViewById(R.id.cb_teacher_att).performClick();
        phone.run();
        screen.findViewById(R.id.bt_teacher_att).performClick();
        until(() -> "考勤成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks every adapter item, not the views, so pupils that were never drawn must be marked
        // (signClass 1) too.
        until(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((AttendanceCheckClassIdRespModel) grid.getAdapter().getItem(i)).getSignClass() != 1) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void aTeacherWhoIsNoHomeroomTeacherGetsNoRollCall() throws Exception {
        // This seed account is a teacher with no class of their own.
        MainActivity main = AppRun.loginAs("13800000010");
        AppRun.module(main, "kaoqindaoban");
        assertEquals("您不是班主任，暂时无法使用考勤到班", ShadowToast.getTextOfLatestToast());
        // The refusal comes as a toast on the home screen, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }


    /** Turns a PeriodSelectorDialog wheel to the value and lets it stop there. */
    private static void turn(View dialog, int wheelId, String value) {
        PeriodListView wheel = dialog.findViewById(wheelId);
        int at = 0;
        // Linear search for the first adapter item equal to the value.
        while (!value.equals(wheel.getAdapter().getItem(at))) {
            at++;
        }
        // Scrolls so the wanted value sits three rows below the top of the wheel.
        wheel.setSelection(at - 3);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(wheel.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        // Lays the wheel out at its own layout height, so it has rows in place when the
        // scroll-stop handler reads them.
        wheel.layout(0, 0, 180, wheel.getLayoutParams().height);
        // Signals that scrolling has stopped, which is when the wheel takes its value.
        wheel.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void period(String from, String to) {
        View dialog = dialog();
        // Worked example: from "08:30" gives "08" to the first wheel and "30" to the second, and
        // to fills the third and fourth the same way.
        turn(dialog, R.id.lv_select1, from.substring(0, 2));
        turn(dialog, R.id.lv_select2, from.substring(3));
        turn(dialog, R.id.lv_select3, to.substring(0, 2));
        turn(dialog, R.id.lv_select4, to.substring(3));
        // Confirms the dialog, which checks the period against the others.
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static SettingAttendanceAct settings() throws Exception {
        // Logs in as the seed's school admin and waits for the saved count, 2次, to load.
        SettingAttendanceAct screen = open("13800000002", "attendanceSetting", SettingAttendanceAct.class);
        until(() -> shown(screen.findViewById(R.id.sign_num1)).contains("2次"));
        return screen;
    }

    @Test
    public void schoolAdminAddsAThirdPeriodAndSeesTheSavedSettings() throws Exception {
        SettingAttendanceAct screen = settings();
        assertEquals("考勤设置", text(screen, R.id.title_text));
        // The four rows are read together: the check-in type, the daily count and the two periods
        // of the seed.
        assertEquals("打卡方式设置\n时段打卡\n每日打卡次数\n2次\n第一次打卡\n07:00 - 09:00\n第二次打卡\n16:00 - 18:00\n",
                shown(screen.findViewById(R.id.sign_type)) + shown(screen.findViewById(R.id.sign_num1))
                        + shown(screen.findViewById(R.id.first_num)) + shown(screen.findViewById(R.id.second_num)));

        // three check-ins a day, the third in the evening
        screen.findViewById(R.id.sign_num1).performClick();
        // The count picker appears on the screen itself, not as a dialog.
        View counts = screen.findViewById(R.id.ll_num);
        ((WheelView) counts.findViewById(R.id.wheelview_num1)).setCurrentItem(2);
        // Index 2 on the wheel gives three check-ins a day, which shows the third period row.
        counts.findViewById(R.id.set).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.three_num).getVisibility());
        screen.findViewById(R.id.three_num).performClick();
        // The third period must start after the second ends at 18:00.
        period("18:30", "20:00");
        assertEquals("第三次打卡\n18:30 - 20:00\n", shown(screen.findViewById(R.id.three_num)));

        // Nothing reaches the Backend until this save.
        screen.findViewById(R.id.set_clock_bt).performClick();
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // 查看已有设置: what the stand-in now holds
        screen.findViewById(R.id.tv_set_date).performClick();
        // The settings dialog reads back from the Backend, so the third period shows only if the
        // save stored it.
        until(() -> visible(dialog()).contains("打卡次数：3次"));
        assertTrue(visible(dialog()).contains("第3次打卡 (18:30 - 20:00)"));
    }

    @Test
    public void overlappingOrReversedPeriodsAndNoWorkingDayAreRefusedAndNothingIsSaved() throws Exception {
        SettingAttendanceAct screen = settings();

        // the second period may not start before the first ends (09:00)
        screen.findViewById(R.id.second_num).performClick();
        // 08:30 starts before the first period ends at 09:00, so it is refused.
        period("08:30", "10:00");
        assertEquals("请选择正确时段打卡", ShadowToast.getTextOfLatestToast());
        // nor end before it starts
        ShadowToast.reset();
        // The end before the start is refused the same way, in the same dialog.
        period("17:00", "16:30");
        assertEquals("请选择正确时段打卡", ShadowToast.getTextOfLatestToast());
        dialog().findViewById(R.id.tv_cancel).performClick();
        // After cancel, the second period row is unchanged.
        assertEquals("第二次打卡\n16:00 - 18:00\n", shown(screen.findViewById(R.id.second_num)));

        // no working day left
        screen.findViewById(R.id.work_set).performClick();
        // Positions 1 to 5 are Monday to Friday in the seed; each click unticks one.
        AdapterView<?> days = dialog().findViewById(R.id.week_lv);
        for (int i = 1; i <= 5; i++) {
            days.performItemClick(null, i, i);
        }
        dialog().findViewById(R.id.set).performClick();
        // With no working day left, confirming is refused.
        assertEquals("请选择工作日", ShadowToast.getTextOfLatestToast());

        // the saved settings are still the seed's
        dialog().findViewById(R.id.cancel).performClick();
        screen.findViewById(R.id.tv_set_date).performClick();
        until(() -> visible(dialog()).contains("打卡次数：2次"));
        assertTrue(visible(dialog()).contains("第2次打卡 (16:00 - 18:00)"));
        assertTrue(visible(dialog()).contains("工作日：周一,二,三,四,五"));
    }

    @Test
    public void theSavedWorkingDaysAreTheOnesConfirmed() throws Exception {
        MainActivity main = AppRun.loginAs("13800000002");
        AppRun.module(main, "attendanceSetting");
        // The first screen is opened through its controller so it can be destroyed fully
        // afterwards.
        ActivityController<SettingAttendanceAct> first = AppRun.open(main, SettingAttendanceAct.class);
        until(() -> shown(first.get().findViewById(R.id.sign_num1)).contains("2次"));
        first.pause().stop().destroy();
        // opened again: the same settings tab loads the days again
        AppRun.module(main, "attendanceSetting");
        // The second screen reuses the tabs' static instances, since these are cleared only before
        // each test.
        SettingAttendanceAct screen = next(main, SettingAttendanceAct.class);
        until(() -> shown(screen.findViewById(R.id.sign_num1)).contains("2次"));

        // Friday unticked, then cancelled; Monday unticked and confirmed
        screen.findViewById(R.id.work_set).performClick();
        ((AdapterView<?>) dialog().findViewById(R.id.week_lv)).performItemClick(null, 5, 5);
        // Friday's untick is cancelled, so it must not reach the save.
        dialog().findViewById(R.id.cancel).performClick();
        // Lets the dismissal finish before the day dialog is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.work_set).performClick();
        ((AdapterView<?>) dialog().findViewById(R.id.week_lv)).performItemClick(null, 1, 1);
        // Only Monday's untick is confirmed here.
        dialog().findViewById(R.id.set).performClick();
        screen.findViewById(R.id.set_clock_bt).performClick();
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.tv_set_date).performClick();
        until(() -> visible(dialog()).contains("工作日："));
        // The shown text is the message; the expected days are Tuesday to Friday only.
        assertTrue(visible(dialog()), visible(dialog()).contains("工作日：周二,三,四,五\n"));
    }

    @Test
    public void schoolAdminMovesTheCheckInPointAndTheCheckInFollowsIt() throws Exception {
        clockAt(8, 10);
        MainActivity main = AppRun.loginAs("13800000002");
        AppRun.module(main, "attendanceSetting");
        SettingAttendanceAct screen = next(main, SettingAttendanceAct.class);
        screen.findViewById(R.id.rb_coordinate_setting_attendance).performClick();
        // Waits until the coordinate tab's view is in place.
        until(() -> screen.findViewById(R.id.set_coorclock_bt) != null);
        SettingCoordinateFragment map = fragment(screen, SettingCoordinateFragment.class);
        // A private field read by reflection; once it is non-null, the tab has loaded the saved
        // point.
        Field loaded = SettingCoordinateFragment.class.getDeclaredField("ywei");
        loaded.setAccessible(true);
        until(() -> loaded.get(map) != null);

        // a tap on the map about 1.3 km north-east, as the map hands it on; then 300 m
        map.onMapClick(new LatLng(45.7800, 126.6900));
        // Opens the save dialog, whose text is checked against the seed's point.
        screen.findViewById(R.id.set_coorclock_bt).performClick();
        assertTrue(visible(dialog()).contains("45.7731N, 126.6769E"));
        // Opens the radius wheel on the screen.
        dialog().findViewById(R.id.tv_meters).performClick();
        View radius = screen.findViewById(R.id.ll_set);
        ((WheelView) radius.findViewById(R.id.wheelview_num)).setCurrentItem(4);
        radius.findViewById(R.id.set).performClick();
        // Index 4 on the wheel gives a radius of 300 m.
        assertEquals("300", ((TextView) dialog().findViewById(R.id.tv_meters)).getText().toString());
        // Saves the new point and radius to the Backend.
        dialog().findViewById(R.id.set).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the check-in now measures from the new point
        AppRun.module(main, "teacherAttendance");
        TeacherSignInAct checkIn = next(main, TeacherSignInAct.class);
        MySignInFragment mine = fragment(checkIn, MySignInFragment.class);
        until(() -> text(checkIn, R.id.sign_in_num_teacher_sign_in).equals("今日已签到0次"));
        // The old school point is now out of range.
        fix(mine, SCHOOL_LAT, SCHOOL_LNG);
        checkIn.findViewById(R.id.bt_teacher_sign_in).performClick();
        assertEquals("您的位置不在打卡范围内", ShadowToast.getTextOfLatestToast());
        // About 110 m north of the tapped point, so within the new 300 m radius.
        fix(mine, 45.7810, 126.6900);
        checkIn.findViewById(R.id.bt_teacher_sign_in).performClick();
        until(() -> text(checkIn, R.id.sign_in_num_teacher_sign_in).equals("今日已签到1次"));
    }
}
