/*
 * Part of the backend stand-in (see Backend): the data it holds in memory, loaded from
 * stubs/backend/seed.json, with the look-ups the routes share and the sessions behind the tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Data {
    JsonObject seed;
    /** token -> session; one token for the login and one per identity (school and role). */
    final Map<String, Session> sessions = new HashMap<>();
    /** username -> times of wrong passwords (for the lock after five within an hour). */
    final Map<String, List<Long>> failures = new HashMap<>();
    /** uploaded files by name, served under files/ next to the seed's files in stubs/backend/files. */
    final Map<String, Backend.Raw> files = new HashMap<>();
    private int nextId;

    static final class Session {
        final JsonObject user;
        /** The identity the token stands for; the login token stands for the user's first one. */
        final JsonObject identity;

        Session(JsonObject user, JsonObject identity) {
            this.user = user;
            this.identity = identity;
        }

        String userId() {
            return user.get("id").getAsString();
        }

        String schoolId() {
            return identity == null ? "" : identity.get("schoolId").getAsString();
        }

        String roleId() {
            return identity == null ? "" : identity.get("roleId").getAsString();
        }
    }

    Data(JsonObject seed) {
        load(seed);
    }

    void load(JsonObject seed) {
        this.seed = seed;
        sessions.clear();
        failures.clear();
        files.clear();
        nextId = 0;
    }

    /** A new id for a stored row, unique while the stand-in runs ("n1", "n2", ...). */
    String newId() {
        return "n" + (++nextId);
    }

    /** Keeps an uploaded file and gives back its path on the stand-in. */
    String putFile(String filename, String contentType, byte[] bytes) {
        String name = newId() + "-" + (filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, new Backend.Raw(contentType, bytes));
        return "files/" + name;
    }

    /** An uploaded file, or one of the seed's files, or 404. */
    Object file(String name) throws java.io.IOException {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        java.io.File f = new java.io.File(System.getProperty("user.dir"), "stubs/backend/files/" + name);
        if (name.contains("..") || !f.isFile()) {
            return Backend.error(404, "no such file: " + name);
        }
        String type = java.net.URLConnection.guessContentTypeFromName(f.getName());
        return new Backend.Raw(type == null ? "application/octet-stream" : type, java.nio.file.Files.readAllBytes(f.toPath()));
    }

    JsonArray list(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The row of the named list whose field equals value, or null. */
    JsonObject find(String name, String field, String value) {
        for (JsonObject o : all(name)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    String newToken(JsonObject user, JsonObject identity) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user, identity));
        return token;
    }

    /** The session of an Authorization header ("Bearer <token>"), or null. */
    Session session(String authorization) {
        if (authorization == null) {
            return null;
        }
        return sessions.get(authorization.replaceFirst("^Bearer\\s+", "").trim());
    }

    List<JsonObject> identities(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        if (user.has("identities")) {
            for (JsonElement e : user.getAsJsonArray("identities")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
