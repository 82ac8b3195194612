// Replaces the global setup class of the RxHttp library (rxhttp.RxHttpPlugins): it holds the
// OkHttpClient that every RxHttp request of this stand-in uses.
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static volatile OkHttpClient sClient;

    private RxHttpPlugins() {
    }

    /** Sets the client every request goes through (interceptors, timeouts and all). */
    public static void init(OkHttpClient client) {
        sClient = client;
    }

    /** The client set by {@link #init}, or a plain one when none was set. */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (RxHttpPlugins.class) {
                if (sClient == null) sClient = new OkHttpClient();
                client = sClient;
            }
        }
        return client;
    }
}
