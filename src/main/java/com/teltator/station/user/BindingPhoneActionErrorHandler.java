/*
 * Forwards each OnError report to BindingPhoneActivity's static binding-phone error handler
 * through one shared, stateless instance.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class BindingPhoneActionErrorHandler implements OnError {
    public static final BindingPhoneActionErrorHandler INSTANCE = new BindingPhoneActionErrorHandler();

    private BindingPhoneActionErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            BindingPhoneActivity.onBindingPhoneError(errorInfo);
        } catch (Throwable thrown) {
            // Any throwable from the handler, checked or not, propagates unchanged rather than
            // wrapped; the throw keyword here only tells the compiler that this path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
