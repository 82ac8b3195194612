// Replaces rxhttp.wrapper.param.RxHttp of the RxHttp library (a class its annotation processor
// generates in the real library): builds a request from a url and added params, sends it with
// the OkHttpClient from rxhttp.RxHttpPlugins on the io scheduler, and parses the answer with the
// app's util/ResponseParser.
package rxhttp.wrapper.param;

import com.teltator.station.util.ResponseParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public abstract class RxHttp<R extends RxHttp<R>> {

    protected final String url;
    /** The added params, in the order added (a key added again takes the new value). */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url;
    }

    /** A POST whose body is a JSON object of the added params. */
    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    /** A POST whose body is a form of the added params (multipart once a file is added). */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public R add(String key, Object value) {
        params.put(key, value);
        return self();
    }

    /** Adds the param only when {@code isAdd} is true. */
    public R add(String key, Object value, boolean isAdd) {
        return isAdd ? add(key, value) : self();
    }

    protected abstract RequestBody buildBody();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * Sends the request when subscribed (on Schedulers.io()) and emits the envelope's data, parsed
     * by util/ResponseParser as {@code type}. Failures (network, HTTP status, server code) go to
     * onError; disposing cancels the call.
     */
    public <T> Observable<T> asResponse(Class<T> type) {
        final ResponseParser<T> parser = new ResponseParser<>(type);
        return Observable.<T>create(emitter -> {
            T result;
            try {
                Call call = RxHttpPlugins.getOkHttpClient()
                        .newCall(new Request.Builder().url(url).post(buildBody()).build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    result = parser.onParse(response);
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            if (result == null) {
                emitter.tryOnError(new IOException("the response from " + url + " has no data"));
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
