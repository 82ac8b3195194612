package com.teltator.station;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

/**
 * Stateless OnError whose only work is passing the error to
 * DeviceTokenReceiver.logDeviceTokenError. The shared INSTANCE is used instead of creating
 * new objects.
 */
public final class DeviceTokenErrorHandler implements OnError {
    public static final DeviceTokenErrorHandler INSTANCE = new DeviceTokenErrorHandler();

    private DeviceTokenErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public void accept(Object throwable) throws Throwable {
        // Both accept overloads defer to OnError's default implementations.
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            DeviceTokenReceiver.logDeviceTokenError(errorInfo);
        } catch (Throwable throwable) {
            // Anything the handler throws, checked or not, propagates unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
