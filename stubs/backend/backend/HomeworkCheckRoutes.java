/*
 * Part of the backend stand-in (see Backend): home homework (家庭作业: a class's list, posting with
 * photos, deleting) and the parents' small tasks (小任务: the child's class homework, "received");
 * checking online homework (批阅: the teacher's monthly task list with submitted and marked counts,
 * who submitted and who did not, the class average, one student's answers, marking a question,
 * the assignment, withdrawing it); the monthly analysis (功课分析: subjects, knowledge-point
 * mastery, late or missing work, wrong questions and who got one wrong); and a child's grade
 * reports (成绩单: all, or filtered by time range and subjects, and the subjects to filter by).
 * Data: homeHomework (one row per class; receivedBy lists the students whose parent tapped 收到),
 * the online homework lists of HomeworkRoutes (marks go on onlineHomeworkAnswers rows) and
 * examReports. Seed rows give daysAgo relative to today.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeworkCheckRoutes {

    static void register(Backend b) {
        Data d = b.data;

        // 家庭作业：班级的作业列表（班级 id 直接接在路径上）
        b.get("api_app_yw/v01/tea/homework/homework(.+)", call -> {
            JsonObject c = d.find("classes", "id", call.param(1));
            if (c == null || !AccountRoutes.teacherClasses(d, call.session.userId()).contains(c)) {
                return Backend.error(422, "您没有在这个班级任教");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : homework(d, call.param(1))) {
                JsonObject o = homeItem(d, h);
                JsonArray notFound = new JsonArray();
                for (JsonObject st : d.where("students", "classId", call.param(1))) {
                    if (!HomeRoutes.contains(h.getAsJsonArray("receivedBy"), Data.str(st, "id"))) {
                        notFound.add(Data.str(st, "name"));
                    }
                }
                o.add("notFound", notFound);
                rows.add(o);
            }
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 布置家庭作业：文字、图片，发到所选班级（每班一条），并在班级圈分享
        b.post("api_app_yw/v555/tea/homework/work", call -> {
            List<Backend.Part> parts = call.parts();
            JsonObject req = Backend.reqModel(parts);
            List<String> images = new ArrayList<>();
            List<Backend.Part> files = new ArrayList<>();
            for (Backend.Part p : parts) {
                if (p.filename != null) {
                    files.add(p);
                }
            }
            if (Data.str(req, "content").trim().isEmpty()) {
                return Backend.error(422, "请填写作业内容");
            }
            List<JsonObject> classes = new ArrayList<>();
            for (JsonElement e : MomentsRoutes.ids(req, "classList")) {
                JsonObject c = d.find("classes", "id", Data.str(e.getAsJsonObject(), "classId"));
                if (c == null || !AccountRoutes.teacherClasses(d, call.session.userId()).contains(c)) {
                    return Backend.error(422, "您没有在这个班级任教");
                }
                classes.add(c);
            }
            if (classes.isEmpty()) {
                return Backend.error(422, "请选择班级");
            }
            for (Backend.Part p : files) {
                images.add(d.putFile(p.filename, p.contentType, p.bytes));
            }
            String content = Data.str(req, "content").trim();
            for (JsonObject c : classes) {
                JsonObject h = new JsonObject();
                h.addProperty("id", "hh" + d.newId());
                h.addProperty("classId", Data.str(c, "id"));
                h.addProperty("teacherId", call.session.userId());
                h.addProperty("content", content);
                JsonArray imgs = new JsonArray();
                for (String path : images) {
                    imgs.add(path);
                }
                h.add("images", imgs);
                h.addProperty("date", HomeworkRoutes.now());
                h.add("receivedBy", new JsonArray());
                d.list("homeHomework").add(h);
                MomentsRoutes.share(d, Data.str(c, "id"), call.session.userId(), 3, Data.str(h, "id"), "家庭作业：" + content);
            }
            return Backend.ok("作业布置成功");
        });

        // 删除家庭作业（只能删自己布置的），班级圈里的分享一并删去
        b.delete("api_app_yw/v01/homework/delete/(.+)", call -> {
            JsonObject h = d.find("homeHomework", "id", call.param(1));
            if (h == null) {
                return Backend.error(422, "该作业已删除");
            }
            if (!Data.str(h, "teacherId").equals(call.session.userId())) {
                return Backend.error(422, "只能删除自己布置的作业");
            }
            d.list("homeHomework").remove(h);
            for (Iterator<JsonElement> it = d.list("moments").iterator(); it.hasNext(); ) {
                JsonObject m = it.next().getAsJsonObject();
                if (m.get("source").getAsInt() == 3 && Data.str(m, "sourceId").equals(call.param(1))) {
                    it.remove();
                }
            }
            return Backend.ok("删除成功");
        });

        // 小任务：孩子所在班级的家庭作业，checkState 为孩子是否已收到
        b.get("api_app_yw/v02/tea/homework/smalltask(.+)", call -> {
            JsonObject child = HomeworkRoutes.child(d, call.session, call.param(1));
            if (child == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : homework(d, Data.str(child, "classId"))) {
                JsonObject o = homeItem(d, h);
                o.addProperty("checkState", HomeRoutes.contains(h.getAsJsonArray("receivedBy"), call.param(1)));
                rows.add(o);
            }
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v01/tea/homework/smalltask/shoudao/([^/]+)/([^/]+)", call -> {
            JsonObject child = HomeworkRoutes.child(d, call.session, call.param(1));
            JsonObject h = d.find("homeHomework", "id", call.param(2));
            if (child == null || h == null || !Data.str(h, "classId").equals(Data.str(child, "classId"))) {
                return Backend.error(422, "作业不存在");
            }
            if (!HomeRoutes.contains(h.getAsJsonArray("receivedBy"), call.param(1))) {
                h.getAsJsonArray("receivedBy").add(call.param(1));
            }
            return Backend.ok("已收到");
        });

        // 批阅作业列表：老师本人在该班该月布置的作业（新的在前），可只看未批阅完的
        b.post("api_app_yw/v01/manage/tec/teaching/homework/worklist/find", call -> {
            JsonObject req = call.json();
            String classId = Data.str(req, "classId");
            JsonObject c = d.find("classes", "id", classId);
            if (c == null || !AccountRoutes.teacherClasses(d, call.session.userId()).contains(c)) {
                return Backend.error(422, "您没有在这个班级任教");
            }
            String month = month(Data.str(req, "querytime"));
            String now = HomeworkRoutes.now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : tasks(d, classId, month)) {
                if (!Data.str(task, "teacherId").equals(call.session.userId())) {
                    continue;
                }
                JsonObject o = workItem(d, task, c, now);
                if (!(req.has("isNotMark") && req.get("isNotMark").getAsBoolean()) || !o.get("isRead").getAsBoolean()) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> Data.str(y, "publishTime").compareTo(Data.str(x, "publishTime")));
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 已交和未交的学生（签收类通知：已签收和未签收）
        b.post("api_app_yw/v01/tec/homework/report/workstudentlist", call -> {
            JsonObject task = ownTask(d, call.session, Data.str(call.json(), "taskId"));
            if (task == null) {
                return Backend.error(422, "作业不存在");
            }
            boolean signOnly = signOnly(task);
            String now = HomeworkRoutes.now();
            JsonArray submits = new JsonArray();
            JsonArray nosubmits = new JsonArray();
            for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", Data.str(task, "id"))) {
                JsonObject student = d.find("students", "id", Data.str(st, "studentId"));
                JsonObject o = new JsonObject();
                o.addProperty("studentId", Data.str(student, "id"));
                o.addProperty("name", Data.str(student, "name"));
                o.addProperty("avatar", Backend.url(Data.str(student, "img")));
                if (done(st, signOnly)) {
                    int[] total = HomeworkRoutes.score(d, task, st);
                    o.addProperty("finishedDate", Data.str(st, signOnly ? "receivedDate" : "submitDate"));
                    int seconds = st.has("duration") ? st.get("duration").getAsInt() : 0;
                    o.addProperty("duration", String.format("%02d:%02d", seconds / 60, seconds % 60));
                    o.addProperty("mark", String.valueOf(total[0]));
                    o.addProperty("syntheticalMark", String.valueOf(total[0]));
                    o.addProperty("isRead", HomeworkRoutes.status(d, task, st, now) == 2);
                    submits.add(o);
                } else {
                    int missed = 0;
                    for (JsonObject other : tasks(d, Data.str(st, "classId"), month(Data.str(task, "startDate")))) {
                        JsonObject row = studentRow(d, Data.str(other, "id"), Data.str(st, "studentId"));
                        if (row != null && signOnly(other) == signOnly && !done(row, signOnly)) {
                            missed++;
                        }
                    }
                    o.addProperty("weijiaonum", String.valueOf(missed));
                    nosubmits.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("submits", submits);
            o.add("nosubmits", nosubmits);
            return o;
        });

        // 班级平均分：该班已交学生的总分平均
        b.get("api_app_yw/v01/tea/homework/report/comprehensive/analyse/([^/]+)/([^/]+)", call -> {
            JsonObject task = ownTask(d, call.session, call.param(1));
            if (task == null) {
                return Backend.error(422, "作业不存在");
            }
            int sum = 0;
            int n = 0;
            for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", call.param(1))) {
                if (Data.str(st, "classId").equals(call.param(2)) && HomeworkRoutes.is(st, "submitted")) {
                    sum += HomeworkRoutes.score(d, task, st)[0];
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("score", number(n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0));
            return o;
        });

        // 一个学生的作答，按题（批阅用）
        b.get("api_app_yw/v553/manage/tec/teaching/homework/worklist/workcorrect/stu/task/ques/find", call -> {
            JsonObject task = ownTask(d, call.session, call.query.get("taskId"));
            JsonObject st = task == null ? null : studentRow(d, call.query.get("taskId"), call.query.get("studentId"));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : task.getAsJsonArray("questions")) {
                out.add(correctItem(d, task, st, e.getAsJsonObject()));
            }
            return out;
        });

        // 批阅一题：分数（每题满分 5 分）和答错、答对的知识点
        b.post("api_app_yw/v01/tea/homework/workcorrect1/upd", call -> {
            JsonObject req = call.json();
            String[] key = Data.str(req, "homeworkTaskReportQuesId").split(":");
            JsonObject task = key.length == 3 ? ownTask(d, call.session, key[0]) : null;
            JsonObject st = task == null ? null : studentRow(d, key[0], key[1]);
            JsonObject question = st == null ? null : HomeworkRoutes.question(task, key[2]);
            if (question == null) {
                return Backend.error(422, "试题不存在");
            }
            if (!HomeworkRoutes.is(st, "submitted")) {
                return Backend.error(422, "学生还未提交作业");
            }
            int score = req.has("score") ? req.get("score").getAsInt() : -1;
            if (score < 0 || score > HomeworkRoutes.POINTS) {
                return Backend.error(422, "分数不正确");
            }
            JsonObject a = HomeworkRoutes.answer(d, st, question, true);
            a.addProperty("score", score);
            a.addProperty("right", score == HomeworkRoutes.POINTS);
            a.add("wrongKnowIds", knowIds(req, "wrongKnows"));
            a.add("exactnessKnowIds", knowIds(req, "exactnessKnows"));
            JsonObject o = new JsonObject();
            o.addProperty("message", "批阅成功");
            o.addProperty("statusOfFinished", HomeworkRoutes.status(d, task, st, HomeworkRoutes.now()) == 2 ? 2 : 1);
            return o;
        });

        // 作业内容：按题型分组的题目
        b.get("api_app_yw/v01/manage/tec/teaching/homework/worklist/getwork", call -> {
            JsonObject task = ownTask(d, call.session, call.query.get("taskId"));
            if (task == null) {
                return Backend.error(422, "作业不存在");
            }
            return work(d, task);
        });

        // 能否撤回：该班还没有学生作答或提交
        b.get("api_app_yw/v01/manage/tec/teaching/homework/worklist/candel/([^/]+)/([^/]+)", call -> {
            JsonObject task = ownTask(d, call.session, call.param(1));
            if (task == null) {
                return Backend.error(422, "作业不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("isOk", !started(d, call.param(1), call.param(2)));
            return o;
        });

        // 撤回：作业从该班撤下，没有班级了就删去
        b.delete("api_app_yw/v01/manage/tec/teaching/homework/worklist/del/([^/]+)/([^/]+)", call -> {
            JsonObject task = ownTask(d, call.session, call.param(1));
            if (task == null) {
                return Backend.error(422, "作业不存在");
            }
            if (started(d, call.param(1), call.param(2))) {
                return Backend.error(422, "本次作业学生已开始作答无法撤回");
            }
            for (Iterator<JsonElement> it = task.getAsJsonArray("classIds").iterator(); it.hasNext(); ) {
                if (it.next().getAsString().equals(call.param(2))) {
                    it.remove();
                }
            }
            for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", call.param(1))) {
                if (Data.str(st, "classId").equals(call.param(2))) {
                    d.list("onlineHomeworkStudents").remove(st);
                }
            }
            if (task.getAsJsonArray("classIds").size() == 0) {
                d.list("onlineHomework").remove(task);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isOk", true);
            return o;
        });

        // 功课分析：该月该班布置过作业的学科
        b.get("api_app_yw/v01/tea/homework/report/homework/month/findsubject/([^/]+)/([^/]+)", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject task : tasks(d, call.param(2), month(call.param(1)))) {
                if (!HomeRoutes.contains(out, Data.str(task, "subjectName"))) {
                    out.add(Data.str(task, "subjectName"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("subjectNamelstList", out);
            return o;
        });

        // 逾期未交：截止日已过仍未提交的次数，按学生
        b.get("api_app_yw/v01/tea/homework/report/homework/month/nosub/([^/]+)/([^/]+)/([^/]+)", call -> {
            String now = HomeworkRoutes.now();
            Map<String, Integer> missed = new LinkedHashMap<>();
            for (JsonObject task : subjectTasks(d, call.param(3), call.param(1), call.param(2))) {
                for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", Data.str(task, "id"))) {
                    if (Data.str(st, "classId").equals(call.param(3)) && HomeworkRoutes.status(d, task, st, now) == -1) {
                        missed.merge(Data.str(st, "studentId"), 1, Integer::sum);
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> m : missed.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("studentid", m.getKey());
                o.addProperty("studentName", Data.str(d.find("students", "id", m.getKey()), "name"));
                o.addProperty("notDoneCount", m.getValue());
                rows.add(o);
            }
            rows.sort((x, y) -> y.get("notDoneCount").getAsInt() - x.get("notDoneCount").getAsInt());
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 错题：有学生答错（批阅后不满分）的题，按班级错误率从高到低
        b.get("api_app_yw/v01/tea/homework/report/homework/month/errques/([^/]+)/([^/]+)/([^/]+)", call -> {
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject a : markedAnswers(d, call.param(3), call.param(1), call.param(2))) {
                int[] n = counts.computeIfAbsent(Data.str(a, "quesId"), k -> new int[2]);
                n[0] += a.get("score").getAsInt() < HomeworkRoutes.POINTS ? 1 : 0;
                n[1]++;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> e : counts.entrySet()) {
                JsonObject q = d.find("bankQuestions", "id", e.getKey());
                if (e.getValue()[0] > 0 && q != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("quesId", e.getKey());
                    o.addProperty("quesType", HomeworkRoutes.TYPE_NAMES[Integer.parseInt(Data.str(q, "type"))]);
                    o.addProperty("difficultyLevel", Data.str(q, "difficulty"));
                    o.addProperty("misstakeRate", HomeworkRoutes.rate(e.getValue()[0], e.getValue()[1]));
                    JsonArray ids = new JsonArray();
                    JsonArray names = new JsonArray();
                    for (JsonElement k : q.getAsJsonArray("knowledgeIds")) {
                        ids.add(k);
                        names.add(Data.str(d.find("bankKnowledge", "id", k.getAsString()), "name"));
                    }
                    o.add("knowIds", ids);
                    o.add("knowledgeTexts", names);
                    o.add(q.has("options") ? "quesXuanZe" : "quesQiTa", body(q));
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> Double.compare(y.get("misstakeRate").getAsDouble(), x.get("misstakeRate").getAsDouble()));
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 功课分析头部：该月该科的作业数和各知识点的掌握度（已批阅作答的得分率）
        b.get("api_app_yw/v01/tea/homework/report/homework/month/([^/]+)/([^/]+)/([^/]+)", call -> {
            Map<String, int[]> points = new LinkedHashMap<>();
            for (JsonObject a : markedAnswers(d, call.param(3), call.param(1), call.param(2))) {
                for (JsonElement k : a.getAsJsonArray("knowledgeIds")) {
                    int[] p = points.computeIfAbsent(k.getAsString(), x -> new int[2]);
                    p[0] += a.get("score").getAsInt();
                    p[1] += HomeworkRoutes.POINTS;
                }
            }
            JsonArray knows = new JsonArray();
            for (Map.Entry<String, int[]> p : points.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("knowId", Integer.parseInt(p.getKey()));
                o.addProperty("knowName", Data.str(d.find("bankKnowledge", "id", p.getKey()), "name"));
                o.addProperty("rate", HomeworkRoutes.rate(p.getValue()[0], p.getValue()[1]));
                knows.add(o);
            }
            JsonObject report = new JsonObject();
            report.addProperty("homeworkCount", subjectTasks(d, call.param(3), call.param(1), call.param(2)).size());
            report.add("knows", knows);
            JsonObject o = new JsonObject();
            o.add("homeworkClassForMonthReport", report);
            return o;
        });

        // 错误详情：该月该班答错这道题的学生和他们的答案
        b.get("api_app_yw/v01/tea/homework/report/homework/quest/mistake/detail/([^/]+)/([^/]+)/([^/]+)", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : markedAnswers(d, call.param(3), call.param(1), null)) {
                if (Data.str(a, "quesId").equals(call.param(2)) && a.get("score").getAsInt() < HomeworkRoutes.POINTS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("studentName", Data.str(d.find("students", "id", Data.str(a, "studentId")), "name"));
                    o.addProperty("answer", Data.str(a, "answerOfMy").isEmpty() ? Data.str(a, "answerText") : Data.str(a, "answerOfMy"));
                    out.add(o);
                }
            }
            return out;
        });

        // 成绩单：孩子的考试成绩（新的在前）
        b.get("api_app_yw/v01/tea/homework/report/([^/]+)", call -> {
            if (HomeworkRoutes.child(d, call.session, call.param(1)) == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            return Backend.page(reports(d, call.param(1), "0", null), call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 筛选后的成绩单：date 1 近一周、2 本学期（半年内）、3 本学年（一年内）、0 不限；subjectName 所选学科
        b.post("api_app_yw/v01/tea/homework/report", call -> {
            JsonObject req = call.json();
            if (HomeworkRoutes.child(d, call.session, Data.str(req, "userId")) == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            List<JsonObject> rows = reports(d, Data.str(req, "userId"), Data.str(req, "date"),
                    AssociationRoutes.ids(req, "subjectName"));
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 筛选用的学科：孩子有成绩的学科
        b.get("api_app_yw/v01/tea/homework/listjob/([^/]+)", call -> {
            if (HomeworkRoutes.child(d, call.session, call.param(1)) == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : examReports(d, call.param(1))) {
                if (!HomeRoutes.contains(out, Data.str(r, "subject"))) {
                    out.add(Data.str(r, "subject"));
                }
            }
            return out;
        });
    }

    /** The home homework of a class, newest first. */
    static List<JsonObject> homework(Data d, String classId) {
        relative(d, "homeHomework");
        List<JsonObject> rows = d.where("homeHomework", "classId", classId);
        rows.sort((x, y) -> Data.str(y, "date").compareTo(Data.str(x, "date")));
        return rows;
    }

    /** A home homework row as HomeWorkTeacherRespModel and SmalltasksRespModel read it. */
    static JsonObject homeItem(Data d, JsonObject h) {
        String date = Data.str(h, "date");
        JsonObject o = new JsonObject();
        o.addProperty("id", Data.str(h, "id"));
        o.addProperty("content", Data.str(h, "content"));
        o.addProperty("publishDate", date.substring(0, 4) + "年" + date.substring(5, 7) + "月");
        o.addProperty("day", date.substring(8, 10));
        o.addProperty("publishUserNick", MomentsRoutes.nick(d, Data.str(h, "teacherId")));
        o.add("images", HomeworkRoutes.urls(h.getAsJsonArray("images")));
        return o;
    }

    /** Seed rows give daysAgo; it becomes date ("yyyy-MM-dd HH:mm", at 09:00). */
    static void relative(Data d, String list) {
        for (JsonObject row : d.all(list)) {
            if (row.has("daysAgo")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -row.remove("daysAgo").getAsInt());
                row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 09:00");
            }
        }
    }

    /** "2026-12-01" → "2026-12". */
    static String month(String date) {
        return date.length() >= 7 ? date.substring(0, 7) : date;
    }

    /** The published online homework of a class whose start lies in the month ("yyyy-MM"). */
    static List<JsonObject> tasks(Data d, String classId, String month) {
        HomeworkRoutes.dates(d);
        String now = HomeworkRoutes.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : d.all("onlineHomework")) {
            String start = Data.str(task, "startDate");
            if (HomeRoutes.contains(task.getAsJsonArray("classIds"), classId) && start.startsWith(month)
                    && start.compareTo(now) <= 0) {
                out.add(task);
            }
        }
        return out;
    }

    static List<JsonObject> subjectTasks(Data d, String classId, String date, String subject) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : tasks(d, classId, month(date))) {
            if (subject == null || Data.str(task, "subjectName").equals(subject)) {
                out.add(task);
            }
        }
        return out;
    }

    /** The marked answers of the class's submitted students to the month's tasks of the subject. */
    static List<JsonObject> markedAnswers(Data d, String classId, String date, String subject) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : subjectTasks(d, classId, date, subject)) {
            for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", Data.str(task, "id"))) {
                if (!Data.str(st, "classId").equals(classId) || !HomeworkRoutes.is(st, "submitted")) {
                    continue;
                }
                for (JsonElement q : task.getAsJsonArray("questions")) {
                    JsonObject a = HomeworkRoutes.answer(d, st, q.getAsJsonObject(), false);
                    if (!a.get("score").isJsonNull()) {
                        out.add(a);
                    }
                }
            }
        }
        return out;
    }

    /** A task of the caller, or null. */
    static JsonObject ownTask(Data d, Data.Session s, String taskId) {
        HomeworkRoutes.dates(d);
        JsonObject task = d.find("onlineHomework", "id", String.valueOf(taskId));
        return task != null && Data.str(task, "teacherId").equals(s.userId()) ? task : null;
    }

    static JsonObject studentRow(Data d, String taskId, String studentId) {
        for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", taskId)) {
            if (Data.str(st, "studentId").equals(studentId)) {
                return st;
            }
        }
        return null;
    }

    /** A notice task that needs no answers: its students only sign for it (签收). */
    static boolean signOnly(JsonObject task) {
        return Data.str(task, "kind").equals("tongzhi") && !HomeworkRoutes.is(task, "ifNeedSumbit");
    }

    static boolean done(JsonObject st, boolean signOnly) {
        return HomeworkRoutes.is(st, signOnly ? "received" : "submitted");
    }

    /** Some student of the class has answered or submitted the task. */
    static boolean started(Data d, String taskId, String classId) {
        for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", taskId)) {
            if (Data.str(st, "classId").equals(classId) && HomeworkRoutes.is(st, "submitted")) {
                return true;
            }
        }
        for (JsonObject a : d.where("onlineHomeworkAnswers", "taskId", taskId)) {
            if (Data.str(a, "classId").equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** A row of the teacher's list (PiYueHomeWorkRespModel). */
    static JsonObject workItem(Data d, JsonObject task, JsonObject c, String now) {
        int total = 0;
        int submitted = 0;
        int marked = 0;
        int points = 0;
        int max = 0;
        boolean signOnly = signOnly(task);
        for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", Data.str(task, "id"))) {
            if (!Data.str(st, "classId").equals(Data.str(c, "id"))) {
                continue;
            }
            total++;
            if (done(st, signOnly)) {
                submitted++;
                if (signOnly || HomeworkRoutes.status(d, task, st, now) == 2) {
                    marked++;
                    int[] score = HomeworkRoutes.score(d, task, st);
                    points += score[0];
                    max += score[1];
                }
            }
        }
        boolean notify = Data.str(task, "kind").equals("tongzhi");
        JsonObject o = new JsonObject();
        o.addProperty("taskId", Data.str(task, "id"));
        o.addProperty("title", Data.str(task, "title"));
        o.addProperty("subjectId", Data.str(task, "subjectId"));
        o.addProperty("subjectName", Data.str(task, "subjectName"));
        o.addProperty("classId", Data.str(c, "id"));
        o.addProperty("className", Data.str(c, "nick"));
        o.addProperty("grade", Data.str(c, "gradeName"));
        o.addProperty("publishTime", Data.str(task, "startDate"));
        o.addProperty("predictDate", Data.str(task, "endDate"));
        o.addProperty("timeStatus", now.compareTo(Data.str(task, "endDate")) > 0 ? "已截止" : "进行中");
        o.addProperty("quesTotal", task.getAsJsonArray("questions").size());
        o.addProperty("totalPeople", total);
        o.addProperty("submitPeople", submitted);
        o.addProperty("readoverPeople", marked);
        o.addProperty("submitRatio", number(HomeworkRoutes.rate(submitted, total)) + "%");
        o.addProperty("readoverRatio", number(HomeworkRoutes.rate(marked, submitted)) + "%");
        o.addProperty("accuracy", number(HomeworkRoutes.rate(points, max)) + "%");
        o.addProperty("isNotify", notify);
        o.addProperty("ifNeedSumbit", HomeworkRoutes.is(task, "ifNeedSumbit"));
        o.addProperty("task_type", notify ? "1" : "0");
        o.addProperty("isRead", marked == submitted);
        o.addProperty("workStatus", submitted == 0 ? 0 : marked == submitted ? 1 : 2);
        o.addProperty("workReadStatus", signOnly ? "无需批阅" : submitted == 0 ? "暂无提交"
                : marked == submitted ? "已批阅" : "待批阅");
        return o;
    }

    /** A question of a task with a student's answer and marks (FindJobsDetail). */
    static JsonObject correctItem(Data d, JsonObject task, JsonObject st, JsonObject tq) {
        JsonObject a = HomeworkRoutes.answer(d, st, tq, false);
        JsonObject item = HomeworkRoutes.answerItem(d, task, st, tq);
        String type = Data.str(tq, "quesType");
        JsonObject o = new JsonObject();
        o.addProperty("quesId", Data.str(tq, "quesId"));
        o.addProperty("questionType", type);
        o.addProperty("order", tq.get("order").getAsInt());
        o.addProperty("homeworkTaskReportQuesId", Data.str(st, "taskId") + ":" + Data.str(st, "studentId") + ":" + Data.str(tq, "quesId"));
        o.addProperty("ifNeedSumbit", item.get("ifNeedSumbit").getAsBoolean());
        o.addProperty("isRead", !a.get("score").isJsonNull());
        o.addProperty("mark", a.get("score").isJsonNull() ? 0 : a.get("score").getAsInt());
        o.addProperty("isStuAnswer", !Data.str(a, "answerOfMy").isEmpty() || !Data.str(a, "answerText").isEmpty()
                || a.getAsJsonArray("images").size() > 0 || a.getAsJsonArray("audioAnswers").size() > 0);
        o.addProperty("answerOfMy", Data.str(a, "answerOfMy"));
        o.addProperty("answerText", Data.str(a, "answerText"));
        o.add("answerImgs", item.get("answerImgs"));
        o.add("audioAnswers", item.get("audioAnswers"));
        o.addProperty("duration", type.equals("5") ? HomeworkRoutes.readTime(a) : a.get("duration").getAsInt());
        o.addProperty("beginDate", Data.str(st, "submitDate").isEmpty() ? Data.str(st, "receivedDate") : Data.str(st, "submitDate"));
        o.addProperty("quesContent", Data.str(item, "quesContent"));
        o.add("quesArticle", item.get("quesArticle"));
        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement k : a.getAsJsonArray("knowledgeIds")) {
            ids.add(k.getAsInt());
            names.add(Data.str(d.find("bankKnowledge", "id", k.getAsString()), "name"));
        }
        o.add("knowIdLst", ids);
        o.add("knowNameLst", names);
        for (String kind : new String[]{"wrongKnow", "exactnessKnow"}) {
            JsonArray kIds = a.has(kind + "Ids") ? a.getAsJsonArray(kind + "Ids") : new JsonArray();
            JsonArray kNames = new JsonArray();
            for (JsonElement k : kIds) {
                kNames.add(Data.str(d.find("bankKnowledge", "id", k.getAsString()), "name"));
            }
            o.add(kind + "IdLst", kIds);
            o.add(kind + "NameLst", kNames);
        }
        JsonObject q = d.find("bankQuestions", "id", Data.str(tq, "quesId"));
        if (q != null) {
            o.add(q.has("options") ? "quesXuanZe" : "quesQiTa", body(q));
        }
        return o;
    }

    /** A bank question's body: text, analysis, answer and, for choices, the options. */
    static JsonObject body(JsonObject q) {
        JsonObject body = new JsonObject();
        body.addProperty("id", Data.str(q, "id"));
        body.addProperty("questionType", Data.str(q, "type"));
        body.addProperty("quesText", Data.str(q, "text"));
        body.addProperty("analysis", Data.str(q, "analysis"));
        if (q.has("options")) {
            JsonArray options = new JsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("options", Data.str(q, "answer"));
            for (JsonElement e : q.getAsJsonArray("options")) {
                options.add(e);
                if (Data.str(e.getAsJsonObject(), "options").equals(Data.str(q, "answer"))) {
                    answer = e.getAsJsonObject();
                }
            }
            body.add("quesOptions", options);
            body.add("quesAnswer", answer);
        } else {
            body.addProperty("quesAnswer", Data.str(q, "answer"));
        }
        return body;
    }

    /** The assignment by question type (WorkDetailResModel). */
    static JsonObject work(Data d, JsonObject task) {
        JsonObject o = new JsonObject();
        o.addProperty("title", Data.str(task, "title"));
        o.addProperty("publishTime", Data.str(task, "startDate"));
        String[] sections = {"singleQues", "multiQues", null, "blankFillsQues", "shortQues"};
        JsonArray reading = new JsonArray();
        for (JsonElement e : task.getAsJsonArray("questions")) {
            JsonObject tq = e.getAsJsonObject();
            int type = Integer.parseInt(Data.str(tq, "quesType"));
            JsonObject q = d.find("bankQuestions", "id", Data.str(tq, "quesId"));
            if (type == 2) {
                JsonObject notify = new JsonObject();
                notify.addProperty("questionText", Data.str(task, "content"));
                notify.addProperty("ifNeedSumbit", HomeworkRoutes.is(task, "ifNeedSumbit"));
                JsonArray articles = new JsonArray();
                for (JsonElement img : task.getAsJsonArray("images")) {
                    articles.add(article(img.getAsString()));
                }
                notify.add("quesArticle", articles);
                o.add("notifyQues", notify);
            } else if (type == 5) {
                for (JsonElement art : q.getAsJsonArray("articles")) {
                    JsonObject r = article(Data.str(art.getAsJsonObject(), "url"));
                    r.addProperty("article_name", Data.str(art.getAsJsonObject(), "name"));
                    reading.add(r);
                }
            } else {
                if (!o.has(sections[type])) {
                    JsonObject section = new JsonObject();
                    section.addProperty("total", 0);
                    section.add("questions", new JsonArray());
                    o.add(sections[type], section);
                }
                JsonObject section = o.getAsJsonObject(sections[type]);
                JsonObject item = new JsonObject();
                item.addProperty("index", tq.get("order").getAsInt());
                item.addProperty("show", true);
                item.add("ques", body(q));
                section.getAsJsonArray("questions").add(item);
                section.addProperty("total", section.getAsJsonArray("questions").size());
            }
        }
        if (reading.size() > 0) {
            JsonObject yuedu = new JsonObject();
            yuedu.addProperty("ifNeedSumbit", true);
            yuedu.add("quesArticle", reading);
            o.add("yuedu", yuedu);
        }
        return o;
    }

    static JsonObject article(String path) {
        JsonObject r = new JsonObject();
        r.addProperty("article_name", path.substring(path.lastIndexOf('/') + 1));
        r.addProperty("url", Backend.url(path));
        r.addProperty("duration", 0);
        return r;
    }

    static JsonArray knowIds(JsonObject req, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : MomentsRoutes.ids(req, field)) {
            out.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return out;
    }

    /** 11.0 → "11", 11.5 → "11.5". */
    static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A student's exam reports, newest first. */
    static List<JsonObject> examReports(Data d, String studentId) {
        relative(d, "examReports");
        List<JsonObject> rows = d.where("examReports", "studentId", studentId);
        rows.sort((x, y) -> Data.str(y, "date").compareTo(Data.str(x, "date")));
        return rows;
    }

    /**
     * The reports (ChengjiDanRespModel) within the time range (date "1" a week, "2" half a year,
     * "3" a year, else all) and of the subjects (all when null); status compares the score with
     * the student's previous exam in the same subject: 1 higher, -1 lower, 0 first or equal.
     */
    static List<JsonObject> reports(Data d, String studentId, String date, List<String> subjects) {
        int days = "1".equals(date) ? 7 : "2".equals(date) ? 183 : "3".equals(date) ? 365 : -1;
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -days);
        String since = days < 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(from.getTime());
        List<JsonObject> all = examReports(d, studentId);
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject r = all.get(i);
            if (Data.str(r, "date").compareTo(since) < 0 || subjects != null && !subjects.contains(Data.str(r, "subject"))) {
                continue;
            }
            int status = 0;
            for (int j = i + 1; j < all.size(); j++) {
                if (Data.str(all.get(j), "subject").equals(Data.str(r, "subject"))) {
                    status = Integer.signum(r.get("score").getAsInt() - all.get(j).get("score").getAsInt());
                    break;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("subject", Data.str(r, "subject"));
            o.addProperty("examName", Data.str(r, "examName"));
            o.addProperty("examDate", Data.str(r, "date").substring(0, 10));
            o.addProperty("stuTotalScore", Data.str(r, "score"));
            o.addProperty("status", status);
            o.addProperty("urlH5", Backend.url(Data.str(r, "page")));
            out.add(o);
        }
        return out;
    }
}
