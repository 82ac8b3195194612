package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The routing core for /power/api/&lt;path&gt;: a map from path to handler, filled by the areas.
 * For each request it reads the params and the user of the "token" header into a {@link Call},
 * runs the handler under the store's lock and writes the envelope
 * {"code":200,"msg":m,"data":...} (m: {@link Call#msg()}, "success" unless the handler set one); an
 * {@link ApiError} gives {"code":c,"msg":m,"data":null}.
 */
public class Routes implements HttpHandler {
    public static final String PREFIX = "/power/api/";

    /** What a path answers: the data object of the envelope (null is allowed). */
    public interface Handler {
        Object handle(Call call);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final StandInServer server;

    Routes(StandInServer server) {
        this.server = server;
    }

    /** Adds an area: it registers its handlers through {@link #on}. */
    public Routes add(Area area) {
        area.register(this);
        return this;
    }

    /** Registers the handler of /power/api/&lt;path&gt; (path without a leading slash). */
    public Routes on(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Store store = server.store();
        JsonObject envelope = new JsonObject();
        String userText = "-";
        Call call;
        try {
            call = Call.read(exchange, path, server);
            userText = call.user() == null ? "-" : String.valueOf(call.user().id);
            if (server.failing.contains(path)) {
                throw new ApiError(ApiError.REFUSED, "服务器错误");
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                throw new ApiError(ApiError.NOT_FOUND, "接口不存在: " + path);
            }
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", call.msg());
            envelope.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
            envelope.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误: " + e);
            envelope.add("data", null);
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + PREFIX + path
                + " user=" + userText + " -> " + envelope.get("code"));
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
