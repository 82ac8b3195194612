// Part of the stand-in for the RxHttp library: the request built by RxHttp.postJson(url).
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    RxHttpJsonParam(String url) {
        super(url);
    }

    @Override
    protected RequestBody buildBody() {
        return RequestBody.create(GSON.toJson(params), JSON);
    }
}
