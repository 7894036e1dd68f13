/*
 * Part of the backend stand-in (see Backend): the attendance routes — a teacher's check-in of the
 * day and its history and month counts, a child's arrival, roll call and departure with the
 * history of a month, a class's roll call, the school's attendance settings
 * (periods or fixed times, check-ins a day, holidays, working days, the map point and radius)
 * (the school admin's permission for them is HomeRoutes' feature switch).
 * Seed rows may give a day as "daysAgo" instead of "date"; stored rows carry the date.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class AttendanceRoutes {
    static final String SCH_ADMIN = "ROLE_SCH_ADMIN";

    static void register(Backend b) {
        Data d = b.data;

        // ---------- teacher check-in ----------
        b.get("api_app_yw/v02/tea/attendance/pageselect", call -> {
            if (ContactRoutes.PARENTS.equals(call.session.roleId())) {
                return Backend.error(422, "没有签到权限");
            }
            JsonObject s = settings(d, call.session.schoolId());
            List<String> today = checkins(d, call.session, today());
            JsonObject o = new JsonObject();
            o.addProperty("type", s.get("type").getAsInt());
            o.addProperty("count", today.size());
            o.addProperty("click", s.get("type").getAsInt() == 0 || openPeriod(s, today) > 0 ? 1 : 0);
            JsonArray desc = new JsonArray();
            for (int i = today.size() - 1; i >= 0; i--) {
                desc.add(today.get(i).substring(0, 5));
            }
            o.add("descDate", desc);
            JsonArray periods = new JsonArray();
            if (s.get("type").getAsInt() == 1) {
                for (int i = 1; i <= times(s); i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("scope", Data.str(s, "clock" + i));
                    p.addProperty("status", periodText(Data.str(s, "clock" + i), today));
                    periods.add(p);
                }
            }
            o.add("attendanceModelLst", periods);
            o.addProperty("latitude", s.get("latitude").getAsDouble());
            o.addProperty("longitude", s.get("longitude").getAsDouble());
            o.addProperty("distance", s.get("distance").getAsInt());
            o.addProperty("userAvator", Backend.url(Data.str(call.session.user, "avatar")));
            return o;
        });

        b.post("api_app_yw/v02/tea/attendance/page", call -> {
            if (ContactRoutes.PARENTS.equals(call.session.roleId())) {
                return Backend.error(422, "没有签到权限");
            }
            JsonObject s = settings(d, call.session.schoolId());
            List<String> today = checkins(d, call.session, today());
            if (s.get("type").getAsInt() == 1) {
                String now = now().substring(0, 5);
                boolean inPeriod = false;
                for (int i = 1; i <= times(s); i++) {
                    inPeriod |= inPeriod(Data.str(s, "clock" + i), now);
                }
                if (!inPeriod) {
                    return Backend.error(422, "当前不在打卡时段内");
                }
                if (openPeriod(s, today) == 0) {
                    return Backend.error(422, "本时段已打卡");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.session.userId());
            row.addProperty("schoolId", call.session.schoolId());
            row.addProperty("date", today());
            row.addProperty("time", now());
            d.list("teacherCheckins").add(row);
            JsonObject o = new JsonObject();
            o.addProperty("lastDate", now().substring(0, 5));
            o.addProperty("message", "打卡成功");
            return o;
        });

        b.get("api_app_yw/v02/tea/attendance/history/(\\d{6})", call -> {
            JsonObject s = settings(d, call.session.schoolId());
            JsonArray days = new JsonArray();
            for (String day : checkinDays(d, call.session, call.param(1))) {
                days.add(historyDay(s, day, checkins(d, call.session, day)));
            }
            JsonObject o = new JsonObject();
            o.add("attendanceLst", days);
            return o;
        });

        b.get("api_app_yw/v01/tea/attendance/mthcount/(\\d{6})", call -> {
            JsonObject s = settings(d, call.session.schoolId());
            int count = 0;
            int errors = 0;
            for (String day : checkinDays(d, call.session, call.param(1))) {
                List<String> times = checkins(d, call.session, day);
                count += times.size();
                if (!day.equals(today())) {
                    errors += missed(s, times);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("message", "");
            o.addProperty("monthCounts", count);
            o.addProperty("errorCounts", errors);
            return o;
        });

        // ---------- settings ----------
        b.get("api_app_yw/v02/tea/attendance/basiceselect", call -> settingsAnswer(settings(d, call.session.schoolId())));
        b.get("api_app_yw/v02/tea/attendance/basiceselect/new", call -> settingsAnswer(settings(d, call.session.schoolId())));

        b.post("api_app_yw/v02/tea/attendance/basicsettings", call -> {
            if (!SCH_ADMIN.equals(call.session.roleId())) {
                return Backend.error(422, "您没有考勤设置的权限");
            }
            JsonObject req = call.json();
            int type = req.has("type") ? req.get("type").getAsInt() : 0;
            String times = Data.str(req, "times");
            if (!(type == 0 ? times.matches("[24]") : times.matches("[1-6]"))) {
                return Backend.error(422, "请选择每日打卡次数");
            }
            for (int i = 1; i <= Integer.parseInt(times); i++) {
                if (Data.str(req, "clock" + i).isEmpty()) {
                    return Backend.error(422, "请设置第" + i + "次打卡时间");
                }
            }
            if (!req.has("weekList") || req.getAsJsonArray("weekList").size() == 0) {
                return Backend.error(422, "请选择工作日");
            }
            JsonObject s = settings(d, call.session.schoolId());
            s.addProperty("type", type);
            s.addProperty("times", times);
            for (int i = 1; i <= 6; i++) {
                s.addProperty("clock" + i, i <= Integer.parseInt(times) ? Data.str(req, "clock" + i) : "");
            }
            for (String f : new String[]{"winterVacationBegin", "winterVacationEnd", "summerVacationBegin", "summerVacationEnd"}) {
                s.addProperty(f, Data.str(req, f));
            }
            s.add("weekList", req.getAsJsonArray("weekList"));
            s.addProperty("effectDate", "");
            s.addProperty("exist", 1);
            JsonObject o = new JsonObject();
            o.addProperty("message", "设置成功");
            return o;
        });

        b.get("api_app_yw/v02/tea/attendance/coordinateselect", call -> {
            JsonObject s = settings(d, call.session.schoolId());
            JsonObject o = new JsonObject();
            o.addProperty("beenLatitude", s.get("latitude").getAsDouble());
            o.addProperty("beenLongitude", s.get("longitude").getAsDouble());
            o.addProperty("distance", s.get("distance").getAsInt());
            return o;
        });

        b.post("api_app_yw/v02/tea/attendance/basicsave", call -> {
            if (!SCH_ADMIN.equals(call.session.roleId())) {
                return Backend.error(422, "您没有考勤设置的权限");
            }
            JsonObject req = call.json();
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(Data.str(req, "latitude"));
                lng = Double.parseDouble(Data.str(req, "longitude"));
            } catch (NumberFormatException e) {
                return Backend.error(422, "请选择考勤位置");
            }
            int distance = req.has("distance") ? req.get("distance").getAsInt() : 0;
            if (distance <= 0) {
                return Backend.error(422, "请选择考勤范围");
            }
            JsonObject s = settings(d, call.session.schoolId());
            s.addProperty("latitude", lat);
            s.addProperty("longitude", lng);
            s.addProperty("distance", distance);
            JsonObject o = new JsonObject();
            o.addProperty("latitude", String.valueOf(lat));
            o.addProperty("longitude", String.valueOf(lng));
            o.addProperty("distance", distance);
            o.addProperty("message", "保存成功");
            return o;
        });

        // ---------- a child's arrival and departure ----------
        b.post("api_app_yw/v02/par/attendance/selectstatus", call -> {
            JsonObject student = myChild(d, call, Data.str(call.json(), "studentId"));
            if (student == null) {
                return Backend.error(422, "没有该学生的考勤权限");
            }
            JsonObject row = studentDay(d, Data.str(student, "id"), today(), false);
            JsonObject o = new JsonObject();
            o.addProperty("type", row == null || Data.str(row, "signIn").isEmpty() ? "1"
                    : Data.str(row, "signOut").isEmpty() ? "2" : "3");
            o.addProperty("signInDate", stamp(row, "signIn"));
            o.addProperty("signOutDate", stamp(row, "signOut"));
            o.addProperty("signClass", row == null || Data.str(row, "signClass").isEmpty() ? 0 : 1);
            o.addProperty("inspection", row == null ? "" : Data.str(row, "inspection"));
            return o;
        });

        b.get("api_app_yx/v01/basic/isduty/([^/]+)", call -> {
            JsonObject c = d.find("classes", "id", call.param(1));
            if (c == null) {
                return Backend.error(422, "班级不存在");
            }
            List<String> duties = new ArrayList<>();
            for (JsonElement t : c.getAsJsonArray("teachers")) {
                if (t.getAsJsonObject().get("duty").getAsBoolean()) {
                    duties.add(Data.str(t.getAsJsonObject(), "userId"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("duties", String.join(",", duties));
            return o;
        });

        b.post("api_app_yw/v02/par/attendance/studentattendance", call -> {
            JsonObject req = call.json();
            JsonObject student = myChild(d, call, Data.str(req, "studentId"));
            if (student == null) {
                return Backend.error(422, "没有该学生的考勤权限");
            }
            JsonObject row = studentDay(d, Data.str(student, "id"), today(), true);
            if (!Data.str(row, "signIn").isEmpty()) {
                return Backend.error(422, "今日已到校");
            }
            row.addProperty("signIn", now());
            row.addProperty("duties", Data.str(req, "duties"));
            return signAnswer(row);
        });

        b.get("api_app_yx/v01/basic/guardianIds/([^/]+)", call -> {
            JsonObject student = myChild(d, call, call.param(1));
            if (student == null) {
                return Backend.error(422, "没有该学生的考勤权限");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement g : student.getAsJsonArray("guardians")) {
                ids.add(Data.str(g.getAsJsonObject(), "userId"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("parList", String.join(",", ids));
            return o;
        });

        b.post("api_app_yw/v01/par/attendance/studentattendanceleave", call -> {
            JsonObject req = call.json();
            JsonObject student = myChild(d, call, Data.str(req, "studentId"));
            if (student == null) {
                return Backend.error(422, "没有该学生的考勤权限");
            }
            JsonObject row = studentDay(d, Data.str(student, "id"), today(), false);
            if (row == null || Data.str(row, "signIn").isEmpty()) {
                return Backend.error(422, "今日尚未到校");
            }
            if (!Data.str(row, "signOut").isEmpty()) {
                return Backend.error(422, "今日已离校");
            }
            row.addProperty("signOut", now());
            row.addProperty("parList", Data.str(req, "parList"));
            return signAnswer(row);
        });

        b.post("api_app_yw/v01/par/attendance/historystatus", call -> {
            JsonObject req = call.json();
            JsonObject student = myChild(d, call, Data.str(req, "studentId"));
            if (student == null) {
                return Backend.error(422, "没有该学生的考勤权限");
            }
            String month = Data.str(req, "monthDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : d.where("studentAttendance", "studentId", Data.str(student, "id"))) {
                if (dateOf(row).replace("-", "").startsWith(month)) {
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> dateOf(y).compareTo(dateOf(x)));
            JsonArray out = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("date", dateOf(row));
                o.addProperty("signInDate", stamp(row, "signIn"));
                o.addProperty("signClassDate", stamp(row, "signClass"));
                o.addProperty("signOutDate", stamp(row, "signOut"));
                o.addProperty("inspection", Data.str(row, "inspection"));
                out.add(o);
            }
            return out;
        });

        // ---------- roll call of a class ----------

        b.post("api_app_yw/v01/attendance/toclassselect", call -> {
            JsonObject req = call.json();
            JsonArray out = new JsonArray();
            if (!req.has("studentIds")) {
                return out;
            }
            for (JsonElement id : req.getAsJsonArray("studentIds")) {
                JsonObject s = d.find("students", "id", id.getAsString());
                if (s == null || !Data.str(s, "classId").equals(Data.str(req, "classId"))) {
                    continue;
                }
                JsonObject row = studentDay(d, Data.str(s, "id"), today(), false);
                JsonObject o = new JsonObject();
                o.addProperty("studentId", Data.str(s, "id"));
                o.addProperty("studentName", Data.str(s, "name"));
                o.addProperty("studentNo", Data.str(s, "no"));
                o.addProperty("avatar", Backend.url(Data.str(s, "img")));
                o.addProperty("signClass", row == null || Data.str(row, "signClass").isEmpty() ? 0 : 1);
                out.add(o);
            }
            return out;
        });

        b.post("api_app_yw/v01/attendance/toclass", call -> {
            JsonObject req = call.json();
            JsonObject c = d.find("classes", "id", Data.str(req, "classId"));
            if (c == null || !AccountRoutes.isDuty(c, call.session.userId())) {
                return Backend.error(422, "您不是该班班主任");
            }
            JsonArray list = req.has("listStudent") ? req.getAsJsonArray("listStudent") : new JsonArray();
            if (list.size() == 0) {
                return Backend.error(422, "请选择到班的学生");
            }
            for (JsonElement e : list) {
                JsonObject s = d.find("students", "id", Data.str(e.getAsJsonObject(), "studentId"));
                if (s != null && Data.str(s, "classId").equals(Data.str(c, "id"))) {
                    JsonObject row = studentDay(d, Data.str(s, "id"), today(), true);
                    if (Data.str(row, "signClass").isEmpty()) {
                        row.addProperty("signClass", now());
                    }
                }
            }
            return Backend.ok("考勤成功");
        });
    }

    // ---------- teacher check-ins ----------

    /** The school's settings row; a school with none gets the plain defaults, stored at once. */
    static JsonObject settings(Data d, String schoolId) {
        JsonObject s = d.find("attendanceSettings", "schoolId", schoolId);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("schoolId", schoolId);
            s.addProperty("type", 0);
            s.addProperty("times", "2");
            s.addProperty("clock1", "08:00");
            s.addProperty("clock2", "17:00");
            s.add("weekList", new JsonArray());
            s.addProperty("exist", 0);
            s.addProperty("latitude", 0.0);
            s.addProperty("longitude", 0.0);
            s.addProperty("distance", 500);
            d.list("attendanceSettings").add(s);
        }
        return s;
    }

    static JsonObject settingsAnswer(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"clock1", "clock2", "clock3", "clock4", "clock5", "clock6", "times",
                "winterVacationBegin", "winterVacationEnd", "summerVacationBegin", "summerVacationEnd", "effectDate"}) {
            o.addProperty(f, Data.str(s, f));
        }
        o.addProperty("type", s.get("type").getAsInt());
        o.addProperty("exist", s.has("exist") ? s.get("exist").getAsInt() : 0);
        o.add("weekList", s.has("weekList") ? s.get("weekList") : new JsonArray());
        return o;
    }

    static int times(JsonObject s) {
        return Data.str(s, "times").matches("\\d+") ? Integer.parseInt(Data.str(s, "times")) : 0;
    }

    /** The caller's check-in times ("HH:mm:ss") at the identity's school on that day, in order. */
    static List<String> checkins(Data d, Data.Session session, String day) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : d.where("teacherCheckins", "userId", session.userId())) {
            if (Data.str(row, "schoolId").equals(session.schoolId()) && dateOf(row).equals(day)) {
                out.add(Data.str(row, "time"));
            }
        }
        out.sort(String::compareTo);
        return out;
    }

    /** The days ("yyyy-MM-dd") of a month ("yyyyMM") with check-ins of the caller, newest first. */
    static List<String> checkinDays(Data d, Data.Session session, String month) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : d.where("teacherCheckins", "userId", session.userId())) {
            String day = dateOf(row);
            if (Data.str(row, "schoolId").equals(session.schoolId()) && day.replace("-", "").startsWith(month)
                    && !out.contains(day)) {
                out.add(day);
            }
        }
        out.sort((x, y) -> y.compareTo(x));
        return out;
    }

    /** "HH:mm - HH:mm" holds "HH:mm" (both ends included). */
    static boolean inPeriod(String period, String hhmm) {
        String[] ends = period.split(" - ");
        return ends.length == 2 && ends[0].compareTo(hhmm) <= 0 && hhmm.compareTo(ends[1]) <= 0;
    }

    /** The number (1..) of the period that holds the time now and has no check-in yet, or 0. */
    static int openPeriod(JsonObject s, List<String> times) {
        String now = now().substring(0, 5);
        for (int i = 1; i <= times(s); i++) {
            String period = Data.str(s, "clock" + i);
            if (inPeriod(period, now) && periodText(period, times).equals("未打卡")) {
                return i;
            }
        }
        return 0;
    }

    static String periodText(String period, List<String> times) {
        for (String t : times) {
            if (inPeriod(period, t.substring(0, 5))) {
                return "已打卡 " + t.substring(0, 5);
            }
        }
        return "未打卡";
    }

    /** Periods without a check-in (period mode), or fixed times missed, late or left early. */
    static int missed(JsonObject s, List<String> times) {
        int n = 0;
        for (int i = 1; i <= times(s); i++) {
            if (s.get("type").getAsInt() == 1 ? periodText(Data.str(s, "clock" + i), times).equals("未打卡")
                    : fixedStatus(s, i, times) != 1) {
                n++;
            }
        }
        return n;
    }

    /**
     * Fixed times: the i-th check-in answers the i-th time, the last check-in the last one; odd
     * times are arrivals (late after the time), even ones departures (early before it).
     * 0 未打卡, 1 正常, 2 迟到, 3 早退.
     */
    static int fixedStatus(JsonObject s, int i, List<String> times) {
        String t = fixedTime(s, i, times);
        if (t.isEmpty()) {
            return 0;
        }
        String clock = Data.str(s, "clock" + i);
        if (i % 2 == 1) {
            return t.substring(0, 5).compareTo(clock) <= 0 ? 1 : 2;
        }
        return t.substring(0, 5).compareTo(clock) >= 0 ? 1 : 3;
    }

    static String fixedTime(JsonObject s, int i, List<String> times) {
        if (i < times(s)) {
            return i <= times.size() ? times.get(i - 1) : "";
        }
        return times.size() >= times(s) ? times.get(times.size() - 1) : "";
    }

    /** One day of HistoryTeacherSignInRespModel.AttendanceLstBean; date is the day's first check-in. */
    static JsonObject historyDay(JsonObject s, String day, List<String> times) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + " " + times.get(0)).getTime());
        o.addProperty("type", s.get("type").getAsInt());
        o.addProperty("times", Data.str(s, "times"));
        for (int i = 1; i <= Math.min(6, times(s)); i++) {
            if (s.get("type").getAsInt() == 1) {
                o.addProperty("timeScope" + i, Data.str(s, "clock" + i));
                o.addProperty("timeScopeText" + i, periodText(Data.str(s, "clock" + i), times));
            } else if (i <= 4) {
                String t = fixedTime(s, i, times);
                o.addProperty("signTime" + i, t.isEmpty() ? Data.str(s, "clock" + i) : t.substring(0, 5));
                o.addProperty("signStatus" + i, fixedStatus(s, i, times));
            }
        }
        return o;
    }

    // ---------- a child's day ----------

    /** The caller's child of that id (the caller is one of its guardians), or null. */
    static JsonObject myChild(Data d, Backend.Call call, String studentId) {
        for (JsonObject s : AccountRoutes.children(d, call.session.userId())) {
            if (Data.str(s, "id").equals(studentId)) {
                return s;
            }
        }
        return null;
    }

    /** The student's row of that day (arrival, roll call, departure, morning check), made when asked. */
    static JsonObject studentDay(Data d, String studentId, String day, boolean create) {
        for (JsonObject row : d.where("studentAttendance", "studentId", studentId)) {
            if (dateOf(row).equals(day)) {
                return row;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("studentId", studentId);
        row.addProperty("date", day);
        d.list("studentAttendance").add(row);
        return row;
    }

    static JsonObject signAnswer(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("signInDate", stamp(row, "signIn"));
        o.addProperty("signOutDate", stamp(row, "signOut"));
        return o;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time field of a child's day, or "". */
    static String stamp(JsonObject row, String field) {
        return row == null || Data.str(row, field).isEmpty() ? "" : dateOf(row) + " " + Data.str(row, field);
    }

    // ---------- dates ----------

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /** A row's day: its "date", or today less its "daysAgo" (seed rows). */
    static String dateOf(JsonObject row) {
        if (row.has("date")) {
            return Data.str(row, "date");
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -row.get("daysAgo").getAsInt());
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
