/*
 * Forwards each OnError report to PasswordLoginActivity's static get-message-code error handler
 * through one shared, stateless instance.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class PasswordLoginViewClickErrorHandler implements OnError {
    public static final PasswordLoginViewClickErrorHandler INSTANCE = new PasswordLoginViewClickErrorHandler();

    private PasswordLoginViewClickErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The ErrorInfo is passed on exactly as received, with no null check, so a null report
            // reaches the activity handler as null.
            PasswordLoginActivity.onGetMessageCodeError(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
