/*
 * Part of the backend stand-in (see Backend): the routes of the home screen — the banner ads of
 * the caller's school (v01/yx/appad), and the school's feature switches that MainFragment asks
 * before it opens a module: the morning check (basic/authority/{func_id}) and the admin's
 * modules (basic/specia/{modelName}).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeRoutes {

    static void register(Backend b) {
        Data d = b.data;

        b.get("v01/yx/appad", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject ad : d.all("banners")) {
                if (contains(ad.getAsJsonArray("schools"), call.session.schoolId())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("img", Backend.url(Data.str(ad, "img")));
                    o.addProperty("url", Backend.url(Data.str(ad, "url")));
                    out.add(o);
                }
            }
            return Backend.v3(out);
        });

        b.get("api_app_yx/v01/basic/authority/(.+)", call -> {
            boolean on = hasFeature(d, call.session.schoolId(), call.param(1));
            JsonObject o = new JsonObject();
            o.addProperty("isTrue", on);
            o.addProperty("message", on ? "" : "贵校暂未开通此功能");
            return o;
        });

        b.get("api_app_yx/v01/basic/specia/(.+)", call -> {
            boolean on = hasFeature(d, call.session.schoolId(), call.param(1));
            JsonObject o = new JsonObject();
            o.addProperty("auth", on);
            o.addProperty("message", on ? "" : "暂无" + call.param(1) + "权限");
            return o;
        });
    }

    /** The school's "features" list names the functions it has switched on. */
    static boolean hasFeature(Data d, String schoolId, String feature) {
        JsonObject school = d.find("schools", "id", schoolId);
        return school != null && school.has("features") && contains(school.getAsJsonArray("features"), feature);
    }

    static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement e : values) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
