/*
 * Part of the backend stand-in (see Backend): online homework (线上作业) — the teacher's stages and
 * subjects, the question bank (editions, books, chapters, knowledge points, the counts, the smart
 * pick and "change one"), the last selection (record), the classes and the publishing of question
 * tasks (crt/zuoye) and notice tasks (crt/tongzhi, multipart); the parent's task list of a child,
 * receipt, the questions with the child's answers, answering (multipart), audio uploads, the final
 * submit, the feedback and the results per knowledge point.
 * Data: bank* lists, onlineHomework (tasks), onlineHomeworkStudents (one row per task and student),
 * onlineHomeworkAnswers (one row per task, student and question: right/score, null until marked)
 * and homeworkRecords. Seed rows give their dates relative to today; dates(d) turns them into dates.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeworkRoutes {

    /** Points of one question. */
    static final int POINTS = 5;
    static final String[] TYPE_NAMES = {"单选题", "多选题", "通知", "填空题", "简答题", "阅读题"};

    static void register(Backend b) {
        Data d = b.data;

        // 老师任教的学段（按所教班级的年级）
        b.get("api_app_yx/v01/basic/tea/getphase", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : d.where("phases", "schoolId", call.session.schoolId())) {
                if (!subjectsTaught(d, call.session, Data.str(p, "name")).isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("phaseId", Data.str(p, "id"));
                    o.addProperty("phasename", Data.str(p, "name"));
                    out.add(o);
                }
            }
            return out;
        });

        // 老师在该学段任教的学科
        b.post("api_app_yx/v01/tec/teaching/homework/find/subject", call -> {
            JsonArray list = new JsonArray();
            for (String name : subjectsTaught(d, call.session, Data.str(call.json(), "stageName"))) {
                JsonObject s = d.find("bankSubjects", "name", name);
                if (s != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("subjectId", Data.str(s, "id"));
                    o.addProperty("subjectName", name);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("subjectList", list);
            return o;
        });

        // 上次布置作业时的选择
        b.get("api_app_yw/v01/tea/homework/workassign/comm/homework/init", call -> {
            JsonObject r = d.find("homeworkRecords", "userId", call.session.userId());
            return r == null ? new JsonObject() : r;
        });

        b.post("api_app_yw/v01/tea/homework/workassign/comm/record", call -> {
            JsonObject req = call.json();
            JsonObject r = d.find("homeworkRecords", "userId", call.session.userId());
            if (r == null) {
                r = new JsonObject();
                r.addProperty("userId", call.session.userId());
                d.list("homeworkRecords").add(r);
            }
            JsonObject p = AssociationRoutes.phase(d, call.session.schoolId(), Data.str(req, "phaseName"));
            r.addProperty("stage", p == null ? "" : Data.str(p, "id"));
            r.addProperty("stageName", Data.str(req, "phaseName"));
            r.addProperty("subject", Data.str(req, "subject"));
            r.addProperty("subjectName", Data.str(req, "subjectName"));
            r.addProperty("version", Data.str(req, "version"));
            r.addProperty("versionName", Data.str(req, "versionName"));
            r.addProperty("bookId", Data.str(req, "book"));
            r.addProperty("bookName", Data.str(req, "bookName"));
            r.addProperty("bookContent", Data.str(req, "bookcontent"));
            r.addProperty("bookContentName", Data.str(req, "bookcontentName"));
            return Backend.ok("记录成功");
        });

        // 教材版本、册、章节
        b.post("api_app_yw/v01/tea/homework/workassign/comm/srhverbystageandsub", call -> {
            JsonObject req = call.json();
            JsonArray out = new JsonArray();
            for (JsonObject e : d.where("bankEditions", "subjectId", Data.str(req, "subject"))) {
                if (Data.str(e, "stage").equals(Data.str(req, "phase"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Data.str(e, "id"));
                    o.addProperty("name", Data.str(e, "name"));
                    out.add(o);
                }
            }
            return out;
        });

        b.post("api_app_yw/v01/tea/homework/workassign/comm/srhsembyver", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject book : d.where("bankBooks", "editionId", Data.str(call.json(), "versionId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("bookId", Data.str(book, "id"));
                o.addProperty("name", Data.str(book, "name"));
                out.add(o);
            }
            return out;
        });

        b.post("api_app_yw/v01/tea/homework/workassign/comm/srhcontentsbybookid", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : d.where("bankChapters", "bookId", Data.str(call.json(), "book"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Data.str(c, "id"));
                o.addProperty("pId", Data.str(c, "pId"));
                o.addProperty("name", Data.str(c, "name"));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("bookContent", out);
            return o;
        });

        // 章节下的知识点
        b.post("api_app_yw/v552/tea/homework/publish/bookcontents/knoledges/find", call -> {
            List<String> chapters = AssociationRoutes.ids(call.json(), "bookcontentsIds");
            JsonArray out = new JsonArray();
            for (JsonObject k : d.all("bankKnowledge")) {
                JsonArray in = new JsonArray();
                for (JsonElement c : k.getAsJsonArray("chapterIds")) {
                    if (chapters.contains(c.getAsString())) {
                        in.add(c);
                    }
                }
                if (in.size() > 0) {
                    JsonObject o = knowledge(k);
                    o.add("bookContentIds", in);
                    out.add(o);
                }
            }
            return out;
        });

        // 知识点下各题型的题量，以及难度和范围的选项
        b.post("api_app_yw/v555/tea/homework/publish/knows/find/ques", call -> {
            JsonObject req = call.json();
            List<JsonObject> found = pick(d, call.session, knowIds(req.getAsJsonArray("knowIds")),
                    Data.str(req, "difficultyLevel"), Data.str(req, "rangeRadio"), new ArrayList<>(), new ArrayList<>());
            JsonObject o = new JsonObject();
            o.add("difficultyRadios", radios("1", "容易", "2", "中等", "3", "困难"));
            o.add("rangeRadios", radios("1", "全部试题", "2", "未布置过的试题"));
            JsonArray nums = new JsonArray();
            for (String type : new String[]{"0", "1", "3", "4", "5"}) {
                int n = 0;
                for (JsonObject q : found) {
                    n += Data.str(q, "type").equals(type) ? 1 : 0;
                }
                JsonObject t = new JsonObject();
                t.addProperty("type", type);
                t.addProperty("typeName", TYPE_NAMES[Integer.parseInt(type)]);
                t.addProperty("n", n);
                nums.add(t);
            }
            o.add("quesTypeNums", nums);
            return o;
        });

        // 智能选题：每种题型按所要数量从题库取题；换一题：同一题型、难度和知识点的另一道
        Backend.Handler select = call -> {
            JsonObject req = call.json();
            List<String> existing = AssociationRoutes.ids(req, "existingQues");
            List<String> chapters = AssociationRoutes.ids(req, "bookcontentsIds");
            List<JsonObject> found = pick(d, call.session, knowIds(req.getAsJsonArray("knows")),
                    Data.str(req, "difficultyRadio"), Data.str(req, "rangeRadio"), existing, chapters);
            JsonArray out = new JsonArray();
            for (JsonElement e : req.getAsJsonArray("quesTypeNumList")) {
                int n = e.getAsJsonObject().get("n").getAsInt();
                for (JsonObject q : found) {
                    if (n > 0 && Data.str(q, "type").equals(Data.str(e.getAsJsonObject(), "type"))) {
                        out.add(bankQuestion(d, q));
                        n--;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("quesList", out);
            return o;
        };
        b.post("api_app_yw/v555/tea/homework/publish/ai/select/ques", select);
        b.post("api_app_yw/v555/tea/homework/publish/ai/change/ques", select);

        // 可布置作业的班级：老师在该学段教该学科的班级，带学生
        b.post("api_app_yx/v555/tec/teaching/homework/find/classlist", call -> {
            JsonObject req = call.json();
            JsonArray out = new JsonArray();
            for (JsonObject c : taughtClasses(d, call.session, Data.str(req, "phaseName"), Data.str(req, "subjectName"))) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", Data.str(c, "id"));
                o.addProperty("classNick", Data.str(c, "nick"));
                o.addProperty("grade", Data.str(c, "grade"));
                o.addProperty("classGradeName", Data.str(c, "gradeName"));
                JsonArray students = new JsonArray();
                for (JsonObject s : d.where("students", "classId", Data.str(c, "id"))) {
                    JsonObject st = new JsonObject();
                    st.addProperty("studentId", Data.str(s, "id"));
                    st.addProperty("studentName", Data.str(s, "name"));
                    st.addProperty("avatar", Backend.url(Data.str(s, "img")));
                    List<String> parents = new ArrayList<>();
                    for (JsonElement g : s.getAsJsonArray("guardians")) {
                        parents.add(Data.str(g.getAsJsonObject(), "userId"));
                    }
                    st.addProperty("parentIds", String.join(",", parents));
                    students.add(st);
                }
                o.addProperty("studentNum", String.valueOf(students.size()));
                o.add("studentModelList", students);
                out.add(o);
            }
            return out;
        });

        // 发布试题类作业
        b.post("api_app_yw/v555/manage/tec/homework/workassign/ques/crt/zuoye", call -> {
            JsonObject req = call.json();
            JsonArray questions = new JsonArray();
            if (req.has("quesIdList") && req.get("quesIdList").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("quesIdList")) {
                    JsonObject q = d.find("bankQuestions", "id", Data.str(e.getAsJsonObject(), "quesId"));
                    if (q == null) {
                        return Backend.error(422, "试题不存在");
                    }
                    JsonObject t = new JsonObject();
                    t.addProperty("quesId", Data.str(q, "id"));
                    t.addProperty("quesType", Data.str(q, "type"));
                    t.addProperty("order", questions.size() + 1);
                    t.add("knowledgeIds", q.get("knowledgeIds"));
                    questions.add(t);
                }
            }
            if (questions.size() == 0) {
                return Backend.error(422, "请选择试题");
            }
            return publish(d, call.session, req, "zuoye", questions, new JsonArray());
        });

        // 发布通知类作业（带图片）
        b.post("api_app_yw/v555/manage/tec/homework/workassign/ques/crt/tongzhi", call -> {
            JsonObject req = null;
            JsonArray images = new JsonArray();
            for (Backend.Part part : call.parts()) {
                if (part.filename != null) {
                    images.add(d.putFile(part.filename, part.contentType, part.bytes));
                } else if (part.name.equals("reqModeltz")) {
                    req = part.json();
                }
            }
            if (req == null || Data.str(req, "content").trim().isEmpty()) {
                return Backend.error(422, "请填写作业内容");
            }
            JsonArray questions = new JsonArray();
            JsonObject t = new JsonObject();
            t.addProperty("quesType", "2");
            t.addProperty("order", 1);
            t.add("knowledgeIds", new JsonArray());
            questions.add(t);
            return publish(d, call.session, req, "tongzhi", questions, images);
        });

        // 家长：孩子的作业列表（新的在前）
        b.get("api_app_yw/v02/par/homework/joblist/([^/]+)", call -> {
            JsonObject student = child(d, call.session, call.param(1));
            if (student == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            dates(d);
            String now = now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : d.where("onlineHomeworkStudents", "studentId", call.param(1))) {
                JsonObject task = d.find("onlineHomework", "id", Data.str(st, "taskId"));
                if (task != null && Data.str(task, "startDate").compareTo(now) <= 0) {
                    rows.add(listItem(d, task, st, now));
                }
            }
            rows.sort((x, y) -> Data.str(y, "startDate").compareTo(Data.str(x, "startDate")));
            return Backend.page(rows, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 确认收到作业
        b.get("api_app_yw/v01/par/homework/first/get/([^/]+)/([^/]+)", call -> {
            JsonObject st = taskOf(d, call.session, call.param(1), call.param(2));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            if (!is(st, "received")) {
                st.addProperty("received", true);
                st.addProperty("receivedDate", now());
            }
            return Backend.ok("已确认收到");
        });

        // 作业的题目和孩子的作答
        b.get("api_app_yw/v553/par/homework/answer/([^/]+)/([^/]+)", call -> {
            JsonObject st = taskOf(d, call.session, call.param(1), call.param(2));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            JsonObject task = d.find("onlineHomework", "id", call.param(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : task.getAsJsonArray("questions")) {
                out.add(answerItem(d, task, st, e.getAsJsonObject()));
            }
            return out;
        });

        // 作答一题（文字、选项、图片、录音、阅读时长）
        b.post("api_app_yw/v553/par/homework/answersubmit", call -> {
            List<Backend.Part> parts = call.parts();
            JsonObject req = Backend.reqModel(parts);
            List<String> uploaded = new ArrayList<>();
            for (Backend.Part part : parts) {
                if (part.filename != null) {
                    uploaded.add(d.putFile(part.filename, part.contentType, part.bytes));
                }
            }
            JsonObject st = taskOf(d, call.session, Data.str(req, "taskId"), Data.str(req, "studnetId"));
            JsonObject question = st == null ? null : question(d.find("onlineHomework", "id", Data.str(req, "taskId")),
                    Data.str(req, "quesId"));
            if (question == null) {
                return Backend.error(422, "作业不存在");
            }
            if (is(st, "submitted")) {
                return Backend.error(422, "作业已提交，不能再作答");
            }
            JsonObject a = answer(d, st, question, true);
            String type = Data.str(question, "quesType");
            if (type.equals("5")) {
                for (JsonElement doc : a.getAsJsonArray("reading")) {
                    JsonObject r = doc.getAsJsonObject();
                    if (Backend.url(Data.str(r, "url")).equals(Data.str(req, "yuduUrl"))) {
                        r.addProperty("duration", r.get("duration").getAsInt() + req.get("duration").getAsInt());
                    }
                }
            } else {
                if (req.has("answerOfMy") && !req.get("answerOfMy").isJsonNull()) {
                    a.addProperty("answerOfMy", Data.str(req, "answerOfMy"));
                }
                if (req.has("answerText") && !req.get("answerText").isJsonNull()) {
                    a.addProperty("answerText", Data.str(req, "answerText"));
                }
                if (req.has("images") || !uploaded.isEmpty()) {
                    JsonArray images = new JsonArray();
                    for (String url : AssociationRoutes.ids(req, "images")) {
                        images.add(path(url));
                    }
                    for (String p : uploaded) {
                        images.add(p);
                    }
                    a.add("images", images);
                }
                if (req.has("audioAnswers") && req.get("audioAnswers").isJsonArray()) {
                    JsonArray audio = new JsonArray();
                    for (String url : AssociationRoutes.ids(req, "audioAnswers")) {
                        audio.add(path(url));
                    }
                    a.add("audioAnswers", audio);
                }
                a.addProperty("duration", a.get("duration").getAsInt() + (req.has("duration") ? req.get("duration").getAsInt() : 0));
            }
            if (type.equals("0") || type.equals("1")) {
                JsonObject q = d.find("bankQuestions", "id", Data.str(question, "quesId"));
                boolean right = Data.str(a, "answerOfMy").equals(Data.str(q, "answer"));
                a.addProperty("right", right);
                a.addProperty("score", right ? POINTS : 0);
            }
            a.addProperty("time", now());
            st.addProperty("received", true);
            return Backend.ok("作答已保存");
        });

        // 上传录音，返回地址
        b.post("api_app_yx/v553/basic/updateuseravatar", call -> {
            for (Backend.Part part : call.parts()) {
                if (part.filename != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("url", Backend.url(d.putFile(part.filename, part.contentType, part.bytes)));
                    return o;
                }
            }
            return Backend.error(422, "请选择要上传的文件");
        });

        // 提交整份作业：未答的选择题记 0 分，阅读按是否阅读计分，其余等老师批阅
        b.post("api_app_yw/v02/par/homework/upstatus", call -> {
            JsonObject req = call.json();
            JsonObject st = taskOf(d, call.session, Data.str(req, "taskId"), Data.str(req, "studentId"));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            if (is(st, "submitted")) {
                return Backend.error(422, "作业已提交");
            }
            JsonObject task = d.find("onlineHomework", "id", Data.str(req, "taskId"));
            for (JsonElement e : task.getAsJsonArray("questions")) {
                JsonObject a = answer(d, st, e.getAsJsonObject(), true);
                String type = Data.str(a, "quesType");
                if ((type.equals("0") || type.equals("1")) && a.get("score").isJsonNull()) {
                    a.addProperty("right", false);
                    a.addProperty("score", 0);
                } else if (type.equals("5")) {
                    boolean read = readTime(a) > 0;
                    a.addProperty("right", read);
                    a.addProperty("score", read ? POINTS : 0);
                }
            }
            st.addProperty("submitted", true);
            st.addProperty("submitDate", now());
            st.addProperty("duration", req.has("duration") ? req.get("duration").getAsInt() : 0);
            return Backend.ok("作业提交成功");
        });

        // 作业反馈：按题型分组的每题得分和老师评价
        b.get("api_app_yw/v02/par/homework/answerfeedback/([^/]+)/([^/]+)", call -> {
            JsonObject st = taskOf(d, call.session, call.param(1), call.param(2));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : d.find("onlineHomework", "id", call.param(1)).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject a = answer(d, st, q, false);
                JsonObject g = groups.get(Data.str(q, "quesType"));
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("quesType", Data.str(q, "quesType"));
                    if (!Data.str(st, "comment").isEmpty()) {
                        g.addProperty("evaluation", "作业评价:" + Data.str(st, "comment"));
                    }
                    g.add("list", new JsonArray());
                    groups.put(Data.str(q, "quesType"), g);
                }
                JsonObject item = new JsonObject();
                item.addProperty("order", q.get("order").getAsInt());
                item.addProperty("point", a.get("score").isJsonNull() ? -1 : a.get("score").getAsInt());
                g.getAsJsonArray("list").add(item);
            }
            return Backend.array(new ArrayList<>(groups.values()));
        });

        // 知识点掌握情况：每个知识点的得分率，和整份作业的得分、得分率
        b.get("api_app_yw/v01/par/homework/([^/]+)/([^/]+)", call -> {
            JsonObject st = taskOf(d, call.session, call.param(1), call.param(2));
            if (st == null) {
                return Backend.error(422, "作业不存在");
            }
            JsonObject task = d.find("onlineHomework", "id", call.param(1));
            Map<String, int[]> points = new LinkedHashMap<>();
            for (JsonElement e : task.getAsJsonArray("questions")) {
                JsonObject a = answer(d, st, e.getAsJsonObject(), false);
                for (JsonElement k : a.getAsJsonArray("knowledgeIds")) {
                    int[] p = points.computeIfAbsent(k.getAsString(), x -> new int[2]);
                    p[0] += a.get("score").isJsonNull() ? 0 : a.get("score").getAsInt();
                    p[1] += POINTS;
                }
            }
            int[] total = score(d, task, st);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> p : points.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("knowName", Data.str(d.find("bankKnowledge", "id", p.getKey()), "name"));
                o.addProperty("rate", rate(p.getValue()[0], p.getValue()[1]));
                o.addProperty("syntheticalMark", String.valueOf(total[0]));
                o.addProperty("scoreRate", String.valueOf(rate(total[0], total[1])));
                out.add(o);
            }
            return out;
        });
    }

    /** Stores a published task for the chosen classes of the caller and a row for each of their students. */
    static Object publish(Data d, Data.Session s, JsonObject req, String kind, JsonArray questions, JsonArray images) {
        if (Data.str(req, "title").trim().isEmpty()) {
            return Backend.error(422, "请填写作业标题");
        }
        List<JsonObject> allowed = taughtClasses(d, s, Data.str(req, "stage"), Data.str(req, "subjectName"));
        List<JsonObject> classes = new ArrayList<>();
        if (req.has("classModelList") && req.get("classModelList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("classModelList")) {
                JsonObject c = d.find("classes", "id", Data.str(e.getAsJsonObject(), "classId"));
                if (c == null || !allowed.contains(c)) {
                    return Backend.error(422, "您没有在这个班级任教该学科");
                }
                classes.add(c);
            }
        }
        if (classes.isEmpty()) {
            return Backend.error(422, "请选择班级");
        }
        JsonObject task = new JsonObject();
        String id = "hw" + d.newId();
        task.addProperty("id", id);
        task.addProperty("kind", kind);
        task.addProperty("teacherId", s.userId());
        task.addProperty("schoolId", s.schoolId());
        task.addProperty("stage", Data.str(req, "stage"));
        task.addProperty("subjectId", Data.str(req, "subject"));
        task.addProperty("subjectName", Data.str(req, "subjectName"));
        task.addProperty("title", Data.str(req, "title"));
        task.addProperty("content", Data.str(req, "content"));
        task.add("images", images);
        task.addProperty("publishAnswer", req.has("publishAnswer") ? req.get("publishAnswer").getAsInt() : 0);
        task.addProperty("ifNeedSumbit", req.has("ifNeedSumbit") && req.get("ifNeedSumbit").getAsBoolean());
        task.addProperty("startDate", Data.str(req, "startDate").isEmpty() ? now() : Data.str(req, "startDate"));
        task.addProperty("endDate", Data.str(req, "endDate"));
        task.addProperty("createdDate", now());
        JsonArray classIds = new JsonArray();
        for (JsonObject c : classes) {
            classIds.add(Data.str(c, "id"));
        }
        task.add("classIds", classIds);
        for (JsonElement q : questions) {
            if (!q.getAsJsonObject().has("quesId")) {
                q.getAsJsonObject().addProperty("quesId", id + "-" + q.getAsJsonObject().get("order").getAsInt());
            }
        }
        task.add("questions", questions);
        d.list("onlineHomework").add(task);
        for (JsonObject c : classes) {
            for (JsonObject student : d.where("students", "classId", Data.str(c, "id"))) {
                JsonObject st = new JsonObject();
                st.addProperty("taskId", id);
                st.addProperty("classId", Data.str(c, "id"));
                st.addProperty("studentId", Data.str(student, "id"));
                st.addProperty("received", false);
                st.addProperty("submitted", false);
                d.list("onlineHomeworkStudents").add(st);
            }
        }
        return Backend.ok("作业发布成功");
    }

    /** A row of the parent's task list (ClassHomeWorkListRespModel). */
    static JsonObject listItem(Data d, JsonObject task, JsonObject st, String now) {
        JsonObject o = new JsonObject();
        String start = Data.str(task, "startDate");
        o.addProperty("taskId", Data.str(task, "id"));
        o.addProperty("title", Data.str(task, "title"));
        o.addProperty("subject", Data.str(task, "subjectId"));
        o.addProperty("subjectName", Data.str(task, "subjectName"));
        o.addProperty("taskType", Data.str(task, "kind").equals("tongzhi") ? "2" : "1");
        o.addProperty("startDate", start);
        o.addProperty("publishDate", start.substring(0, 4) + "年" + start.substring(5, 7) + "月");
        o.addProperty("publicDay", start.substring(8, 10));
        o.addProperty("predictDate", Data.str(task, "endDate"));
        o.addProperty("ifDate", now.compareTo(Data.str(task, "endDate")) <= 0);
        o.addProperty("ifNeedSumbit", is(task, "ifNeedSumbit"));
        o.addProperty("publishAnswer", task.get("publishAnswer").getAsInt());
        JsonArray ids = new JsonArray();
        for (JsonElement q : task.getAsJsonArray("questions")) {
            ids.add(Data.str(q.getAsJsonObject(), "quesId"));
        }
        o.add("quesId", ids);
        int status = status(d, task, st, now);
        o.addProperty("statusOfFinished", status);
        int[] total = score(d, task, st);
        o.addProperty("rightRate", status == 2 ? rate(total[0], total[1]) : 0);
        return o;
    }

    /**
     * A child's state of a task: -2 a notice that needs no answer, 0 to do, 3 being answered, -1
     * overdue, 1 submitted and waiting for the teacher's marks, 2 marked.
     */
    static int status(Data d, JsonObject task, JsonObject st, String now) {
        if (Data.str(task, "kind").equals("tongzhi") && !is(task, "ifNeedSumbit")) {
            return -2;
        }
        if (!is(st, "submitted")) {
            if (now.compareTo(Data.str(task, "endDate")) > 0) {
                return -1;
            }
            return is(st, "received") ? 3 : 0;
        }
        for (JsonElement q : task.getAsJsonArray("questions")) {
            if (answer(d, st, q.getAsJsonObject(), false).get("score").isJsonNull()) {
                return 1;
            }
        }
        return 2;
    }

    /** The child's score and the most that can be scored in a task. */
    static int[] score(Data d, JsonObject task, JsonObject st) {
        int[] total = new int[2];
        for (JsonElement q : task.getAsJsonArray("questions")) {
            JsonObject a = answer(d, st, q.getAsJsonObject(), false);
            total[0] += a.get("score").isJsonNull() ? 0 : a.get("score").getAsInt();
            total[1] += POINTS;
        }
        return total;
    }

    static double rate(int score, int max) {
        return max == 0 ? 0 : Math.round(score * 1000.0 / max) / 10.0;
    }

    /** A question of a task with the child's answer (HomeworkAnswerControllerRespModel). */
    static JsonObject answerItem(Data d, JsonObject task, JsonObject st, JsonObject tq) {
        JsonObject a = answer(d, st, tq, false);
        String type = Data.str(tq, "quesType");
        JsonObject o = new JsonObject();
        o.addProperty("quesId", Data.str(tq, "quesId"));
        o.addProperty("quesType", type);
        o.addProperty("order", tq.get("order").getAsInt());
        o.addProperty("ifNeedSumbit", !type.equals("2") || is(task, "ifNeedSumbit"));
        o.addProperty("ifSubmit", is(st, "submitted"));
        o.addProperty("publishAnswer", task.get("publishAnswer").getAsInt() == 1);
        o.addProperty("answerOfMy", Data.str(a, "answerOfMy"));
        o.addProperty("answerText", Data.str(a, "answerText"));
        JsonArray images = urls(a.getAsJsonArray("images"));
        o.add("answerImgs", images);
        o.add("thumbNails", images);
        o.add("audioAnswers", urls(a.getAsJsonArray("audioAnswers")));
        o.addProperty("mark", a.get("score").isJsonNull() ? "" : a.get("score").getAsString());
        o.addProperty("type", a.get("right").isJsonNull() || !a.get("right").getAsBoolean() ? 0 : 1);
        JsonArray articles = new JsonArray();
        if (type.equals("2")) {
            o.addProperty("quesContent", Data.str(task, "content"));
            o.addProperty("tigan", Data.str(task, "content"));
            for (JsonElement img : task.getAsJsonArray("images")) {
                JsonObject art = new JsonObject();
                art.addProperty("article_name", img.getAsString().substring(img.getAsString().lastIndexOf('/') + 1));
                art.addProperty("url", Backend.url(img.getAsString()));
                articles.add(art);
            }
        } else {
            JsonObject q = d.find("bankQuestions", "id", Data.str(tq, "quesId"));
            o.addProperty("tigan", Data.str(q, "text"));
            o.addProperty("quesContent", Data.str(q, "text"));
            o.addProperty("answerOfQue", Data.str(q, "answer"));
            o.addProperty("analysis", Data.str(q, "analysis"));
            JsonArray branch = new JsonArray();
            if (q.has("options")) {
                for (JsonElement e : q.getAsJsonArray("options")) {
                    JsonObject br = new JsonObject();
                    br.addProperty("no", Data.str(e.getAsJsonObject(), "options"));
                    br.addProperty("body", Data.str(e.getAsJsonObject(), "body"));
                    br.addProperty("selected", Data.str(a, "answerOfMy").contains(Data.str(e.getAsJsonObject(), "options")));
                    branch.add(br);
                }
            }
            o.add("branch", branch);
            for (JsonElement r : a.getAsJsonArray("reading")) {
                JsonObject art = new JsonObject();
                art.addProperty("article_name", Data.str(r.getAsJsonObject(), "name"));
                art.addProperty("url", Backend.url(Data.str(r.getAsJsonObject(), "url")));
                art.addProperty("duration", r.getAsJsonObject().get("duration").getAsInt());
                articles.add(art);
            }
            o.addProperty("yueduDate", readTime(a));
        }
        o.add("quesArticle", articles);
        return o;
    }

    /**
     * The answer row of a child to a question of a task; when there is none, an empty one (not
     * scored), kept in the data when store is true.
     */
    static JsonObject answer(Data d, JsonObject st, JsonObject tq, boolean store) {
        String quesId = Data.str(tq, "quesId");
        JsonObject a = null;
        for (JsonObject row : d.where("onlineHomeworkAnswers", "taskId", Data.str(st, "taskId"))) {
            if (Data.str(row, "studentId").equals(Data.str(st, "studentId")) && Data.str(row, "quesId").equals(quesId)) {
                a = row;
            }
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("taskId", Data.str(st, "taskId"));
            a.addProperty("classId", Data.str(st, "classId"));
            a.addProperty("studentId", Data.str(st, "studentId"));
            a.addProperty("quesId", quesId);
            a.addProperty("quesType", Data.str(tq, "quesType"));
            a.add("knowledgeIds", tq.has("knowledgeIds") ? tq.get("knowledgeIds") : new JsonArray());
            if (store) {
                d.list("onlineHomeworkAnswers").add(a);
            }
        }
        // seed rows leave out what is empty
        for (String field : new String[]{"answerOfMy", "answerText"}) {
            if (!a.has(field)) {
                a.addProperty(field, "");
            }
        }
        for (String field : new String[]{"images", "audioAnswers"}) {
            if (!a.has(field)) {
                a.add(field, new JsonArray());
            }
        }
        for (String field : new String[]{"right", "score", "time"}) {
            if (!a.has(field)) {
                a.add(field, JsonNull.INSTANCE);
            }
        }
        if (!a.has("duration")) {
            a.addProperty("duration", 0);
        }
        if (!a.has("reading")) {
            JsonArray reading = new JsonArray();
            JsonObject q = d.find("bankQuestions", "id", quesId);
            if (q != null && q.has("articles")) {
                for (JsonElement e : q.getAsJsonArray("articles")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("name", Data.str(e.getAsJsonObject(), "name"));
                    r.addProperty("url", Data.str(e.getAsJsonObject(), "url"));
                    r.addProperty("duration", 0);
                    reading.add(r);
                }
            }
            a.add("reading", reading);
        }
        return a;
    }

    static boolean is(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    static int readTime(JsonObject a) {
        int n = 0;
        for (JsonElement r : a.getAsJsonArray("reading")) {
            n += r.getAsJsonObject().get("duration").getAsInt();
        }
        return n;
    }

    /** The row of a child of the caller for a task, or null. */
    static JsonObject taskOf(Data d, Data.Session s, String taskId, String studentId) {
        if (child(d, s, studentId) == null) {
            return null;
        }
        for (JsonObject st : d.where("onlineHomeworkStudents", "taskId", taskId)) {
            if (Data.str(st, "studentId").equals(studentId)) {
                dates(d);
                return st;
            }
        }
        return null;
    }

    static JsonObject child(Data d, Data.Session s, String studentId) {
        for (JsonObject c : AccountRoutes.children(d, s.userId())) {
            if (Data.str(c, "id").equals(studentId)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject question(JsonObject task, String quesId) {
        if (task != null) {
            for (JsonElement q : task.getAsJsonArray("questions")) {
                if (Data.str(q.getAsJsonObject(), "quesId").equals(quesId)) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The subjects the caller teaches in classes of the named stage of the school. */
    static List<String> subjectsTaught(Data d, Data.Session s, String stage) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : AccountRoutes.teacherClasses(d, s.userId())) {
            JsonObject p = AssociationRoutes.phaseOf(d, c);
            if (p == null || !Data.str(c, "schoolId").equals(s.schoolId()) || !Data.str(p, "name").equals(stage)) {
                continue;
            }
            for (JsonElement t : c.getAsJsonArray("teachers")) {
                JsonObject o = t.getAsJsonObject();
                if (Data.str(o, "userId").equals(s.userId()) && !out.contains(Data.str(o, "subject"))) {
                    out.add(Data.str(o, "subject"));
                }
            }
        }
        return out;
    }

    /** The classes of the school where the caller teaches the subject, in the named stage. */
    static List<JsonObject> taughtClasses(Data d, Data.Session s, String stage, String subject) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : AccountRoutes.teacherClasses(d, s.userId())) {
            JsonObject p = AssociationRoutes.phaseOf(d, c);
            if (p == null || !Data.str(c, "schoolId").equals(s.schoolId()) || !Data.str(p, "name").equals(stage)) {
                continue;
            }
            for (JsonElement t : c.getAsJsonArray("teachers")) {
                JsonObject o = t.getAsJsonObject();
                if (Data.str(o, "userId").equals(s.userId()) && Data.str(o, "subject").equals(subject) && !out.contains(c)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * The bank questions of the knowledge points at that difficulty, in bank order; range "2" leaves
     * out those the caller has assigned before, chapters (unless empty) keeps those of these chapters.
     */
    static List<JsonObject> pick(Data d, Data.Session s, List<String> knows, String difficulty, String range,
                                 List<String> existing, List<String> chapters) {
        List<String> assigned = new ArrayList<>();
        if ("2".equals(range)) {
            for (JsonObject t : d.where("onlineHomework", "teacherId", s.userId())) {
                for (JsonElement q : t.getAsJsonArray("questions")) {
                    assigned.add(Data.str(q.getAsJsonObject(), "quesId"));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : d.all("bankQuestions")) {
            boolean known = false;
            boolean inChapters = chapters.isEmpty();
            for (JsonElement k : q.getAsJsonArray("knowledgeIds")) {
                known |= knows.contains(k.getAsString());
                JsonObject point = d.find("bankKnowledge", "id", k.getAsString());
                for (JsonElement c : point.getAsJsonArray("chapterIds")) {
                    inChapters |= chapters.contains(c.getAsString());
                }
            }
            if (known && inChapters && Data.str(q, "difficulty").equals(difficulty)
                    && !assigned.contains(Data.str(q, "id")) && !existing.contains(Data.str(q, "id"))) {
                out.add(q);
            }
        }
        return out;
    }

    /** A bank question as the smart pick gives it (IntelligentTestRespModel.QuesListBean). */
    static JsonObject bankQuestion(Data d, JsonObject q) {
        String type = Data.str(q, "type");
        JsonObject o = new JsonObject();
        o.addProperty("quesId", Data.str(q, "id"));
        o.addProperty("questionType", type);
        o.addProperty("questionTypeName", TYPE_NAMES[Integer.parseInt(type)]);
        o.addProperty("difficultyLevel", Data.str(q, "difficulty"));
        JsonArray knows = new JsonArray();
        for (JsonElement k : q.getAsJsonArray("knowledgeIds")) {
            JsonObject point = d.find("bankKnowledge", "id", k.getAsString());
            JsonObject kn = knowledge(point);
            kn.add("bookContentIds", point.get("chapterIds"));
            knows.add(kn);
        }
        o.add("knowledgeIds", knows);
        JsonObject body = new JsonObject();
        body.addProperty("id", Data.str(q, "id"));
        body.addProperty("questionType", type);
        body.addProperty("quesText", Data.str(q, "text"));
        body.addProperty("analysis", Data.str(q, "analysis"));
        if (q.has("options")) {
            JsonArray options = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("options")) {
                options.add(e);
                if (Data.str(e.getAsJsonObject(), "options").equals(Data.str(q, "answer"))) {
                    body.add("quesAnswer", e);
                }
            }
            body.add("quesOptions", options);
            if (!body.has("quesAnswer")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("options", Data.str(q, "answer"));
                body.add("quesAnswer", answer);
            }
            o.add("quesBodyXuanZe", body);
        } else {
            body.addProperty("quesAnswer", Data.str(q, "answer"));
            o.add("quesBodyQiTa", body);
        }
        return o;
    }

    static JsonObject knowledge(JsonObject k) {
        JsonObject o = new JsonObject();
        o.addProperty("knowledgeId", k.get("id").getAsInt());
        o.addProperty("knowledgeName", Data.str(k, "name"));
        o.addProperty("orderNum", k.get("orderNum").getAsInt());
        return o;
    }

    static List<String> knowIds(JsonArray knows) {
        List<String> out = new ArrayList<>();
        if (knows != null) {
            for (JsonElement k : knows) {
                out.add(Data.str(k.getAsJsonObject(), "knowledgeId"));
            }
        }
        return out;
    }

    static JsonArray radios(String... idsAndNames) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("id", idsAndNames[i]);
            o.addProperty("name", idsAndNames[i + 1]);
            out.add(o);
        }
        return out;
    }

    static JsonArray urls(JsonArray paths) {
        JsonArray out = new JsonArray();
        for (JsonElement p : paths) {
            out.add(Backend.url(p.getAsString()));
        }
        return out;
    }

    /** An address on the stand-in back to the path the data holds. */
    static String path(String url) {
        return url.replaceFirst("^http://127\\.0\\.0\\.1:" + Backend.PORT + "/", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * Seed rows give their dates relative to today: a task publishDaysAgo (start at 08:00) and
     * endInDays (end at 23:59), a child's row submitDaysAgo, an answer daysAgo; they become
     * startDate, endDate, submitDate and time ("yyyy-MM-dd HH:mm").
     */
    static void dates(Data d) {
        relative(d, "onlineHomework", "publishDaysAgo", "startDate", -1, "08:00");
        relative(d, "onlineHomework", "endInDays", "endDate", 1, "23:59");
        relative(d, "onlineHomeworkStudents", "submitDaysAgo", "submitDate", -1, "20:00");
        relative(d, "onlineHomeworkAnswers", "daysAgo", "time", -1, "20:00");
    }

    private static void relative(Data d, String list, String from, String to, int sign, String time) {
        for (JsonObject row : d.all(list)) {
            if (row.has(from)) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, sign * row.remove(from).getAsInt());
                row.addProperty(to, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time);
            }
        }
    }
}
