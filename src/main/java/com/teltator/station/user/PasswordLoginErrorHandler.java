/*
 * Forwards each OnError report to PasswordLoginActivity's static password-login error handler and
 * holds no state of its own.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class PasswordLoginErrorHandler implements OnError {
    public static final PasswordLoginErrorHandler INSTANCE = new PasswordLoginErrorHandler();

    private PasswordLoginErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            PasswordLoginActivity.onPasswordLoginError(errorInfo);
        } catch (Throwable thrown) {
            // Because rethrow's return type is RuntimeException, this line can use throw, so the
            // compiler accepts that onError ends here even though rethrow itself always throws.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
