/*
 * Part of the backend stand-in (see Backend): the routes of the start and the account — the splash
 * ad, login, the user's identities, classes and children, the data refresh, registering with an SMS
 * code, resetting and changing the password, and confirming a PC login by its QR code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hooks the account routes onto the given Backend, each as a lambda that reads and changes the one
 * Data object held in b.data, so the changes one call makes are seen by the next. Login keeps a
 * per-username list of failure times in d.failures, drops entries older than an hour and refuses
 * any attempt once five remain. A successful password reset clears that list. SMS codes live in
 * the smsCodes list: sendCode replaces any earlier code for the same phone and purpose, and
 * takeCode removes a matching, unexpired code, so each code works once.
 */
final class AccountRoutes {
    static final long HOUR = 60L * 60 * 1000;
    static final int MAX_FAILURES = 5;
    /** An SMS code is good for ten minutes. */
    static final long CODE_TTL = 10L * 60 * 1000;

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

        // 启动广告：数据里的第一条，没有时 msg 为 null
        b.route("GET", "v01/yx/appad/splash", true, call -> {
            List<JsonObject> ads = d.all("splashAds");
            if (ads.isEmpty()) {
                return Backend.v3(JsonNull.INSTANCE);
            }
            JsonObject ad = ads.get(0);
            JsonObject o = new JsonObject();
            o.addProperty("title", Data.str(ad, "title"));
            o.addProperty("img", Backend.url(Data.str(ad, "img")));
            o.addProperty("url", Backend.url(Data.str(ad, "url")));
            return Backend.v3(o);
        });

        // 注册：手机号已注册 status 1；否则发验证码 code 1
        b.route("POST", "api_app_yx/v02/auth/regoster/code", true, call -> {
            String mobile = Data.str(call.json(), "mobile");
            if (d.find("users", "username", mobile) != null) {
                return message(0, 1, "您所填写的手机号已被注册");
            }
            sendCode(d, mobile, "register");
            return message(1, 0, "验证码已发送");
        });

        // 注册：手机号已注册 status 1，验证码错或过期 status 2，身份证号已用 idCode 1；成功即登录（还没有学校）
        b.route("POST", "api_app_yx/v02/auth/regoster", true, call -> {
            JsonObject req = call.json();
            String mobile = Data.str(req, "mobile");
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("idCode", 0);
            if (d.find("users", "username", mobile) != null) {
                o.addProperty("status", 1);
            } else if (!takeCode(d, mobile, "register", Data.str(req, "code"))) {
                o.addProperty("status", 2);
            } else if (!Data.str(req, "idCard").isEmpty() && d.find("users", "idCard", Data.str(req, "idCard")) != null) {
                o.addProperty("idCode", 1);
            } else {
                JsonObject user = new JsonObject();
                user.addProperty("id", d.newId());
                user.addProperty("username", mobile);
                user.addProperty("password", Data.str(req, "pwd"));
                user.addProperty("nickname", Data.str(req, "userName"));
                user.addProperty("mobile", mobile);
                user.addProperty("idCard", Data.str(req, "idCard"));
                user.add("identities", new JsonArray());
                d.list("users").add(user);
                o.addProperty("jwt", d.newToken(user, null));
                o.addProperty("authcode", Data.str(user, "id"));
                o.addProperty("nickname", Data.str(user, "nickname"));
                o.addProperty("userid", Data.str(user, "id"));
                o.addProperty("username", mobile);
                o.addProperty("is_new_plf", true);
            }
            return o;
        });

        // 找回密码：未注册的手机号 status -1；否则发验证码 code 1
        b.route("POST", "api_app_yx/v01/auth/password/mobile/updatecode", true, call -> {
            String mobile = Data.str(call.json(), "mobile");
            if (d.find("users", "username", mobile) == null) {
                return message(0, -1, "该手机号未注册");
            }
            sendCode(d, mobile, "password");
            return message(1, 0, "验证码已发送");
        });

        // 找回密码：未注册的手机号 status -1，验证码错或过期 status 2，成功 status 1（也解除登录锁定）
        b.route("POST", "api_app_yx/v01/auth/password", true, call -> {
            JsonObject req = call.json();
            String mobile = Data.str(req, "mobile");
            JsonObject user = d.find("users", "username", mobile);
            if (user == null) {
                return message(0, -1, "该手机号未注册");
            }
            if (!takeCode(d, mobile, "password", Data.str(req, "code"))) {
                return message(0, 2, "验证码错误或已过期");
            }
            user.addProperty("password", Data.str(req, "pwd"));
            d.failures.remove(mobile);
            return message(1, 1, "密码修改成功");
        });

        // 修改密码：原密码要对，两次新密码要一样
        b.put("api_app_yx/v01/basic/updatepwd", call -> {
            JsonObject req = call.json();
            JsonObject user = call.session.user;
            if (!Data.str(req, "oldPassword").equals(Data.str(user, "password"))) {
                return Backend.error(422, "原密码不正确");
            }
            String pwd = Data.str(req, "newPassword");
            if (pwd.isEmpty() || !pwd.equals(Data.str(req, "confirmNewPwd"))) {
                return Backend.error(422, "两次输入的密码不一致");
            }
            user.addProperty("password", pwd);
            return Backend.ok("密码修改成功");
        });

        // 扫码登录电脑端：待确认的二维码记下确认的用户；不认识或已用过的码 422
        b.post("api_app_yx/v01/auth/hrb/saoma", call -> {
            JsonObject req = call.json();
            JsonObject pc = d.find("pcLogins", "qrcode", Data.str(req, "qrcode"));
            if (pc == null || !Data.str(pc, "confirmedBy").isEmpty()) {
                return Backend.error(422, "二维码已失效");
            }
            if (!Data.str(req, "userName").equals(Data.str(call.session.user, "username"))) {
                return Backend.error(422, "用户不一致");
            }
            pc.addProperty("confirmedBy", call.session.userId());
            pc.addProperty("confirmedAt", System.currentTimeMillis());
            return Backend.ok("扫码成功");
        });
    }

    /** The MessageEntity answer of the code and password routes. */
    static JsonObject message(int code, int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Makes a new code for the phone and purpose, kept in smsCodes, and "sends" it on the output. */
    static void sendCode(Data d, String mobile, String purpose) {
        for (Iterator<JsonElement> it = d.list("smsCodes").iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (Data.str(c, "mobile").equals(mobile) && Data.str(c, "purpose").equals(purpose)) {
                it.remove();
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("purpose", purpose);
        c.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        c.addProperty("expires", System.currentTimeMillis() + CODE_TTL);
        d.list("smsCodes").add(c);
        System.out.println("SMS to " + mobile + ": " + Data.str(c, "code"));
    }

    /** True when the code is the phone's unexpired code for that purpose; a good code is used up. */
    static boolean takeCode(Data d, String mobile, String purpose, String code) {
        for (Iterator<JsonElement> it = d.list("smsCodes").iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (Data.str(c, "mobile").equals(mobile) && Data.str(c, "purpose").equals(purpose)
                    && Data.str(c, "code").equals(code) && c.get("expires").getAsLong() > System.currentTimeMillis()) {
                it.remove();
                return true;
            }
        }
        return false;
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
