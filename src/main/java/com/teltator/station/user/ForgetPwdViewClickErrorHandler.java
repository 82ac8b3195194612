/*
 * Forwards each OnError report to ForgetPwdActivity's static error handler; since the class holds
 * no state, the one INSTANCE serves every caller.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class ForgetPwdViewClickErrorHandler implements OnError {
    public static final ForgetPwdViewClickErrorHandler INSTANCE = new ForgetPwdViewClickErrorHandler();

    private ForgetPwdViewClickErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ForgetPwdActivity.onForgetPasswordError(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast never fails, so
        // the original throwable escapes as it is.
        throw (T) thrown;
    }
}
