/*
 * Part of the backend stand-in (see Backend): the routes of linking an account to a school, a class
 * or a child — the school search, a teacher's requests to join a school and the school admin's review
 * of them, linking a child by its ID-card number or its verification code, the parent's children,
 * and the classes and subjects a teacher teaches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AssociationRoutes {
    static final int PENDING = 0;
    static final int PASSED = 1;
    static final int REJECTED = 2;

    static void register(Backend b) {
        Data d = b.data;

        // 学校名称模糊查询（带用户）：status 1 可关联，schoolstatus 1 该用户在此校已有待审核的申请
        b.get("api_app_yx/v03/auth/relation/search/hrb/([^/]+)/([^/]+)", call -> {
            String keywords = call.param(1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject school : d.all("schools")) {
                if (!Data.str(school, "name").contains(keywords)) {
                    continue;
                }
                boolean open = !school.has("open") || school.get("open").getAsBoolean();
                JsonObject o = new JsonObject();
                o.addProperty("schoolId", Data.str(school, "id"));
                o.addProperty("schoolNick", Data.str(school, "name"));
                o.addProperty("status", open ? 1 : 0);
                o.addProperty("colour", open ? 0 : 1);
                o.addProperty("schoolstatus",
                        request(d, call.param(2), school.get("id").getAsString(), PENDING) != null ? 1 : 0);
                out.add(o);
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 20));
        });

        // 老师申请加入学校：存一条待审核的申请
        b.post("api_app_yw/personal/relate/applynew/teacher/crt", call -> {
            JsonObject req = call.json();
            String schoolId = Data.str(req, "schoolId");
            if (d.find("schools", "id", schoolId) == null) {
                return Backend.error(422, "学校不存在");
            }
            if (request(d, call.session.userId(), schoolId, PENDING) != null) {
                return Backend.error(422, "您已提交过申请，请等待学校审核");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", d.newId());
            r.addProperty("userId", call.session.userId());
            r.addProperty("schoolId", schoolId);
            r.addProperty("teachername", Data.str(req, "teachername"));
            r.addProperty("remarks", Data.str(req, "remarks"));
            r.addProperty("status", PENDING);
            r.addProperty("createdDate", now());
            r.addProperty("lastModifiedDate", now());
            d.list("teacherRelations").add(r);
            return Backend.ok("提交成功，等待学校审核");
        });

        // 老师的任教学校：1 已关联，0 审核中
        b.get("api_app_yx/personal/relate/applynew/teacher/association/(\\d+)", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : d.where("teacherRelations", "userId", call.session.userId())) {
                if (r.get("status").getAsInt() == Integer.parseInt(call.param(1))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("schoolId", Data.str(r, "schoolId"));
                    o.addProperty("schoolname", Data.str(d.find("schools", "id", Data.str(r, "schoolId")), "name"));
                    o.addProperty("uuid", Data.str(r, "id"));
                    out.add(o);
                }
            }
            return out;
        });

        // 老师撤回申请或移除已关联的学校（移除后不再有该校的教师身份）
        b.delete("api_app_yx/personal/relate/applynew/teacher/deleteAssociation/([^/]+)/(\\d+)/([^/]+)", call -> {
            JsonObject r = d.find("teacherRelations", "id", call.param(3));
            if (r == null || !Data.str(r, "userId").equals(call.session.userId())
                    || !Data.str(r, "schoolId").equals(call.param(1))
                    || r.get("status").getAsInt() != Integer.parseInt(call.param(2))) {
                return Backend.error(422, "该关联不存在");
            }
            d.list("teacherRelations").remove(r);
            if (r.get("status").getAsInt() == PASSED) {
                removeIdentity(call.session.user, call.param(1), "ROLE_TEACHER");
            }
            return Backend.ok("删除成功");
        });

        // 校管：本校待审核、已通过、已拒绝的老师申请；nameOrMobile 为 "all" 时不筛选
        b.post("api_app_yx/manage/sch/regulate/users1/teacherRelate1/list/srh",
                call -> Backend.page(requests(d, call.session.schoolId(), PENDING, "all"),
                        call.intHeader("page", 0), call.intHeader("size", 20)));
        b.post("api_app_yx/manage/sch/regulate/users1/teacherRelate1/pass/list/([^/]+)",
                call -> Backend.page(requests(d, call.session.schoolId(), PASSED, call.param(1)),
                        call.intHeader("page", 0), call.intHeader("size", 20)));
        b.post("api_app_yx/manage/sch/regulate/users1/teacherRelate1/not/pass/list/([^/]+)",
                call -> Backend.page(requests(d, call.session.schoolId(), REJECTED, call.param(1)),
                        call.intHeader("page", 0), call.intHeader("size", 20)));

        // 校管审核：1 允许（申请人得到本校的教师身份），2 拒绝
        b.post("api_app_yx/manage/sch/regulate/users1/teacherRelate1/pass/crt", call -> {
            JsonObject req = call.json();
            JsonObject r = d.find("teacherRelations", "id", Data.str(req, "id"));
            if (r == null || !Data.str(r, "schoolId").equals(call.session.schoolId())
                    || r.get("status").getAsInt() != PENDING) {
                return Backend.error(422, "该申请已处理");
            }
            int status = req.get("status").getAsInt();
            r.addProperty("status", status);
            r.addProperty("lastModifiedDate", now());
            if (status == PASSED) {
                JsonObject user = d.find("users", "id", Data.str(r, "userId"));
                addIdentity(user, Data.str(r, "schoolId"), "ROLE_TEACHER", "教师");
            }
            return Backend.ok(status == PASSED ? "已通过" : "已拒绝");
        });

        // 家长按身份证号和孩子姓名关联
        b.post("api_app_yx/v04/auth/relation/ginfo", call -> {
            JsonObject req = call.json();
            JsonObject student = null;
            for (JsonObject s : studentsOf(d, Data.str(req, "schoolId"))) {
                if (Data.str(s, "name").equals(Data.str(req, "childrenName"))
                        && Data.str(s, "idCard").equalsIgnoreCase(Data.str(req, "idCard"))) {
                    student = s;
                }
            }
            if (student == null) {
                return Backend.error(422, "没有找到该孩子，请核对孩子姓名和身份证号");
            }
            return link(d, call.session.user, student, req);
        });

        // 家长按孩子的验证码关联
        b.post("api_app_yx/v05/auth/relation/ginfo", call -> {
            JsonObject req = call.json();
            for (JsonObject s : studentsOf(d, Data.str(req, "schoolId"))) {
                if (!Data.str(s, "code").isEmpty() && Data.str(s, "code").equals(Data.str(req, "verificationCode"))) {
                    return link(d, call.session.user, s, req);
                }
            }
            return Backend.error(422, "验证码错误，请向班主任核对孩子的验证码");
        });

        // 我的孩子
        b.post("api_app_yx/v01/auth/relation/mychild", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : AccountRoutes.children(d, call.session.userId())) {
                JsonObject c = d.find("classes", "id", Data.str(s, "classId"));
                JsonObject school = d.find("schools", "id", Data.str(c, "schoolId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Data.str(s, "id"));
                o.addProperty("name", Data.str(s, "name"));
                o.addProperty("idCard", Data.str(s, "idCard"));
                o.addProperty("faceImg", Backend.url(Data.str(s, "img")));
                o.addProperty("schoolid", Data.str(school, "id"));
                o.addProperty("schoolNick", Data.str(school, "name"));
                o.addProperty("ownerClassId", Data.str(c, "id"));
                o.addProperty("ownerClassNick", Data.str(c, "nick"));
                o.addProperty("guardianStatus", Data.str(guardian(s, call.session.userId()), "relation"));
                out.add(o);
            }
            return out;
        });

        // 孩子信息
        b.post("api_app_yx/v01/auth/relation/information", call -> {
            JsonArray out = new JsonArray();
            JsonObject s = d.find("students", "id", Data.str(call.json(), "studentid"));
            if (s != null && guardian(s, call.session.userId()) != null) {
                JsonObject c = d.find("classes", "id", Data.str(s, "classId"));
                JsonObject o = new JsonObject();
                o.addProperty("name", Data.str(s, "name"));
                o.addProperty("idCard", Data.str(s, "idCard"));
                o.addProperty("schoolNick", Data.str(d.find("schools", "id", Data.str(c, "schoolId")), "name"));
                o.addProperty("ownerClassNick", Data.str(c, "nick"));
                o.addProperty("guardianStatus", Data.str(guardian(s, call.session.userId()), "relation"));
                out.add(o);
            }
            return out;
        });

        // 解除与孩子的关联
        b.delete("api_app_yx/v01/auth/relation/deletechildren/([^/]+)", call -> {
            JsonObject s = d.find("students", "id", call.param(1));
            JsonObject g = s == null ? null : guardian(s, call.session.userId());
            if (g == null) {
                return Backend.error(422, "您没有关联这个孩子");
            }
            s.getAsJsonArray("guardians").remove(g);
            return Backend.ok("删除成功");
        });

        // 老师任教的学段、学科和班级（本校）
        b.get("api_app_yx/v02/basic/tea/getphase", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : d.where("phases", "schoolId", call.session.schoolId())) {
                JsonObject o = new JsonObject();
                o.addProperty("phaseId", Data.str(p, "id"));
                o.addProperty("phasename", Data.str(p, "name"));
                out.add(o);
            }
            return out;
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/course/list", call -> {
            JsonArray out = new JsonArray();
            JsonObject p = phase(d, call.session.schoolId(), Data.str(call.json(), "classType"));
            if (p != null) {
                for (JsonElement subject : p.getAsJsonArray("subjects")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("courseName", subject.getAsString());
                    out.add(o);
                }
            }
            return out;
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/classlist", call -> {
            JsonArray out = new JsonArray();
            JsonObject p = phase(d, call.session.schoolId(), Data.str(call.json(), "phaseName"));
            for (JsonObject c : d.where("classes", "schoolId", call.session.schoolId())) {
                if (p != null && p.getAsJsonArray("grades").contains(c.get("grade"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("classId", Data.str(c, "id"));
                    o.addProperty("classNick", Data.str(c, "nick"));
                    o.addProperty("grade", Data.str(c, "gradeName"));
                    out.add(o);
                }
            }
            return out;
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/list", call -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            String userId = call.session.userId();
            for (JsonObject c : d.where("classes", "schoolId", call.session.schoolId())) {
                JsonObject p = phaseOf(d, c);
                for (JsonElement t : c.getAsJsonArray("teachers")) {
                    JsonObject teacher = t.getAsJsonObject();
                    if (p == null || !Data.str(teacher, "userId").equals(userId)) {
                        continue;
                    }
                    String key = Data.str(p, "name") + "/" + Data.str(teacher, "subject");
                    JsonObject row = rows.get(key);
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("phaseName", Data.str(p, "name"));
                        row.addProperty("courseName", Data.str(teacher, "subject"));
                        row.add("classes", new JsonArray());
                        rows.put(key, row);
                    }
                    JsonObject bean = new JsonObject();
                    bean.addProperty("classId", Data.str(c, "id"));
                    bean.addProperty("classNick", Data.str(c, "nick"));
                    bean.addProperty("grade", Data.str(c, "gradeName"));
                    row.getAsJsonArray("classes").add(bean);
                }
            }
            return Backend.array(new ArrayList<>(rows.values()));
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/crt", call -> {
            JsonObject req = call.json();
            teach(d, call, ids(req, "classId"), new ArrayList<>(), Data.str(req, "courseName"));
            return Backend.ok("添加成功");
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/updatecrt", call -> {
            JsonObject req = call.json();
            teach(d, call, ids(req, "classId"), ids(req, "classId2"), Data.str(req, "courseName"));
            return Backend.ok("修改成功");
        });

        b.post("api_app_yx/manage/tec/regulate/tec/class/delclass", call -> {
            JsonObject req = call.json();
            teach(d, call, new ArrayList<>(), ids(req, "classId"), Data.str(req, "courseName"));
            return Backend.ok("删除成功");
        });
    }

    /** The user's request at a school with that status, or null. */
    static JsonObject request(Data d, String userId, String schoolId, int status) {
        for (JsonObject r : d.where("teacherRelations", "userId", userId)) {
            if (Data.str(r, "schoolId").equals(schoolId) && r.get("status").getAsInt() == status) {
                return r;
            }
        }
        return null;
    }

    /** A school's requests of one status as AdmInfoModel rows, filtered by applicant name or mobile. */
    static List<JsonObject> requests(Data d, String schoolId, int status, String nameOrMobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : d.where("teacherRelations", "schoolId", schoolId)) {
            JsonObject user = d.find("users", "id", Data.str(r, "userId"));
            String name = Data.str(r, "teachername");
            String mobile = Data.str(user, "mobile");
            if (r.get("status").getAsInt() != status
                    || !nameOrMobile.equals("all") && !name.contains(nameOrMobile) && !mobile.contains(nameOrMobile)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Data.str(r, "id"));
            o.addProperty("userNick", name);
            o.addProperty("mobile", mobile);
            o.addProperty("remarks", Data.str(r, "remarks"));
            o.addProperty("createdDate", Data.str(r, "createdDate"));
            o.addProperty("lastModifiedDate", Data.str(r, "lastModifiedDate"));
            out.add(0, o);
        }
        return out;
    }

    static void addIdentity(JsonObject user, String schoolId, String roleId, String roleName) {
        if (!user.has("identities")) {
            user.add("identities", new JsonArray());
        }
        for (JsonElement e : user.getAsJsonArray("identities")) {
            JsonObject i = e.getAsJsonObject();
            if (Data.str(i, "schoolId").equals(schoolId) && Data.str(i, "roleId").equals(roleId)) {
                return;
            }
        }
        JsonObject identity = new JsonObject();
        identity.addProperty("schoolId", schoolId);
        identity.addProperty("roleId", roleId);
        identity.addProperty("roleName", roleName);
        identity.addProperty("principal", false);
        user.getAsJsonArray("identities").add(identity);
    }

    static void removeIdentity(JsonObject user, String schoolId, String roleId) {
        for (Iterator<JsonElement> it = user.getAsJsonArray("identities").iterator(); it.hasNext(); ) {
            JsonObject i = it.next().getAsJsonObject();
            if (Data.str(i, "schoolId").equals(schoolId) && Data.str(i, "roleId").equals(roleId)) {
                it.remove();
            }
        }
    }

    static List<JsonObject> studentsOf(Data d, String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : d.all("students")) {
            JsonObject c = d.find("classes", "id", Data.str(s, "classId"));
            if (c != null && Data.str(c, "schoolId").equals(schoolId)) {
                out.add(s);
            }
        }
        return out;
    }

    static JsonObject guardian(JsonObject student, String userId) {
        for (JsonElement g : student.getAsJsonArray("guardians")) {
            if (Data.str(g.getAsJsonObject(), "userId").equals(userId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** Makes the user a guardian of the child; the user becomes a parent of the child's school. */
    static Object link(Data d, JsonObject user, JsonObject student, JsonObject req) {
        if (guardian(student, Data.str(user, "id")) != null) {
            return Backend.error(422, "您已关联过这个孩子");
        }
        JsonObject g = new JsonObject();
        g.addProperty("userId", Data.str(user, "id"));
        g.addProperty("relation", Data.str(req, "guardianStatus"));
        g.addProperty("name", Data.str(req, "guardianName"));
        student.getAsJsonArray("guardians").add(g);
        addIdentity(user, Data.str(d.find("classes", "id", Data.str(student, "classId")), "schoolId"),
                "ROLE_PARENTS", "家长");
        return Backend.ok("关联成功");
    }

    static JsonObject phase(Data d, String schoolId, String name) {
        for (JsonObject p : d.where("phases", "schoolId", schoolId)) {
            if (Data.str(p, "name").equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The phase (学段) of a class: the one of its school that holds the class's grade. */
    static JsonObject phaseOf(Data d, JsonObject c) {
        for (JsonObject p : d.where("phases", "schoolId", Data.str(c, "schoolId"))) {
            if (p.getAsJsonArray("grades").contains(c.get("grade"))) {
                return p;
            }
        }
        return null;
    }

    static List<String> ids(JsonObject req, String field) {
        List<String> out = new ArrayList<>();
        if (req.has(field) && req.get(field).isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The caller teaches the subject in the classes of add and no longer in those of remove only. */
    static void teach(Data d, Backend.Call call, List<String> add, List<String> remove, String subject) {
        String userId = call.session.userId();
        for (JsonObject c : d.where("classes", "schoolId", call.session.schoolId())) {
            String id = Data.str(c, "id");
            JsonArray teachers = c.getAsJsonArray("teachers");
            JsonObject entry = null;
            for (JsonElement t : teachers) {
                JsonObject o = t.getAsJsonObject();
                if (Data.str(o, "userId").equals(userId) && Data.str(o, "subject").equals(subject)) {
                    entry = o;
                }
            }
            if (remove.contains(id) && !add.contains(id) && entry != null) {
                teachers.remove(entry);
            } else if (add.contains(id) && entry == null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", userId);
                o.addProperty("duty", false);
                o.addProperty("subject", subject);
                teachers.add(o);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
