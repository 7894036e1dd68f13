/*
 * Part of the backend stand-in (see Backend): the routes of the "me" tab — my zone (avatar, nickname,
 * points, level and the counts of my tips, the tips I praised and my comments, V3 wrapper) and its
 * three lists, read from the tips, praises and comments that DiscoveryRoutes stores; my profile
 * (personal information, a new avatar as multipart, birthday, gender, nickname), kept on the user's
 * seed row so that it stays after a new login; and the app's version check (the newest row of the
 * seed list appVersions, whose package is a file of the stand-in).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MyRoutes {
    /** Points a user earns: a tip, a comment, a praise given, a praise received on a tip or a comment. */
    static final int TIP_POINTS = 10;
    static final int COMMENT_POINTS = 5;
    static final int PRAISE_POINTS = 2;
    static final int PRAISED_POINTS = 1;
    /** The points at which Lv.1 … Lv.5 begin (the app has the badges lv1 … lv5). */
    static final int[] LEVELS = {0, 20, 50, 100, 200};

    static void register(Backend b) {
        Data d = b.data;

        // 我的空间
        b.get("v01/user/my/zone", call -> {
            JsonObject user = call.session.user;
            String userId = call.session.userId();
            int points = points(d, userId);
            int level = 1;
            while (level < LEVELS.length && points >= LEVELS[level]) {
                level++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userNick", Data.str(user, "nickname"));
            o.addProperty("faceIamge", Backend.url(Data.str(user, "avatar")));
            o.addProperty("points", String.valueOf(points));
            o.addProperty("lv", "Lv." + level);
            o.addProperty("miaoZhaoCount", String.valueOf(d.where("miaozhao", "userId", userId).size()));
            o.addProperty("praiseCount", String.valueOf(praisedTips(d, userId).size()));
            o.addProperty("commentCount", String.valueOf(d.where("discoveryComments", "userId", userId).size()));
            return Backend.v3(o);
        });

        b.get("v01/user/my/miaozhao", call ->
                DiscoveryRoutes.tipPage(d, call, DiscoveryRoutes.newest(d.where("miaozhao", "userId", call.session.userId()))));

        b.get("v01/user/my/praised", call -> DiscoveryRoutes.tipPage(d, call, praisedTips(d, call.session.userId())));

        // 我的评论：被评论的妙招（01）或一席话（02）作为引用
        b.get("v01/user/my/comment", call -> {
            JsonObject user = call.session.user;
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : DiscoveryRoutes.newest(d.where("discoveryComments", "userId", call.session.userId()))) {
                String targetId = Data.str(c, "targetId");
                JsonObject tip = d.find("miaozhao", "id", targetId);
                JsonObject o = new JsonObject();
                o.addProperty("id", targetId);
                o.addProperty("content", Data.str(c, "content"));
                o.addProperty("createdDate", Data.str(c, "createdDate"));
                o.addProperty("userNick", Data.str(user, "nickname"));
                o.addProperty("faceImg", Backend.url(Data.str(user, "avatar")));
                if (tip != null) {
                    boolean photos = tip.has("images") && tip.getAsJsonArray("images").size() > 0;
                    o.addProperty("type", DiscoveryRoutes.TIP);
                    o.addProperty("title", Data.str(tip, "content"));
                    o.addProperty("cover", Backend.url(photos ? tip.getAsJsonArray("images").get(0).getAsString()
                            : Data.str(d.find("knowledgePoints", "id", Data.str(tip, "knowId")), "cover")));
                } else {
                    JsonObject talk = d.find("yixihua", "id", targetId);
                    o.addProperty("type", "02");
                    o.addProperty("title", Data.str(talk, "title"));
                    o.addProperty("cover", Backend.url(Data.str(talk, "image")));
                }
                out.add(o);
            }
            return Backend.v3Page(out, call.intHeader("page", 0), call.intHeader("size", 20));
        });

        // 基本信息
        b.get("api_app_yx/v01/basic/personal", call -> {
            JsonObject user = call.session.user;
            JsonObject o = new JsonObject();
            o.addProperty("avatar", Backend.url(Data.str(user, "avatar")));
            o.addProperty("nickname", Data.str(user, "nickname"));
            o.addProperty("birthday", Data.str(user, "birthday"));
            o.addProperty("gender", Data.str(user, "gender"));
            return o;
        });

        b.post("api_app_yx/v01/basic/updateuseravatar", call -> {
            for (Backend.Part p : call.parts()) {
                if (p.filename != null && p.bytes.length > 0) {
                    call.session.user.addProperty("avatar", d.putFile(p.filename, p.contentType, p.bytes));
                    return Backend.ok("头像修改成功");
                }
            }
            return Backend.error(400, "请选择头像图片");
        });

        b.put("api_app_yx/v01/basic/updateuserbirthday/([^/]+)", call -> {
            String birthday = call.param(1);
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Backend.error(400, "生日格式不正确");
            }
            call.session.user.addProperty("birthday", birthday);
            return Backend.ok("生日修改成功");
        });

        b.put("api_app_yx/v01/basic/updatsex/([^/]+)", call -> {
            String gender = call.param(1);
            if (!gender.equals("男") && !gender.equals("女")) {
                return Backend.error(400, "性别只能是男或女");
            }
            call.session.user.addProperty("gender", gender);
            return Backend.ok("性别修改成功");
        });

        b.put("api_app_yx/v01/basic/updateusernick/([^/]+)", call -> {
            String nick = call.param(1).trim();
            if (nick.isEmpty()) {
                return Backend.error(400, "昵称不能为空");
            }
            call.session.user.addProperty("nickname", nick);
            return Backend.ok("昵称修改成功");
        });

        // 检查更新：版本号最大的一条
        b.get("api_app_yx/v01/hrbnewinterface/setings/version", call -> {
            JsonObject newest = null;
            for (JsonObject v : d.all("appVersions")) {
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Backend.error(404, "没有版本信息");
            }
            JsonObject o = new JsonObject();
            o.addProperty("versionCode", newest.get("versionCode").getAsInt());
            o.addProperty("versionName", Data.str(newest, "versionName"));
            o.addProperty("introduction", Data.str(newest, "introduction"));
            o.addProperty("downloadUrl", Backend.url(Data.str(newest, "file")));
            return o;
        });
    }

    /** The tips the user praised, the latest praise first. */
    static List<JsonObject> praisedTips(Data d, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : d.where("discoveryPraises", "userId", userId)) {
            JsonObject tip = DiscoveryRoutes.TIP.equals(Data.str(p, "type")) ? d.find("miaozhao", "id", Data.str(p, "targetId")) : null;
            if (tip != null) {
                out.add(tip);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** 10 a tip, 5 a comment, 2 a praise given, 1 a praise received on one's tips and comments. */
    static int points(Data d, String userId) {
        int points = 0;
        for (JsonObject m : d.where("miaozhao", "userId", userId)) {
            points += TIP_POINTS + PRAISED_POINTS * DiscoveryRoutes.praiseCount(d, Data.str(m, "id"));
        }
        for (JsonObject c : d.where("discoveryComments", "userId", userId)) {
            points += COMMENT_POINTS + PRAISED_POINTS * DiscoveryRoutes.praiseCount(d, Data.str(c, "id"));
        }
        return points + PRAISE_POINTS * d.where("discoveryPraises", "userId", userId).size();
    }
}
