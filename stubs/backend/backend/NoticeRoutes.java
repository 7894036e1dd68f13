/*
 * Part of the backend stand-in (see Backend): the routes of the notices — school (inner) notices
 * with their recipients, sent list and teacher groups; education-bureau (outer) notices; class
 * notices for teachers and parents. The school's teachers (ContactRoutes), the permission check
 * (HomeRoutes) and a class's members (MomentsRoutes) are served beside them. Lists page as the app asks, reading a notice marks it read for the caller
 * (or, for a parent, for the caller's children), and sent notices reach their recipients' lists.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class NoticeRoutes {

    static void register(Backend b) {
        Data d = b.data;

        // ---- 校内通知 (school notices) ----
        b.get("api_app_yw/v01/tea/innernotice/list/([^/]+)", call -> {
            String readType = call.param(1);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : received(d, call.session)) {
                boolean read = readBy(n, call.session.userId());
                if (readType.equals("all") || readType.equals("read") && read || readType.equals("unread") && !read) {
                    out.add(schoolItem(d, n, read));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v01/tea/innernotice/search/(.+)", call -> {
            String keyword = call.param(1).trim();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : received(d, call.session)) {
                if (matches(n, keyword)) {
                    out.add(schoolItem(d, n, readBy(n, call.session.userId())));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v02/tea/innernotice/read/([^/]+)", call -> {
            JsonObject n = d.find("schoolNotices", "id", call.param(1));
            String userId = call.session.userId();
            if (n == null || !Data.str(n, "senderId").equals(userId) && recipient(n, userId) == null) {
                return Backend.error(422, "通知不存在或已删除");
            }
            if (recipient(n, userId) != null) {
                recipient(n, userId).addProperty("read", true);
            }
            return details(d, n, "");
        });

        b.get("api_app_yw/v01/tea/innernotice/beenlist", call -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sent(d, call.session.userId())) {
                out.add(issuedItem(d, n));
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // the app's route ends with a space after the keyword
        b.get("api_app_yw/v01/tea/innernotice/beensearch/(.+)", call -> {
            String keyword = call.param(1).trim();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sent(d, call.session.userId())) {
                if (matches(n, keyword)) {
                    out.add(issuedItem(d, n));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.post("api_app_yw/v01/tea/innernotice/send", call -> {
            List<Backend.Part> parts = call.parts();
            JsonObject req = Backend.reqModel(parts);
            if (Data.str(req, "title").trim().isEmpty() || Data.str(req, "content").trim().isEmpty()) {
                return Backend.error(422, "请填写通知标题和内容");
            }
            JsonArray recipients = new JsonArray();
            List<String> ids = new ArrayList<>();
            if (req.has("list")) {
                for (JsonElement e : req.getAsJsonArray("list")) {
                    String id = Data.str(e.getAsJsonObject(), "userid");
                    if (!ids.contains(id) && d.find("users", "id", id) != null) {
                        ids.add(id);
                        JsonObject r = new JsonObject();
                        r.addProperty("userId", id);
                        r.addProperty("read", false);
                        recipients.add(r);
                    }
                }
            }
            if (recipients.size() == 0) {
                return Backend.error(422, "请添加收件人");
            }
            JsonObject n = newNotice(d, req, parts);
            n.addProperty("schoolId", call.session.schoolId());
            n.addProperty("senderId", call.session.userId());
            n.add("recipients", recipients);
            d.list("schoolNotices").add(n);
            return Backend.ok("发送成功");
        });

        // ---- 分组 (the caller's groups of teachers) ----
        b.get("api_app_yx/v01/basic/group/list", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : d.where("groups", "ownerId", call.session.userId())) {
                JsonObject o = new JsonObject();
                o.addProperty("groupId", Data.str(g, "id"));
                o.addProperty("groupName", Data.str(g, "name"));
                o.addProperty("gruopDesc", Data.str(g, "desc"));
                o.addProperty("groupPeopleNum", String.valueOf(g.getAsJsonArray("members").size()));
                JsonArray users = new JsonArray();
                for (JsonElement m : g.getAsJsonArray("members")) {
                    JsonObject u = new JsonObject();
                    u.addProperty("userId", m.getAsString());
                    u.addProperty("userNick", nick(d, m.getAsString()));
                    users.add(u);
                }
                o.add("userList", users);
                out.add(o);
            }
            return out;
        });

        b.get("api_app_yx/v01/basic/group/details/([^/]+)", call -> {
            JsonObject g = ownGroup(d, call.param(1), call.session.userId());
            if (g == null) {
                return Backend.error(422, "分组不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject u = d.find("users", "id", m.getAsString());
                JsonObject c = contact(d, u, staffIdentity(d, u, call.session.schoolId()));
                c.remove("userName");
                out.add(c);
            }
            return out;
        });

        // 新建（groupId 为空）或修改分组
        b.post("api_app_yx/v01/basic/group/add", call -> {
            JsonObject req = call.json();
            String name = Data.str(req, "groupName").trim();
            if (name.isEmpty() || !req.has("teacher_id") || req.getAsJsonArray("teacher_id").size() == 0) {
                return Backend.error(422, "请填写分组名称并添加成员");
            }
            JsonObject g;
            if (Data.str(req, "groupId").isEmpty()) {
                g = new JsonObject();
                g.addProperty("id", d.newId());
                g.addProperty("ownerId", call.session.userId());
                d.list("groups").add(g);
            } else {
                g = ownGroup(d, Data.str(req, "groupId"), call.session.userId());
                if (g == null) {
                    return Backend.error(422, "分组不存在");
                }
            }
            JsonArray members = new JsonArray();
            for (JsonElement e : req.getAsJsonArray("teacher_id")) {
                if (!members.contains(e)) {
                    members.add(e.getAsString());
                }
            }
            g.addProperty("name", name);
            g.addProperty("desc", Data.str(req, "groupDesc"));
            g.add("members", members);
            return Backend.ok("保存成功");
        });

        b.delete("api_app_yx/v01/basic/group/delete/([^/]+)", call -> {
            JsonObject g = ownGroup(d, call.param(1), call.session.userId());
            if (g == null) {
                return Backend.error(422, "分组不存在");
            }
            d.list("groups").remove(g);
            return Backend.ok("删除成功");
        });

        // ---- 教育局通知 (bureau notices; a school admin needs the school's permission) ----
        b.get("api_app_yw/v01/sch/outernotice/list/([^/]+)", call -> {
            String readType = call.param(1);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : eduNotices(d, call.session.schoolId())) {
                boolean read = eduRead(n, call.session.userId());
                if (readType.equals("all") || readType.equals("read") && read || readType.equals("unread") && !read) {
                    out.add(eduItem(n, read));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v01/sch/outernotice/search/(.+)", call -> {
            String keyword = call.param(1).trim();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : eduNotices(d, call.session.schoolId())) {
                if (matches(n, keyword)) {
                    out.add(eduItem(n, eduRead(n, call.session.userId())));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v02/sch/outernotice/read/([^/]+)", call -> {
            JsonObject n = d.find("eduNotices", "id", call.param(1));
            if (n == null || !eduNotices(d, call.session.schoolId()).contains(n)) {
                return Backend.error(422, "通知不存在或已删除");
            }
            if (!eduRead(n, call.session.userId())) {
                n.getAsJsonArray("readBy").add(call.session.userId());
            }
            JsonObject o = details(d, n, "");
            o.addProperty("userNick", Data.str(n, "edbName"));
            return o;
        });

        // ---- 班级通知 (class notices) ----
        b.post("api_app_yw/v01/parent/classnotice/list", call -> {
            List<String> children = ownChildren(d, call.session.userId(), call.json());
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sortedByDate(d.all("classNotices"))) {
                boolean mine = false;
                for (JsonElement s : n.getAsJsonArray("students")) {
                    mine |= children.contains(Data.str(s.getAsJsonObject(), "studentId"));
                }
                if (mine) {
                    JsonObject o = new JsonObject();
                    o.addProperty("msgId", Data.str(n, "id"));
                    o.addProperty("title", Data.str(n, "title"));
                    o.addProperty("content", Data.str(n, "content"));
                    o.addProperty("date", Data.str(n, "date"));
                    o.addProperty("className", className(d, n));
                    o.addProperty("userNick", nick(d, Data.str(n, "senderId")));
                    out.add(o);
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        // 家长读通知：为请求中自己的孩子标为已读
        b.post("api_app_yw/v02/par/classnotice/read", call -> {
            JsonObject req = call.json();
            JsonObject n = d.find("classNotices", "id", Data.str(req, "msgid"));
            List<String> children = ownChildren(d, call.session.userId(), req);
            boolean mine = false;
            if (n != null) {
                for (JsonElement s : n.getAsJsonArray("students")) {
                    if (children.contains(Data.str(s.getAsJsonObject(), "studentId"))) {
                        s.getAsJsonObject().addProperty("read", true);
                        mine = true;
                    }
                }
            }
            if (!mine) {
                return Backend.error(422, "通知不存在或已删除");
            }
            return details(d, n, className(d, n));
        });

        b.get("api_app_yw/v01/tea/classnotice/list/([^/]+)", call -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sortedByDate(d.where("classNotices", "classId", call.param(1)))) {
                out.add(classItem(d, n));
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v01/tea/classnotice/beensend/([^/]+)", call -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sortedByDate(d.where("classNotices", "classId", call.param(1)))) {
                if (Data.str(n, "senderId").equals(call.session.userId())) {
                    out.add(classItem(d, n));
                }
            }
            return Backend.page(out, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yw/v02/tea/classnotice/read/([^/]+)", call -> {
            JsonObject n = d.find("classNotices", "id", call.param(1));
            if (n == null) {
                return Backend.error(422, "通知不存在或已删除");
            }
            return details(d, n, className(d, n));
        });

        // 删除自己发送的班级通知（可多条）
        b.post("api_app_yw/v01/tea/classnotice/del", call -> {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement e : call.json().getAsJsonArray("msgIdList")) {
                JsonObject n = d.find("classNotices", "id", e.getAsString());
                if (n == null || !Data.str(n, "senderId").equals(call.session.userId())) {
                    return Backend.error(422, "只能删除自己发送的通知");
                }
                gone.add(n);
            }
            for (JsonObject n : gone) {
                d.list("classNotices").remove(n);
            }
            return Backend.ok("删除成功");
        });

        // 发送班级通知：每个班级一条，发给该班学生（家长）
        b.post("api_app_yw/v555/tea/classnotice/send", call -> {
            List<Backend.Part> parts = call.parts();
            JsonObject req = Backend.reqModel(parts);
            if (Data.str(req, "title").trim().isEmpty() || Data.str(req, "content").trim().isEmpty()) {
                return Backend.error(422, "请填写通知标题和内容");
            }
            List<JsonObject> classes = new ArrayList<>();
            if (req.has("listClass")) {
                for (JsonElement e : req.getAsJsonArray("listClass")) {
                    JsonObject c = d.find("classes", "id", Data.str(e.getAsJsonObject(), "classId"));
                    if (c == null || !AccountRoutes.teacherClasses(d, call.session.userId()).contains(c)) {
                        return Backend.error(422, "只能向自己任教的班级发送通知");
                    }
                    classes.add(c);
                }
            }
            if (classes.isEmpty()) {
                return Backend.error(422, "请选择班级");
            }
            // 照片只保存一次，各班的通知共用
            JsonArray images = newNotice(d, req, parts).getAsJsonArray("images");
            for (JsonObject c : classes) {
                JsonObject n = newNotice(d, req, null);
                n.add("images", images);
                n.addProperty("classId", Data.str(c, "id"));
                n.addProperty("senderId", call.session.userId());
                JsonArray students = new JsonArray();
                for (JsonObject s : d.where("students", "classId", Data.str(c, "id"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("studentId", Data.str(s, "id"));
                    r.addProperty("read", false);
                    students.add(r);
                }
                n.add("students", students);
                d.list("classNotices").add(n);
            }
            return Backend.ok("发送成功");
        });
    }

    /** A new notice from a send request: title, content, date, and the uploaded photos kept. */
    static JsonObject newNotice(Data d, JsonObject req, List<Backend.Part> parts) {
        JsonObject n = new JsonObject();
        n.addProperty("id", d.newId());
        n.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        n.addProperty("title", Data.str(req, "title"));
        n.addProperty("content", Data.str(req, "content"));
        JsonArray images = new JsonArray();
        if (parts != null) {
            for (Backend.Part p : parts) {
                if (p.filename != null) {
                    images.add(d.putFile(p.filename, p.contentType, p.bytes));
                }
            }
        }
        n.add("images", images);
        return n;
    }

    /** The notices of the caller's current school sent to the caller. */
    static List<JsonObject> received(Data d, Data.Session session) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : sortedByDate(d.where("schoolNotices", "schoolId", session.schoolId()))) {
            if (recipient(n, session.userId()) != null) {
                out.add(n);
            }
        }
        return out;
    }

    static List<JsonObject> sent(Data d, String userId) {
        return sortedByDate(d.where("schoolNotices", "senderId", userId));
    }

    static JsonObject recipient(JsonObject n, String userId) {
        for (JsonElement r : n.getAsJsonArray("recipients")) {
            if (Data.str(r.getAsJsonObject(), "userId").equals(userId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean readBy(JsonObject n, String userId) {
        JsonObject r = recipient(n, userId);
        return r != null && r.get("read").getAsBoolean();
    }

    static boolean matches(JsonObject n, String keyword) {
        return Data.str(n, "title").contains(keyword) || Data.str(n, "content").contains(keyword);
    }

    static List<JsonObject> sortedByDate(List<JsonObject> notices) {
        List<JsonObject> out = new ArrayList<>(notices);
        out.sort((a, b) -> Data.str(b, "date").compareTo(Data.str(a, "date")));
        return out;
    }

    static String nick(Data d, String userId) {
        JsonObject user = d.find("users", "id", userId);
        return user == null ? "" : Data.str(user, "nickname");
    }

    static JsonObject schoolItem(Data d, JsonObject n, boolean read) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Data.str(n, "id"));
        o.addProperty("title", Data.str(n, "title"));
        o.addProperty("content", Data.str(n, "content"));
        o.addProperty("date", Data.str(n, "date"));
        o.addProperty("usernick", nick(d, Data.str(n, "senderId")));
        o.addProperty("isRead", read);
        return o;
    }

    /** A sent notice with how many it went to, how many have not read it, and their names. */
    static JsonObject issuedItem(Data d, JsonObject n) {
        List<String> unread = new ArrayList<>();
        for (JsonElement r : n.getAsJsonArray("recipients")) {
            if (!r.getAsJsonObject().get("read").getAsBoolean()) {
                unread.add(nick(d, Data.str(r.getAsJsonObject(), "userId")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Data.str(n, "id"));
        o.addProperty("title", Data.str(n, "title"));
        o.addProperty("content", Data.str(n, "content"));
        o.addProperty("date", Data.str(n, "date"));
        o.addProperty("receiveNum", String.valueOf(n.getAsJsonArray("recipients").size()));
        o.addProperty("unReadNum", String.valueOf(unread.size()));
        o.addProperty("unReadName", String.join(",", unread));
        return o;
    }

    /** NoticeDetailsRespModel: the notice with its photos and its attachment as addresses. */
    static JsonObject details(Data d, JsonObject n, String className) {
        JsonObject o = new JsonObject();
        o.addProperty("title", Data.str(n, "title"));
        o.addProperty("content", Data.str(n, "content"));
        o.addProperty("date", Data.str(n, "date"));
        o.addProperty("userNick", nick(d, Data.str(n, "senderId")));
        o.addProperty("className", className);
        JsonArray images = new JsonArray();
        if (n.has("images")) {
            for (JsonElement e : n.getAsJsonArray("images")) {
                images.add(Backend.url(e.getAsString()));
            }
        }
        o.add("imageList", images);
        o.addProperty("appendix", Data.str(n, "appendix"));
        o.addProperty("appendixType", n.has("appendixType") ? n.get("appendixType").getAsInt() : 0);
        o.addProperty("appendixUrl", Backend.url(Data.str(n, "appendixUrl")));
        return o;
    }

    /** A staff identity (not a parent's) of the user at the school, or null. */
    static JsonObject staffIdentity(Data d, JsonObject user, String schoolId) {
        for (JsonObject i : d.identities(user)) {
            if (Data.str(i, "schoolId").equals(schoolId) && !Data.str(i, "roleId").equals("ROLE_PARENTS")) {
                return i;
            }
        }
        return null;
    }

    /** ContactNewRespModel of a staff member. */
    static JsonObject contact(Data d, JsonObject user, JsonObject identity) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", Data.str(user, "id"));
        o.addProperty("userNick", Data.str(user, "nickname"));
        o.addProperty("userName", Data.str(user, "username"));
        o.addProperty("avatar", "");
        o.addProperty("duties", identity == null ? "" : Data.str(identity, "roleName"));
        o.addProperty("message", Data.str(user, "mobile"));
        return o;
    }

    static JsonObject ownGroup(Data d, String groupId, String userId) {
        JsonObject g = d.find("groups", "id", groupId);
        return g != null && Data.str(g, "ownerId").equals(userId) ? g : null;
    }

    static List<JsonObject> eduNotices(Data d, String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : sortedByDate(d.all("eduNotices"))) {
            for (JsonElement s : n.getAsJsonArray("schools")) {
                if (s.getAsString().equals(schoolId)) {
                    out.add(n);
                    break;
                }
            }
        }
        return out;
    }

    static boolean eduRead(JsonObject n, String userId) {
        for (JsonElement u : n.getAsJsonArray("readBy")) {
            if (u.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject eduItem(JsonObject n, boolean read) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Data.str(n, "id"));
        o.addProperty("title", Data.str(n, "title"));
        o.addProperty("content", Data.str(n, "content").replaceAll("<[^>]*>", ""));
        o.addProperty("date", Data.str(n, "date"));
        o.addProperty("edbName", Data.str(n, "edbName"));
        o.addProperty("isRead", read);
        return o;
    }

    /** The student ids of the request that are the caller's own children. */
    static List<String> ownChildren(Data d, String userId, JsonObject req) {
        List<String> mine = new ArrayList<>();
        for (JsonObject s : AccountRoutes.children(d, userId)) {
            mine.add(Data.str(s, "id"));
        }
        List<String> out = new ArrayList<>();
        if (req.has("studentId") && req.get("studentId").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("studentId")) {
                if (mine.contains(e.getAsString())) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    static String className(Data d, JsonObject n) {
        return Data.str(d.find("classes", "id", Data.str(n, "classId")), "nick");
    }

    /** ClassNotice4TeacherRespModel: with how many students it went to and who has not read it. */
    static JsonObject classItem(Data d, JsonObject n) {
        List<String> unread = new ArrayList<>();
        for (JsonElement s : n.getAsJsonArray("students")) {
            if (!s.getAsJsonObject().get("read").getAsBoolean()) {
                unread.add(Data.str(d.find("students", "id", Data.str(s.getAsJsonObject(), "studentId")), "name"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Data.str(n, "id"));
        o.addProperty("title", Data.str(n, "title"));
        o.addProperty("content", Data.str(n, "content"));
        o.addProperty("date", Data.str(n, "date"));
        o.addProperty("className", className(d, n));
        o.addProperty("userNick", nick(d, Data.str(n, "senderId")));
        o.addProperty("receiveNum", String.valueOf(n.getAsJsonArray("students").size()));
        o.addProperty("unReadNum", String.valueOf(unread.size()));
        o.addProperty("unReadName", String.join(",", unread));
        return o;
    }
}
