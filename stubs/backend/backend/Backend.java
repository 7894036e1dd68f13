/*
 * Stand-in of the app's backend, not the real server: the real one can't be had here. A small HTTP
 * server on 127.0.0.1 (the port of the app's base_url setting) that answers the YxApi routes the
 * jobs call, from data held in memory and loaded at start from stubs/backend/seed.json. Every answer
 * is computed from that data and the request; writes change the data. Started in-process by the
 * tests and by the start command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public static final int PORT = 18089;
    static final Gson GSON = new Gson();
    private static Backend running;

    final Data data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the stand-in once per JVM with fresh seed data; later calls hand back the same one. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(new Data(loadSeed()));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    /** Puts the seed data back, so that each test starts from the same state. */
    public synchronized void reset() {
        try {
            data.load(loadSeed());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject loadSeed() throws Exception {
        File seed = new File(System.getProperty("user.dir"), "stubs/backend/seed.json");
        return new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private Backend(Data data) throws Exception {
        this.data = data;
        AccountRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A route: method and path pattern (groups are the path parameters); open routes need no token. */
    void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), open, handler));
    }

    void get(String path, Handler h) {
        route("GET", path, false, h);
    }

    void post(String path, Handler h) {
        route("POST", path, false, h);
    }

    void put(String path, Handler h) {
        route("PUT", path, false, h);
    }

    void delete(String path, Handler h) {
        route("DELETE", path, false, h);
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    /** An answer with an HTTP status other than 200; body is turned into JSON. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** The app's error body of the api_app_yx/api_app_yw routes: {"code":..,"message":".."}. */
    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    /** One request, with the caller found by its token. */
    static final class Call {
        String method;
        String path;
        Matcher params;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        Data.Session session;

        String param(int i) {
            return params.group(i);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        int intHeader(String name, int fallback) {
            String v = header(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8);
            return s.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Call call = new Call();
            call.method = ex.getRequestMethod();
            call.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/", "");
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        call.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"),
                                URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            call.body = readAll(ex.getRequestBody());
            Object answer = null;
            boolean found = false;
            synchronized (this) {
                for (Route r : routes) {
                    Matcher m = r.path.matcher(call.path);
                    if (!r.method.equals(call.method) || !m.matches()) {
                        continue;
                    }
                    found = true;
                    call.params = m;
                    call.session = data.session(call.header("Authorization"));
                    if (!r.open && call.session == null) {
                        answer = error(401, "登录已过期，请重新登录");
                    } else {
                        answer = r.handler.handle(call);
                    }
                    break;
                }
            }
            if (!found) {
                answer = error(404, "no such route: " + call.method + " " + call.path);
            }
            int status = 200;
            if (answer instanceof Reply) {
                status = ((Reply) answer).status;
                answer = ((Reply) answer).body;
            }
            byte[] out = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] out = error(500, String.valueOf(e)).body.toString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
