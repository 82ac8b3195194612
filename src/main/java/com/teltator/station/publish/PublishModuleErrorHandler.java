/*
 * Sends publish-module errors to the static PublishActivity.onPublishModuleError through one
 * shared OnError instance. Whatever that handler throws leaves onError unchanged, checked or not,
 * without a wrapper.
 */
package com.teltator.station.publish;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class PublishModuleErrorHandler implements OnError {
    public static final PublishModuleErrorHandler INSTANCE = new PublishModuleErrorHandler();

    private PublishModuleErrorHandler() {
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // accept simply defers to the OnError interface's default method.
        OnError.super.accept(e);
    }

    @Override
    public final void onError(ErrorInfo info) {
        try {
            PublishActivity.onPublishModuleError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the handler's exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
