// Replaces rxhttp.wrapper.exception.ParseException of the RxHttp library: the error a response
// parser throws when the server answers with a failure code; getMessage() is the server's msg.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;
    private final String requestUrl;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.requestUrl = response == null ? null : response.request().url().toString();
    }

    /** The failure code the server sent, as text. */
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + " msg=" + getMessage()
                + (requestUrl == null ? "" : " url=" + requestUrl);
    }
}
