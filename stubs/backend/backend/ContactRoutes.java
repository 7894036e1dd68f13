/*
 * Part of the backend stand-in (see Backend): the contact routes — all teachers of the caller's
 * school, the teachers of a child's class, the parents of a class, the contact search and a
 * contact's details (phone and tags). Who may be seen follows the caller's identity: staff see the
 * school's teachers and the parents of the classes they teach, a parent the teachers of the
 * child's classes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContactRoutes {
    static final String PARENTS = "ROLE_PARENTS";

    static void register(Backend b) {
        Data d = b.data;

        b.get("api_app_yx/v01/tea/allteacher", call -> {
            if (PARENTS.equals(call.session.roleId())) {
                return Backend.error(403, "没有查看权限");
            }
            return Backend.array(new ArrayList<>(schoolTeachers(d, call.session.schoolId()).values()));
        });

        b.get("api_app_yx/v01/par/allteacher/([^/]+)", call -> {
            JsonObject c = d.find("classes", "id", call.param(1));
            if (c == null || !childClasses(d, call.session).contains(c)) {
                return Backend.error(403, "没有查看权限");
            }
            return Backend.array(new ArrayList<>(classTeachers(d, c).values()));
        });

        b.get("api_app_yx/v01/tea/allparents/([^/]+)", call -> {
            JsonObject c = d.find("classes", "id", call.param(1));
            if (c == null || !AccountRoutes.teacherClasses(d, call.session.userId()).contains(c)) {
                return Backend.error(403, "没有查看权限");
            }
            return Backend.array(new ArrayList<>(classParents(d, c).values()));
        });

        b.get("api_app_yx/v01/search/(.*)", call -> {
            String keyword = call.param(1).trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject contact : visible(d, call.session).values()) {
                if (!keyword.isEmpty() && (Data.str(contact, "userNick").contains(keyword)
                        || Data.str(contact, "userName").contains(keyword))) {
                    found.add(contact);
                }
            }
            return Backend.page(found, call.intHeader("page", 0), call.intHeader("size", 10));
        });

        b.get("api_app_yx/v01/details/([^/]+)", call -> {
            JsonObject user = d.find("users", "id", call.param(1));
            if (user == null || !(user == call.session.user || visible(d, call.session).containsKey(call.param(1)))) {
                return Backend.error(404, "用户不存在");
            }
            JsonArray tags = new JsonArray();
            for (JsonObject c : AccountRoutes.teacherClasses(d, call.param(1))) {
                tags.add(Data.str(c, "nick") + teacherDuty(c, call.param(1)));
            }
            for (JsonObject s : AccountRoutes.children(d, call.param(1))) {
                tags.add(Data.str(s, "name") + "的" + relation(s, call.param(1)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("userPhone", Data.str(user, "mobile"));
            o.add("tag", tags);
            return o;
        });
    }

    /** Everyone the caller may see, by user id: the school's teachers and the parents of the caller's classes, or a parent's child's teachers. */
    static Map<String, JsonObject> visible(Data d, Data.Session s) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        if (PARENTS.equals(s.roleId())) {
            for (JsonObject c : childClasses(d, s)) {
                out.putAll(classTeachers(d, c));
            }
            return out;
        }
        out.putAll(schoolTeachers(d, s.schoolId()));
        for (JsonObject c : AccountRoutes.teacherClasses(d, s.userId())) {
            out.putAll(classParents(d, c));
        }
        return out;
    }

    /** The teachers of a school (users with a teacher identity there); duties name their classes. */
    static Map<String, JsonObject> schoolTeachers(Data d, String schoolId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject u : d.all("users")) {
            for (JsonObject identity : d.identities(u)) {
                if (schoolId.equals(Data.str(identity, "schoolId")) && "ROLE_TEACHER".equals(Data.str(identity, "roleId"))) {
                    List<String> duties = new ArrayList<>();
                    for (JsonObject c : AccountRoutes.teacherClasses(d, Data.str(u, "id"))) {
                        duties.add(Data.str(c, "nick") + teacherDuty(c, Data.str(u, "id")));
                    }
                    out.put(Data.str(u, "id"), contact(u, String.join("，", duties)));
                }
            }
        }
        return out;
    }

    static Map<String, JsonObject> classTeachers(Data d, JsonObject c) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement t : c.getAsJsonArray("teachers")) {
            String userId = t.getAsJsonObject().get("userId").getAsString();
            out.put(userId, contact(d.find("users", "id", userId), teacherDuty(c, userId).trim()));
        }
        return out;
    }

    /** The guardians of a class's students; the duty line says whose guardian ("张小明的父亲"). */
    static Map<String, JsonObject> classParents(Data d, JsonObject c) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject s : d.where("students", "classId", Data.str(c, "id"))) {
            for (JsonElement g : s.getAsJsonArray("guardians")) {
                String userId = g.getAsJsonObject().get("userId").getAsString();
                out.put(userId, contact(d.find("users", "id", userId), Data.str(s, "name") + "的" + relation(s, userId)));
            }
        }
        return out;
    }

    /** The classes of the caller's children at the caller's school. */
    static List<JsonObject> childClasses(Data d, Data.Session s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject child : AccountRoutes.children(d, s.userId())) {
            JsonObject c = d.find("classes", "id", Data.str(child, "classId"));
            if (c != null && s.schoolId().equals(Data.str(c, "schoolId")) && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** " 班主任 语文": head teacher or not, and the subject, in that class. */
    static String teacherDuty(JsonObject c, String userId) {
        for (JsonElement t : c.getAsJsonArray("teachers")) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId)) {
                return (o.get("duty").getAsBoolean() ? " 班主任 " : " ") + Data.str(o, "subject");
            }
        }
        return "";
    }

    static String relation(JsonObject student, String userId) {
        for (JsonElement g : student.getAsJsonArray("guardians")) {
            if (g.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return Data.str(g.getAsJsonObject(), "relation");
            }
        }
        return "";
    }

    /** One row of ContactNewRespModel; userName is the phone number the user logs in with. */
    static JsonObject contact(JsonObject u, String duties) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", Data.str(u, "id"));
        o.addProperty("userNick", Data.str(u, "nickname"));
        o.addProperty("userName", Data.str(u, "mobile"));
        o.addProperty("avatar", Backend.url(Data.str(u, "avatar")));
        o.addProperty("duties", duties);
        o.addProperty("message", "");
        return o;
    }
}
