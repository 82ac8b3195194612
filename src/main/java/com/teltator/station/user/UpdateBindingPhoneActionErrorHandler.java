/*
 * Forwards each OnError report to BindingPhoneActivity's static update-binding-phone handler,
 * whereas BindingPhoneActionErrorHandler targets the plain binding-phone handler.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class UpdateBindingPhoneActionErrorHandler implements OnError {
    public static final UpdateBindingPhoneActionErrorHandler INSTANCE = new UpdateBindingPhoneActionErrorHandler();

    /**
     * Private, so callers must use INSTANCE; because there are no fields, one object is enough for
     * every use.
     */
    private UpdateBindingPhoneActionErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            BindingPhoneActivity.onUpdateBindingPhoneError(errorInfo);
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
