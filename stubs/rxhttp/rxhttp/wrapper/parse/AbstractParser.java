// Replaces rxhttp.wrapper.parse.AbstractParser of the RxHttp library: the base of a response
// parser (the app's util/ResponseParser). convert() reads the body as JSON with Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class AbstractParser<T> {

    private static final Gson GSON = new Gson();

    /** The type the parser produces. */
    protected Type mType;

    /** Takes the type from the subclass's type argument, e.g. {@code new X<Bean>(){}}. */
    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** Reads the body of a successful response as JSON of the given type. */
    protected <R> R convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message()
                    + " (" + response.request().url() + ")");
        }
        if (body == null) throw new IOException("empty response body");
        String json = body.string();
        R result;
        try {
            result = GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new IOException("response is not " + type + ": " + e.getMessage(), e);
        }
        if (result == null) throw new IOException("empty response body");
        return result;
    }
}
