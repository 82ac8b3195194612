/*
 * Forwards each OnError report to PasswordLoginActivity's static message-code login error handler
 * through a single shared instance.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class MessageCodeLoginErrorHandler implements OnError {
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    public static final MessageCodeLoginErrorHandler INSTANCE = new MessageCodeLoginErrorHandler();

    private MessageCodeLoginErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            PasswordLoginActivity.onMessageCodeLoginError(errorInfo);
        } catch (Throwable thrown) {
            // Callers see the handler's own exception, not a wrapper around it.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
