/*
 * Part of the backend stand-in (see Backend): the class moments routes (班级圈) — the classes a user
 * may browse (v01/basic/specia), the feed (v555/moments/list), praise, comment, delete, posting
 * (v555/moments/send, multipart) and the class members a post is sent to (v01/basic/student).
 * A row of "moments" is a post (source 0) or a card shared from elsewhere (source 1-4 with its
 * sourceId); other areas add cards through share().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class MomentsRoutes {

    static void register(Backend b) {
        Data d = b.data;

        b.get("api_app_yx/v01/basic/specia", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : allowedClasses(d, call.session)) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", Data.str(c, "id"));
                o.addProperty("className", Data.str(c, "nick"));
                out.add(o);
            }
            return out;
        });

        b.post("api_app_yx/v01/basic/student", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : ids(call.json(), "classId")) {
                JsonObject c = id.isJsonNull() ? null : d.find("classes", "id", id.getAsString());
                if (c != null) {
                    out.add(members(d, c));
                }
            }
            return out;
        });

        b.post("api_app_yw/v555/moments/list", call -> {
            JsonObject req = call.json();
            String current = Data.str(req, "currentClassId");
            List<String> asked = new ArrayList<>();
            for (JsonElement id : ids(req, "classId")) {
                asked.add(id.getAsString());
            }
            List<String> allowed = new ArrayList<>();
            for (JsonObject c : allowedClasses(d, call.session)) {
                allowed.add(Data.str(c, "id"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : d.all("moments")) {
                String classId = Data.str(m, "classId");
                if (allowed.contains(classId) && (current.isEmpty() ? asked.contains(classId) : current.equals(classId))) {
                    rows.add(m);
                }
            }
            rows.sort((x, y) -> Data.str(y, "date").compareTo(Data.str(x, "date")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : rows) {
                items.add(item(d, m, call.session.user));
            }
            return Backend.page(items, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.post("api_app_yw/v01/moments/praise", call -> {
            JsonObject m = visible(d, call.session, Data.str(call.json(), "msgId"));
            if (m == null) {
                return Backend.error(422, "该班级圈已删除");
            }
            JsonArray praises = m.getAsJsonArray("praises");
            if (!contains(praises, call.session.userId())) {
                praises.add(call.session.userId());
            }
            return Backend.ok("点赞成功");
        });

        b.delete("api_app_yw/v01/moments/praise/(.+)", call -> {
            JsonObject m = visible(d, call.session, call.param(1));
            if (m == null) {
                return Backend.error(422, "该班级圈已删除");
            }
            for (Iterator<JsonElement> it = m.getAsJsonArray("praises").iterator(); it.hasNext(); ) {
                if (it.next().getAsString().equals(call.session.userId())) {
                    it.remove();
                }
            }
            return Backend.ok("取消点赞成功");
        });

        b.post("api_app_yw/v01/moments/comment", call -> {
            JsonObject req = call.json();
            JsonObject m = visible(d, call.session, Data.str(req, "msgId"));
            if (m == null) {
                return Backend.error(422, "该班级圈已删除");
            }
            if (Data.str(req, "commentContent").trim().isEmpty()) {
                return Backend.error(422, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", d.newId());
            c.addProperty("userId", call.session.userId());
            c.addProperty("content", Data.str(req, "commentContent"));
            if (!Data.str(req, "beenCommentUserId").isEmpty()) {
                c.addProperty("replyTo", Data.str(req, "beenCommentUserId"));
            }
            m.getAsJsonArray("comments").add(c);
            return comment(d, c);
        });

        b.delete("api_app_yw/v01/moments/comment/(.+)", call -> {
            for (JsonObject m : d.all("moments")) {
                for (Iterator<JsonElement> it = m.getAsJsonArray("comments").iterator(); it.hasNext(); ) {
                    JsonObject c = it.next().getAsJsonObject();
                    if (Data.str(c, "id").equals(call.param(1))) {
                        if (!Data.str(c, "userId").equals(call.session.userId())) {
                            return Backend.error(422, "只能删除自己的评论");
                        }
                        it.remove();
                        return Backend.ok("删除评论成功");
                    }
                }
            }
            return Backend.error(422, "该评论已删除");
        });

        b.delete("api_app_yw/v01/moments/delete/(.+)", call -> {
            JsonObject m = d.find("moments", "id", call.param(1));
            if (m == null) {
                return Backend.error(422, "该班级圈已删除");
            }
            if ("ROLE_PARENTS".equals(call.session.roleId()) || !Data.str(m, "userId").equals(call.session.userId())) {
                return Backend.error(422, "只能删除自己发布的班级圈");
            }
            d.list("moments").remove(m);
            return Backend.ok("删除成功");
        });

        b.post("api_app_yw/v555/moments/send", call -> {
            List<Backend.Part> parts = call.parts();
            JsonObject req = Backend.reqModel(parts);
            List<String> images = new ArrayList<>();
            List<Backend.Part> files = new ArrayList<>();
            for (Backend.Part p : parts) {
                if (p.filename != null) {
                    files.add(p);
                }
            }
            if (ids(req, "classList").size() == 0) {
                return Backend.error(422, "请选择班级");
            }
            String content = Data.str(req, "content").trim();
            if (content.isEmpty() && files.isEmpty()) {
                return Backend.error(422, "内容不能为空");
            }
            if ("ROLE_PARENTS".equals(call.session.roleId())) {
                return Backend.error(422, "家长不能发布班级圈");
            }
            List<String> allowed = new ArrayList<>();
            for (JsonObject c : allowedClasses(d, call.session)) {
                allowed.add(Data.str(c, "id"));
            }
            for (JsonElement c : ids(req, "classList")) {
                if (!allowed.contains(Data.str(c.getAsJsonObject(), "classId"))) {
                    return Backend.error(422, "没有该班级的发布权限");
                }
            }
            for (Backend.Part p : files) {
                images.add(d.putFile(p.filename, p.contentType, p.bytes));
            }
            for (JsonElement c : ids(req, "classList")) {
                JsonObject m = share(d, Data.str(c.getAsJsonObject(), "classId"), call.session.userId(), 0, null, null);
                m.addProperty("content", content);
                JsonArray imgs = new JsonArray();
                for (String path : images) {
                    imgs.add(path);
                }
                m.add("images", imgs);
            }
            return Backend.ok("发布成功");
        });
    }

    /**
     * Adds a row to the feed of a class: a post (source 0) or a card shared from another area
     * (1 class notice, 2 online homework, 3 home homework, 4 course) naming its row by sourceId.
     */
    static JsonObject share(Data d, String classId, String userId, int source, String sourceId, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("id", d.newId());
        m.addProperty("classId", classId);
        m.addProperty("userId", userId);
        m.addProperty("source", source);
        if (sourceId != null) {
            m.addProperty("sourceId", sourceId);
        }
        if (title != null) {
            m.addProperty("title", title);
        }
        m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.add("praises", new JsonArray());
        m.add("comments", new JsonArray());
        d.list("moments").add(m);
        return m;
    }

    /** The classes whose moments the caller's identity may see: parents their children's, admins the school's. */
    static List<JsonObject> allowedClasses(Data d, Data.Session s) {
        List<JsonObject> out = new ArrayList<>();
        String role = s.roleId();
        if ("ROLE_PARENTS".equals(role)) {
            for (JsonObject st : AccountRoutes.children(d, s.userId())) {
                JsonObject c = d.find("classes", "id", Data.str(st, "classId"));
                if (c != null && Data.str(c, "schoolId").equals(s.schoolId()) && !out.contains(c)) {
                    out.add(c);
                }
            }
        } else if ("ROLE_SCH_ADMIN".equals(role) || "ROLE_EDU_ADMIN".equals(role)) {
            out.addAll(d.where("classes", "schoolId", s.schoolId()));
        } else {
            for (JsonObject c : AccountRoutes.teacherClasses(d, s.userId())) {
                if (Data.str(c, "schoolId").equals(s.schoolId())) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    static JsonObject visible(Data d, Data.Session s, String msgId) {
        JsonObject m = d.find("moments", "id", msgId);
        return m != null && allowedClasses(d, s).contains(d.find("classes", "id", Data.str(m, "classId"))) ? m : null;
    }

    /** A class's students, their guardians and its teachers (ClassIdGetStudentIdRespModel). */
    static JsonObject members(Data d, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("classId", Data.str(c, "id"));
        JsonArray students = new JsonArray();
        JsonArray guardians = new JsonArray();
        for (JsonObject st : d.where("students", "classId", Data.str(c, "id"))) {
            students.add(Data.str(st, "id"));
            for (JsonElement g : st.getAsJsonArray("guardians")) {
                String id = Data.str(g.getAsJsonObject(), "userId");
                if (!contains(guardians, id)) {
                    guardians.add(id);
                }
            }
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement t : c.getAsJsonArray("teachers")) {
            teachers.add(Data.str(t.getAsJsonObject(), "userId"));
        }
        o.add("studentIds", students);
        o.add("guardianIds", guardians);
        o.add("teacherIds", teachers);
        return o;
    }

    /** One feed item as ClassMomentRespV02Model reads it; userVIP is the viewer's. */
    static JsonObject item(Data d, JsonObject m, JsonObject viewer) {
        JsonObject user = d.find("users", "id", Data.str(m, "userId"));
        JsonObject c = d.find("classes", "id", Data.str(m, "classId"));
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Data.str(m, "id"));
        o.addProperty("userid", Data.str(m, "userId"));
        o.addProperty("userNick", Data.str(user, "nickname"));
        o.addProperty("avavar", Backend.url(Data.str(user, "avatar")));
        o.addProperty("classId", Data.str(c, "id"));
        o.addProperty("className", Data.str(c, "nick"));
        o.addProperty("classGradeName", Data.str(c, "gradeName"));
        o.addProperty("content", Data.str(m, "content"));
        o.addProperty("date", Data.str(m, "date"));
        o.addProperty("source", m.get("source").getAsInt());
        o.addProperty("sourceId", Data.str(m, "sourceId"));
        o.addProperty("title", Data.str(m, "title"));
        o.addProperty("coverImage", Backend.url(Data.str(m, "coverImage")));
        o.addProperty("sourceLessonType", Data.str(m, "lessonType"));
        o.addProperty("kechengVIP", m.has("kechengVIP") ? m.get("kechengVIP").getAsInt() : 0);
        o.addProperty("userVIP", Data.str(viewer, "vip").isEmpty() ? "0" : Data.str(viewer, "vip"));
        JsonArray images = new JsonArray();
        if (m.has("images")) {
            for (JsonElement i : m.getAsJsonArray("images")) {
                images.add(Backend.url(i.getAsString()));
            }
        }
        o.add("images", images);
        o.add("thumbnails", images);
        JsonArray praise = new JsonArray();
        for (JsonElement p : m.getAsJsonArray("praises")) {
            JsonObject o2 = new JsonObject();
            o2.addProperty("praiseUserId", p.getAsString());
            o2.addProperty("praiseUserNick", nick(d, p.getAsString()));
            praise.add(o2);
        }
        o.add("praise", praise);
        JsonArray comments = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("comments")) {
            comments.add(comment(d, e.getAsJsonObject()));
        }
        o.add("comment", comments);
        return o;
    }

    /** One comment as CommentBean reads it. */
    static JsonObject comment(Data d, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", Data.str(c, "id"));
        o.addProperty("commentUserId", Data.str(c, "userId"));
        o.addProperty("commentUserNick", nick(d, Data.str(c, "userId")));
        o.addProperty("commentContent", Data.str(c, "content"));
        o.addProperty("beenCommentNick", nick(d, Data.str(c, "replyTo")));
        return o;
    }

    static String nick(Data d, String userId) {
        JsonObject user = d.find("users", "id", userId);
        return user == null ? "" : Data.str(user, "nickname");
    }

    static JsonArray ids(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
