/*
 * Forwards each OnError report to SettingUserInfoActivity's static avatar-upload error handler
 * through one shared, stateless instance.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class UploadAvatarErrorHandler implements OnError {
    public static final UploadAvatarErrorHandler INSTANCE = new UploadAvatarErrorHandler();

    private UploadAvatarErrorHandler() {
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            SettingUserInfoActivity.onUploadAvatarError(errorInfo);
        } catch (Throwable thrown) {
            // The handler's throwable is rethrown as the same object, keeping its type and stack
            // trace, instead of being wrapped in a RuntimeException.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
