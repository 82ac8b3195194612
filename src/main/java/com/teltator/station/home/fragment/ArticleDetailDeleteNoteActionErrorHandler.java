/*
 * Relays an ErrorInfo to ArticleDetailFragment's static delete-note handler and rethrows its
 * failures without wrapping.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards delete-note request errors to ArticleDetailFragment.
public final class ArticleDetailDeleteNoteActionErrorHandler implements OnError {
    /**
     * Created once at class initialization and shared, since no field varies.
     */
    public static final ArticleDetailDeleteNoteActionErrorHandler INSTANCE = new ArticleDetailDeleteNoteActionErrorHandler();

    private ArticleDetailDeleteNoteActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The call is static, so it reaches no particular fragment instance.
            ArticleDetailFragment.onDeleteNoteError(errorInfo);
        } catch (Throwable throwable) {
            // Catching Throwable also covers Errors, and each is rethrown as the same object.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
