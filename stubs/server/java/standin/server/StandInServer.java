package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server (every URL the app's code names under /power/api/). A small HTTP
 * server on loopback that keeps its data in memory ({@link Store}, seeded from
 * stubs/server/data.json, or the file the system property power.server.data names) and computes
 * each answer from that data and the request.
 *
 * <ul>
 * <li>/power/api/&lt;area&gt;/&lt;name&gt;: the API. Params may come as a JSON body, a form body,
 * a multipart body or a query string. The user is the one of the login token in the request
 * header "token". The answer is the envelope {"code":200,"msg":"success","data":{...}}; an error
 * is {"code":&lt;code&gt;,"msg":"&lt;msg&gt;","data":null} with HTTP status 200 (401 "请先登录"
 * where a login is needed).</li>
 * <li>/img/&lt;name&gt;.png: a plain one-colour placeholder picture.</li>
 * <li>/files/&lt;name&gt;: uploaded files, and powerStation.apk (the update package).</li>
 * <li>/power/h5/...: the H5 pages (note, share/note, invite, verify) and the agreement pages,
 * plain HTML made from the data ({@link H5Pages}).</li>
 * </ul>
 *
 * <p>Adding an area: write a class {@code XyzApi implements Area} whose
 * {@code register(Routes routes)} calls {@code routes.on("xyz/name", this::name)} for each path;
 * a handler takes a {@link Call} (params: {@code call.requireInt("noteId")}, {@code call.str(..)};
 * user: {@code call.user()} or {@code call.requireUser()}; data: {@code call.store}; absolute
 * URLs: {@code call.url("{base}/img/a.png")}; the envelope's msg, which the app toasts after some
 * actions: {@code call.msg("删除成功")}) and returns the data object (an {@link Obj} with the
 * bean's field names, or a list), or throws {@code new ApiError(code, msg)}. Handlers run under the
 * store's lock. Shared bean shapes (ArticleBean, UserInfoBean, paging) are in {@link Views}. Then
 * add the area below in {@link #start} with one line {@code .add(new XyzApi())}. New kinds of
 * data go into {@link Store} as public fields (the keys of data.json).
 *
 * <p>Run alone: {@code java standin.server.StandInServer [port]} from the project root (default
 * port 8089); it prints its base URL.
 */
public class StandInServer {
    public static final String DATA_PROPERTY = "power.server.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    public static final String APK_NAME = "powerStation.apk";

    private final Store store;
    private HttpServer http;
    private ExecutorService executor;

    /** Paths (as {@link Routes} names them) that answer a server error while listed: a test's failed request. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    private StandInServer(Store store) {
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the seed data loaded. */
    public static StandInServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        Path data = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        StandInServer server;
        try {
            server = new StandInServer(Store.load(data));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the server's data " + data.toAbsolutePath(), e);
        }
        server.store.putFile(APK_NAME, updatePackage());

        Routes routes = new Routes(server)
                .add(new CommonApi())
                .add(new HomeApi())
                .add(new UserApi())
                .add(new LightingPlanApi())
                .add(new NoteApi())
                .add(new CommentApi())
                .add(new SearchApi())
                .add(new OrderApi())
                .add(new PushApi())
                .add(new AccountApi())
                .add(new NoticeApi())
                .add(new TaskApi())
                .add(new MeApi());

        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + port, e);
        }
        server.http.createContext(Routes.PREFIX, routes);
        server.http.createContext("/img/", StaticFiles.images());
        server.http.createContext("/files/", StaticFiles.files(server.store));
        H5Pages h5 = new H5Pages(server);
        server.http.createContext(H5Pages.PREFIX, h5);
        for (String agreement : H5Pages.AGREEMENTS.keySet()) {
            server.http.createContext("/" + agreement, h5);
        }
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The server's data (tests may read it to check what a request changed). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A small zip standing in for the update package. */
    private static byte[] updatePackage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in update package of the stand-in server.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
