// Replaces rxhttp.wrapper.exception.ParseException of the RxHttp library: the error a response
// parser throws when the server answers with a failure code; getMessage() is the server's msg.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    public ParseException(String code, String message, Response response) {
        super(message);
    }
}
