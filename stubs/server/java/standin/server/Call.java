package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API request as a handler sees it: the params (from the query string and from a JSON, form or
 * multipart body, all merged; body values win), the uploaded files of a multipart body, and the
 * current user (from the "token" header; null when absent or unknown).
 */
public class Call {
    /** A file part of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Store store;
    private final StandInServer server;
    private final Map<String, String> params;
    private final Map<String, Upload> files;
    private final Store.User user;
    private String msg = "success";

    private Call(String path, StandInServer server, Map<String, String> params, Map<String, Upload> files,
                 Store.User user) {
        this.path = path;
        this.server = server;
        this.store = server.store();
        this.params = params;
        this.files = files;
        this.user = user;
    }

    static Call read(HttpExchange exchange, String path, StandInServer server) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (lower.startsWith("multipart/")) {
                Multipart.parse(body, type, params, files);
            } else if (lower.contains("x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    parseJson(text, params);
                } else if (text.contains("=")) {
                    parseUrlEncoded(text, params);
                }
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        Store.User user;
        synchronized (server.store()) {
            user = server.store().userOfToken(token);
        }
        return new Call(path, server, params, files, user);
    }

    private static void parseJson(String text, Map<String, String> params) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAM, "请求体不是JSON");
        }
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the user ----

    /** The user of the request's token, or null. */
    public Store.User user() {
        return user;
    }

    /** The user of the request's token; without one the answer is "请先登录". */
    public Store.User requireUser() {
        if (user == null) {
            throw ApiError.notLoggedIn();
        }
        return user;
    }

    /** The envelope's msg of a successful answer (the app toasts it after some actions). */
    public String msg() {
        return msg;
    }

    public void msg(String msg) {
        this.msg = msg;
    }

    // ---- params ----

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    /** The param as text, or null when absent. */
    public String str(String name) {
        return params.get(name);
    }

    public String str(String name, String def) {
        return has(name) ? params.get(name) : def;
    }

    /** The param as text; absent or empty gives a "缺少参数" error. */
    public String requireStr(String name) {
        if (!has(name)) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数" + name);
        }
        return params.get(name);
    }

    public int intOf(String name, int def) {
        return has(name) ? parseInt(name, params.get(name)) : def;
    }

    public int requireInt(String name) {
        return parseInt(name, requireStr(name));
    }

    private static int parseInt(String name, String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数" + name + "不是数字: " + v);
        }
    }

    // ---- URLs ----

    /** The server's base URL, "http://127.0.0.1:&lt;port&gt;/". */
    public String baseUrl() {
        return server.baseUrl();
    }

    /** A stored URL made absolute: "{base}/x" becomes baseUrl + "x"; others stay as they are. */
    public String url(String stored) {
        return Store.absolute(stored, server.baseUrl());
    }
}
