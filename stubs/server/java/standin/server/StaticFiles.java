package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app loads by URL: /img/&lt;name&gt;.png, a plain one-colour placeholder picture (the
 * colour from the name), and /files/&lt;name&gt;, the files kept in the store (uploads, the update
 * package).
 */
final class StaticFiles {
    private StaticFiles() {
    }

    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    static HttpHandler images() {
        return exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            if (name.isEmpty() || name.contains("/")) {
                send(exchange, 404, "text/plain", "no such image".getBytes("UTF-8"));
                return;
            }
            send(exchange, 200, "image/png", IMAGES.computeIfAbsent(name, StaticFiles::placeholderPng));
        };
    }

    static HttpHandler files(Store store) {
        return exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] bytes;
            synchronized (store) {
                bytes = store.file(name);
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes("UTF-8"));
                return;
            }
            send(exchange, 200, contentType(name), bytes);
        };
    }

    /** A 120x120 PNG of one colour, the same for the same name. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
