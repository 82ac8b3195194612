/*
 * Forwards each OnError report to VerfityPhoneActivity's static verify-phone error handler through
 * one shared, stateless instance.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class VerfityPhoneVerifyErrorHandler implements OnError {
    public static final VerfityPhoneVerifyErrorHandler INSTANCE = new VerfityPhoneVerifyErrorHandler();

    private VerfityPhoneVerifyErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            VerfityPhoneActivity.onVerifyPhoneError(errorInfo);
        } catch (Throwable thrown) {
            // Any throwable, including Errors and checked exceptions, is passed on unchanged;
            // nothing here logs it or recovers from it.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
