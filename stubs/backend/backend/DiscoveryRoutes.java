/*
 * Part of the backend stand-in (see Backend): the discovery routes (V3 wrapper) — the search over
 * knowledge points, tips and talks; knowledge points (list for a school and role type, details);
 * tips (妙招) of a point (newest, hottest), a tip's details, posting and editing a tip (multipart,
 * images kept as uploads), the report reasons and reports; comments on tips and talks and replies
 * to them; praises of tips and comments; talks (一席话: list, details with the audio file, comments)
 * and the talk feedback. Knowledge points and talks are published to schools and role types
 * (1 staff, 0 parents); who praised and who wrote what is kept by user id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class DiscoveryRoutes {
    /** Praise types of the app: 01 a tip, 02 a comment (of a tip or of a talk). */
    static final String TIP = "01";
    static final String COMMENT = "02";
    /** How many tips the "hottest" block of a knowledge point shows. */
    static final int HOT_BLOCK = 3;

    static void register(Backend b) {
        Data d = b.data;

        b.get("v01/faxian/search/(.*)", call -> {
            String keyword = call.param(1).trim();
            String roleType = roleType(call.session);
            JsonArray knowledge = new JsonArray();
            JsonArray miaozhao = new JsonArray();
            JsonArray yixihua = new JsonArray();
            if (!keyword.isEmpty()) {
                for (JsonObject k : d.all("knowledgePoints")) {
                    if (published(k, call.session.schoolId(), roleType) && matches(keyword, k, "title", "summary")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("knowId", Data.str(k, "id"));
                        o.addProperty("title", Data.str(k, "title"));
                        o.addProperty("description", Data.str(k, "summary"));
                        knowledge.add(o);
                    }
                }
                for (JsonObject m : newest(d.all("miaozhao"))) {
                    JsonObject k = d.find("knowledgePoints", "id", Data.str(m, "knowId"));
                    if (k != null && published(k, call.session.schoolId(), roleType) && matches(keyword, m, "content")) {
                        JsonObject user = d.find("users", "id", Data.str(m, "userId"));
                        JsonObject o = new JsonObject();
                        o.addProperty("id", Data.str(m, "id"));
                        o.addProperty("content", Data.str(m, "content"));
                        o.addProperty("createdDate", String.valueOf(millis(Data.str(m, "createdDate"))));
                        o.addProperty("faceImg", Backend.url(Data.str(user, "avatar")));
                        o.addProperty("userNick", Data.str(user, "nickname"));
                        miaozhao.add(o);
                    }
                }
                for (JsonObject y : d.all("yixihua")) {
                    if (published(y, call.session.schoolId(), roleType) && matches(keyword, y, "title", "summary")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("yixihuaId", Data.str(y, "id"));
                        o.addProperty("title", Data.str(y, "title"));
                        o.addProperty("description", Data.str(y, "summary"));
                        yixihua.add(o);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("knowledge", knowledge);
            o.add("miaozhao", miaozhao);
            o.add("yixihua", yixihua);
            return Backend.v3(o);
        });

        // 知识点
        b.get("v01/yx/knowledge/list/([^/]+)/([^/]+)", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : newestPublished(d.all("knowledgePoints"))) {
                if (published(k, call.param(1), call.param(2))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("knowId", Data.str(k, "id"));
                    o.addProperty("title", Data.str(k, "title"));
                    o.addProperty("description", Data.str(k, "summary"));
                    o.addProperty("image", Backend.url(Data.str(k, "cover")));
                    o.addProperty("publishDate", Data.str(k, "publishDate").substring(0, 10));
                    out.add(o);
                }
            }
            return Backend.v3Page(out, call.intHeader("page", 0), call.intHeader("size", 20));
        });

        b.get("v01/yx/knowledge/([^/]+)/details", call -> {
            JsonObject k = d.find("knowledgePoints", "id", call.param(1));
            if (k == null) {
                return Backend.v3Error(404, "知识点不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", Data.str(k, "title"));
            o.addProperty("description", Data.str(k, "html"));
            o.addProperty("cover", Backend.url(Data.str(k, "cover")));
            o.addProperty("source", Data.str(k, "source"));
            o.addProperty("publishDate", millis(Data.str(k, "publishDate")));
            o.addProperty("h5Url", Backend.url("files/knowledge.html") + "?id=" + Data.str(k, "id"));
            return Backend.v3(o);
        });

        // 妙招：一个知识点的最热几条、全部最热、全部最新
        b.get("v01/yx/miaozhao/hot/newest/([^/]+)", call -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject m : Backend.slice(hottest(d, d.where("miaozhao", "knowId", call.param(1))), 0, HOT_BLOCK)) {
                out.add(tip(d, m, call.session));
            }
            return Backend.v3(Backend.array(out));
        });

        b.get("v01/yx/miaozhao/hot/all/([^/]+)", call ->
                tipPage(d, call, hottest(d, d.where("miaozhao", "knowId", call.param(1)))));

        b.get("v01/yx/miaozhao/all/([^/]+)", call ->
                tipPage(d, call, newest(d.where("miaozhao", "knowId", call.param(1)))));

        b.get("v01/miaozhao/report", call -> Backend.v3(d.list("reportReasons")));

        b.post("v01/miaozhao/report", call -> {
            JsonObject req = call.json();
            JsonObject m = d.find("miaozhao", "id", Data.str(req, "commentId"));
            if (m == null) {
                return Backend.v3Error(404, "妙招不存在");
            }
            JsonArray reasons = req.has("reportId") ? req.getAsJsonArray("reportId") : new JsonArray();
            if (reasons.size() == 0) {
                return Backend.v3Error(400, "请选择举报类型");
            }
            for (JsonElement r : reasons) {
                if (d.find("reportReasons", "reportId", r.getAsString()) == null) {
                    return Backend.v3Error(400, "举报类型不存在");
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", d.newId());
            report.addProperty("miaozhaoId", Data.str(m, "id"));
            report.addProperty("userId", call.session.userId());
            report.add("reportIds", reasons);
            d.list("miaozhaoReports").add(report);
            return Backend.v3("举报成功，我们会尽快处理");
        });

        b.get("v01/miaozhao/([^/]+)/details", call -> {
            JsonObject m = d.find("miaozhao", "id", call.param(1));
            if (m == null) {
                return Backend.v3Error(404, "妙招不存在");
            }
            JsonObject row = tip(d, m, call.session);
            JsonObject user = d.find("users", "id", Data.str(m, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("content", Data.str(m, "content"));
            o.addProperty("createdDate", Data.str(m, "createdDate"));
            o.addProperty("faceImg", row.get("faceImg").getAsString());
            o.addProperty("h5url", row.get("url").getAsString());
            o.add("imgList", row.get("imgUrl"));
            o.addProperty("isPraise", row.get("isPraise").getAsInt());
            o.addProperty("knowId", Data.str(m, "knowId"));
            o.addProperty("praiseCount", row.get("praiseCount").getAsInt());
            o.addProperty("title", row.get("title").getAsString());
            o.addProperty("userNick", Data.str(user, "nickname"));
            o.addProperty("username", Data.str(user, "username"));
            return Backend.v3(o);
        });

        // 发布、编辑妙招（multipart：miaozhaoReqModel + 图片）
        b.post("v01/miaozhao", call -> {
            JsonObject req = new JsonObject();
            List<String> images = new ArrayList<>();
            readTipParts(d, call, req, images);
            JsonObject k = d.find("knowledgePoints", "id", Data.str(req, "knowledgeId"));
            if (k == null) {
                return Backend.v3Error(404, "知识点不存在");
            }
            if (Data.str(req, "content").trim().isEmpty()) {
                return Backend.v3Error(400, "妙招内容不能为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", d.newId());
            m.addProperty("knowId", Data.str(k, "id"));
            m.addProperty("userId", call.session.userId());
            m.addProperty("content", Data.str(req, "content"));
            m.add("images", Backend.GSON.toJsonTree(images));
            m.addProperty("createdDate", format(new Date()));
            for (String field : new String[]{"province", "city", "district"}) {
                m.addProperty(field, Data.str(req, field));
            }
            d.list("miaozhao").add(m);
            return Backend.v3("发布成功");
        });

        b.post("v01/miaozhao/update", call -> {
            JsonObject req = new JsonObject();
            List<String> images = new ArrayList<>();
            readTipParts(d, call, req, images);
            JsonObject m = d.find("miaozhao", "id", Data.str(req, "miaozhaoId"));
            if (m == null) {
                return Backend.v3Error(404, "妙招不存在");
            }
            if (!Data.str(m, "userId").equals(call.session.userId())) {
                return Backend.v3Error(403, "只能编辑自己的妙招");
            }
            if (Data.str(req, "content").trim().isEmpty()) {
                return Backend.v3Error(400, "妙招内容不能为空");
            }
            m.addProperty("content", Data.str(req, "content"));
            if (!images.isEmpty()) {
                m.add("images", Backend.GSON.toJsonTree(images));
            }
            for (String field : new String[]{"province", "city", "district"}) {
                m.addProperty(field, Data.str(req, field));
            }
            return Backend.v3("修改成功");
        });

        // 评论：妙招和一席话的评论、回复
        b.get("v01/miaozhao/([^/]+)/comment", call -> commentPage(d, call));
        b.get("v02/yixihua/details/([^/]+)/comment", call -> commentPage(d, call));
        b.post("v01/miaozhao/([^/]+)/comment", call -> addComment(d, call, "miaozhao"));
        b.post("v02/yixihua/([^/]+)/comment", call -> addComment(d, call, "yixihua"));

        // 赞：妙招（01）和评论（02）；取消时只有 id
        b.post("v01/comment/([^/]+)/([^/]+)/praise", call -> {
            String id = call.param(1);
            String type = call.param(2);
            boolean found = TIP.equals(type) ? d.find("miaozhao", "id", id) != null
                    : COMMENT.equals(type) && d.find("discoveryComments", "id", id) != null;
            if (!found) {
                return Backend.v3Error(404, "点赞的内容不存在");
            }
            if (praised(d, id, call.session.userId())) {
                return Backend.v3Error(400, "您已经赞过了");
            }
            JsonObject p = new JsonObject();
            p.addProperty("userId", call.session.userId());
            p.addProperty("targetId", id);
            p.addProperty("type", type);
            d.list("discoveryPraises").add(p);
            return Backend.v3("点赞成功");
        });

        b.delete("v01/comment/([^/]+)/praise", call -> {
            for (Iterator<JsonElement> it = d.list("discoveryPraises").iterator(); it.hasNext(); ) {
                JsonObject p = it.next().getAsJsonObject();
                if (Data.str(p, "targetId").equals(call.param(1)) && Data.str(p, "userId").equals(call.session.userId())) {
                    it.remove();
                    return Backend.v3("已取消赞");
                }
            }
            return Backend.v3Error(400, "您还没有赞过");
        });

        // 一席话
        b.get("v02/yixihua/list/([^/]+)/([^/]+)", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject y : newestPublished(d.all("yixihua"))) {
                if (published(y, call.param(1), call.param(2))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("yixihuaId", Data.str(y, "id"));
                    o.addProperty("title", Data.str(y, "title"));
                    o.addProperty("intro", Data.str(y, "summary"));
                    o.addProperty("image", Backend.url(Data.str(y, "image")));
                    o.addProperty("publishDate", millis(Data.str(y, "publishDate")));
                    out.add(o);
                }
            }
            return Backend.v3Page(out, call.intHeader("page", 0), call.intHeader("size", 20));
        });

        b.get("v02/yixihua/details/([^/]+)", call -> {
            JsonObject y = d.find("yixihua", "id", call.param(1));
            if (y == null) {
                return Backend.v3Error(404, "一席话不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", Data.str(y, "title"));
            o.addProperty("intro", Data.str(y, "intro"));
            o.addProperty("cover", Backend.url(Data.str(y, "cover")));
            o.addProperty("audiourl", Backend.url(Data.str(y, "audio")));
            o.addProperty("duration", Data.str(y, "duration"));
            o.addProperty("source", Data.str(y, "source"));
            o.addProperty("publishDate", millis(Data.str(y, "publishDate")));
            o.addProperty("url", Backend.url("files/yixihua.html") + "?id=" + Data.str(y, "id"));
            return Backend.v3(o);
        });

        b.post("v02/yixihua/feedback/listen", call -> {
            JsonObject req = call.json();
            if (Data.str(req, "content").trim().isEmpty()) {
                return Backend.v3Error(400, "请输入内容");
            }
            return feedback(d, call, "listen", req);
        });

        b.post("v02/yixihua/feedback/send", call -> {
            JsonObject req = call.json();
            for (String field : new String[]{"usernick", "mobile", "content"}) {
                if (Data.str(req, field).trim().isEmpty()) {
                    return Backend.v3Error(400, "请将信息填写完整");
                }
            }
            return feedback(d, call, "send", req);
        });
    }

    /** 1 for staff (teacher, school or education admin), 0 for parents, as the app sends it. */
    static String roleType(Data.Session s) {
        return ContactRoutes.PARENTS.equals(s.roleId()) ? "0" : "1";
    }

    static boolean published(JsonObject item, String schoolId, String roleType) {
        return HomeRoutes.contains(item.getAsJsonArray("schools"), schoolId)
                && HomeRoutes.contains(item.getAsJsonArray("roleTypes"), roleType);
    }

    static boolean matches(String keyword, JsonObject o, String... fields) {
        for (String f : fields) {
            if (Data.str(o, f).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** A tip as the lists show it (HotRespModel), for the caller (isPraise). */
    static JsonObject tip(Data d, JsonObject m, Data.Session caller) {
        JsonObject user = d.find("users", "id", Data.str(m, "userId"));
        JsonObject k = d.find("knowledgePoints", "id", Data.str(m, "knowId"));
        JsonArray images = new JsonArray();
        if (m.has("images")) {
            for (JsonElement e : m.getAsJsonArray("images")) {
                images.add(Backend.url(e.getAsString()));
            }
        }
        String id = Data.str(m, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("knowId", Data.str(m, "knowId"));
        o.addProperty("title", Data.str(k, "title"));
        o.addProperty("content", Data.str(m, "content"));
        o.addProperty("createdDate", Data.str(m, "createdDate"));
        o.addProperty("userNick", Data.str(user, "nickname"));
        o.addProperty("faceImg", Backend.url(Data.str(user, "avatar")));
        o.add("imgUrl", images);
        o.addProperty("praiseCount", praiseCount(d, id));
        o.addProperty("isPraise", praised(d, id, caller.userId()) ? 1 : 0);
        o.addProperty("commentCount", String.valueOf(d.where("discoveryComments", "targetId", id).size()));
        o.addProperty("url", Backend.url("files/miaozhao.html") + "?id=" + id);
        return o;
    }

    static Object tipPage(Data d, Backend.Call call, List<JsonObject> tips) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : tips) {
            out.add(tip(d, m, call.session));
        }
        return Backend.v3Page(out, call.intHeader("page", 0), call.intHeader("size", 20));
    }

    /** The tip's fields from the "miaozhaoReqModel" part, its images kept as uploads. */
    static void readTipParts(Data d, Backend.Call call, JsonObject req, List<String> images) {
        for (Backend.Part p : call.parts()) {
            if (p.filename != null) {
                images.add(d.putFile(p.filename, p.contentType, p.bytes));
            } else if ("miaozhaoReqModel".equals(p.name)) {
                for (java.util.Map.Entry<String, JsonElement> e : p.json().entrySet()) {
                    req.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** Comments of a tip or a talk, newest first, for the caller (isPraise); a reply quotes "nick:content". */
    static Object commentPage(Data d, Backend.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(d.where("discoveryComments", "targetId", call.param(1)))) {
            JsonObject user = d.find("users", "id", Data.str(c, "userId"));
            JsonObject cited = d.find("discoveryComments", "id", Data.str(c, "citeId"));
            String id = Data.str(c, "id");
            JsonObject o = new JsonObject();
            o.addProperty("commentId", id);
            o.addProperty("content", Data.str(c, "content"));
            o.addProperty("createDate", Data.str(c, "createdDate"));
            o.addProperty("usernick", Data.str(user, "nickname"));
            o.addProperty("avatar", Backend.url(Data.str(user, "avatar")));
            o.addProperty("countPraise", praiseCount(d, id));
            o.addProperty("isPraise", praised(d, id, call.session.userId()) ? 1 : 0);
            o.addProperty("citeContent", cited == null ? ""
                    : Data.str(d.find("users", "id", Data.str(cited, "userId")), "nickname") + ":" + Data.str(cited, "content"));
            out.add(o);
        }
        return Backend.v3Page(out, call.intHeader("page", 0), call.intHeader("size", 20));
    }

    static Object addComment(Data d, Backend.Call call, String list) {
        String targetId = call.param(1);
        if (d.find(list, "id", targetId) == null) {
            return Backend.v3Error(404, "评论的内容不存在");
        }
        JsonObject req = call.json();
        if (Data.str(req, "content").trim().isEmpty()) {
            return Backend.v3Error(400, "评论内容不能为空");
        }
        String citeId = Data.str(req, "commentId");
        JsonObject cited = d.find("discoveryComments", "id", citeId);
        if (!citeId.isEmpty() && (cited == null || !Data.str(cited, "targetId").equals(targetId))) {
            return Backend.v3Error(404, "回复的评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", d.newId());
        c.addProperty("targetId", targetId);
        c.addProperty("userId", call.session.userId());
        c.addProperty("content", Data.str(req, "content").trim());
        c.addProperty("citeId", citeId);
        c.addProperty("createdDate", format(new Date()));
        d.list("discoveryComments").add(c);
        return Backend.v3("评论成功");
    }

    static Object feedback(Data d, Backend.Call call, String kind, JsonObject req) {
        JsonObject f = new JsonObject();
        f.addProperty("id", d.newId());
        f.addProperty("kind", kind);
        f.addProperty("userId", call.session.userId());
        for (String field : new String[]{"usernick", "mobile", "content"}) {
            f.addProperty(field, Data.str(req, field).trim());
        }
        d.list("yixihuaFeedback").add(f);
        return Backend.v3("提交成功，感谢您的反馈");
    }

    static int praiseCount(Data d, String targetId) {
        return d.where("discoveryPraises", "targetId", targetId).size();
    }

    static boolean praised(Data d, String targetId, String userId) {
        for (JsonObject p : d.where("discoveryPraises", "targetId", targetId)) {
            if (Data.str(p, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Most praised first, then newest. */
    static List<JsonObject> hottest(Data d, List<JsonObject> tips) {
        List<JsonObject> out = newest(tips);
        out.sort(Comparator.comparingInt((JsonObject m) -> praiseCount(d, Data.str(m, "id"))).reversed());
        return out;
    }

    /** Newest first by createdDate ("yyyy-MM-dd HH:mm" sorts as text). */
    static List<JsonObject> newest(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> Data.str(o, "createdDate")).reversed());
        return out;
    }

    static List<JsonObject> newestPublished(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> Data.str(o, "publishDate")).reversed());
        return out;
    }

    /** Dates are kept as "yyyy-MM-dd HH:mm" in local time; some models read epoch milliseconds. */
    static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    static long millis(String date) throws ParseException {
        return dateFormat().parse(date).getTime();
    }

    static String format(Date date) {
        return dateFormat().format(date);
    }
}
