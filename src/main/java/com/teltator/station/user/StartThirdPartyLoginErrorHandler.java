/*
 * Forwards each OnError report to PasswordLoginActivity's static third-party login error handler;
 * one stateless INSTANCE is shared by all callers.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class StartThirdPartyLoginErrorHandler implements OnError {
    public static final StartThirdPartyLoginErrorHandler INSTANCE = new StartThirdPartyLoginErrorHandler();

    private StartThirdPartyLoginErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            PasswordLoginActivity.onThirdPartyLoginError(errorInfo);
        } catch (Throwable thrown) {
            // Checked exceptions escape undeclared and unwrapped, because rethrow's type parameter
            // is inferred as RuntimeException for this call.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
