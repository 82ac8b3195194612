package standin.server;

/**
 * An answer with a code other than 200. Thrown from a handler; {@link Routes} turns it into
 * {"code":code,"msg":msg,"data":null} (the HTTP status stays 200), which the app's
 * ResponseParser turns into the error whose msg it shows.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** Code for "login needed". */
    public static final int NOT_LOGGED_IN = 401;
    /** Code for a missing or malformed parameter. */
    public static final int BAD_PARAM = 400;
    /** Code for an id that names nothing. */
    public static final int NOT_FOUND = 404;
    /** Code for a rule the request breaks (not enough lightning, ...). */
    public static final int REFUSED = 500;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError notLoggedIn() {
        return new ApiError(NOT_LOGGED_IN, "请先登录");
    }
}
