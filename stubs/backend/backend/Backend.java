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
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public static final int PORT = 18089;
    static final Gson GSON = new Gson();
    private static Backend running;

    final Data data;
    private HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    /**
     * Starts the stand-in once per JVM with fresh seed data; later calls hand back the same one.
     * Each Robolectric sandbox (another SDK, graphics mode or shadow set) loads its own copy of this
     * class: the copy that starts last takes the port over from the one before it.
     */
    public static synchronized Backend start() {
        try {
            if (running == null) {
                running = new Backend(new Data(loadSeed()));
            }
            running.listen();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        return running;
    }

    /** Listens on the port, unless this copy already does; the JVM-wide owner is a system property. */
    private void listen() throws Exception {
        Properties props = System.getProperties();
        synchronized (props) {
            Object owner = props.get(Backend.class.getName());
            if (owner != null && owner == stopper) {
                return;
            }
            if (owner instanceof Runnable) {
                ((Runnable) owner).run();
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", this::handle);
            server.start();
            props.put(Backend.class.getName(), stopper);
        }
    }

    private final Runnable stopper = () -> server.stop(0);

    /** Puts the seed data back, so that each test starts from the same state. */
    public synchronized void reset() {
        try {
            data.load(loadSeed());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A list of the data as the stand-in holds it now, for tests to read what a job wrote. */
    public JsonArray list(String name) {
        return data.list(name);
    }

    static JsonObject loadSeed() throws Exception {
        File seed = new File(System.getProperty("user.dir"), "stubs/backend/seed.json");
        return new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private Backend(Data data) throws Exception {
        this.data = data;
        AccountRoutes.register(this);
        ContactRoutes.register(this);
        HomeRoutes.register(this);
        AssociationRoutes.register(this);
        MomentsRoutes.register(this);
        NoticeRoutes.register(this);
        AttendanceRoutes.register(this);
        DiscoveryRoutes.register(this);
        MyRoutes.register(this);
        CourseRoutes.register(this);
        HomeworkRoutes.register(this);
        HomeworkCheckRoutes.register(this);
        route("GET", "files/(.+)", true, call -> data.file(call.param(1)));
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

    /** A file answered as it is (uploads, images, audio, video, pages, downloads). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The app's error body of the api_app_yx/api_app_yw routes: {"code":..,"message":".."}. */
    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    /** The app's error body of the V3 routes (v01/..., v02/...): {"success":false,"msg":".."}. */
    static Reply v3Error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("event", String.valueOf(status));
        o.addProperty("msg", message);
        return new Reply(status, o);
    }

    /** The plain success answer of the api_app_yx/api_app_yw routes (ResultMessageEntity). */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        return o;
    }

    /** The V3 wrapper (ResultMessageApiV3Entity) around a payload. */
    static JsonObject v3(Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("event", "0");
        o.add("msg", msg instanceof JsonElement ? (JsonElement) msg : GSON.toJsonTree(msg));
        return o;
    }

    /** One page of a V3 list: pages are numbered from 0 (as every V3 list of the app asks), maxPage and maxCount tell the whole list. */
    static JsonObject v3Page(List<? extends JsonElement> items, int page, int size) {
        JsonObject o = v3(array(slice(items, page, size)));
        o.addProperty("maxPage", (items.size() + size - 1) / size);
        o.addProperty("maxCount", items.size());
        return o;
    }

    /** One page of a list of the other routes (ResultPageEntity): pages are numbered from 0. */
    static JsonObject page(List<? extends JsonElement> items, int page, int size) {
        JsonObject o = new JsonObject();
        o.add("content", array(slice(items, page, size)));
        o.addProperty("totalPages", (items.size() + size - 1) / size);
        o.addProperty("totalElements", items.size());
        o.addProperty("size", size);
        return o;
    }

    static <T> List<T> slice(List<T> items, int page, int size) {
        int from = Math.max(0, Math.min(items.size(), page * size));
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** The address of a path on this stand-in; data holds paths ("files/..."), answers hold addresses. */
    static String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path
                : "http://127.0.0.1:" + PORT + "/" + path;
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

        /** The parts of a multipart/form-data body, in order. */
        List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
            if (!b.find()) {
                return parts;
            }
            byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                part.name = name.find() ? name.group(1) : "";
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                part.filename = file.find() ? file.group(1) : null;
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                part.contentType = type.find() ? type.group(1) : "application/octet-stream";
                part.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                parts.add(part);
                at = next;
            }
            return parts;
        }
    }

    /** One part of a multipart body: a form field, or a file when it has a filename. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            return new JsonParser().parse(text()).getAsJsonObject();
        }
    }

    /** The "reqModel" part of a multipart send, as JSON (empty when it is missing). */
    static JsonObject reqModel(List<Part> parts) {
        for (Part p : parts) {
            if (p.name.equals("reqModel")) {
                return p.json();
            }
        }
        return new JsonObject();
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
                        answer = call.path.startsWith("api_app_") ? error(401, "登录已过期，请重新登录")
                                : v3Error(401, "登录已过期，请重新登录");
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
            String contentType = "application/json; charset=utf-8";
            byte[] out;
            if (answer instanceof Raw) {
                contentType = ((Raw) answer).contentType;
                out = ((Raw) answer).bytes;
            } else {
                out = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer))
                        .getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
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
