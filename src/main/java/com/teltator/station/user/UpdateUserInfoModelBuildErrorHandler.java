/*
 * Forwards each OnError report to the onUpdateError method of the UpdateUserInfoModel given at
 * construction, so unlike its sibling handlers it is created once per model rather than shared.
 */
package com.teltator.station.user;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class UpdateUserInfoModelBuildErrorHandler implements OnError {
    /**
     * Fixed at construction; a null model fails only when onError runs, with a
     * NullPointerException that the catch below passes on unchanged.
     */
    private final UpdateUserInfoModel updateUserInfoModel;

    public UpdateUserInfoModelBuildErrorHandler(UpdateUserInfoModel updateUserInfoModel) {
        this.updateUserInfoModel = updateUserInfoModel;
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.updateUserInfoModel.onUpdateError(errorInfo);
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
