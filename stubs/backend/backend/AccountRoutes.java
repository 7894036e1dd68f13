/*
 * Part of the backend stand-in (see Backend): the routes of the start chain — login, the user's
 * identities, classes and children, and the data refresh.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AccountRoutes {
    static final long HOUR = 60L * 60 * 1000;
    static final int MAX_FAILURES = 5;

    static void register(Backend b) {
        Data d = b.data;

        b.route("POST", "api_app_yx/v03/auth/login", true, call -> login(d, call.json()));

        b.get("api_app_yx/v01/auth/identities", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject identity : d.identities(call.session.user)) {
                JsonObject school = d.find("schools", "id", identity.get("schoolId").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("is_Principal", identity.get("principal").getAsBoolean());
                o.addProperty("jwt", d.newToken(call.session.user, identity));
                o.addProperty("roleId", Data.str(identity, "roleId"));
                o.addProperty("roleName", Data.str(identity, "roleName"));
                o.addProperty("schoolId", Data.str(school, "id"));
                o.addProperty("schoolNick", Data.str(school, "name"));
                o.addProperty("area_id_province", Data.str(school, "province"));
                o.addProperty("area_id_city", Data.str(school, "city"));
                o.addProperty("area_id_district", Data.str(school, "district"));
                o.addProperty("schoolAddress", Data.str(school, "address"));
                o.addProperty("schoolType", Data.str(school, "type"));
                out.add(o);
            }
            return out;
        });

        b.get("api_app_yx/v555/basic/class", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : teacherClasses(d, call.session.userId())) {
                JsonObject school = d.find("schools", "id", c.get("schoolId").getAsString());
                JsonObject o = classInfo(d, c, school);
                o.addProperty("id_duty", isDuty(c, call.session.userId()));
                o.addProperty("totalCount", d.where("students", "classId", c.get("id").getAsString()).size());
                out.add(o);
            }
            return out;
        });

        b.get("api_app_yx/v555/basic/children", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : children(d, call.session.userId())) {
                JsonObject c = d.find("classes", "id", s.get("classId").getAsString());
                JsonObject school = d.find("schools", "id", c.get("schoolId").getAsString());
                JsonObject o = classInfo(d, c, school);
                o.addProperty("studentId", Data.str(s, "id"));
                o.addProperty("studentName", Data.str(s, "name"));
                o.addProperty("studentNo", Data.str(s, "no"));
                o.addProperty("studentImgs", Data.str(s, "img"));
                out.add(o);
            }
            return out;
        });

        b.post("api_app_yx/v01/basic/refresh", call -> {
            String sent = Data.str(call.json(), "passWord");
            JsonObject o = new JsonObject();
            o.addProperty("isUpPassWord", !sent.equals(Data.str(call.session.user, "password")));
            o.addProperty("refreshDate", System.currentTimeMillis());
            return o;
        });
    }

    /** Login: a wrong password counts; five within the last hour lock the account for that hour. */
    static JsonObject login(Data d, JsonObject req) {
        String username = Data.str(req, "username");
        JsonObject user = d.find("users", "username", username);
        JsonObject o = new JsonObject();
        o.addProperty("username", username);
        o.addProperty("is_password", 1);
        o.addProperty("is_password_lastloginDate", 1);
        o.addProperty("is_new_plf", true);

        long now = System.currentTimeMillis();
        List<Long> failed = d.failures.computeIfAbsent(username, k -> new ArrayList<>());
        for (Iterator<Long> it = failed.iterator(); it.hasNext(); ) {
            if (now - it.next() > HOUR) {
                it.remove();
            }
        }
        if (failed.size() >= MAX_FAILURES) {
            o.addProperty("is_password_lastloginDate", -1);
            o.addProperty("relatedSchools", 0);
            return o;
        }
        if (user == null || !Data.str(user, "password").equals(Data.str(req, "password"))) {
            failed.add(now);
            o.addProperty("is_password", -1);
            if (failed.size() >= MAX_FAILURES) {
                o.addProperty("is_password_lastloginDate", -1);
            }
            o.addProperty("relatedSchools", 0);
            return o;
        }
        failed.clear();
        List<JsonObject> identities = d.identities(user);
        o.addProperty("jwt", d.newToken(user, identities.isEmpty() ? null : identities.get(0)));
        o.addProperty("authcode", Data.str(user, "id"));
        o.addProperty("nickname", Data.str(user, "nickname"));
        o.addProperty("userid", Data.str(user, "id"));
        o.addProperty("relatedSchools", identities.isEmpty() ? -1 : schoolCount(identities));
        return o;
    }

    static int schoolCount(List<JsonObject> identities) {
        List<String> ids = new ArrayList<>();
        for (JsonObject i : identities) {
            String s = i.get("schoolId").getAsString();
            if (!ids.contains(s)) {
                ids.add(s);
            }
        }
        return ids.size();
    }

    static JsonObject classInfo(Data d, JsonObject c, JsonObject school) {
        JsonObject o = new JsonObject();
        o.addProperty("classId", Data.str(c, "id"));
        o.addProperty("classNick", Data.str(c, "nick"));
        o.addProperty("message", Data.str(school, "name") + Data.str(c, "nick"));
        o.addProperty("schoolId", Data.str(school, "id"));
        o.addProperty("schoolNick", Data.str(school, "name"));
        o.addProperty("classGrade", Data.str(c, "grade"));
        o.addProperty("classGradeName", Data.str(c, "gradeName"));
        o.addProperty("isNursery", Data.str(school, "type").contains("幼儿园") ? "1" : "0");
        return o;
    }

    static List<JsonObject> teacherClasses(Data d, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : d.all("classes")) {
            for (JsonElement t : c.getAsJsonArray("teachers")) {
                if (t.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    out.add(c);
                    break;
                }
            }
        }
        return out;
    }

    static boolean isDuty(JsonObject c, String userId) {
        for (JsonElement t : c.getAsJsonArray("teachers")) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("duty").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> children(Data d, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : d.all("students")) {
            for (JsonElement g : s.getAsJsonArray("guardians")) {
                if (g.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    out.add(s);
                    break;
                }
            }
        }
        return out;
    }
}
