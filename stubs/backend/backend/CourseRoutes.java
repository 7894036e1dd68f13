/*
 * Part of the backend stand-in (see Backend): the course routes (课程) — the filter rows and lists of
 * the synced (kecheng/sync/*), topic (kecheng/topic/*), famous-teacher (kecheng/cloud/*, by region
 * and catalogue) and school-based courses (kecheng/xiaoben/*), the keyword searches, a course's
 * details with its lessons, a lesson's video address, the user's rating, and sharing a course to
 * class moments (v555/kecheng/share, through MomentsRoutes.share). Lists filter, sort and page as
 * the app asks; "vip" tells the caller's licence (0 public, 1 licensed, 2 licensed and granted to
 * one of the caller's children).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CourseRoutes {

    static void register(Backend b) {
        Data d = b.data;

        // ---- 同步课程 ----
        b.post("api_app_yw/v01/kecheng/sync/phace/srh", call -> {
            JsonObject req = call.json();
            List<JsonObject> rows = ofType(d, 1);
            JsonObject o = new JsonObject();
            o.add("phaceIds", chips(rows, "stage", "stageId", "stageName"));
            rows = narrow(rows, "stageId", Data.str(req, "stageId"));
            o.add("subjects", chips(rows, "subject", "subjectId", "subjectName"));
            rows = narrow(rows, "subjectId", Data.str(req, "subjectId"));
            o.add("versios", chips(rows, "version", "versionId", "versioName"));
            rows = narrow(rows, "versionId", Data.str(req, "versionId"));
            o.add("grades", chips(rows, "grade", "gradeId", "gradeName"));
            return o;
        });

        b.post("api_app_yw/v01/kecheng/sync/version/srh", call -> {
            JsonObject req = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, 1)) {
                if (is(c, "stageId", req) && is(c, "subjectId", req) && is(c, "versionId", req) && is(c, "gradeId", req)
                        && named(c, Data.str(req, "name"))) {
                    rows.add(c);
                }
            }
            return page(d, call, sorted(rows, req), null);
        });

        // ---- 专题课程 ----
        b.post("api_app_yw/v01/kecheng/topic/srh", call -> {
            JsonObject req = call.json();
            List<JsonObject> rows = ofType(d, 2);
            JsonObject o = new JsonObject();
            o.add("topics", chips(rows, "topic", "topicId", "topicName"));
            rows = narrow(rows, "topicId", Data.str(req, "topicId"));
            o.add("subjects", chips(rows, "subject", "subjectId", "subjectName"));
            rows = narrow(rows, "subjectId", Data.str(req, "subjectId"));
            o.add("assortments", chips(rows, "assortment", "assortmentId", "assortmentName"));
            return o;
        });

        b.post("api_app_yw/v01/kecheng/topic/list/srh", call -> {
            JsonObject req = call.json();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, 2)) {
                if (same(c, "topicId", Data.str(req, "oneId")) && same(c, "subjectId", Data.str(req, "twoId"))
                        && same(c, "assortmentId", Data.str(req, "threeId")) && named(c, Data.str(req, "name"))) {
                    rows.add(c);
                }
            }
            return page(d, call, sorted(rows, req), null);
        });

        // ---- 名师课程：区域、五级目录、课程 ----
        b.post("api_app_yw/v02/kecheng/cloud/next/catalog/srhlist", call -> d.list("courseRegions"));

        b.post("api_app_yw/v02/kecheng/cloud/next/catalog/srh", call -> {
            JsonObject req = call.json();
            JsonArray ids = MomentsRoutes.ids(req, "ids");
            String region = Data.str(req, "typeid");
            JsonObject o = new JsonObject();
            List<JsonObject> level = new ArrayList<>();
            for (JsonObject ct : d.where("courseCatalogs", "level", "1")) {
                if (region.isEmpty() || Data.str(ct, "regionId").equals(region)) {
                    level.add(ct);
                }
            }
            for (int i = 1; i <= 5 && !level.isEmpty(); i++) {
                JsonArray out = new JsonArray();
                for (JsonObject ct : level) {
                    JsonObject chip = new JsonObject();
                    chip.addProperty("id", Data.str(ct, "id"));
                    chip.addProperty("name", Data.str(ct, "name"));
                    chip.addProperty("level", i);
                    out.add(chip);
                }
                o.add("resModels" + i, out);
                // 下一级只在这一级选定时给出（ids[i] 是第 i 级选中的目录，"null" 为未选）
                String chosen = ids.size() > i && !ids.get(i).isJsonNull() ? ids.get(i).getAsString() : "null";
                level = d.where("courseCatalogs", "parentId", chosen);
            }
            return o;
        });

        b.post("api_app_yw/v01/kecheng/cloud/lesson/srhlist", call -> {
            JsonObject req = call.json();
            String id = Data.str(req, "id");
            List<String> catalogs = new ArrayList<>();
            for (JsonElement e : MomentsRoutes.ids(req, "catalogs")) {
                catalogs.add(e.getAsString());
            }
            boolean jing = "1".equals(Data.str(req, "isJing"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, 4)) {
                List<String> path = new ArrayList<>();
                for (JsonElement e : c.getAsJsonArray("catalogs")) {
                    path.add(e.getAsString());
                }
                boolean inCatalog = id.isEmpty() || "all".equals(id) ? containsAny(path, catalogs) : path.contains(id);
                if (inCatalog && (!jing || Data.str(c, "isJing").equals("1")) && named(c, Data.str(req, "keyword"))) {
                    rows.add(c);
                }
            }
            String condition = Data.str(req, "condition");
            rows.sort(order("ep".equals(condition) ? "ep" : "clickPv".equals(condition) ? "pv" : "date"));
            return page(d, call, rows, null);
        });

        b.post("api_app_yw/v01/home/kecheng/cloudv2/lesson/srh/(.*)", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, 4)) {
                if (named(c, call.param(1).trim())) {
                    rows.add(c);
                }
            }
            return page(d, call, rows, null);
        });

        // ---- 关键字搜索（同步 1、专题 2、校本 3）----
        b.get("api_app_yw/v01/kecheng/containing/srh/([^/]*)/([^/]+)", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, Integer.parseInt(call.param(2)))) {
                if (named(c, call.param(1).trim()) && atSchool(c, call.session)) {
                    rows.add(c);
                }
            }
            return page(d, call, rows, null);
        });

        // ---- 校本课程 ----
        b.post("api_app_yw/v01/kecheng/xiaoben/srh", call -> {
            String dalei = Data.str(call.json(), "daleiId");
            JsonArray daLeis = new JsonArray();
            JsonArray xiaoLeis = new JsonArray();
            for (JsonObject cat : d.where("courseCategories", "schoolId", call.session.schoolId())) {
                if (cat.has("daleiName")) {
                    daLeis.add(cat);
                    if (dalei.isEmpty()) {
                        dalei = Data.str(cat, "daleiId");
                    }
                }
            }
            for (JsonObject cat : d.where("courseCategories", "schoolId", call.session.schoolId())) {
                if (cat.has("xiaoleiName") && Data.str(cat, "daleiId").equals(dalei)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("xiaoleiId", Data.str(cat, "xiaoleiId"));
                    x.addProperty("xiaoleiName", Data.str(cat, "xiaoleiName"));
                    x.addProperty("schoolId", Data.str(cat, "schoolId"));
                    xiaoLeis.add(x);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.add("daLeis", daLeis);
            o.add("xiaoLeis", xiaoLeis);
            return o;
        });

        b.post("api_app_yw/v01/kecheng/xiaoben/list/srh", call -> {
            JsonObject req = call.json();
            List<String> students = new ArrayList<>();
            for (JsonElement e : MomentsRoutes.ids(req, "studentList")) {
                students.add(e.getAsString());
            }
            String status = Data.str(req, "status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofType(d, 3)) {
                if (atSchool(c, call.session) && same(c, "daleiId", Data.str(req, "oneId"))
                        && same(c, "xiaoleiId", Data.str(req, "twoId")) && named(c, Data.str(req, "name"))
                        && (status.isEmpty() || Data.str(c, "status").equals(status))
                        && (!"1".equals(Data.str(req, "statusMe")) || granted(c, students))) {
                    rows.add(c);
                }
            }
            return page(d, call, sorted(rows, req), students);
        });

        // ---- 课程详情、视频地址、评分 ----
        b.post("api_app_yw/v01/kecheng/particular/srh", call -> {
            JsonObject c = d.find("courses", "id", Data.str(call.json(), "lessonId"));
            if (c == null) {
                return Backend.error(422, "课程不存在或已下架");
            }
            c.addProperty("vv", c.get("vv").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("name", Data.str(c, "name"));
            o.addProperty("cover", Backend.url(Data.str(c, "cover")));
            o.addProperty("author", Data.str(c, "author"));
            o.addProperty("summary", Data.str(c, "summary"));
            o.addProperty("assorTment", category(d, c));
            o.addProperty("count", lessons(c).size());
            o.addProperty("duration", duration(c));
            o.addProperty("ep", ep(c));
            o.addProperty("epTime", c.getAsJsonArray("ratings").size());
            o.addProperty("vv", c.get("vv").getAsInt());
            o.addProperty("kechengVip", Data.str(c, "vips").equals("1"));
            JsonArray chapters = new JsonArray();
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("ChapterTitle", Data.str(ch.getAsJsonObject(), "title"));
                chapter.addProperty("ChapterIntro", "");
                JsonArray items = new JsonArray();
                for (JsonElement it : ch.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = it.getAsJsonObject();
                    JsonObject i = new JsonObject();
                    i.addProperty("lessonItem", Data.str(item, "id"));
                    i.addProperty("lessonItemTitle", Data.str(item, "title"));
                    i.addProperty("lessonItemIntro", "");
                    i.addProperty("OrderNum", lessons(c).indexOf(item) + 1);
                    i.addProperty("tvDuration", clock(item.get("seconds").getAsInt()));
                    items.add(i);
                }
                chapter.add("lessonItemList", items);
                chapters.add(chapter);
            }
            o.add("chapterList", chapters);
            return o;
        });

        b.post("api_app_yw/v01/kecheng/watch/lesson/video/srh", call -> {
            JsonObject req = call.json();
            JsonObject c = d.find("courses", "id", Data.str(req, "lessonId"));
            if (c == null || lessons(c).isEmpty()) {
                return Backend.error(422, "课程不存在或已下架");
            }
            JsonObject lesson = lessons(c).get(0);
            for (JsonObject item : lessons(c)) {
                if (Data.str(item, "id").equals(Data.str(req, "lessonItemId"))) {
                    lesson = item;
                }
            }
            // 看过的课时记为观看记录，列表里再点这门课直接进播放页
            JsonObject seen = null;
            for (JsonObject h : d.where("courseHistory", "userId", call.session.userId())) {
                if (Data.str(h, "lessonId").equals(Data.str(c, "id"))) {
                    seen = h;
                }
            }
            if (seen == null) {
                seen = new JsonObject();
                seen.addProperty("userId", call.session.userId());
                seen.addProperty("lessonId", Data.str(c, "id"));
                d.list("courseHistory").add(seen);
            }
            seen.addProperty("lessonItemId", Data.str(lesson, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("playUrl", Backend.url(Data.str(lesson, "video")));
            return o;
        });

        b.get("api_app_yw/v01/kecheng/user/score/crt/([^/]+)", call -> {
            JsonObject c = d.find("courses", "id", call.param(1));
            if (c == null) {
                return Backend.error(422, "课程不存在或已下架");
            }
            JsonObject o = new JsonObject();
            JsonObject mine = rating(c, call.session.userId());
            o.addProperty("score", mine == null ? 0 : mine.get("score").getAsInt());
            o.addProperty("epTimes", c.getAsJsonArray("ratings").size());
            return o;
        });

        b.post("api_app_yw/v01/kecheng/user/score/crt", call -> {
            JsonObject req = call.json();
            JsonObject c = d.find("courses", "id", Data.str(req, "lessonsId"));
            int score = req.has("score") ? req.get("score").getAsInt() : 0;
            if (c == null) {
                return Backend.error(422, "课程不存在或已下架");
            }
            if (score < 1 || score > 5) {
                return Backend.error(422, "请选择1到5颗星");
            }
            if (vip(d, c, call.session, null) == 1 && "ROLE_PARENTS".equals(call.session.roleId())) {
                return Backend.error(422, "本课程为授权课程，请联系学校管理员授权");
            }
            if (rating(c, call.session.userId()) != null) {
                return Backend.error(422, "您已评价过该课程");
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", call.session.userId());
            r.addProperty("score", score);
            c.getAsJsonArray("ratings").add(r);
            return Backend.ok("评价成功");
        });

        // ---- 分享到班级圈 ----
        b.post("api_app_yw/v555/kecheng/share", call -> {
            JsonObject req = call.json();
            JsonObject c = d.find("courses", "id", Data.str(req, "id"));
            JsonArray classes = MomentsRoutes.ids(req, "classIList");
            if (c == null) {
                return Backend.error(422, "课程不存在或已下架");
            }
            if (classes.size() == 0) {
                return Backend.error(422, "请选择班级");
            }
            if ("ROLE_PARENTS".equals(call.session.roleId())) {
                return Backend.error(422, "家长不能分享课程");
            }
            List<String> allowed = new ArrayList<>();
            for (JsonObject cl : MomentsRoutes.allowedClasses(d, call.session)) {
                allowed.add(Data.str(cl, "id"));
            }
            for (JsonElement cl : classes) {
                if (!allowed.contains(Data.str(cl.getAsJsonObject(), "classId"))) {
                    return Backend.error(422, "没有该班级的发布权限");
                }
            }
            for (JsonElement cl : classes) {
                JsonObject m = MomentsRoutes.share(d, Data.str(cl.getAsJsonObject(), "classId"), call.session.userId(), 4,
                        Data.str(c, "id"), Data.str(c, "name"));
                m.addProperty("content", Data.str(req, "content"));
                m.addProperty("coverImage", Data.str(c, "cover"));
                m.addProperty("lessonType", Data.str(req, "sourceLessonType"));
                m.addProperty("kechengVIP", c.get("vips").getAsInt());
            }
            return Backend.ok("分享成功");
        });
    }

    static List<JsonObject> ofType(Data d, int type) {
        return d.where("courses", "type", String.valueOf(type));
    }

    /** The distinct values of one filter row (id and name), in the order the courses give them. */
    static JsonArray chips(List<JsonObject> rows, String key, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : rows) {
            String id = Data.str(c, key + "Id");
            if (!seen.contains(id)) {
                seen.add(id);
                JsonObject chip = new JsonObject();
                chip.addProperty(idKey, id);
                chip.addProperty(nameKey, Data.str(c, key + "Name"));
                out.add(chip);
            }
        }
        return out;
    }

    /** The rows under the chosen chip; with none chosen, under the first chip (the one shown selected). */
    static List<JsonObject> narrow(List<JsonObject> rows, String field, String id) {
        String chosen = id.isEmpty() && !rows.isEmpty() ? Data.str(rows.get(0), field) : id;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            if (Data.str(c, field).equals(chosen)) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean is(JsonObject c, String field, JsonObject req) {
        return same(c, field, Data.str(req, field));
    }

    static boolean same(JsonObject c, String field, String id) {
        return id.isEmpty() || Data.str(c, field).equals(id);
    }

    static boolean named(JsonObject c, String keyword) {
        return keyword.isEmpty() || Data.str(c, "name").contains(keyword);
    }

    static boolean atSchool(JsonObject c, Data.Session s) {
        return !c.has("schoolId") || Data.str(c, "schoolId").equals(s.schoolId());
    }

    static boolean containsAny(List<String> a, List<String> b) {
        for (String s : b) {
            if (a.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by the sort key the request marks with "1": lastModifiedDate, ep (score) or pv (clicks). */
    static List<JsonObject> sorted(List<JsonObject> rows, JsonObject req) {
        rows.sort(order("1".equals(Data.str(req, "ep")) ? "ep" : "1".equals(Data.str(req, "pv")) ? "pv" : "date"));
        return rows;
    }

    static Comparator<JsonObject> order(String key) {
        if ("ep".equals(key)) {
            return (x, y) -> Double.compare(ep(y), ep(x));
        }
        if ("pv".equals(key)) {
            return (x, y) -> y.get("vv").getAsInt() - x.get("vv").getAsInt();
        }
        return (x, y) -> Data.str(y, "date").compareTo(Data.str(x, "date"));
    }

    /** A page of course cards (XiaoBenListModel) for the caller. */
    static JsonObject page(Data d, Backend.Call call, List<JsonObject> rows, List<String> students) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("lessonId", Data.str(c, "id"));
            o.addProperty("name", Data.str(c, "name"));
            o.addProperty("cover", Backend.url(Data.str(c, "cover")));
            o.addProperty("count", lessons(c).size());
            o.addProperty("duration", duration(c));
            o.addProperty("ep", ep(c));
            o.addProperty("vv", c.get("vv").getAsInt());
            o.addProperty("isJing", c.has("isJing") ? c.get("isJing").getAsInt() : 0);
            int vip = vip(d, c, call.session, students);
            o.addProperty("vip", vip);
            o.addProperty("kechengVip", vip != 0);
            for (JsonObject h : d.where("courseHistory", "userId", call.session.userId())) {
                if (Data.str(h, "lessonId").equals(Data.str(c, "id"))) {
                    o.addProperty("historyStatus", true);
                    o.addProperty("historyId", Data.str(h, "lessonItemId"));
                }
            }
            items.add(o);
        }
        return Backend.page(items, call.intHeader("page", 0), call.intHeader("size", 10));
    }

    /** 0 public; 1 licensed; 2 licensed and granted to one of the students (a parent's children). */
    static int vip(Data d, JsonObject c, Data.Session s, List<String> students) {
        if (!Data.str(c, "vips").equals("1")) {
            return 0;
        }
        if (students == null) {
            students = new ArrayList<>();
            if ("ROLE_PARENTS".equals(s.roleId())) {
                for (JsonObject st : AccountRoutes.children(d, s.userId())) {
                    students.add(Data.str(st, "id"));
                }
            }
        }
        return granted(c, students) ? 2 : 1;
    }

    static boolean granted(JsonObject c, List<String> students) {
        if (c.has("students")) {
            for (JsonElement e : c.getAsJsonArray("students")) {
                if (students.contains(e.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<JsonObject> lessons(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            for (JsonElement it : ch.getAsJsonObject().getAsJsonArray("items")) {
                out.add(it.getAsJsonObject());
            }
        }
        return out;
    }

    static String duration(JsonObject c) {
        int seconds = 0;
        for (JsonObject item : lessons(c)) {
            seconds += item.get("seconds").getAsInt();
        }
        return clock(seconds);
    }

    static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The average of the users' stars, one decimal; 0 with no rating. */
    static double ep(JsonObject c) {
        JsonArray ratings = c.getAsJsonArray("ratings");
        double sum = 0;
        for (JsonElement r : ratings) {
            sum += r.getAsJsonObject().get("score").getAsInt();
        }
        return ratings.size() == 0 ? 0 : Math.round(sum * 10 / ratings.size()) / 10.0;
    }

    static JsonObject rating(JsonObject c, String userId) {
        for (JsonElement r : c.getAsJsonArray("ratings")) {
            if (Data.str(r.getAsJsonObject(), "userId").equals(userId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The course's place in its catalogue, e.g. "小学-数学-人教版-一年级". */
    static String category(Data d, JsonObject c) {
        List<String> names = new ArrayList<>();
        for (String key : new String[]{"stageName", "topicName", "subjectName", "versionName", "assortmentName", "gradeName"}) {
            if (c.has(key)) {
                names.add(Data.str(c, key));
            }
        }
        if (c.has("catalogs")) {
            for (JsonElement e : c.getAsJsonArray("catalogs")) {
                names.add(Data.str(d.find("courseCatalogs", "id", e.getAsString()), "name"));
            }
        }
        for (String key : new String[]{"daleiId", "xiaoleiId"}) {
            JsonObject cat = c.has(key) ? d.find("courseCategories", key, Data.str(c, key)) : null;
            if (cat != null) {
                names.add(Data.str(cat, key.replace("Id", "Name")));
            }
        }
        return String.join("-", names);
    }
}
