/*
 * Forwards each OnError report to VerfityPhoneActivity's static get-message-code error handler;
 * the class holds no state, so the single INSTANCE is shared.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class VerfityPhoneGetMessageCodeErrorHandler implements OnError {
    public static final VerfityPhoneGetMessageCodeErrorHandler INSTANCE = new VerfityPhoneGetMessageCodeErrorHandler();

    private VerfityPhoneGetMessageCodeErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            VerfityPhoneActivity.onGetMessageCodeError(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails, and the throwable reaches the
        // caller of onError unchanged.
        throw (T) thrown;
    }
}
